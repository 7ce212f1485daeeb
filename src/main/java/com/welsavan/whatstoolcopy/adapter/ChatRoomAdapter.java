/*
 * Shows chat rooms in a RecyclerView list that mixes ordinary rows with native ad slots. Callers
 * hand over the room list with setItems() and the names to highlight with setSelectedNames(); each
 * replaces the stored reference and redraws everything. getItemViewType() tags each position as a
 * row (1) or an ad slot (2), and onCreateViewHolder() inflates the matching layout.
 * onBindViewHolder() fills only rows and leaves ad holders as they were inflated. Selection is
 * matched by room name, so two rooms that share a name are highlighted together.
 */
package com.welsavan.whatstoolcopy.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.ads.AdViewHolder;
import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setItems() runs, and getItemCount() reports 0 in that state.
     */
    private List<ChatRoom> items;
    private List<String> selectedNames = new ArrayList<>();

    /**
     * The activity argument is accepted but not kept.
     */
    public ChatRoomAdapter(Activity activity) {
    }

    public List<ChatRoom> getItems() {
        return items;
    }

    public void setItems(List<ChatRoom> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row from the same list, for when its contents or the selected names were
     * changed in place.
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }

    public void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // An entry with this placeholder name marks a native ad slot
    @Override
    public int getItemViewType(int position) {

        // Every item needs a non-null name, since equals is called on it.
        if (items.get(position).getName().equals("native_ad_!@_34"))
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position)==1) {
            if (holder instanceof ChatRoomHolder) {
                ChatRoomHolder chatRoomHolder = (ChatRoomHolder) holder;

                ColorDrawable foregroundSelected = new ColorDrawable(androidx.core.content.ContextCompat.getColor(chatRoomHolder.rootView.getContext(),R.color.foreground_chat_select));
                ColorDrawable foregroundNormal = new ColorDrawable(androidx.core.content.ContextCompat.getColor(chatRoomHolder.rootView.getContext(),android.R.color.transparent));

                // Selected rows get the selected icon and tint, and the others get the plain icon
                // and a transparent tint. Setting both cases also clears a tint left on a recycled
                // holder.
                if(selectedNames.contains(items.get(position).getName()))
                {
                    chatRoomHolder.ivUserIcon.setImageResource(R.drawable.user_icon_selected);


                    // On API 23 exactly, the tint goes on as a foreground drawable over the row;
                    // on every other level it is set as the background color.
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                        chatRoomHolder.rootView.setForeground(foregroundSelected);
                    else
                        chatRoomHolder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(chatRoomHolder.rootView.getContext(),R.color.foreground_chat_select));

                }
                else
                {
                    chatRoomHolder.ivUserIcon.setImageResource(R.drawable.user_icon);

                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                        chatRoomHolder.rootView.setForeground(foregroundNormal);
                    else
                        chatRoomHolder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(chatRoomHolder.rootView.getContext(),android.R.color.transparent));
                }

                // A stored picture replaces the icon chosen above, so a selected room that has a
                // picture shows the picture, not the selected icon; one without keeps that icon.
                if(items.get(position).getDp()!=null)
                    chatRoomHolder.ivUserIcon.setImageBitmap(BitmapFactory.decodeByteArray(items.get(position).getDp(), 0, items.get(position).getDp().length));
                else
                    chatRoomHolder.ivUserIcon.setImageResource(selectedNames.contains(items.get(position).getName()) ? R.drawable.user_icon_selected : R.drawable.user_icon);

                chatRoomHolder.tvUserName.setText(items.get(position).getName());
                chatRoomHolder.tvLastMessage.setText(items.get(position).getLastMessage());
                chatRoomHolder.tvMessageTime.setText(AppUtils.formatTime(items.get(position).getTime()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 1 (here only 2) gets the ad layout and an AdViewHolder.
        if(viewType==1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_item, viewGroup, false);
            return new ChatRoomHolder(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fb_native_ad, viewGroup, false);
            return new AdViewHolder(view);
        }
    }


    public ChatRoom getItem(int position)
    {
        // Past the end, for example position 5 in a five-item list, this returns an empty ChatRoom
        // instead of throwing. A negative position still reaches items.get and throws.
        return items.size()>position?items.get(position):new ChatRoom();
    }

    /**
     * Holds one row's views; ButterKnife.bind() fills them through the matching _ViewBinding
     * class.
     */
    static

    class ChatRoomHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.parent)
        RelativeLayout rootView;
        @BindView(R.id.tvMessageTime)
        TextView tvMessageTime;
        @BindView(R.id.tvLastMessage)
        TextView tvLastMessage;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivUserIcon)
        ImageView ivUserIcon;

        ChatRoomHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
