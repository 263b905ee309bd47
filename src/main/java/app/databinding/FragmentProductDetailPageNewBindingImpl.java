/*
 * Builds the product page's binding by mapping 35 views into slots, wrapping six of them in
 * included-layout bindings, and handing all of them to the parent class. Each typed setter stores
 * its value, ORs its own dirty bit and requests a rebind. executeBindings zeroes the flags, runs
 * each included binding's pending work and then sets the error frame's visibility from isError.
 * hasPendingBindings also reports true while any included binding has pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.AccidentalDamageAdapterView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ExtendedWarrantyView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.FlexMediaView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.HighlightView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.IngredientView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDescriptionView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpInformationView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpIngredientsAndNutritionView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpTechnicalDetailView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ReviewAndRatingView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.NotifyMeView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpBannerView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpGeneralDetailView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ProductVariantView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PromoBannerView;
import databinding.LayoutPdpAddToOrderBinding;
import databinding.LayoutPdpErrorBinding;
import databinding.LayoutPdpRecommendedProductsBinding;
import databinding.LayoutPdpScrollToTopBinding;
import postorder.ui.binding.TrackingProgressLayoutBinding;
import sponsor.ProductDetailViewModel;

/**
 * Binds layout fragment_product_detail_page_new. The variables are kept for the page; the only view that takes a
 * value from a binding expression is the error page's frame (pdpNewErrorLayout), shown while isError.
 */
@SuppressWarnings("unchecked")
public class FragmentProductDetailPageNewBindingImpl extends FragmentProductDetailPageNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 34 must equal the indexes the private constructor casts. For example,
        // pdp_error_view is slot 32 and is wrapped from bindings[32].
        VIEW_IDS.put(R.id.pdp_new_coordinate_layout_top_snackbar, 1);
        VIEW_IDS.put(R.id.pdp_scroll, 2);
        VIEW_IDS.put(R.id.pdp_banner_view, 3);
        VIEW_IDS.put(R.id.pdp_general_detail, 4);
        VIEW_IDS.put(R.id.pdp_flex_media_view, 5);
        VIEW_IDS.put(R.id.pdp_highlight_section, 6);
        VIEW_IDS.put(R.id.pdp_description_view, 7);
        VIEW_IDS.put(R.id.pdp_technical_detail_view, 8);
        VIEW_IDS.put(R.id.pdp_information_view, 9);
        VIEW_IDS.put(R.id.pdp_ingredients_view, 10);
        VIEW_IDS.put(R.id.pdp_ingredients_and_nutrition_view, 11);
        VIEW_IDS.put(R.id.pdp_extended_warranty_section, 12);
        VIEW_IDS.put(R.id.pdp_accidental_damage_section, 13);
        VIEW_IDS.put(R.id.review_and_rating_view, 14);
        VIEW_IDS.put(R.id.pdp_notify_me_view, 15);
        VIEW_IDS.put(R.id.pdp_new_frequently_bought_main, 16);
        VIEW_IDS.put(R.id.criteo_banner_compose_view, 17);
        VIEW_IDS.put(R.id.sponsor_horizontal_list_view, 18);
        VIEW_IDS.put(R.id.pdp_share_offer_compose_view, 19);
        VIEW_IDS.put(R.id.special_instruction_layout, 20);
        VIEW_IDS.put(R.id.special_instruction_title, 21);
        VIEW_IDS.put(R.id.special_instruction_text, 22);
        VIEW_IDS.put(R.id.edit_special_instruction, 23);
        VIEW_IDS.put(R.id.pdp_special_instruction_button, 24);
        VIEW_IDS.put(R.id.pdp_bottom_layout, 25);
        VIEW_IDS.put(R.id.pdp_add_remove_cart_view, 26);
        VIEW_IDS.put(R.id.progress_layout, 27);
        VIEW_IDS.put(R.id.scroll_to_top_button, 28);
        VIEW_IDS.put(R.id.add_to_order_layout, 29);
        VIEW_IDS.put(R.id.pdp_recommended_products, 30);
        VIEW_IDS.put(R.id.pdp_up_sell_products, 31);
        VIEW_IDS.put(R.id.pdp_error_view, 32);
        VIEW_IDS.put(R.id.pdp_product_variant_view, 33);
        // With 34 id entries plus the root, the table accounts for all 35 slots requested below.
        VIEW_IDS.put(R.id.pdp_promo_banner_view, 34);
    }

    /**
     * Requests 35 slots from mapBindings: the root in slot 0 and one per id in VIEW_IDS.
     */
    public FragmentProductDetailPageNewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, INCLUDES, VIEW_IDS));
    }

    /**
     * Casts each slot to the type its parent-class field expects, in parameter order. Slots 27 to
     * 32 are not stored as views; each is wrapped in a new binding for its included layout, built
     * with the same component.
     */
    private FragmentProductDetailPageNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is zero, so no observable is tracked and onFieldChange is never
        // reached through a listener.
        super(bindingComponent, root, 0,
                (CoordinatorLayout) bindings[0],
                (CoordinatorLayout) bindings[1],
                (NestedScrollView) bindings[2],
                (PdpBannerView) bindings[3],
                (PdpGeneralDetailView) bindings[4],
                (FlexMediaView) bindings[5],
                (HighlightView) bindings[6],
                (PdpDescriptionView) bindings[7],
                (PdpTechnicalDetailView) bindings[8],
                (PdpInformationView) bindings[9],
                (IngredientView) bindings[10],
                (PdpIngredientsAndNutritionView) bindings[11],
                (ExtendedWarrantyView) bindings[12],
                (AccidentalDamageAdapterView) bindings[13],
                (ReviewAndRatingView) bindings[14],
                (NotifyMeView) bindings[15],
                (LinearLayout) bindings[16],
                (ComposeView) bindings[17],
                (ComposeView) bindings[18],
                (ComposeView) bindings[19],
                (LinearLayout) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (MaterialButton) bindings[24],
                (LinearLayout) bindings[25],
                (PdpAddRemoveCartView) bindings[26],
                new TrackingProgressLayoutBinding(bindingComponent, (View) bindings[27]),
                new LayoutPdpScrollToTopBinding(bindingComponent, (View) bindings[28]),
                new LayoutPdpAddToOrderBinding(bindingComponent, (View) bindings[29]),
                new LayoutPdpRecommendedProductsBinding(bindingComponent, (View) bindings[30]),
                new LayoutPdpRecommendedProductsBinding(bindingComponent, (View) bindings[31]),
                new LayoutPdpErrorBinding(bindingComponent, (View) bindings[32]),
                (ProductVariantView) bindings[33],
                (PromoBannerView) bindings[34]);
        // Clears the root's tag; the children were matched by id and keep theirs.
        this.pdpNewCoordinateLayout.setTag(null);
        // Registers each included binding as contained by this one, so it belongs to this binding
        // rather than standing alone.
        setContainedBinding(this.progressLayout);
        setContainedBinding(this.scrollToTopButton);
        setContainedBinding(this.addToOrderLayout);
        setContainedBinding(this.pdpRecommendedProducts);
        setContainedBinding(this.pdpUpSellProducts);
        setContainedBinding(this.pdpErrorView);
        // Stores this binding on the root so bind and DataBindingUtil lookups return it.
        setRootTag(root);
        // Replaces the -1 from the field initializer with 1 and requests the first rebind.
        invalidateAll();
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    /**
     * Overwrites the flags with 1, clearing any variable bits, then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Checks its own flags first and returns at once if any bit is set; otherwise it asks the
     * included bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Short-circuits in this order, so it reports true as soon as one included binding has
        // work left, and false only if all six report none.
        return progressLayout.hasPendingBindings()
                || scrollToTopButton.hasPendingBindings()
                || addToOrderLayout.hasPendingBindings()
                || pdpRecommendedProducts.hasPendingBindings()
                || pdpUpSellProducts.hasPendingBindings()
                || pdpErrorView.hasPendingBindings();
    }

    /**
     * Each setter stores the value before taking the lock, then ORs its own bit. For example,
     * setProduct on clean flags gives 0x2, and a later setFragment makes it 0x6.
     */
    @Override
    public void setProduct(@Nullable ProductContract product) {
        this.mProduct = product;
        synchronized (this) {
            // Stays set until executeBindings zeroes every bit at once.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable ProductDetailFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setIsLoading(@Nullable Boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    /**
     * The value drives the error frame: after the rebind, true shows it and false or null hides
     * it.
     */
    @Override
    public void setIsError(@Nullable Boolean isError) {
        this.mIsError = isError;
        synchronized (this) {
            // Bit 0x10; with the product bit already set, the flags become 0x12.
            this.dirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setIsSubscriptionLoading(@Nullable Boolean isSubscriptionLoading) {
        this.mIsSubscriptionLoading = isSubscriptionLoading;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setIsAmendable(@Nullable Boolean isAmendable) {
        this.mIsAmendable = isAmendable;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setShowNotifyMe(@Nullable Boolean showNotifyMe) {
        this.mShowNotifyMe = showNotifyMe;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    /**
     * Bit 0x100, the ninth of the ten variable bits, which run from 0x2 through 0x400.
     */
    @Override
    public void setIsNowJourney(@Nullable Boolean isNowJourney) {
        this.mIsNowJourney = isNowJourney;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        requestRebind();
    }

    @Override
    public void setIsInStock(@Nullable Boolean isInStock) {
        this.mIsInStock = isInStock;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        requestRebind();
    }

    /**
     * Bit 0x400 is the highest in use, so every flag fits well inside the long.
     */
    @Override
    public void setViewModel(@Nullable ProductDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        requestRebind();
    }

    /**
     * Rejects every variable id and returns false, so variables can only be set through the typed
     * setters above.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Reports no change for any field, as no observable is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags before doing the work, so a setter called during the rebind sets its bit
     * again and asks for another pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs any pending work of each included binding in turn, which keeps their views current
        // with this binding's rebind.
        executeBindingsOn(progressLayout);
        executeBindingsOn(scrollToTopButton);
        executeBindingsOn(addToOrderLayout);
        executeBindingsOn(pdpRecommendedProducts);
        executeBindingsOn(pdpUpSellProducts);
        executeBindingsOn(pdpErrorView);
        // Runs on every rebind, whichever bit was dirty. Boolean.TRUE.equals makes null behave
        // like false: true gives VISIBLE, and false or null gives GONE. pdpNewErrorLayout is found
        // by id each time, not held in a field.
        getRoot().findViewById(R.id.pdpNewErrorLayout).setVisibility(Boolean.TRUE.equals(mIsError) ? View.VISIBLE : View.GONE);
    }
}
