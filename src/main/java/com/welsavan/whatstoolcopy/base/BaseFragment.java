package com.welsavan.whatstoolcopy.base;

import androidx.fragment.app.Fragment;

/**
 * Empty shared parent, so fragment-wide behaviour can be added in one place.
 */
public class BaseFragment extends Fragment {
}
