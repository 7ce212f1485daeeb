package com.welsavan.whatstoolcopy.data.repository;

import android.content.Context;

import androidx.room.h_2;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.room.db.ChatRoomDB;

import e.a.b_2;
import e.a.f_2;
import e.a.r.a;

import java.util.List;

/**
 * Single shared instance that holds the database opened from the file "chatroom.db".
 */
public
class ChatRoomRepository
{
    private static ChatRoomRepository instance;

    private ChatRoomDB                database;

    private a disposables;

    private
    ChatRoomRepository( final Context context )
    {
        disposables = new a( );
        database = h_2.a( context, ChatRoomDB.class, "chatroom.db" ).d( );
    }

    private
    List queryChatRooms() throws Exception
    {
        return database.getChatDao( ).getAllChatRooms( );
    }

    private
    ChatRoom queryChatRoom( final String title ) throws Exception
    {
        return database.getChatDao( ).getChatRoom( title );
    }

    private
    void insertChatRoomSync( final ChatRoom room ) throws Exception
    {
        // When this check is false, the insert is skipped and no error is reported.
        if( database.o( ) )
        {
            database.getChatDao( ).insertChatRoom( room );
        }
    }

    private
    void updateAllChatsSync( final String title, final String chatList ) throws Exception
    {
        database.getChatDao( ).updateLastMessage( title, chatList );
    }

    private
    void deleteChatRoomSync( final String title ) throws Exception
    {
        database.getChatDao( ).deleteChatRoom( title );
    }

    private
    String queryAllChats( final String title ) throws Exception
    {
        return database.getChatDao( ).getAllChats( title );
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static
    ChatRoomRepository getInstance( final Context context )
    {
        if( instance == null )
        {
            instance = new ChatRoomRepository( context );
        }
        return instance;
    }

    /**
     * Clears the static reference, so the next getInstance call builds a fresh repository and
     * opens the database again.
     */
    public void clearInstance(){
        instance = null;
        if(disposables != null && !disposables.i())
            disposables.m();
    }


    public
    f_2< List< ChatRoom > > getChatRoomsAsync()
    {
        // The blocking query runs inside the supplied callable. Nothing here picks a thread.
        return f_2.d( this::queryChatRooms );
    }

    public
    f_2< ChatRoom > getChatRoomAsync( final String title )
    {
        return f_2.d( ( ) -> queryChatRoom( title ) );
    }

    /**
     * Runs the DAO write directly on the calling thread, unlike the Async methods.
     */
    public void updateLastMessage(final String title, final String chatList){
        database.getChatDao().updateAllChats(title,chatList);
    }


    public
    f_2< String > getAllChatsAsync( String title )
    {
        return f_2.d( ( ) -> queryAllChats( title ) );
    }

    public
    void insertChatRoomAsync( ChatRoom room )
    {
        // Fire and forget: all three callbacks are empty, so the caller sees neither completion
        // nor errors.
        e.a.a.b( ( ) ->
                     insertChatRoomSync( room ) ).
                f( e.a.v.a.a( ) )
                 .c( e.a.v.a.a( ) )
                 .a( new b_2( )
                    {
                        @Override
                        public
                        void b( final e.a.r.b_2 disposable )
                        {
                        }

                        @Override
                        public
                        void a( )
                        {

                        }

                        @Override
                        public
                        void c( final Throwable e )
                        {
                        }
                    } );
    }

    public
    void updateAllChatsAsync( String title, String chatList )
    {
        e.a.a.b( ( ) ->
                     updateAllChatsSync( title, chatList ) ).
                f( e.a.v.a.a( ) )
                 .c( e.a.q.b.a.a( ) )
                 .a( new b_2( )
                    {
                        @Override
                        public
                        void b( final e.a.r.b_2 disposable )
                        {
                        }

                        @Override
                        public
                        void a( )
                        {

                        }

                        @Override
                        public
                        void c( final Throwable e )
                        {
                        }
                    } );
    }

    public
    void deleteChatRoomAsync( String name )
    {
        e.a.a.b( ( ) ->
                     deleteChatRoomSync( name ) ).
                f( e.a.v.a.a( ) )
                 .c( e.a.q.b.a.a( ) )
                 .a( new b_2( )
                    {
                        @Override
                        public
                        void b( final e.a.r.b_2 disposable )
                        {
                        }

                        @Override
                        public
                        void a( )
                        {

                        }

                        @Override
                        public
                        void c( final Throwable e )
                        {
                        }
                    } );
    }
}
