/*
 * Binds the scanner panel, whose five included layouts get their own bindings while the card and
 * product container stay plain views. mapBindings fills eight slots, the root in slot 0 and the
 * seven id views in slots 1 to 7. The constructor hands each include root to that child's bind, so
 * each child binding is either reused from its root or made there. With no variables, the panel's
 * own rebind only clears its flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout scan_layout: the scanner panel: what to scan, the status, the scan button, the flash message, the scanned product card and scan again. Views are found by id; the root carries the tag layout/scan_layout_0 that the
 * mapper checks.
 */
public class ScanLayoutBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.scan_message, 1);
    VIEW_IDS.put(R.id.scan_status, 2);
    // Slots 1 to 4 and 7 hold roots of included layouts, passed to child bind calls; slots 5 and 6
    // are used as views directly.
    VIEW_IDS.put(R.id.scan_buttons, 3);
    VIEW_IDS.put(R.id.message_layout, 4);
    VIEW_IDS.put(R.id.scanner_card, 5);
    VIEW_IDS.put(R.id.product_container, 6);
    VIEW_IDS.put(R.id.scan_again_layout, 7);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScanMessageBinding scanMessage;

  @NonNull
  public final ScanStatusBinding scanStatus;

  @NonNull
  public final ScanButtonsBinding scanButtons;

  @NonNull
  public final ScanMessageLayoutBinding messageLayout;

  @NonNull
  public final CardView scannerCard;

  @NonNull
  public final FrameLayout productContainer;

  @NonNull
  public final ScanAgainLayoutBinding scanAgainLayout;

  public ScanLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root plus the seven ids above; an id not found leaves its slot null, and that
    // null is what the child bind call receives.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
  }

  private ScanLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // Each child bind first looks for a binding already on that view, then builds one from its own
    // layout tag; they run in slot order.
    this.scanMessage = ScanMessageBinding.bind((View) bindings[1]);
    this.scanStatus = ScanStatusBinding.bind((View) bindings[2]);
    this.scanButtons = ScanButtonsBinding.bind((View) bindings[3]);
    this.messageLayout = ScanMessageLayoutBinding.bind((View) bindings[4]);
    this.scannerCard = (CardView) bindings[5];
    this.productContainer = (FrameLayout) bindings[6];
    // The include root must carry the scan-again layout's tag for that child binding to map it as
    // its slot 0.
    this.scanAgainLayout = ScanAgainLayoutBinding.bind((View) bindings[7]);
    // Only the panel's own root tag is cleared here; ScanAgainLayoutBinding's constructor clears
    // its own root's tag the same way.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.scan_layout, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScanLayoutBinding bind(@NonNull View view) {
    ScanLayoutBinding existing = DataBindingUtil.getBinding(view);
    // Returns the stored binding when the panel was bound before, so the children are not bound a
    // second time.
    return existing != null ? existing : new ScanLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // Reflects only this binding's flags; pending work in a child binding is not counted here.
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
      // Nothing is bound at this level, and no child binding's executeBindings is called from
      // here.
      this.dirtyFlags = 0;
    }
  }
}
