/*
 * inflate and bind both end in the private constructor: inflate inflates the layout unattached and
 * adds its root to the parent when asked, and bind resolves the two child views by id under the
 * root before wrapping them.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.components.R;

/**
 * View binding of layout item_banner_child: a banner of a banner row (its image, loaded as the background of a layout, and title).
 */
public final class BannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout image;

  @NonNull
  public final TextView titleView;

  private BannerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout image,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.image = image;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, so bind
    // gets the right view; the addView below then gives the same attachment.
    View root = inflater.inflate(R.layout.item_banner_child, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ConstraintLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new BannerItemBinding((FrameLayout) rootView, image, titleView);
    }
    // id still holds the failed lookup, e.g. R.id.title_view when image was found but the title
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
