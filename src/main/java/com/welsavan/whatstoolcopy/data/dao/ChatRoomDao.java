/*
 * Lists the chat-room storage calls that ChatRoomDaoImpl runs against the chatRooms table; rows
 * are found by their name, and getAllChats returns the stored chat list as raw JSON text.
 */
package com.welsavan.whatstoolcopy.data.dao;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;

import java.util.List;

public
interface ChatRoomDao
{
    void insertChatRoom(ChatRoom room);

    List< ChatRoom > getAllChatRooms();

    ChatRoom getChatRoom( String name );

    String getAllChats( String name );

    void updateLastMessage( String message, String title );

    void updateAllChats( String chatList, String title );

    void deleteChatRoom( String name );
}
