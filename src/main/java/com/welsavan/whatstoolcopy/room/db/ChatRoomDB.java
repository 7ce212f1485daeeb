/*
 * Declares the Room database and exposes the chat DAO through one abstract getter.
 */
package com.welsavan.whatstoolcopy.room.db;

import androidx.room.RoomDatabase;

import com.welsavan.whatstoolcopy.data.dao.ChatRoomDao;

public abstract class ChatRoomDB extends RoomDatabase {

    public abstract ChatRoomDao getChatDao();
}
