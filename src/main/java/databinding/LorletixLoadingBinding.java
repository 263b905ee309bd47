/*
 * Wraps the included loader layout, whose root FrameLayout is itself containerView; bind looks up
 * the image by id and fails fast when it is absent.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.teldatec.features.payment.R;

/**
 * View binding of layout lorletix_loading (included): the loader overlay (containerView) and its
 * image (baselineView).
 */
public final class LorletixLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView baselineView;

  private LorletixLoadingBinding(@NonNull FrameLayout containerView, @NonNull ImageView baselineView) {
    this.containerView = containerView;
    this.baselineView = baselineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return containerView;
  }

  @NonNull
  public static LorletixLoadingBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself, so the image may be the root or any of its
    // descendants.
    ImageView image = rootView.findViewById(R.id.baseline_view);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: baseline_view");
    }
    // The root is cast directly, so a root that is not a FrameLayout throws ClassCastException.
    return new LorletixLoadingBinding((FrameLayout) rootView, image);
  }
}
