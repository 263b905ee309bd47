/*
 * Declares the facet row view and the filter variable of the filter category layout. It also
 * provides static factories that inflate the layout or bind an existing view through the data
 * binding library. setFilter is left to the subclass, which pushes the filter into the view.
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
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.CategoryFilterItemView;

/**
 * The views and variables of layout item_filter_category (ItemFilterCategoryBinding binds it): a facet row of the filter list.
 */
public abstract class ItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CategoryFilterItemView filterView;

  /**
   * Last filter set; it is null until setFilter runs, and getFilter returns it as stored.
   */
  @Nullable
  protected CategoryFilter mFilter;

  protected ItemCategoryBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CategoryFilterItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable CategoryFilter filter);

  @Nullable
  public CategoryFilter getFilter() {
    return mFilter;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this one; the layout id decides which binding class the
    // library builds.
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, R.layout.item_filter_category, root, attachToRoot, component);
  }

  public static ItemCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The library result is cast to this type. The two-argument form lets a caller supply its own
    // component instead of the default.
    return (ItemCategoryBinding) bind(component, view, R.layout.item_filter_category);
  }
}
