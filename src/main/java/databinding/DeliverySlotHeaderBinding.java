/*
 * View binding for a delivery address header on a LinearLayout root. bind looks up seven child
 * views by id, stops at the first one missing, and only then builds the binding. The root is
 * stored twice, as rootView and as headerLayout. Nothing is bound from data, so callers set texts,
 * icons and visibility through the public fields.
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

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout delivery_slot_header: the delivery address header (pin, address and area lines, the change
 * action as text or icon, and the banner strip)
 */
public final class DeliverySlotHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Typed as a plain View, so whatever view type carries banner_view in the layout passes the
   * lookup.
   */
  @NonNull
  public final View bannerView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView changeIcon;

  /**
   * Private: instances come only from bind, once all seven lookups succeed.
   */
  private DeliverySlotHeaderBinding(@NonNull LinearLayout rootView, @NonNull View bannerView,
      @NonNull LinearLayout addressContainer, @NonNull ImageView pinIcon, @NonNull TextView addressText,
      @NonNull TextView areaText, @NonNull TextView actionText, @NonNull ImageView changeIcon) {
    this.rootView = rootView;
    // Not looked up by id: headerLayout is the root itself, so changes through either field reach
    // the same view.
    this.headerLayout = rootView;
    this.bannerView = bannerView;
    this.addressContainer = addressContainer;
    this.pinIcon = pinIcon;
    this.addressText = addressText;
    this.areaText = areaText;
    this.actionText = actionText;
    this.changeIcon = changeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverySlotHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliverySlotHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters, and attached only below.
    View root = inflater.inflate(R.layout.delivery_slot_header, parent, false);
    // true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliverySlotHeaderBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // id is updated before each lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.banner_view;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }
      id = R.id.pin_icon;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }
      id = R.id.area_text;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.change_icon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new DeliverySlotHeaderBinding((LinearLayout) rootView, bannerView, addressContainer, pinIcon,
          addressText, areaText, actionText, changeIcon);
    }
    // Resolved only on failure, giving the full resource name, for example one ending in
    // id/change_icon.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
