/*
 * Data binding for the promo-codes screen. The static table gives each view id a slot, mapBindings
 * fills a nine-slot array from the inflated tree, and the private constructor casts each slot into
 * a public field. The one variable, isLoading, goes through setIsLoading, which sets a dirty bit
 * and asks for a rebind. executeBindings later reads and clears the bits and turns them into the
 * share button's enabled state.
 */
package referral.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.referralprogram.R;

/**
 * Binds layout fragment_referral_promo_codes: the user's referral coupons: the count earned, the list, the empty state, share and close. Views are found by id; the root carries the tag layout/fragment_referral_promo_codes_0 that the
 * mapper checks.
 */
public class FragmentReferralPromoCodesBinding extends ViewDataBinding {

  /**
   * Maps each view id to its index in the bindings array; index 0 is left for the root, which is
   * found by its tag instead.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.btn_close, 1);
    VIEW_IDS.put(R.id.btn_share, 2);
    VIEW_IDS.put(R.id.coupons_container, 3);
    VIEW_IDS.put(R.id.lb_earned_coupons, 4);
    VIEW_IDS.put(R.id.coupon_list, 5);
    VIEW_IDS.put(R.id.image_sorry, 6);
    VIEW_IDS.put(R.id.progress_bar_container, 7);
    VIEW_IDS.put(R.id.progress_bar_layout, 8);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout couponsContainer;

  @NonNull
  public final TextView lbEarnedCoupons;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final ImageView imageSorry;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ImageView progressBarLayout;

  public FragmentReferralPromoCodesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight ids in VIEW_IDS; no included layouts are passed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
  }

  private FragmentReferralPromoCodesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument, 0, means no observable fields are tracked, which is why onFieldChange
    // can always return false.
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.btnClose = (ImageView) bindings[1];
    this.btnShare = (Button) bindings[2];
    this.couponsContainer = (LinearLayout) bindings[3];
    this.lbEarnedCoupons = (TextView) bindings[4];
    this.couponList = (RecyclerView) bindings[5];
    this.imageSorry = (ImageView) bindings[6];
    this.progressBarContainer = (FrameLayout) bindings[7];
    this.progressBarLayout = (ImageView) bindings[8];
    // Clears the layout tag the mapper read; setRootTag then stores this binding on the root so
    // DataBindingUtil.getBinding finds it in bind.
    this.rootView.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings sets the share button even if
    // setIsLoading is never called.
    invalidateAll();
  }

  @NonNull
  public static FragmentReferralPromoCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralPromoCodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Goes through DataBindingUtil so the layout's tag selects this class and the root gets its
    // binding tag.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_referral_promo_codes, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FragmentReferralPromoCodesBinding bind(@NonNull View view) {
    // Reuses a binding already attached to the view, so binding the same view twice does not map
    // its children again.
    FragmentReferralPromoCodesBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new FragmentReferralPromoCodesBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  /** Set while the coupons load: sharing waits until they are in. */
  @Nullable
  private Boolean mIsLoading;

  public void setIsLoading(@Nullable Boolean isLoading) {
    this.mIsLoading = isLoading;
    // The flag is changed under the lock that executeBindings also takes, so a bit set during a
    // rebind is not lost.
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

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
    // Returning false tells the caller the variable id was not handled.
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
      // Copies and clears the flags in one locked step; flags set after this point trigger a later
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // Only Boolean.TRUE disables sharing; null and false both leave the button enabled, e.g.
      // setIsLoading(null) gives enabled.
      btnShare.setEnabled(!Boolean.TRUE.equals(mIsLoading));
    }
  }
}
