/*
 * Holds typed references to the product-scanner layout's views and included sub-bindings. The
 * constructor maps the inflated tree into a five-slot array using VIEW_IDS, casts each slot, wraps
 * the three included layouts through their own bind methods, then tags the root with this binding
 * and schedules a first rebind. Instances come from inflate, which goes through DataBindingUtil,
 * or from bind, which reuses a binding already attached to the view. No variables are declared, so
 * the dirty flags only record that a rebind was requested.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout fragment_scan_product: the product scanner: toolbar, camera, the search loader card and the scanner panel. Views are found by id; the root carries the tag layout/fragment_scan_product_0 that the
 * mapper checks.
 */
public class ScanProductBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Keys are view ids and values are the slots those views land in within the array that
    // mapBindings returns; slot 0 is left for the root, so numbering starts at 1.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.camera_layout, 2);
    VIEW_IDS.put(R.id.search_loader_card, 3);
    VIEW_IDS.put(R.id.scan_layout, 4);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScngBackToolbarBinding toolbar;

  @NonNull
  public final ScanCameraLayoutBinding cameraLayout;

  @NonNull
  public final CardView searchLoaderCard;

  @NonNull
  public final ScanLayoutBinding scanLayout;

  public ScanProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 must match the root plus the four ids in VIEW_IDS, because the private constructor
    // reads indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private ScanProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // Slots 1, 2 and 4 hold the roots of included layouts, so each is wrapped in its own binding
    // rather than cast to a widget type.
    this.toolbar = ScngBackToolbarBinding.bind((View) bindings[1]);
    this.cameraLayout = ScanCameraLayoutBinding.bind((View) bindings[2]);
    this.searchLoaderCard = (CardView) bindings[3];
    this.scanLayout = ScanLayoutBinding.bind((View) bindings[4]);
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScanProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_scan_product, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScanProductBinding bind(@NonNull View view) {
    ScanProductBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ScanProductBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 1 replaces whatever was pending; with no variables, this single bit is the only
      // flag in use.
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
