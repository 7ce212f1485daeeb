/*
 * Fills the five view fields of a PostWA_Status from a source view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws, naming the field, if the
 * id is absent or the view has another type. unbind nulls the target and every field. A second
 * unbind finds target null and throws IllegalStateException.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class PostWA_Status_ViewBinding implements Unbinder {
  private PostWA_Status target;
  
  public PostWA_Status_ViewBinding(PostWA_Status target, View source) {
    this.target = target;
    target.post_as_status_prompt = Utils.findRequiredViewAsType(source, R.id.tv_post_as_status_prompt, "field 'post_as_status_prompt'", TextView.class);
    target.ads_banner = Utils.findRequiredViewAsType(source, R.id.ads_banner, "field 'ads_banner'", LinearLayout.class);
    target.post_status = Utils.findRequiredViewAsType(source, R.id.rl_post_status, "field 'post_status'", RelativeLayout.class);
    target.removeAds = Utils.findRequiredViewAsType(source, R.id.rl_post_status_removeAds, "field 'removeAds'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.rl_post_status_cancel, "field 'cancel'", RelativeLayout.class);
  }
  
  @Override
  public void unbind() {
    PostWA_Status postWA_Status = this.target;
    if (postWA_Status != null) {
      // Clearing target first is what sends any repeat call to the throw below.
      this.target = null;
      postWA_Status.post_as_status_prompt = null;
      postWA_Status.ads_banner = null;
      postWA_Status.post_status = null;
      postWA_Status.removeAds = null;
      postWA_Status.cancel = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
