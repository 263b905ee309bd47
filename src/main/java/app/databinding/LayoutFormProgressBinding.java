package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout_form_progress (included as progressLayout in the registration and profile
 * completion forms): the overlay over the form with the animated loader image in its middle.
 */
public final class LayoutFormProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /** The overlay that covers the form while a request runs. */
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final FrameLayout progressOverlay;
    @NonNull
    public final ImageView progressBar;

    private LayoutFormProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView progressBar) {
        this.rootView = rootView;
        this.progressContainer = rootView;
        this.progressOverlay = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFormProgressBinding bind(@NonNull View rootView) {
        ImageView progressBar = rootView.findViewById(R.id.form_progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: form_progress_bar");
        }
        return new LayoutFormProgressBinding((FrameLayout) rootView, progressBar);
    }
}
