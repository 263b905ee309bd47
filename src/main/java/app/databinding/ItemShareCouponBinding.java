/*
 * Holds direct references to the views of a shared-coupon row, using view binding instead of data
 * binding. bind looks up each required child by id and builds the instance, and both inflate
 * methods inflate the layout and then call bind. Nothing is observed or updated after
 * construction; callers read the public fields and set the views themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout item_share_coupon: a coupon shared with the member: the tappable row with the coupon's picture, subtitle and validity, and the switch that accepts it
 */
public final class ItemShareCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final SwitchCompat switchAccept;

  private ItemShareCouponBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout couponContainer, @NonNull ImageView ivCoupon, @NonNull TextView tvSubtitle, @NonNull TextView tvValidity, @NonNull SwitchCompat switchAccept) {
    this.rootView = rootView;
    this.couponContainer = couponContainer;
    this.ivCoupon = ivCoupon;
    this.tvSubtitle = tvSubtitle;
    this.tvValidity = tvValidity;
    this.switchAccept = switchAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated root, the same view that bind received.
    return rootView;
  }

  @NonNull
  public static ItemShareCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the new root itself; passing parent still gives the
    // root layout parameters from it.
    View root = inflater.inflate(R.layout.item_share_coupon, parent, false);
    if (attachToParent) {
      // Adding the root afterwards needs a non-null parent; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareCouponBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Each lookup records its id before searching, so when one returns null the break leaves id
    // holding the view that was missing.
    missingId: {
      id = R.id.coupon_container;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_validity;
      TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      id = R.id.switch_accept;
      SwitchCompat switchAccept = ViewBindings.findChildViewById(rootView, id);
      if (switchAccept == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new ItemShareCouponBinding((LinearLayout) rootView, couponContainer, ivCoupon, tvSubtitle, tvValidity, switchAccept);
    }
    // Turns the id into its resource name for the message; for example, a missing switch is
    // reported under the full resource name of switch_accept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
