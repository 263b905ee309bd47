/*
 * Declares the coupon row's view fields and the static ways to create its binding. The protected
 * constructor only stores the views it is given, so the subclass must find them first. inflate
 * inflates the row without attaching it, adds it to the parent when asked and passes the root to
 * bind, which builds a MyCouponsRowItemBindingImpl.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Data binding of layout my_coupons_row_item, a coupon row: image, title, two description lines, validity, the selection check box and the details button. MyCouponsRowItemBindingImpl is its implementation.
 */
public abstract class MyCouponsRowItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDetails;

  @NonNull
  public final CheckBox cbCouponStatus;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final TextView tvDescriptionOne;

  @NonNull
  public final TextView tvDescriptionTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidity;

  protected MyCouponsRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDetails, CheckBox cbCouponStatus, ImageView ivCoupon, TextView tvDescriptionOne, TextView tvDescriptionTwo, TextView tvTitle, TextView tvValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDetails = btnDetails;
    this.cbCouponStatus = cbCouponStatus;
    this.ivCoupon = ivCoupon;
    this.tvDescriptionOne = tvDescriptionOne;
    this.tvDescriptionTwo = tvDescriptionTwo;
    this.tvTitle = tvTitle;
    this.tvValidity = tvValidity;
  }

  @NonNull
  public static MyCouponsRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCouponsRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, so bind
    // gets the row's root; the row is added by hand just below.
    View root = inflater.inflate(R.layout.my_coupons_row_item, parent, false);
    if (attachToParent) {
      // With attachToParent true a parent must be given; the single-argument inflate passes null
      // and false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCouponsRowItemBinding bind(@NonNull View rootView) {
    // A new binding is built on every call, even for a view that already carries one.
    return new MyCouponsRowItemBindingImpl(DataBindingUtil.getDefaultComponent(), rootView);
  }
}
