/*
 * Holds typed references to each view of the product page title section and applies a small set of
 * bound values to the promo message view. The constructor maps 36 slots (the root plus 35 ids)
 * from the inflated tree, wraps the free-installation and preorder includes in their own bindings
 * and registers them as children. The tag-text, faded and product setters store a value, set a
 * dirty bit and request a rebind. executeBindings snapshots and clears the flags under the lock,
 * updates the promo message's text, visibility and alpha, then runs the child bindings.
 * invalidateAll and hasPendingBindings both reach into the two children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDeliverySectionComposeView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDeliverySectionView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpShareUserView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpSoldByFbcView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpSoldByView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner.PrinoNixContainer;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner.PromoSticker;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpPriceDetailsView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpProductBadgesView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpProductBannerView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpProductLabelsView;
import com.jalladex.carrefouruae.feature.subscribeandsave.pdp.SubscribeAndSavePdpView;
import com.jalladex.carrefouruae.landeria.promobundle.PromoMessageComposeView;
import databinding.LayoutPdpFreeInstallationBinding;
import databinding.LayoutPdpPreorderBinding;

/**
 * Binds layout layout_pdp_title_amount_section_view: the product page's title section (PdpGeneralDetailView): badges, brand, name, price, origin, stock, sellers, delivery, subscription and wishlist
 */
@SuppressWarnings("unchecked")
public class LayoutPdpTitleAmountSectionViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 through 35 and the constructor casts them back by the same numbers.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.pdp_product_banner_view, 1);
        VIEW_IDS.put(R.id.pdp_product_badges_view, 2);
        VIEW_IDS.put(R.id.pdp_promo_badges_view, 3);
        VIEW_IDS.put(R.id.promo_badges_off, 4);
        VIEW_IDS.put(R.id.promo_message_view, 5);
        VIEW_IDS.put(R.id.pdp_new_brand_name_text_view, 6);
        VIEW_IDS.put(R.id.pdp_new_product_name, 7);
        VIEW_IDS.put(R.id.pdp_product_labels_view, 8);
        VIEW_IDS.put(R.id.pdp_new_currency, 9);
        VIEW_IDS.put(R.id.pdp_new_price, 10);
        VIEW_IDS.put(R.id.pdp_new_previous_amount, 11);
        VIEW_IDS.put(R.id.pdp_new_include_tax_label, 12);
        VIEW_IDS.put(R.id.pdp_new_price_unit, 13);
        VIEW_IDS.put(R.id.pdp_amount_kg, 14);
        VIEW_IDS.put(R.id.pdp_price_details_view, 15);
        VIEW_IDS.put(R.id.pdp_share_price_view, 16);
        VIEW_IDS.put(R.id.competitive_attributes, 17);
        VIEW_IDS.put(R.id.pdp_new_pack_size, 18);
        VIEW_IDS.put(R.id.pdp_new_origin_label, 19);
        VIEW_IDS.put(R.id.pdp_new_origin_value, 20);
        VIEW_IDS.put(R.id.pdp_new_quantity_left, 21);
        VIEW_IDS.put(R.id.pdp_new_more_product_text, 22);
        VIEW_IDS.put(R.id.pdp_new_also_sold_text, 23);
        VIEW_IDS.put(R.id.pdp_new_also_sold_arrow, 24);
        VIEW_IDS.put(R.id.pdp_soldby_view, 25);
        VIEW_IDS.put(R.id.pdp_soldby_fbc_view, 26);
        VIEW_IDS.put(R.id.pdp_delivery_section_view, 27);
        VIEW_IDS.put(R.id.pdp_delivery_section_compose_view, 28);
        VIEW_IDS.put(R.id.view_free_delivery, 29);
        VIEW_IDS.put(R.id.tv_seller_notes, 30);
        VIEW_IDS.put(R.id.layout_free_installation, 31);
        VIEW_IDS.put(R.id.layout_preorder, 32);
        VIEW_IDS.put(R.id.subscribe_and_save_pdp_view, 33);
        VIEW_IDS.put(R.id.pdp_new_wishlist_strip, 34);
        VIEW_IDS.put(R.id.pdp_trade_in_view, 35);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final PdpProductBannerView pdpProductBannerView;
    @NonNull
    public final PdpProductBadgesView pdpProductBadgesView;
    @NonNull
    public final PrinoNixContainer pdpPromoBadgesView;
    @NonNull
    public final PromoSticker promoBadgesOff;
    @NonNull
    public final PromoMessageComposeView promoMessageView;
    @NonNull
    public final TextView pdpNewBrandNameTextView;
    @NonNull
    public final TextView pdpNewProductName;
    @NonNull
    public final PdpProductLabelsView pdpProductLabelsView;
    @NonNull
    public final TextView pdpNewCurrency;
    @NonNull
    public final TextView pdpNewPrice;
    @NonNull
    public final TextView pdpNewPreviousAmount;
    @NonNull
    public final TextView pdpNewIncludeTaxLabel;
    @NonNull
    public final TextView pdpNewPriceUnit;
    @NonNull
    public final TextView pdpAmountKg;
    @NonNull
    public final PdpPriceDetailsView pdpPriceDetailsView;
    @NonNull
    public final PdpShareUserView pdpSharePriceView;
    @NonNull
    public final TextView competitiveAttributes;
    @NonNull
    public final TextView pdpNewPackSize;
    @NonNull
    public final TextView pdpNewOriginLabel;
    @NonNull
    public final TextView pdpNewOriginValue;
    @NonNull
    public final TextView pdpNewQuantityLeft;
    @NonNull
    public final TextView pdpNewMoreProductText;
    @NonNull
    public final TextView pdpNewAlsoSoldText;
    @NonNull
    public final ImageView pdpNewAlsoSoldArrow;
    @NonNull
    public final PdpSoldByView pdpSoldbyView;
    @NonNull
    public final PdpSoldByFbcView pdpSoldbyFbcView;
    @NonNull
    public final PdpDeliverySectionView pdpDeliverySectionView;
    @NonNull
    public final PdpDeliverySectionComposeView pdpDeliverySectionComposeView;
    @NonNull
    public final ComposeView viewFreeDelivery;
    @NonNull
    public final ComposeView tvSellerNotes;
    @NonNull
    public final LayoutPdpFreeInstallationBinding layoutFreeInstallation;
    @NonNull
    public final LayoutPdpPreorderBinding layoutPreorder;
    @NonNull
    public final SubscribeAndSavePdpView subscribeAndSavePdpView;
    @NonNull
    public final ComposeView pdpNewWishlistStrip;
    @NonNull
    public final com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpTradeInView pdpTradeInView;
    @Nullable
    protected ProductContract mProduct;

    public LayoutPdpTitleAmountSectionViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the slot count: the root plus the 35 ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, INCLUDES, VIEW_IDS));
    }

    private LayoutPdpTitleAmountSectionViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag after mapping lets setRootTag below store this binding on
        // the root, where bind looks it up.
        this.mboundView0.setTag(null);
        this.pdpProductBannerView = (PdpProductBannerView) bindings[1];
        this.pdpProductBadgesView = (PdpProductBadgesView) bindings[2];
        this.pdpPromoBadgesView = (PrinoNixContainer) bindings[3];
        this.promoBadgesOff = (PromoSticker) bindings[4];
        this.promoMessageView = (PromoMessageComposeView) bindings[5];
        this.pdpNewBrandNameTextView = (TextView) bindings[6];
        this.pdpNewProductName = (TextView) bindings[7];
        this.pdpProductLabelsView = (PdpProductLabelsView) bindings[8];
        this.pdpNewCurrency = (TextView) bindings[9];
        this.pdpNewPrice = (TextView) bindings[10];
        this.pdpNewPreviousAmount = (TextView) bindings[11];
        this.pdpNewIncludeTaxLabel = (TextView) bindings[12];
        this.pdpNewPriceUnit = (TextView) bindings[13];
        this.pdpAmountKg = (TextView) bindings[14];
        this.pdpPriceDetailsView = (PdpPriceDetailsView) bindings[15];
        this.pdpSharePriceView = (PdpShareUserView) bindings[16];
        this.competitiveAttributes = (TextView) bindings[17];
        this.pdpNewPackSize = (TextView) bindings[18];
        this.pdpNewOriginLabel = (TextView) bindings[19];
        this.pdpNewOriginValue = (TextView) bindings[20];
        this.pdpNewQuantityLeft = (TextView) bindings[21];
        this.pdpNewMoreProductText = (TextView) bindings[22];
        this.pdpNewAlsoSoldText = (TextView) bindings[23];
        this.pdpNewAlsoSoldArrow = (ImageView) bindings[24];
        this.pdpSoldbyView = (PdpSoldByView) bindings[25];
        this.pdpSoldbyFbcView = (PdpSoldByFbcView) bindings[26];
        this.pdpDeliverySectionView = (PdpDeliverySectionView) bindings[27];
        this.pdpDeliverySectionComposeView = (PdpDeliverySectionComposeView) bindings[28];
        this.viewFreeDelivery = (ComposeView) bindings[29];
        this.tvSellerNotes = (ComposeView) bindings[30];
        // INCLUDES is null, so the include's root arrives only as a plain view in its id slot and
        // is wrapped here in its own binding.
        this.layoutFreeInstallation = new LayoutPdpFreeInstallationBinding(bindingComponent, (View) bindings[31]);
        // Registering the child makes this binding its parent, so the child's work is run from
        // this binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.layoutFreeInstallation);
        this.layoutPreorder = new LayoutPdpPreorderBinding(bindingComponent, (View) bindings[32]);
        setContainedBinding(this.layoutPreorder);
        this.subscribeAndSavePdpView = (SubscribeAndSavePdpView) bindings[33];
        this.pdpNewWishlistStrip = (ComposeView) bindings[34];
        this.pdpTradeInView = (com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpTradeInView) bindings[35];
        setRootTag(root);
        // Must come after every field and both child bindings are assigned, since invalidateAll
        // calls invalidateAll on the children and would fail on null fields if run earlier.
        invalidateAll();
    }

    @NonNull
    public static LayoutPdpTitleAmountSectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout resource and builds this binding for the new tree;
        // with attachToParent false, the parent only supplies layout params.
        return DataBindingUtil.<LayoutPdpTitleAmountSectionViewBinding>inflate(inflater, R.layout.layout_pdp_title_amount_section_view, parent, attachToParent);
    }

    @NonNull
    public static LayoutPdpTitleAmountSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned tree is detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPdpTitleAmountSectionViewBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view or builds one; the cast throws
        // ClassCastException if the view was inflated from a different layout.
        return (LayoutPdpTitleAmountSectionViewBinding) DataBindingUtil.bind(view);
    }

    /**
     * Sets dirty bit 0x2 and schedules a rebind, but no step of executeBindings reads the product,
     * so a new product pushes nothing to this binding's own views.
     */
    public void setProduct(@Nullable ProductContract product) {
        this.mProduct = product;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public ProductContract getProduct() {
        // Returns the last value given to setProduct, or null before any call.
        return mProduct;
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The children are invalidated as well, so a full rebind also redraws the
        // free-installation and preorder sections.
        layoutFreeInstallation.invalidateAll();
        layoutPreorder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Even with this binding's own flags clear, pending work in either child still counts,
        // because executeBindings runs both children.
        if (layoutFreeInstallation.hasPendingBindings()) {
            return true;
        }
        if (layoutPreorder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Nullable
    protected CharSequence mTagText;
    /**
     * Stored only by setIsAppliedPromo; no binding step reads it.
     */
    @Nullable
    protected Boolean mIsAppliedPromo;
    @Nullable
    protected Boolean mIsFadded;

    /** The bundle promotion's text for the promo message; an empty text leaves the message as it is. */
    public void setTagText(@Nullable CharSequence tagText) {
        // For example, setTagText with a five-letter text sets bit 0x4, and on the next pass 0x4 &
        // 0x5 is nonzero, so the text is set and the view shown.
        this.mTagText = tagText;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    public void setIsAppliedPromo(@Nullable Boolean isAppliedPromo) {
        // Stores the value only: it sets no dirty bit and requests no rebind.
        this.mIsAppliedPromo = isAppliedPromo;
    }

    public void setIsFadded(@Nullable Boolean isFadded) {
        // Sets bit 0x8; on the next pass true dims the promo message to half alpha, while false or
        // null gives full alpha.
        this.mIsFadded = isFadded;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes variables by id to their setters; a value of the wrong type makes the cast throw
        // ClassCastException. Any other id returns false, so the product is set only through
        // setProduct.
        switch (variableId) {
            case 254:
                setTagText((CharSequence) variable);
                return true;
            case 140:
                setIsAppliedPromo((Boolean) variable);
                return true;
            case 141:
                setIsFadded((Boolean) variable);
                return true;
            default:
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the base class was given 0 local fields), so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setter that runs during the update
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CharSequence tagText = this.mTagText;
        // Runs on a full rebind (0x1) or a new tag text (0x4); null or empty text skips the step,
        // so the view keeps its earlier text and visibility, and this step never hides it.
        if ((dirtyFlags & 0x5L) != 0 && tagText != null && tagText.length() > 0) {
            this.promoMessageView.setData(tagText.toString());
            this.promoMessageView.setVisibility(View.VISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs on 0x1 or 0x8; Boolean.TRUE.equals treats null as false, so a null flag gives
            // alpha 1 instead of failing on unboxing.
            this.promoMessageView.setAlpha(Boolean.TRUE.equals(this.mIsFadded) ? 0.5f : 1f);
        }
        // The child bindings run last, in the same pass as this binding's own views.
        executeBindingsOn(layoutFreeInstallation);
        executeBindingsOn(layoutPreorder);
    }
}
