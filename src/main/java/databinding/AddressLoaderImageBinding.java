/*
 * View binding of the loader image layout: inflate builds the tree, and bind finds the one image
 * view under the root and wraps both, with the root cast to FrameLayout. It holds no state beyond
 * these two references.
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
 * View binding of layout address_loader_image: the spinner image of the address book's loader
 */
public final class AddressLoaderImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loaderImage;

  private AddressLoaderImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView loaderImage) {
    this.rootView = rootView;
    this.loaderImage = loaderImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLoaderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLoaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back; adding it to parent
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.address_loader_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLoaderImageBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // With a single view, a break here always means loader_image was missing, and the throw names
    // that id.
    missingId: {
      id = R.id.loader_image;
      ImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
      if (loaderImage == null) {
        break missingId;
      }
      // ClassCastException results if the root passed in is not a FrameLayout.
      return new AddressLoaderImageBinding((FrameLayout) rootView, loaderImage);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
