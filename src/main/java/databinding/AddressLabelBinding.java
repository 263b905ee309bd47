/*
 * View binding of a small label layout: inflate builds the view tree, and bind looks up the title
 * text and cancel icon under the given root. The binding it returns holds them, with the root cast
 * to LinearLayout. Nothing changes after construction; the fields are fixed handles for the
 * caller.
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
 * View binding of layout address_label: an address label chip (home, office): its title and the cancel icon shown while selected
 */
public final class AddressLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivCancelBtn;

  private AddressLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivCancelBtn) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivCancelBtn = ivCancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the layout root itself comes back; attaching is
    // done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.address_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLabelBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_cancel_btn;
      ImageView ivCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelBtn == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new AddressLabelBinding((LinearLayout) rootView, tvTitle, ivCancelBtn);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
