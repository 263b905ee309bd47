/*
 * Wraps the inflated product list layout as a data binding that exposes seven typed views, one of
 * them wrapped in its own binding. The public constructor asks mapBindings for eight slots and
 * hands the cast slots to the field-setting constructor. It then clears the root's tag, tags the
 * root with this binding and marks a full rebind. The inflate and bind factories instead go
 * through ViewDataBinding's inflateInternal and bind with this layout's id, so the library's
 * binding mapper builds the instance. Dirty flags are read and written under the object's lock,
 * and executeBindings only clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.FilterBarView;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.QuickFilterView;
import databinding.AddressLoaderImageBinding;

/**
 * A category's products on a CMS page: the filter bar, the quick filters, the result count, the loading shimmer and loader, the products and the load-more button. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class CategoryProductListViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final FilterBarView filterBar;

  @NonNull
  public final TextView loadMoreButton;

  /**
   * Binding of the included loader layout, built by AddressLoaderImageBinding.bind from the view
   * in slot 3, so the loader's own views are reached through it.
   */
  @NonNull
  public final AddressLoaderImageBinding loaderView;

  @NonNull
  public final RecyclerView productsRecycler;

  @NonNull
  public final QuickFilterView quickfilter;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final FrameLayout shimmerView;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.filter_bar, 1);
    VIEW_IDS.put(R.id.load_more_button, 2);
    VIEW_IDS.put(R.id.loader_view, 3);
    VIEW_IDS.put(R.id.products_recycler, 4);
    VIEW_IDS.put(R.id.quickfilter, 5);
    VIEW_IDS.put(R.id.result_count, 6);
    VIEW_IDS.put(R.id.shimmer_view, 7);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public CategoryProductListViewHolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: 0 is the root and 1 to 7 follow VIEW_IDS, e.g. products_recycler lands in slot
    // 4 and becomes productsRecycler.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
  }

  private CategoryProductListViewHolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts each slot to its widget type and wraps slot 3 in the loader's binding before any field
    // is set; a slot holding a view of another type fails here with ClassCastException.
    this(bindingComponent, root, 0,
        (FilterBarView) bindings[1],
        (TextView) bindings[2],
        AddressLoaderImageBinding.bind((View) bindings[3]),
        (RecyclerView) bindings[4],
        (QuickFilterView) bindings[5],
        (TextView) bindings[6],
        (FrameLayout) bindings[7]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Tags the root with this binding so it can be fetched from the view later.
    setRootTag(root);
    // Sets bit 1 and schedules a rebind; hasPendingBindings stays true until that rebind runs.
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
      // Nonzero means pending, whether it is the initial -1 or the 1 set by invalidateAll.
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The layout binds no expressions, so a rebind only resets the flags.
      this.dirtyFlags = 0;
    }
  }

  /**
   * Takes the component as Object to match ViewDataBinding's constructor; the only caller passes 0
   * observed fields.
   */
  private CategoryProductListViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterBarView filterBar,
      TextView loadMoreButton,
      AddressLoaderImageBinding loaderView,
      RecyclerView productsRecycler,
      QuickFilterView quickfilter,
      TextView resultCount,
      FrameLayout shimmerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterBar = filterBar;
    this.loadMoreButton = loadMoreButton;
    this.loaderView = loaderView;
    this.productsRecycler = productsRecycler;
    this.quickfilter = quickfilter;
    this.resultCount = resultCount;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static CategoryProductListViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryProductListViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates category_product_list_view_holder and lets the data binding mapper
    // build the binding, which is returned as this type.
    return ViewDataBinding.<CategoryProductListViewHolderBinding>inflateInternal(inflater, R.layout.category_product_list_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryProductListViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached.
    return inflate(inflater, null, false);
  }

  public static CategoryProductListViewHolderBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CategoryProductListViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the binding by this layout id; the cast assumes the view was inflated from
    // this layout.
    return (CategoryProductListViewHolderBinding) bind(component, view, R.layout.category_product_list_view_holder);
  }
}
