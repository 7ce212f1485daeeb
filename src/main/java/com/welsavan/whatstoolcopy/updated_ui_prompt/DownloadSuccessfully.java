/*
 * Shown after a save to offer two actions on the saved file: play opens it in ImagePreview and
 * closes this screen, and back to list returns RESULT_OK and closes. The path comes from the
 * "_file_path" extra that AttachmentDownload sets.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.ImagePreview;
import com.welsavan.whatstoolcopy.base.BaseActivity;

public class DownloadSuccessfully extends BaseActivity {

    @BindView(R.id.tv_download_completed)
    TextView download_completed_prompt;
    @BindView(R.id.rl_play)
    RelativeLayout play;
    @BindView(R.id.iv_filetype_img)
    ImageView iv_filetype_img;
    @BindView(R.id.tv_filetype_text)
    TextView tv_filetype_text;
    @BindView(R.id.rl_download_completed_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.rl_back_to_list)
    RelativeLayout back_to_list;
    @BindView(R.id.nativeAds)
    FrameLayout nativeAds;
    private Unbinder unbinder;

    /**
     * Path of the saved file, read in initViews; null if the extra is missing.
     */
    private String filePath;
    @Override
    public int getLayoutId() {
        return R.layout.activity_download_successfully;

    }

    @Override
    public void initViews() {

        unbinder = ButterKnife.bind(this);
        // Read here, so it is set before onCreate attaches the listeners that use it.
        filePath=getIntent().getStringExtra("_file_path");


    }
    private void openImagePreview() {
        // Passes the path unchanged together with a false flag.
        ImagePreview.startPreview(this,filePath,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preview is started before finish(), so this screen closes as the preview
                // opens.
                openImagePreview();
           finish();

            }
        });
        back_to_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
