/*
 * Shows the play-complete screen. Tapping the replay text returns RESULT_OK and closes it, while
 * the remove-ads text has a listener that does nothing.
 */
package com.welsavan.whatstoolcopy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class VideoPlayerComplete extends AppCompatActivity {


    private void closeWithResult(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.playcomplete);


        TextView sorryRemoveads = findViewById(R.id.playedremoveads);
        TextView sorryPlayagain = findViewById(R.id.playedreplay);


        // The caller gets RESULT_OK only through this replay tap. Leaving with back keeps the
        // default canceled result.
        sorryPlayagain.setOnClickListener(v -> {
            closeWithResult(v);
        });
        sorryRemoveads.setOnClickListener(v -> {
        });



    }



}
