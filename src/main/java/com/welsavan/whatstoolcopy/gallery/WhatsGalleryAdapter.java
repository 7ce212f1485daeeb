/*
 * Shows media files in date sections, with one header per section holding the formatted time of
 * that section's first item. Outside selection mode, tapping an item opens the video player or the
 * image preview. A long press turns on selection mode for the whole adapter, shows every checkbox
 * and the host's action buttons, and checks the pressed item. Selection is kept in two places at
 * once: each MediaFile's selected flag and the selectedItems list, which addSelection and
 * removeSelection keep free of duplicates. performDelete, performDownload and performShare pass
 * the selection to other screens and then call resetSelection.
 */
package com.welsavan.whatstoolcopy.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.loader.handler.StoragePaths;
import com.welsavan.whatstoolcopy.status.util.DateFormatter;
import com.welsavan.whatstoolcopy.status.util.MediaFile;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDeletePrompt;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDownload;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.SavedImageStory;
import com.welsavan.whatstoolcopy.whatsappstatus.video.VideoActivity;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WhatsGalleryAdapter extends SectionedRecyclerViewAdapter<WhatsGalleryAdapter.ItemHolder> {

    /**
     * Sections are read with get(index) for 0 to size-1, so the keys must run without gaps from 0,
     * and each list needs at least one item for its header.
     */
    public HashMap<Integer, List<MediaFile>> groupedItems;
    private Context context;
    public boolean selectionMode;
    List<String> selectedNames;
    /**
     * Static, so it points at the map of the most recently built adapter. countSelected reads it
     * even when called through another instance.
     */
    public static HashMap<Integer, List<MediaFile>> sharedGroups;
    /**
     * Lets onBindViewHolder add a checked item to the selection at most once. Only performDelete
     * sets it back to false.
     */
    public boolean selectionMade = false;
    /**
     * Items are kept in the order they were picked.
     */
    private List<MediaFile> selectedItems;


    public WhatsGalleryAdapter(HashMap<Integer, List<MediaFile>> groupedItems, Context context) {
        this.groupedItems = groupedItems;
        this.context = context;
        sharedGroups = groupedItems;
        this.selectedItems = new ArrayList<>();
        selectedNames = new ArrayList<>();
    }

    /**
     * Hides the checkboxes and empties the selection, so the next one starts afresh. A new list
     * is taken, leaving the old one to the intent that carries it.
     */
    private void resetSelection() {
        this.selectionMode = false;
        if (context instanceof SavedImageStory) {
            ((SavedImageStory) context).setActionButtonsVisible(false);
        }
        this.selectedItems = new ArrayList<>();
        // The fresh list is already empty here, so this call mainly clears every item's flag and
        // redraws the rows.
        clearSelection();
    }

    /**
     * The header shows the time of the group's first item only, so the whole group is expected to
     * share that date.
     */
    @Override
    public void onBindHeaderViewHolder(ItemHolder holder, int position, boolean isExpanded) {
        //Evaluate the group title
        holder.title.setText(DateFormatter.format(groupedItems.get(position).get(0).getTime()));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int groupPosition, final int childPosition, int type) {
        // The suffix test decides both the loader and the play icon. The size label is hidden in
        // both branches.
        if (groupedItems.get(groupPosition).get(childPosition).getPath().endsWith(".mp4")) {
            StoragePaths.getPicasso(context).load(StoragePaths.PREFIX + ":" + groupedItems.get(groupPosition).get(childPosition).getPath()).into(holder.thumbnail);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.sizeLabel.setVisibility(View.GONE);
        } else {
            holder.sizeLabel.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            RequestCreator requestCreator = Picasso.get().load(new File(groupedItems.get(groupPosition).get(childPosition).getPath()));
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(holder.thumbnail);
        }


        // Holders are recycled, so the checkbox is set from the item's flag on every bind, before
        // its listener is attached.
        holder.checkBox.setChecked(groupedItems.get(groupPosition).get(childPosition).isSelected());

        // A tap on the checkbox, direct or through a long press, writes the item's flag and adds
        // the item to or removes it from selectedItems.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox clicked = (CheckBox) v; //THE CHECKBOX AT EVERY CHILD
                //SETS EACH CHILD'S STATE AS TO SELECTED OR NOT
                groupedItems.get(groupPosition).get(childPosition).setSelected(clicked.isChecked());
                if (clicked.isChecked()) addSelection(groupedItems.get(groupPosition).get(childPosition));
                else removeSelection(groupedItems.get(groupPosition).get(childPosition));
                countSelected();
            }
        });

        // A long press calls notifyDataSetChanged, so every visible row is bound again and its
        // checkbox is shown or hidden by this test.
        if(selectionMode){
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // This picks up a checked item that is not yet in selectedItems. Duplicates cannot occur,
        // because addSelection checks membership.
        if(holder.checkBox.isChecked() && selectionMode && !selectionMade){
            addSelection(groupedItems.get(groupPosition).get(childPosition));
            selectionMade = true;

        }


    }

    //Holder creator, the layout is picked by view type
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Item rows use view type -1 and headers use -2. Any other type, such as a footer, gets
        // the footer layout.
        int layoutId = R.layout.list_item_footer;
        switch (viewType) {
            case -1:
                layoutId = R.layout.own_gallary_whats_items; //the layout that represents a list item
                break;
            case -2:
                layoutId = R.layout.db_item_header; //the layout that represents a list item header
                break;
            default:
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        // One holder class serves all three layouts. findViewById returns null for views a layout
        // does not have, such as the title in an item row.
        return new ItemHolder(view, this, viewType);
    }

    /**
     * Footers are inflated but get no data.
     */
    @Override
    public void onBindFooterViewHolder(ItemHolder holder, int groupPosition) {

    }

    @Override
    public int getSectionCount() {
        // One section per map entry.
        return groupedItems.size();
    }

    @Override
    public int getItemCount(int groupIndex) {
        return groupedItems.get(groupIndex).size();
    }


    /**
     * Counts the isSelected flags across sharedGroups, not selectedItems.
     */
    public static  int countSelected(){
        int count = 0;
        // Order does not matter for a count. For example, groups {0: [selected, not], 1:
        // [selected]} give 2.
        for (int groupIndex = sharedGroups.size()-1; groupIndex >= 0; groupIndex--) {

            for (int childIndex = sharedGroups.get(groupIndex).size()-1; childIndex >= 0; childIndex--) {
                if(sharedGroups.get(groupIndex).get(childIndex).isSelected())
                    count++;
            }
        }

        return count;
    }


    //--------------------for clickEvent
    static class ItemHolder extends SectionedViewHolder implements View.OnClickListener {

        final ImageView thumbnail;
        final ImageView playIcon;
        final TextView title;
        final TextView sizeLabel;
        final WhatsGalleryAdapter parentAdapter;
        final CheckBox checkBox;

        /**
         * Headers and footers also get both listeners. onClick returns early for them.
         */
        public ItemHolder(View itemView, WhatsGalleryAdapter adapter, final int type) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.thumbnail = itemView.findViewById(R.id.galleryImage);
            this.playIcon = itemView.findViewById(R.id.videoPlay);
            this.sizeLabel = itemView.findViewById(R.id.fileSize);
            this.checkBox = itemView.findViewById(com.github.paolorotolo.appintro.R.id.checkbox);
            this.parentAdapter = adapter;
            itemView.setOnClickListener(this);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The mode belongs to the adapter, so it applies to every row. The host's
                    // action buttons are shown only when the context is a SavedImageStory.
                    adapter.selectionMode = true;
                    if (adapter.context instanceof SavedImageStory) {
                        ((SavedImageStory) adapter.context).setActionButtonsVisible(adapter.selectionMode);
                    }
                    adapter.notifyDataSetChanged();
                    // Toggles the checkbox and runs its listener, which sets the flag and the
                    // selection.
                    checkBox.performClick();
                    // Returning true consumes the long press, so the plain click handler does not
                    // also run for it.
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {

            if (isHeader()) {
                return;
            } else if (isFooter()) {
                return;
            }
            // getRelativePosition turns the adapter position into a section and an index within
            // it, matching the keys of groupedItems.
            if (!parentAdapter.selectionMode) {
                if (parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath().endsWith(".mp4")) {
                    Intent intent = new Intent(parentAdapter.context, VideoActivity.class);
                    intent.putExtra("video", Uri.parse(parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath()).toString());
                    intent.putExtra("timedate", String.valueOf(parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getFile().lastModified()));
                    intent.putExtra("calling_activity", "Download_Status");
                    parentAdapter.context.startActivity(intent);
                } else {
                    // The context must be an Activity for the preview to be started for a result.
                    // The item's path is passed along with true.
                    ImagePreview.startPreviewForResult((Activity) parentAdapter.context, parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).getPath(), true);
                }
            } else {

                // performClick toggles the checkbox and runs its listener, which has already
                // updated the flag and the list before the lines below run.
                checkBox.performClick();
                // Writes the same value the listener just wrote, so the flag matches the checkbox
                // either way.
                parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()).setSelected(checkBox.isChecked());
                Log.d("MainVH","Hello onClick long yes..."+checkBox.isChecked());
                if(checkBox.isChecked()){
                    // addSelection skips an item that the checkbox's listener already added.
                    parentAdapter.addSelection(parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()));
                }else{
                    parentAdapter.removeSelection(parentAdapter.groupedItems.get(getRelativePosition().section()).get(getRelativePosition().relativePos()));
                }

                // Counts the flags again after the change.
                countSelected();
            }
        }
    }


    //delete click and intent----------------
    public void performDelete () {
        Log.d("GalleryAdapterWhats", "Test performActionDelete..." + selectedItems.size());
        // An empty selection shows a toast and starts nothing.
        if (selectedItems.size() > 0){

            // selectedNames is reused between calls, so it is emptied first to drop names from an
            // earlier action.
            selectedNames.clear();
            Intent intent = new Intent(context, AttachmentDeletePrompt.class);
            System.out.println("GalleryAdapterWhats.performActionDelete : " + selectedItems.size());
            for(int i = 0; i < selectedItems.size(); i++){
                File file = new File(selectedItems.get(i).getPath());
                // Only the file name, without its folder, is added here. The full MediaFile
                // objects travel separately in the bundle.
                selectedNames.add(file.getName());
                System.out.println("GalleryAdapterWhats.performActionDelete path : " + selectedItems.get(i).getPath());
                System.out.println("GalleryAdapterWhats.performActionDelete mselectdata : " + file.getName());
            }
            intent.putExtra("classname", "GalleryAdapterWhats");
            // This count comes from the flags in sharedGroups, while the names and the bundle come
            // from selectedItems.
            intent.putExtra("count", countSelected());
            // The cast holds because the constructor creates selectedNames as an ArrayList.
            intent.putStringArrayListExtra("mSelectedMedia", (ArrayList<String>) selectedNames);

            Bundle bundle = new Bundle();
            // The cast holds because selectedItems is always an ArrayList, which is Serializable.
            bundle.putSerializable("mediaDat_list", (Serializable) selectedItems);
            intent.putExtras(bundle);
            selectionMade = false;


            context.startActivity(intent);
            // Runs after the activity is started, so the intent is built from the full selection
            // before it is emptied.
            this.resetSelection();

        } else {
            Toast.makeText(context, "Please select files for delete!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unlike delete and share, this has no empty check, so with nothing selected it still starts
     * AttachmentDownload with an empty list.
     */
    public void performDownload(){
        this.selectionMode = false;
        ArrayList<String> fileUris = new ArrayList<>();

        for (int i = 0; i < selectedItems.size(); i++) {
            fileUris.add(selectedItems.get(i).getPath());
        }
        Intent intent = new Intent(context, AttachmentDownload.class);
        intent.putExtra("className","GalleryAdapterWhats");
        // The single-image extra is always the literal "NA". The paths travel in
        // "fileUriImageList".
        intent.putExtra("fileUriImage","NA");
        intent.putStringArrayListExtra("fileUriImageList", fileUris);
        context.startActivity(intent);
        this.resetSelection();
    }

    public void performShare(){
        if (selectedItems.size() > 0) {
            selectedNames.clear();
            for(int i = 0; i < selectedItems.size(); i++) {
                File file = new File(selectedItems.get(i).getPath());
                // Unlike delete, this keeps the full path, because it is turned back into a File
                // below.
                selectedNames.add(file.getPath());
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            // A wildcard type is used because the selection can mix images and videos.
            intent.setType("*/*");
            ArrayList<Uri> files = new ArrayList<Uri>();

            for(String path : selectedNames) {
                File file = new File(path);
                // Uri.fromFile gives a "file" scheme URI for the path.
                Uri uri = Uri.fromFile(file);
                files.add(uri);
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            context.startActivity(intent);
            // The selection ends with the share, so a new one starts empty.
            this.resetSelection();
        } else {
            Toast.makeText(context, "Please select files for share!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Empties the selection and clears every item's selected flag.
     */
    public void clearSelection() {
        selectedItems.clear();
        // Each flag is cleared here, which is what countSelected reads, so the count drops to
        // zero.
        for (List<MediaFile> group : groupedItems.values()) {
            for (MediaFile mediaFile : group) {
                mediaFile.setSelected(false);
            }
        }
        // Redraws the rows so every visible checkbox shows unchecked.
        notifyDataSetChanged();
    }

    public List<MediaFile> addSelection (MediaFile mediaData){
        // contains uses the item's equals method, so picking an equal item twice leaves one entry.
        // The list itself, not a copy, is returned.
        if (!selectedItems.contains(mediaData)) selectedItems.add(mediaData);
        return selectedItems;
    }

    public List<MediaFile> removeSelection(MediaFile mediaData){
        // An item that is not in the selection leaves it unchanged
        selectedItems.remove(mediaData);
        return selectedItems;
    }



}
