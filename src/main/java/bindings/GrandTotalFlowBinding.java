/*
 * Holds the grand total block's six text views and fills them from six stored values: two totals,
 * earned points, share amount and two visibility flags. Each setter stores its value, sets its own
 * bit (1 to 32) and requests a rebind, while invalidateAll sets bit 64. executeBindings snapshots
 * and clears the bits under the lock and updates only the matching views. It runs them in an order
 * the savings line depends on.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefour.instore.style.R;

/**
 * Binds layout view_grand_total_flow: the grand total block: the total, the points earned ("you are saving") and the SHARE points redeemed. Views are found by id; the root carries the tag layout/view_grand_total_flow_0 that the
 * mapper checks.
 */
public class GrandTotalFlowBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slots 1 to 6 follow the root's slot 0, so the 7 passed to mapBindings is six ids plus the
    // root. The casts in the private constructor must follow the same numbering.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.tv_total_amount_key, 1);
    VIEW_IDS.put(R.id.tv_grand_total_amount, 2);
    VIEW_IDS.put(R.id.tv_you_are_saying, 3);
    VIEW_IDS.put(R.id.tv_earned_points, 4);
    VIEW_IDS.put(R.id.tv_redeem_share, 5);
    VIEW_IDS.put(R.id.tv_share_amount, 6);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalAmountKey;

  @NonNull
  public final TextView tvGrandTotalAmount;

  @NonNull
  public final TextView tvYouAreSaying;

  @NonNull
  public final TextView tvEarnedPoints;

  @NonNull
  public final TextView tvRedeemShare;

  @NonNull
  public final TextView tvShareAmount;

  @Nullable
  protected String mGrandTotalAmount;

  @Nullable
  protected CharSequence mGrandTotal;

  @Nullable
  protected String mElcAmount;

  @Nullable
  protected String mShareAmount;

  @Nullable
  protected Boolean mIsShareVisible;

  @Nullable
  protected Boolean mShowSavings;

  public GrandTotalFlowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
  }

  private GrandTotalFlowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.tvTotalAmountKey = (TextView) bindings[1];
    this.tvGrandTotalAmount = (TextView) bindings[2];
    this.tvYouAreSaying = (TextView) bindings[3];
    this.tvEarnedPoints = (TextView) bindings[4];
    this.tvRedeemShare = (TextView) bindings[5];
    this.tvShareAmount = (TextView) bindings[6];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static GrandTotalFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrandTotalFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_grand_total_flow, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static GrandTotalFlowBinding bind(@NonNull View view) {
    GrandTotalFlowBinding existing = DataBindingUtil.getBinding(view);
    // Reuse matters here because BottomTotalAmountBinding wraps this layout through bind as its
    // nested block. A second binding on the same root would be a separate object with its own
    // values.
    return existing != null ? existing : new GrandTotalFlowBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setGrandTotalAmount(@Nullable String grandTotalAmount) {
    this.mGrandTotalAmount = grandTotalAmount;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public String getGrandTotalAmount() {
    return mGrandTotalAmount;
  }

  public void setGrandTotal(@Nullable CharSequence grandTotal) {
    this.mGrandTotal = grandTotal;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Nullable
  public CharSequence getGrandTotal() {
    return mGrandTotal;
  }

  public void setElcAmount(@Nullable String elcAmount) {
    this.mElcAmount = elcAmount;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    requestRebind();
  }

  @Nullable
  public String getElcAmount() {
    return mElcAmount;
  }

  public void setShareAmount(@Nullable String shareAmount) {
    this.mShareAmount = shareAmount;
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    requestRebind();
  }

  @Nullable
  public String getShareAmount() {
    return mShareAmount;
  }

  public void setIsShareVisible(@Nullable Boolean isShareVisible) {
    this.mIsShareVisible = isShareVisible;
    synchronized (this) {
      this.dirtyFlags |= 16L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getIsShareVisible() {
    return mIsShareVisible;
  }

  public void setShowSavings(@Nullable Boolean showSavings) {
    this.mShowSavings = showSavings;
    synchronized (this) {
      this.dirtyFlags |= 32L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getShowSavings() {
    return mShowSavings;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 lies in every mask below, so a full rebind reruns all six blocks.
      this.dirtyFlags = 64L;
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
    if ((dirtyFlags & 0x41L) != 0) {
      // The String mGrandTotalAmount goes to tvGrandTotalAmount, while the CharSequence
      // mGrandTotal goes to tvTotalAmountKey below, keeping any styling spans it carries.
      tvGrandTotalAmount.setText(mGrandTotalAmount);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      tvTotalAmountKey.setText(mGrandTotal);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      tvEarnedPoints.setText(mElcAmount);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      tvShareAmount.setText(mShareAmount);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // One value drives both views so the label and the amount appear and disappear together;
      // null or false gives GONE.
      int shareVisibility = Boolean.TRUE.equals(mIsShareVisible) ? View.VISIBLE : View.GONE;
      tvRedeemShare.setVisibility(shareVisibility);
      tvShareAmount.setVisibility(shareVisibility);
    }
    // 0x64 is 64|32|4, so the savings line is rechecked when showSavings or the earned points
    // change. It reads tvEarnedPoints' text, which the 0x44 block above has already updated in
    // this pass; placed before it, this check would see the old text. For example, showSavings
    // true with a null elcAmount leaves that text at length 0, so the line stays GONE.
    if ((dirtyFlags & 0x64L) != 0) {
      tvYouAreSaying.setVisibility(Boolean.TRUE.equals(mShowSavings) && tvEarnedPoints.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
  }
}
