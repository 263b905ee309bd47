/*
 * View binding for a delivery-slot block on a FrameLayout root: a container with an icon and a
 * text for the express row, and the same for the standard row. bind resolves the five children in
 * order and throws on the first one missing. The binding holds no data, and callers fill the views
 * directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysanex.base.R;

/**
 * View binding of layout delivery_slot_view: the delivery header's next slots: the express row and the standard row, each an icon and a text
 */
public final class DeliverySlotViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deliverySlotContainer;

  @NonNull
  public final ImageView expressDeliveryImageView;

  @NonNull
  public final TextView expressDeliveryTextView;

  @NonNull
  public final ImageView standardDeliveryImageView;

  @NonNull
  public final TextView standardDeliveryTextView;

  /**
   * Private, so a binding exists only after bind has found all five children.
   */
  private DeliverySlotViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout deliverySlotContainer, @NonNull ImageView expressDeliveryImageView, @NonNull TextView expressDeliveryTextView, @NonNull ImageView standardDeliveryImageView, @NonNull TextView standardDeliveryTextView) {
    this.rootView = rootView;
    this.deliverySlotContainer = deliverySlotContainer;
    this.expressDeliveryImageView = expressDeliveryImageView;
    this.expressDeliveryTextView = expressDeliveryTextView;
    this.standardDeliveryImageView = standardDeliveryImageView;
    this.standardDeliveryTextView = standardDeliveryTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverySlotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliverySlotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for its layout parameters; attachment happens on the next
    // lines.
    View root = inflater.inflate(R.layout.delivery_slot_view, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliverySlotViewBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Every lookup first writes its id, so after a break id holds the one that failed, for example
    // express_delivery_text_view if only that view is absent.
    missingId: {
      id = R.id.delivery_slot_container;
      LinearLayout deliverySlotContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliverySlotContainer == null) {
        break missingId;
      }
      id = R.id.express_delivery_image_view;
      ImageView expressDeliveryImageView = ViewBindings.findChildViewById(rootView, id);
      if (expressDeliveryImageView == null) {
        break missingId;
      }
      id = R.id.express_delivery_text_view;
      TextView expressDeliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (expressDeliveryTextView == null) {
        break missingId;
      }
      id = R.id.standard_delivery_image_view;
      ImageView standardDeliveryImageView = ViewBindings.findChildViewById(rootView, id);
      if (standardDeliveryImageView == null) {
        break missingId;
      }
      id = R.id.standard_delivery_text_view;
      TextView standardDeliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (standardDeliveryTextView == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other type throws ClassCastException even after all
      // lookups succeed.
      return new DeliverySlotViewBinding((FrameLayout) rootView, deliverySlotContainer, expressDeliveryImageView, expressDeliveryTextView, standardDeliveryImageView, standardDeliveryTextView);
    }
    // The name is looked up only on failure and comes in the full package:type/entry form.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
