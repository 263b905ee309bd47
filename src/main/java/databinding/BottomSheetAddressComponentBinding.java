/*
 * Wraps an inflated address bottom sheet layout in a data binding that has no variables. The
 * public constructor has mapBindings collect the tagged root and the container by id into a
 * two-slot array. The private constructor casts those slots into fields, registers the binding on
 * the root and marks everything dirty. invalidateAll, hasPendingBindings and executeBindings share
 * the dirtyFlags word under the binding's own lock, and executeBindings only clears it, since no
 * view takes a bound value.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout bottom_sheet_address_component: the address sheet: the container its form fragment goes into. Views are found by id; the root carries the tag
 * layout/bottom_sheet_address_component_0 that the mapper checks.
 */
public class BottomSheetAddressComponentBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // The value 1 is the container's slot in the bindings array; slot 0 is the root itself, which
    // mapBindings places by its layout tag rather than through this map.
    VIEW_IDS.put(R.id.bottom_sheet_fragment_container, 1);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetFragmentContainer;

  public BottomSheetAddressComponentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 sizes the array as the root plus the one mapped id; passing null for includes
    // means no nested layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
  }

  private BottomSheetAddressComponentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.bottomSheetFragmentContainer = (FrameLayout) bindings[1];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static BottomSheetAddressComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddressComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_address_component, root, attachToRoot);
  }

  private long dirtyFlags = -1L;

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
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screen sets them through the setters. */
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
