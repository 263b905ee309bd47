/*
 * Wraps the loader layout's root frame and its backdrop image in a plain view binding, without the
 * data binding machinery. bind looks up the one required child by id and fails at once if it is
 * absent. showLoader and getRoot both return the same root frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.R;

/**
 * View binding of login_loader_v2 (included in login_layout as v2): the loader over the sign-in
 * screens, a frame with the animated loader image.
 */
public final class LoginLoaderV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout showLoader;
    @NonNull
    public final ImageView loaderViewV2Backdrop;

    private LoginLoaderV2Binding(@NonNull FrameLayout rootView, @NonNull ImageView loaderViewV2Backdrop) {
        this.rootView = rootView;
        this.showLoader = rootView;
        this.loaderViewV2Backdrop = loaderViewV2Backdrop;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginLoaderV2Binding bind(@NonNull View rootView) {
        ImageView backdrop = rootView.findViewById(R.id.loader_view_v2_backdrop);
        if (backdrop == null) {
            // The message names the missing id, so a layout change that drops the backdrop shows
            // at once which view is gone; a root that is not a FrameLayout fails on the cast below
            // instead.
            throw new NullPointerException("Missing required view with ID: loader_view_v2_backdrop");
        }
        return new LoginLoaderV2Binding((FrameLayout) rootView, backdrop);
    }
}
