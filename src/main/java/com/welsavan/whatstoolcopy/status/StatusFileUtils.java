/*
 * Gives the folder under external storage where status media is kept, and tells whether a file was
 * changed within the last 24 hours.
 */
package com.welsavan.whatstoolcopy.status;

import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class StatusFileUtils {
    public static final String STATUS_DIR = Environment.getExternalStorageDirectory()
            .toString()+"/WhatsApp/Media/.Statuses";

    public static boolean isModifiedWithinDay(File file) {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Go back 24 hours from the current time:
        calendar.add(Calendar.HOUR, -24);
        Date newDate = calendar.getTime();
        Date date = new Date(file.lastModified());
        // The test is strictly after, so a file changed exactly 24 hours ago gives false. A
        // missing file has a lastModified of 0, which also gives false.
        return date.after(newDate);
    }
}
