package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds add_remove_product. Its one variable, small, is kept for the view to read; it pushes no
 * values to its views.
 */
@SuppressWarnings("unchecked")
public class AddRemoveProductBindingImpl extends AddRemoveProductBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.btn_add_to_cart, 1);
    VIEW_IDS.put(R.id.btn_add_with_bundle, 2);
    VIEW_IDS.put(R.id.btn_info, 3);
    VIEW_IDS.put(R.id.cpv_pdp_add_or_view_cart_plp, 4);
    VIEW_IDS.put(R.id.layout_add_remove_buttons, 5);
    VIEW_IDS.put(R.id.layout_loader, 6);
    VIEW_IDS.put(R.id.quantity_decrease_btn, 7);
    VIEW_IDS.put(R.id.quantity_increase_btn, 8);
    VIEW_IDS.put(R.id.text_quantity, 9);
    VIEW_IDS.put(R.id.view_product_quantity_selector, 10);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public AddRemoveProductBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
  }

  private AddRemoveProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0(ImageView) bindings[1](TextView) bindings[2](TextView) bindings[3](TextView) bindings[4](LinearLayout) bindings[5](ProgressBar) bindings[6](ImageView) bindings[7](ImageView) bindings[8](TextView) bindings[9](TextView) bindings[10]);
    ((FrameLayout) bindings[0]).setTag(null);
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
  public void setSmall(@Nullable Boolean small) {
    this.mSmall = small;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
    requestRebind();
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
