/*
 * Wraps the address sheet loader layout, a frame root with a single image child. Both inflate
 * overloads inflate the layout and hand the root to bind. Bind finds the child by id and either
 * returns the binding or throws naming the missing id.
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
 * View binding of layout address_sheet_loader: the spinner image of the address sheets' loader
 */
public final class AddressSheetLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mafLoaderview;

  private AddressSheetLoaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView mafLoaderview) {
    this.rootView = rootView;
    this.mafLoaderview = mafLoaderview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSheetLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSheetLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the loader's own root; attaching, if
    // asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.address_sheet_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSheetLoaderBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    missingId: {
      // There is only one required view, so when the block is left early, id can only be
      // R.id.maf_loaderview.
      id = R.id.maf_loaderview;
      ImageView mafLoaderview = ViewBindings.findChildViewById(rootView, id);
      if (mafLoaderview == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to succeed.
      return new AddressSheetLoaderBinding((FrameLayout) rootView, mafLoaderview);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
