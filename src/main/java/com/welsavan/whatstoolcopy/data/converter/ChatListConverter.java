package com.welsavan.whatstoolcopy.data.converter;

import com.google.gson.e_2;
import com.welsavan.whatstoolcopy.data.model.ChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a room's chat list to the JSON text kept in allChats, and back.
 */
public
class ChatListConverter
{
    public
    ArrayList< ChatItem > fromJson( final String chatListJson )
    {
        // Null maps to null in both directions, so SQL NULL and a null list round-trip.
        if( chatListJson == null )
            return null;
        final e_2 gson = new e_2( );
        final List< ChatItem > list = gson.i( chatListJson,
                                                         new com.google.gson.t.a< List< ChatItem > >( )
                                                         {
                                                         }.e( ) );
        // Gson builds an ArrayList for a List target type by default, and this cast relies on
        // that.
        return ( ArrayList< ChatItem > ) list;
    }

    public
    String toJson( final List< ChatItem > chatList )
    {
        if( chatList == null )
            return null;
        final e_2  gson    = new e_2( );
        final String json = gson.r( chatList, new com.google.gson.t.a< List< ChatItem > >( )
        {
        }.e( ) );
        return json;
    }
}
