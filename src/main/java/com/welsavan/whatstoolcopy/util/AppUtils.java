/*
 * Static helpers shared across the app: storage paths under external storage, Gson parsing of chat
 * lists, recursive deletion, directory listings filtered by file extension, time formatting, a
 * RenderScript blur, and posting the app's custom notification. The path constants are computed
 * once, when the class loads, from the external storage directory. Each listing method reads one
 * directory level, wraps each matching file as a MediaItem with name, path and last-modified time,
 * and returns them newest first. showNotification pairs with IntentExtras, whose key and
 * notification id the launch intent carries.
 */
package com.welsavan.whatstoolcopy.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.SplashActivity;
import com.welsavan.whatstoolcopy.data.model.ChatItem;
import com.welsavan.whatstoolcopy.media.MediaItem;
import com.welsavan.whatstoolcopy.receiver.NotificationActionReceiver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public
class AppUtils
{
    /**
     * Each path ends with a slash, so a file name can be appended directly.
     */
    public static final String audioPath = Environment.getExternalStorageDirectory( ).toString( ) + "/WhatsApp/Media/WhatsApp Audio/";
    public static final String documentsPath = Environment.getExternalStorageDirectory( ).toString( ) + "/WhatsApp/Media/WhatsApp Documents/";
    public static final String gifsPath = Environment.getExternalStorageDirectory( ).toString( ) + "/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String imagesPath = Environment.getExternalStorageDirectory( ).toString( ) + "/WhatsApp/Media/WhatsApp Images/";
    public static final String screenshotsPath = Environment.getExternalStorageDirectory( ).toString( ) + "/UnSeenMode/ScreenShots/";
    public static final String videosPath = Environment.getExternalStorageDirectory( ).toString( ) + "/WhatsApp/Media/WhatsApp Video/";
    public static final String voiceNotesPath = Environment.getExternalStorageDirectory( ).toString( ) + "/WhatsApp/Media/WhatsApp Voice Notes/";

    public static final String reservedPath = Environment.getExternalStorageDirectory( ).toString( ) + "/.UnSeen/reserved/";
    public static final String deletedPath = Environment.getExternalStorageDirectory( ).toString( ) + "/.UnSeen/deleted/";
    /**
     * Where saved statuses and media go (AttachmentDownload) and where the saved lists read them.
     */
    public static final String savedPath = Environment.getExternalStorageDirectory( ).toString( ) + "/UnSeenMode//Media/";

    private static final String externalStoragePath = Environment.getExternalStorageDirectory( ).toString( );

    public static String customAction = "WhatsUnseen." + "MY_CUSTOM_ACTION";
    public static
    List< ChatItem > parseChatList( String chatList, Gson gson )
    {
        // Same TypeToken technique as ChatListConverter, but with a caller-supplied Gson; it
        // returns whatever Gson produces, null included.
        return gson.fromJson( chatList,
                                                new TypeToken< List< ChatItem >>( )
                                                {
                                                }.getType( ) );
    }

    public static
    void deleteRecursively( File dir )
    {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if( dir.isDirectory( ) )
        {
            File children[] = dir.listFiles( );

            // listFiles returns null on an I/O error or when the path is no longer a directory;
            // then only the final delete is tried.
            if( children != null )
            {
                for( File child : children )
                {
                    deleteRecursively( child );
                }
            }
        }

        // Also deletes plain files and empty directories; a path that does not exist stays as it
        // is, since delete just returns false.
        dir.delete( );
    }

    public static
    List< MediaItem > getOtherFiles( String path )
    {
        List< MediaItem > mediaItems = new ArrayList<>( );

        File directoryOrFile = new File( path );
        // Only direct children are listed; a missing directory makes listFiles return null, and
        // the method returns an empty list.
        File listFile[] = directoryOrFile.listFiles( );
        if( listFile != null )
        {
            for( int k = 0;
                 k < listFile.length;
                 k++ )
            {
                // Everything not ending in one of these six extensions counts as other,
                // subdirectories included; endsWith is case-sensitive, so "SCAN.JPG" lands here
                // while "scan.jpg" does not.
                if( !listFile[ k ].getName( ).endsWith( ".mp3" ) && !listFile[ k ].getName( ).endsWith( ".mp4" ) &&
                        !listFile[ k ].getName( ).endsWith( ".jpg" ) && !listFile[ k ].getName( ).endsWith( ".gif" ) &&
                        !listFile[ k ].getName( ).endsWith( ".m4a" ) && !listFile[ k ].getName( ).endsWith( ".webp" ) )
                {
                    MediaItem mediaItem = new MediaItem( );
                    mediaItem.setName( listFile[ k ].getName( ) );
                    mediaItem.setPath( listFile[ k ].getAbsolutePath( ) );
                    // The time is kept as a decimal string of milliseconds, and the sort below
                    // compares those strings, not numbers.
                    mediaItem.setLastModified( Long.toString( listFile[ k ].lastModified( ) ) );
                    if( !mediaItems.contains( listFile[ k ] ) )
                    {
                        mediaItems.add( mediaItem );
                    }

                }
            }
        }
        // String comparison orders numbers of equal length correctly, but by first digits
        // otherwise, e.g. "900" sorts above "1000"; a file whose lastModified is 0 becomes "0" and
        // ends up last after the reverse.
        Collections.sort( mediaItems,
                          ( f1, f2 ) -> f1.getLastModified( ).compareTo( f2.getLastModified( ) ) );
        // The sort is ascending and stable, so reversing gives newest first, with ties in reverse
        // directory order.
        Collections.reverse( mediaItems );

        return mediaItems;
    }

    public static
    List< MediaItem > getImageFiles( String path )
    {
        List< MediaItem > mediaItems = new ArrayList<>( );

        File directoryOrFile = new File( path );
        File listFile[] = directoryOrFile.listFiles( );
        if( listFile != null )
            for( int k = 0;
                 k < listFile.length;
                 k++ )
            {
                // Only lowercase .jpg names match; .jpeg, .png and .JPG files are skipped.
                if( listFile[ k ].getName( ).endsWith( ".jpg" ) )
                {
                    MediaItem mediaItem = new MediaItem( );
                    mediaItem.setName( listFile[ k ].getName( ) );
                    mediaItem.setPath( listFile[ k ].getAbsolutePath( ) );
                    mediaItem.setLastModified( Long.toString( listFile[ k ].lastModified( ) ) );
                    if( !mediaItems.contains( listFile[ k ] ) )
                        mediaItems.add( mediaItem );
                }

            }
        Collections.sort( mediaItems,
                          ( f1, f2 ) -> f1.getLastModified( ).compareTo( f2.getLastModified( ) ) );
        Collections.reverse( mediaItems );

        return mediaItems;
    }

    public static
    List< MediaItem > getVideoFiles( String path )
    {
        List< MediaItem > mediaItems = new ArrayList<>( );

        File directoryOrFile = new File( path );
        File listFile[] = directoryOrFile.listFiles( );
        if( listFile != null )
            for( int k = 0;
                 k < listFile.length;
                 k++ )
            {
                // Only names ending in lowercase .mp4 are kept.
                if( listFile[ k ].getName( ).endsWith( ".mp4" ) )
                {
                    MediaItem mediaItem = new MediaItem( );
                    mediaItem.setName( listFile[ k ].getName( ) );
                    mediaItem.setPath( listFile[ k ].getAbsolutePath( ) );
                    mediaItem.setLastModified( Long.toString( listFile[ k ].lastModified( ) ) );
                    if( !mediaItems.contains( listFile[ k ] ) )
                        mediaItems.add( mediaItem );
                }

            }
        Collections.sort( mediaItems,
                          ( f1, f2 ) -> f1.getLastModified( ).compareTo( f2.getLastModified( ) ) );
        Collections.reverse( mediaItems );

        return mediaItems;
    }

    public static
    List< MediaItem > getAudioFiles( String path )
    {
        List< MediaItem > mediaItems = new ArrayList<>( );

        File directoryOrFile = new File( path );
        File listFile[] = directoryOrFile.listFiles( );
        if( listFile != null )
            for( int k = 0;
                 k < listFile.length;
                 k++ )
            {
                // Only .mp3 names match, so .m4a files, which getOtherFiles also leaves out,
                // appear in neither list.
                if( listFile[ k ].getName( ).endsWith( ".mp3" ) )
                {
                    MediaItem mediaItem = new MediaItem( );
                    mediaItem.setName( listFile[ k ].getName( ) );
                    mediaItem.setPath( listFile[ k ].getAbsolutePath( ) );
                    mediaItem.setLastModified( Long.toString( listFile[ k ].lastModified( ) ) );
                    if( !mediaItems.contains( listFile[ k ] ) )
                        mediaItems.add( mediaItem );
                }

            }
        Collections.sort( mediaItems,
                          ( f1, f2 ) -> f1.getLastModified( ).compareTo( f2.getLastModified( ) ) );
        Collections.reverse( mediaItems );

        return mediaItems;
    }

    public static
    List< MediaItem > getAllFiles( Context context, String path )
    {

        List< MediaItem > mediaItems = new ArrayList<>( );
        File directoryOrFile = new File( path );
        File listFile[] = directoryOrFile.listFiles( );
        if( listFile != null )
            for( int k = 0;
                 k < listFile.length;
                 k++ )
            {
                // No filter here, so every entry, directories included, becomes a MediaItem.
                MediaItem mediaItem = new MediaItem( );
                mediaItem.setName( listFile[ k ].getName( ) );
                mediaItem.setPath( listFile[ k ].getAbsolutePath( ) );
                mediaItem.setLastModified( Long.toString( listFile[ k ].lastModified( ) ) );
                if( !mediaItems.contains( listFile[ k ] ) )
                    mediaItems.add( mediaItem );
            }
        Collections.sort( mediaItems,
                          ( f1, f2 ) -> f1.getLastModified( ).compareTo( f2.getLastModified( ) ) );
        Collections.reverse( mediaItems );

        return mediaItems;
    }

    public static
    String formatTime( long millis )
    {
        Date date = new Date( millis );
        // A new formatter per call, because SimpleDateFormat keeps mutable state and cannot be
        // shared across threads; "hh:mm aa" gives a 12-hour time in the default time zone and
        // locale, e.g. 14:05 as 02:05 PM in an English locale.
        SimpleDateFormat formatter = new SimpleDateFormat( "hh:mm aa",
                                                           Locale.getDefault( ) );
        return formatter.format( date );
    }

    public static
    Bitmap blurBitmap( Bitmap bitmap, Context context )
    {
        // A null source returns null before any RenderScript context is created.
        if( bitmap == null )
        {
            return null;
        }

        // A new mutable bitmap of the source's size that receives the blurred output
        Bitmap outBitmap = Bitmap.createBitmap( bitmap.getWidth( ), bitmap.getHeight( ), Bitmap.Config.ARGB_8888 );

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create( context );

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create( rs, Element.U8_4( rs ) );

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap( rs, bitmap );
        // The output allocation matches the source's size, so the blur writes one pixel per source
        // pixel; 25 is the largest radius ScriptIntrinsicBlur accepts.
        Allocation allOut = Allocation.createFromBitmap( rs, outBitmap );

        // Set the radius of the blur
        blurScript.setRadius( 25.f );

        // Perform the Renderscript
        blurScript.setInput( allIn );
        // forEach runs the blur over every cell of allOut, reading from allIn; the result stays in
        // the allocation until copyTo.
        blurScript.forEach( allOut );

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo( outBitmap );

        // Free the allocations, the script and the RenderScript context
        allIn.destroy( );
        allOut.destroy( );
        blurScript.destroy( );
        // The context is destroyed last, after its allocations and script, which frees the native
        // resources each call creates.
        rs.destroy( );

        return outBitmap;
    }

    public static
    void showNotification( Context context, String contentTitle, String contentText, String userName )
    {

        RemoteViews remoteViews;
        NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );

        Intent broadIntent;
        // The settings button sends this broadcast to NotificationActionReceiver with action
        // "sec_btn" and the extras below, which that receiver interprets.
        broadIntent = new Intent( context, NotificationActionReceiver.class );
        broadIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        broadIntent.setAction( "sec_btn" );
        broadIntent.putExtra( "sec_btn_type", "deeplink" );
        broadIntent.putExtra( "sec_btn_value", "Setting" );
        broadIntent.putExtra( "TYPE_4", 0 );

        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses the same pending
        // broadcast and overwrites its extras rather than adding a new one.
        PendingIntent broadcast = PendingIntent.getBroadcast( context, 0, broadIntent, PendingIntent.FLAG_UPDATE_CURRENT );


        Intent launchIntent;
        launchIntent = new Intent( context, SplashActivity.class );
        launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        // The user name travels under IntentExtras' key, and "_notification_id_" 0 matches the id
        // passed to notify below, so IntentExtras.getUserName cancels this notification when
        // SplashActivity reads the intent.
        launchIntent.putExtra( IntentExtras.getUserNameKey( ), userName );
        launchIntent.putExtra( "_notification_id_", 0 );

        PendingIntent launchActivityPendingIntent = PendingIntent.getActivity( context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        remoteViews = new RemoteViews( context.getPackageName( ), R.layout.notification );

        remoteViews.setOnClickPendingIntent( R.id.notification_setting, broadcast );
        // R.id.rl gets the same launch intent as the notification's contentIntent, so a tap on the
        // body or on the notification opens SplashActivity.
        remoteViews.setOnClickPendingIntent( R.id.rl, launchActivityPendingIntent );

        // The "" + prefix turns a null argument into the text "null" instead of passing null.
        remoteViews.setTextViewText( R.id.contentTitle, "" + contentText );
        remoteViews.setTextViewText( R.id.title, "" + contentTitle );

      // Channels exist only from Android 8.0 (API 26); re-creating an existing channel id only
      // updates its name and description, so this can run on every call.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(context.getResources().getString(R.string.fcm_defaultSenderId), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.app_name) + " Notification");
            notificationManager .createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder;
        // The channel id comes from the fcm_defaultSenderId string resource and must equal the id
        // registered above, or Android 8.0 and later will not show the notification.
        notificationBuilder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.fcm_defaultSenderId));

            notificationBuilder.setAutoCancel(true);
            // With the fixed id, reposting over an existing notification makes no new sound or
            // vibration.
            notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            // The same RemoteViews fills both the collapsed and the expanded layout.
            notificationBuilder.setCustomContentView(remoteViews);
            notificationBuilder.setCustomBigContentView(remoteViews);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.status_app_icon);

            }
            else {

                notificationBuilder.setSmallIcon(R.drawable.status_app_icon);
            }

        Notification notification;
        notification = notificationBuilder.build();

        notification.contentIntent = launchActivityPendingIntent;


        // Id 0 is fixed, so each call replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notification);
    }

}
