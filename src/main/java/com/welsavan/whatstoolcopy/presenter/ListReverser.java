package com.welsavan.whatstoolcopy.presenter;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;

import e.a.s.d_2;

import java.util.Collections;
import java.util.List;

public final class ListReverser implements d_2<List<ChatRoom>, List<ChatRoom>> {
  public static final ListReverser INSTANCE = new ListReverser();

  private ListReverser() {
  }

  /**
   * Reverses the given list in place and returns that same instance, not a copy.
   */
  @Override public final List<ChatRoom> a(List<ChatRoom> rooms) throws Exception {
    Collections.reverse(rooms);
    return rooms;
  }
}
