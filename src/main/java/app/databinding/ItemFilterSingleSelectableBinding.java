/*
 * Declares the typed binding for the single-select filter row: a public handle to the row's
 * LinearSelectableFilterItemView and a protected slot for the LinearSelectableFilter it shows.
 * Callers get an instance in one of two ways: the static inflate overloads build the layout, and
 * bind wraps a view already inflated from it. Both paths end in the data binding library, which
 * picks the concrete subclass by layout id. That subclass implements setFilter, and getFilter
 * reads back whatever was last stored.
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
 * The views and variables of layout item_filter_single_selectable (ItemFilterSingleSelectableBindingImpl binds it): a single-select value row.
 */
public abstract class ItemFilterSingleSelectableBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so a holder can cache the reference.
   */
  @NonNull
  public final LinearSelectableFilterItemView filterView;

  /**
   * Null until the subclass's setFilter stores a value; getFilter returns it as is.
   */
  @Nullable
  protected LinearSelectableFilter mFilter;

  protected ItemFilterSingleSelectableBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearSelectableFilterItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable LinearSelectableFilter filter);

  @Nullable
  public LinearSelectableFilter getFilter() {
    return mFilter;
  }

  @NonNull
  public static ItemFilterSingleSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the app-wide default component, which is null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterSingleSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class is built; with attachToRoot false the row is not
    // added to root, which only lends layout params.
    return ViewDataBinding.<ItemFilterSingleSelectableBinding>inflateInternal(inflater, R.layout.item_filter_single_selectable, root, attachToRoot, component);
  }

  public static ItemFilterSingleSelectableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterSingleSelectableBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_filter_single_selectable, since the base bind looks the binding
    // up by that layout id.
    return (ItemFilterSingleSelectableBinding) bind(component, view, R.layout.item_filter_single_selectable);
  }
}
