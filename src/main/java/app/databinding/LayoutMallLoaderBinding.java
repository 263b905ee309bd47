/*
 * Holds the views of the mall loader layout for code that shows or hides it. bind looks up the
 * image child by id and fails fast when it is absent. The root itself serves as both rootView and
 * loaderProgress, so hiding loaderProgress hides the whole layout, image included.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout_mall_loader (included in the mall screens): loaderProgress is the frame
 * that is shown and hidden, loaderContainer the animated loader image in it.
 */
public final class LayoutMallLoaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout loaderProgress;
    @NonNull
    public final ImageView loaderContainer;

    private LayoutMallLoaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView loaderContainer) {
        this.rootView = rootView;
        this.loaderProgress = rootView;
        this.loaderContainer = loaderContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMallLoaderBinding bind(@NonNull View rootView) {
        ImageView loaderContainer = rootView.findViewById(R.id.mall_loader_image);
        if (loaderContainer == null) {
            throw new NullPointerException("Missing required view with ID: mall_loader_image");
        }
        // The cast assumes the layout root is a FrameLayout; any other root type throws
        // ClassCastException here rather than at a later use.
        return new LayoutMallLoaderBinding((FrameLayout) rootView, loaderContainer);
    }
}
