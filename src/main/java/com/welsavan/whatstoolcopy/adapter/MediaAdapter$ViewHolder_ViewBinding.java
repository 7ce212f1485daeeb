/*
 * Connects a media tile's views to the holder's fields and sends taps on three of them to the
 * holder's handlers. The preview image goes to onMediaClick(), the document badge to onDocClick()
 * and the voice badge to onVoiceClick(). Each of those three views is found once, cast to its
 * field type and also kept here, so that unbind() can detach its listener. unbind() nulls all
 * eight holder fields, removes the three listeners and clears the target; calling it again throws.
 */
package com.welsavan.whatstoolcopy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MediaAdapter.ViewHolder target;
    private View mediaClickView;
    private View docClickView;
    private View voiceClickView;

    public MediaAdapter$ViewHolder_ViewBinding(final MediaAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.rootView = Utils.findRequiredViewAsType(view, R.id.mParent, "field 'rootView'", FrameLayout.class);
        // findRequiredView throws if the id is absent, and castView then throws if the view is not
        // an ImageView. The field and the click target are therefore the same view.
        View mediaView = Utils.findRequiredView(view, R.id.ivMedia, "field 'mediaView' and method 'onMediaClick'");
        viewHolder.mediaView = Utils.castView(mediaView, R.id.ivMedia, "field 'mediaView'", ImageView.class);
        this.mediaClickView = mediaView;
        // The debouncing listener drops a repeat tap that arrives before the earlier one has been
        // handled.
        mediaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onMediaClick(view);
            }
        });
        viewHolder.layoutSelected = Utils.findRequiredViewAsType(view, R.id.layout_Selected, "field 'layoutSelected'", LinearLayout.class);
        viewHolder.mediaName = Utils.findRequiredViewAsType(view, R.id.tv_MediaName, "field 'mediaName'", TextView.class);
        viewHolder.waterMarkVideo = Utils.findRequiredViewAsType(view, R.id.ll_watermark_video, "field 'waterMarkVideo'", LinearLayout.class);
        // The document badge is both a field and a click target, and is set up the same way as the
        // preview image.
        View docView = Utils.findRequiredView(view, R.id.ll_watermark_doc, "field 'waterMarkDoc' and method 'onDocClick'");
        viewHolder.waterMarkDoc = Utils.castView(docView, R.id.ll_watermark_doc, "field 'waterMarkDoc'", LinearLayout.class);
        this.docClickView = docView;
        docView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onDocClick(view);
            }
        });
        View voiceView = Utils.findRequiredView(view, R.id.ll_watermark_voice, "field 'watermarkVoice' and method 'onVoiceClick'");
        viewHolder.watermarkVoice = Utils.castView(voiceView, R.id.ll_watermark_voice, "field 'watermarkVoice'", LinearLayout.class);
        this.voiceClickView = voiceView;
        voiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onVoiceClick(view);
            }
        });
        // This lookup takes its id from the appintro library's R class, while the holder's
        // annotation names the app's R.id.checkbox.
        viewHolder.checkBox = Utils.findRequiredViewAsType(view, com.github.paolorotolo.appintro.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        MediaAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.rootView = null;
            viewHolder.mediaView = null;
            viewHolder.layoutSelected = null;
            viewHolder.mediaName = null;
            viewHolder.waterMarkVideo = null;
            viewHolder.waterMarkDoc = null;
            viewHolder.watermarkVoice = null;
            viewHolder.checkBox = null;
            // Listeners are removed before the references are dropped, so no tap reaches a holder
            // whose fields are null.
            this.mediaClickView.setOnClickListener(null);
            this.mediaClickView = null;
            this.docClickView.setOnClickListener(null);
            this.docClickView = null;
            this.voiceClickView.setOnClickListener(null);
            this.voiceClickView = null;
            return;
        }
        // Thrown on any call after the first, since target is then null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
