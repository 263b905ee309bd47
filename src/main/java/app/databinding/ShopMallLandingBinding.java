/*
 * Declares the typed handle for fragment_shop_mall_landing_page: five view fields filled once by
 * the constructor, four nullable variables, and static factories. The getters only read the
 * protected variable fields, while the setters are abstract, so storing a value and pushing it to
 * the views belongs to a concrete subclass. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal with the layout id and either the caller's component or
 * DataBindingUtil's default one. bind does the same for a view that is already inflated.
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
 * The binding of fragment_shop_mall_landing_page (app.databinding.FragmentShopMallLandingPageBinding binds it): the shops of one mall category: the category banner, the shops, the retry note and the loader (variables listener, shopData, isRetryStateVisible, isLoadingVisible).
 */
public abstract class ShopMallLandingBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView bannerCard;
    @NonNull
    public final android.widget.ImageView bannerImage;
    /**
     * This holds the binding of the included loader layout rather than a plain view, so the
     * loader's own views are reached through it.
     */
    @NonNull
    public final app.databinding.LayoutMallLoaderBinding mallShopsListLayoutState;
    @NonNull
    public final android.widget.TextView retryView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView shopsList;

    /**
     * The variable fields start null. This class never assigns them and only reads them through
     * the getters below.
     */
    @Nullable
    protected app.landingpages.MallShopListener mListener;
    @Nullable
    protected com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse mShopData;
    @Nullable
    protected Boolean mIsRetryStateVisible;
    @Nullable
    protected Boolean mIsLoadingVisible;

    /**
     * localFieldCount goes to the base class as the number of observable slots it tracks. The view
     * arguments are stored as given, with no null check.
     */
    protected ShopMallLandingBinding(Object bindingComponent, View root, int localFieldCount, androidx.cardview.widget.CardView bannerCard, android.widget.ImageView bannerImage, app.databinding.LayoutMallLoaderBinding mallShopsListLayoutState, android.widget.TextView retryView, androidx.recyclerview.widget.RecyclerView shopsList) {
        super(bindingComponent, root, localFieldCount);
        this.bannerCard = bannerCard;
        this.bannerImage = bannerImage;
        this.mallShopsListLayoutState = mallShopsListLayoutState;
        this.retryView = retryView;
        this.shopsList = shopsList;
    }

    @Nullable
    public app.landingpages.MallShopListener getListener() {
        return mListener;
    }

    @Nullable
    public com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse getShopData() {
        return mShopData;
    }

    @Nullable
    public Boolean getIsRetryStateVisible() {
        return mIsRetryStateVisible;
    }

    @Nullable
    public Boolean getIsLoadingVisible() {
        return mIsLoadingVisible;
    }

    public abstract void setListener(@Nullable app.landingpages.MallShopListener listener);

    public abstract void setShopData(@Nullable com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse shopData);

    public abstract void setIsRetryStateVisible(@Nullable Boolean isRetryStateVisible);

    public abstract void setIsLoadingVisible(@Nullable Boolean isLoadingVisible);

    @NonNull
    public static ShopMallLandingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopMallLandingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. When attachToRoot is true
        // it also adds the view to root.
        return ViewDataBinding.<ShopMallLandingBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_shop_mall_landing_page, root, attachToRoot, component);
    }

    @NonNull
    public static ShopMallLandingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // A null root means no parent layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ShopMallLandingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ShopMallLandingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so that the lookup yields this layout's binding, and the result
        // is cast down to this type.
        return (ShopMallLandingBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.fragment_shop_mall_landing_page);
    }
}
