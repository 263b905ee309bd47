package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefour.instore.style.R;

/**
 * Binds layout view_payment_mode_details: the chosen payment method under the basket total: its logo and name, the edit tap area and the pay button. Views are found by id; the root carries the tag layout/view_payment_mode_details_0 that the
 * mapper checks.
 */
public class PaymentModeDetailsBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.ll_payment_mode, 1);
    VIEW_IDS.put(R.id.iv_payment_logo_img_view, 2);
    VIEW_IDS.put(R.id.tv_payment_mode, 3);
    VIEW_IDS.put(R.id.rl_edit_payment, 4);
    VIEW_IDS.put(R.id.vfinish_shopping, 5);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPaymentMode;

  @NonNull
  public final ImageView ivPaymentLogoImgView;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final RelativeLayout rlEditPayment;

  @NonNull
  public final Button vfinishShopping;

  public PaymentModeDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private PaymentModeDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.llPaymentMode = (LinearLayout) bindings[1];
    this.ivPaymentLogoImgView = (ImageView) bindings[2];
    this.tvPaymentMode = (TextView) bindings[3];
    this.rlEditPayment = (RelativeLayout) bindings[4];
    this.vfinishShopping = (Button) bindings[5];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static PaymentModeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentModeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_payment_mode_details, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static PaymentModeDetailsBinding bind(@NonNull View view) {
    PaymentModeDetailsBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new PaymentModeDetailsBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screens set them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
