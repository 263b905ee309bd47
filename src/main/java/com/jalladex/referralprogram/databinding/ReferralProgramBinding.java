package com.jalladex.referralprogram.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.jalladex.referralprogram.R;

/**
 * Binds layout fragment_referal_program: the referral programme intro: the pages, their dots and the skip button. Views are found by id; the root carries the tag layout/fragment_referal_program_0 that the
 * mapper checks.
 */
public class ReferralProgramBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.referral_program_view_pager, 1);
    VIEW_IDS.put(R.id.dots_indicator, 2);
    VIEW_IDS.put(R.id.skip_button, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 referralProgramViewPager;

  @NonNull
  public final View dotsIndicator;

  @NonNull
  public final Button skipButton;

  public ReferralProgramBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private ReferralProgramBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.referralProgramViewPager = (ViewPager2) bindings[1];
    this.dotsIndicator = (View) bindings[2];
    this.skipButton = (Button) bindings[3];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ReferralProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_referal_program, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ReferralProgramBinding bind(@NonNull View view) {
    ReferralProgramBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ReferralProgramBinding(DataBindingUtil.getDefaultComponent(), view);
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
