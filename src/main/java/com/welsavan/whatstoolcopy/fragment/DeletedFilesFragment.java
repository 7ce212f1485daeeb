/*
 * Shows a menu of five media categories. A tap on one swaps in a MediaFragment for that category
 * and pushes the swap onto the back stack. onViewCreated wires each image view to a private
 * handler, and each handler passes a fixed integer to MediaFragment.newInstance. showMediaFragment
 * then runs the replace transaction on the activity's container_media view. onResume writes to the
 * static toolbar held by BaseActivity, so that toolbar must exist before this fragment resumes.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;

public class DeletedFilesFragment extends Fragment {
    private void openAllFiles(View view) {
        // The integer given to newInstance picks the category; the five handlers pass 0 through 4,
        // one value each, and this entry uses 0.
        showMediaFragment(MediaFragment.newInstance(0));
    }

    private void openDocuments(View view) {
        showMediaFragment(MediaFragment.newInstance(4));
    }

    private void openImages(View view) {
        showMediaFragment(MediaFragment.newInstance(1));
    }

    private void openVideos(View view) {
        showMediaFragment(MediaFragment.newInstance(2));
    }

    private void openVoice(View view) {
        showMediaFragment(MediaFragment.newInstance(3));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.all_media_file_fragment, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and its white colour are set again whenever this
        // fragment becomes active, since other screens can change the shared toolbar.
        BaseActivity.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        BaseActivity.toolbar.setTitle("Deleted files");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each listener only forwards the tapped view to its handler, and the handlers ignore it.
        view.findViewById(R.id.img_allfiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DeletedFilesFragment.this.openAllFiles(clickedView);
            }
        });
        view.findViewById(R.id.img_imagess).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DeletedFilesFragment.this.openImages(clickedView);
            }
        });
        view.findViewById(R.id.img_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DeletedFilesFragment.this.openVideos(clickedView);
            }
        });
        view.findViewById(R.id.img_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DeletedFilesFragment.this.openVoice(clickedView);
            }
        });
        view.findViewById(R.id.img_documents).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DeletedFilesFragment.this.openDocuments(clickedView);
            }
        });
    }

    public void showMediaFragment(Fragment fragment) {
        // getActivity() returns null when the fragment is not attached, so this must run only
        // while attached, as it does from the click handlers.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_media, fragment);
        // With the transaction on the back stack, Back reverses the replace and restores what
        // container_media held before.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
