/*
 * Shows a prompt to post a saved image as a status. The post button sends an ACTION_SEND intent
 * limited to one target package, then opens TutorialActivity after a short delay. onCreate reads
 * either one path under KEY_FILEPATH or a list of paths under KEY_FILEPATH_VIDEO from the
 * launching intent. When the list extra is present it takes priority over the single path, and the
 * activity finishes right after the share call. The view fields must already be bound when
 * onCreate sets listeners on post_status and cancel.
 */
package com.welsavan.whatstoolcopy.updated_ui_prompt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.tutorial.TutorialActivity;

import java.io.File;
import java.util.ArrayList;

public class PostWA_Status extends BaseActivity {

    private Unbinder unbinder;

    /**
     * Intent extra key for a single file path string; onCreate reads it into filePath, which
     * shareFile uses.
     */
    public static String KEY_FILEPATH = "_key_filepath";

    /**
     * Intent extra key for an ArrayList of path strings; when present it wins over KEY_FILEPATH,
     * and shareFiles sends only the element at index 0.
     */
    public static String KEY_FILEPATH_VIDEO = "_key_filepath_video";

    private String filePath;
    @BindView(R.id.tv_post_as_status_prompt)
    TextView post_as_status_prompt;
    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;
    @BindView(R.id.rl_post_status)
    RelativeLayout post_status;
    @BindView(R.id.rl_post_status_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.rl_post_status_cancel)
    RelativeLayout cancel;

    /**
     * Stays null unless the launching intent carried the list extra; the null check in the post
     * listener uses this to choose between shareFile and shareFiles.
     */
    private ArrayList<String> filePaths = null;


    /**
     * Builds a file Uri from filePath and sends it, then always schedules the tutorial screen,
     * whether or not the share started.
     */
    private void shareFile() {
        Uri contentUri;
        try {
            // With a null filePath, new File throws NullPointerException; the catch then leaves
            // contentUri null, and the intent still goes out with a null stream extra.
            contentUri = Uri.fromFile(new File(this.filePath));
        } catch (Exception e) {
            e.printStackTrace();
            contentUri = null;
        }

        try {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The MIME type is fixed to image/jpeg whatever the file's extension.
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(shareIntent);

        } catch (Exception ex) {

            // Any failure to start the share, not just a missing handler, ends up in this toast,
            // and execution carries on to schedule the tutorial.
            Toast.makeText(this, "No App found to handle action", Toast.LENGTH_SHORT).show();

        }


        try {
            // The Handler is tied to the calling thread's Looper and keeps the runnable, so the
            // tutorial starts 800 ms later even though the caller finishes this activity first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PostWA_Status.this, TutorialActivity.class);
                    startActivity(intent);
                }
            }, 800L);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PostWA_Status.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
        }

    }


    private void shareFiles(ArrayList<String> filePaths) {
        if (filePaths != null) {
            Log.d("VideoActivity", "Hello onClick  " + filePaths.size());
            Intent shareIntent = new Intent();


            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePaths.get(0)));
            // This replaces the text/plain type set above, so the intent goes out as image/jpeg.
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            try {
                startActivity(shareIntent);
                // The tutorial is scheduled only when startActivity returns normally. If it throws
                // ActivityNotFoundException, the toast below is shown instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PostWA_Status.this, TutorialActivity.class);
                        startActivity(intent);
                    }
                }, 800L);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(PostWA_Status.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
            }


        }

    }


    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent, which leaves the matching field null.
        this.filePath = getIntent().getStringExtra(KEY_FILEPATH);
        this.filePaths = getIntent().getStringArrayListExtra(KEY_FILEPATH_VIDEO);
        post_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePaths == null) {
                    shareFile();
                } else shareFiles(filePaths);
                // finish runs as soon as the share method returns; any delayed tutorial launch
                // still fires afterwards.
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_wa__status;
    }
}
