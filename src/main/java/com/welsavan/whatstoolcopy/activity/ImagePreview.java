/*
 * Shows one image file full-screen and offers delete, share, download and set-as-status actions on
 * it. Callers open it through startPreview or startPreviewForResult, which put the path under
 * "fileuri" and the status flag under "toolbarSharestaus". initViews reads those extras back,
 * hides controls according to them and loads the file with Picasso. Deleting is a two-step round
 * trip: onDelete starts a confirmation screen with request code 600, and only a RESULT_OK reply in
 * onActivityResult removes the file and returns RESULT_OK to this screen's caller. The static
 * shouldFinish flag lets other code close this screen the next time it resumes.
 */
package com.welsavan.whatstoolcopy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.squareup.picasso.Picasso;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.status.util.MediaDeleter;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDownload;
import com.welsavan.whatstoolcopy.updated_ui_prompt.ChatMessageDeleteActivity;
import com.welsavan.whatstoolcopy.updated_ui_prompt.PostWA_Status;

import java.io.File;
import java.util.ArrayList;

public class ImagePreview extends BaseActivity {

    /**
     * Set from outside to close the preview. onResume checks it, clears it and finishes, so
     * setting it once closes only the first instance that resumes afterwards.
     */
    public static boolean shouldFinish;

    @BindView(R.id.image)

    XuanImageView image;
    @BindView(R.id.text_header)
    TextView textViewHeader;

    @BindView(R.id.del_option)
    LinearLayout del_option;

    @BindView(R.id.share)
    ImageView imageViewShare;

    @BindView(R.id.set_as_status)
    ImageView imageViewSetAsStatus;

    /**
     * Path of the shown image, taken from the "fileuri" extra. Delete, share, download and
     * set-as-status all act on it, and it stays null if the extra is absent.
     */
    private String filePath;

    /**
     * True when opened with the status flag set; set-as-status and share are then hidden.
     */
    private boolean fromStatus;

    /**
     * Read from the "boolean_videogallery" extra, which neither start helper puts in, so it stays
     * false unless a caller adds it. When true, the delete row is hidden.
     */
    private boolean isVideoGallery = false;

    private Unbinder unbinder;


    /**
     * Passes the path under the "username" key with file_type "preview". Request code 600 is what
     * onActivityResult matches before it removes the file.
     */
    private void startDeleteActivity(String path) {
        Intent intent = new Intent(this, ChatMessageDeleteActivity.class);
        intent.putExtra("file_type", "preview");
        intent.putExtra("username", path);
        startActivityForResult(intent, 600);
    }

    public static void shareImage(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Share..."));
    }

    public static void startPreview(Activity activity, String filePath, boolean fromStatus) {
        Intent intent = new Intent(activity, ImagePreview.class);
        intent.putExtra("fileuri", filePath);
        intent.putExtra("toolbarSharestaus", fromStatus);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as startPreview but with request code 1990, so the caller can receive
     * the RESULT_OK that onActivityResult sets after a delete.
     */
    public static void startPreviewForResult(Activity activity, String filePath, boolean fromStatus) {
        Intent intent = new Intent(activity, ImagePreview.class);
        intent.putExtra("fileuri", filePath);
        intent.putExtra("toolbarSharestaus", fromStatus);
        activity.startActivityForResult(intent, 1990);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview;
    }

    @Override
    public void initViews() {

        // Binding must come first: the view fields used below are null until ButterKnife.bind
        // fills them.
        unbinder = ButterKnife.bind(this);
        image.setDoubleTapScaleRunnableDelay(60000);

        Intent intent = getIntent();
        if (intent != null) {
            this.filePath = intent.getStringExtra("fileuri");
            this.fromStatus = intent.getBooleanExtra("toolbarSharestaus", false);
            isVideoGallery = intent.getExtras().getBoolean("boolean_videogallery");
        }
        if (this.fromStatus) {
            this.imageViewSetAsStatus.setVisibility(View.GONE);
            this.imageViewShare.setVisibility(View.GONE);
        }

        if (isVideoGallery) {
            del_option.setVisibility(View.GONE);
        } else {
            del_option.setVisibility(View.VISIBLE);
        }

        // With no path, the header text and image keep whatever the layout defines.
        if (this.filePath != null) {
            this.textViewHeader.setText(getResources().getString(R.string.image_preview));
            Picasso.get().load(new File(this.filePath)).into(this.image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The MediaStore record is removed together with the file on disk.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            File file = new File(filePath);
            MediaDeleter.deleteMedia(getContentResolver(), new File(this.filePath));
            file.delete();
            // RESULT_OK reaches a caller that used startPreviewForResult. The toast still shows
            // after finish because finish only schedules the close.
            setResult(RESULT_OK);
            finish();
            Toast.makeText(this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
        }
    }

    @butterknife.OnClick({R.id.pri_back})
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @butterknife.OnClick({R.id.delete})
    void onDelete(View view) {
        startDeleteActivity(this.filePath);
    }

    @Override
    protected void onDestroy() {


        // unbinder stays null if initViews never ran, so this check avoids unbinding nothing on an
        // early destroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();

    }

    @butterknife.OnClick({R.id.download})
    void onDownload(View view) {

        // The download screen gets the single path plus a one-element list holding "NA", and
        // "className" identifies this screen as the sender.
        Intent intent = new Intent(this, AttachmentDownload.class);
        intent.putExtra("className", "ImagePreview");
        intent.putExtra("fileUriImage", filePath);
        ArrayList<String> fileUriImageList = new ArrayList<>();
        fileUriImageList.add("NA");
        intent.putStringArrayListExtra("fileUriImageList", fileUriImageList);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinish) {
            shouldFinish = false;
            finish();
        }
    }

    @butterknife.OnClick({R.id.set_as_status})
    void onSetAsStatus(View view) {

        Intent intent = new Intent(this, PostWA_Status.class);
        intent.putExtra(PostWA_Status.KEY_FILEPATH, filePath);
        startActivity(intent);

    }

    @butterknife.OnClick({R.id.share})
    void onShareClick(View view) {
        shareImage(this, Uri.fromFile(new File(this.filePath)));
    }
}
