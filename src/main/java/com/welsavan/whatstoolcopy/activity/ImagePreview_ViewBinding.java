/*
 * Connects ImagePreview's annotated fields and click handlers to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each required view by id and casts it into
 * the matching field. For the five clickable ids it also keeps the view and installs a debouncing
 * listener that forwards to the activity's handler. unbind may run only once: it throws if the
 * target is already cleared, then nulls the fields and removes all five listeners so the views no
 * longer reference the activity.
 */
package com.welsavan.whatstoolcopy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ImagePreview_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind call is detected.
     */
    private ImagePreview target;
    /**
     * The five clicked views are kept only so unbind can remove their listeners. Back, delete and
     * download have no field on the activity.
     */
    private View setAsStatusView;
    private View shareView;
    private View deleteView;
    private View downloadView;
    private View backView;

    public ImagePreview_ViewBinding(ImagePreview imagePreview, View view) {
        this.target = imagePreview;
        // findRequiredViewAsType throws, using the given description, if the id is missing from
        // the layout or has another type, so a layout mismatch fails here at bind time.
        imagePreview.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", XuanImageView.class);
        imagePreview.textViewHeader = Utils.findRequiredViewAsType(view, R.id.text_header, "field 'textViewHeader'", TextView.class);
        imagePreview.del_option = Utils.findRequiredViewAsType(view, R.id.del_option, "field 'del_option'", LinearLayout.class);
        // share and set_as_status are both fields and click targets. Each view is found once, cast
        // into the field, and kept for its listener.
        View shareFound = Utils.findRequiredView(view, R.id.share, "field 'imageViewShare' and method 'onShareClick'");
        imagePreview.imageViewShare = Utils.castView(shareFound, R.id.share, "field 'imageViewShare'", ImageView.class);
        this.shareView = shareFound;
        // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
        // double tap calls the handler once.
        shareFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                imagePreview.onShareClick(view2);
            }
        });
        View setAsStatusFound = Utils.findRequiredView(view, R.id.set_as_status, "field 'imageViewSetAsStatus' and method 'onSetAsStatus'");
        imagePreview.imageViewSetAsStatus = Utils.castView(setAsStatusFound, R.id.set_as_status, "field 'imageViewSetAsStatus'", ImageView.class);
        this.setAsStatusView = setAsStatusFound;
        setAsStatusFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                imagePreview.onSetAsStatus(view2);
            }
        });
        // Back, delete and download are only click targets, so they are found with
        // findRequiredView and not stored on the activity.
        View backFound = Utils.findRequiredView(view, R.id.pri_back, "method 'onBackClick'");
        this.backView = backFound;
        backFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                imagePreview.onBackClick(view2);
            }
        });
        View deleteFound = Utils.findRequiredView(view, R.id.delete, "method 'onDelete'");
        this.deleteView = deleteFound;
        deleteFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                imagePreview.onDelete(view2);
            }
        });
        View downloadFound = Utils.findRequiredView(view, R.id.download, "method 'onDownload'");
        this.downloadView = downloadFound;
        downloadFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                imagePreview.onDownload(view2);
            }
        });
    }

    @Override
    public void unbind() {
        ImagePreview imagePreview = this.target;
        if (imagePreview == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;
        imagePreview.image = null;
        imagePreview.textViewHeader = null;
        imagePreview.del_option = null;
        imagePreview.imageViewShare = null;
        imagePreview.imageViewSetAsStatus = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.setAsStatusView.setOnClickListener(null);
        this.setAsStatusView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;
    }
}
