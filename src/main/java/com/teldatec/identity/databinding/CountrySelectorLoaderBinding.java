/*
 * View binding for the included loader layout. bind looks up the loader image inside the given
 * root and wraps both. The root frame is exposed twice, as getRoot() and as progressBarLayout.
 */
package com.teldatec.identity.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.teldatec.identity.R;

/**
 * View binding of country_selector_loader (included in activity_language_country_selector): the
 * loader over the country and language screens, a frame with the animated loader image.
 */
public final class CountrySelectorLoaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout progressBarLayout;
    @NonNull
    public final ImageView mafLoaderview;

    private CountrySelectorLoaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView mafLoaderview) {
        this.rootView = rootView;
        // Both fields point to the same FrameLayout, the layout's root.
        this.progressBarLayout = rootView;
        this.mafLoaderview = mafLoaderview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountrySelectorLoaderBinding bind(@NonNull View rootView) {
        ImageView loader = rootView.findViewById(R.id.maf_loaderview);
        if (loader == null) {
            // Fails at once with the missing id name instead of returning a binding with a null
            // view.
            throw new NullPointerException("Missing required view with ID: maf_loaderview");
        }
        // The cast throws ClassCastException if the given root is not a FrameLayout.
        return new CountrySelectorLoaderBinding((FrameLayout) rootView, loader);
    }
}
