/*
 * Plays one video file and offers actions on it, each of which hands the path to another screen.
 * Two screens answer through onActivityResult. The end-of-playback prompt decides between
 * replaying and closing, and the delete prompt gates the actual removal. The path field is set
 * once in initViews and shared by every action.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.status.util.MediaDeleter;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDownload;
import com.welsavan.whatstoolcopy.updated_ui_prompt.ChatMessageDeleteActivity;
import com.welsavan.whatstoolcopy.updated_ui_prompt.PostWA_Status;
import com.welsavan.whatstoolcopy.updated_ui_prompt.VideoCompletedPrompt;
import com.welsavan.whatstoolcopy.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the video named by the "video" extra. At its end VideoCompletedPrompt offers to watch it
 * again. The video can be saved, deleted, shared and posted as a status.
 */
public class VideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Distinct request codes let onActivityResult tell the completion prompt from the delete
     * prompt.
     */
    private static final int REQUEST_PLAY_COMPLETED = 700;
    private static final int REQUEST_DELETE = 701;

    private VideoView videoView;
    private String path;

    /**
     * @param fromDeletedMedia true when opened from the deleted media list
     */
    public static void start(Activity activity, String path, String lastModified, boolean fromDeletedMedia) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("video", path);
        intent.putExtra("timedate", lastModified);
        intent.putExtra("calling_activity", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initViews() {
        path = getIntent().getStringExtra("video");
        videoView = findViewById(R.id.video_view);
        // Attaching the listener before start means the end of even the first playback reaches
        // onCompletion.
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        // The delete button removes nothing itself. It opens ChatMessageDeleteActivity and waits
        // for its answer under REQUEST_DELETE.
        findViewById(R.id.btn_delete).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ChatMessageDeleteActivity.class).putExtra("file_type", "videoActivity"), REQUEST_DELETE));
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
        findViewById(R.id.btn_post).setOnClickListener(v -> post());
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Every finished playback opens the prompt, so each replay also ends with it.
        startActivityForResult(new Intent(this, VideoCompletedPrompt.class), REQUEST_PLAY_COMPLETED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLAY_COMPLETED) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK replays the video from position 0.
                videoView.seekTo(0);
                videoView.start();
            } else {
                // Any other result, including RESULT_CANCELED from backing out of the prompt,
                // closes the player.
                finish();
            }
        } else if (requestCode == REQUEST_DELETE && resultCode == RESULT_OK) {
            // Reached only on RESULT_OK from the delete prompt. Any other answer leaves both the
            // file and the screen as they are.
            MediaDeleter.deleteMedia(getContentResolver(), new File(path));
            // RESULT_OK tells an activity that started this one for a result that deletion was
            // carried out.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void save() {
        Intent intent = new Intent(this, AttachmentDownload.class);
        intent.putExtra("className", "VideoActivity");
        // The source path and AppUtils.savedPath as the destination are handed to
        // AttachmentDownload; nothing is copied here.
        intent.putExtra("fileUriImage", path);
        intent.putExtra("copypath", AppUtils.savedPath);
        startActivity(intent);
    }

    private void post() {
        ArrayList<String> paths = new ArrayList<>();
        // A one-element list is used because the KEY_FILEPATH_VIDEO extra is a string list.
        paths.add(path);
        startActivity(new Intent(this, PostWA_Status.class).putStringArrayListExtra(PostWA_Status.KEY_FILEPATH_VIDEO, paths));
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(intent, "Share..."));
    }
}
