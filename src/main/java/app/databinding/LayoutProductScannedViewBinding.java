/*
 * Holds typed references to the views of the scanned-product layout and applies no bound values to
 * them. The constructor maps nine slots (the root at 0 and eight ids), clears the root's tag,
 * stores this binding on the root and marks a full rebind. bind reuses a binding already stored on
 * the view before building a new one. executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView;

/**
 * Binds layout layout_product_scanned_view: the product found for a scanned barcode: the loader, the product details (image, name, prices and its add-to-cart control), or the not-found view. Views are found by id; the root carries the tag layout/layout_product_scanned_view_0 that the
 * mapper checks.
 */
public class LayoutProductScannedViewBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Id-to-slot map: each number is the array index the constructor casts from, so adding an id
    // needs a larger slot count and a matching cast.
    VIEW_IDS.put(R.id.progress_bar, 1);
    VIEW_IDS.put(R.id.barcode_search_product_details_container, 2);
    VIEW_IDS.put(R.id.no_item_found_layout, 3);
    VIEW_IDS.put(R.id.img_product, 4);
    VIEW_IDS.put(R.id.textview_product_name, 5);
    VIEW_IDS.put(R.id.textview_product_price, 6);
    VIEW_IDS.put(R.id.textview_product_old_price, 7);
    VIEW_IDS.put(R.id.product_view, 8);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout barcodeSearchProductDetailsContainer;

  @NonNull
  public final LinearLayout noItemFoundLayout;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final TextView textviewProductName;

  @NonNull
  public final TextView textviewProductPrice;

  @NonNull
  public final TextView textviewProductOldPrice;

  @NonNull
  public final AddRemoveProductInCartView productView;

  public LayoutProductScannedViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight ids; includes are passed as null, so no included layout
    // gets its own binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
  }

  private LayoutProductScannedViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.progressBar = (ProgressBar) bindings[1];
    this.barcodeSearchProductDetailsContainer = (LinearLayout) bindings[2];
    this.noItemFoundLayout = (LinearLayout) bindings[3];
    this.imgProduct = (ImageView) bindings[4];
    this.textviewProductName = (TextView) bindings[5];
    this.textviewProductPrice = (TextView) bindings[6];
    this.textviewProductOldPrice = (TextView) bindings[7];
    this.productView = (AddRemoveProductInCartView) bindings[8];
    // Clearing the root's layout tag after mapping lets setRootTag store this binding there
    // instead.
    this.rootView.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit and schedules a pass; because executeBindings pushes nothing, that
    // pass only clears the bit.
    invalidateAll();
  }

  @NonNull
  public static LayoutProductScannedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductScannedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates the resource and has the mapper build this binding from the root's
    // layout tag.
    return DataBindingUtil.inflate(inflater, R.layout.layout_product_scanned_view, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static LayoutProductScannedViewBinding bind(@NonNull View view) {
    // getBinding returns the binding that setRootTag left on the root, so repeated bind calls on
    // one view share one instance. A view without one gets a new binding with the default
    // component, which maps and re-tags it.
    LayoutProductScannedViewBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new LayoutProductScannedViewBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites every bit with the full-rebind mark instead of OR-ing.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction or invalidateAll until executeBindings zeroes the flags.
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
    // No observable fields are tracked, so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // The snapshot and reset happen under the lock; afterwards hasPendingBindings is false, and
      // no view is updated.
      this.dirtyFlags = 0;
    }
  }
}
