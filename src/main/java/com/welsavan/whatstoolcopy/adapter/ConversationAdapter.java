/*
 * Lists the messages of one conversation in a RecyclerView, with a native ad slot at the top.
 * setItems() inserts the ad placeholder at index 0 of the given list, so message k appears at
 * adapter position k+1. getItemViewType() uses that placeholder title to choose the ad layout.
 * Message rows are tinted when their text is in the selected list and colored by read state.
 * Tapping a row copies its text to the clipboard; the holder reads the text from the adapter's
 * list at the row's current position.
 */
package com.welsavan.whatstoolcopy.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.ads.AdViewHolder;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.data.model.ChatItem;
import com.welsavan.whatstoolcopy.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChatItem> items;
    private List<String> selectedTexts = new ArrayList<>();

    /**
     * Neither argument is kept.
     */
    public ConversationAdapter(String name, Activity activity){
    }

    /**
     * Once setItems() has run, position 0 returns the ad placeholder.
     */
    public ChatItem getItem(int i) {
        return this.items.get(i);
    }

    // Inserts a placeholder entry at the top that marks a native ad slot
    public void setItems(List<ChatItem> list) {
        this.items = list;
        // The insert changes the caller's list in place and fails if the list is null; a list of
        // three messages becomes four entries, with the placeholder first.
        this.items.add(0,new ChatItem("native_ad_!@_34"));
        notifyDataSetChanged();
    }

    public void setSelectedTexts(List<String> list) {
        this.selectedTexts = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<ChatItem> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every item needs a non-null title. A message whose text equals the placeholder string is
        // also treated as an ad slot.
        if(items.get(position).getTitle().equals("native_ad_!@_34"))
            return 2;
        else
            return 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
       if(getItemViewType(i)==1) {
            String title = this.items.get(i).getTitle();
            String formatTime = AppUtils.formatTime(this.items.get(i).getTimestamp());
            boolean isRead = this.items.get(i).isRead();
            // The cast holds because onCreateViewHolder() creates a ViewHolder for every type-1
            // position.
            ViewHolder viewHolder = (ViewHolder) holder;
            ColorDrawable foregroundSelected = new ColorDrawable(androidx.core.content.ContextCompat.getColor(viewHolder.rootView.getContext(),R.color.foreground_chat_select));
            ColorDrawable foregroundNormal = new ColorDrawable(androidx.core.content.ContextCompat.getColor(viewHolder.rootView.getContext(),android.R.color.transparent));

            // Matching is by text, so two messages with the same text are highlighted together.
            if (this.selectedTexts.contains(title)) {

                // As in the chat-room list, only API 23 uses a foreground drawable; every other
                // level sets the background color.
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                    viewHolder.rootView.setForeground(foregroundSelected);
                else
                    viewHolder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(viewHolder.rootView.getContext(),R.color.foreground_chat_select));
            }
            else {

                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                    viewHolder.rootView.setForeground(foregroundNormal);
                else
                    viewHolder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(viewHolder.rootView.getContext(),android.R.color.transparent));
            }
            viewHolder.tv_conversation.setText(title);
            viewHolder.tv_time.setText(formatTime);
            // Unread messages show black text with a gray time, and read ones show both in dark
            // red. Both branches set the colors, so a recycled row does not keep the other state's
            // colors.
            if(!isRead){
                viewHolder.tv_conversation.setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.tv_conversation.getContext(),android.R.color.black));
                viewHolder.tv_time.setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.tv_conversation.getContext(),android.R.color.darker_gray));
            }
            else{
                viewHolder.tv_conversation.setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.tv_conversation.getContext(),android.R.color.holo_red_dark));
                viewHolder.tv_time.setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.tv_conversation.getContext(),android.R.color.holo_red_dark));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        if(viewType==1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_conversation_v1, viewGroup, false);
            return new ViewHolder(inflate, this);
        }else{
            // Every type other than 1 gets the ad layout.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fb_native_ad, viewGroup, false);
            return new AdViewHolder(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ConversationAdapter adapter;
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.tv_conversation)
        TextView tv_conversation;
        @BindView(R.id.tv_time)
        TextView tv_time;

        ViewHolder(View view, ConversationAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            this.adapter = adapter;
        }

        @OnClick({R.id.rl_parent})
        void onChatCopied(View view) {
            ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is looked up through the adapter's list at the holder's current position,
            // not stored at bind time, so the copy matches whatever the list holds there when the
            // row is tapped.
            ClipData newPlainText = ClipData.newPlainText("whatsdelete", this.adapter.items.get(getAdapterPosition()).getTitle());
            // The toast appears only when a clipboard service exists, and the row's context must
            // be a BaseActivity because it is cast to one.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(newPlainText);
                ((BaseActivity) view.getContext()).showToast(view.getContext().getResources().getString(R.string.message_copied));
            }
        }
    }

}
