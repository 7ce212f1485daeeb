/*
 * Holds one chat room as stored in the chatRooms table: its name, last message, time, a dp byte
 * array and the list of chat items that ChatRoomDaoImpl keeps as JSON.
 */
package com.welsavan.whatstoolcopy.data.model;

import java.util.ArrayList;

public
class ChatRoom
{
    private String name;
    private String lastMessage;
    private long   time;
    private byte[] dp;

    private ArrayList< ChatItem > chats;

    /**
     * Starts chats and dp empty instead of null; reads through ChatRoomDaoImpl can still replace
     * them with null when the matching columns are NULL.
     */
    public
    ChatRoom()
    {
        chats = new ArrayList< ChatItem >( );
        dp = new byte[0];
    }

    public
    ArrayList< ChatItem > getChats()
    {
        return chats;
    }

    public
    byte[] getDp()
    {
        return dp;
    }

    public
    String getLastMessage()
    {
        return lastMessage;
    }

    public
    String getName()
    {
        return name;
    }

    public
    long getTime()
    {
        return time;
    }

    public
    void setChats( final ArrayList< ChatItem > chats )
    {
        this.chats = chats;
    }

    public
    void setDp( final byte[] dp )
    {
        this.dp = dp;
    }

    public
    void setLastMessage( final String lastMessage )
    {
        this.lastMessage = lastMessage;
    }

    public
    void setName( final String name )
    {
        this.name = name;
    }

    public
    void setTime( final long time )
    {
        this.time = time;
    }
}
