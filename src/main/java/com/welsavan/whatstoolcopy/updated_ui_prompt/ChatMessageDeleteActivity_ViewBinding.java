/*
 * Binds and releases the five views of ChatMessageDeleteActivity for ButterKnife. The constructor
 * resolves each id under the given view into the activity's matching field, and unbind sets them
 * back to null.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ChatMessageDeleteActivity_ViewBinding implements Unbinder {
    private ChatMessageDeleteActivity target;

    /**
     * Each lookup uses findRequiredViewAsType, which throws IllegalStateException if the id is not
     * in the layout or the view is not the stated class.
     */
    public ChatMessageDeleteActivity_ViewBinding(ChatMessageDeleteActivity chatMessageDeleteActivity, View view) {
        this.target = chatMessageDeleteActivity;
        chatMessageDeleteActivity.chatItemDelete = Utils.findRequiredViewAsType(view, R.id.tv_chat_message_delete, "field 'chatItemDelete'", TextView.class);
        chatMessageDeleteActivity.ads_banner = Utils.findRequiredViewAsType(view, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
        chatMessageDeleteActivity.yesDelete = Utils.findRequiredViewAsType(view, R.id.chat_message_yes_delete, "field 'yesDelete'", RelativeLayout.class);
        chatMessageDeleteActivity.removeAds = Utils.findRequiredViewAsType(view, R.id.chat_message_removeAds, "field 'removeAds'", RelativeLayout.class);
        chatMessageDeleteActivity.cancel = Utils.findRequiredViewAsType(view, R.id.chat_message_cancel, "field 'cancel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local so target can be nulled before the fields are cleared; a repeated unbind
        // then finds null and throws.
        ChatMessageDeleteActivity chatMessageDeleteActivity = this.target;
        if (chatMessageDeleteActivity != null) {
            this.target = null;
            chatMessageDeleteActivity.chatItemDelete = null;
            chatMessageDeleteActivity.ads_banner = null;
            chatMessageDeleteActivity.yesDelete = null;
            chatMessageDeleteActivity.removeAds = null;
            chatMessageDeleteActivity.cancel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
