/*
 * Launches SplashActivity with a MAIN intent as a launcher would, runs the main looper, then
 * prints and checks the screen it opened, which with no permissions granted is the tutorial.
 */
package com.welsavan.whatstoolcopy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welsavan.whatstoolcopy.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the launcher activity as the device would and prints the screen it reaches. The README's
 * start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherWithoutGrantsReachesTheTutorial() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Runs the tasks the splash posted, so a move to the next screen made from the looper has
        // happened before the queue is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Started SplashActivity, which opened " + next.getComponent().getShortClassName());
        assertEquals("com.welsavan.whatstoolcopy.tutorial.TutorialActivity", next.getComponent().getClassName());
    }
}
