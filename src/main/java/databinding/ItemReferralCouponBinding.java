/*
 * Gives typed access to a referral coupon row: a LinearLayout root and four text views. inflate
 * creates the view and hands it to bind, which finds each required child by id. bind stops at the
 * first child that is absent and throws with that id's resource name, or else builds the binding
 * with final fields. No state is kept beyond the view references, and nothing is bound
 * automatically.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.referralprogram.R;

/**
 * View binding of layout item_referral_coupon: one coupon earned through a referral: its code, the friend who joined, its validity and status
 */
public final class ItemReferralCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final TextView inviteeName;

  @NonNull
  public final TextView couponValidity;

  @NonNull
  public final TextView couponStatus;

  private ItemReferralCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView couponCode, @NonNull TextView inviteeName, @NonNull TextView couponValidity, @NonNull TextView couponStatus) {
    this.rootView = rootView;
    this.couponCode = couponCode;
    this.inviteeName = inviteeName;
    this.couponValidity = couponValidity;
    this.couponStatus = couponStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent shape the layout params while the add is done
    // below; with attachToParent true a parent must be given.
    View root = inflater.inflate(R.layout.item_referral_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The bind step checks that all four children exist, so a layout without them fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static ItemReferralCouponBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id holding the missing view's id;
    // only full success returns from inside it.
    missingId: {
      id = R.id.coupon_code;
      TextView couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }
      id = R.id.invitee_name;
      TextView inviteeName = ViewBindings.findChildViewById(rootView, id);
      if (inviteeName == null) {
        break missingId;
      }
      id = R.id.coupon_validity;
      TextView couponValidity = ViewBindings.findChildViewById(rootView, id);
      if (couponValidity == null) {
        break missingId;
      }
      id = R.id.coupon_status;
      TextView couponStatus = ViewBindings.findChildViewById(rootView, id);
      if (couponStatus == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout, or this cast throws.
      return new ItemReferralCouponBinding((LinearLayout) rootView, couponCode, inviteeName, couponValidity, couponStatus);
    }
    // getResourceName gives the full package, type and name of the id, so the message names the
    // exact view.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
