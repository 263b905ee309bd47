/*
 * Declares typed access for item_filter_price_range. It holds a final PriceRangeItemView reference
 * and a PriceRangeFilter slot that subclasses fill through setFilter and that getFilter returns.
 * Its inflate and bind overloads narrow to the library calls that take this layout's id.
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
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.PriceRangeItemView;

/**
 * The views and variables of layout item_filter_price_range (ItemFilterPriceRangeBindingImpl binds it): the price range row.
 */
public abstract class ItemFilterPriceRangeBinding extends ViewDataBinding {
  @NonNull
  public final PriceRangeItemView filterView;

  /**
   * Null until a setFilter implementation stores a value.
   */
  @Nullable
  protected PriceRangeFilter mFilter;

  /**
   * The view arrives already found in the inflated layout and is kept final.
   */
  protected ItemFilterPriceRangeBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      PriceRangeItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable PriceRangeFilter filter);

  @Nullable
  public PriceRangeFilter getFilter() {
    // Returns the stored reference, not a copy.
    return mFilter;
  }

  @NonNull
  public static ItemFilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterPriceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given parent only supplies layout parameters.
    return ViewDataBinding.<ItemFilterPriceRangeBinding>inflateInternal(inflater, R.layout.item_filter_price_range, root, attachToRoot, component);
  }

  public static ItemFilterPriceRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterPriceRangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_filter_price_range.
    return (ItemFilterPriceRangeBinding) bind(component, view, R.layout.item_filter_price_range);
  }
}
