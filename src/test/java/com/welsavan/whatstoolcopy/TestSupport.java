/*
 * Helpers that let Robolectric tests drive the app and wait on it by idling the main looper by
 * hand, which runs the tasks posted there. await mixes real 10 ms sleeps, which give background
 * threads time, with 10 ms looper-clock advances that fire delayed posts; settle and touch rely on
 * the same idling.
 */
package com.welsavan.whatstoolcopy;

import android.app.Notification;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.Schedulers;

/**
 * Shared test steps: waiting for the app's background work, reading chatroom.db off the main
 * thread, and making files and WhatsApp notifications.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, its clock too, until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time because idling moves Robolectric's SystemClock rather
        // than real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Each pass moves the looper clock 10 ms and then sleeps 10 ms, so ten seconds allow
            // at most 1000 passes.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle, without moving the clock, runs tasks posted by whatever made the
        // condition true.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's background work run for a moment, for checks that something did not happen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        // The condition turns true after 300 ms of wall time, so this always returns well before
        // await's limit.
        await(() -> System.currentTimeMillis() > end);
    }

    /** What the app prints to standard output while step runs. */
    public static String printedDuring(Runnable step) {
        // The real stream is restored even if step throws; output from any thread during step is
        // captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** The stored room, or null when there is none. */
    public static ChatRoom storedRoom(String name) {
        try {
            return ChatRoomRepository.getInstance(RuntimeEnvironment.getApplication())
                    .getChatRoomAsync(name).subscribeOn(Schedulers.io()).blockingFirst();
        } catch (RuntimeException noRoom) {
            return null;
        }
    }

    /** A finger on the row at position, held for a long press or lifted at once for a tap. */
    public static void touch(RecyclerView list, int position, boolean longPress) {
        // The row must be laid out, or this is null and the next line throws.
        View row = list.getLayoutManager().findViewByPosition(position);
        // For example, top 120 and height 80 give y 160.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Lets the long-press check fire before the up event; a 500 ms timeout moves the clock
            // 600 ms.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Every call uses id 1 and a null tag, so all notifications made here share one key for the
     * package and user.
     */
    public static StatusBarNotification whatsApp(String title, String text) {
        Bundle extras = new Bundle();
        extras.putString(Notification.EXTRA_TITLE, title);
        extras.putCharSequence(Notification.EXTRA_TEXT, text);
        Notification notification = new Notification();
        notification.extras = extras;
        return new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    /** Writes a small file, creating its folder, with the given age in milliseconds. */
    public static File file(String folder, String name, long ageMillis) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is the name's bytes, so a.jpg holds 5 bytes.
            out.write(name.getBytes());
        }
        // Set after the stream closes, since the write would otherwise move the time again; an age
        // of 0 means now.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }
}
