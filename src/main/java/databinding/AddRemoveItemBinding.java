/*
 * Binds the in-store quantity control: it maps six slots of the view tree into the remove and add
 * buttons, the picker row, the quantity text and its icon, and holds one string variable.
 * setQuantity, or setVariable with the quantity id, stores the value, sets a dirty bit and
 * requests a rebind. executeBindings then copies the stored string into quantity_text. bind reuses
 * a binding already attached to a view before building a new one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jalladex.carrefour.instore.style.R;

/**
 * Binds layout view_add_remove_item: the in-store basket row's quantity control (remove, the
 * quantity with its picker icon, add). The variable quantity is the text shown in quantity_text;
 * the root carries the tag layout/view_add_remove_item_0 that the mapper checks.
 */
public class AddRemoveItemBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slot 0 is the root, found by tag; slots 1 to 5 must match the casts in the private
    // constructor.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.remove_button, 1);
    VIEW_IDS.put(R.id.unit_picker, 2);
    VIEW_IDS.put(R.id.quantity_text, 3);
    VIEW_IDS.put(R.id.quantity_icon, 4);
    VIEW_IDS.put(R.id.add_button, 5);
  }

  /** The BR id of the variable quantity (BR.quantity). */
  private static final int BR_QUANTITY = 256;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final LinearLayout unitPicker;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final ImageView quantityIcon;

  @NonNull
  public final ImageView addButton;

  @Nullable
  private String quantity;

  public AddRemoveItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private AddRemoveItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.removeButton = (ImageView) bindings[1];
    this.unitPicker = (LinearLayout) bindings[2];
    this.quantityText = (TextView) bindings[3];
    this.quantityIcon = (ImageView) bindings[4];
    this.addButton = (ImageView) bindings[5];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static AddRemoveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRemoveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_add_remove_item, root, attachToRoot);
  }

  @NonNull
  public static AddRemoveItemBinding bind(@NonNull View view) {
    AddRemoveItemBinding existing = DataBindingUtil.getBinding(view);
    // Reusing the binding already recorded on the view keeps one binding per root; only an unbound
    // view gets a new instance, built with the default component.
    return existing != null ? existing : new AddRemoveItemBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Nullable
  public String getQuantity() {
    return quantity;
  }

  public void setQuantity(@Nullable String quantity) {
    this.quantity = quantity;
    synchronized (this) {
      // The bit is set under the same lock that executeBindings uses to read and clear the flags,
      // so a change made during a rebind is either seen by that pass or left pending for the next.
      this.dirtyFlags |= 1L;
    }
    // Tells listeners registered on this binding that the quantity property changed, using the id
    // in BR_QUANTITY.
    notifyPropertyChanged(BR_QUANTITY);
    super.requestRebind();
  }

  /** Bit 1 marks a quantity change and bit 2 a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == BR_QUANTITY) {
      // The cast accepts null but throws ClassCastException for any non-String value.
      setQuantity((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, and the view is written outside it.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final String quantity = this.quantity;
    // The mask covers both bits, so the text is rewritten after setQuantity (flags 1) and after
    // invalidateAll (flags 2). For example, setQuantity("3") on a clean binding leaves 1; 1 & 3 is
    // nonzero, so quantity_text shows 3.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.quantityText, quantity);
    }
  }
}
