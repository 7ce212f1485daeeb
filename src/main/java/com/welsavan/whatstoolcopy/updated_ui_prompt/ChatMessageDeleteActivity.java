/*
 * Shows a delete confirmation and reports the choice back to the launching activity through the
 * result code, deleting nothing itself. The "file_type" extra picks the message: "conversation"
 * includes the selected count, and every other value, or none, shows the permanent-delete wording.
 * Confirm returns RESULT_OK and cancel returns RESULT_CANCELED, and both close the prompt.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;

public class ChatMessageDeleteActivity extends BaseActivity {

    @BindView(R.id.tv_chat_message_delete)
    TextView chatItemDelete;
    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;
    @BindView(R.id.chat_message_yes_delete)
    RelativeLayout yesDelete;
    @BindView(R.id.chat_message_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.chat_message_cancel)
    RelativeLayout cancel;

    private Unbinder unbinder;

    /**
     * From the "file_type" extra; it may be null, which the branches below check before comparing.
     */
    private String fileType;
    /**
     * Read from "count" only for conversations; it stays 0 otherwise.
     */
    private int selectedCount = 0;

    @Override
    public int getLayoutId() {

        return R.layout.activity_chat_message_delete;
    }

    @Override
    public void initViews() {

        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Ends the prompt without the RESULT_OK that only the delete button sets.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        fileType = getIntent().getStringExtra("file_type");

        if (fileType != null && fileType.equalsIgnoreCase("conversation")) {
            selectedCount = getIntent().getIntExtra("count", 0);
            // With "Conversation" and a count of 2, the text is the prompt message, then " 2 ",
            // then the selected-item string; the match ignores case.
            chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + selectedCount + " " + getResources().getString(R.string.selected_item));
        } else if (fileType != null && fileType.equalsIgnoreCase("videoActivity")) {
            // Gives the same text as the else branch below.
            chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + getResources().getString(R.string.permanently));
        } else {
            chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) + " " + getResources().getString(R.string.permanently));
        }

        yesDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initViews never ran; otherwise releases the bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
