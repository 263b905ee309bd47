/*
 * Holds the gift card activity's toolbar and fragment container, found by id through mapBindings.
 * The layout binds no values, so the dirty bit only records whether a pass is pending, and
 * executeBindings merely clears it.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.teldatec.features.payment.R;

/**
 * Binds layout activity_gift_card: the toolbar and the host of the gift card screens (validate, redeem, scan).
 * Views are found by id; the root carries the tag layout/activity_gift_card_0 that the mapper
 * checks.
 */
public class GiftCardBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Two ids fill slots 1 and 2 after the root in slot 0, matching the 3 passed to mapBindings.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.fcv_gift_card, 2);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FragmentContainerView fcvGiftCard;

  public GiftCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private GiftCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.toolbar = (Toolbar) bindings[1];
    this.fcvGiftCard = (FragmentContainerView) bindings[2];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 keeps hasPendingBindings true until the next executeBindings clears it, even though
      // that pass updates no view.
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
