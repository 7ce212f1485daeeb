/*
 * RxJava mapping function that reverses an ArrayList in place and returns that same list.
 * MediaFileLoader uses it to turn oldest-first order into newest-first.
 */
package com.welsavan.whatstoolcopy.media2;

import java.util.ArrayList;
import java.util.Collections;

public final class ListReverser implements io.reactivex.functions.Function {
    public static final ListReverser INSTANCE = new ListReverser();

    private ListReverser() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ArrayList arrayList = (ArrayList) obj;
        Collections.reverse(arrayList);
        return arrayList;
    }
}
