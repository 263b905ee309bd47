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
 * Binds layout_edit_subscription_progress: the loader over a subscription's products (progressBar, the
 * covering frame) with its animated image (progressContainer).
 */
public final class LayoutEditSubscriptionProgressBinding implements ViewBinding {

    @NonNull
    public final FrameLayout progressBar;
    @NonNull
    public final ImageView progressContainer;

    private LayoutEditSubscriptionProgressBinding(@NonNull FrameLayout progressBar, @NonNull ImageView progressContainer) {
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return progressBar;
    }

    @NonNull
    public static LayoutEditSubscriptionProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_edit_subscription_progress, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The included root keeps the id its include gives it, so it is taken as given. */
    @NonNull
    public static LayoutEditSubscriptionProgressBinding bind(@NonNull View rootView) {
        return new LayoutEditSubscriptionProgressBinding((FrameLayout) rootView, rootView.findViewById(R.id.progress_container));
    }
}
