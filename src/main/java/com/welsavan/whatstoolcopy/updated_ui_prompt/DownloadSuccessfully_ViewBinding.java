/*
 * Binds and releases the seven views of DownloadSuccessfully for ButterKnife. The constructor
 * resolves each id under the given view into the activity's matching field, and unbind resets
 * every one to null.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class DownloadSuccessfully_ViewBinding implements Unbinder {
    private DownloadSuccessfully target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is absent or its view is not
     * the stated type. All seven ids, including the file-type image and text, must therefore exist
     * in the layout being bound.
     */
    public DownloadSuccessfully_ViewBinding(DownloadSuccessfully downloadSuccessfully, View view) {
        this.target = downloadSuccessfully;
        downloadSuccessfully.download_completed_prompt = Utils.findRequiredViewAsType(view, R.id.tv_download_completed, "field 'download_completed_prompt'", TextView.class);
        downloadSuccessfully.play = Utils.findRequiredViewAsType(view, R.id.rl_play, "field 'play'", RelativeLayout.class);
        downloadSuccessfully.iv_filetype_img = Utils.findRequiredViewAsType(view, R.id.iv_filetype_img, "field 'iv_filetype_img'", ImageView.class);
        downloadSuccessfully.tv_filetype_text = Utils.findRequiredViewAsType(view, R.id.tv_filetype_text, "field 'tv_filetype_text'", TextView.class);
        downloadSuccessfully.removeAds = Utils.findRequiredViewAsType(view, R.id.rl_download_completed_removeAds, "field 'removeAds'", RelativeLayout.class);
        downloadSuccessfully.back_to_list = Utils.findRequiredViewAsType(view, R.id.rl_back_to_list, "field 'back_to_list'", RelativeLayout.class);
        downloadSuccessfully.nativeAds = Utils.findRequiredViewAsType(view, R.id.nativeAds, "field 'nativeAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The first call nulls target; a second call finds null and throws instead of clearing
        // again.
        DownloadSuccessfully downloadSuccessfully = this.target;
        if (downloadSuccessfully != null) {
            this.target = null;
            downloadSuccessfully.download_completed_prompt = null;
            downloadSuccessfully.play = null;
            downloadSuccessfully.iv_filetype_img = null;
            downloadSuccessfully.tv_filetype_text = null;
            downloadSuccessfully.removeAds = null;
            downloadSuccessfully.back_to_list = null;
            downloadSuccessfully.nativeAds = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
