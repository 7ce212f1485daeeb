/*
 * Gives the app one shared repository that owns the Room database file chatroom.db and forwards
 * calls to its ChatRoomDao. Reads come back as Observables built with fromCallable, which run the
 * query only when subscribed and on the subscriber's thread. Writes run on the io scheduler as
 * fire-and-forget Completables. The private helpers are the bodies those Rx wrappers call.
 */
package com.welsavan.whatstoolcopy.data.repository;

import android.content.Context;

import androidx.room.Room;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.room.db.ChatRoomDB;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public
class ChatRoomRepository
{
    /**
     * Static, so every getInstance call shares one repository and one database until clearInstance
     * resets it.
     */
    private static ChatRoomRepository instance;

    private ChatRoomDB                database;

    private CompositeDisposable disposables;

    private
    ChatRoomRepository( final Context context )
    {
        disposables = new CompositeDisposable( );
        // Built without allowing main-thread queries, so every DAO call through this repository
        // must run off the main thread.
        database = Room.databaseBuilder( context, ChatRoomDB.class, "chatroom.db" ).build( );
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
        // When the database does not report itself open, the insert is skipped and nothing signals
        // it.
        if( database.isOpen( ) )
        {
            database.getChatDao( ).insertChatRoom( room );
        }
    }

    private
    void updateAllChatsSync( final String title, final String chatList ) throws Exception
    {
        // The DAO takes the chat list first and the title second, the reverse of this method's
        // parameters.
        database.getChatDao( ).updateAllChats( chatList, title );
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

    public static
    ChatRoomRepository getInstance( final Context context )
    {
        // The context is used only on the first call; later calls return the existing instance and
        // ignore it.
        if( instance == null )
        {
            instance = new ChatRoomRepository( context );
        }
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance builds a new repository and database, and
     * disposes this one's CompositeDisposable.
     */
    public void clearInstance(){
        instance = null;
        if(disposables != null && !disposables.isDisposed())
            disposables.dispose();
    }


    public
    Observable< List< ChatRoom > > getChatRoomsAsync()
    {
        // Nothing runs until subscription; the caller must subscribe on a background scheduler
        // because the DAO rejects the main thread.
        return Observable.fromCallable( this::queryChatRooms );
    }

    public
    Observable< ChatRoom > getChatRoomAsync( final String title )
    {
        // When no room has this title the DAO returns null, and RxJava 2's fromCallable turns a
        // null result into onError with a NullPointerException instead of an item.
        return Observable.fromCallable( ( ) -> queryChatRoom( title ) );
    }

    public void updateAllChats(final String title, final String chatList){
        // Runs the update on the caller's thread, so calling it from the main thread fails Room's
        // thread check.
        database.getChatDao().updateAllChats(chatList, title);
    }


    public
    Observable< String > getAllChatsAsync( String title )
    {
        // A missing room or a NULL allChats gives null, which ends this Observable with an error
        // as in getChatRoomAsync.
        return Observable.fromCallable( ( ) -> queryAllChats( title ) );
    }

    public
    void insertChatRoomAsync( ChatRoom room )
    {
        // The action runs on the io scheduler; its Disposable is not kept and onError is empty, so
        // a failed insert is not reported.
        Completable.fromAction( ( ) ->
                     insertChatRoomSync( room ) ).
                subscribeOn( Schedulers.io() )
                 .observeOn(Schedulers.io() )
                 .subscribe( new CompletableObserver( )
                    {
                        @Override
                        public
                        void onSubscribe(final Disposable disposable)
                        {
                        }

                        @Override
                        public
                        void onComplete()
                        {

                        }

                        @Override
                        public
                        void onError(final Throwable e )
                        {
                        }
                    } );
    }

    public
    void updateAllChatsAsync( String title, String chatList )
    {
        // The update runs on io and completion is delivered on the main thread; as with inserts,
        // errors end in the empty onError.
        Completable.fromAction( ( ) ->
                     updateAllChatsSync( title, chatList ) ).
                subscribeOn( Schedulers.io() )
                 .observeOn(AndroidSchedulers.mainThread() )
                 .subscribe( new CompletableObserver( )
                    {
                        @Override
                        public
                        void onSubscribe(final Disposable disposable)
                        {
                        }

                        @Override
                        public
                        void onComplete()
                        {

                        }

                        @Override
                        public
                        void onError(final Throwable e )
                        {
                        }
                    } );
    }

    public
    void deleteChatRoomAsync( String name )
    {
        Completable.fromAction( ( ) ->
                     deleteChatRoomSync( name ) ).
                subscribeOn( Schedulers.io() )
                 .observeOn(AndroidSchedulers.mainThread() )
                 .subscribe( new CompletableObserver( )
                    {
                        @Override
                        public
                        void onSubscribe(final Disposable disposable)
                        {
                        }

                        @Override
                        public
                        void onComplete()
                        {

                        }

                        @Override
                        public
                        void onError(final Throwable e )
                        {
                        }
                    } );
    }
}
