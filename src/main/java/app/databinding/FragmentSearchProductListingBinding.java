/*
 * Finds every view of the search results layout once and exposes it as a final field. The public
 * constructor has mapBindings collect 26 slots, the root and 25 views keyed by id. The private
 * three-argument constructor turns each slot into an argument and delegates to the long
 * constructor that assigns them. Six slots hold included layouts and become nested bindings: four
 * are built through their public constructors with the same binding component, and two through
 * their own static bind. The root is then untagged and linked, and invalidateAll leaves one empty
 * pass pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AddItemLayoutBinding;
import app.databinding.ListingHeaderBinding;
import app.databinding.RecommendedProductsBinding;
import app.databinding.SearchInsteadLayoutBinding;
import com.cysanex.base.views.MafNestedScrollView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.FilterBarView;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.QuickFilterView;
import com.jalladex.cms.feature.tabs.TabsAbstractComposeView;
import landeria.binding.CustomErrorLayoutBinding;
import postorder.ui.binding.TrackingProgressLayoutBinding;

/**
 * The search results screen: the header with the delivery slot, the tabs, the filter bar and quick filters, the spell-correction banner, the listing name, the sibling categories, the products grid with its empty and error states, the loader, the back-to-top button and the filter and sort bar at the bottom. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class FragmentSearchProductListingBinding extends ViewDataBinding {
  @NonNull
  public final AddItemLayoutBinding addItemLayout;

  @NonNull
  public final ComposeView bottomFilterSortView;

  @NonNull
  public final CoordinatorLayout coordinatelayoutSnackbarTop;

  @NonNull
  public final FilterBarView filterbar;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ListingHeaderBinding listingHeader;

  @NonNull
  public final LinearLayout listingNameLayout;

  @NonNull
  public final MafNestedScrollView nestedScrollView;

  @NonNull
  public final ImageView noResultImage;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final TextView noResultSubtitle;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final CustomErrorLayoutBinding plpErrorLayout;

  @NonNull
  public final RecyclerView productsGrid;

  @NonNull
  public final FrameLayout productsGridParent;

  @NonNull
  public final TrackingProgressLayoutBinding progressLayout;

  @NonNull
  public final QuickFilterView quickfilter;

  @NonNull
  public final RecommendedProductsBinding recommendedProducts;

  @NonNull
  public final RecyclerView rvSiblingCategories;

  @NonNull
  public final FrameLayout searchBarLayout;

  @NonNull
  public final SearchInsteadLayoutBinding searchInsteadLayout;

  @NonNull
  public final ImageView slpBackToTop;

  @NonNull
  public final FrameLayout tabInfoContent;

  @NonNull
  public final TabsAbstractComposeView tabs;

  @NonNull
  public final FrameLayout toolbarLayout;

  /**
   * Null: included layouts are not described here, so they are found by id like plain views and
   * wrapped afterwards.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.add_item_layout, 1);
    VIEW_IDS.put(R.id.bottom_filter_sort_view, 2);
    VIEW_IDS.put(R.id.coordinatelayout_snackbar_top, 3);
    VIEW_IDS.put(R.id.filterbar, 4);
    VIEW_IDS.put(R.id.header_container, 5);
    VIEW_IDS.put(R.id.listing_header, 6);
    VIEW_IDS.put(R.id.listing_name_layout, 7);
    VIEW_IDS.put(R.id.nested_scroll_view, 8);
    VIEW_IDS.put(R.id.no_result_image, 9);
    VIEW_IDS.put(R.id.no_result_layout, 10);
    VIEW_IDS.put(R.id.no_result_subtitle, 11);
    VIEW_IDS.put(R.id.no_result_title, 12);
    VIEW_IDS.put(R.id.plp_error_layout, 13);
    VIEW_IDS.put(R.id.products_grid, 14);
    VIEW_IDS.put(R.id.products_grid_parent, 15);
    VIEW_IDS.put(R.id.progress_layout, 16);
    VIEW_IDS.put(R.id.quickfilter, 17);
    VIEW_IDS.put(R.id.recommended_products, 18);
    VIEW_IDS.put(R.id.rv_sibling_categories, 19);
    VIEW_IDS.put(R.id.search_bar_layout, 20);
    VIEW_IDS.put(R.id.search_instead_layout, 21);
    VIEW_IDS.put(R.id.slp_back_to_top, 22);
    VIEW_IDS.put(R.id.tab_info_content, 23);
    VIEW_IDS.put(R.id.tabs, 24);
    VIEW_IDS.put(R.id.toolbar_layout, 25);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public FragmentSearchProductListingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 slots: the root plus the 25 ids above; the view mapped to slot n is read as bindings[n]
    // in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, INCLUDES, VIEW_IDS));
  }

  private FragmentSearchProductListingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are cast in slot order before delegation; a view whose type differs from the one
    // expected throws ClassCastException here, before any field is set.
    this(bindingComponent, root, 0,
        new AddItemLayoutBinding(bindingComponent, (View) bindings[1]),
        (ComposeView) bindings[2],
        (CoordinatorLayout) bindings[3],
        (FilterBarView) bindings[4],
        (LinearLayout) bindings[5],
        new ListingHeaderBinding(bindingComponent, (View) bindings[6]),
        (LinearLayout) bindings[7],
        (MafNestedScrollView) bindings[8],
        (ImageView) bindings[9],
        (LinearLayout) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        CustomErrorLayoutBinding.bind((View) bindings[13]),
        (RecyclerView) bindings[14],
        (FrameLayout) bindings[15],
        TrackingProgressLayoutBinding.bind((View) bindings[16]),
        (QuickFilterView) bindings[17],
        new RecommendedProductsBinding(bindingComponent, (View) bindings[18]),
        (RecyclerView) bindings[19],
        (FrameLayout) bindings[20],
        new SearchInsteadLayoutBinding(bindingComponent, (View) bindings[21]),
        (ImageView) bindings[22],
        (FrameLayout) bindings[23],
        (TabsAbstractComposeView) bindings[24],
        (FrameLayout) bindings[25]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Runs after the long constructor has assigned every field.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets rather than ORs: with no variables, 1 is the only bit in use.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True after construction or any invalidateAll, until executeBindings clears the flag.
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
    // No observable fields are tracked, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flag; no view is written.
      this.dirtyFlags = 0;
    }
  }

  /**
   * Receives the views in slot order, 1 to 25, and assigns each to its field; the fields are
   * final, so this is the only place they are set.
   */
  private FragmentSearchProductListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddItemLayoutBinding addItemLayout,
      ComposeView bottomFilterSortView,
      CoordinatorLayout coordinatelayoutSnackbarTop,
      FilterBarView filterbar,
      LinearLayout headerContainer,
      ListingHeaderBinding listingHeader,
      LinearLayout listingNameLayout,
      MafNestedScrollView nestedScrollView,
      ImageView noResultImage,
      LinearLayout noResultLayout,
      TextView noResultSubtitle,
      TextView noResultTitle,
      CustomErrorLayoutBinding plpErrorLayout,
      RecyclerView productsGrid,
      FrameLayout productsGridParent,
      TrackingProgressLayoutBinding progressLayout,
      QuickFilterView quickfilter,
      RecommendedProductsBinding recommendedProducts,
      RecyclerView rvSiblingCategories,
      FrameLayout searchBarLayout,
      SearchInsteadLayoutBinding searchInsteadLayout,
      ImageView slpBackToTop,
      FrameLayout tabInfoContent,
      TabsAbstractComposeView tabs,
      FrameLayout toolbarLayout) {
    // localFieldCount arrives as 0: the binding observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemLayout = addItemLayout;
    this.bottomFilterSortView = bottomFilterSortView;
    this.coordinatelayoutSnackbarTop = coordinatelayoutSnackbarTop;
    this.filterbar = filterbar;
    this.headerContainer = headerContainer;
    this.listingHeader = listingHeader;
    this.listingNameLayout = listingNameLayout;
    this.nestedScrollView = nestedScrollView;
    this.noResultImage = noResultImage;
    this.noResultLayout = noResultLayout;
    this.noResultSubtitle = noResultSubtitle;
    this.noResultTitle = noResultTitle;
    this.plpErrorLayout = plpErrorLayout;
    this.productsGrid = productsGrid;
    this.productsGridParent = productsGridParent;
    this.progressLayout = progressLayout;
    this.quickfilter = quickfilter;
    this.recommendedProducts = recommendedProducts;
    this.rvSiblingCategories = rvSiblingCategories;
    this.searchBarLayout = searchBarLayout;
    this.searchInsteadLayout = searchInsteadLayout;
    this.slpBackToTop = slpBackToTop;
    this.tabInfoContent = tabInfoContent;
    this.tabs = tabs;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static FragmentSearchProductListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers without one get the same binding type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchProductListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with this layout id and the given component.
    return ViewDataBinding.<FragmentSearchProductListingBinding>inflateInternal(inflater, R.layout.fragment_search_product_listing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchProductListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component; the caller adds the root to a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentSearchProductListingBinding bind(@NonNull View view) {
    // Falls back to the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSearchProductListingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this class for the search listing layout.
    return (FragmentSearchProductListingBinding) bind(component, view, R.layout.fragment_search_product_listing);
  }
}
