package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout basket_item: one item of the scan-and-go basket (the swiping row, its container, product image, name,
 * plain price, discounted price and quantity picker).
 */
public final class BasketItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basketView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ComposeView productImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final ComposeView cvDiscountView;

  @NonNull
  public final ComposeView quantityView;

  private BasketItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basketView,
      @NonNull LinearLayout itemContainer,
      @NonNull ComposeView productImage,
      @NonNull TextView itemName,
      @NonNull TextView tvItemPrice,
      @NonNull ComposeView cvDiscountView,
      @NonNull ComposeView quantityView) {
    this.rootView = rootView;
    this.basketView = basketView;
    this.itemContainer = itemContainer;
    this.productImage = productImage;
    this.itemName = itemName;
    this.tvItemPrice = tvItemPrice;
    this.cvDiscountView = cvDiscountView;
    this.quantityView = quantityView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketItemBinding bind(@NonNull View rootView) {
    // The root is the swiping row (basketView); the first child view not found names its id in the exception.
    int id;
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.product_image;
      ComposeView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.cv_discount_view;
      ComposeView cvDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (cvDiscountView == null) {
        break missingId;
      }

      id = R.id.quantity_view;
      ComposeView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      return new BasketItemBinding((LinearLayout) rootView, (LinearLayout) rootView, itemContainer, productImage, itemName, tvItemPrice, cvDiscountView, quantityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
