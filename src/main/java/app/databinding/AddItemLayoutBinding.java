package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * The banner that offers to add the listed products to an order that can still be changed. Its one
 * variable, showLayout, is kept for the screen to read; it pushes no values to its views.
 */
@SuppressWarnings("unchecked")
public class AddItemLayoutBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();

  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public AddItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
  }

  private AddItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    this(bindingComponent, root, 0);
    ((TextView) bindings[0]).setTag(null);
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

  /**
   * Whether the banner is meant to show.
   */
  @Nullable
  private Boolean mShowLayout;

  public void setShowLayout(@Nullable Boolean showLayout) {
    this.mShowLayout = showLayout;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getShowLayout() {
    return mShowLayout;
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

  private AddItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static AddItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddItemLayoutBinding>inflateInternal(inflater, R.layout.add_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AddItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddItemLayoutBinding) bind(component, view, R.layout.add_item_layout);
  }
}
