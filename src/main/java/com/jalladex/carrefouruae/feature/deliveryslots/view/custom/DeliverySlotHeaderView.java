/*
 * Custom header view for delivery-slot screens that shows the currently selected delivery address
 * and starts an address-change flow when tapped. The constructor inflates the binding and sets
 * icon, text, banner and colours from two feature toggles. getDeliveryAddress builds the label
 * from CartSkuHelper's selected address and, as a side effect, reports coordinates or an area code
 * through BrazeEventLogger. onChangeAddressClick chooses a sheet, dialog or AddressActivity based
 * on guest state, address completeness, the map toggle and the host activity, then always tracks
 * an analytics event. The context must be an AppCompatActivity, and setSourceDetails should be
 * called before the first tap so that screenName and sourceId reach the sheets and events.
 */
package com.jalladex.carrefouruae.feature.deliveryslots.view.custom;

import address.location.SelectAddressBottomSheetFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;

import app.country.CountryConfigHelper;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.address.ui.AddressActivity;
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity;
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2;
import com.jalladex.persistence.data.address.Address;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.StringUtils;
import com.cysanex.base.viewmodel.SingleLiveEvent;

import session.AppSession;

import app.ui.util.LocalizedStrings;

import databinding.DeliverySlotHeaderBinding;

import app.cityselect.SelectCityAndAreaFragment;

import app.analytics4.CartSkuHelper;
import app.analytics5.AnalyticsEvents;
import app.search.model.AnalyticsEvent;
import app.address.AddressUtils;
import analytics.braze2.BrazeEventLogger;
import address.sheet.HorizontalAddressFragment;
import analytics.AnalyticsTracker;

public class DeliverySlotHeaderView extends RelativeLayout {

    private final int maxItems = 4;
    private DeliverySlotHeaderBinding binding;
    private Context context;
    /**
     * Package-visible so code in this package can set it directly. It runs on every tap before the
     * address flow starts.
     */
    HeaderClickCallback headerClickCallback;
    /**
     * Both stay empty strings until setSourceDetails is called, and are then passed to the sheets,
     * to the AddressActivity intent and to the analytics event.
     */
    private String screenName = "";
    private String sourceId = "";
    /**
     * Created on first use and reused, so repeated opens of the non-map flow share one fragment
     * instance.
     */
    private HorizontalAddressFragment addressBottomSheet = null;
    /**
     * Set to true whenever an address sheet is about to open. Observers read it through
     * getDeliverySlotOpen.
     */
    private SingleLiveEvent<Boolean> deliverySlotOpenState = new SingleLiveEvent<>();


    public interface HeaderClickCallback {
        void onHeaderClick();
    }

    public DeliverySlotHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.binding = DeliverySlotHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        // The callback runs first, then the change flow and its analytics event, so a callback
        // sees the state from before the flow starts.
        binding.addressContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickCallback != null) {
                    headerClickCallback.onHeaderClick();
                }
                onChangeAddressClick();
            }
        });

        // There are three cases. With map and new journey: the localized "change" text is shown in
        // the primary colour and the icon is hidden. With map only: the icon is shown and the text
        // hidden. Without map: the text is shown with its layout defaults and the icon hidden.
        if (FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(context)) {
            if(FeatureToggleHelperImp.INSTANCE.isNewCarrefourNowJourneySupported()) {
                binding.actionText.setVisibility(View.VISIBLE);
                binding.actionText.setText(getResources().getString(com.jalladex.carrefouruae.address.R.string.str_change));
                binding.actionText.setTextColor(getResources().getColor(com.cysanex.base.R.color.color_primary));
                binding.changeIcon.setVisibility(View.GONE);
            }
            else {
                binding.actionText.setVisibility(View.GONE);
                binding.changeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            binding.actionText.setVisibility(View.VISIBLE);
            binding.changeIcon.setVisibility(View.GONE);
        }

        // The new-journey toggle also shows the banner and switches the header and container to a
        // light background, with black text and icon tint and a thin pin drawable.
        if(FeatureToggleHelperImp.INSTANCE.isNewCarrefourNowJourneySupported()) {
            binding.bannerView.setVisibility(View.VISIBLE);

            binding.headerLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorF7F8F9, null));
            binding.addressContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorF7F8F9, null));
            binding.addressText.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context,com.cysanex.base.R.color.black)));
            binding.areaText.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context,com.cysanex.base.R.color.black)));
            binding.changeIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,com.cysanex.base.R.color.black)));
            binding.pinIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), com.cysanex.base.R.drawable.ic_thin_pin, null));
        }
        else{
            binding.bannerView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the formatted title only when label, building and apartment are all non-empty. For
     * label "Home", building "B2" and apartment "14", all three fill the localized template in
     * that order. If any of them is missing, it returns null and the caller supplies its own
     * fallback.
     */
    private String formatDeliveringTo(Address address) {
        if (!StringUtils.isNullOrEmpty(address.getAddressLabel())
                && !StringUtils.isNullOrEmpty(address.getBuilding())
                && !StringUtils.isNullOrEmpty(address.getApartment())) {
            return String.format(LocalizedStrings.getLocalizedString(context, R.string.delivering_to_title),
                    address.getAddressLabel(), address.getBuilding(), address.getApartment());
        }
        return null;
    }

    /**
     * Used only for the analytics event. If there is no address or no delivery area, it falls back
     * to the default area label.
     */
    private String getDeliveryAreaCode() {
        Address address = CartSkuHelper.getSelectedAddress();
        if (address != null && address.getDeliveryArea() != null) {
            return address.getDeliveryArea().getCode();
        } else {
            return CountryConfigHelper.getDefaultAreaLabel();
        }
    }

    /**
     * With map support, coordinates are sent only when both latitude and longitude are non-empty
     * and not null text. Without map support, the delivery area is read with no null check, so
     * callers must pass an address that has one; getDeliveryAddress checks this before calling.
     */
    private void saveAddressLocation(Boolean isMapSupported, Address address) {
        if (isMapSupported) {
            if (!StringUtils.isNullOrEmptyOrNullText(address.getLatitude(), true)
                    && !StringUtils.isNullOrEmptyOrNullText(address.getLongitude(), true)
            ) {
                BrazeEventLogger.setCoordinates(context, address.getLatitude(), address.getLongitude());
            }
        } else {
            if (!StringUtils.isNullOrEmptyOrNullText(address.getDeliveryArea().getCode(), true)) {
                BrazeEventLogger.setAreaCode(context, address.getDeliveryArea().getCode());
            }
        }
    }

    /**
     * Nothing happens while the host activity is finishing or destroyed, so no fragment is shown
     * on a dead activity. The open state is set before either sheet is shown.
     */
    public void openAddressSheet() {
        if (!getBaseActivityContext().isFinishing() && !getBaseActivityContext().isDestroyed()) {
            deliverySlotOpenState.setValue(true);

            if (FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(context)) {
                // Map address sheet
                SelectAddressBottomSheetFragment addressBottomSheetFragment =
                        SelectAddressBottomSheetFragment.Factory.INSTANCE.newInstance(screenName, sourceId,
                                null,
                                null,
                                null);
                if (!addressBottomSheetFragment.isAdded()) {
                    addressBottomSheetFragment.setCancelable(true);
                    addressBottomSheetFragment.show(getBaseActivityContext().getSupportFragmentManager(),
                            "Address_BottomSheet_Fragment");
                }
            } else {
                // Horizontal address sheet
                if (addressBottomSheet == null) {
                    addressBottomSheet = HorizontalAddressFragment.Companion.newInstance(screenName, sourceId);
                }
                // Skips showing the reused horizontal sheet when it is already attached, so a
                // second tap does not add it twice.
                if (!addressBottomSheet.isAdded()) {
                    addressBottomSheet.setCancelable(true);
                    addressBottomSheet.show(getBaseActivityContext().getSupportFragmentManager(), "Address_BottomSheet_Fragment");
                }
            }
        }
    }

    /**
     * Casts the view's context, so it throws ClassCastException when the view was inflated with a
     * context that is not an AppCompatActivity.
     */
    protected AppCompatActivity getBaseActivityContext() {
        return (AppCompatActivity) context;
    }

    /**
     * Returns the header text and reports location data as a side effect. With map support, a
     * present address gives the formatted title or, failing that, AddressUtils' address line. With
     * no address, the default area label is used with "-" turned into ",", so "A-B" becomes "A,B",
     * and that same string is sent as the area code.
     */
    public String getDeliveryAddress() {
        String deliveryAddressText;
        Address address = CartSkuHelper.getSelectedAddress();
        if (FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(context)) {
            // Map supported
            if (address != null) {
                deliveryAddressText = formatDeliveringTo(address);
                if (deliveryAddressText == null) {
                    deliveryAddressText = AddressUtils.INSTANCE.buildAddressLine(address);
                }
                // The toggle is read again here and is true in this branch, so saveAddressLocation
                // takes its coordinates path.
                saveAddressLocation(FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(context), address);
            } else {
                deliveryAddressText = CountryConfigHelper.getDefaultAreaLabel().replace("-", ",");
                BrazeEventLogger.setAreaCode(context, CountryConfigHelper.getDefaultAreaLabel().replace("-", ","));
            }
        } else {
            // Map not supported
            if (address != null && address.getDeliveryArea() != null) {
                saveAddressLocation(FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(context), address);
                deliveryAddressText = formatDeliveringTo(address);
                if (deliveryAddressText == null) {
                    String areaName = address.getDeliveryArea().getName();
                    String cityName = address.getTown();
                    deliveryAddressText = String.format(LocalizedStrings.getLocalizedString(context, R.string.delivering_to_cart), areaName, cityName);
                }
            } else {
                String deliveringTo = CountryConfigHelper.getDefaultAreaLabel().replace("-", ",");
                deliveryAddressText = deliveringTo;
                BrazeEventLogger.setAreaCode(context, CountryConfigHelper.getDefaultAreaLabel().replace("-", ","));
            }
        }

        return deliveryAddressText;
    }

    /**
     * Signed-in users get AddressActivity for result with request code 3 when maps are supported,
     * otherwise the city/area dialog. Guests with a completed address get the address sheet.
     * Guests without one get AddressActivity with its first flag true when maps are supported.
     * Otherwise they get the sheet on either cart activity and the city/area dialog elsewhere.
     */
    public void onChangeAddressClick() {
        if (!AppSession.getInstance().getBaseSharedPreferences().isGuestUser()) {
            if(FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(this.context)){
                getBaseActivityContext().startActivityForResult(AddressActivity.Companion.buildIntent(this.context, false, true, this.sourceId, this.sourceId, true), 3);
            }
            else {
                SelectCityAndAreaFragment dialog = new SelectCityAndAreaFragment();
                dialog.show(getBaseActivityContext().getSupportFragmentManager(), "");
            }
        } else {
            if (CartSkuHelper.getSelectedAddress() != null && CartSkuHelper.getSelectedAddress().isAddressCompleted()) {
                openAddressSheet();
            } else {
                if (FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(this.context)) {
                    getBaseActivityContext().startActivityForResult(AddressActivity.Companion.buildIntent(this.context, true, true, this.sourceId, this.sourceId, true), 3);
                } else {
                    if (context instanceof CartActivity || context instanceof CartActivityV2) {
                        deliverySlotOpenState.setValue(true);
                        if (!getBaseActivityContext().isFinishing() && !getBaseActivityContext().isDestroyed()) {
                            openAddressSheet();
                        }
                    } else {
                        SelectCityAndAreaFragment dialog = new SelectCityAndAreaFragment();
                        dialog.show(getBaseActivityContext().getSupportFragmentManager(), "");
                    }
                }
            }
        }

        // Runs after every branch, so each tap is tracked whichever flow opened. Journey
        // parameters are merged in only when the event was built with a non-null params map.
        BaseSharedPreferences appConfig = AppSession.getInstance().getBaseSharedPreferences();
        AnalyticsEvent changeAddressAnalyticsEvent =
            AnalyticsEvents.buildEvent(screenName,
                "address_icon_interaction",
                "change_address_click",
                getDeliveryAreaCode(),
                CountryConfigHelper.getCountryConfig().getDefaultCity(),
                appConfig.getUserId(),
                String.valueOf(appConfig.isGuestUser()),
                CountryConfigHelper.getCurrencyCode2(),
                sourceId);
        if (changeAddressAnalyticsEvent.params != null) {
            changeAddressAnalyticsEvent.params.putAll(app.analytics3.AnalyticsTracker.INSTANCE.buildJourneyParams(appConfig, false));
        }

        AnalyticsTracker.getInstance(this.context).trackEvent(changeAddressAnalyticsEvent);
    }

    /**
     * Recomputes the text through getDeliveryAddress, so each refresh also repeats the Braze
     * location update.
     */
    public void refreshAddressText() {
        this.binding.addressText.setText(getDeliveryAddress());
    }

    public void setSourceDetails(String screenName, String sourceId) {
        this.screenName = screenName;
        this.sourceId = sourceId;
    }

    /**
     * With map support, the normal address text is shown. Without it, fixed add-address and
     * no-address strings replace the action and address text.
     */
    public void showAddressPrompt() {
        if (FeatureToggleHelperImp.INSTANCE.isAddressesWithMapSupported(this.context)) {
            refreshHeader();
        } else {
            this.binding.actionText.setText(R.string.add_address_cart);
            this.binding.addressText.setText(R.string.no_address);
        }
    }

    public void refreshHeader() {
        refreshAddressText();
    }

    /**
     * Exposed as LiveData so that observers can read the state but cannot set it.
     */
    public LiveData<Boolean> getDeliverySlotOpen() {
        return deliverySlotOpenState;
    }

    /**
     * Always hides the banner. Without map support and with an empty or missing street name,
     * nothing else changes. With the zone_number feature, building, street and makani are trimmed
     * into the header, and the area line is shown only when a delivery area exists. Without that
     * feature, the area line shows the street name, but the address line is rebuilt from
     * CartSkuHelper's selected address rather than from cartAddress.
     */
    public void setCartAddressText(Address cartAddress) {
        binding.bannerView.setVisibility(View.GONE);
        if(AddressUtils.INSTANCE.isMapSupported(this.context)) {
            refreshHeader();
        }
        else {
            if (cartAddress.getStreetName() != null && !cartAddress.getStreetName().isEmpty()) {
                if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("zone_number")) {
                    this.binding.addressText.setText(String.format(LocalizedStrings.getLocalizedString(context, R.string.delivering_to_spc_zone_checkout_header),
                            StringUtils.trimOrEmpty(cartAddress.getBuilding()), StringUtils.trimOrEmpty(cartAddress.getStreetName()),
                            StringUtils.trimOrEmpty(cartAddress.getMakani())));

                    if (cartAddress.getDeliveryArea() != null) {
                        this.binding.areaText.setText(String.format(LocalizedStrings.getLocalizedString(context,
                                R.string.delivering_to_cart), StringUtils.trimOrEmpty(cartAddress.getDeliveryArea().getName()), StringUtils.trimOrEmpty(cartAddress.getTown())));
                        this.binding.areaText.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.binding.areaText.setVisibility(View.VISIBLE);
                    this.binding.areaText.setText(cartAddress.getStreetName());

                    refreshAddressText();
                }
                // Reached in both street-name branches, so the action text switches to the
                // book-slot label whenever a street name is present.
                this.binding.actionText.setText(R.string.book_delivery_slot);
            }
        }
    }

    public void setHeaderClickCallback(HeaderClickCallback callback) {
        headerClickCallback = callback;
    }
}
