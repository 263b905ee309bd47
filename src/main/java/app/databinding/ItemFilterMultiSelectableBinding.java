/*
 * Declares typed access for item_filter_multi_selectable. It holds a final
 * GridSelectableFilterItemView reference and a GridSelectableFilter slot that subclasses write
 * through setFilter and that getFilter returns. The static inflate and bind overloads narrow to
 * the library calls that carry this layout's id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.GridSelectableFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.GridSelectableFilterItemView;

/**
 * The views and variables of layout item_filter_multi_selectable (ItemFilterMultiSelectableBindingImpl binds it): a multi-select value chip row.
 */
public abstract class ItemFilterMultiSelectableBinding extends ViewDataBinding {
  @NonNull
  public final GridSelectableFilterItemView filterView;

  /**
   * Null until a setFilter implementation stores a value.
   */
  @Nullable
  protected GridSelectableFilter mFilter;

  /**
   * Takes a view already found in the inflated layout and keeps it in a final field.
   */
  protected ItemFilterMultiSelectableBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      GridSelectableFilterItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable GridSelectableFilter filter);

  @Nullable
  public GridSelectableFilter getFilter() {
    // Returns the stored reference itself, not a copy.
    return mFilter;
  }

  @NonNull
  public static ItemFilterMultiSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterMultiSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false and a parent is given, the parent only supplies layout parameters.
    return ViewDataBinding.<ItemFilterMultiSelectableBinding>inflateInternal(inflater, R.layout.item_filter_multi_selectable, root, attachToRoot, component);
  }

  public static ItemFilterMultiSelectableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterMultiSelectableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_filter_multi_selectable.
    return (ItemFilterMultiSelectableBinding) bind(component, view, R.layout.item_filter_multi_selectable);
  }
}
