/*
 * Implements ChatRoomDB as a Room database holding the single chatRooms table. createOpenHelper
 * wires a RoomOpenHelper delegate whose hooks the framework calls as the database file is created,
 * migrated, validated or opened. onOpen must run before queries so that mDatabase and the
 * invalidation tracker are set, and createInvalidationTracker names chatRooms as the only observed
 * table. getChatDao lazily builds one ChatRoomDaoImpl shared by all callers, and clearAllTables
 * empties the table inside a transaction.
 */
package com.welsavan.whatstoolcopy.room.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welsavan.whatstoolcopy.data.dao.ChatRoomDao;
import com.welsavan.whatstoolcopy.data.dao.ChatRoomDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChatRoomDB_Impl extends ChatRoomDB {
  /**
   * Read without a lock on the fast path of getChatDao, so volatile ensures a thread that sees a
   * non-null reference also sees a fully constructed DAO.
   */
  private volatile ChatRoomDao _chatRoomDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two strings after the delegate are the identity hash and
    // legacy hash that RoomOpenHelper checks against room_master_table when it opens an existing
    // file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // creates the schema
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is the primary key, so at most one row per chat name exists; allChats and dp may be
        // null, while time may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, `time` INTEGER NOT NULL, `allChats` TEXT, `dp` BLOB, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash after the callback below. Changing
        // the table means changing the SQL here, the column checks in onValidateSchema, and both copies of the
        // hash together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9b09584ea0e03c18ce9377055da9265')");
      }

      // drops the schema and notifies the callbacks
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `chatRooms`");
        if (ChatRoomDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChatRoomDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Runs after the drop, so each callback sees the emptied schema.
            ChatRoomDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // database created
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (ChatRoomDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChatRoomDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChatRoomDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // database opened
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle and starts the invalidation tracker before the user callbacks run, so
        // a callback that queries already has both in place.
        ChatRoomDB_Impl.this.mDatabase = _db;
        ChatRoomDB_Impl.this.internalInitInvalidationTracker(_db);
        if (ChatRoomDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChatRoomDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChatRoomDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content sync triggers before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // checks the existing table against the expected schema
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsChatRooms = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, not-null flag, primary key position (1 only for name; 0 means
        // not in the key), default value and how the column was defined; these must match the
        // CREATE TABLE above or validation fails.
        _columnsChatRooms.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsChatRooms.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0, null, 1));
        _columnsChatRooms.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsChatRooms.put("allChats", new TableInfo.Column("allChats", "TEXT", false, 0, null, 1));
        _columnsChatRooms.put("dp", new TableInfo.Column("dp", "BLOB", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRooms = new TableInfo("chatRooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
        // Reads the live table for comparison; a time column that allowed NULL, for example, would
        // already make the two unequal.
        final TableInfo _existingChatRooms = TableInfo.read(_db, "chatRooms");
        if (! _infoChatRooms.equals(_existingChatRooms)) {
          return new RoomOpenHelper.ValidationResult(false, "chatRooms(com.welsavan.whatstoolcopy.room.entity.Chat).\n"
                  + " Expected:\n" + _infoChatRooms + "\n"
                  + " Found:\n" + _existingChatRooms);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d9b09584ea0e03c18ce9377055da9265", "c4f0ee00aa70e88c3112a1ccdb9a5156");
    final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _configBuilder.name(configuration.name);
    _configBuilder.callback(_openCallback);
    // The factory supplied in the configuration builds the actual helper, and the callback is what
    // makes it call the delegate hooks above.
    return configuration.sqliteOpenHelperFactory.create(_configBuilder.build());
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chatRooms`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the DELETE throws; if setTransactionSuccessful was never reached, the
      // transaction rolls back and the rows stay.
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, writes to chatRooms are the only changes that notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatRooms");
  }

  @Override
  public ChatRoomDao getChatDao() {
    // Double-checked locking: the second null test inside the lock keeps two racing threads from
    // each building a DAO.
    if (_chatRoomDao != null) {
      return _chatRoomDao;
    } else {
      synchronized(this) {
        if(_chatRoomDao == null) {
          _chatRoomDao = new ChatRoomDaoImpl(this);
        }
        return _chatRoomDao;
      }
    }
  }
}
