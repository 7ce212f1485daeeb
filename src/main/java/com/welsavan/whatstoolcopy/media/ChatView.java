/*
 * Receives the chat rooms to list and news of newly deleted media.
 */
package com.welsavan.whatstoolcopy.media;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;

import java.util.List;

public interface ChatView {
    void showChatRooms(List<ChatRoom> chatRooms);

    void onNewMediaFound();
}
