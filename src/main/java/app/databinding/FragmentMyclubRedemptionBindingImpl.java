/*
 * Builds the redemption binding by letting mapBindings walk the root once into a nine-slot array.
 * Slots 1 to 8 are then cast into the superclass's fields, and slot 5 is wrapped in its own
 * progress binding. The dirty flag only records that the initial pass is pending, and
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
 * Binds layout fragment_myclub_redemption. It declares no variables, so its only work is finding the views once.
 */
@SuppressWarnings("unchecked")
public class FragmentMyclubRedemptionBindingImpl extends FragmentMyclubRedemptionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the views by their ids.
    VIEW_IDS = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor and stay below the size 9
    // given to mapBindings.
    VIEW_IDS.put(R.id.close_button, 1);
    VIEW_IDS.put(R.id.error_text, 2);
    VIEW_IDS.put(R.id.minimum_hint_text, 3);
    VIEW_IDS.put(R.id.points_input, 4);
    // The root of the included progress layout is found by the include's id and bound through
    // LayoutFormProgressBinding.bind.
    VIEW_IDS.put(R.id.progress_layout, 5);
    VIEW_IDS.put(R.id.submit_button, 6);
    VIEW_IDS.put(R.id.amount_text, 7);
    VIEW_IDS.put(R.id.upper_limit_text, 8);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public FragmentMyclubRedemptionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 9 covers slot 0 for the root plus the eight named views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
  }

  private FragmentMyclubRedemptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must agree with the view's type in the layout. A mismatch throws
    // ClassCastException at bind time.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (EditText) bindings[4], LayoutFormProgressBinding.bind((View) bindings[5]), (Button) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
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
