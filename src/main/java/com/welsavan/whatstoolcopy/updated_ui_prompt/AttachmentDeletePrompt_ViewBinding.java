/*
 * Binds and releases the five views of AttachmentDeletePrompt for ButterKnife. The constructor
 * looks each id up under the given view and writes it into the activity's package-private field,
 * and unbind clears those fields again.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class AttachmentDeletePrompt_ViewBinding implements Unbinder {
    private AttachmentDeletePrompt target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is absent from the layout or
     * its view is not of the stated class, so a layout that drops any of these ids fails at bind
     * time.
     */
    public AttachmentDeletePrompt_ViewBinding(AttachmentDeletePrompt attachmentDeletePrompt, View view) {
        this.target = attachmentDeletePrompt;
        attachmentDeletePrompt.attachmentDelete = Utils.findRequiredViewAsType(view, R.id.tv_attachment_delete, "field 'attachmentDelete'", TextView.class);
        attachmentDeletePrompt.ads_banner = Utils.findRequiredViewAsType(view, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
        attachmentDeletePrompt.yesDelete = Utils.findRequiredViewAsType(view, R.id.attachment_yes_delete, "field 'yesDelete'", RelativeLayout.class);
        attachmentDeletePrompt.removeAds = Utils.findRequiredViewAsType(view, R.id.attachment_removeAds, "field 'removeAds'", RelativeLayout.class);
        attachmentDeletePrompt.cancel = Utils.findRequiredViewAsType(view, R.id.attachment_cancel, "field 'cancel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind reaches the throw below instead
        // of clearing again.
        AttachmentDeletePrompt attachmentDeletePrompt = this.target;
        if (attachmentDeletePrompt != null) {
            this.target = null;
            attachmentDeletePrompt.attachmentDelete = null;
            attachmentDeletePrompt.ads_banner = null;
            attachmentDeletePrompt.yesDelete = null;
            attachmentDeletePrompt.removeAds = null;
            attachmentDeletePrompt.cancel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
