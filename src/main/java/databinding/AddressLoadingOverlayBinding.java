/*
 * View binding of the loading overlay layout: inflate builds the tree, and bind finds the one
 * image view under the root and wraps both, with the root cast to FrameLayout.
 * AddAddressFormBinding binds its loading slot through this bind method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefouruae.address.R;

/**
 * View binding of layout address_loading_overlay: the spinner image of the address form's loader
 */
public final class AddressLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadingOverlay;

  private AddressLoadingOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadingOverlay) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root itself is returned and then added by hand;
    // setting attachToParent to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.address_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLoadingOverlayBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // A break means loading_overlay was missing; the throw below names it by resource name, so a
    // root without that child fails at bind time.
    missingId: {
      id = R.id.loading_overlay;
      ImageView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new AddressLoadingOverlayBinding((FrameLayout) rootView, loadingOverlay);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
