/*
 * Caches the host as a BaseActivity when the fragment attaches.
 */
package com.weltetia.cleanmvp.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;

/**
 * A fragment that keeps its host activity at hand.
 */
public class BaseFragment extends Fragment {

    // The host, set on attach.
    public BaseActivity thisActivity;

    @Override
    public void onAttach(Context context) {
        // The cast throws a ClassCastException if the host is not a BaseActivity, and the field is
        // set before super.onAttach runs.
        thisActivity = (BaseActivity) context;
        super.onAttach(context);
    }
}
