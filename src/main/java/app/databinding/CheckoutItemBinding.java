/*
 * Gives typed access to an order line's root layout and its three child views through view binding
 * rather than data binding. inflate builds the view from checkout_item, optionally attaches it,
 * then calls bind. bind looks up each required child by id under the root and constructs the
 * binding only if all three are found. When one is absent, bind stops at that view and throws with
 * its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;
import com.teldatec.common.checkout.views.ProductVariantsView;

/**
 * View binding of layout checkout_item: an entry of the placed order: the product's name, its total price and the belt of its selected variants
 */
public final class CheckoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewProductPrice;

  @NonNull
  public final ProductVariantsView orderProductPictureBelt;

  private CheckoutItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewProductName, @NonNull TextView textViewProductPrice, @NonNull ProductVariantsView orderProductPictureBelt) {
    this.rootView = rootView;
    this.textViewProductName = textViewProductName;
    this.textViewProductPrice = textViewProductPrice;
    this.orderProductPictureBelt = orderProductPictureBelt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attaching is a separate step below.
    View root = inflater.inflate(R.layout.checkout_item, parent, false);
    // Precondition: parent is non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutItemBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Leaving this block through break means the view whose id is in id was not found; reaching
    // the return means all three were found.
    missingId: {
      id = R.id.text_view_product_name;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.text_view_product_price;
      TextView textViewProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductPrice == null) {
        break missingId;
      }

      id = R.id.order_product_picture_belt;
      ProductVariantsView orderProductPictureBelt = ViewBindings.findChildViewById(rootView, id);
      if (orderProductPictureBelt == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other root fails the cast.
      return new CheckoutItemBinding((LinearLayout) rootView, textViewProductName, textViewProductPrice, orderProductPictureBelt);
    }
    // E.g. if text_view_product_price is absent, id still holds that id here, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
