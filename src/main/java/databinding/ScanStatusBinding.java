/*
 * Gives typed access to the four views of the scanner status line: a container, a ready image, a
 * progress bar and a status text. The constructor asks mapBindings for a five-slot array keyed by
 * VIEW_IDS, casts slots 1 to 4 onto the public fields, clears the root's layout tag, stores itself
 * on the root and requests an initial rebind. The class holds no bound variables, so
 * executeBindings only resets the dirty flags, and callers set what the views show directly
 * through these fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout scan_status: the scanner status line: ready-to-scan mark or progress, and the status text. Views are found by id; the root carries the tag layout/scan_status_0 that the
 * mapper checks.
 */
public class ScanStatusBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.view_scanning_status, 1);
    VIEW_IDS.put(R.id.view_ready_to_scan, 2);
    VIEW_IDS.put(R.id.pb_scanning, 3);
    VIEW_IDS.put(R.id.tv_scan_status, 4);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewScanningStatus;

  @NonNull
  public final ImageView viewReadyToScan;

  @NonNull
  public final ProgressBar pbScanning;

  @NonNull
  public final TextView tvScanStatus;

  public ScanStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: index 0 for the tagged root and 1 to 4 for the ids in VIEW_IDS; the casts in the
    // private constructor depend on this order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private ScanStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.viewScanningStatus = (LinearLayout) bindings[1];
    this.viewReadyToScan = (ImageView) bindings[2];
    this.pbScanning = (ProgressBar) bindings[3];
    this.tvScanStatus = (TextView) bindings[4];
    // The layout tag is needed only while mapBindings locates the root. setRootTag then attaches
    // this binding, so DataBindingUtil.getBinding on the root returns it, which is what bind
    // relies on to avoid building a second binding.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScanStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.scan_status, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScanStatusBinding bind(@NonNull View view) {
    ScanStatusBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ScanStatusBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // Stays true from construction until the first executeBindings, because invalidateAll leaves
      // bit 1 set.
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
