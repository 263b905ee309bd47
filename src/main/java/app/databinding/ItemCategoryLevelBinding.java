/*
 * Declares the category level row view and the filter variable of the filter category level
 * layout. It also provides static factories that inflate the layout or bind an existing view via
 * the data binding library. The subclass implements setFilter to hand the filter to the row view.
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
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.CategoryLevelFilterItemView;

/**
 * The views and variables of layout item_filter_category_level (ItemFilterCategoryLevelBinding binds it): a category level row of the filter list.
 */
public abstract class ItemCategoryLevelBinding extends ViewDataBinding {
  /**
   * Typed as CategoryLevelFilterItemView, not the facet row type used by ItemCategoryBinding,
   * though both bindings take the same CategoryFilter.
   */
  @NonNull
  public final CategoryLevelFilterItemView filterView;

  @Nullable
  protected CategoryFilter mFilter;

  protected ItemCategoryLevelBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CategoryLevelFilterItemView filterView) {
    // The view and the observable field count come from the subclass; the view is stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable CategoryFilter filter);

  @Nullable
  public CategoryFilter getFilter() {
    return mFilter;
  }

  @NonNull
  public static ItemCategoryLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCategoryLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class; the three-argument overload passes the default
    // component to this method.
    return ViewDataBinding.<ItemCategoryLevelBinding>inflateInternal(inflater, R.layout.item_filter_category_level, root, attachToRoot, component);
  }

  public static ItemCategoryLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCategoryLevelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCategoryLevelBinding) bind(component, view, R.layout.item_filter_category_level);
  }
}
