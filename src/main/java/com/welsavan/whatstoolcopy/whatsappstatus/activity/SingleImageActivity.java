/*
 * Shows one saved image full screen and lets the user delete it, share it through the system
 * chooser, or send it straight to a single app as a status post. onCreate reads the "bucketName"
 * extra. When the extra holds that same literal word, the image path comes from PrefsManager;
 * otherwise the extra is itself the file path. Picasso then loads the chosen file into the image
 * view. The path kept in imagePath is what the delete dialog later removes, so onCreate must have
 * run before any button is used. The toolbar's up arrow finishes the activity.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welsavan.whatstoolcopy.status.util.MediaFile;
import com.welsavan.whatstoolcopy.status.util.MediaDeleter;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.status.util.StatusFileLoader;
import com.welsavan.whatstoolcopy.status.util.DateFormatter;
import com.welsavan.whatstoolcopy.tutorial.TutorialActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleImageActivity extends AppCompatActivity {
    File file;
    /**
     * Path of the image on screen; set in onCreate and read only by the delete dialog.
     */
    private String imagePath;
    private ImageView imageView;
    private String bucketName;
    private String sourcePath;
    /**
     * Supplies the file path when the launch extra is the literal "bucketName".
     */
    private PrefsManager storyStorage ;
    private Button deleteButton,shareButton;
    private Button setStoryButton;

    /**
     * Asks for confirmation before deleting imagePath. Yes hands the file to MediaDeleter first.
     * Only when that reports success does it also call File.delete, show a toast and close the
     * screen, so a failed delete leaves the user on this image with no message. No just dismisses
     * the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_image));
        builder.setMessage(getResources().getString(R.string.photo_delete_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                file = new File(imagePath);
                if (MediaDeleter.deleteMedia(getContentResolver(), new File(imagePath))) {
                    file.delete();
                    Toast.makeText(SingleImageActivity.this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    // Groups the files into consecutive runs that share the same date
    private HashMap<Integer, List<MediaFile>> loadStories() {
        // StatusFileLoader supplies the files for a fixed folder name; an empty list yields an
        // empty map because the loop body never runs.
        List<MediaFile> fileList = StatusFileLoader.load(this,"WhatsApp story Q4u");
        HashMap<Integer, List<MediaFile>> dataMap = new HashMap<>();
        // The first comparison is against the current time, so a list that starts with today's
        // files puts them in group 0; otherwise group 0 is stored empty. Example with dates A, A,
        // B, none of them today: i=0 stores {0: []} and starts [f0]; i=1 adds f1; i=2 stores {1:
        // [f0, f1]}, starts [f2], and, being the last index, also stores {2: [f2]}.
        String todayDate = Long.toString(System.currentTimeMillis());
        Integer position = 0;
        List<MediaFile> tempList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            if (DateFormatter.isSameDate(todayDate, fileList.get(i).getDate())) {
                tempList.add(fileList.get(i));
            } else {
                dataMap.put(position, tempList);
                position++;
                tempList = new ArrayList<>();
                tempList.add(fileList.get(i));
                todayDate = fileList.get(i).getDate();
            }
            // A date change never closes the last run, so it is stored here on the final index;
            // with a single file this is the only put after any empty group 0.
            if (i == fileList.size() - 1) {
                dataMap.put(position, tempList);
            }
        }
        return dataMap;
    }

    public static void shareImage(Activity activity,  Uri screenShotPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, screenShotPath);
        activity.startActivity(Intent.createChooser(share, "Share..."));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singletap_layout);
        imageView = findViewById(R.id.single_dp_image);
        deleteButton = findViewById(R.id.delete_image);
        setStoryButton = findViewById(R.id.set_story);
        shareButton = findViewById(R.id.share);
        storyStorage = new PrefsManager(this);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle(getResources().getString(R.string.downloaded));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Boolean noti_boolean;
        loadStories();
        Intent myIntent = getIntent(); // gets the previously created intent
        if (myIntent != null) {
            // The same extra name doubles as a marker: its value is either the word "bucketName"
            // or a file path, as the test below checks.
            sourcePath = myIntent.getStringExtra("bucketName");
            noti_boolean = Boolean.valueOf(myIntent.getExtras().getBoolean("noti_boolean"));
        }

        // Any exception while choosing or loading the image is caught and ignored, so the buttons
        // below are still wired even if the view stays blank.
        try {
            if (sourcePath != null) {
                // Marker case: the path saved in PrefsManager is both displayed and kept as
                // imagePath for deletion.
                if (sourcePath.equals("bucketName")) {
                    bucketName = getIntent().getExtras().getString("bucketName");
                    imagePath = storyStorage.getFilePath();

                    System.out.println("0529 checking let me check the Ladning page file " + storyStorage.getFilePath() + " " + bucketName);
                    RequestCreator requestCreator = Picasso.get().load(new File(storyStorage.getFilePath()));
                    // fit() scales the request to the ImageView's measured size, and centerInside
                    // keeps the whole image visible without cropping.
                    requestCreator.fit();
                    requestCreator.centerInside();
                    requestCreator.into(imageView);

                } else {
                    // Each branch sets imagePath, the file shown, which the delete dialog uses.
                    imagePath = sourcePath;
                    RequestCreator requestCreator = Picasso.get().load(new File(sourcePath));
                    requestCreator.fit();
                    requestCreator.centerInside();
                    requestCreator.into(imageView);
                    System.out.println("0529 checking loded image " + imagePath);

                }

            }
        } catch (Exception e) {
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri =Uri.parse("file://"+sourcePath);
                System.out.println("my uri parse 121 "+uri);

                 shareImage(SingleImageActivity.this,uri);
            }
        });
        // Sends the image directly to one app package, after a yes/no prompt.
        setStoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SingleImageActivity.this);
                builder.setTitle(getResources().getString(R.string.share));
                builder.setMessage(getResources().getString(R.string.story_post_msg));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri =Uri.parse("file://"+sourcePath);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        // Setting a package skips the chooser. If that app is missing,
                        // startActivity throws ActivityNotFoundException and the catch shows a
                        // toast instead.
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_STREAM,uri);
                        share.setType("image/jpeg");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
                            // 800 ms after the send starts, TutorialActivity is opened; this is
                            // reached only when startActivity did not throw.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SingleImageActivity.this, TutorialActivity.class);
                                    startActivity(intent);
                                }
                            }, 800);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SingleImageActivity.this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
    }

    /**
     * The up arrow finishes this screen. Every item, including home, still goes to the superclass,
     * so its default handling is kept.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
