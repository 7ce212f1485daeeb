/*
 * Turns a list of ChatItem into a JSON string and back with Gson, so a chat list can live in one
 * text column; both directions map null to null.
 */
package com.welsavan.whatstoolcopy.data.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavan.whatstoolcopy.data.model.ChatItem;

import java.util.ArrayList;
import java.util.List;

public
class ChatListConverter
{
    public
    ArrayList< ChatItem > fromJson( final String chatListJson )
    {
        if( chatListJson == null )
            return null;
        final Gson gson = new Gson( );
        // The empty anonymous TypeToken subclass keeps the List<ChatItem> element type that
        // erasure would drop, so Gson builds ChatItem objects instead of generic maps.
        final List< ChatItem > list = gson.fromJson( chatListJson,
                                                         new TypeToken< List< ChatItem > >( )
                                                         {
                                                         }.getType( ) );
        return ( ArrayList< ChatItem > ) list;
    }

    public
    String toJson( final List< ChatItem > chatList )
    {
        if( chatList == null )
            return null;
        final Gson  gson    = new Gson( );
        final String json = gson.toJson( chatList, new TypeToken< List< ChatItem > >( )
        {
        }.getType( ) );
        return json;
    }
}
