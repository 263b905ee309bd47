/*
 * Maps the store configuration JSON onto one flat object through Gson field annotations. It has no
 * setters, so its values are whatever the parsed JSON held, and each getter hands back its field
 * unchanged. Many numeric settings, such as lengths, percentages, rates and coordinates, are kept
 * as strings, so callers must parse them and cope with null or malformed text. Boxed Integer, Long
 * and Boolean fields and every nested options object are null when their key is missing, so
 * callers must null-check before unboxing them or chaining into them. Fields declared below the
 * getters are mapped the same way, because Gson binds by field name, not by position.
 */
package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * The configuration of the store the customer shops in, as the switch-country answer gives it and
 * the app keeps it (Gson, in the preferences; a bundled asset per country is the default): the
 * store and its default location, currency, phone and loyalty rules, links and texts, and the
 * options of the cart, checkout, payments, orders and the other services.
 */
public class CountryConfigData {
    /**
     * Read as text and not checked here; null when the JSON has no storeId.
     */
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("countrySelected")
    private String countrySelected;
    @SerializedName("countryNameEn")
    private String countryNameEn;
    @SerializedName("countryNameAr")
    private String countryNameAr;
    @SerializedName("pririmexCountryName")
    private String pririmexCountryName;
    @SerializedName("zoneId")
    private String zoneId;
    /**
     * Kept as a string and not checked to be a valid time zone id.
     */
    @SerializedName("timeZoneId")
    private String timeZoneId;
    @SerializedName("defaultCity")
    private String defaultCity;
    @SerializedName("defaultArea")
    private String defaultArea;
    @SerializedName("defaultAreaCode")
    private String defaultAreaCode;
    /**
     * Kept as text, like the longitude. Double.parseDouble("25.2") gives 25.2, but a null or
     * non-numeric value makes it throw, so callers need a fallback.
     */
    @SerializedName("defaultLatitude")
    private String defaultLatitude;
    @SerializedName("defaultLongitude")
    private String defaultLongitude;
    @SerializedName("nonFoodRegionName")
    private String nonFoodRegionName;
    @SerializedName("defaultCurrency")
    private String defaultCurrency;
    @SerializedName("currencyCodeLocalized")
    private String currencyCodeLocalized;
    /**
     * A list, unlike the single defaultCurrency string; null when the key is missing and empty for
     * [].
     */
    @SerializedName("currencyCode")
    private List<String> currencyCode;
    /**
     * Must be parsed before any arithmetic; null when absent.
     */
    @SerializedName("currencyRate")
    private String currencyRate;
    /**
     * Boxed, so it is null when the key is missing, and unboxing that null into an int throws.
     */
    @SerializedName("currencyDecimal")
    private Integer currencyDecimal;
    /**
     * The percentage arrives as text, so "5" must be parsed before use; nothing here limits it to
     * 0 to 100.
     */
    @SerializedName("vatPercentage")
    private String vatPercentage;
    @SerializedName("phoneCountryCode")
    private String phoneCountryCode;
    /**
     * Text, not a number: Integer.parseInt("9") gives 9, while null or text such as "nine" throws
     * NumberFormatException.
     */
    @SerializedName("phoneNumberLength")
    private String phoneNumberLength;
    @SerializedName("loyaltyCardLength")
    private String loyaltyCardLength;
    /**
     * Kept as text, like shareMinPointsToTransfer. Compare these values only after parsing, since
     * as strings "10" sorts before "9".
     */
    @SerializedName("minLoyaltyRedeem")
    private String minLoyaltyRedeem;
    @SerializedName("shareMinPointsToTransfer")
    private String shareMinPointsToTransfer;
    @SerializedName("sharePrivacyPolicyURL")
    private String sharePrivacyPolicyURL;
    @SerializedName("defaultPaymentMode")
    private String defaultPaymentMode;
    /**
     * Kept as text, like offerEndTimeDayLimit; callers parse it, and null comes back when the key
     * is missing.
     */
    @SerializedName("deliveryDays")
    private String deliveryDays;
    @SerializedName("offerEndTimeDayLimit")
    private String offerEndTimeDayLimit;
    @SerializedName("promotionalExpression")
    private String promotionalExpression;
    /**
     * A boxed Integer like currencyDecimal, so it stays null when the key is missing.
     */
    @SerializedName("substitutionRunningOutOfTimeIn")
    private Integer substitutionRunningOutOfTimeIn;
    /**
     * A boxed Long, so values beyond the int range still fit, and a missing key leaves null.
     */
    @SerializedName("expressSelriTorTick")
    private Long expressSelriTorTick;
    @SerializedName("quanoViaChargesDesc")
    private String quanoViaChargesDesc;
    @SerializedName("cartDisclaimerMessage")
    private String cartDisclaimerMessage;
    @SerializedName("termsAndConditionLink")
    private String termsAndConditionLink;
    @SerializedName("aboutUsLink")
    private String aboutUsLink;
    @SerializedName("gdprLinkNewUser")
    private String gdprLinkNewUser;
    @SerializedName("returnsPrivacyPolicy")
    private String returnsPrivacyPolicy;
    @SerializedName("oneTrustPrivacyPolicyUrl")
    private String oneTrustPrivacyPolicyUrl;
    @SerializedName("pageNotFoundTitle")
    private String pageNotFoundTitle;
    @SerializedName("pageNotFoundDetail")
    private String pageNotFoundDetail;
    /**
     * Boxed, so a missing count is null rather than 0.
     */
    @SerializedName("topCategory404Count")
    private Integer topCategory404Count;
    @SerializedName("topCategory404Id")
    private String topCategory404Id;
    @SerializedName("servicePageLayout")
    private String servicePageLayout;
    /**
     * Gson builds this from a JSON object with string values and keeps the key order. It is null
     * when the key is missing, and a repeated key makes Gson reject the whole answer.
     */
    @SerializedName("searchRedirect")
    private Map<String, String> searchRedirect;
    @SerializedName("newFeaturesList")
    private List<String> newFeaturesList;
    /**
     * A list of strings in JSON order; null when the key is missing and empty for [].
     */
    @SerializedName("donationProducts")
    private List<String> donationProducts;
    @SerializedName("nicotinePdp")
    private String nicotinePdp;
    @SerializedName("nicotineWarning")
    private String nicotineWarning;
    /**
     * Boxed, so absent, true and false stay three distinct states.
     */
    @SerializedName("isNonEcommerceEnabled")
    private Boolean isNonEcommerceEnabled;
    /**
     * Each nested options block is null when its key is absent, so callers must check it before
     * calling its getters.
     */
    @SerializedName("cartCountryConfigOptions")
    private CartCountryConfigOptions cartCountryConfigOptions;
    @SerializedName("countryConfigCheckoutOptions")
    private CountryConfigCheckoutOptions countryConfigCheckoutOptions;
    @SerializedName("countryConfigPaymentOptions")
    private CountryConfigPaymentOptions countryConfigPaymentOptions;
    @SerializedName("countryConfigPaymentMethodsLocalized")
    private CountryConfigPaymentMethodsLocalized countryConfigPaymentMethodsLocalized;
    @SerializedName("subscriptionOptions")
    private CountryConfigSubscriptionOptions subscriptionOptions;
    @SerializedName("checkoutLocalized")
    private CheckoutLocalized checkoutLocalized;
    @SerializedName("postOrderConfig")
    private PostOrderConfig postOrderConfig;
    @SerializedName("fbcMessages")
    private FbcMessagesConfig fbcMessages;
    @SerializedName("torvoRiaConfig")
    private TorvoRiaConfig torvoRiaConfig;
    @SerializedName("remoteLocalization")
    private RemoteLocalization remoteLocalization;
    @SerializedName("referralConfig")
    private ReferralConfig referralConfig;
    @SerializedName("flexflix")
    private Flexflix flexflix;
    @SerializedName("offerDelivery")
    private OfferDeliveryModel offerDelivery;
    @SerializedName("umsConfig")
    private UmsConfig umsConfig;
    @SerializedName("androidConfigData")
    private AndroidConfigData androidConfigData;

    public String getStoreId() {
        return storeId;
    }

    public String getCountrySelected() {
        return countrySelected;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public String getCountryNameAr() {
        return countryNameAr;
    }

    public String getPririmexCountryName() {
        return pririmexCountryName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getDefaultCity() {
        return defaultCity;
    }

    public String getDefaultArea() {
        return defaultArea;
    }

    public String getDefaultAreaCode() {
        return defaultAreaCode;
    }

    public String getDefaultLatitude() {
        return defaultLatitude;
    }

    public String getDefaultLongitude() {
        return defaultLongitude;
    }

    public String getNonFoodRegionName() {
        return nonFoodRegionName;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public String getCurrencyCodeLocalized() {
        return currencyCodeLocalized;
    }

    /**
     * Returns the stored list itself, so changing that list changes this configuration for every
     * holder of the object.
     */
    public List<String> getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyRate() {
        return currencyRate;
    }

    public Integer getCurrencyDecimal() {
        return currencyDecimal;
    }

    public String getVatPercentage() {
        return vatPercentage;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPhoneNumberLength() {
        return phoneNumberLength;
    }

    public String getLoyaltyCardLength() {
        return loyaltyCardLength;
    }

    public String getMinLoyaltyRedeem() {
        return minLoyaltyRedeem;
    }

    public String getShareMinPointsToTransfer() {
        return shareMinPointsToTransfer;
    }

    public String getSharePrivacyPolicyURL() {
        return sharePrivacyPolicyURL;
    }

    public String getDefaultPaymentMode() {
        return defaultPaymentMode;
    }

    public String getDeliveryDays() {
        return deliveryDays;
    }

    public String getOfferEndTimeDayLimit() {
        return offerEndTimeDayLimit;
    }

    public String getPromotionalExpression() {
        return promotionalExpression;
    }

    public Integer getSubstitutionRunningOutOfTimeIn() {
        return substitutionRunningOutOfTimeIn;
    }

    /**
     * Returns null when unset, and unboxing that null into a long throws.
     */
    public Long getExpressSelriTorTick() {
        return expressSelriTorTick;
    }

    public String getQuanoViaChargesDesc() {
        return quanoViaChargesDesc;
    }

    public String getCartDisclaimerMessage() {
        return cartDisclaimerMessage;
    }

    public String getTermsAndConditionLink() {
        return termsAndConditionLink;
    }

    public String getAboutUsLink() {
        return aboutUsLink;
    }

    public String getGdprLinkNewUser() {
        return gdprLinkNewUser;
    }

    public String getReturnsPrivacyPolicy() {
        return returnsPrivacyPolicy;
    }

    public String getOneTrustPrivacyPolicyUrl() {
        return oneTrustPrivacyPolicyUrl;
    }

    public String getPageNotFoundTitle() {
        return pageNotFoundTitle;
    }

    public String getPageNotFoundDetail() {
        return pageNotFoundDetail;
    }

    public Integer getTopCategory404Count() {
        return topCategory404Count;
    }

    /**
     * A text id, while the count above is a boxed Integer.
     */
    public String getTopCategory404Id() {
        return topCategory404Id;
    }

    public String getServicePageLayout() {
        return servicePageLayout;
    }

    /**
     * Returns the map itself rather than a copy; null when the configuration has no
     * searchRedirect.
     */
    public Map<String, String> getSearchRedirect() {
        return searchRedirect;
    }

    /**
     * Returns the stored list, or null when the key is missing.
     */
    public List<String> getNewFeaturesList() {
        return newFeaturesList;
    }

    public List<String> getDonationProducts() {
        return donationProducts;
    }

    public String getNicotinePdp() {
        return nicotinePdp;
    }

    public String getNicotineWarning() {
        return nicotineWarning;
    }

    /**
     * Three-valued: true, false, or null when unset, so if (isNonEcommerceEnabled()) throws when
     * the key is missing.
     */
    public Boolean isNonEcommerceEnabled() {
        return isNonEcommerceEnabled;
    }

    public CartCountryConfigOptions getCartCountryConfigOptions() {
        return cartCountryConfigOptions;
    }

    /**
     * Null when the configuration has no checkout options block, so chaining getTabby() onto it
     * can throw.
     */
    public CountryConfigCheckoutOptions getCountryConfigCheckoutOptions() {
        return countryConfigCheckoutOptions;
    }

    public CountryConfigPaymentOptions getCountryConfigPaymentOptions() {
        return countryConfigPaymentOptions;
    }

    public CountryConfigPaymentMethodsLocalized getCountryConfigPaymentMethodsLocalized() {
        return countryConfigPaymentMethodsLocalized;
    }

    public CountryConfigSubscriptionOptions getSubscriptionOptions() {
        return subscriptionOptions;
    }

    public CheckoutLocalized getCheckoutLocalized() {
        return checkoutLocalized;
    }

    public PostOrderConfig getPostOrderConfig() {
        return postOrderConfig;
    }

    public FbcMessagesConfig getFbcMessages() {
        return fbcMessages;
    }

    public TorvoRiaConfig getTorvoRiaConfig() {
        return torvoRiaConfig;
    }

    public RemoteLocalization getRemoteLocalization() {
        return remoteLocalization;
    }

    public ReferralConfig getReferralConfig() {
        return referralConfig;
    }

    public Flexflix getFlexflix() {
        return flexflix;
    }

    public OfferDeliveryModel getOfferDelivery() {
        return offerDelivery;
    }

    public UmsConfig getUmsConfig() {
        return umsConfig;
    }

    public AndroidConfigData getAndroidConfigData() {
        return androidConfigData;
    }
    /**
     * Null when the JSON lacks recommendationsKey, which the getter passes on as the
     * no-recommendations case.
     */
    @SerializedName("recommendationsKey")
    private String recommendationsKey;
    @SerializedName("serviceWarrantyId")
    private String serviceWarrantyId;
    /**
     * Text as given; nothing here checks that it is a well-formed link.
     */
    @SerializedName("extendedWarrantyLink")
    private String extendedWarrantyLink;

    /** The key of the recommendations service; without one the product page asks for no recommendations. */
    public String getRecommendationsKey() {
        return recommendationsKey;
    }

    /** The help-center article on extended warranties, as "section/article". */
    public String getServiceWarrantyId() {
        return serviceWarrantyId;
    }

    /** The web page on extended warranties, shown when the help center is off. */
    public String getExtendedWarrantyLink() {
        return extendedWarrantyLink;
    }

    /**
     * Null when the key is missing; an empty JSON array gives an empty list and so no buttons.
     */
    @SerializedName("quickLinkWidgets")
    private List<QuickLinkWidgetModel> quickLinkWidgets;

    /** The buttons of the quick links home-screen widget, in order. */
    public List<QuickLinkWidgetModel> getQuickLinkWidgets() {
        return quickLinkWidgets;
    }

    /**
     * Text as given, not checked as a link.
     */
    @SerializedName("findStoreLink")
    private String findStoreLink;

    /** The web page of the store finder. */
    public String getFindStoreLink() {
        return findStoreLink;
    }

    @SerializedName("showNonFoodStandardFee")
    private Boolean showNonFoodStandardFee;

    /** Whether the checkout shows the non-food shipment's standard fee even beside a food shipment; null when not configured. */
    public Boolean getShowNonFoodStandardFee() {
        return showNonFoodStandardFee;
    }
}
