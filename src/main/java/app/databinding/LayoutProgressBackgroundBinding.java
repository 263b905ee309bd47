package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout_progress_background (included as progressLayout in the profile and
 * promotion screens): progressBar is the overlay that is shown and hidden, progressBackground the
 * animated loader image in its middle.
 */
public final class LayoutProgressBackgroundBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout progressBar;
    @NonNull
    public final ImageView progressBackground;

    private LayoutProgressBackgroundBinding(@NonNull FrameLayout rootView, @NonNull ImageView progressBackground) {
        this.rootView = rootView;
        this.progressBar = rootView;
        this.progressBackground = progressBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressBackgroundBinding bind(@NonNull View rootView) {
        ImageView progressBackground = rootView.findViewById(R.id.progress_background);
        if (progressBackground == null) {
            throw new NullPointerException("Missing required view with ID: progress_background");
        }
        return new LayoutProgressBackgroundBinding((FrameLayout) rootView, progressBackground);
    }
}
