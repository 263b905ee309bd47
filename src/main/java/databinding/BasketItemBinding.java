/*
 * Wraps one basket line layout: a frame root holding the foreground container, the item texts and
 * three compose views. Both inflate overloads produce the root and call bind. Bind looks up the
 * seven children in a fixed order and, only when every one is found, passes them to the private
 * constructor. The first missing child ends the lookup and is named in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * View binding of layout basket_item: a Scan & Go basket line: the swipeable foreground (basketView) with the item's name, image, price or discount view and quantity picker
 */
public final class BasketItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The swipeable foreground is kept separate from the root, so it can be moved while the frame
   * root behind it stays in place.
   */
  @NonNull
  public final LinearLayout basketView;

  /**
   * A second linear container inside the foreground, looked up separately from basketView.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView itemName;

  /**
   * The image is a ComposeView, so its content is set with compose code rather than as a drawable.
   */
  @NonNull
  public final ComposeView productImage;

  /**
   * The discount view is also compose content, separate from the plain price text.
   */
  @NonNull
  public final ComposeView cvDiscountView;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * The quantity picker is a ComposeView, set up the same way as the image and discount views.
   */
  @NonNull
  public final ComposeView quantityView;

  /**
   * Argument order must match the new call in bind; since several parameters share a type, a
   * swapped pair would still compile.
   */
  private BasketItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout basketView, @NonNull LinearLayout itemContainer, @NonNull TextView itemName, @NonNull ComposeView productImage, @NonNull ComposeView cvDiscountView, @NonNull TextView tvItemPrice, @NonNull ComposeView quantityView) {
    this.rootView = rootView;
    this.basketView = basketView;
    this.itemContainer = itemContainer;
    this.itemName = itemName;
    this.productImage = productImage;
    this.cvDiscountView = cvDiscountView;
    this.tvItemPrice = tvItemPrice;
    this.quantityView = quantityView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand below, so bind gets this item's root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.basket_item, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketItemBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // The checks run in field order, so when several views are missing the earliest one wins. For
    // example, if both item_name and quantity_view are absent, the break happens at item_name and
    // the message names only that id.
    missingId: {
      id = R.id.basket_view;
      LinearLayout basketView = ViewBindings.findChildViewById(rootView, id);
      if (basketView == null) {
        break missingId;
      }
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }
      id = R.id.product_image;
      // Looking up by id finds the view whether it sits directly under the root or deeper inside
      // basket_view.
      ComposeView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }
      id = R.id.cv_discount_view;
      ComposeView cvDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (cvDiscountView == null) {
        break missingId;
      }
      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }
      id = R.id.quantity_view;
      ComposeView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new BasketItemBinding((FrameLayout) rootView, basketView, itemContainer, itemName, productImage, cvDiscountView, tvItemPrice, quantityView);
    }
    // id still holds the id of the failed lookup, and getResourceName gives its full name for the
    // message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
