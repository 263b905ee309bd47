package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_product_scanned_view: the product found for a scanned barcode: the loader, the product details, or the not-found view. Views are found by id; the root carries the tag layout/layout_product_scanned_view_0 that the
 * mapper checks.
 */
public class LayoutProductScannedViewBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.progress_bar, 1);
    VIEW_IDS.put(R.id.barcode_search_product_details_container, 2);
    VIEW_IDS.put(R.id.no_item_found_layout, 3);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout barcodeSearchProductDetailsContainer;

  @NonNull
  public final LinearLayout noItemFoundLayout;

  public LayoutProductScannedViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private LayoutProductScannedViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.progressBar = (ProgressBar) bindings[1];
    this.barcodeSearchProductDetailsContainer = (LinearLayout) bindings[2];
    this.noItemFoundLayout = (LinearLayout) bindings[3];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static LayoutProductScannedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductScannedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_product_scanned_view, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static LayoutProductScannedViewBinding bind(@NonNull View view) {
    LayoutProductScannedViewBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new LayoutProductScannedViewBinding(DataBindingUtil.getDefaultComponent(), view);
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
