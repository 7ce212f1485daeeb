/*
 * Supplies the view of the welcome tutorial page by inflating fragment_welcome, with nothing else
 * to set up.
 */
package com.welsavan.whatstoolcopy.tutorial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

/**
 * First slide of the tutorial: a short welcome.
 */
public class WelcomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, while the container still
        // supplies layout parameters for the root.
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }
}
