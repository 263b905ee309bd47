/*
 * Wires the onboarding pager, the dot tabs, the right action and the included loader. It keeps two
 * pieces of state: whether the pager is on its last page, and the callback to run when the action
 * is tapped. A caller sets the callback and calls setIsLastScreen as the page changes. That marks
 * the binding dirty, and the next pass shows the action only on the last page. A tap reads both
 * fields at that moment and passes the last-page flag to the callback.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.teldatec.features.payment.R;

import kotlin.jvm.functions.Function1;

/**
 * Binds layout lorletix_onboarding: the wallet's onboarding pages with their dots, the action shown
 * on the last page (it hands isLastScreen to the right-icon callback) and the loader overlay. Views
 * are found by id; the root carries the tag layout/lorletix_onboarding_0 that the mapper checks.
 */
public class DigitalPayOnboardingBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.vp_messages, 1);
    VIEW_IDS.put(R.id.tab_dots, 2);
    VIEW_IDS.put(R.id.right_icon, 3);
    VIEW_IDS.put(R.id.in_loading, 4);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vpMessages;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final TextView rightIcon;

  @NonNull
  public final LorletixLoadingBinding inLoading;

  private boolean mIsLastScreen;

  @Nullable
  private Function1<? super Boolean, Boolean> mRightIconCallback;

  public DigitalPayOnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus four ids. The included loader's root is found by its id like any
    // other view, since no include table is passed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private DigitalPayOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.vpMessages = (ViewPager2) bindings[1];
    this.tabDots = (TabLayout) bindings[2];
    this.rightIcon = (TextView) bindings[3];
    // The loader's own views are bound by LorletixLoadingBinding, starting from the included root
    // in slot 4.
    this.inLoading = LorletixLoadingBinding.bind((View) bindings[4]);
    this.rootView.setTag(null);
    // The listener reads the fields when tapped, so a callback set after construction is still
    // used. With no callback a tap does nothing, and the callback's Boolean result is discarded.
    this.rightIcon.setOnClickListener(v -> {
      if (mRightIconCallback != null) {
        mRightIconCallback.invoke(mIsLastScreen);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  public boolean getIsLastScreen() {
    return mIsLastScreen;
  }

  public void setIsLastScreen(boolean isLastScreen) {
    // The field is written before the flag, so the pass that requestRebind schedules sees the new
    // value.
    this.mIsLastScreen = isLastScreen;
    synchronized (this) {
      // Bit 1 is also the bit invalidateAll sets, so this change and a full rebind lead to the
      // same pass.
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  public void setUpRightIconCallback(@Nullable Function1<? super Boolean, Boolean> callback) {
    // No rebind is needed, because the click listener looks the callback up at tap time.
    this.mRightIconCallback = callback;
  }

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

  /** No variable is known by id: the fragment sets them through the setters. */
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
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if (flags != 0) {
      // Any nonzero flag reapplies visibility. For example, the first pass after construction runs
      // with mIsLastScreen false, so the action is GONE. After setIsLastScreen(true) the flags
      // become 1, and the next pass makes it VISIBLE.
      this.rightIcon.setVisibility(mIsLastScreen ? View.VISIBLE : View.GONE);
    }
  }
}
