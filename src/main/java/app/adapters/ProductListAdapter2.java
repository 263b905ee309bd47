/*
 * Shows a product listing in a RecyclerView as one flat list of rows, where product cards are
 * mixed with custom slots such as carousels, sponsored rows and Google ad banners. Each page
 * arrives through setItemsAndRefresh, which applies pricing and stock badges, then replaces or
 * extends the rows; ListingArranger places the CustomTypeData slots among the products. Load
 * states reported through setTypeState decide which slots at row position 0 are shown, and
 * refreshCustomTypes re-arranges the rows and updates them through DiffUtil. Binding near the end
 * of the list asks PageLoader for the next page. Wishlist flags are kept in step through the
 * injected shared view model, whose subscriptions start on attach and are cleared on detach.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import abtest.AbTestFlags;
import actions.CartActions;
import ads.monetization.GoogleAdListingViewHolder;
import app.cart.CartViewModel;
import app.cart3.SingleSourceProvider;
import app.country.CountryConfigHelper;
import app.productlisting.DataHolder2;
import app.productlisting.ListingArranger;
import app.productlisting.SourceState;
import app.ui.cms.CmsHolder;
import app.ui.holders.PrimaryViewHolder;
import app.wishlist.viewmodel.WishlistSharedViewModel;
import dietary.DietaryConfigReader;
import cart.CardCallback;
import callbacks.FavoriteClickListener;
import listing.PageLoader;
import logging.Logger;
import sponsorlist.SponsorFlagshipViewHolder;
import sponsorlist.SponsorListViewHolder;
import callbacks.CriteoListener;

import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.app.base.BaseActivity;
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO;
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2;
import com.jalladex.carrefouruae.feature.pdp.R;
import com.jalladex.carrefouruae.feature.product.list.view.custom.CarouselViewHolder;
import com.jalladex.carrefouruae.feature.product.list.view.custom.UpSellViewHolder;
import com.jalladex.carrefouruae.feature.product.list.view.productcardv2.ProductCardViewItemV2;
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity;
import com.jalladex.persistence.data.cms.basecms.PageChildComponent;
import com.jalladex.persistence.data.product.contract.CustomTypeData;
import com.jalladex.persistence.data.product.contract.DietaryContract;
import com.jalladex.persistence.data.product.contract.SingleSourceContract;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;
import com.cysanex.base.helper.core.UpSellCarouselController;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.CartTrackingUtils;
import com.cysanex.base.utils.ProductPriceHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * RecyclerView adapter that renders the product listing.
 * Handles product card display and pagination.
 */
public class ProductListAdapter2 extends BaseListAdapter implements SingleSourceProvider {

    @Inject
    public CartViewModel featureService;
    /**
     * Filled by the injection call that ends the core constructor. It is read for the login check
     * in the favourite handler and for the logged-in flag given to each new product card.
     */
    @Inject
    public BaseSharedPreferences userSession;

    // --- Configuration ---
    public static int prefetchThreshold = 6;

    // --- Dependencies ---
    private String categoryId;
    /**
     * Set by updateListSource from pagePath. It is given to the detail screen on a product click
     * and to each product card created.
     */
    private String listSource;
    private String pagePath;
    private String fallbackCategoryId;
    private String sourceTag;
    private String searchKeyword;
    private FavoriteClickListener itemClickListener;
    /**
     * Can be changed later through setViewMode and is used when new cards are configured and stock
     * badges are applied. layoutMode below stays fixed after construction and drives view-type
     * resolution and pair pricing.
     */
    private int viewMode;
    private Context context;
    /**
     * Null until the first setItemsAndRefresh call reads it, then passed to every product card
     * bind.
     */
    private java.util.List<DietaryContract> dietaryContracts;
    private CardCallback cardCallback;
    private PageLoader pageLoader;

    // --- Data ---
    private String pageNumberText;
    /**
     * Full set of slot descriptors last given to refreshCustomTypes. It is always filtered through
     * filterVisibleTypes before arranging.
     */
    private java.util.List<CustomTypeData> customTypeData;
    /**
     * Column count given to ListingArranger; starts at 2.
     */
    private int spanSize;
    private RecyclerView recyclerView;
    private boolean hasUpSell;
    /**
     * Load state per custom view type. The first state reported for a type is only stored; later
     * reports recompute visibleTypes and re-arrange the rows (see setTypeState).
     */
    private final Map<Integer, SourceState> typeStates;
    /**
     * Types allowed at row position 0, recomputed from typeStates by
     * ListingArranger.computeLoadedSlots.
     */
    private java.util.List<Integer> visibleTypes;
    private String listTitle;
    /**
     * The rows the RecyclerView shows, with list index equal to adapter position. The reference is
     * final, so every change is made in place followed by a notify call.
     */
    private final java.util.List<SingleSourceContract> items = new java.util.ArrayList<>();

    // --- Pagination ---
    private Integer totalPages;
    private Integer nextPage;
    /**
     * Last page index handed to PageLoader, or -1 for none. Binding repeats many times near the
     * end, and this value stops the same page from being requested twice.
     */
    private Integer requestedPage;

    // --- Loading state ---
    private boolean isLoadingMore;
    /**
     * Starts false. While it stays false and wishlist v2 is on, cards get wishlist support and
     * wishlist status is observed for each new page.
     */
    private boolean hasLoadedAll;
    private boolean isUpdating;

    // --- Sort/Filter ---
    private String sortKey;
    private String sortOption;

    // --- Context from initialization ---
    private Boolean hideWishlist;
    private boolean isLeaflet;
    private boolean showPrices;
    private String analyticsTag;
    private Integer pageSize;
    private boolean hideOldBadges;
    private boolean isNewJourney;
    private boolean isVariantSupported;
    private int layoutMode;
    private boolean isWishlistV2;
    private boolean isAddToCartEnabled;
    private boolean isReorder;
    private boolean isAddNonFoodEnabled;
    @Inject
    public WishlistSharedViewModel eventBus;
    /**
     * Holds the Rx subscriptions for wishlist events and banner visibility. Detach clears it
     * rather than disposing it, so a later attach can add new subscriptions.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    // --- Promo callback ---
    private CriteoListener promoCallback;

    /**
     * Full constructor for product list adapter.
     */
    public ProductListAdapter2(Context context, PageLoader pageLoader, String pageNumberText,
                               int layoutMode, String pagePath,
                               CardCallback cardCallback, CriteoListener promoCallback,
                               String categoryId, String searchKeyword, String listTitle,
                               Integer pageSize, String fallbackCategoryId,
                               boolean isLeaflet, boolean showPrices, String analyticsTag,
                               Boolean hideWishlist, String entitledTabName) {
        // Delegates to the core constructor with a null search keyword, then overwrites its
        // defaults with the values given here, such as hideWishlist in place of FALSE and
        // analyticsTag in place of "". Injection has already run inside that call.
        this(context, pageLoader, pageNumberText, layoutMode, pagePath, cardCallback, promoCallback,
                fallbackCategoryId, isLeaflet, showPrices, null, listTitle, entitledTabName);
        this.categoryId = categoryId;
        this.fallbackCategoryId = fallbackCategoryId;
        this.hideWishlist = hideWishlist;
        this.searchKeyword = searchKeyword;
        this.listTitle = listTitle;
        this.analyticsTag = analyticsTag;
        this.pagePath = pagePath;
        this.sourceTag = entitledTabName;
        this.isLeaflet = isLeaflet;
        this.showPrices = showPrices;
        // checkReorder reads the field this.pagePath, which is assigned just above.
        checkReorder(pagePath);
        // A null page size keeps the 0 set by the core constructor.
        if (pageSize != null) {
            this.pageSize = pageSize;
        }
        // A null or empty category id only records a Crashlytics custom key that includes the
        // store id; construction goes on.
        if (TextUtils.isEmpty(categoryId)) {
            FirebaseCrashlytics.getInstance().setCustomKey("null_category_id_" + CountryConfigHelper.getStoreId(), true);
        }
    }

    /**
     * Core constructor with all dependencies.
     */
    public ProductListAdapter2(Context context, PageLoader pageLoader, String pageNumberText,
                               int layoutMode, String pagePath,
                               CardCallback cardCallback, CriteoListener promoCallback,
                               String fallbackCategoryId, boolean isLeaflet, boolean showPrices,
                               String searchKeyword, String listTitle, String entitledTabName) {
        // Feature toggles are read once here, so toggle changes after construction do not affect
        // this adapter.
        FeatureToggleHelperImp featureToggles = FeatureToggleHelperImp.INSTANCE;
        this.isAddToCartEnabled = featureToggles.isFeatureSupported("cart.isAddItemSupported.enabled");
        this.isNewJourney = featureToggles.isNewCarrefourNowJourneySupported();
        this.hideOldBadges = featureToggles.isFeatureNotSupported("old_promo_badges");
        boolean isNonFoodSupported = featureToggles.isFeatureSupported("add_to_cart_nonfood");
        // Adding non-food items to the cart needs both the toggle and the A/B flag.
        this.isAddNonFoodEnabled = isNonFoodSupported && AbTestFlags.INSTANCE.isNonFoodAddToCartEnabled();
        this.isVariantSupported = featureToggles.isFeatureSupported("is_product_variant_supported");
        this.isWishlistV2 = featureToggles.isFeatureSupported("wishlist_v2");
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // With totalPages at 0, no next page can be requested until setPageInfo supplies a real
        // count.
        this.totalPages = 0;
        this.nextPage = 0;
        this.pageSize = 0;
        this.requestedPage = -1;
        this.hideWishlist = Boolean.FALSE;
        this.analyticsTag = "";
        this.isLeaflet = false;
        this.hasLoadedAll = false;
        this.isReorder = false;
        this.isUpdating = false;
        this.isLoadingMore = false;
        // Because this is true, attach observes the upsell scroll stream and detach removes those
        // observers.
        this.hasUpSell = true;
        this.customTypeData = new java.util.ArrayList<>();
        this.typeStates = new HashMap<>();
        this.visibleTypes = new java.util.ArrayList<>();
        this.spanSize = 2;
        // One listener instance is shared by every product card this adapter binds.
        this.itemClickListener = new FavoriteClickListener() {
            @Override
            public void onFavoriteClick(int position, SingleSourceContract contract) {
                // A click without a product is ignored.
                if (contract == null) {
                    return;
                }
                Context adapterContext = ProductListAdapter2.this.context;
                // Guests are sent to the login screen with login source -2, and the wishlist is
                // left unchanged.
                if (!userSession.isLoggedIn()) {
                    userSession.setLoginSource(-2);
                    adapterContext.startActivity(new Intent(adapterContext, LoginActivityV2.Companion.getLaunchClass()));
                    return;
                }
                // Chooses add or remove from the current flag. This listener does not flip
                // isInMyList itself; the row changes when onWishlistChanged or syncWishlistState
                // sees the new state.
                if (!contract.isInMyList()) {
                    CartActions.addToWishlist(adapterContext, contract, ProductListAdapter2.this.pagePath, sourceTag);
                } else {
                    CartActions.removeFromWishlist(adapterContext, contract, ProductListAdapter2.this.pagePath, sourceTag);
                }
            }

            @Override
            public void onProductClick(SingleSourceContract contract) {
                // Uses the code of the first category when present, otherwise "".
                String categoryCode = contract.getCategory() != null && !contract.getCategory().isEmpty()
                        && contract.getCategory().get(0) != null
                        ? contract.getCategory().get(0).getCode() : "";
                // Uses the code of the first offer when one is present, otherwise "".
                String offerCode = contract.getFirstOffer() != null ? contract.getFirstOffer().getCode() : "";
                Context adapterContext = ProductListAdapter2.this.context;
                // listSource and sortKey are read when the click happens, so the detail screen
                // gets their latest values.
                adapterContext.startActivity(ProductDetailActivity.newIntent(adapterContext, contract.getProductCode(), categoryCode,
                        listSource, ProductDetailActivity.getProductExtra(contract), sortKey, offerCode,
                        CartTrackingUtils.getTrackingData(contract)));
            }
        };
        this.viewMode = layoutMode;
        this.layoutMode = layoutMode;
        this.context = context;
        this.pageNumberText = pageNumberText;
        this.fallbackCategoryId = fallbackCategoryId;
        this.pagePath = pagePath;
        this.sourceTag = entitledTabName;
        this.searchKeyword = searchKeyword;
        this.pageLoader = pageLoader;
        this.listTitle = listTitle;
        this.isLeaflet = isLeaflet;
        this.showPrices = showPrices;
        this.cardCallback = cardCallback;
        this.promoCallback = promoCallback;
        checkReorder(this.pagePath);
        // Injection comes last, so userSession and eventBus are still null while the earlier lines
        // run. The click listener only reads them when a click happens.
        CarrefourApplication.getInstance().getAppComponent().inject(this);
    }

    // --- Refreshes a row after pricing updates ---
    private kotlin.Unit onRowUpdated(Integer position) {
        // Positions outside the current rows are ignored; for example, position 10 with 8 rows
        // does nothing. Returning null satisfies the Kotlin Unit-returning callback type.
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
        return null;
    }

    // --- Refreshes a row after badge updates ---
    private kotlin.Unit onRowRefreshed(Integer position) {
        // Same bounds rule as onRowUpdated, used for stock-badge refreshes.
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
        return null;
    }

    /**
     * Replaces the list with the given items.
     */
    private void replaceItems(java.util.List<SingleSourceContract> newItems) {
        // First page: the visible slots are arranged with an empty "existing" list, so the
        // arranged result replaces every row.
        List<CustomTypeData> filteredData = filterVisibleTypes(customTypeData);
        java.util.List<CustomTypeData> emptyCustomData = new java.util.ArrayList<>();
        applyItems(filteredData, emptyCustomData, newItems, true);
    }

    /**
     * Appends new items to the list.
     */
    private void appendItems(java.util.List<SingleSourceContract> newItems) {
        // items.size() - 1 is the last row already shown, so limitRows keeps only the slots at or
        // past that point. Slots already in the list are passed both as part of the combined set
        // and as the original set.
        java.util.List<CustomTypeData> visibleCustomData = limitRows(filterVisibleTypes(customTypeData), items.size() - 1);
        java.util.List<CustomTypeData> existingCustomData = extractCustomData(items);
        java.util.List<CustomTypeData> allCustomData = new java.util.ArrayList<>();
        allCustomData.addAll(existingCustomData);
        allCustomData.addAll(visibleCustomData);
        applyItems(allCustomData, existingCustomData, newItems, false);
    }

    // --- Checks if custom data list has a first row item ---
    private boolean containsFirstRow(java.util.List<CustomTypeData> customData) {
        for (CustomTypeData item : customData) {
            // Row position 0 marks a slot placed at the top of the list.
            if (item.getRowPos() == 0) return true;
        }
        return false;
    }

    // --- Syncs the wishlist state of the given items with the observed wishlist status ---
    private void loadWishlistStates(java.util.List<SingleSourceContract> items) {
        // Each call adds another LiveData observer tied to the activity's lifecycle, one for each
        // page batch. The context must be a BaseActivity, or the cast throws ClassCastException.
        if (isWishlistV2 && !hasLoadedAll) {
            eventBus.getProductsWishlistStatus().observe((BaseActivity) context, productCodes -> syncWishlistState(items, productCodes));
        }
    }

    // --- Extracts custom type data from list items ---
    private java.util.List<CustomTypeData> extractCustomData(java.util.List<SingleSourceContract> items) {
        java.util.List<CustomTypeData> customData = new java.util.ArrayList<>();
        // Product rows carry no custom data and are skipped, so only slot rows already placed
        // contribute.
        for (SingleSourceContract item : items) {
            if (item.getCustomTypeData() != null) {
                customData.add(item.getCustomTypeData());
            }
        }
        return customData;
    }

    // --- Filters data to show only visible solo types and rows ---
    private java.util.List<CustomTypeData> filterVisibleTypes(java.util.List<CustomTypeData> allData) {
        // The HashSet drops duplicates by equals but loses input order. Rows at positions other
        // than 0 are always kept. At position 0, when no type 17 is present, type 4 is always kept
        // and type 14 is kept unless its state is Idle; a missing state counts as not Idle.
        // Otherwise a type is kept only if visibleTypes contains it. For example, if a type 17
        // item exists, a row-0 type 14 needs visibleTypes to contain 14.
        Set<CustomTypeData> seen = new HashSet<>();
        boolean hasADS = allData.stream().anyMatch(item -> item.getType() == 17);
        for (CustomTypeData item : allData) {
            if (item.getRowPos() == 0) {
                if (!hasADS && item.getType() == 14 && typeStates.get(item.getType()) != SourceState.Idle.INSTANCE) {
                    seen.add(item);
                }
                if (!hasADS && item.getType() == 4) {
                    seen.add(item);
                } else if (visibleTypes.contains(item.getType())) {
                    seen.add(item);
                }
            } else {
                seen.add(item);
            }
        }
        return new java.util.ArrayList<>(seen);
    }

    // --- Limits custom type data to row positions not yet reached by the list ---
    private java.util.List<CustomTypeData> limitRows(java.util.List<CustomTypeData> allData, int maxPos) {
        // Keeps slots whose rowPos is at or past the adjusted maxPos. If the adjusted value is 19,
        // a slot at row 10 is dropped and one at row 25 is kept. Row-0 slots pass only when the
        // adjusted maxPos is 0 or below, and then only types 4, 14 or visible types.
        maxPos = ListingArranger.adjustRowForSlots(maxPos, items, spanSize);
        java.util.List<CustomTypeData> filtered = new java.util.ArrayList<>();
        for (CustomTypeData item : allData) {
            if (maxPos > item.getRowPos()) continue;
            if (item.getRowPos() == 0) {
                if (item.getType() == 4 || item.getType() == 14) {
                    filtered.add(item);
                } else if (visibleTypes.contains(item.getType())) {
                    filtered.add(item);
                }
            } else {
                filtered.add(item);
            }
        }
        return filtered;
    }

    // --- Arranges the combined list and returns only the newly appended part ---
    private java.util.List<SingleSourceContract> computeAppendedItems(java.util.List<CustomTypeData> customData, java.util.List<CustomTypeData> originalCustomData, java.util.List<SingleSourceContract> existingItems, java.util.List<SingleSourceContract> newItems) {
        try {
            // The arranged list's tail from the old row count is taken as the new rows, so the
            // first startIndex arranged rows stand for the rows already shown.
            int startIndex = existingItems.size();
            java.util.List<SingleSourceContract> combinedItems = new java.util.ArrayList<>(existingItems);
            combinedItems.addAll(newItems);
            List<SingleSourceContract> appendedItems = ListingArranger.arrangeListings(customData, originalCustomData, combinedItems, spanSize);
            return appendedItems.subList(startIndex, appendedItems.size());
        } catch (Exception ex) {
            // On any arranging error the error is logged and nothing is appended, so the page does
            // not appear.
            Logger.logException(ex);
            return new java.util.ArrayList<>();
        }
    }

    // --- Syncs wishlist state from the observed product codes to items ---
    private void syncWishlistState(java.util.List<SingleSourceContract> items, java.util.List<?> productCodes) {
        for (SingleSourceContract item : items) {
            // Membership is tested with equals on the product code. The row to refresh is found by
            // indexOfProduct, which ignores case.
            boolean isWishlisted = productCodes.contains(item.getProductCode());
            if (item.isInMyList() != isWishlisted) {
                item.setInMyList(isWishlisted);
                int pos = indexOfProduct(item.getProductCode());
                if (pos != -1) {
                    notifyItemChanged(pos);
                }
            }
        }
    }

    // --- Scrolls RecyclerView to a specific slot with span offset ---
    private void scrollToSlot(int startIndex, int spanCount) {
        int targetPosition = -1;
        // Checks startIndex through startIndex + spanCount + 1 for the first row that the helper
        // flags as a type-4 slot. For example, start 6 with span 2 checks 6 to 9; with a linear
        // manager the span is 0, so only start and start + 1 are checked.
        for (int i = startIndex; i < startIndex + spanCount + 2; i++) {
            if (ProductPriceHelper.INSTANCE.isCustomType4Item(i, items)) {
                targetPosition = i;
                break;
            }
        }
        if (targetPosition != -1) {
            recyclerView.smoothScrollToPosition(targetPosition);
        }
    }

    // --- Scrolls to the slot next to a product when the product is visible ---
    private void scrollToProduct(String productId) {
        try {
            // Scrolling happens only when the product row is on screen. The scroll is posted 100
            // ms later, and any exception, including a missing recyclerView, is swallowed.
            int productIndex = indexOfProduct(productId);
            if (productIndex == -1) return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstVisible = -1, lastVisible = -1, spanCount = 0;
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    firstVisible = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    // The linear case measures from the first fully visible row, while the grid
                    // case measures from the first partly visible one.
                    firstVisible = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
            if (firstVisible != -1 && lastVisible != -1 && productIndex >= firstVisible && productIndex <= lastVisible) {
                int scrollSpan = spanCount;
                recyclerView.postDelayed(() -> scrollToSlot(productIndex, scrollSpan), 100L);
            }
        } catch (Exception ignored) {
        }
    }

    // --- Handles wishlist add/delete events ---
    private void onWishlistChanged(WishlistAddDeleteDTO event) throws Throwable {
        // Every row whose code matches exactly is updated, and the index counts all rows, slots
        // included, so it matches adapter positions.
        String productCode = event.getProductCode();
        boolean wishlistStatus = event.isLiked();
        if (!TextUtils.isEmpty(productCode)) {
            Logger.debug("set the heart to green to product " + productCode);
            int index = 0;
            for (SingleSourceContract item : this.items) {
                if (productCode.equals(item.getProductCode())) {
                    if (item.isInMyList() != wishlistStatus) {
                        item.setInMyList(wishlistStatus);
                        notifyItemChanged(index);
                    }
                }
                ++index;
            }
        }
    }

    // --- Scrolls to top of list ---
    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    // --- Shows or hides the banner slot when the ad holder reports its visibility ---
    private void onBannerVisibilityChanged(kotlin.Pair visibilityEvent) throws Throwable {
        // Only events whose second value is 0 are handled. Once type 14 is Loaded, later events
        // are ignored. A visible banner marks the type Loaded; a hidden one marks it Idle and
        // jumps to the top. The first report for type 14 is only stored by setTypeState.
        if (((Integer) visibilityEvent.getSecond()).intValue() == 0) {
            boolean bannerVisible = (Boolean) visibilityEvent.getFirst();
            if (!typeStates.containsKey(14) || typeStates.get(14) != SourceState.Loaded.INSTANCE) {
                setTypeState(14, bannerVisible ? SourceState.Loaded.INSTANCE : SourceState.Idle.INSTANCE);
                if (!bannerVisible) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    // --- Cleans up Google Ad cache in all attached view holders ---
    private void releaseViewHolders(RecyclerView recyclerView) {
        // Only holders attached right now are visited; recycled holders sitting in the pool are
        // not.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder instanceof GoogleAdListingViewHolder) {
                ((GoogleAdListingViewHolder) viewHolder).clearCache();
            }
        }
    }

    // --- Observes wishlist add/delete events ---
    private void observeWishlist() {
        // onWishlistChanged declares Throwable so its method reference fits the RxJava Consumer
        // type.
        this.disposables.add(this.eventBus.getAddDeleteEvents().subscribe(this::onWishlistChanged));
    }

    // --- Scrolls to top if first row items are present and the user is at the top ---
    private void scrollIfNeeded(java.util.List<CustomTypeData> filterListItems) {
        boolean isAtTop = false;
        try {
            // The cast accepts LinearLayoutManager and its subclass GridLayoutManager; any other
            // manager throws, and the error is logged. The scroll is posted and happens only when
            // a row-0 slot exists and the list was already at its top, so the new top slot is
            // brought into view.
            isAtTop = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
            if (containsFirstRow(filterListItems)) {
                if (isAtTop) {
                    recyclerView.post(this::scrollToTop);
                }
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    // --- Subscribes to the visibility events of a first-row Google Ad banner ---
    private void observeBannerVisibility(DataHolder2.AdTechBannerDataHolder bannerDataHolder, GoogleAdListingViewHolder adHolder) {
        try {
            // Only banners with row count 0 report visibility here. The hasObservers check stops a
            // second subscription when the same holder is bound again.
            if (bannerDataHolder.getData().getRowCount() != null && bannerDataHolder.getData().getRowCount() == 0) {
                if (!adHolder.getVisibilityEvents().hasObservers()) {
                    this.disposables.add(adHolder.getVisibilityEvents().subscribe(this::onBannerVisibilityChanged));
                }
            }
        } catch (Exception ignored) {
        }
    }

    public synchronized void clearItems() {
        // Drops every row with a full data-set notify and no animation.
        if (this.items != null) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
    }

    public void setItems(java.util.List<SingleSourceContract> newItems) {
        if (newItems == null) {
            newItems = new java.util.ArrayList<>();
        }
        // The diff is calculated before items is cleared, so it compares the old rows with the new
        // ones. A null argument counts as an empty list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ProductDiffCallback(items, newItems));
        this.items.clear();
        this.items.addAll(newItems);
        result.dispatchUpdatesTo(this);
    }

    public int indexOfProduct(String productId) {
        int index = -1;
        for (int i = 0; i < this.items.size(); i++) {
            // Matching ignores case and returns the first hit, or -1 when there is none. A null
            // productId throws NullPointerException.
            if (productId.equalsIgnoreCase(this.items.get(i).getProductCode())) {
                return i;
            }
        }
        return index;
    }

    public java.util.List<SingleSourceContract> getItems() {
        return items;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // Changing the category also recomputes listSource.
        updateListSource();
    }

    @Override
    public int getItemViewType(int position) {
        // The helper picks card or slot type from the row and the fixed layoutMode.
        return ProductPriceHelper.INSTANCE.resolveCardType(position, layoutMode, items);

    }

    @Override
    public SingleSourceContract findSingleSource(int position) {
        // Positions at or past the end give null instead of throwing.
        if (items != null && !items.isEmpty() && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows are inserted before it.
        return position;
    }

    public void updateListSource() {
        // Examples: "/search/milk" gives searchKeyword; "category/x" with a null categoryId and
        // fallback "F1" gives "F1", or "e_leaflet" when isLeaflet is set; "reorder" gives
        // "buy_again"; any unlisted prefix gives "".
        if (pagePath.startsWith("/search/") || pagePath.startsWith("productsearch")) {
            listSource = searchKeyword;
        } else {
            //handles PLP and leaflet
            if (pagePath.startsWith("/category/") || pagePath.startsWith("category")) {
                listSource = categoryId == null ? (fallbackCategoryId == null ? "" : fallbackCategoryId) : categoryId;
                if (isLeaflet) {
                    listSource = "e_leaflet";
                }
            } else if (pagePath.startsWith("new-arrivals")) {
                listSource = categoryId == null ? "" : categoryId;
            } else if (pagePath.startsWith("best-sellers")) {
                listSource = categoryId == null ? "" : categoryId;
            } else if (pagePath.startsWith("reorder")) {
                listSource = "buy_again";
            } else {
                listSource = "";
            }
        }
    }

    public void setViewMode(int viewMode) {
        // Affects only cards created afterwards and later badge passes; existing cards keep their
        // mode.
        this.viewMode = viewMode;
    }

    public void loadDietaryConfig() {
        // The raw resource is read again on every page load.
        dietaryContracts = DietaryConfigReader.INSTANCE.readDietaryConfig(context, R.raw.dietary_configuration);
    }

    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public void setTypeState(int type, SourceState sourceState) {
        // The first report for a type only records it, with no re-arrange. Later reports recompute
        // visibleTypes and re-arrange. If the recompute throws, the old visibleTypes stays but the
        // re-arrange still runs.
        if (!typeStates.containsKey(type)) {
            typeStates.put(type, sourceState);
            return;
        }
        typeStates.put(type, sourceState);
        try {
            this.visibleTypes = ListingArranger.computeLoadedSlots(typeStates);
        } catch (Exception e) {
            Logger.error("Passed listing compute error " + e);
        }
        refreshCustomTypes(customTypeData);

    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void checkReorder(String pagePath) {
        // Only ever sets the flag to true; nothing here sets it back.
        if (this.pagePath.startsWith("reorder")) {
            this.isReorder = true;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Scroll helpers and banner handling read this stored view. Subscriptions are added again
        // on every attach and cleared on detach.
        this.recyclerView = recyclerView;
        if (hasUpSell)
            observeUpSell();

        observeWishlist();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == -1)
            return;
        SingleSourceContract item = (SingleSourceContract) items.get(position);
        // Slot rows are bound by view type, each only when its data object has the expected class;
        // a mismatch leaves the holder unbound. Any other type is treated as a product card view.
        if (holder.getItemViewType() == 4) {
            if (item.getCustomTypeData().getDataObj() instanceof DataHolder2.UpsellCarouselDataHolder) {
                ((UpSellViewHolder) holder).bind(holder.itemView.getContext(), item.getUpSellProductId(), listTitle);
            }
        } else if (holder.getItemViewType() == 12) {
            if (item.getCustomTypeData().getDataObj() instanceof DataHolder2.BuyAgainDataHolder) {
                DataHolder2.BuyAgainDataHolder buyAgainDataHolder = (DataHolder2.BuyAgainDataHolder) item.getCustomTypeData().getDataObj();
                ((CarouselViewHolder) holder).bind(buyAgainDataHolder.getData(), cardCallback, pagePath, fallbackCategoryId, listTitle);
            }
        } else if (holder.getItemViewType() == 16) {
            if (item.getCustomTypeData().getDataObj() instanceof DataHolder2.SponsorListingDataHolder) {
                DataHolder2.SponsorListingDataHolder sponsorlistDataHolder = (DataHolder2.SponsorListingDataHolder) item.getCustomTypeData().getDataObj();
                ((SponsorListViewHolder) holder).bind(sponsorlistDataHolder.getData(), cardCallback, pagePath, listTitle);
            }
        } else if (holder.getItemViewType() == 17) {
            if (item.getCustomTypeData().getDataObj() instanceof DataHolder2.AdTechFlagshipDataHolder) {
                DataHolder2.AdTechFlagshipDataHolder adTechFlagshipDataHolder = (DataHolder2.AdTechFlagshipDataHolder) item.getCustomTypeData().getDataObj();
                ((SponsorFlagshipViewHolder) holder).bind(adTechFlagshipDataHolder.getData(), cardCallback, pagePath, listTitle, promoCallback);
            }
        } else if (holder.getItemViewType() == 14) {
            if (item.getCustomTypeData().getDataObj() instanceof DataHolder2.AdTechBannerDataHolder) {
                DataHolder2.AdTechBannerDataHolder adTechBannerDataHolder = (DataHolder2.AdTechBannerDataHolder) item.getCustomTypeData().getDataObj();
                GoogleAdListingViewHolder googleAdListingViewHolder = (GoogleAdListingViewHolder) holder;
                observeBannerVisibility(adTechBannerDataHolder, googleAdListingViewHolder);
                // GAM extras and row count are optional; the ad is bound only when the banner has
                // an id.
                if (adTechBannerDataHolder.getData().getGam() != null) {
                    googleAdListingViewHolder.setExtras(adTechBannerDataHolder.getData().getGam().getExtraParams());
                }
                if (adTechBannerDataHolder.getData().getRowCount() != null) {
                    googleAdListingViewHolder.setPosition(adTechBannerDataHolder.getData().getRowCount());
                }
                java.util.List<PageChildComponent> pageChildComponentData = new java.util.ArrayList<>();
                pageChildComponentData.add(adTechBannerDataHolder.getData());
                if (adTechBannerDataHolder.getData().getId() != null) {
                    googleAdListingViewHolder.bindAdData(adTechBannerDataHolder.getData().getId(), null, pageChildComponentData, false);
                }
            }
        } else {
            ((ProductCardViewItemV2) holder.itemView).setPosition(position);
            ((ProductCardViewItemV2) holder.itemView).bind(item, itemClickListener, position, pagePath, cardCallback, null, isAddToCartEnabled, dietaryContracts, hideOldBadges, !hideWishlist, false, Double.MIN_VALUE, isNewJourney, false, searchKeyword, sourceTag, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Supported slot types come from ListingArranger, falling back to CmsHolder when it
        // returns null. Any other type becomes a product card configured with the current flags.
        // Null strings reach the card as "" through Objects.toString.
        if (ListingArranger.isViewTypeSupported(viewType)) {
            viewHolder = ListingArranger.createViewHolder(viewType, parent);
            if (viewHolder == null)
                viewHolder = new CmsHolder(parent);
        } else {
            ProductCardViewItemV2 v = new ProductCardViewItemV2(parent.getContext(), null);
            v.configure(this.viewMode, this.isAddNonFoodEnabled, this.isVariantSupported, viewType, this.isReorder, this.isWishlistV2 && !this.hasLoadedAll);
            v.setComponentData(java.util.Objects.toString(this.categoryId, ""), java.util.Objects.toString(this.searchKeyword, ""), java.util.Objects.toString(this.listTitle, ""), java.util.Objects.toString(listSource, ""), String.valueOf(userSession.isLoggedIn()), this.isLeaflet ? "e_leaflet" : java.util.Objects.toString(this.fallbackCategoryId, ""), java.util.Objects.toString(this.analyticsTag, ""));
            viewHolder = new PrimaryViewHolder(v);
        }
        // listSource is recomputed after every holder creation.
        updateListSource();
        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (hasUpSell)
            UpSellCarouselController.INSTANCE.getSmoothScrollToUpSellCarousel().removeObservers((BaseActivity) context);
        // Clearing rather than disposing keeps the container usable for the next attach; ad caches
        // are released before the superclass call.
        if (!this.disposables.isDisposed())
            this.disposables.clear();
        releaseViewHolders(recyclerView);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public String getCachedItemId(int position) {
        try {
            // Only a cacheable type-4 row returns its upsell product id. Every other row, and any
            // failure such as an out-of-range position, returns the "NO_CACHED_ITEM_ID" marker.
            SingleSourceContract item = (SingleSourceContract) items.get(position);
            int type = getItemViewType(position);
            if (isCacheableType(type) && type == 4)
                return item.getUpSellProductId();
            else
                return "NO_CACHED_ITEM_ID";
        } catch (Exception ignored) {
            return "NO_CACHED_ITEM_ID";
        }
    }

    public void setPageInfo(String pageText, Integer pageSize, int totalPages) {
        this.pageNumberText = pageText;
        this.totalPages = totalPages;
        if (pageSize != null) {
            this.pageSize = pageSize;
        }
        // A fresh first page ("0") resets requestedPage, so page 1 can be requested again.
        if (pageText.equals("0")) {
            this.requestedPage = -1;
        }
    }

    public synchronized void setItemsAndRefresh(java.util.List<SingleSourceContract> newItems, boolean isFirstPage) {
        // The list is copied, so the caller's list is not the one that is priced and arranged.
        // Later pages pass the current rows as the comparison list; the first page passes null.
        java.util.List<SingleSourceContract> originalItems = new java.util.ArrayList<>(newItems);
        loadDietaryConfig();
        // Apply pricing
        java.util.List<SingleSourceContract> comparisonItems = isFirstPage ? null : this.items;
        ProductPriceHelper.INSTANCE.applyPairPricing(this.context, originalItems, this.layoutMode, true, comparisonItems, !CountryConfigHelper.isGeorgia(this.context), this::onRowUpdated);
        ProductPriceHelper.INSTANCE.applyStockBadges(this.context, originalItems, true, comparisonItems, this::onRowRefreshed, false, this.viewMode);
        if (isFirstPage) {
            replaceItems(originalItems);
        } else {
            appendItems(originalItems);
        }
        // Wishlist status is observed only for non-empty pages.
        if (!originalItems.isEmpty()) {
            loadWishlistStates(originalItems);
        }
    }

    public void applyItems(java.util.List<CustomTypeData> customData, java.util.List<CustomTypeData> existingCustomData, java.util.List<SingleSourceContract> newItems, boolean shouldReplace) {
        // Replace gives a full notify and a jump to the top. Append notifies just the new range;
        // for example, 24 rows plus 26 arranged new rows gives notifyItemRangeInserted(24, 26).
        if (shouldReplace) {
            java.util.List<SingleSourceContract> arrangedItems = ListingArranger.arrangeListings(customData, existingCustomData, newItems, spanSize);
            this.items.clear();
            this.items.addAll(arrangedItems);
            this.notifyDataSetChanged();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            int previousSize = this.items.size();
            java.util.List<SingleSourceContract> appendedItems = computeAppendedItems(customData, existingCustomData, this.items, newItems);
            this.items.addAll(appendedItems);
            if (!appendedItems.isEmpty()) {
                notifyItemRangeInserted(previousSize, appendedItems.size());
            }
        }
    }

    public synchronized void refreshCustomTypes(java.util.List<CustomTypeData> newCustomData) {
        try {
            // Returns early only when both lists are empty. The new slot data is stored even with
            // no rows, so the next page arranges with it.
            if (newCustomData.isEmpty() && customTypeData.isEmpty()) {
                return;
            }
            this.customTypeData = newCustomData;
            if (items == null || items.isEmpty()) {
                return;
            }
            java.util.List<CustomTypeData> visibleCustomData = filterVisibleTypes(newCustomData);
            // The current rows, including slots already placed, are re-arranged with the filtered
            // slots. scrollIfNeeded runs before setItems, so its top check sees the position from
            // before the update.
            java.util.List<SingleSourceContract> arrangedItems = ListingArranger.arrangeListings(visibleCustomData, extractCustomData(items), this.items, spanSize);
            scrollIfNeeded(visibleCustomData);
            setItems(arrangedItems);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /** A page banner's title names the list that the rows are shown in. */
    public void setBannerTitle(String bannerTitle) {
        this.listTitle = bannerTitle;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSortOption(String sortOption) {
        // An empty option becomes "relevance"; null stays null.
        this.sortOption = sortOption != null && sortOption.isEmpty() ? "relevance" : sortOption;
    }

    public void observeUpSell() {
        // Each value from the LiveData, which is bound to the activity's lifecycle, is a product
        // id to scroll next to.
        UpSellCarouselController.INSTANCE.getSmoothScrollToUpSellCarousel().observe((BaseActivity) context, this::scrollToProduct);
    }

    public void loadNextPageIfNeeded(int position) {
        // Example: 40 rows, pageNumberText "2", totalPages 5. Binding position 34 asks for page 3
        // and records it; later binds skip it because requestedPage is already 3. With totalPages
        // 3, page 3 is not requested.
        if (position + prefetchThreshold >= items.size() && !isLoadingMore) {
            int nextBatch = Integer.parseInt(pageNumberText) + 1;
            if (requestedPage != nextBatch && nextBatch < totalPages) {
                requestedPage = nextBatch;
                pageLoader.loadNextPage(nextBatch, pageSize);
            }
        } else if (position == items.size() - 1 && !isLoadingMore) {
            if (!pageNumberText.isEmpty()) {
                this.nextPage = Integer.parseInt(pageNumberText) + 1;
            }
            if (requestedPage != nextPage && nextPage < totalPages) {
                this.requestedPage = nextPage;
                pageLoader.loadNextPage(requestedPage, pageSize);
            }
        }
    }
}
