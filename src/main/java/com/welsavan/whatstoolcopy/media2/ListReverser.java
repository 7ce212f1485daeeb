package com.welsavan.whatstoolcopy.media2;

import java.util.ArrayList;
import java.util.Collections;

public final class ListReverser implements e.a.s.d_2 {
    public static final ListReverser INSTANCE = new ListReverser();

    private ListReverser() {
    }

    @Override
    public final Object a(Object obj) throws Exception {
        ArrayList arrayList = (ArrayList) obj;
        Collections.reverse(arrayList);
        return arrayList;
    }
}
