/*
 * Builds the coupon row binding: the constructor resolves the root by its tag and the four
 * children by id into a five-slot array, hands the children to the base class and marks the
 * binding dirty. With no variables, each later rebind only clears the dirty mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
 * Binds layout layout_cashback_coupon_item. It declares no variables, so its only work is finding the views once.
 */
@SuppressWarnings("unchecked")
public class LayoutCashbackCouponItemBindingImpl extends LayoutCashbackCouponItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the views by their ids.
    VIEW_IDS = new SparseIntArray();
    // Each value is a slot index in the bindings array; the casts in the constructor read slots 1
    // to 4 in this order, so the two must change together.
    VIEW_IDS.put(R.id.cb_coupon_status, 1);
    VIEW_IDS.put(R.id.iv_coupon, 2);
    VIEW_IDS.put(R.id.tv_description, 3);
    VIEW_IDS.put(R.id.tv_expiry_date, 4);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public LayoutCashbackCouponItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }

  private LayoutCashbackCouponItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked, matching onFieldChange
    // always returning false.
    super(bindingComponent, root, 0, (CheckBox) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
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
    // Rejects every variable id, since the layout declares none.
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
