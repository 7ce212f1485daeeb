/*
 * List adapter that shows each caption string in a text row of its own.
 */
package com.welsavan.whatstoolcopy.captionStatusShare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

class CaptionAdapter extends BaseAdapter {
    private String[] captions;
    private LayoutInflater inflater;

    CaptionAdapter(Context applicationContext, String[] captions) {
        this.captions = captions;
        this.inflater = LayoutInflater.from(applicationContext);
    }

    public int getCount() {
        return this.captions.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a new gridview row for every position and puts captions[i] in its name text. The
     * recycled view passed in is not reused.
     */
    @SuppressLint({"ViewHolder"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = this.inflater.inflate(R.layout.gridview, null);
        ((TextView) view.findViewById(R.id.name)).setText(this.captions[i]);
        return view;
    }
}
