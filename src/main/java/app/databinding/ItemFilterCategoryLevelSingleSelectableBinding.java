/*
 * Declares typed access for item_filter_category_level_single_selectable. It holds a final
 * reference to the row's LinearSelectableFilterItemView and a LinearSelectableFilter slot that
 * subclasses fill through setFilter and that getFilter returns. The static inflate and bind
 * overloads narrow step by step to the library calls that take this layout's id.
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
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.LinearSelectableFilterItemView;

/**
 * The views and variables of layout item_filter_category_level_single_selectable (ItemFilterCategoryLevelSingleSelectableBindingImpl binds it): a category level value row.
 */
public abstract class ItemFilterCategoryLevelSingleSelectableBinding extends ViewDataBinding {
  @NonNull
  public final LinearSelectableFilterItemView filterView;

  /**
   * Null until a setFilter implementation stores a value.
   */
  @Nullable
  protected LinearSelectableFilter mFilter;

  /**
   * The caller passes in the view it already found, so this class never looks views up itself.
   */
  protected ItemFilterCategoryLevelSingleSelectableBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearSelectableFilterItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable LinearSelectableFilter filter);

  @Nullable
  public LinearSelectableFilter getFilter() {
    // Returns the stored reference itself, not a copy, so changes made through it affect the bound
    // filter.
    return mFilter;
  }

  @NonNull
  public static ItemFilterCategoryLevelSingleSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterCategoryLevelSingleSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the root is added to the parent. If it is false and a parent is
    // given, the parent only supplies layout parameters.
    return ViewDataBinding.<ItemFilterCategoryLevelSingleSelectableBinding>inflateInternal(inflater, R.layout.item_filter_category_level_single_selectable, root, attachToRoot, component);
  }

  public static ItemFilterCategoryLevelSingleSelectableBinding bind(@NonNull View view) {
    // Same default component as the inflate path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterCategoryLevelSingleSelectableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ItemFilterCategoryLevelSingleSelectableBinding) bind(component, view, R.layout.item_filter_category_level_single_selectable);
  }
}
