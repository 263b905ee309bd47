/*
 * Declares typed access for item_filter_header_selectable. It holds a final
 * HeaderSelectableFilterItemView reference and a HeaderSelectableFilter slot that subclasses write
 * through setFilter and that getFilter reads. Its static inflate and bind overloads each narrow to
 * the library call that takes this layout's id.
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
import com.jalladex.carrefouruae.feature.product.filters.redesign.HeaderSelectableFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.HeaderSelectableFilterItemView;

/**
 * The views and variables of layout item_filter_header_selectable (ItemFilterHeaderSelectableBindingImpl binds it): a header value row.
 */
public abstract class ItemFilterHeaderSelectableBinding extends ViewDataBinding {
  @NonNull
  public final HeaderSelectableFilterItemView filterView;

  /**
   * Stays null until a setFilter implementation stores a value.
   */
  @Nullable
  protected HeaderSelectableFilter mFilter;

  /**
   * Receives a view already found in the inflated layout; the reference is final.
   */
  protected ItemFilterHeaderSelectableBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      HeaderSelectableFilterItemView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }

  public abstract void setFilter(@Nullable HeaderSelectableFilter filter);

  @Nullable
  public HeaderSelectableFilter getFilter() {
    // Returns the stored reference, not a copy.
    return mFilter;
  }

  @NonNull
  public static ItemFilterHeaderSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterHeaderSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A parent given with attachToRoot false only supplies layout parameters; the caller adds the
    // root itself.
    return ViewDataBinding.<ItemFilterHeaderSelectableBinding>inflateInternal(inflater, R.layout.item_filter_header_selectable, root, attachToRoot, component);
  }

  public static ItemFilterHeaderSelectableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterHeaderSelectableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_filter_header_selectable.
    return (ItemFilterHeaderSelectableBinding) bind(component, view, R.layout.item_filter_header_selectable);
  }
}
