/*
 * Copies a media file or a list of files when the user confirms, then opens DownloadSuccessfully
 * for the copied file. onCreate reads the copy target, the caller name, a single path and a path
 * list from the intent, and the save button branches on the caller name. "ImagePreview" and
 * "GalleryAdapterWhats" copy with Commons IO into AppUtils.savedPath, while "VideoActivity" goes
 * through copyRecursive into copyPath. copyFile, reached through copyRecursive, writes with file
 * channels and records a newly saved video in PrefsManager. initViews must run before any copy,
 * because it creates that PrefsManager.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.util.AppUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class AttachmentDownload extends BaseActivity {

    @BindView(R.id.tv_attachmentdownload_save)
    TextView saveGallery;
    @BindView(R.id.nativeAds)
    FrameLayout nativeAds;
    @BindView(R.id.attachment_download_save)
    RelativeLayout saveToGallery;
    @BindView(R.id.attachment_download_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.attachment_download_cancel)
    RelativeLayout cancel;
    private Unbinder unbinder;
    /**
     * Single source path, used by the ImagePreview and VideoActivity branches.
     */
    private String imageFileUri;
    /**
     * Destination folder for the VideoActivity branch only.
     */
    private String copyPath;
    /**
     * Source paths for the GalleryAdapterWhats branch only.
     */
    private ArrayList<String> imageFileUriList;

    private String callerClassName;

    /**
     * Created in initViews; copyFile writes the saved flags through it.
     */
    private PrefsManager mediaStateStore;

    @Override
    public int getLayoutId() {

        return R.layout.activity_attachment_download;
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        mediaStateStore = new PrefsManager(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        copyPath = getIntent().getStringExtra("copypath");
        callerClassName = getIntent().getStringExtra("className");
        imageFileUri = getIntent().getStringExtra("fileUriImage");
        imageFileUriList = getIntent().getStringArrayListExtra("fileUriImageList");

        // A caller name that matches none of the three branches copies nothing and just closes.
        saveToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved file that DownloadSuccessfully offers to open; null when nothing was saved.
                File savedFile = null;
                if (callerClassName.equalsIgnoreCase("ImagePreview")) {
                    // The destination folder is AppUtils.savedPath, UnSeenMode/Media under external storage.
                    File dest = new File(AppUtils.savedPath, FilenameUtils.getName(imageFileUri));
                    File source = new File(imageFileUri);
                    try {
                        FileUtils.copyFile(source, dest);
                        savedFile = dest;
                        showToast(getResources().getString(R.string.saved_to_gallery));
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.download_fail));
                    }
                } else if (callerClassName.equalsIgnoreCase("VideoActivity")) {
                    // overwriteExisting is false here, so a file that already exists under that
                    // name is still rewritten but shows the "already saved" notice.
                    if (copyRecursive(imageFileUri, copyPath, false)) {
                        // Rebuilds the destination copyRecursive uses for a single file: source
                        // "/a/clip.mp4" with copyPath "/x" gives "/x/clip.mp4". For a directory
                        // source this names the copied directory.
                        savedFile = new File(copyPath, new File(imageFileUri).getName());
                    } else {
                        showToast(getResources().getString(R.string.download_fail));
                    }
                } else if (callerClassName.equalsIgnoreCase("GalleryAdapterWhats")) {

                    // Each file is tried on its own, and a failure shows the fail toast and moves
                    // on. savedFile ends as the last file that did copy, so with three paths where
                    // only the second fails, the third's copy is the one opened.
                    for (int i = 0; i < imageFileUriList.size(); i++) {

                        File fileBackup = new File(imageFileUriList.get(i));
                        File dest = new File(AppUtils.savedPath, fileBackup.getName());
                        try {
                            FileUtils.copyFile(fileBackup, dest);
                            savedFile = dest;
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast(getResources().getString(R.string.download_fail));
                        }
                    }

                }
                // Only when something was saved; it follows any "already saved" toast shown above.
                if (savedFile != null) {
                    showToast(getResources().getString(R.string.saved_to_gallery));
                    startActivity(new Intent(AttachmentDownload.this, DownloadSuccessfully.class).putExtra("_file_path", savedFile.getPath()));
                }
                finish();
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
     * Copy a file/directory to the given destination path.
     *
     * @param fromFilename      Filename of file/directory to be copied
     * @param toDirectoryPath   Destination directory
     * @param overwriteExisting When true, no notice is shown if the destination file already exists
     * @return whether every file was copied
     */
    private boolean copyRecursive(String fromFilename, String toDirectoryPath, boolean overwriteExisting) {
        // Starts true and is ANDed with each child's result, so one failed file anywhere in a tree
        // makes the whole call return false while the remaining children are still copied.
        boolean copied = true;
        try {

            File root = new File(fromFilename);
            // The source's own name is appended to the target folder, so a directory "/a/dir"
            // copied to "/x" becomes "/x/dir". Its child "v.mp4" is then copied with "/x/dir" as
            // the target and ends at "/x/dir/v.mp4".
            File dest = new File(toDirectoryPath, root.getName());

            if (root.isDirectory()) {
                // File.list returns null when the directory cannot be read; the exception that
                // follows is caught below and turns into false.
                for (String child : root.list()) {
                    File childFile = new File(root, child);
                    String from = childFile.getPath();
                    String to = dest.getPath();
                    copied &= copyRecursive(from, to, overwriteExisting);

                    System.out.println("my video dir if " + from + " " + to);
                }
            } else {
                copyFile(root, dest, overwriteExisting);
                System.out.println("my video dir else " + root.getPath() + " " + dest.getPath());
            }
        } catch (Exception e) {
            System.out.println("qsdafqhakj " + e);
            e.printStackTrace();
            copied = false;
        }
        return copied;

    }

    /**
     * Copies one file's bytes to destinationFile, creating missing parent folders first; an
     * IOException from opening, transferring or closing reaches the caller.
     */
    public void copyFile(final File source, final File destinationFile, final boolean overwriteExisting) throws IOException {
        if (!destinationFile.getParentFile().exists()) destinationFile.getParentFile().mkdirs();
        System.out.println("MY LOG CHECK 01");

        // Taken before the copy, because once the output stream is opened the destination exists.
        final boolean isNew = !destinationFile.exists();

        FileChannel sourceChannel = null;
        FileChannel destination = null;
        try {
            System.out.println("MY LOG CHECK 03");


            sourceChannel = new FileInputStream(source).getChannel();
            // FileOutputStream without append truncates an existing destination, so an existing
            // file is rewritten whatever overwriteExisting says.
            destination = new FileOutputStream(destinationFile).getChannel();
            // Moves sourceChannel.size() bytes into the destination starting at position 0, in one
            // transferFrom call.
            destination.transferFrom(sourceChannel, 0, sourceChannel.size());

        } finally {
            // Channels are closed in finally so they are released even when the transfer throws.
            if (sourceChannel != null) {
                sourceChannel.close();
                System.out.println("MY LOG CHECK 04");
            }
            if (destination != null) {
                System.out.println("MY LOG CHECK 05");
                destination.close();
            }
        }

        // The saved flags and the toast are set only for a new file, once its bytes are copied;
        // a copy that throws sets neither.
        if (isNew) {
            System.out.println("MY LOG CHECK 02" + " ggfahsdgfahj " + destinationFile.getPath());

            mediaStateStore.setVideoSaved(true);
            mediaStateStore.setSavedListChanged(true);
            Toast.makeText(AttachmentDownload.this, getResources().getString(R.string.saved_video_toast), Toast.LENGTH_LONG).show();

        } else {
            System.out.println("MY LOG CHECK override");
            if (!overwriteExisting) {
                Toast.makeText(AttachmentDownload.this, "This video is already saved ", Toast.LENGTH_LONG).show();

            }
        }
    }

}
