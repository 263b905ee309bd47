/*
 * Holds seven nullable variables, each with a typed setter that sets its own dirty bit and
 * requests a rebind. executeBindings reads the accumulated bits: loading and errorVisible only
 * toggle the shops container and the error view, while any pending bit rebinds the banner, header,
 * category list and shop list through MallBindings. The views come from an eleven-slot mapBindings
 * array, with the loader slot wrapped in its own binding. setVariable accepts no id, so values can
 * be set only through the setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_mall_landing_page: the mall landing page: its top banner, title and description, the shop categories, the shops beside their letter index, the error note and the loader (variables listener, hideTopBanner, hideTitle, categories, shops, loading, errorVisible).
 */
@SuppressWarnings("unchecked")
public class FragmentMallLandingPageBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView bannerCard;
    @NonNull
    public final android.widget.ImageView bannerImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView categoriesList;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView errorView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView indexList;
    @NonNull
    public final app.databinding.LayoutMallLoaderBinding loader;
    @NonNull
    public final android.widget.LinearLayout shopsContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView shopsList;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Passed to both list binders, so category and shop rows receive the same listener.
     */
    @Nullable
    protected app.landingpages.MallShopListener mListener;
    @Nullable
    protected Boolean mHideTopBanner;
    @Nullable
    protected Boolean mHideTitle;
    /**
     * Feeds three binders: the banner card, the header and the category list.
     */
    @Nullable
    protected com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse mCategories;
    @Nullable
    protected com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse mShops;
    @Nullable
    protected Boolean mLoading;
    @Nullable
    protected Boolean mErrorVisible;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each id maps to the slot index cast in the private constructor; the two lists must stay
        // in step.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_banner_card, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_banner_image, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_categories, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_description, 4);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_error, 5);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_index, 6);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_loader, 7);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_shops_container, 8);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_shops, 9);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_landing_title, 10);
    }

    public FragmentMallLandingPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private FragmentMallLandingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.bannerCard = (androidx.cardview.widget.CardView) bindings[1];
        this.bannerImage = (android.widget.ImageView) bindings[2];
        this.categoriesList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.description = (android.widget.TextView) bindings[4];
        this.errorView = (android.widget.TextView) bindings[5];
        this.indexList = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        // The loader view gets its own binding through bind. It is not registered as contained, so
        // this class's invalidateAll, hasPendingBindings and executeBindings do not reach it.
        this.loader = app.databinding.LayoutMallLoaderBinding.bind((View) bindings[7]);
        this.shopsContainer = (android.widget.LinearLayout) bindings[8];
        this.shopsList = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.title = (android.widget.TextView) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (listener, hideTopBanner, hideTitle, categories, shops, loading, errorVisible), and bit 128 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 is the full-rebind bit. Because both visibility masks include it, an
            // invalidated pass rewrites both visibilities as well as the binder calls.
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; the typed setters below are the only way in.
        return false;
    }

    public void setListener(@Nullable app.landingpages.MallShopListener listener) {
        this.mListener = listener;
        synchronized (this) {
            // Setters only OR in their bit, so several calls before the next pass merge. For
            // example, setLoading then setErrorVisible leaves 32 | 64 = 96 for a single pass.
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setHideTopBanner(@Nullable Boolean hideTopBanner) {
        this.mHideTopBanner = hideTopBanner;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // Uses the base class's requestRebind, so repeated setter calls before the frame still
        // share one pass.
        super.requestRebind();
    }

    public void setHideTitle(@Nullable Boolean hideTitle) {
        this.mHideTitle = hideTitle;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    public void setCategories(@Nullable com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse categories) {
        this.mCategories = categories;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        super.requestRebind();
    }

    public void setShops(@Nullable com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse shops) {
        this.mShops = shops;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        super.requestRebind();
    }

    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        super.requestRebind();
    }

    public void setErrorVisible(@Nullable Boolean errorVisible) {
        this.mErrorVisible = errorVisible;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Read and zeroed under the lock that the setters use, so a value set during the pass
            // leaves its bit for the next pass.
            this.dirtyFlags = 0;
        }
        // Mask 160 is loading (32) plus full rebind (128). A loading value of null or false shows
        // the shops container. With Boolean true it becomes INVISIBLE, which hides it but keeps
        // its space.
        if ((dirtyFlags & 160L) != 0) {
            final Boolean value = this.mLoading;
            this.shopsContainer.setVisibility(Boolean.TRUE.equals(value) ? View.INVISIBLE : View.VISIBLE);
        }
        // Mask 192 is errorVisible (64) plus full rebind (128). For example, setErrorVisible(true)
        // gives 64, and 64 & 192 = 64, so the error view becomes VISIBLE; null or false sets it to
        // GONE.
        if ((dirtyFlags & 192L) != 0) {
            final Boolean value = this.mErrorVisible;
            this.errorView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        }
        // The banner, header, categories and shops are rebound together on any change.
        if (dirtyFlags != 0) {
            // mHideTopBanner goes to the banner binder as given, so null reaches it unchanged.
            // mHideTitle, in the next call, is first reduced to a plain boolean with null meaning
            // false.
            app.mall.landing.MallBindings.bindBannerCardWithFlag(this.bannerCard, mCategories, this.bannerImage, mHideTopBanner);
            app.mall.landing.MallBindings.bindHeader(this.title, mCategories, this.description, Boolean.TRUE.equals(mHideTitle));
            app.mall.landing.MallBindings.bindCategoryList(this.categoriesList, mCategories, mListener);
            app.mall.landing.MallBindings.bindShopList(this.shopsList, this.indexList, mShops, mListener);
        }
    }

    @Nullable
    public app.landingpages.MallShopListener getListener() {
        return mListener;
    }

    @Nullable
    public Boolean getHideTopBanner() {
        return mHideTopBanner;
    }

    @Nullable
    public Boolean getHideTitle() {
        return mHideTitle;
    }

    @Nullable
    public com.jalladex.carrefouruae.feature.landingpages.mall.models.MallsShopCategoriesResponse getCategories() {
        return mCategories;
    }

    @Nullable
    public com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse getShops() {
        return mShops;
    }

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

    @Nullable
    public Boolean getErrorVisible() {
        return mErrorVisible;
    }

    @NonNull
    public static FragmentMallLandingPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMallLandingPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the layout id and component to the library's internal inflate, which builds the
        // binding and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentMallLandingPageBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_mall_landing_page, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMallLandingPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attach, using the default component.
        return inflate(inflater, null, false);
    }

    public static FragmentMallLandingPageBinding bind(@NonNull View view) {
        // Binds an already inflated view using the library's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMallLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so a view from another layout fails here.
        return (FragmentMallLandingPageBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_mall_landing_page);
    }
}
