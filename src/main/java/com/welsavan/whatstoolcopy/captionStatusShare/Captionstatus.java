/*
 * Screen that lists the captions of one category. The int extra "P" picks one of thirteen string
 * arrays, indexes 0 to 12 in the order of the if chain, and CaptionAdapter shows that array in the
 * list view.
 */
package com.welsavan.whatstoolcopy.captionStatusShare;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class Captionstatus extends AppCompatActivity {
    String[] captions;
    ListView listView;
    int category;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captionstatus);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Captionstatus.this.onBackPressed();
            }
        });
        // With no extra, the category is 0 and the best captions are shown. For example, P = 9
        // loads s_sad.
        category = getIntent().getIntExtra("P", 0);
        if (category == 0) {
            captions = getResources().getStringArray(R.array.s_best);
        } else if (category == 1) {
            captions = getResources().getStringArray(R.array.s_clever);
        } else if (category == 2) {
            captions = getResources().getStringArray(R.array.s_cool);
        } else if (category == 3) {
            captions = getResources().getStringArray(R.array.s_cute);
        } else if (category == 4) {
            captions = getResources().getStringArray(R.array.s_fitness);
        } else if (category == 5) {
            captions = getResources().getStringArray(R.array.s_funny);
        } else if (category == 6) {
            captions = getResources().getStringArray(R.array.s_life);
        } else if (category == 7) {
            captions = getResources().getStringArray(R.array.s_love);
        } else if (category == 8) {
            captions = getResources().getStringArray(R.array.s_motivation);
        } else if (category == 9) {
            captions = getResources().getStringArray(R.array.s_sad);
        } else if (category == 10) {
            captions = getResources().getStringArray(R.array.s_savage);
        } else if (category == 11) {
            captions = getResources().getStringArray(R.array.s_selfie);
        } else if (category == 12) {
            captions = getResources().getStringArray(R.array.s_song);
        }

        this.listView = findViewById(R.id.simpleListView);
        // The adapter's row count is the array length, so captions must have been set by one of
        // the branches above.
        this.listView.setAdapter(new CaptionAdapter(getApplicationContext(), this.captions));
    }

    /**
     * Every options item, whatever its id, acts as the back button and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        onBackPressed();
        return true;
    }
}
