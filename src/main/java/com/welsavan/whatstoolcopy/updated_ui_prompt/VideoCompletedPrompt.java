/*
 * Asks, once a video has finished, whether to watch it again or go back to the list, and returns
 * the answer to the starting activity as a result code. Watch again sets RESULT_OK and back to
 * list sets RESULT_CANCELED; each then finishes. A caller using startActivityForResult tells the
 * two apart only by that code, since no data intent is attached.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;

public class VideoCompletedPrompt extends BaseActivity {
    @BindView(R.id.tv_video_completed)
    TextView video_completed_prompt;
    @BindView(R.id.rl_watch_again)
    RelativeLayout watch_again;
    @BindView(R.id.rl_video_completed_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.rl_back_to_list)
    RelativeLayout back_to_list;
    private Unbinder unbinder;

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the listeners below, because watch_again and back_to_list are
        // null until ButterKnife fills them.
        initViews();
        watch_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult has to come before finish so the code is delivered with the finishing
                // activity.
                setResult(RESULT_OK);
                finish();
            }
        });

        back_to_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_completed_prompt;
    }
}
