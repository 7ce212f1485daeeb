/*
 * Connects a conversation row's views to the holder's fields and routes taps on the row's outer
 * layout to onChatCopied(). The constructor finds three fields and one click target. unbind()
 * clears the fields, detaches the click listener and drops the target, and a second call throws.
 */
package com.welsavan.whatstoolcopy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConversationAdapter.ViewHolder target;
    private View parentClickView;

    public ConversationAdapter$ViewHolder_ViewBinding(final ConversationAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.tv_conversation = Utils.findRequiredViewAsType(view, R.id.tv_conversation, "field 'tv_conversation'", TextView.class);
        viewHolder.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        viewHolder.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        // The click view is kept in a field so that unbind() can remove its listener later.
        View clickView = Utils.findRequiredView(view, R.id.rl_parent, "method 'onChatCopied'");
        this.parentClickView = clickView;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onChatCopied(view);
            }
        });
    }

    @Override
    public void unbind() {
        ConversationAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.tv_conversation = null;
            viewHolder.tv_time = null;
            viewHolder.rootView = null;
            // Removing the listener stops a tap from calling into a holder whose fields are now
            // null.
            this.parentClickView.setOnClickListener(null);
            this.parentClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
