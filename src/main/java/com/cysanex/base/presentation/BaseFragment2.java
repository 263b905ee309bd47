package com.cysanex.base.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The root of the app's fragments: the view comes from {@link #bindView}.
 */
public abstract class BaseFragment2 extends Fragment {

    /** The tag the fragments log under. */
    public static final String TAG = "BaseFragment2";

    /**
     * The fragment's view, made from the inflater; the container is only its future parent.
     */
    protected abstract View bindView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindView(inflater, container);
    }

    /** The fragment's arguments; an empty bundle when none were set. */
    public Bundle getFragmentArguments() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments : new Bundle();
    }
}
