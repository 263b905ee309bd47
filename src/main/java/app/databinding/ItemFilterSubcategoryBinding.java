/*
 * Declares the typed binding for the subcategory filter row: a public handle to its
 * SubCategoriesItemView and a protected slot for the SubCategoryFilter it belongs to. Instances
 * come either from the static inflate overloads, which build the row from item_filter_subcategory,
 * or from bind, which wraps a view already inflated from it. The library chooses the concrete
 * subclass by layout id; that subclass implements setFilter, and getFilter returns what it stored.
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
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.SubCategoriesItemView;

/**
 * The views and variables of layout item_filter_subcategory (ItemFilterSubcategoryBindingImpl binds it): a category tree row.
 */
public abstract class ItemFilterSubcategoryBinding extends ViewDataBinding {
  /**
   * Assigned once by the subclass, which finds this view by id inside a FrameLayout root.
   */
  @NonNull
  public final SubCategoriesItemView filterView;

  /**
   * Null until setFilter stores a value.
   */
  @Nullable
  protected SubCategoryFilter mFilter;

  protected ItemFilterSubcategoryBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      SubCategoriesItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable SubCategoryFilter filter);

  @Nullable
  public SubCategoryFilter getFilter() {
    return mFilter;
  }

  @NonNull
  public static ItemFilterSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, the same one bind(view) uses.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the caller adds the returned view
    // itself.
    return ViewDataBinding.<ItemFilterSubcategoryBinding>inflateInternal(inflater, R.layout.item_filter_subcategory, root, attachToRoot, component);
  }

  public static ItemFilterSubcategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterSubcategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_filter_subcategory, because the layout id tells the library
    // which binding to build.
    return (ItemFilterSubcategoryBinding) bind(component, view, R.layout.item_filter_subcategory);
  }
}
