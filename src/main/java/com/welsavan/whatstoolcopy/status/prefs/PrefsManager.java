/*
 * Wraps the private SharedPreferences file "settings" with one getter and one setter per key.
 * Every setter opens its own editor and writes with apply, so the new value shows in memory at
 * once and reaches disk later. The defaults decide behaviour before anything is stored: switches
 * read true, flags false, counters 0, and the status interval three hours.
 */
package com.welsavan.whatstoolcopy.status.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and counters, one key each. The settings screen writes the switches
 * that ChatService, MediaDetectorService, BootCompletedReceiver and StatusCalculation read. A fresh
 * install captures and alerts: every switch starts on.
 */
public class PrefsManager {
    /**
     * These key names are what is stored on disk; renaming one leaves existing values behind under
     * the old name.
     */
    private static final String CHAT_RECOVERY = "chat_recovery";
    private static final String NEW_CHAT_NOTIFICATION = "new_chat_notification";
    private static final String DELETED_NOTIFICATION = "deleted_notification";
    private static final String MEDIA_RECOVERY = "media_recovery";
    private static final String MEDIA_NOTIFICATION = "media_notification";
    private static final String STATUS_NOTIFICATION = "status_notification";
    private static final String STATUS_INTERVAL = "status_interval";
    private static final String STATUS_INTERVAL_INDEX = "status_interval_index";
    private static final String DURATION = "duration";
    private static final String DURATION_INDEX = "duration_index";
    private static final String STATUS_CHECK_MODE = "status_check_mode";
    private static final String LOCAL_HOST = "local_host";
    private static final String DELETED_COUNT = "deleted_count";
    private static final String MEDIA_COUNT = "media_count";
    private static final String STATUS_COUNT = "status_count";
    private static final String STATUS_COUNT_UNCHANGED = "status_count_unchanged";
    private static final String SEEN_COUNT = "seen_count";
    private static final String NEW_STATUS = "new_status";
    private static final String NEW_SAVED = "new_saved";
    private static final String VIDEO_SAVED = "video_saved";
    private static final String SAVED_LIST_CHANGED = "saved_list_changed";
    private static final String LAST_STATUS_PATH = "last_status_path";

    /**
     * Every PrefsManager reads the same named file, so a value written through one is seen by the
     * others.
     */
    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Each call is a separate edit, so two setters in a row make two writes, not one.
     */
    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Switch getters default to true, so a fresh install captures until the user turns a switch
     * off.
     */
    public boolean isChatRecoveryEnabled() {
        return prefs.getBoolean(CHAT_RECOVERY, true);
    }

    public void setChatRecoveryEnabled(boolean enabled) {
        put(CHAT_RECOVERY, enabled);
    }

    public boolean isNewChatNotificationEnabled() {
        return prefs.getBoolean(NEW_CHAT_NOTIFICATION, true);
    }

    public void setNewChatNotification(boolean enabled) {
        put(NEW_CHAT_NOTIFICATION, enabled);
    }

    public boolean isDeletedNotificationEnabled() {
        return prefs.getBoolean(DELETED_NOTIFICATION, true);
    }

    public void setChatDeleteNotification(boolean enabled) {
        put(DELETED_NOTIFICATION, enabled);
    }

    public boolean isMediaRecoveryEnabled() {
        // Read by MediaDetectorService on every start; turning it off stops the service at its
        // next start.
        return prefs.getBoolean(MEDIA_RECOVERY, true);
    }

    public void setMediaRecoveryEnabled(boolean enabled) {
        put(MEDIA_RECOVERY, enabled);
    }

    public boolean isMediaNotificationEnabled() {
        return prefs.getBoolean(MEDIA_NOTIFICATION, true);
    }

    public void setMediaNotificationEnabled(boolean enabled) {
        put(MEDIA_NOTIFICATION, enabled);
    }

    public boolean isStatusNotificationEnabled() {
        return prefs.getBoolean(STATUS_NOTIFICATION, true);
    }

    public void setStatusNotificationEnabled(boolean enabled) {
        put(STATUS_NOTIFICATION, enabled);
    }

    /**
     * The status alarm's interval in milliseconds; 3 hours until one is chosen.
     */
    public long getStatusInterval() {
        // 1000 × 3600 × 3 gives 10,800,000 ms; the 1000L keeps the product in long arithmetic.
        return prefs.getLong(STATUS_INTERVAL, 1000L * 3600 * 3);
    }

    public void setStatusInterval(long millis) {
        prefs.edit().putLong(STATUS_INTERVAL, millis).apply();
    }

    /**
     * The index is stored apart from the interval value. Setting one does not change the other, so
     * callers set both.
     */
    public int getStatusIntervalIndex() {
        return prefs.getInt(STATUS_INTERVAL_INDEX, 0);
    }

    public void setStatusIntervalIndex(int index) {
        put(STATUS_INTERVAL_INDEX, index);
    }

    /**
     * Stored as int milliseconds, which holds up to about 24 days.
     */
    public void setDuration(int millis) {
        put(DURATION, millis);
    }

    /**
     * Like the interval index, this is kept apart from the duration value.
     */
    public int getDurationIndex() {
        return prefs.getInt(DURATION_INDEX, 0);
    }

    public void setDurationIndex(int index) {
        put(DURATION_INDEX, index);
    }

    /**
     * Reads 0 when the key was never written.
     */
    public int getStatusCheckMode() {
        return prefs.getInt(STATUS_CHECK_MODE, 0);
    }

    /**
     * Reads false when never written, unlike the switches above.
     */
    public boolean getLocalHost() {
        return prefs.getBoolean(LOCAL_HOST, false);
    }

    /**
     * Counters default to 0, so a fresh install starts counting from nothing.
     */
    public int getDeletedCount() {
        return prefs.getInt(DELETED_COUNT, 0);
    }

    public void setDeletedCount(int count) {
        put(DELETED_COUNT, count);
    }

    public void setMediaCount(int count) {
        put(MEDIA_COUNT, count);
    }

    public int getStatusCount() {
        return prefs.getInt(STATUS_COUNT, 0);
    }

    public void setStatusCount(int count) {
        put(STATUS_COUNT, count);
    }

    public void setStatusCountUnchanged(boolean unchanged) {
        put(STATUS_COUNT_UNCHANGED, unchanged);
    }

    public int getSeenCount() {
        return prefs.getInt(SEEN_COUNT, 0);
    }

    public void setSeenCount(int count) {
        put(SEEN_COUNT, count);
    }

    /**
     * Flags default to false, so nothing counts as new until a writer sets it.
     */
    public boolean hasNewStatus() {
        return prefs.getBoolean(NEW_STATUS, false);
    }

    public void setHasNewStatus(boolean hasNew) {
        put(NEW_STATUS, hasNew);
    }

    public void setNewSavedFlag(boolean flag) {
        put(NEW_SAVED, flag);
    }

    public void setVideoSaved(boolean saved) {
        put(VIDEO_SAVED, saved);
    }

    public void setSavedListChanged(boolean changed) {
        put(SAVED_LIST_CHANGED, changed);
    }

    /**
     * Written under the same key that getFilePath reads.
     */
    public void setLastStatusPath(String path) {
        prefs.edit().putString(LAST_STATUS_PATH, path).apply();
    }

    /**
     * The path of the status image that StatusCalculation announced last.
     */
    public String getFilePath() {
        // null until a path has been stored.
        return prefs.getString(LAST_STATUS_PATH, null);
    }
}
