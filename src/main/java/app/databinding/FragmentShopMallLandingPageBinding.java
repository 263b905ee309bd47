/*
 * Pushes four variables into the mall landing views held by the base binding: the retry note's
 * visibility, the dimming of the shops list while loading, and the banner and shop list content.
 * Each setter stores its value in the base field, sets its own dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, then updates the views whose bit or
 * the full-rebind bit is set. Banner and shops are redrawn on every pass through MallBindings,
 * using the current shop data and listener.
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
 * Binds fragment_shop_mall_landing_page (the base ShopMallLandingBinding): the shops of one mall category: the category banner, the shops, the retry note and the loader (variables listener, shopData, isRetryStateVisible, isLoadingVisible).
 */
@SuppressWarnings("unchecked")
public class FragmentShopMallLandingPageBinding extends app.databinding.ShopMallLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers match the casts passed to the base: card 1, image 2, loader 3, retry text
        // 4, shops list 5.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.shop_mall_banner_card, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.shop_mall_banner_image, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.shop_mall_loader, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.shop_mall_retry, 4);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.shop_mall_shops, 5);
    }

    public FragmentShopMallLandingPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private FragmentShopMallLandingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[1], (android.widget.ImageView) bindings[2], app.databinding.LayoutMallLoaderBinding.bind((View) bindings[3]), (android.widget.TextView) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be found from that view.
        setRootTag(root);
        // Sets bit 16 and schedules the first pass, so every view is written once.
        invalidateAll();
    }

    /** One bit per variable (listener, shopData, isRetryStateVisible, isLoadingVisible), and bit 16 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of both visibility masks in executeBindings, so a full rebind updates
            // every view.
            this.dirtyFlags = 16L;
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
        // Every id is refused, so the four variables can only be set through the typed setters
        // below.
        return false;
    }

    public void setListener(@Nullable app.landingpages.MallShopListener listener) {
        // Stored before the bit is set, so any pass that sees bit 1 reads the new listener.
        this.mListener = listener;
        synchronized (this) {
            // Bit 1 is in neither visibility mask, so a new listener only redraws the banner and
            // the shops.
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setShopData(@Nullable com.jalladex.carrefouruae.feature.landingpages.mall.models.ShopsByTypeResponse shopData) {
        this.mShopData = shopData;
        synchronized (this) {
            // Bit 2 is also in neither mask, so new data only redraws the banner and the shops.
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    public void setIsRetryStateVisible(@Nullable Boolean isRetryStateVisible) {
        this.mIsRetryStateVisible = isRetryStateVisible;
        synchronized (this) {
            // Bit 4 selects the retry block through mask 20.
            this.dirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    public void setIsLoadingVisible(@Nullable Boolean isLoadingVisible) {
        this.mIsLoadingVisible = isLoadingVisible;
        synchronized (this) {
            // Bit 8 selects the dimming block through mask 24.
            this.dirtyFlags |= 8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing triggers a rebind this way.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so a setter that runs during the pass leaves
        // its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 20 is bit 16 plus bit 4. Example: after only setIsLoadingVisible the flags are 8,
        // and 8 & 20 is 0, so the retry note keeps its visibility.
        if ((dirtyFlags & 20L) != 0) {
            final Boolean value = this.mIsRetryStateVisible;
            // Null counts as false, so the note stays GONE until the flag is exactly true.
            this.retryView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        }
        // Mask 24 is bit 16 plus bit 8, so the dimming changes on a full rebind or a loading
        // change.
        if ((dirtyFlags & 24L) != 0) {
            final Boolean value = this.mIsLoadingVisible;
            // While loading, the list is dimmed to 0.3 alpha rather than hidden; false or null
            // restores full opacity.
            this.shopsList.setAlpha(Boolean.TRUE.equals(value) ? 0.3f : 1f);
        }
        // The banner and the shops are rebound together on any change.
        if (dirtyFlags != 0) {
            // Called with whatever shopData is current, which is null until setShopData has been
            // given a value.
            app.mall.landing.MallBindings.bindBannerCard(this.bannerCard, mShopData, this.bannerImage);
            app.mall.landing.MallBindings.bindShops(this.shopsList, mShopData, mListener);
        }
    }
}
