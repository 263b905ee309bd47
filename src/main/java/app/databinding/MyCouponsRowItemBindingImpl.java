/*
 * Finds the coupon row's seven views and hands them to MyCouponsRowItemBinding. The public
 * constructor has mapBindings fill an eight-slot array, root at 0 and the views at 1 to 7. The
 * private constructor casts the slots in that order into the base constructor. With no variables
 * and no observed fields, a rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout my_coupons_row_item. It declares no variables, so its only work is finding the views once.
 */
@SuppressWarnings("unchecked")
public class MyCouponsRowItemBindingImpl extends MyCouponsRowItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the views by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.btn_details, 1);
    VIEW_IDS.put(R.id.cb_coupon_status, 2);
    VIEW_IDS.put(R.id.iv_coupon, 3);
    VIEW_IDS.put(R.id.tv_description_one, 4);
    VIEW_IDS.put(R.id.tv_description_two, 5);
    VIEW_IDS.put(R.id.tv_title, 6);
    VIEW_IDS.put(R.id.tv_validity, 7);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public MyCouponsRowItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is one past slot 7, the last id in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
  }

  private MyCouponsRowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must follow the base constructor's parameters: button, check box, image, then
    // the four text views ending with validity.
    super(bindingComponent, root, 0, (Button) bindings[1], (CheckBox) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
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
    // Returns true for every variable id and value, and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, since no view takes a bound value.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
