/*
 * Gives the card-stack layout a typed handle to its CardStackLayout and follows the binding
 * lifecycle with nothing to bind. The constructor maps two slots, clears the root's tag and
 * registers the binding on the root. executeBindings only clears the dirty state, so
 * hasPendingBindings turns false after the first pass.
 */
package app.payment.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;
import com.teldatec.features.payment.view.cardstack.CardStackLayout;

/**
 * Binds layout layout_paymentcard_list: the stack of saved payment cards. Views are found by id;
 * the root carries the tag layout/layout_paymentcard_list_0 that the mapper checks.
 */
public class PaymentCardListBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.card_stack, 1);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardStackLayout cardStack;

  public PaymentCardListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: slot 0 is the root, found by its layout tag, and slot 1 is the card stack, found
    // through VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
  }

  private PaymentCardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.cardStack = (CardStackLayout) bindings[1];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static PaymentCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_paymentcard_list, root, attachToRoot);
  }

  /**
   * Nonzero from the start and set to 1 by invalidateAll; it only records that a pass is still
   * due, since no view depends on it.
   */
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

  /** The layout has no variables. */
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
    // Clearing the flags is the whole pass; without it, hasPendingBindings would stay true.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
