/*
 * Looks up the eleven views of the empty-state layout once, by id, and passes them to the parent
 * class's constructor to store. The public constructor feeds the root to mapBindings, and the
 * private one casts each slot of the resulting twelve-entry array to the type its parameter
 * expects. After that the only changing state is the dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.constraintlayout.RoundedConstraintLayout;

/**
 * Binds layout braze_emptycard_view. It declares no variables, so its only work is finding the
 * views once.
 */
@SuppressWarnings("unchecked")
public class BrazeEmptycardViewBinding extends BrazeEmptyCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the others by their ids.
    VIEW_IDS = new SparseIntArray();
    // Example: cl_error takes slot 3, which the private constructor casts to ConstraintLayout and
    // passes third, as clError; a slot must agree with both the cast and the parameter position.
    VIEW_IDS.put(R.id.action_button, 1);
    VIEW_IDS.put(R.id.back_notification_cl, 2);
    VIEW_IDS.put(R.id.cl_error, 3);
    VIEW_IDS.put(R.id.error_button, 4);
    VIEW_IDS.put(R.id.image_view_notification_icon, 5);
    VIEW_IDS.put(R.id.ll_msg_layout, 6);
    VIEW_IDS.put(R.id.text_view_card_not_found, 7);
    VIEW_IDS.put(R.id.text_view_message, 8);
    VIEW_IDS.put(R.id.text_view_no_result_found, 9);
    VIEW_IDS.put(R.id.txt_description, 10);
    VIEW_IDS.put(R.id.txt_quotes, 11);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public BrazeEmptycardViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root at 0 plus the eleven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
  }

  private BrazeEmptycardViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Java requires the super call to come first, so the slots are cast inside its argument list;
    // slot 0 is handled afterwards, because the base class stores no root.
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (RoundedConstraintLayout) bindings[2],
        (ConstraintLayout) bindings[3],
        (Button) bindings[4],
        (ImageView) bindings[5],
        (LinearLayout) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Attaches this binding to the root view so it can be found from the view later.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
