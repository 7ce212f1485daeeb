/*
 * Connects a chat-room row's views to the holder's fields by resource id, and later clears them.
 * The constructor fills all five fields from the inflated row. unbind() nulls those fields along
 * with the target, so the holder no longer points at the views, and it may be called only once per
 * instance.
 */
package com.welsavan.whatstoolcopy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ChatRoomAdapter$ChatRoomHolder_ViewBinding implements Unbinder {
    private ChatRoomAdapter.ChatRoomHolder target;

    public ChatRoomAdapter$ChatRoomHolder_ViewBinding(ChatRoomAdapter.ChatRoomHolder chatRoomHolder, View view) {
        this.target = chatRoomHolder;
        // Each lookup throws if the id is missing from the row or the view is not of the named
        // class, so a layout change that drops one of these ids fails when the holder is bound.
        chatRoomHolder.rootView = Utils.findRequiredViewAsType(view, R.id.parent, "field 'rootView'", RelativeLayout.class);
        chatRoomHolder.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tvMessageTime, "field 'tvMessageTime'", TextView.class);
        chatRoomHolder.tvLastMessage = Utils.findRequiredViewAsType(view, R.id.tvLastMessage, "field 'tvLastMessage'", TextView.class);
        chatRoomHolder.tvUserName = Utils.findRequiredViewAsType(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        chatRoomHolder.ivUserIcon = Utils.findRequiredViewAsType(view, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatRoomAdapter.ChatRoomHolder chatRoomHolder = this.target;
        if (chatRoomHolder != null) {
            this.target = null;
            chatRoomHolder.rootView = null;
            chatRoomHolder.tvMessageTime = null;
            chatRoomHolder.tvLastMessage = null;
            chatRoomHolder.tvUserName = null;
            chatRoomHolder.ivUserIcon = null;
            return;
        }
        // Reached on any second unbind(), since the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
