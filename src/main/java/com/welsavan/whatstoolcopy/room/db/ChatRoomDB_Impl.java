package com.welsavan.whatstoolcopy.room.db;

import androidx.room.f_2;
import androidx.room.k;

import com.welsavan.whatstoolcopy.data.dao.ChatRoomDao;
import com.welsavan.whatstoolcopy.data.dao.ChatRoomDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChatRoomDB_Impl extends ChatRoomDB {
  /**
   * Volatile is needed for the double-checked lazy creation in getChatDao, so a thread that skips
   * the lock still sees a fully constructed DAO.
   */
  private volatile ChatRoomDao _chatRoomDao;

  @Override
  protected c.t.a.c_2 f(androidx.room.a configuration) {
    final k _openCallback = new k(configuration, new k.a(1) {
      // creates the schema
      @Override
      public void a(c.t.a.b_2 _db) {
        // `name` is the primary key, so there is one row per chat title. Only `name` and `time`
        // reject null.
        _db.m("CREATE TABLE IF NOT EXISTS `chatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, `time` INTEGER NOT NULL, `allChats` TEXT, `dp` BLOB, PRIMARY KEY(`name`))");
        _db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash after the callback below. Changing
        // the table means changing the SQL here, the column checks in g, and both copies of the
        // hash together.
        _db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9b09584ea0e03c18ce9377055da9265')");
      }

      // drops the schema and notifies the callbacks
      @Override
      public void b(c.t.a.b_2 _db) {
        _db.m("DROP TABLE IF EXISTS `chatRooms`");
        if (ChatRoomDB_Impl.this.g != null) {
          for (int _i = 0, _size = ChatRoomDB_Impl.this.g.size(); _i < _size; _i++) {
            ChatRoomDB_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      // database created
      @Override
      protected void c(c.t.a.b_2 _db) {
        if (ChatRoomDB_Impl.this.g != null) {
          for (int _i = 0, _size = ChatRoomDB_Impl.this.g.size(); _i < _size; _i++) {
            ChatRoomDB_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      // database opened
      @Override
      public void d(c.t.a.b_2 _db) {
        ChatRoomDB_Impl.this.a_4 = _db;
        ChatRoomDB_Impl.this.m(_db);
        if (ChatRoomDB_Impl.this.g != null) {
          for (int _i = 0, _size = ChatRoomDB_Impl.this.g.size(); _i < _size; _i++) {
            ChatRoomDB_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(c.t.a.b_2 _db) {
      }

      @Override
      public void f(c.t.a.b_2 _db) {
        androidx.room.r.c_2.a(_db);
      }

      // checks the existing table against the expected schema
      @Override
      protected k.b_2 g(c.t.a.b_2 _db) {
        final HashMap<String, androidx.room.r.f_2.a> _columnsChatRooms = new HashMap<String, androidx.room.r.f_2.a>(5);
        // Each column entry must mirror the CREATE statement above: type, NOT NULL, and
        // primary-key position. Here `name` is position 1 and every other column is 0. If either
        // side drifts, the equality check below fails.
        _columnsChatRooms.put("name", new androidx.room.r.f_2.a("name", "TEXT", true, 1, null, 1));
        _columnsChatRooms.put("last_message", new androidx.room.r.f_2.a("last_message", "TEXT", false, 0, null, 1));
        _columnsChatRooms.put("time", new androidx.room.r.f_2.a("time", "INTEGER", true, 0, null, 1));
        _columnsChatRooms.put("allChats", new androidx.room.r.f_2.a("allChats", "TEXT", false, 0, null, 1));
        _columnsChatRooms.put("dp", new androidx.room.r.f_2.a("dp", "BLOB", false, 0, null, 1));
        final HashSet<androidx.room.r.f_2.b_2> _foreignKeysChatRooms = new HashSet<androidx.room.r.f_2.b_2>(0);
        final HashSet<androidx.room.r.f_2.d_2> _indicesChatRooms = new HashSet<androidx.room.r.f_2.d_2>(0);
        final androidx.room.r.f_2 _infoChatRooms = new androidx.room.r.f_2("chatRooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
        final androidx.room.r.f_2 _existingChatRooms = androidx.room.r.f_2.a(_db, "chatRooms");
        // On a mismatch the result carries both the expected and the found table descriptions, so
        // the message shows exactly which column differs.
        if (! _infoChatRooms.equals(_existingChatRooms)) {
          return new k.b_2(false, "chatRooms(com.welsavan.whatstoolcopy.room.entity.Chat).\n"
                  + " Expected:\n" + _infoChatRooms + "\n"
                  + " Found:\n" + _existingChatRooms);
        }
        return new k.b_2(true, null);
      }
    }, "d9b09584ea0e03c18ce9377055da9265", "c4f0ee00aa70e88c3112a1ccdb9a5156");
    final c.t.a.c_2.b_2.a _configBuilder = c.t.a.c_2.b_2.a(configuration.b);
    _configBuilder.c(configuration.c);
    _configBuilder.b(_openCallback);
    return configuration.a.a(_configBuilder.a());
  }

  @Override
  protected f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "chatRooms");
  }

  @Override
  public ChatRoomDao getChatDao() {
    if (_chatRoomDao != null) {
      return _chatRoomDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock means two threads that both passed the first check
        // still create only one ChatRoomDaoImpl.
        if(_chatRoomDao == null) {
          _chatRoomDao = new ChatRoomDaoImpl(this);
        }
        return _chatRoomDao;
      }
    }
  }
}
