/*
 * Reads and writes ChatRoom rows in the chatRooms table through Room's support classes, with
 * ChatListConverter turning each room's chat list into the JSON kept in the allChats column. The
 * constructor prepares one insert adapter and three reusable update and delete statements; each
 * write method binds its arguments, runs inside a transaction and hands its statement back. Reads
 * build a query, walk the cursor, then close it and release the query in finally. Every method
 * asserts it is off the main thread, so callers must run it on a background thread.
 */
package com.welsavan.whatstoolcopy.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welsavan.whatstoolcopy.data.converter.ChatListConverter;
import com.welsavan.whatstoolcopy.data.model.ChatItem;
import com.welsavan.whatstoolcopy.data.model.ChatRoom;

import java.util.ArrayList;
import java.util.List;

public
class ChatRoomDaoImpl implements ChatRoomDao {

    private final RoomDatabase database;
    /**
     * One converter is shared by insert binding and getChatRoom, so JSON written and JSON read go
     * through the same Gson mapping.
     */
    private final ChatListConverter converter = new ChatListConverter();
    private final EntityInsertionAdapter<ChatRoom> insertionAdapter;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and lends that statement out through
     * acquire; release must follow each use, or later calls compile a fresh statement instead of
     * reusing it.
     */
    private final SharedSQLiteStatement updateLastMessageStatement;
    private final SharedSQLiteStatement updateAllChatsStatement;
    private final SharedSQLiteStatement deleteStatement;

    public ChatRoomDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ChatRoom>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing primary or unique key
                // delete the old row and write this one, instead of failing.
                return "INSERT OR REPLACE INTO `chatRooms` (`name`,`last_message`,`time`,`allChats`,`dp`) VALUES (?,?,?,?,?)";
            }

            // Bind positions 1 to 5 follow the column order in the INSERT text; Java nulls are
            // bound as SQL NULL because bindString does not accept null.
            @Override
            public void bind(SupportSQLiteStatement statement, ChatRoom value) {
                if (value.getName() == null) statement.bindNull(1);
                else statement.bindString(1, value.getName());
                if (value.getLastMessage() == null) statement.bindNull(2);
                else statement.bindString(2, value.getLastMessage());
                statement.bindLong(3, value.getTime());
                final String _tmpConverter;
                // A null chat list becomes a null JSON string and so a NULL allChats column, while
                // an empty list is stored as "[]".
                _tmpConverter = converter.toJson(value.getChats());
                if (_tmpConverter == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmpConverter);
                }
                // The constructor's empty dp array is stored as a zero-length blob, not as NULL.
                if (value.getDp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, value.getDp());
                }
            }
        };
        updateLastMessageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE chatRooms SET last_message=? WHERE name=?";
                return _query;
            }
        };
        updateAllChatsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE chatRooms SET allChats=? WHERE name=?";
                return _query;
            }
        };
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chatRooms WHERE name=?";
                return _query;
            }
        };
    }

    @Override
    public void insertChatRoom(ChatRoom room) {
        // The transaction makes the insert all-or-nothing; endTransaction in finally rolls back
        // when setTransactionSuccessful was never reached.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(room);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ChatRoom> getAllChatRooms() {
        // allChats is left out of this query, so each returned room keeps the empty chat list its
        // constructor made; getChatRoom or getAllChats load the chats.
        final String _sql = "SELECT name, last_message, time, dp FROM chatRooms";
        // The 0 is the number of bound arguments; acquire may hand out a pooled query object,
        // which release in finally returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is missing, so a renamed column fails here
            // rather than reading the wrong data.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfDp = CursorUtil.getColumnIndexOrThrow(_cursor, "dp");
            final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatRoom _item;
                _item = new ChatRoom();
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpLastMessage;
                _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                _item.setLastMessage(_tmpLastMessage);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final byte[] _tmpDp;
                // getBlob returns null for a NULL dp, replacing the constructor's empty array with
                // null.
                _tmpDp = _cursor.getBlob(_cursorIndexOfDp);
                _item.setDp(_tmpDp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChatRoom getChatRoom(String name) {
        final String _sql = "SELECT * FROM chatRooms WHERE name=?";
        // One placeholder; a null name is bound as NULL, and since name=NULL is never true in SQL,
        // that lookup finds no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfAllChats = CursorUtil.getColumnIndexOrThrow(_cursor, "allChats");
            final int _cursorIndexOfDp = CursorUtil.getColumnIndexOrThrow(_cursor, "dp");
            final ChatRoom _result;
            // Only the first matching row is read; with no match the method returns null rather
            // than throwing.
            if(_cursor.moveToFirst()) {
                _result = new ChatRoom();
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpLastMessage;
                _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                _result.setLastMessage(_tmpLastMessage);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final String _tmpConverter;
                _tmpConverter = _cursor.getString(_cursorIndexOfAllChats);
                final ArrayList<ChatItem> _tmpChats;
                // A NULL allChats gives a null string, which the converter returns as null, so
                // chats can end up null here despite the constructor's empty list.
                _tmpChats = converter.fromJson(_tmpConverter);
                _result.setChats(_tmpChats);
                final byte[] _tmpDp;
                _tmpDp = _cursor.getBlob(_cursorIndexOfDp);
                _result.setDp(_tmpDp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateLastMessage(String message, String title) {
        database.assertNotMainThread();
        // acquire lends the shared compiled statement; it is released in finally after the
        // transaction ends, even when the update throws.
        final SupportSQLiteStatement _stmt = updateLastMessageStatement.acquire();
        // Position 1 is the new value and position 2 the row name, matching SET last_message=?
        // WHERE name=?.
        if (message == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, message);
        }
        if (title == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, title);
        }
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which is dropped; an unknown
            // title simply changes nothing.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateLastMessageStatement.release(_stmt);
        }
    }

    @Override
    public void updateAllChats(String chatList, String title) {
        database.assertNotMainThread();
        // chatList is expected to already be JSON text, as ChatListConverter produces; it is
        // written unchanged into allChats.
        final SupportSQLiteStatement _stmt = updateAllChatsStatement.acquire();
        if (chatList == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, chatList);
        }
        if (title == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, title);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateAllChatsStatement.release(_stmt);
        }
    }

    @Override
    public void deleteChatRoom(String name) {
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public String getAllChats(String name) {
        // Returns the raw JSON from allChats without parsing it, so callers decode it themselves,
        // for example with AppUtils.parseChatList.
        final String _sql = "SELECT allChats FROM chatRooms WHERE name=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // Column 0 is allChats, the only selected column; a NULL value and a missing room
                // both give null.
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
