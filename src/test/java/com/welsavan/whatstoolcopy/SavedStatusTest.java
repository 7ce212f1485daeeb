/*
 * Tests the saved-files screen and the gallery that hosts it. Three files of different ages are
 * written into AppUtils.savedPath, and the lists fill asynchronously, so every test waits for an
 * adapter before reading the date sections. Rows are found by file name through the adapter's
 * section and relative positions, so no test depends on the order inside a group. Selection made
 * by a long press carries over from step to step within a test, which is why the looper is settled
 * between those clicks.
 */
package com.welsavan.whatstoolcopy;

import static com.welsavan.whatstoolcopy.TestSupport.await;
import static com.welsavan.whatstoolcopy.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.gallery.WhatsGalleryAdapter;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDeletePrompt;
import com.welsavan.whatstoolcopy.util.AppUtils;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.OwnGallary;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.SavedImageStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J14: the saved folder, grouped by date, with open, select, delete and share. */
@RunWith(RobolectricTestRunner.class)
public class SavedStatusTest {
    /**
     * One day in milliseconds; 24 * 3600_000 = 86,400,000 fits in an int, so the int product does
     * not overflow before it is widened to long.
     */
    private static final long DAY = 24 * 3600_000;

    /**
     * Offsets of 0 and 1000 ms and one of two days; the tests expect the first two in one date
     * group and the third in a group of its own.
     */
    private void saveThreeFiles() throws IOException {
        file(AppUtils.savedPath, "today1.jpg", 0);
        file(AppUtils.savedPath, "today2.jpg", 1000);
        file(AppUtils.savedPath, "earlier.jpg", 2 * DAY);
    }

    private RecyclerView savedList(SavedImageStory activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_View);
        // The adapter appears only once loading ends, so a non-null adapter marks the list as
        // ready, even when the folder is empty.
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** The row that shows the file with this name. */
    private View row(RecyclerView list, String name) {
        // Flat positions include section headers and footers, which hold no file, so they are
        // skipped before a position is mapped to a section and an item.
        WhatsGalleryAdapter adapter = (WhatsGalleryAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (!adapter.isHeader(position) && !adapter.isFooter(position)) {
                int section = adapter.getRelativePosition(position).section();
                int item = adapter.getRelativePosition(position).relativePos();
                if (adapter.groupedItems.get(section).get(item).getFile().getName().equals(name)) {
                    // Returns the bound row view, so clicks reach the listeners the adapter set on
                    // it.
                    return list.findViewHolderForAdapterPosition(position).itemView;
                }
            }
        }
        // Reached only when no item has this name, which includes an empty adapter.
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void savedFilesShowInDateGroupsAndOpen() throws IOException {
        saveThreeFiles();
        SavedImageStory activity = Robolectric.buildActivity(SavedImageStory.class).setup().get();
        RecyclerView list = savedList(activity);
        WhatsGalleryAdapter adapter = (WhatsGalleryAdapter) list.getAdapter();
        // Two sections: today1 and today2 together, and earlier alone.
        assertEquals(2, adapter.getSectionCount());
        assertEquals(2, adapter.getItemCount(0));
        assertEquals(1, adapter.getItemCount(1));
        // txt_noitem stays hidden once any file is listed; the empty-folder test checks the
        // reverse.
        assertEquals(View.GONE, activity.findViewById(R.id.txt_noitem).getVisibility());

        row(list, "today1.jpg").performClick();
        // Rows open the preview for a result, so the intent is read from the for-result queue, not
        // the plain started queue.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreview.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("fileuri").endsWith("today1.jpg"));
    }

    @Test
    public void aLongPressedFileCanBeDeletedOrShared() throws IOException {
        saveThreeFiles();
        SavedImageStory activity = Robolectric.buildActivity(SavedImageStory.class).setup().get();
        RecyclerView list = savedList(activity);
        // A long press starts selection with earlier.jpg chosen and shows the delete and share
        // actions; settling runs the posted UI updates before visibility is read.
        row(list, "earlier.jpg").performLongClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_delete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_share).getVisibility());

        // In selection mode, checking a row's box adds its file, so two files are chosen with
        // earlier.jpg first; the checkbox id is referenced through the appintro R class.
        row(list, "today1.jpg").findViewById(com.github.paolorotolo.appintro.R.id.checkbox).performClick();

        activity.findViewById(R.id.status_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Streams follow the order of selection: first the long-pressed file, then the checked
        // one.
        assertEquals(2, streams.size());
        assertTrue(streams.get(0).getPath().endsWith("earlier.jpg"));
        assertTrue(streams.get(1).getPath().endsWith("today1.jpg"));

        // the share ended that selection: a new long press chooses one file alone
        TestSupport.settle();
        // Only today2.jpg is selected now, so the delete must remove it and leave the other two
        // files.
        row(list, "today2.jpg").performLongClick();
        TestSupport.settle();
        activity.findViewById(R.id.status_delete).performClick();
        // Delete opens AttachmentDeletePrompt with a plain start, and its yes button removes the
        // file.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(AttachmentDeletePrompt.class, prompt).setup().get()
                .findViewById(R.id.attachment_yes_delete).performClick();
        assertFalse(new File(AppUtils.savedPath, "today2.jpg").exists());
        assertTrue(new File(AppUtils.savedPath, "today1.jpg").exists());
        assertTrue(new File(AppUtils.savedPath, "earlier.jpg").exists());
    }

    @Test
    public void anEmptyFolderShowsNoItems() {
        SavedImageStory activity = Robolectric.buildActivity(SavedImageStory.class).setup().get();
        savedList(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_noitem).getVisibility());
    }

    @Test
    public void leavingTheGalleryBeforeItsLoadEndsIsSafe() throws IOException {
        saveThreeFiles();
        List<Runnable> loads = new ArrayList<>();
        // Background loads are captured instead of run, so the activity can be destroyed while
        // they are still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<OwnGallary> gallery = Robolectric.buildActivity(OwnGallary.class).setup();
        gallery.pause().stop().destroy();
        // They run only after destroy; the test passes if delivering their results to the dead
        // screen throws nothing.
        loads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper(); // their results arrive after the screen is gone
        assertTrue(gallery.get().isDestroyed());
    }

    @Test
    public void galleryShowsTwoTabsOfSavedFiles() throws IOException {
        saveThreeFiles();
        OwnGallary activity = Robolectric.buildActivity(OwnGallary.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Two tabs, and the list found first fills with the same two date sections the saved
        // screen shows.
        assertEquals(2, tabs.getTabCount());
        RecyclerView list = activity.findViewById(R.id.recycler_View);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, ((WhatsGalleryAdapter) list.getAdapter()).getSectionCount());
    }
}
