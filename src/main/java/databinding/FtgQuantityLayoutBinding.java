/*
 * Wraps the quantity stepper's views for data binding. One pass over the inflated views fills an
 * array whose slots VIEW_IDS assigns, and the constructor copies those slots into typed final
 * fields. The binding declares no variables or observed fields, so its rebind cycle only sets and
 * clears a dirty flag and writes nothing to the views. bind first asks DataBindingUtil for a
 * binding already stored on the view, so repeated calls return the same instance.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.zalnetix.R;

/**
 * Binds layout ftg_quantity_layout: the Food-To-Go quantity stepper: minus (or delete at one), the quantity and plus. Views are found by id; the root carries the tag layout/ftg_quantity_layout_0 that the
 * mapper checks.
 */
public class FtgQuantityLayoutBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, which is
    // why the array size passed below is 5 for four ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.ftg_tv_qty_minus, 1);
    VIEW_IDS.put(R.id.ftg_qty_container, 2);
    VIEW_IDS.put(R.id.ftg_tv_qty_number, 3);
    VIEW_IDS.put(R.id.ftg_tv_qty_plus, 4);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ftgTvQtyMinus;

  @NonNull
  public final FrameLayout ftgQtyContainer;

  @NonNull
  public final TextView ftgTvQtyNumber;

  @NonNull
  public final ImageView ftgTvQtyPlus;

  public FtgQuantityLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private FtgQuantityLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class there are no observable fields to track, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.ftgTvQtyMinus = (ImageView) bindings[1];
    this.ftgQtyContainer = (FrameLayout) bindings[2];
    this.ftgTvQtyNumber = (TextView) bindings[3];
    this.ftgTvQtyPlus = (ImageView) bindings[4];
    // Clearing the root's layout tag and then storing this binding as the root tag is what lets a
    // later bind on the same view return this instance.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FtgQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.ftg_quantity_layout, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static FtgQuantityLayoutBinding bind(@NonNull View view) {
    FtgQuantityLayoutBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new FtgQuantityLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // Sets the flag under the lock, then asks the base class to schedule executeBindings.
    // hasPendingBindings reports true until that runs.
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
    // Takes and clears the flags under the lock so that a concurrent invalidateAll is not lost.
    // With no variables, nothing else follows.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
}
