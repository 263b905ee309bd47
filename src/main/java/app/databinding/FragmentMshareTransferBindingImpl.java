/*
 * Builds the transfer binding by letting mapBindings walk the root once into a ten-slot array.
 * Slots 1 to 9 are then cast into the superclass's view fields, and slot 5 is wrapped in its own
 * progress binding. The dirty flag only records that the single initial pass is pending, and
 * executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_mshare_transfer. It declares no variables, so its only work is finding the views once.
 */
@SuppressWarnings("unchecked")
public class FragmentMshareTransferBindingImpl extends FragmentMshareTransferBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the views by their ids.
    VIEW_IDS = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor and stay below the size
    // 10 given to mapBindings.
    VIEW_IDS.put(R.id.available_balance_text, 1);
    VIEW_IDS.put(R.id.back_button, 2);
    VIEW_IDS.put(R.id.error_text, 3);
    VIEW_IDS.put(R.id.money_text, 4);
    // The root of the included progress layout is found by the include's id and handed to
    // LayoutFormProgressBinding.bind instead of being kept as a plain view.
    VIEW_IDS.put(R.id.progress_layout, 5);
    VIEW_IDS.put(R.id.share_button, 6);
    VIEW_IDS.put(R.id.share_id_input, 7);
    VIEW_IDS.put(R.id.share_id_text, 8);
    VIEW_IDS.put(R.id.static_text_view, 9);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public FragmentMshareTransferBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
  }

  private FragmentMshareTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must agree with the view's type in the layout. A mismatch throws
    // ClassCastException at bind time.
    super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], LayoutFormProgressBinding.bind((View) bindings[5]), (Button) bindings[6], (EditText) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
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
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag ends the pass, because no view takes a value from a variable.
      this.dirtyFlags = 0;
    }
  }
}
