/*
 * Binds the scan screen's layout to typed fields. The constructor maps the inflated view tree
 * once, picks views out by id and wraps the two included layouts in their own bindings. The layout
 * has no variables, so the rebind cycle only manages a flag: invalidateAll sets it, requestRebind
 * schedules executeBindings, and executeBindings resets it to zero.
 */
package fs;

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
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout fragment_scanbusqrcode: the Mobimart (bus) QR scan screen: the toolbar, its texts and the camera preview. Views are found by id; the root carries the tag layout/fragment_scanbusqrcode_0 that the
 * mapper checks.
 */
public class ScanBusQRCodeBinding extends ViewDataBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Five views are looked up by id, which with the root makes the six slots passed to
    // mapBindings.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.title_text, 2);
    VIEW_IDS.put(R.id.proceed_text, 3);
    VIEW_IDS.put(R.id.scan_qr_text, 4);
    VIEW_IDS.put(R.id.product_content, 5);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final databinding.ScngBackToolbarBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView proceedText;

  @NonNull
  public final TextView scanQrText;

  @NonNull
  public final databinding.ScanCameraLayoutBinding productContent;

  public ScanBusQRCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's tree and returns the views by slot. The null passes no table of
    // included layouts, so both includes are found by their ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private ScanBusQRCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means the binding observes no fields, so onFieldChange has nothing to react to.
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // Slot 1 holds the include's root view, and bind wraps it in the toolbar layout's own binding;
    // slot 5 below is handled the same way.
    this.toolbar = databinding.ScngBackToolbarBinding.bind((View) bindings[1]);
    this.titleText = (TextView) bindings[2];
    this.proceedText = (TextView) bindings[3];
    this.scanQrText = (TextView) bindings[4];
    this.productContent = databinding.ScanCameraLayoutBinding.bind((View) bindings[5]);
    // Clears the root's tag after mapping; setRootTag then records this binding on the root so
    // that DataBindingUtil.getBinding can find it later.
    this.rootView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass.
    invalidateAll();
  }

  @NonNull
  public static ScanBusQRCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBusQRCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Goes through DataBindingUtil so that the mapper builds this class for the layout id.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_scanbusqrcode, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScanBusQRCodeBinding bind(@NonNull View view) {
    // Reuses a binding already recorded on the view, so binding the same view twice gives the same
    // object.
    ScanBusQRCodeBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ScanBusQRCodeBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the flag that hasPendingBindings reads and executeBindings clears.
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
    // Returning false tells the caller that the id matched no variable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Locks on this, as invalidateAll does, so a reset cannot interleave with a new invalidation.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
