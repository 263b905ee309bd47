/*
 * Holds every view of the bottom total block and pushes bound values into them: VAT line
 * visibility, payment details visibility, subtotal, total and checkout button text. Each setter
 * stores its value, ORs one bit into dirtyFlags under the lock and calls requestRebind. Later,
 * executeBindings takes and clears the bits and updates only the views whose bits are set. Two
 * nested bindings, the grand total block and the payment mode details, are built from their
 * included root views in the private constructor.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefour.instore.style.R;

/**
 * Binds layout view_bottom_total_amount: the bottom of the basket and payment screens: subtotal and grand total, the order type, the chosen payment method and the checkout button. Views are found by id; the root carries the tag layout/view_bottom_total_amount_0 that the
 * mapper checks.
 */
public class BottomTotalAmountBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // slots 1 to 18 here must line up with the casts in the private constructor. The 19 passed
    // there is 18 ids plus the root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.view_shadow, 1);
    VIEW_IDS.put(R.id.view_bg, 2);
    VIEW_IDS.put(R.id.total_container, 3);
    VIEW_IDS.put(R.id.rl_grand_total, 4);
    VIEW_IDS.put(R.id.tv_total_label, 5);
    VIEW_IDS.put(R.id.tv_sub_total_amount, 6);
    VIEW_IDS.put(R.id.tv_total_amount, 7);
    VIEW_IDS.put(R.id.tv_total_amount_including_vat, 8);
    VIEW_IDS.put(R.id.v_grand_total_flow, 9);
    VIEW_IDS.put(R.id.iv_order_type, 10);
    VIEW_IDS.put(R.id.tv_order_type_title, 11);
    VIEW_IDS.put(R.id.tv_order_type_subtitle, 12);
    VIEW_IDS.put(R.id.v_payment_mode_details, 13);
    VIEW_IDS.put(R.id.ll_checkout_button, 14);
    VIEW_IDS.put(R.id.btn_ftto_check_out, 15);
    VIEW_IDS.put(R.id.pb_loader, 16);
    VIEW_IDS.put(R.id.btn_action, 17);
    VIEW_IDS.put(R.id.vlast_e_receipt, 18);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final View viewBg;

  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final RelativeLayout rlGrandTotal;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvSubTotalAmount;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalAmountIncludingVat;

  @NonNull
  public final GrandTotalFlowBinding vGrandTotalFlow;

  @NonNull
  public final ImageView ivOrderType;

  @NonNull
  public final TextView tvOrderTypeTitle;

  @NonNull
  public final TextView tvOrderTypeSubtitle;

  @NonNull
  public final PaymentModeDetailsBinding vPaymentModeDetails;

  @NonNull
  public final LinearLayout llCheckoutButton;

  @NonNull
  public final Button btnFttoCheckOut;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView vlastEReceipt;

  @Nullable
  protected Boolean mIsVatTextEnable;

  @Nullable
  protected Boolean mIsPaymentModeSelected;

  @Nullable
  protected String mCurrencyCode;

  @Nullable
  protected String mSubTotalAmount;

  @Nullable
  protected CharSequence mTotalAmount;

  @Nullable
  protected String mButtonText;

  public BottomTotalAmountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The null argument gives no table of includes, so slots 9 and 13 hold the included roots as
    // plain views and the constructor wraps them itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, VIEW_IDS));
  }

  private BottomTotalAmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
    // handle.
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.viewShadow = (View) bindings[1];
    this.viewBg = (View) bindings[2];
    this.totalContainer = (LinearLayout) bindings[3];
    this.rlGrandTotal = (RelativeLayout) bindings[4];
    this.tvTotalLabel = (TextView) bindings[5];
    this.tvSubTotalAmount = (TextView) bindings[6];
    this.tvTotalAmount = (TextView) bindings[7];
    this.tvTotalAmountIncludingVat = (TextView) bindings[8];
    // Wraps the included root with GrandTotalFlowBinding.bind, which reuses a binding already
    // attached to that view instead of building a second one.
    this.vGrandTotalFlow = GrandTotalFlowBinding.bind((View) bindings[9]);
    this.ivOrderType = (ImageView) bindings[10];
    this.tvOrderTypeTitle = (TextView) bindings[11];
    this.tvOrderTypeSubtitle = (TextView) bindings[12];
    this.vPaymentModeDetails = PaymentModeDetailsBinding.bind((View) bindings[13]);
    this.llCheckoutButton = (LinearLayout) bindings[14];
    this.btnFttoCheckOut = (Button) bindings[15];
    this.pbLoader = (ProgressBar) bindings[16];
    this.btnAction = (Button) bindings[17];
    this.vlastEReceipt = (TextView) bindings[18];
    // The layout tag is cleared once mapping is done, and setRootTag stores this binding on the
    // root so that DataBindingUtil.getBinding in bind finds it later.
    this.rootView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings fills all views from the still-null
    // variables: texts empty, optional lines GONE.
    invalidateAll();
  }

  @NonNull
  public static BottomTotalAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTotalAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_bottom_total_amount, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static BottomTotalAmountBinding bind(@NonNull View view) {
    // Returning the existing binding keeps one binding per root. A second one would map the same
    // views again, and the two objects would each push their own values into them.
    BottomTotalAmountBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new BottomTotalAmountBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setIsVatTextEnable(@Nullable Boolean isVatTextEnable) {
    this.mIsVatTextEnable = isVatTextEnable;
    synchronized (this) {
      // Bit 1 selects only the 0x41 block in executeBindings, so just the VAT line's visibility is
      // recomputed.
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getIsVatTextEnable() {
    return mIsVatTextEnable;
  }

  public void setIsPaymentModeSelected(@Nullable Boolean isPaymentModeSelected) {
    this.mIsPaymentModeSelected = isPaymentModeSelected;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getIsPaymentModeSelected() {
    return mIsPaymentModeSelected;
  }

  public void setCurrencyCode(@Nullable String currencyCode) {
    this.mCurrencyCode = currencyCode;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    requestRebind();
  }

  @Nullable
  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public void setSubTotalAmount(@Nullable String subTotalAmount) {
    this.mSubTotalAmount = subTotalAmount;
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    requestRebind();
  }

  @Nullable
  public String getSubTotalAmount() {
    return mSubTotalAmount;
  }

  public void setTotalAmount(@Nullable CharSequence totalAmount) {
    this.mTotalAmount = totalAmount;
    synchronized (this) {
      this.dirtyFlags |= 16L;
    }
    requestRebind();
  }

  @Nullable
  public CharSequence getTotalAmount() {
    return mTotalAmount;
  }

  public void setButtonText(@Nullable String buttonText) {
    this.mButtonText = buttonText;
    synchronized (this) {
      // Bit 32 selects the 0x60 block, which sets the checkout button's text.
      this.dirtyFlags |= 32L;
    }
    requestRebind();
  }

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 64 is part of every mask in executeBindings, so a full rebind runs all of its blocks
      // in one pass.
      this.dirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set: from construction until the first executeBindings, and after
      // each setter until the next pass.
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
      // Reading and clearing in one locked step means a setter called while views are being
      // updated sets its bit for the next pass instead of losing it.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // For example, after setSubTotalAmount alone the flags are 8. Since 8 & 0x41 is 0, this block
    // is skipped and only the 0x48 block runs.
    if ((dirtyFlags & 0x41L) != 0) {
      // Boolean.TRUE.equals treats null as false, so an unset flag hides the VAT line with GONE,
      // keeping no space for it.
      tvTotalAmountIncludingVat.setVisibility(Boolean.TRUE.equals(mIsVatTextEnable) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // The include's root is hidden, not removed, so its child views and nested binding stay
      // usable.
      vPaymentModeDetails.getRoot().setVisibility(Boolean.TRUE.equals(mIsPaymentModeSelected) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      tvSubTotalAmount.setText(mSubTotalAmount);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      tvTotalAmount.setText(mTotalAmount);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      btnFttoCheckOut.setText(mButtonText);
    }
  }
}
