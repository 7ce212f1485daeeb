/*
 * Runs MediaDetectorService against files created under the AppUtils folders, then browses and
 * deletes recovered files in RestoreMediaActivity. The service is expected to keep a copy of each
 * watched file in reservedPath. Once an original is gone, it should move the copy to deletedPath
 * and post a notification. The browsing tests fill deletedPath directly and check which tile lists
 * which files, their order, select-all and deleting through AttachmentDeletePrompt.
 */
package com.welsavan.whatstoolcopy;

import static com.welsavan.whatstoolcopy.TestSupport.await;
import static com.welsavan.whatstoolcopy.TestSupport.file;
import static com.welsavan.whatstoolcopy.TestSupport.settle;
import static com.welsavan.whatstoolcopy.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.RestoreMediaActivity;
import com.welsavan.whatstoolcopy.adapter.MediaAdapter;
import com.welsavan.whatstoolcopy.fragment.MediaFragment;
import com.welsavan.whatstoolcopy.service.MediaDetectorService;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDeletePrompt;
import com.welsavan.whatstoolcopy.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.IOException;

/** J7 keeps copies of WhatsApp media and J8 browses the deleted ones. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecoveryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesMediaAndMovesTheCopyOfADeletedOriginal() throws IOException {
        File image = file(AppUtils.imagesPath, "a.jpg", 0);
        file(AppUtils.videosPath, "v.mp4", 0);
        // The service is created, then given one start command with flags 0 and start id 1.
        ServiceController<MediaDetectorService> service = Robolectric.buildService(MediaDetectorService.class).create().startCommand(0, 1);
        // Both originals must have copies in reservedPath before the image is deleted.
        await(() -> new File(AppUtils.reservedPath, "a.jpg").exists() && new File(AppUtils.reservedPath, "v.mp4").exists());

        assertTrue(image.delete());
        // A second start command, with id 2, runs after the original image is gone.
        service.startCommand(0, 2);
        // The first move copies into the new deleted folder, then removes the kept copy.
        await(() -> new File(AppUtils.deletedPath, "a.jpg").exists() && !new File(AppUtils.reservedPath, "a.jpg").exists());
        // The video's original still exists, so its copy must stay where it is.
        assertFalse(new File(AppUtils.deletedPath, "v.mp4").exists());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected.
        await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        service.destroy();
    }

    @Test
    public void copiesNothingWithMediaRecoveryOff() throws IOException {
        // Switched off before the service starts, so the first start command already sees it.
        new PrefsManager(context).setMediaRecoveryEnabled(false);
        file(AppUtils.imagesPath, "a.jpg", 0);
        Robolectric.buildService(MediaDetectorService.class).create().startCommand(0, 1);
        settle();
        assertFalse(new File(AppUtils.reservedPath, "a.jpg").exists());
    }

    /**
     * Clicks a tile, waits until MediaFragment fills container_media, and returns the list inside
     * it.
     */
    private RecyclerView openTile(ActivityController<RestoreMediaActivity> controller, int tile) {
        RestoreMediaActivity activity = controller.get();
        activity.findViewById(tile).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_media) instanceof MediaFragment);
        return activity.findViewById(R.id.mRecyclerView);
    }

    private String nameAt(RecyclerView list, int position) {
        // Takes the adapter item's path and reduces it to the file name.
        return new File(((MediaAdapter) list.getAdapter()).getItem(position).getPath()).getName();
    }

    @Test
    public void browsesDeletedImagesAndDeletesTheChosenOnes() throws IOException {
        // The file made with 60_000 is expected to list after the one made with 0.
        file(AppUtils.deletedPath, "old.jpg", 60_000);
        file(AppUtils.deletedPath, "new.jpg", 0);
        file(AppUtils.deletedPath, "clip.mp4", 0);
        file(AppUtils.deletedPath, "notes.pdf", 0);
        ActivityController<RestoreMediaActivity> controller = Robolectric.buildActivity(RestoreMediaActivity.class).setup();
        // All five tiles are shown even though only images, a video and a document exist.
        for (int tile : new int[]{R.id.img_allfiles, R.id.img_imagess, R.id.img_videos, R.id.img_voice, R.id.img_documents}) {
            assertEquals(View.VISIBLE, controller.get().findViewById(tile).getVisibility());
        }

        RecyclerView list = openTile(controller, R.id.img_imagess);
        // Only the two .jpg files appear under the images tile.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("new.jpg", nameAt(list, 0));
        assertEquals("old.jpg", nameAt(list, 1));

        // A touch with true on row 0 starts selection, and the chk item then extends it to every
        // row.
        touch(list, 0, true);
        MediaFragment fragment = (MediaFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container_media);
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.chk));
        settle();
        // Each row must show a checked box and the visible selection overlay.
        for (int i = 0; i < 2; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
            assertEquals(View.VISIBLE, row.findViewById(R.id.layout_Selected).getVisibility());
        }

        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        // The delete item starts AttachmentDeletePrompt. The test builds that activity from the
        // recorded intent and confirms there.
        Intent prompt = shadowOf(controller.get()).getNextStartedActivity();
        AttachmentDeletePrompt deletePrompt = Robolectric.buildActivity(AttachmentDeletePrompt.class, prompt).setup().get();
        deletePrompt.findViewById(R.id.attachment_yes_delete).performClick();
        // Only the selected images are removed; the video and the document stay.
        assertFalse(new File(AppUtils.deletedPath, "old.jpg").exists());
        assertFalse(new File(AppUtils.deletedPath, "new.jpg").exists());
        assertTrue(new File(AppUtils.deletedPath, "clip.mp4").exists());
        assertTrue(new File(AppUtils.deletedPath, "notes.pdf").exists());

        // Resuming reloads the list, which is then expected to be empty.
        controller.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void docsListTheFilesWithNoMediaEnding() throws IOException {
        // The documents tile is expected to show only the file whose ending is none of the image,
        // audio or video ones.
        file(AppUtils.deletedPath, "a.jpg", 0);
        file(AppUtils.deletedPath, "b.mp3", 0);
        file(AppUtils.deletedPath, "notes.pdf", 0);
        RecyclerView list = openTile(Robolectric.buildActivity(RestoreMediaActivity.class).setup(), R.id.img_documents);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("notes.pdf", nameAt(list, 0));
    }
}
