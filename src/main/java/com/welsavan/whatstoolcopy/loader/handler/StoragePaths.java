/*
 * A Picasso RequestHandler that turns a video file path into a thumbnail bitmap; getPicasso builds
 * one shared Picasso with this handler added.
 */
package com.welsavan.whatstoolcopy.loader.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Serves Picasso requests for "PREFIX:path" with the thumbnail of the video at path.
 */
public class StoragePaths extends RequestHandler {
    public static final String PREFIX = "video";
    private static Picasso picasso;

    /**
     * The one Picasso, built on the application context on first use, that loads the video
     * thumbnails of every list.
     */
    public static synchronized Picasso getPicasso(Context context) {
        // Built once for the process. The application context keeps it from holding whichever
        // activity asked first, and synchronized stops two threads from building two.
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new StoragePaths())
                    .build();
        }
        return picasso;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Matches on the scheme only: video:/sdcard/a.mp4 comes here, while file and http URIs go
        // to Picasso's other handlers.
        return PREFIX.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        // A null thumbnail, as for a missing or unreadable file, becomes an IOException so Picasso
        // reports the load as failed.
        if (thumbnail == null) {
            throw new IOException("no thumbnail for " + request.uri.getPath());
        }
        return new Result(thumbnail, Picasso.LoadedFrom.DISK);
    }
}
