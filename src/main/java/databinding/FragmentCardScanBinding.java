/*
 * Holds typed references to the card scanner view and the Compose overlay of an inflated card-scan
 * layout. The constructor fills a three-slot array (the root plus two id'd views), keeps the
 * views, stores the binding on the root and requests a first pass. Since the layout has no
 * variables, that pass only clears the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.features.payment.widget.CreditDebitCardScanningView;

/**
 * Binds layout fragment_card_scan: the camera card scanner under its Compose overlay. Views are found by id; the root
 * carries the tag layout/fragment_card_scan_0 that the mapper checks.
 */
public class FragmentCardScanBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Slot 1 is the scanner and slot 2 the Compose view; with the root in slot 0 the array size is
    // 3.
    VIEW_IDS.put(R.id.scan_card_preview, 1);
    VIEW_IDS.put(R.id.default_view, 2);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CreditDebitCardScanningView scanCardPreview;

  @NonNull
  public final ComposeView defaultView;

  public FragmentCardScanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private FragmentCardScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.scanCardPreview = (CreditDebitCardScanningView) bindings[1];
    this.defaultView = (ComposeView) bindings[2];
    // Clearing the root's plain tag after mapping leaves it free; setRootTag then keeps the
    // binding on the root under its own key.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentCardScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_card_scan, root, attachToRoot);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // With no variables, the single bit only records that a pass is due.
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
      // Nothing is bound from data, so a pass only clears the flags, which keeps
      // hasPendingBindings false until invalidateAll runs again.
      this.dirtyFlags = 0;
    }
  }
}
