/*
 * Asks the user to confirm deleting selected media and, on confirm, deletes the files itself.
 * onCreate reads the count, the caller name, the selected paths and a serialized item list from
 * the launching intent. The caller name decides whether that list is kept as mediaList or
 * savedMediaList. It also decides which delete routine the confirm button runs later. The confirm
 * button deletes, closes and toasts, while cancel only closes, and the ButterKnife unbinder taken
 * in initViews is released in onDestroy.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.fragment.MediaFragment;
import com.welsavan.whatstoolcopy.media.MediaItem;
import com.welsavan.whatstoolcopy.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentDeletePrompt extends BaseActivity {

    @BindView(R.id.tv_attachment_delete)
    TextView attachmentDelete;
    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;
    @BindView(R.id.attachment_yes_delete)
    RelativeLayout yesDelete;
    @BindView(R.id.attachment_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.attachment_cancel)
    RelativeLayout cancel;
    /**
     * Caller name from the "classname" extra, compared case-insensitively with "MediaFragment":
     * "mediafragment" also takes the media path, and every other value takes the saved-status
     * path.
     */
    private String className;
    private List<MediaItem> mediaList;
    private List<MediaItem> savedMediaList;
    private ArrayList<String> selectedMedia;

    private Unbinder unbinder;

    /**
     * From the "count" extra, 0 when absent; it is used only in the prompt text and never limits
     * what gets deleted.
     */
    private int selectedCount = 0;

    @Override
    public int getLayoutId() {

        return R.layout.activity_attachment_delete_prompt;
    }

    @Override
    public void initViews() {

        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        selectedCount = getIntent().getIntExtra("count", 0);
        className = getIntent().getStringExtra("classname");
        selectedMedia = getIntent().getStringArrayListExtra("mSelectedMedia");

        // getExtras is null only when the intent carries no extras; in that case neither list is
        // set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (className.equalsIgnoreCase("MediaFragment")) {
                mediaList = (List<MediaItem>) extras.getSerializable("mediaDat_list");
            } else {
                savedMediaList = (List<MediaItem>) extras.getSerializable("mediaDat_list");
            }
        }

        // With a count of 3 the text reads the delete-prompt message, then " 3 ", then the
        // selected-item string.
        attachmentDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + selectedCount + " " + getResources().getString(R.string.selected_item));
        yesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (className.equalsIgnoreCase("MediaFragment")) {
                    deleteMediaItems();
                } else {
                    deleteSavedStatusItems();
                }
                // finish() only schedules the close, so the toast made after it still shows.
                finish();
                Toast.makeText(AttachmentDeletePrompt.this,"Deleted",Toast.LENGTH_SHORT).show();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Only items whose path appears in selectedMedia lose their file and are dropped from mediaList.
     * Paths are matched with List.contains, so they must equal the strings passed in.
     */
    private void deleteMediaItems() {
        // Delete every selected item's file and drop the item from mediaList
        List<MediaItem> tempMediaList = new ArrayList<>(mediaList); // Create a temporary list to avoid ConcurrentModificationException
        for (MediaItem item : tempMediaList) {
            if (selectedMedia.contains(item.getPath())) {
                AppUtils.deleteRecursively(new File(item.getPath()));
                mediaList.remove(item);
            }
        }
        // Raised after the loop whether or not any path matched.
        MediaFragment.needsRefresh = true;
    }

    /**
     * Deletes the file of every entry in savedMediaList without consulting selectedMedia. A false
     * return from File.delete is ignored, and the first exception ends the loop, leaving the later
     * files in place.
     */
    private void deleteSavedStatusItems() {
        try {
            for (int i = 0; i < savedMediaList.size(); i++) {
                File file = new File(savedMediaList.get(i).getPath());
                file.delete();
            }
        } catch (Exception e) {
            System.out.println("AttachmentDeletePrompt.deleteItemForSavedStatus Exception : " + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initViews never ran; otherwise unbind clears the bound view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
