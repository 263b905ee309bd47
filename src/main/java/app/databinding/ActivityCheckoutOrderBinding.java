/*
 * Holds typed references to the forty views of the order confirmation layout plus its root. The
 * public constructor asks mapBindings for a 41-slot array, using VIEW_IDS to put each view id in
 * its own slot, and the private constructor casts each slot to its field. inflate and bind both go
 * through DataBindingUtil. A dirty flag, set by invalidateAll and cleared by executeBindings, is
 * the only state, and no values are written to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout activity_checkout_order: the order confirmation (CheckoutOrderActivity): processing and confirmed animations, order number, email, counts and total, address and slot, shipments and entries, payment mode, packaging, points and redemption, the Criteo banner, continue button, terms, privacy and copyright
 */
@SuppressWarnings("unchecked")
public class ActivityCheckoutOrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // No included layouts, so every slot comes from the root or from the id table.
        INCLUDES = null;
        // The table maps a view id to its slot in the bindings array; slots run from 1 to 40 and
        // slot 0 is kept for the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.order_processing_layout, 1);
        VIEW_IDS.put(R.id.payment_processing_animation, 2);
        VIEW_IDS.put(R.id.order_confirmed_animation, 3);
        VIEW_IDS.put(R.id.order_number_text, 4);
        VIEW_IDS.put(R.id.user_email_text, 5);
        VIEW_IDS.put(R.id.items_count_text, 6);
        VIEW_IDS.put(R.id.total_amount_text, 7);
        VIEW_IDS.put(R.id.delivery_address_text, 8);
        VIEW_IDS.put(R.id.time_slot_date_text, 9);
        VIEW_IDS.put(R.id.time_slot_time_text, 10);
        VIEW_IDS.put(R.id.shipments_recycler_view, 11);
        VIEW_IDS.put(R.id.order_entries_recycler_view, 12);
        VIEW_IDS.put(R.id.payment_mode_layout, 13);
        VIEW_IDS.put(R.id.payment_mode_logo, 14);
        VIEW_IDS.put(R.id.payment_mode_text, 15);
        VIEW_IDS.put(R.id.cod_fee_text, 16);
        VIEW_IDS.put(R.id.discount_payment_type_text, 17);
        VIEW_IDS.put(R.id.wallet_payment_layout, 18);
        VIEW_IDS.put(R.id.payment_promotion_image, 19);
        VIEW_IDS.put(R.id.packaging_divider, 20);
        VIEW_IDS.put(R.id.packaging_layout, 21);
        VIEW_IDS.put(R.id.packaging_title_text, 22);
        VIEW_IDS.put(R.id.packaging_price_text, 23);
        VIEW_IDS.put(R.id.drade_rex_view, 24);
        VIEW_IDS.put(R.id.points_layout, 25);
        VIEW_IDS.put(R.id.points_header_text, 26);
        VIEW_IDS.put(R.id.points_earned_text, 27);
        VIEW_IDS.put(R.id.redemption_divider, 28);
        VIEW_IDS.put(R.id.redemption_header_layout, 29);
        VIEW_IDS.put(R.id.redemption_layout, 30);
        VIEW_IDS.put(R.id.redemption_icon, 31);
        VIEW_IDS.put(R.id.redeemed_label_text, 32);
        VIEW_IDS.put(R.id.redeemed_points_text, 33);
        VIEW_IDS.put(R.id.redeemed_amount_text, 34);
        VIEW_IDS.put(R.id.redemption_bottom_divider, 35);
        VIEW_IDS.put(R.id.criteo_banner_view, 36);
        VIEW_IDS.put(R.id.continue_shopping_button, 37);
        VIEW_IDS.put(R.id.terms_and_conditions_text, 38);
        VIEW_IDS.put(R.id.privacy_policy_text, 39);
        // The highest slot is 40, so the array needs 41 entries, the count passed to mapBindings
        // below.
        VIEW_IDS.put(R.id.copyright_text, 40);
    }

    /**
     * The root stays private; callers reach it through getRoot.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout orderProcessingLayout;
    @NonNull
    public final LottieAnimationView paymentProcessingAnimation;
    @NonNull
    public final LottieAnimationView orderConfirmedAnimation;
    @NonNull
    public final TextView orderNumberText;
    @NonNull
    public final TextView userEmailText;
    @NonNull
    public final TextView itemsCountText;
    @NonNull
    public final TextView totalAmountText;
    @NonNull
    public final TextView deliveryAddressText;
    @NonNull
    public final TextView timeSlotDateText;
    @NonNull
    public final TextView timeSlotTimeText;
    @NonNull
    public final RecyclerView shipmentsRecyclerView;
    @NonNull
    public final RecyclerView orderEntriesRecyclerView;
    @NonNull
    public final LinearLayout paymentModeLayout;
    @NonNull
    public final ImageView paymentModeLogo;
    @NonNull
    public final TextView paymentModeText;
    @NonNull
    public final TextView codFeeText;
    @NonNull
    public final TextView discountPaymentTypeText;
    @NonNull
    public final LinearLayout walletPaymentLayout;
    @NonNull
    public final ImageView paymentPromotionImage;
    @NonNull
    public final View packagingDivider;
    @NonNull
    public final LinearLayout packagingLayout;
    @NonNull
    public final TextView packagingTitleText;
    @NonNull
    public final TextView packagingPriceText;
    /**
     * The ComposeView fields host Compose content inside this view-based layout.
     */
    @NonNull
    public final ComposeView dradeRexView;
    @NonNull
    public final LinearLayout pointsLayout;
    @NonNull
    public final TextView pointsHeaderText;
    @NonNull
    public final TextView pointsEarnedText;
    @NonNull
    public final View redemptionDivider;
    @NonNull
    public final LinearLayout redemptionHeaderLayout;
    @NonNull
    public final LinearLayout redemptionLayout;
    @NonNull
    public final ImageView redemptionIcon;
    @NonNull
    public final TextView redeemedLabelText;
    @NonNull
    public final TextView redeemedPointsText;
    @NonNull
    public final TextView redeemedAmountText;
    @NonNull
    public final View redemptionBottomDivider;
    @NonNull
    public final ComposeView criteoBannerView;
    @NonNull
    public final Button continueShoppingButton;
    @NonNull
    public final TextView termsAndConditionsText;
    @NonNull
    public final TextView privacyPolicyText;
    @NonNull
    public final TextView copyrightText;

    public ActivityCheckoutOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the array length: slot 0 for the root plus the 40 ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, INCLUDES, VIEW_IDS));
    }

    private ActivityCheckoutOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each cast must use the slot that VIEW_IDS gave the id: R.id.order_number_text was put at
        // 4, so bindings[4] becomes orderNumberText; if a number in the table changes without the
        // matching line here, the wrong view is cast and a ClassCastException or a mixed-up field
        // follows.
        this.orderProcessingLayout = (LinearLayout) bindings[1];
        this.paymentProcessingAnimation = (LottieAnimationView) bindings[2];
        this.orderConfirmedAnimation = (LottieAnimationView) bindings[3];
        this.orderNumberText = (TextView) bindings[4];
        this.userEmailText = (TextView) bindings[5];
        this.itemsCountText = (TextView) bindings[6];
        this.totalAmountText = (TextView) bindings[7];
        this.deliveryAddressText = (TextView) bindings[8];
        this.timeSlotDateText = (TextView) bindings[9];
        this.timeSlotTimeText = (TextView) bindings[10];
        this.shipmentsRecyclerView = (RecyclerView) bindings[11];
        this.orderEntriesRecyclerView = (RecyclerView) bindings[12];
        this.paymentModeLayout = (LinearLayout) bindings[13];
        this.paymentModeLogo = (ImageView) bindings[14];
        this.paymentModeText = (TextView) bindings[15];
        this.codFeeText = (TextView) bindings[16];
        this.discountPaymentTypeText = (TextView) bindings[17];
        this.walletPaymentLayout = (LinearLayout) bindings[18];
        this.paymentPromotionImage = (ImageView) bindings[19];
        // The three dividers are typed as plain View, so any view type fits these slots.
        this.packagingDivider = (View) bindings[20];
        this.packagingLayout = (LinearLayout) bindings[21];
        this.packagingTitleText = (TextView) bindings[22];
        this.packagingPriceText = (TextView) bindings[23];
        this.dradeRexView = (ComposeView) bindings[24];
        this.pointsLayout = (LinearLayout) bindings[25];
        this.pointsHeaderText = (TextView) bindings[26];
        this.pointsEarnedText = (TextView) bindings[27];
        this.redemptionDivider = (View) bindings[28];
        this.redemptionHeaderLayout = (LinearLayout) bindings[29];
        this.redemptionLayout = (LinearLayout) bindings[30];
        this.redemptionIcon = (ImageView) bindings[31];
        this.redeemedLabelText = (TextView) bindings[32];
        this.redeemedPointsText = (TextView) bindings[33];
        this.redeemedAmountText = (TextView) bindings[34];
        this.redemptionBottomDivider = (View) bindings[35];
        this.criteoBannerView = (ComposeView) bindings[36];
        this.continueShoppingButton = (Button) bindings[37];
        this.termsAndConditionsText = (TextView) bindings[38];
        this.privacyPolicyText = (TextView) bindings[39];
        this.copyrightText = (TextView) bindings[40];
        // Records this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Leaves one full pass pending: the flag goes from the initializer's -1 to 1.
        invalidateAll();
    }

    @NonNull
    public static ActivityCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed through, so DataBindingUtil decides whether the new root joins
        // parent.
        return DataBindingUtil.<ActivityCheckoutOrderBinding>inflate(inflater, R.layout.activity_checkout_order, parent, attachToParent);
    }

    @NonNull
    public static ActivityCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is inflated detached, with no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutOrderBinding bind(@NonNull View view) {
        // The result is cast, so a view inflated from another layout makes this throw.
        return (ActivityCheckoutOrderBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock because hasPendingBindings and executeBindings read and clear
            // the flag under the same monitor.
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings for later instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the 1 set by invalidateAll, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id: no variable is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the only work done, since nothing is bound; hasPendingBindings then
            // returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
