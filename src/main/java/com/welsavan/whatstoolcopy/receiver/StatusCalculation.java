/*
 * Broadcast receiver that BootCompletedReceiver schedules as a repeating alarm. On each broadcast
 * it stores the context and preferences in fields, registers a StatusObserver on external
 * MediaStore images, then runs notifyNewStatuses. notifyNewStatuses counts recent .jpg files in
 * the status directory and posts a summary notification through StatusNotifier, using
 * findLatestImage for the picture. Separately, later changes to the image store make
 * StatusObserver look up the newest image through queryLatestMedia. It then posts its own
 * big-picture notification that opens SingleImageActivity.
 */
package com.welsavan.whatstoolcopy.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.status.StatusFileUtils;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.status.helper.StatusNotifier;
import com.welsavan.whatstoolcopy.imaging.BitmapLoader;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.SingleImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatusCalculation extends BroadcastReceiver {

    private PrefsManager settings;
    private Handler handler;
    private Context context;

    /**
     * Subtracts 24 hours from the current time and accepts the file only when its lastModified is
     * strictly later. Example: checked at 12:00, a file modified at 12:01 the previous day passes,
     * but one modified at exactly 12:00 does not. A missing file reports lastModified 0, which
     * falls before the cut-off.
     */
    public static boolean isModifiedWithinDay(File f) {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // only files modified during the last 24 hours are accepted
        cal.add(Calendar.HOUR, -(24));
        Date fileCreationTime = new Date(f.lastModified());
        return fileCreationTime.after(cal.getTime());

    }

    /**
     * Scans StatusFileUtils.STATUS_DIR and keeps .jpg and .JPG files that pass
     * isModifiedWithinDay. It returns the one with the greatest lastModified.
     */
    public static File findLatestImage(String statusDir) {
        File f = new File(StatusFileUtils.STATUS_DIR);
        File[] files = f.listFiles();

        ArrayList<File> filesList = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (isModifiedWithinDay(file)) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) {

                        if (!filesList.contains(file))
                            filesList.add(file);
                    }
                }
            }

            System.out.println("my in file size112a " + filesList.size());
        }
        long date = Long.MIN_VALUE;
        File selectedFile = null;
        // Starting at Long.MIN_VALUE lets the first candidate win. The strict comparison keeps the
        // earlier-listed file when two share a timestamp.
        for (File file : filesList) {
            if (file.lastModified() > date) {
                date = file.lastModified();
                System.out.println("my in file size112b " + date);
                selectedFile = file;
            }
        }


        System.out.println("my in file size112c " + selectedFile.length());

        return selectedFile;
    }

    /**
     * Does its counting only when status check mode is 0. It counts files whose absolute path ends
     * in lowercase .jpg and that were modified within the last 3 hours. If at least one exists and
     * notifications are enabled, it passes that count and the newest image to StatusNotifier.
     */
    private void notifyNewStatuses() {
        ArrayList<File> filesList = new ArrayList<>();
        File f = new File(StatusFileUtils.STATUS_DIR);
        File[] files = f.listFiles();
        if (files != null) {
            System.out.println("1100 logs check service 1");

            for (File file : files) {
                if (file.exists()) {
                    if (file.getAbsolutePath().endsWith(".jpg")) {
                        if (settings.getStatusCheckMode() == 0) {
                            Calendar c = Calendar.getInstance();
                            // Example: at 15:00 the cut-off is 12:00, so a file modified at 12:30
                            // is counted and one from 11:59 is not.
                            c.add(Calendar.HOUR, -(3));
                            if (new Date(file.lastModified()).after(c.getTime())) {
                                filesList.add(file);
                            }
                        }
                    }
                }
            }
            if (filesList.size() > 0) {
                System.out.println("0912 logs check service 1 final size " + filesList.size() + "  " + settings.isStatusNotificationEnabled());

                // The picture comes from findLatestImage, which applies its own 24-hour window and
                // also accepts .JPG. It is therefore chosen independently of the counted files.
                File latest = findLatestImage(StatusFileUtils.STATUS_DIR);
                if (settings.isStatusNotificationEnabled()) {
                    StatusNotifier.showStatusNotification(context, BitmapFactory.decodeFile(latest.getAbsolutePath()), latest.getPath(), filesList.size());
                }
            }
        }
    }

    /**
     * Sorts the provider's rows by DATE_ADDED descending and reads only the first, building a
     * LatestMedia from its DATA path. It returns null when the query yields no rows, and closes
     * the cursor before returning.
     */
    private LatestMedia queryLatestMedia(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        LatestMedia latestMedia = null;
        if (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
            latestMedia = new LatestMedia(new File(path), mimeType);
        }
        cursor.close();
        return latestMedia;
    }

    /**
     * The context and settings must be stored before the observer is registered and before
     * notifyNewStatuses runs, because StatusObserver.onChange and notifyNewStatuses both read
     * these fields.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        settings = new PrefsManager(context);

        // new Handler() binds to the calling thread's Looper, so onChange callbacks are delivered
        // on the thread that runs onReceive.
        handler = new Handler();
        StatusObserver observer = new StatusObserver(handler);
        // Registered with notifyForDescendants set to true, so changes to any item URI under the
        // external images URI also trigger onChange.
        context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        System.out.println("0912 Settings LocalHost 001 " + settings.getLocalHost());

        notifyNewStatuses();
    }

    private class StatusObserver extends ContentObserver {
        public StatusObserver(Handler handler) {
            super(handler);

        }

        /**
         * Acts on every image-store change while status notifications are enabled. A notification
         * is built only when the newest image's path contains the folder name tested below.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);


            try {
                if (settings.isStatusNotificationEnabled()) {

                    LatestMedia latestImage = queryLatestMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);


                    if (latestImage.file.getPath().contains("WhatsApp")) {
                        String fileName = latestImage.file.getName();

                        // Decoded through BitmapLoader, so the big picture fits within 1080x1920
                        // and follows the EXIF rotation.
                        Bitmap bitmap = BitmapLoader.getInstance().loadScaledBitmap(latestImage.file.getPath());

                        // The path is saved in preferences before the notification is posted.
                        settings.setLastStatusPath(latestImage.file.getPath());
                        Intent intent = new Intent(context, SingleImageActivity.class);
                        intent.addCategory(context.getPackageName());
                        intent.putExtra("bucketName", latestImage.file.getPath());
                        intent.putExtra("noti_boolean", true);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // replaces its extras, so tapping opens the most recently stored path.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();

                        bigStyle.bigPicture(bitmap);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setContentIntent(contentIntent);
                        mBuilder.setContentTitle(fileName);

                        mBuilder.setContentText("Touch to view");
                        mBuilder.setStyle(bigStyle);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mBuilder.setSmallIcon(R.drawable.status_app_icon);
                        } else {
                            mBuilder.setSmallIcon(R.drawable.status_app_icon);
                        }


                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Fixed id 0 makes each new post replace any earlier notification this app
                        // showed with id 0.
                        notificationManager.notify(0, mBuilder.build());

                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception es) {
                es.printStackTrace();
            }
        }
    }

    /**
     * Wraps the File of the newest MediaStore image row for StatusObserver.
     */
    private class LatestMedia {
        private File file;

        LatestMedia(File file, String mimeType) {
            this.file = file;
        }
    }
}
