/*
 * Reverses a chat-room list in place and returns that same list, as one shared map step for
 * chat-room streams.
 */
package com.welsavan.whatstoolcopy.presenter;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public final class ListReverser implements Function<List<ChatRoom>, List<ChatRoom>> {
  public static final ListReverser INSTANCE = new ListReverser();

  private ListReverser() {
  }

  @Override public final List<ChatRoom> apply(List<ChatRoom> rooms) throws Exception {
    Collections.reverse(rooms);
    return rooms;
  }
}
