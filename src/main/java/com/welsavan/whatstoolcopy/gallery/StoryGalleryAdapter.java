/*
 * Shows status files as a grid of thumbnails and opens the matching viewer when one is tapped.
 * Each bind picks the loader by file suffix: ".mp4" files show the play overlay, and every other
 * file is loaded as an image. A tap is sent to openMedia, which starts ImagePreview for ".jpg" and
 * VideoActivity for ".mp4", and ignores any other file. The list comes only from setFiles, and
 * until then the grid is empty.
 */
package com.welsavan.whatstoolcopy.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.loader.handler.StoragePaths;
import com.welsavan.whatstoolcopy.whatsappstatus.video.VideoActivity;

import java.io.File;
import java.util.List;

public class StoryGalleryAdapter extends RecyclerView.Adapter<StoryGalleryAdapter.GalleryViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy. It stays null until setFiles is called.
     */
    private List<File> files;

    public StoryGalleryAdapter(Context context) {
        // The status tabs retain this adapter across a rotation, so it keeps no activity; a tap
        // starts the viewer from the tapped view's own screen.
        this.context = context.getApplicationContext();
    }

    private void openMedia(File file, int position, View v) {
        // The suffix test is case-sensitive and uses the whole path, so "a.JPG" or "clip.MP4"
        // matches neither branch and the tap does nothing.
        if (file.getAbsolutePath().endsWith(".jpg")) {
            Intent intent = new Intent(v.getContext(), ImagePreview.class);
            intent.putExtra("position", position);
            // Uri.parse of a plain path gives a URI without a scheme. Both the "fileuri" and
            // "edit_image" extras carry this same string.
            intent.putExtra("fileuri", Uri.parse(file.getAbsolutePath()).toString());
            intent.putExtra("edit_image", Uri.parse(file.getAbsolutePath()).toString());
            v.getContext().startActivity(intent);
        } else if (file.getAbsolutePath().endsWith(".mp4")) {
            Intent intent = new Intent(v.getContext(), VideoActivity.class);
            intent.putExtra("video", Uri.parse(file.getAbsolutePath()).toString());
            // The last-modified time in epoch milliseconds, as a decimal string. File.lastModified
            // returns 0 if the file is gone, so the extra would be "0".
            intent.putExtra("timedate", String.valueOf(file.getAbsoluteFile().lastModified()));
            intent.putExtra("calling_activity", "DashboardStoriesAdapter");
            v.getContext().startActivity(intent);
        }
    }

    /**
     * The file and position are captured when the row is bound, so the listener opens whatever
     * that row showed at that moment.
     */
    private View.OnClickListener createClickListener(File file, int position) {
        return v -> {

            openMedia(file, position, v);
        };
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Videos go through StoragePaths' Picasso with a "PREFIX:path" string. Images go through
        // the shared Picasso.get() with a File.
        if (files.get(position).getAbsoluteFile().getName().endsWith(".mp4")) {
            StoragePaths.getPicasso(context).load(StoragePaths.PREFIX + ":" + files.get(position).getAbsoluteFile().getPath()).into(holder.imageView);
            holder.playOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.playOverlay.setVisibility(View.GONE);
            RequestCreator requestCreator = Picasso.get().load(new File(files.get(position).getAbsoluteFile().getPath()));
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(holder.imageView);
        }

        // A new listener is set on every bind, so a recycled view never opens the file it showed
        // before.
        holder.imageView.setOnClickListener(createClickListener(files.get(position), position));
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_both, parent, false);
        return new GalleryViewHolder(view);
    }

    public void setFiles(List<File> files) {
        this.files = files;
        // Redraws every row, because no finer change information is kept between lists.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first setFiles call there are no rows, rather than a null dereference.
        return this.files != null ? this.files.size() : 0;
    }

    /**
     * Looks up the image and the overlay once per inflated view, so binding only sets their
     * content and visibility.
     */
    static class GalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private LinearLayout playOverlay;

        GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.galleryImage);
            playOverlay = itemView.findViewById(R.id.videoplay_bg);
        }
    }
}
