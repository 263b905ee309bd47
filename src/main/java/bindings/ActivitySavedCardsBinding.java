/*
 * Data binding for the saved cards screen. The constructor maps the tree into a three-slot array
 * and keeps the LinearLayout root, the toolbar and the FragmentContainerView. A dirty flag set to
 * 1L by invalidateAll marks a pending rebind; since the layout has no variables, executeBindings
 * only resets it to 0.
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
 * Binds layout activity_saved_cards: the toolbar and the host of the saved cards' navigation graph.
 * Views are found by id; the root carries the tag layout/activity_saved_cards_0 that the mapper
 * checks.
 */
public class ActivitySavedCardsBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    // Slots 1 and 2 follow the root at slot 0, matching the size 3 passed to mapBindings.
    VIEW_IDS.put(R.id.fcv_card_listing, 2);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FragmentContainerView fcvCardListing;

  public ActivitySavedCardsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private ActivitySavedCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.toolbar = (Toolbar) bindings[1];
    this.fcvCardListing = (FragmentContainerView) bindings[2];
    // Clears the layout tag the mapper used, then setRootTag links this binding to the root so
    // DataBindingUtil.getBinding can find it.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Initialized to -1L, then set to 1 by the constructor's call to invalidateAll.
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
