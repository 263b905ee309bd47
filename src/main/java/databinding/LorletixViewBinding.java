/*
 * Binds the host layout and drives its loader from a single flag. The mapper fills a three-slot
 * array, and slot 2 holds the included progress root, which the private constructor wraps with
 * LorletixProgressBinding.bind. setShowProgress stores the flag, sets bit 1 and requests a rebind.
 * executeBindings then makes the overlay container VISIBLE or GONE on the next pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;

/**
 * Binds layout lorletix_view: the wallet screens' host (toolbar, navigation host, retry view) and
 * its loader overlay, shown while showProgress is set. Views are found by id; the root carries the
 * tag layout/lorletix_view_0 that the mapper checks.
 */
public class LorletixViewBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    // Slot 2 is the included layout's root, not a child inside it.
    VIEW_IDS.put(R.id.progress_layout, 2);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LorletixProgressBinding progressLayout;

  /**
   * Starts false, so the first pass after construction hides the overlay.
   */
  private boolean mShowProgress;

  public LorletixViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private LorletixViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.toolbar = (Toolbar) bindings[1];
    // Wrapping the include here lets callers reach its container and image through progressLayout.
    this.progressLayout = LorletixProgressBinding.bind((View) bindings[2]);
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setShowProgress(boolean showProgress) {
    this.mShowProgress = showProgress;
    synchronized (this) {
      // Uses the same bit as invalidateAll, so any pending state re-applies the overlay's
      // visibility.
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  public boolean getShowProgress() {
    return mShowProgress;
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

  /** No variable is known by id: the activity sets it through the setter. */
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
    // Any nonzero flag re-applies the visibility. For example, setShowProgress(true) leaves flags
    // at 1 and the container turns VISIBLE; false makes it GONE, which removes it from layout.
    if (flags != 0) {
      this.progressLayout.progressContainer.setVisibility(mShowProgress ? View.VISIBLE : View.GONE);
    }
  }
}
