/*
 * Gives typed access to the two alternative rows of the bottom bar, the add-item row and the cart
 * summary, so that outside code can switch between them and fill them. The public constructor runs
 * mapBindings over the root to collect the root plus eight views into an array. The private
 * constructor then casts each slot into its field. No variables are bound: invalidateAll,
 * hasPendingBindings and executeBindings only move the dirty flag, and every view update comes
 * from outside this class.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.zalnetix.R;
import com.jalladex.carrefouruae.zalnetix.custom.FtgQuantityLayout;

/**
 * Binds layout ftg_bottom_view: the Food-To-Go bottom bar: either the add-item row (quantity and call to action) or the cart summary (total, VAT label and action). Views are found by id; the root carries the tag layout/ftg_bottom_view_0 that the
 * mapper checks.
 */
public class FtgBottomViewBinding extends ViewDataBinding {

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
   * ids use slots 1 to 8.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.ftg_add_item_view, 1);
    VIEW_IDS.put(R.id.ftg_quantity_layout, 2);
    VIEW_IDS.put(R.id.ftg_cta_button, 3);
    VIEW_IDS.put(R.id.ftg_cart_summary_layout, 4);
    VIEW_IDS.put(R.id.ftg_tv_total, 5);
    VIEW_IDS.put(R.id.ftg_tv_total_amount, 6);
    VIEW_IDS.put(R.id.ftg_tv_vat_label, 7);
    VIEW_IDS.put(R.id.ftg_tv_vat_action, 8);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ftgAddItemView;

  @NonNull
  public final FtgQuantityLayout ftgQuantityLayout;

  @NonNull
  public final Button ftgCtaButton;

  @NonNull
  public final LinearLayout ftgCartSummaryLayout;

  @NonNull
  public final TextView ftgTvTotal;

  @NonNull
  public final TextView ftgTvTotalAmount;

  @NonNull
  public final TextView ftgTvVatLabel;

  @NonNull
  public final TextView ftgTvVatAction;

  public FtgBottomViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 9 is the root slot plus the eight ids in VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
  }

  private FtgBottomViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type at that id in the layout; a different type throws
    // ClassCastException here.
    this.rootView = (FrameLayout) bindings[0];
    this.ftgAddItemView = (LinearLayout) bindings[1];
    this.ftgQuantityLayout = (FtgQuantityLayout) bindings[2];
    this.ftgCtaButton = (Button) bindings[3];
    this.ftgCartSummaryLayout = (LinearLayout) bindings[4];
    this.ftgTvTotal = (TextView) bindings[5];
    this.ftgTvTotalAmount = (TextView) bindings[6];
    this.ftgTvVatLabel = (TextView) bindings[7];
    this.ftgTvVatAction = (TextView) bindings[8];
    // Drops the root's layout tag once mapping is done. setRootTag then ties the root to this
    // binding, so DataBindingUtil.getBinding can find it later.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FtgBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates the layout and picks the binding class through the data binding
    // mapper in one step.
    return DataBindingUtil.inflate(inflater, R.layout.ftg_bottom_view, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FtgBottomViewBinding bind(@NonNull View view) {
    // Reuses a binding already attached to the view, so repeated calls don't map the tree twice.
    // Only an unbound view gets a new binding with the default component.
    FtgBottomViewBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new FtgBottomViewBinding(DataBindingUtil.getDefaultComponent(), view);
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
      // The flag is read and cleared under the lock that invalidateAll uses, so a request that
      // arrives after this point is kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
