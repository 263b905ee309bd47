/*
 * Maps the frequently-bought section's six views with ids, plus the root, into a seven-slot array
 * and exposes the six as public fields. The public constructor taking a component and a root view
 * is the only way to create an instance here, since the class has no inflate or bind factory. The
 * constructor clears the root's plain tag, stores the binding on the root and schedules a first
 * rebind. No variable is accepted, so executeBindings only resets the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_pdp_frequently_bought_section: the header, title and badge, the products, the add button and the
 * snackbar container. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class LayoutPdpFrequentlyBoughtSectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * A null value means no included layouts are mapped into the array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.header_container, 1);
    VIEW_IDS.put(R.id.title_text, 2);
    VIEW_IDS.put(R.id.badge_view, 3);
    VIEW_IDS.put(R.id.recycler_view, 4);
    VIEW_IDS.put(R.id.add_button, 5);
    // Six ids in slots 1 to 6, plus the root at slot 0, give the count of 7 passed to mapBindings.
    VIEW_IDS.put(R.id.snackbar_container, 6);
  }

  @NonNull
  private final LinearLayout rootView;

  /** Bit 1 marks a full rebind. */
  private long dirtyFlags = -1L;

  public LayoutPdpFrequentlyBoughtSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
  }

  private LayoutPdpFrequentlyBoughtSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.headerContainer = (LinearLayout) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.badgeView = (TextView) bindings[3];
    this.recyclerView = (RecyclerView) bindings[4];
    this.addButton = (Button) bindings[5];
    this.snackbarContainer = (CoordinatorLayout) bindings[6];
    // The root is read last. The order does not matter, because every slot was filled by
    // mapBindings before this constructor ran.
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Runs after every field is set. It replaces the initial -1 with 1 and schedules the first
    // executeBindings.
    invalidateAll();
  }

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
      // The answer is read and returned inside the lock. It stays true from construction until the
      // first executeBindings clears the flags.
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, because no variables are declared.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears the flags only; none of the six views is written.
      this.dirtyFlags = 0;
    }
  }
}
