package com.welsavan.whatstoolcopy.room.db;

import androidx.room.i;

import com.welsavan.whatstoolcopy.data.dao.ChatRoomDao;

/**
 * Each getChatDao call on ChatRoomDB_Impl returns one shared DAO instance.
 */
public abstract class ChatRoomDB extends i {

    public abstract ChatRoomDao getChatDao();
}
