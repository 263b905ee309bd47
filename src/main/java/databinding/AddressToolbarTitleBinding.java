/*
 * Wraps the address form toolbar layout: a linear root holding a back image and a title text. Both
 * inflate overloads lead to bind, which looks up the two children in a fixed order. The first
 * missing child stops the lookup and is reported by name in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefouruae.address.R;

/**
 * View binding of layout address_toolbar_title: the address form toolbar: back button and title
 */
public final class AddressToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  private AddressToolbarTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding manually keeps bind working on this layout's own root; the
    // parent, if given, still provides layout params.
    View root = inflater.inflate(R.layout.address_toolbar_title, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a parent must then be supplied.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressToolbarTitleBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // The lookup order matters for the message: if both children are missing, only back_button is
    // reported, because the break happens before title_text is checked.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      // Unlike the sheet header, this layout's title is found under the id title_text.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new AddressToolbarTitleBinding((LinearLayout) rootView, backButton, titleText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
