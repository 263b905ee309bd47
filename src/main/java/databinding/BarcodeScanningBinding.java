/*
 * Holds the barcode scanning screen's views, found through a table that maps ids to array slots.
 * The public constructor runs mapBindings, then fills the fields from the resulting array by
 * index. It then tags the root with this binding and marks it dirty. The layout has no variables,
 * so a rebind only clears the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.fendemex.feature.basket.view.widget.CameraXBarcodeScannerView;
import com.jalladex.carrefouruae.scanning.R;

/**
 * Binds layout fragment_barcode_scanning: the camera preview that reads barcodes, and the compose
 * view of the scanner frame drawn over it. Views are found by id; the root carries the tag
 * layout/fragment_barcode_scanning_0 that the mapper checks.
 */
public class BarcodeScanningBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Each value is the array slot that mapBindings fills with the view of that id; slot 0 is kept
    // for the tagged root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.camera_preview, 1);
    VIEW_IDS.put(R.id.compose_view, 2);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraXBarcodeScannerView cameraPreview;

  @NonNull
  public final ComposeView composeView;

  public BarcodeScanningBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 is the array length: root at 0, camera preview at 1 and compose view at 2. Adding a
    // view needs a new slot here and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private BarcodeScanningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts rely on the layout's types; a view of another type at these ids throws
    // ClassCastException.
    this.rootView = (FrameLayout) bindings[0];
    this.cameraPreview = (CameraXBarcodeScannerView) bindings[1];
    this.composeView = (ComposeView) bindings[2];
    // Clears the layout tag that mapBindings used to find the root, so it is not read again.
    this.rootView.setTag(null);
    // setRootTag stores this binding on the root, which lets DataBindingUtil.getBinding return it
    // later.
    setRootTag(root);
    // Runs after the fields are set, so a rebind never finds them unset.
    invalidateAll();
  }

  /**
   * The initializer's -1 holds only until the constructor's invalidateAll sets the value to 1.
   */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the flags to 1 rather than OR-ing them in, which marks a pending rebind.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads under the same lock as the writers, so a rebind being cleared on another thread is
      // seen consistently.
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
    // The binding observes no fields, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound to the views, so executing only resets the flags and hasPendingBindings
    // then returns false.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
