/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.welsavan.whatstoolcopy.c

interface ResultCallback<T> {
    fun onResult(result: T)
}
