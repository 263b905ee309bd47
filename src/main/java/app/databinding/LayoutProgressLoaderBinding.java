package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout_progress_loader (included as progressLayout in the services list):
 * mcvProgressBar is the loader card that is shown and hidden, ivErrorLoader the animated loader image
 * in it.
 */
public final class LayoutProgressLoaderBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final MaterialCardView mcvProgressBar;
    @NonNull
    public final ImageView ivErrorLoader;

    private LayoutProgressLoaderBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivErrorLoader) {
        this.rootView = rootView;
        this.mcvProgressBar = rootView;
        this.ivErrorLoader = ivErrorLoader;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressLoaderBinding bind(@NonNull View rootView) {
        ImageView ivErrorLoader = rootView.findViewById(R.id.iv_error_loader);
        if (ivErrorLoader == null) {
            throw new NullPointerException("Missing required view with ID: iv_error_loader");
        }
        return new LayoutProgressLoaderBinding((MaterialCardView) rootView, ivErrorLoader);
    }
}
