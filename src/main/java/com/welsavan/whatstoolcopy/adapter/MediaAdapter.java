/*
 * Shows saved media files in a RecyclerView and picks each tile's look from the end of the file
 * path. A .jpg path shows the picture, .mp4 a frame with a video badge, .mp3 a voice badge, and
 * any other path a document badge. Every tile is captioned with the file's last-modified time. In
 * selection mode a checkbox appears, and tiles whose path is in the selected list are marked. Taps
 * go to the holder, which reads the path at its adapter position and opens an image preview, the
 * video player or an external viewer.
 */
package com.welsavan.whatstoolcopy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.squareup.picasso.Picasso;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.loader.handler.StoragePaths;
import com.welsavan.whatstoolcopy.media.MediaItem;
import com.welsavan.whatstoolcopy.whatsappstatus.video.VideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    /**
     * The holder's click handlers read this list directly through their adapter reference, so it
     * must still match what is shown on screen.
     */
    public List<MediaItem> items;
    /**
     * Changing this flag does not redraw anything; call refresh() after setting it so visible
     * tiles show or hide their checkboxes.
     */
    public boolean selectionMode;
    /**
     * Holds item paths, since onBindViewHolder checks getPath() against it.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Used by the holder to start the preview, video and viewer activities.
     */
    private Activity activity;

    public MediaAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the device locale and a 24-hour clock, with the date after the time as month/day/year.
     * A missing file has a lastModified() of 0, which formats as the epoch in the device's time
     * zone.
     */
    private String formatDate(long j) {
        return new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.getDefault()).format(j);
    }

    public MediaItem getItem(int i) {
        return this.items.get(i);
    }

    public List<MediaItem> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String path = this.items.get(position).getPath();
        String name = this.items.get(position).getName();

        // Both branches set the checkbox and overlay state, so a recycled tile never keeps the
        // previous item's selection.
        if (selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (this.selectedPaths.contains(path)) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.layoutSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.layoutSelected.setVisibility(View.GONE);
            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.layoutSelected.setVisibility(View.GONE);
            viewHolder.checkBox.setChecked(false);
        }

        File file = new File(path);
        // These are case-sensitive suffix tests, so a path ending in .JPG or .jpeg falls through
        // to the document branch.
        if (path.endsWith(".jpg")) {
            viewHolder.mediaView.setVisibility(View.VISIBLE);
            Picasso.get().load(new File(this.items.get(position).getPath())).into(viewHolder.mediaView);
            viewHolder.waterMarkDoc.setVisibility(View.GONE);
            viewHolder.waterMarkVideo.setVisibility(View.GONE);
            viewHolder.watermarkVoice.setVisibility(View.GONE);
            viewHolder.mediaName.setText(formatDate(file.lastModified()));
        } else if (path.endsWith(".mp4")) {
            viewHolder.mediaView.setVisibility(View.VISIBLE);
            // Goes through StoragePaths' Picasso so its handler serves the frame. A path of /a/b.mp4
            // becomes PREFIX + ":/a/b.mp4".
            StoragePaths.getPicasso(viewHolder.itemView.getContext()).load(StoragePaths.PREFIX + ":" + path).into(viewHolder.mediaView);
            viewHolder.waterMarkDoc.setVisibility(View.GONE);
            viewHolder.waterMarkVideo.setVisibility(View.VISIBLE);
            viewHolder.watermarkVoice.setVisibility(View.GONE);
            viewHolder.mediaName.setText(formatDate(file.lastModified()));
        } else if (path.endsWith(".mp3")) {
            viewHolder.mediaView.setVisibility(View.GONE);
            viewHolder.watermarkVoice.setVisibility(View.VISIBLE);
            viewHolder.waterMarkDoc.setVisibility(View.GONE);
            viewHolder.waterMarkVideo.setVisibility(View.GONE);
            viewHolder.mediaName.setText(formatDate(file.lastModified()));
        } else {
            // Covers every other ending, including a path with no extension.
            viewHolder.mediaView.setVisibility(View.GONE);
            viewHolder.waterMarkDoc.setVisibility(View.VISIBLE);
            viewHolder.waterMarkVideo.setVisibility(View.GONE);
            viewHolder.watermarkVoice.setVisibility(View.GONE);
            viewHolder.mediaName.setText(formatDate(file.lastModified()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_item, viewGroup, false), this);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItems(List<MediaItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Paths are matched rather than positions, so the same files stay marked if items is reordered
     * and the list redrawn.
     */
    public void setSelectedPaths(List<String> list) {
        this.selectedPaths = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<MediaItem> list = this.items;
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MediaAdapter adapter;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.layout_Selected)
        LinearLayout layoutSelected;
        @BindView(R.id.tv_MediaName)
        TextView mediaName;
        @BindView(R.id.ivMedia)
        ImageView mediaView;
        @BindView(R.id.mParent)
        FrameLayout rootView;
        @BindView(R.id.ll_watermark_doc)
        LinearLayout waterMarkDoc;
        @BindView(R.id.ll_watermark_video)
        LinearLayout waterMarkVideo;
        @BindView(R.id.ll_watermark_voice)
        LinearLayout watermarkVoice;

        ViewHolder(View view, MediaAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            this.adapter = adapter;
        }

        // Returns the lower-case extension without the dot, ignoring query strings and encoded suffixes
        private String getFileExtension(String str) {
            // For /a/b.JPG?x=1 the query is cut, leaving /a/b.JPG, and JPG becomes jpg. For /a.b/c
            // the text after the last dot is b/c, which is cut at the slash to b. The method
            // returns null when there is no dot, and an empty string if anything throws.
            try {
                if (str.indexOf("?") > -1) {
                    str = str.substring(0, str.indexOf("?"));
                }
                if (str.lastIndexOf(".") == -1) {
                    return null;
                }
                String substring = str.substring(str.lastIndexOf(".") + 1);
                if (substring.indexOf("%") > -1) {
                    substring = substring.substring(0, substring.indexOf("%"));
                }

                return (substring.indexOf("/") > -1 ? substring.substring(0, substring.indexOf("/")) : substring).toLowerCase();
            } catch (Exception unused) {
                return "";
            }
        }

        /**
         * Opens the file in whatever app handles the MIME type found from its extension. If no app
         * can take it, the exception from startActivity is swallowed and the tap does nothing.
         */
        @OnClick({R.id.ll_watermark_doc})
        void onDocClick(View view) {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(getFileExtension(this.adapter.items.get(getAdapterPosition()).getPath()));
            intent.setDataAndType(Uri.fromFile(new File(this.adapter.items.get(getAdapterPosition()).getPath())), mimeTypeFromExtension);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                this.adapter.activity.startActivity(intent);
            } catch (Exception unused) {
            }
        }

        /**
         * Acts only on .jpg and .mp4 paths, which are also the only tiles whose preview image is
         * visible. The video player receives the file's last-modified time as a decimal string.
         */
        @OnClick({R.id.ivMedia})
        void onMediaClick(View view) {
            String path = this.adapter.items.get(getAdapterPosition()).getPath();
            if (path.endsWith(".jpg")) {
                ImagePreview.startPreview(this.adapter.activity, path, false);
            } else if (path.endsWith(".mp4")) {
                VideoActivity.start(this.adapter.activity, path, Long.toString(new File(path).lastModified()), true);
            }
        }

        /**
         * Unlike onDocClick(), this takes the MIME type from the extension of the file URI string
         * and sets no new-task flag. Any failure, including having no app for the type, is printed
         * and otherwise ignored.
         */
        @OnClick({R.id.ll_watermark_voice})
        void onVoiceClick(View view) {
            File file;
            System.out.println("ViewHolder.onVoiceClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                file = new File(this.adapter.items.get(getAdapterPosition()).getPath());
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                intent.setDataAndType(Uri.fromFile(file), mimeTypeFromExtension);
                this.adapter.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
