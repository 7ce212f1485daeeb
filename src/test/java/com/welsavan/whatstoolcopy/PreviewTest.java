/*
 * Drives the image preview and the video player, following each action into the screen it opens:
 * save goes through the AttachmentDownload prompt to DownloadSuccessfully, share goes to a
 * chooser, posting goes through PostWA_Status to a send intent, and delete goes through a
 * confirmation result. Every step reads the next started intent off an activity's shadow. The
 * steps must therefore run in order, and each must take the intent it caused before the next
 * click. Source files are made in AppUtils.deletedPath, and copies are checked in
 * AppUtils.savedPath.
 */
package com.welsavan.whatstoolcopy;

import static com.welsavan.whatstoolcopy.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDownload;
import com.welsavan.whatstoolcopy.updated_ui_prompt.DownloadSuccessfully;
import com.welsavan.whatstoolcopy.updated_ui_prompt.PostWA_Status;
import com.welsavan.whatstoolcopy.updated_ui_prompt.VideoCompletedPrompt;
import com.welsavan.whatstoolcopy.util.AppUtils;
import com.welsavan.whatstoolcopy.whatsappstatus.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;

/** J9 image preview and J10 video player, through the prompts they open. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * The application Robolectric created for this test, used to build explicit intents and read
     * string resources.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Removes and returns the oldest started intent not yet read, or null when none is left, so
     * two calls after one action read two different starts.
     */
    private Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the AttachmentDownload prompt that activity started and presses its save button. */
    private AttachmentDownload save(Activity activity) {
        // The prompt is built from the exact intent the activity started, so it gets the app's
        // extras; setup runs create, start and resume, so the save button is laid out and
        // clickable.
        AttachmentDownload prompt = Robolectric.buildActivity(AttachmentDownload.class, started(activity)).setup().get();
        prompt.findViewById(R.id.attachment_download_save).performClick();
        return prompt;
    }

    @Test
    public void previewSavesDeletesSharesAndPostsAsStatus() throws IOException {
        // Offset 0 in the deleted folder; the later checks match the copy, share stream and post
        // stream by the name a.jpg.
        File image = file(AppUtils.deletedPath, "a.jpg", 0);
        Intent intent = new Intent(context, ImagePreview.class).putExtra("fileuri", image.getPath());
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, intent).setup().get();

        preview.findViewById(R.id.download).performClick();
        // The download click queued the prompt; save opens it and confirms, and started then reads
        // what the prompt itself opened.
        Intent done = started(save(preview));
        assertTrue(new File(AppUtils.savedPath, "a.jpg").exists());
        assertEquals(DownloadSuccessfully.class.getName(), done.getComponent().getClassName());
        // The success screen receives the path of the copy in savedPath, not the source path.
        assertEquals(new File(AppUtils.savedPath, "a.jpg").getPath(), done.getStringExtra("_file_path"));

        preview.findViewById(R.id.share).performClick();
        Intent chooser = started(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT; only the name suffix is
        // checked, so the URI form does not matter.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));

        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper runs
        preview.findViewById(R.id.set_as_status).performClick();
        // The set-as-status click queued PostWA_Status, and building it from that intent carries
        // the same file to the posting screen.
        PostWA_Status post = Robolectric.buildActivity(PostWA_Status.class, started(preview)).setup().get();
        post.findViewById(R.id.rl_post_status).performClick();
        Intent send = started(post);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));

        preview.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation with startActivityForResult; the test answers RESULT_OK
        // directly instead of building the prompt, which delivers the answer to the preview.
        ShadowActivity.IntentForResult confirm = shadowOf(preview).getNextStartedActivityForResult();
        shadowOf(preview).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertFalse(image.exists());
        // After the file is removed, the preview passes RESULT_OK to its own caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void videoPlaysOffersWatchAgainAndSaves() throws IOException {
        File video = file(AppUtils.deletedPath, "v.mp4", 0);
        // The player takes its path from the "video" extra, while the image preview reads
        // "fileuri".
        Intent intent = new Intent(context, VideoActivity.class).putExtra("video", video.getPath());
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals(video.getPath(), shadowVideo.getVideoPath());
        // The shadow is in START right after setup, so playback begins without any click.
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        // Moving away from position 0 lets the check after the prompt show that watching again
        // rewinds, instead of leaving the position where it was.
        videoView.seekTo(5000);
        // Completion is fired by hand as the end of playback, and the player answers by opening
        // VideoCompletedPrompt for a result.
        shadowVideo.getOnCompletionListener().onCompletion(null);
        ShadowActivity.IntentForResult ended = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(VideoCompletedPrompt.class.getName(), ended.intent.getComponent().getClassName());
        // RESULT_OK from the prompt is the watch-again choice: position 0, state START, and the
        // player stays open.
        shadowOf(player).receiveResult(ended.intent, Activity.RESULT_OK, null);
        assertEquals(0, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        assertFalse(player.isFinishing());

        player.findViewById(R.id.btn_save).performClick();
        assertEquals(DownloadSuccessfully.class.getName(), started(save(player)).getComponent().getClassName());
        assertTrue(new File(AppUtils.savedPath, "v.mp4").exists());

        // the file is gone by the next save: the copy fails, and says so
        assertTrue(video.delete() && new File(AppUtils.savedPath, "v.mp4").delete());
        // Drops intents still queued from earlier steps, so the null check below sees only what
        // the failed save started.
        shadowOf(player).clearNextStartedActivities();
        player.findViewById(R.id.btn_save).performClick();
        AttachmentDownload failed = save(player);
        // With the source gone, the copy shows the download_fail toast and opens no success
        // screen.
        assertEquals(context.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
        assertNull(started(failed));

        shadowOf(context).checkActivities(true); // WhatsApp is not installed here
        player.findViewById(R.id.btn_post).performClick();
        PostWA_Status post = Robolectric.buildActivity(PostWA_Status.class, started(player)).setup().get();
        post.findViewById(R.id.rl_post_status).performClick();
        // Without a resolvable target package, posting shows this toast.
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
    }
}
