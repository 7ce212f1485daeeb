/*
 * Covers the status viewer, the boot receiver, the periodic status alarm and the single-image
 * screen. Before each test, four files are written into StatusFileUtils.STATUS_DIR with offsets of
 * one, two and forty-eight hours, and the assertions expect old.jpg to be left out as too old. The
 * viewer test opens FirstActivity with the notification's extra, waits for the status fragment and
 * both tab lists, then taps rows and reads the intents they start. The receiver tests call
 * onReceive directly and inspect the services, alarm, notification and observer that Robolectric
 * recorded.
 */
package com.welsavan.whatstoolcopy;

import static com.welsavan.whatstoolcopy.TestSupport.await;
import static com.welsavan.whatstoolcopy.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.FirstActivity;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.activity.SplashActivity;
import com.welsavan.whatstoolcopy.fragment.ImageStatusFragment;
import com.welsavan.whatstoolcopy.fragment.VideoStatusFragment;
import com.welsavan.whatstoolcopy.receiver.BootCompletedReceiver;
import com.welsavan.whatstoolcopy.receiver.StatusCalculation;
import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.service.MediaDetectorService;
import com.welsavan.whatstoolcopy.status.StatusFileUtils;
import com.welsavan.whatstoolcopy.status.helper.StatusNotifier;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.SingleImageActivity;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.StoryImageFragment;
import com.welsavan.whatstoolcopy.whatsappstatus.video.VideoActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** J11 status viewer, J12 status alerts and J13 the notified status image. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * One hour in milliseconds, the unit for the status file offsets.
     */
    private static final long HOUR = 3600_000;
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void statuses() throws IOException {
        // s1 is an hour older than s2, so s2 is the newest image; the list order and the
        // notification text below both rely on that.
        file(StatusFileUtils.STATUS_DIR, "s1.jpg", 2 * HOUR);
        file(StatusFileUtils.STATUS_DIR, "s2.jpg", HOUR);
        // Forty-eight hours old, so it is missing from every list and notification below.
        file(StatusFileUtils.STATUS_DIR, "old.jpg", 48 * HOUR);
        file(StatusFileUtils.STATUS_DIR, "v1.mp4", HOUR);
    }

    /**
     * Tab pages are child fragments of StoryImageFragment; the page of the given class is matched
     * with isInstance, and its all_post list is returned, so the pages must already have views.
     */
    private RecyclerView tab(StoryImageFragment stories, Class<? extends Fragment> type) {
        for (Fragment page : stories.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView().findViewById(R.id.all_post);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads the started queue right after the click, so each call returns only what that tap
     * opened.
     */
    private Intent tap(FirstActivity activity, RecyclerView list, int position) {
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.galleryImage).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void viewerListsTodaysStatusesInTwoTabsAndOpensThem() throws IOException {
        // Launched with EXTRA_FROM_CLICK, as the notification's intent is; with it, the activity
        // shows StoryImageFragment and the subtitle checked below.
        Intent launch = new Intent(context, FirstActivity.class).putExtra(StatusNotifier.EXTRA_FROM_CLICK, true);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_status) instanceof StoryImageFragment);
        StoryImageFragment stories = (StoryImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_status);
        RecyclerView images = tab(stories, ImageStatusFragment.class);
        RecyclerView videos = tab(stories, VideoStatusFragment.class);
        // Two images, s1 and s2, and one video, v1; old.jpg is excluded by its age.
        await(() -> images.getAdapter().getItemCount() == 2 && videos.getAdapter().getItemCount() == 1);
        assertEquals("New statuses", activity.getSupportActionBar().getSubtitle());

        // Position 1 holds s1 and position 0 holds s2, so the image list is newest first.
        Intent image = tap(activity, images, 1);
        assertEquals(ImagePreview.class.getName(), image.getComponent().getClassName());
        assertEquals("s1.jpg", new File(image.getStringExtra("fileuri")).getName());
        assertEquals("s2.jpg", new File(tap(activity, images, 0).getStringExtra("fileuri")).getName());
        Intent video = tap(activity, videos, 0);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1.mp4", new File(video.getStringExtra("video")).getName());

        // statuses gone, opened again from the menu, then back: the first tabs load anew and empty
        FileUtils.cleanDirectory(new File(StatusFileUtils.STATUS_DIR));
        RecyclerView menu = activity.findViewById(R.id.rv_home);
        // Position 3 of the home menu opens the viewer again on top; popping it returns to the
        // first StoryImageFragment, whose tabs must reload from the emptied folder.
        menu.getLayoutManager().findViewByPosition(3).performClick();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView imagesAgain = tab(stories, ImageStatusFragment.class);
        RecyclerView videosAgain = tab(stories, VideoStatusFragment.class);
        // Both lists reach zero only if they loaded again after the pop instead of keeping the
        // earlier rows.
        await(() -> imagesAgain.getAdapter().getItemCount() == 0 && videosAgain.getAdapter().getItemCount() == 0);
    }

    @Test
    public void bootStartsBothServicesAndTheRepeatingStatusAlarm() {
        new BootCompletedReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Set<String> services = new HashSet<>();
        // Each call removes the intent it returns, so the loop drains every service start and
        // stops at null.
        for (Intent started; (started = shadowOf(context).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(ChatService.class.getName()));
        assertTrue(services.contains(MediaDetectorService.class.getName()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The repeat interval is whatever PrefsManager has stored, so the check does not depend on
        // its default.
        assertEquals(new PrefsManager(context).getStatusInterval(), alarm.getIntervalMs());
        // The alarm's PendingIntent targets StatusCalculation, the receiver the next two tests
        // call directly.
        assertEquals(StatusCalculation.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmAnnouncesRecentStatusesWithTheNewestImage() {
        new StatusCalculation().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(2, notification.number);
        // The text names s2.jpg, the newest image of the files written before each test.
        assertEquals("s2.jpg", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification goes through SplashActivity with EXTRA_FROM_CLICK set, the same
        // extra the viewer test launches with.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(StatusNotifier.EXTRA_FROM_CLICK, false));
        // After the alarm runs, a content observer on external images stays registered.
        assertFalse(shadowOf(context.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void alarmPostsNothingWithStatusNotificationsOff() {
        // With the preference off, the receiver posts nothing, even though recent status files
        // exist.
        new PrefsManager(context).setStatusNotificationEnabled(false);
        new StatusCalculation().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void singleImageSharesPostsAndDeletes() throws IOException {
        File image = file(StatusFileUtils.STATUS_DIR, "s.jpg", 0);
        // The real path goes in bucketName and noti_boolean is set; the last test instead passes
        // the literal "bucketName" and stores the path in the preferences.
        Intent intent = new Intent(context, SingleImageActivity.class).putExtra("bucketName", image.getPath()).putExtra("noti_boolean", true);
        SingleImageActivity activity = Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("s.jpg"));

        // Posting asks for confirmation in an AlertDialog; the positive button confirms, and
        // idling the looper lets the send intent be started.
        activity.findViewById(R.id.set_story).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertEquals("com.whatsapp", post.getPackage());

        activity.findViewById(R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(image.exists());
        // Once its file is deleted, the screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleImageOfTheLastAnnouncedStatusDeletesIt() throws IOException {
        File image = file(StatusFileUtils.STATUS_DIR, "last.jpg", 0);
        // The stored last-status path is the only real path here, since the intent's bucketName is
        // not one; the test expects that stored file to be deleted.
        new PrefsManager(context).setLastStatusPath(image.getPath());
        Intent intent = new Intent(context, SingleImageActivity.class).putExtra("bucketName", "bucketName");
        SingleImageActivity activity = Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();
        activity.findViewById(R.id.delete_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(image.exists());
    }
}
