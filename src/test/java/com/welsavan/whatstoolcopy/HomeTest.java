/*
 * Checks the app's entry screens in Robolectric: where the splash sends the user, how the tutorial
 * obtains its two grants, the home list and what each row opens, the notification settings button,
 * the settings screen and the captions list. Grants are simulated by a shadow storage permission
 * and by the secure setting that names enabled notification listeners. Navigation is read back
 * through the shadows' next started activity and service, so each check consumes one recorded
 * start, in order.
 */
package com.welsavan.whatstoolcopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.ChatActivity;
import com.welsavan.whatstoolcopy.activity.ConversationActivity;
import com.welsavan.whatstoolcopy.activity.FirstActivity;
import com.welsavan.whatstoolcopy.activity.RestoreMediaActivity;
import com.welsavan.whatstoolcopy.activity.SplashActivity;
import com.welsavan.whatstoolcopy.ads.AdmobNativeAdSmall;
import com.welsavan.whatstoolcopy.captionStatusShare.Captionstatus;
import com.welsavan.whatstoolcopy.receiver.NotificationActionReceiver;
import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.service.MediaDetectorService;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.tutorial.TutorialActivity;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.ActivitySetting;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.OwnGallary;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.SavedImageStory;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.StoryImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** J1 launch, J2 onboarding, J3 home menu, J15 settings, J16 captions, J17 the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application, used for grants, settings, preferences and system services.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Grants both things the tutorial and splash check: storage permission and notification
     * listener access.
     */
    private void grantBoth() {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grantListenerAccess();
    }

    /**
     * enabled_notification_listeners holds flattened component names; writing ChatService's name
     * marks its listener access as granted.
     */
    private void grantListenerAccess() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, ChatService.class).flattenToString());
    }

    /**
     * Runs the splash through setup, idles the main looper so the work it posts runs, then returns
     * the activity it started.
     */
    private Intent splashLeadsTo(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return shadowOf(splash).getNextStartedActivity();
    }

    private String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void withBothGrantsSplashForwardsTheUserNameAndHomeOpensThatChat() {
        // The "_user_name_" extra is followed from the launch intent, through splash and home,
        // into ConversationActivity's "name" extra.
        grantBoth();
        Intent home = splashLeadsTo(new Intent(context, SplashActivity.class).putExtra("_user_name_", "Ann"));
        assertEquals(FirstActivity.class.getName(), className(home));
        assertEquals("Ann", home.getStringExtra("_user_name_"));

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, home).setup().get();
        Intent chat = shadowOf(first).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), className(chat));
        assertEquals("Ann", chat.getStringExtra("name"));
    }

    @Test
    public void tutorialAsksForStorageAndStartsTheAppOnceBothAreGranted() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity tutorial = controller.get();
        tutorial.onDonePressed(null);
        // Pressing done with nothing granted asks for storage with request code 1001.
        assertEquals(1001, shadowOf(tutorial).getLastRequestedPermission().requestCode);

        ViewPager pager = tutorial.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        tutorial.findViewById(R.id.btnNotiPerm).performClick();
        // The notification button first sends the user to the listener settings screen.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(tutorial).getNextStartedActivityForResult().intent.getAction());
        pager.setCurrentItem(1);
        grantListenerAccess();
        // Pausing and resuming plays back the return from settings after access was granted.
        controller.pause().resume();
        tutorial.findViewById(R.id.btnNotiPerm).performClick();
        ShadowLooper.idleMainLooper();
        // With access granted, the same button moves the pager from slide 1 to slide 2.
        assertEquals(2, pager.getCurrentItem());
        tutorial.findViewById(R.id.tvprivacypolicy).performClick();
        Intent privacy = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy link opens the privacyUrl string resource with ACTION_VIEW.
        assertEquals(context.getString(R.string.privacyUrl), privacy.getDataString());

        grantBoth();
        tutorial.onDonePressed(null);
        // With both grants, done starts home, then ChatService, then MediaDetectorService, and
        // finishes the tutorial.
        assertEquals(FirstActivity.class.getName(), className(shadowOf(tutorial).getNextStartedActivity()));
        assertEquals(ChatService.class.getName(), className(shadowOf(tutorial).getNextStartedService()));
        assertEquals(MediaDetectorService.class.getName(), className(shadowOf(tutorial).getNextStartedService()));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyTutorialSlideDrawsDarkTextOnALightBackground() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        View window = tutorial.getWindow().getDecorView();
        // One bitmap the size of the decor view is redrawn for every slide.
        Bitmap drawing = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int slide = 0; slide < 3; slide++) {
            // Switching without smooth scroll means the slide change needs only the looper idle
            // below, not an animation.
            pager.setCurrentItem(slide, false);
            ShadowLooper.idleMainLooper();
            window.draw(new Canvas(drawing));
            // the bottom row lies under the transparent bar that holds Skip, the dots and Next/Done
            assertTrue(Color.luminance(drawing.getPixel(window.getWidth() / 2, window.getHeight() - 2)) > 0.8f);
            ViewGroup page = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(slide).getView();
            // The first child of each slide's root view is taken as its text.
            assertTrue(Color.luminance(((TextView) page.getChildAt(0)).getCurrentTextColor()) < 0.4f);
        }
    }

    @Test
    public void skipClosesATutorialOpenedToFinishOnSkip() {
        // With "_finish_on_skip" set, skipping finishes the tutorial.
        Intent intent = new Intent(context, TutorialActivity.class).putExtra("_finish_on_skip", true);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        tutorial.onSkipPressed(null);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void homeListsEveryFeatureAfterAHiddenAdAndOpensEach() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RecyclerView list = first.findViewById(R.id.rv_home);
        // Eight rows are expected: the ad row at 0 and seven features.
        assertEquals(8, list.getAdapter().getItemCount());
        View adRow = list.getLayoutManager().findViewByPosition(0);
        // The ad view is present but hidden.
        assertEquals(View.GONE, ((android.view.ViewGroup) adRow).getChildAt(0).getVisibility());
        assertTrue(((android.view.ViewGroup) adRow).getChildAt(0) instanceof AdmobNativeAdSmall);

        // screens[i] is what row i + 1 opens. The null entry marks the row that shows
        // StoryImageFragment in container_status instead of starting an activity.
        Class<?>[] screens = {ChatActivity.class, RestoreMediaActivity.class, null, SavedImageStory.class,
                OwnGallary.class, Captionstatus.class, ActivitySetting.class};
        for (int i = 0; i < screens.length; i++) {
            // Scrolling first lets the row be laid out, so findViewByPosition can return it.
            list.scrollToPosition(i + 1);
            ShadowLooper.idleMainLooper();
            list.getLayoutManager().findViewByPosition(i + 1).performClick();
            ShadowLooper.idleMainLooper();
            if (screens[i] == null) {
                assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.container_status) instanceof StoryImageFragment);
            } else {
                assertEquals(screens[i].getName(), className(shadowOf(first).getNextStartedActivity()));
            }
        }
    }

    @Test
    public void theNotificationsSettingsButtonEndsInSettings() {
        grantBoth();
        Intent button = new Intent(context, NotificationActionReceiver.class).setAction("sec_btn")
                .putExtra("sec_btn_type", "deeplink").putExtra("sec_btn_value", "Setting");
        // The receiver is called directly with a deeplink to "Setting". The chain then runs from
        // receiver to splash to home to ActivitySetting.
        new NotificationActionReceiver().onReceive(context, button);
        Intent splash = shadowOf(context).getNextStartedActivity();
        Intent home = splashLeadsTo(splash);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, home).setup().get();
        assertEquals(ActivitySetting.class.getName(), className(shadowOf(first).getNextStartedActivity()));
    }

    @Test
    public void settingsStoreWhatTheServicesRead() {
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        ActivitySetting settings = controller.get();
        PrefsManager prefs = new PrefsManager(context);

        // Turning chat recovery off needs the dialog's positive button; the two switches after it
        // change without a dialog.
        settings.findViewById(R.id.sc_chat_recovery).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.isChatRecoveryEnabled());
        settings.findViewById(R.id.rl_deleted_service).performClick();
        assertFalse(prefs.isDeletedNotificationEnabled());
        settings.findViewById(R.id.sc_media_notification).performClick();
        assertFalse(prefs.isMediaNotificationEnabled());

        settings.findViewById(R.id.radioButton2_notificaton).performClick();
        // The second interval radio button stores 21_600_000 ms, which is six hours.
        assertEquals(21_600_000L, prefs.getStatusInterval());
        // The repeating alarm is read only after pause and stop, the point at which the test
        // expects it to be scheduled with the stored interval.
        controller.pause().stop();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(21_600_000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        // A fresh instance reads the stored values back into its switch and radio button.
        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertFalse(((android.widget.CompoundButton) reopened.findViewById(R.id.sc_chat_recovery)).isChecked());
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.radioButton2_notificaton)).isChecked());
    }

    @Test
    public void captionsListTheChosenCategory() {
        // With 7 in the "P" extra, the list shows the s_love string array, matching both its count
        // and its first item.
        Intent intent = new Intent(context, Captionstatus.class).putExtra("P", 7);
        ListView list = Robolectric.buildActivity(Captionstatus.class, intent).setup().get().findViewById(R.id.simpleListView);
        String[] love = context.getResources().getStringArray(R.array.s_love);
        assertEquals(love.length, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals(love[0], first.getText().toString());
    }
}
