package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout_subscribe_progress: the loader over the subscription preview (progressBarLayout, the
 * covering frame) with its animated image (progressImageView).
 */
public final class LayoutSubscribeProgressBinding implements ViewBinding {

    @NonNull
    public final FrameLayout progressBarLayout;
    @NonNull
    public final ImageView progressImageView;

    private LayoutSubscribeProgressBinding(@NonNull FrameLayout progressBarLayout, @NonNull ImageView progressImageView) {
        this.progressBarLayout = progressBarLayout;
        this.progressImageView = progressImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return progressBarLayout;
    }

    @NonNull
    public static LayoutSubscribeProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_subscribe_progress, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The included root keeps the id its include gives it, so it is taken as given. */
    @NonNull
    public static LayoutSubscribeProgressBinding bind(@NonNull View rootView) {
        return new LayoutSubscribeProgressBinding((FrameLayout) rootView, rootView.findViewById(R.id.progress_image_view));
    }
}
