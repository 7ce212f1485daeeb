/*
 * Binds and releases the five views of AttachmentDownload for ButterKnife: the constructor looks
 * each id up under the given view and stores it in the activity's package-private field, and
 * unbind clears them.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class AttachmentDownload_ViewBinding implements Unbinder {
    private AttachmentDownload target;

    /**
     * Every lookup is required, so a missing id or a view of another class makes
     * findRequiredViewAsType throw IllegalStateException during binding.
     */
    public AttachmentDownload_ViewBinding(AttachmentDownload attachmentDownload, View view) {
        this.target = attachmentDownload;
        attachmentDownload.saveGallery = Utils.findRequiredViewAsType(view, R.id.tv_attachmentdownload_save, "field 'saveGallery'", TextView.class);
        attachmentDownload.nativeAds = Utils.findRequiredViewAsType(view, R.id.nativeAds, "field 'nativeAds'", FrameLayout.class);
        attachmentDownload.saveToGallery = Utils.findRequiredViewAsType(view, R.id.attachment_download_save, "field 'saveToGallery'", RelativeLayout.class);
        attachmentDownload.removeAds = Utils.findRequiredViewAsType(view, R.id.attachment_download_removeAds, "field 'removeAds'", RelativeLayout.class);
        attachmentDownload.cancel = Utils.findRequiredViewAsType(view, R.id.attachment_download_cancel, "field 'cancel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target on the first call makes any later unbind fall through to the exception.
        AttachmentDownload attachmentDownload = this.target;
        if (attachmentDownload != null) {
            this.target = null;
            attachmentDownload.saveGallery = null;
            attachmentDownload.nativeAds = null;
            attachmentDownload.saveToGallery = null;
            attachmentDownload.removeAds = null;
            attachmentDownload.cancel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
