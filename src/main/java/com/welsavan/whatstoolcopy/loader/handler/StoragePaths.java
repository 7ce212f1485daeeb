package com.welsavan.whatstoolcopy.loader.handler;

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

    @Override
    public boolean canHandleRequest(Request data) {
        return PREFIX.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            throw new IOException("no thumbnail for " + request.uri.getPath());
        }
        return new Result(thumbnail, Picasso.LoadedFrom.DISK);
    }
}
