/*
 * Wraps the included progress layout so LorletixViewBinding can toggle its container; the root
 * FrameLayout serves as both progressContainer and getRoot().
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.teldatec.features.payment.R;

/**
 * View binding of layout lorletix_progress_layout (included): the loader overlay and its image.
 */
public final class LorletixProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView progressImage;

  private LorletixProgressBinding(@NonNull FrameLayout progressContainer, @NonNull ImageView progressImage) {
    this.progressContainer = progressContainer;
    this.progressImage = progressImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return progressContainer;
  }

  @NonNull
  public static LorletixProgressBinding bind(@NonNull View rootView) {
    // Searches the root and its descendants; if the image is absent, bind throws with a fixed
    // message naming progress_image.
    ImageView image = rootView.findViewById(R.id.progress_image);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: progress_image");
    }
    // The cast requires the included root to be a FrameLayout.
    return new LorletixProgressBinding((FrameLayout) rootView, image);
  }
}
