/*
 * Exposes the four child views of a coupon row as public fields and offers static factories that
 * inflate or wrap that layout. Every factory path ends in bind, which builds the concrete
 * implementation class with the default binding component; that class does the view lookup and
 * passes the views to this constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Data binding of layout layout_cashback_coupon_item, a cashback coupon row: image, description, expiry date and the selection check box. LayoutCashbackCouponItemBindingImpl is its implementation.
 */
public abstract class LayoutCashbackCouponItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCouponStatus;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvExpiryDate;

  protected LayoutCashbackCouponItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbCouponStatus, ImageView ivCoupon, TextView tvDescription, TextView tvExpiryDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCouponStatus = cbCouponStatus;
    this.ivCoupon = ivCoupon;
    this.tvDescription = tvDescription;
    this.tvExpiryDate = tvExpiryDate;
  }

  @NonNull
  public static LayoutCashbackCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashbackCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so its layout params apply, then the root is added
    // only on request; bind therefore always receives the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_cashback_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashbackCouponItemBinding bind(@NonNull View rootView) {
    // The implementation's casts expect this layout's views; a root from another layout fails
    // there.
    return new LayoutCashbackCouponItemBindingImpl(DataBindingUtil.getDefaultComponent(), rootView);
  }
}
