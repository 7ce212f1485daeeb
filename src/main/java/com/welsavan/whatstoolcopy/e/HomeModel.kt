/*
 * Immutable value holding a name and two integers, icon and code.
 */
package com.welsavan.whatstoolcopy.e

data class HomeModel(
    val name: String,
    val icon: Int,
    val code: Int
)
