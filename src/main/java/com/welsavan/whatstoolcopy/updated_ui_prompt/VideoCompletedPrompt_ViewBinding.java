/*
 * Fills the four view fields of a VideoCompletedPrompt from a source view and releases them. Each
 * lookup uses findRequiredViewAsType, which throws with the field's name if the id is missing or
 * the view type doesn't match. unbind nulls target and all four fields. Calling unbind again finds
 * target already null and throws IllegalStateException.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class VideoCompletedPrompt_ViewBinding implements Unbinder {
  private VideoCompletedPrompt target;
  
  public VideoCompletedPrompt_ViewBinding(VideoCompletedPrompt target, View source) {
    this.target = target;
    target.video_completed_prompt = Utils.findRequiredViewAsType(source, R.id.tv_video_completed, "field 'video_completed_prompt'", TextView.class);
    target.watch_again = Utils.findRequiredViewAsType(source, R.id.rl_watch_again, "field 'watch_again'", RelativeLayout.class);
    target.removeAds = Utils.findRequiredViewAsType(source, R.id.rl_video_completed_removeAds, "field 'removeAds'", RelativeLayout.class);
    target.back_to_list = Utils.findRequiredViewAsType(source, R.id.rl_back_to_list, "field 'back_to_list'", RelativeLayout.class);
  }
  
  @Override
  public void unbind() {
    VideoCompletedPrompt videoCompletedPrompt = this.target;
    if (videoCompletedPrompt != null) {
      // Nulling target before the fields makes this block run at most once per binding.
      this.target = null;
      videoCompletedPrompt.video_completed_prompt = null;
      videoCompletedPrompt.watch_again = null;
      videoCompletedPrompt.removeAds = null;
      videoCompletedPrompt.back_to_list = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
