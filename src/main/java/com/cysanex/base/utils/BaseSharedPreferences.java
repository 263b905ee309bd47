/*
 * Wraps one private SharedPreferences file in typed getters and setters. Each getter passes its
 * own default to the platform call, so the same entry can read as null, "" or a fixed value
 * depending on which alias is used. Every setter and clear method writes through apply; only flush
 * uses commit. Object values go through Gson in readJson and writeJson, where null removes the
 * entry and unreadable JSON reads back as null. The wider clear methods call the narrower ones in
 * a fixed order, and getOrCreateId makes random ids on first read.
 */
package com.cysanex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.cysanex.base.feature.loyalty.OfferListType;
import com.cysanex.base.model.data.DeliveryTypeCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalladex.persistence.data.address.Address;
import com.jalladex.persistence.data.address.AddressResponse;
import com.jalladex.persistence.data.product.model.ProductAmendableOrder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's stored settings and session: language, store and delivery area, the signed-in user,
 * tokens, cart ids, delivery choices and the flags of one-time hints. Everything lives in one
 * SharedPreferences file, so every instance over the same Context sees the same values. Several
 * getters and setters name one value (the screens came to call it by different names); they
 * read and write the same key.
 */
public class BaseSharedPreferences {

    /**
     * One file name for every instance. The platform returns one SharedPreferences object per name
     * within the process, so a write through any instance shows at once in all the others.
     */
    private static final String PREFERENCES_NAME = "base_shared_preferences";

    /**
     * Holds the application context when there is one, so an instance kept for a long time does
     * not hold an activity; applyLanguage works on the context it is passed, not on this one.
     */
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Turns object values such as addresses, orders and string lists to and from JSON text for
     * readJson and writeJson.
     */
    private final Gson gson = new Gson();

    /**
     * Each constant below is the name of an entry in the file. Two constants with the same text
     * share one entry, as KEY_USER_NAME does with KEY_EMAIL. Changing a constant's text leaves
     * values already stored under the old text unread on installed devices.
     */
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LANGUAGE_CHANGED = "languageChanged";
    private static final String KEY_PREFERRED_LANGUAGE = "preferredLanguage";
    private static final String KEY_STORE_ID = "storeId";
    private static final String KEY_AREA_CODE = "areaCode";
    private static final String KEY_AREA_ID = "areaId";
    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_REGION_ID = "regionId";
    private static final String KEY_CITY = "city";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_COUNTRY_OF_OPERATION = "countryOfOperation";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_LOCATION_SELECTED = "locationSelected";
    private static final String KEY_LOCATION_ID = "locationId";
    private static final String KEY_LOCATION_NAME = "locationName";
    private static final String KEY_LOCATION_PROMPT_SHOWN = "locationPromptShown";
    private static final String KEY_ADDRESS_SELECTED = "addressSelected";
    private static final String KEY_SELECTED_ADDRESS_ID = "selectedAddressId";
    private static final String KEY_SELECTED_ADDRESS_JSON = "selectedAddressJson";
    private static final String KEY_ADDRESS_JSON = "addressJson";
    private static final String KEY_SAVED_STREET = "savedStreet";
    private static final String KEY_SAVED_AREA = "savedArea";
    private static final String KEY_MAP_SELECTION_PENDING = "mapSelectionPending";
    private static final String KEY_ADDRESS_CHECK_PENDING = "addressCheckPending";
    private static final String KEY_ADDRESS_SCREEN_SHOWN = "addressScreenShown";
    private static final String KEY_ADDRESS_SCREEN_MODE = "addressScreenMode";
    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_SOCIAL_LOGGED_IN = "socialLoggedIn";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_USER_NAME = KEY_EMAIL; // the sign-in user name is the customer's e-mail
    private static final String KEY_SAVED_USERNAME = "savedUsername";
    private static final String KEY_ENCRYPTED_PASSWORD = "encryptedPassword";
    private static final String KEY_ENCRYPTION_IV = "encryptionIv";
    private static final String KEY_BIOMETRIC_USERNAME = "biometricUsername";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_FULL_NAME = "fullName";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_SECONDARY_PHONE_NUMBER = "secondaryPhoneNumber";
    private static final String KEY_PHONE_VERIFIED = "phoneVerified";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_NATIONALITY = "nationality";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_PRIVACY_POLICY_ACCEPTED = "privacyPolicyAccepted";
    private static final String KEY_PROFILE_VALIDATED = "profileValidated";
    private static final String KEY_FIRST_TIME_COMPLETED = "firstTimeCompleted";
    private static final String KEY_NEWLY_REGISTERED = "newlyRegistered";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_USER_SEGMENT = "userSegment";
    /**
     * clearSession removes the token, the refresh token and the user id. The guest token survives
     * it and is removed only by clearUserSession.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    private static final String KEY_GUEST_TOKEN = "guestToken";
    private static final String KEY_REFRESH_URL = "refreshUrl";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_LOGIN_METHOD = "loginMethod";
    private static final String KEY_SOCIAL_LOGIN_PROVIDER = "socialLoginProvider";
    private static final String KEY_LOGIN_SOURCE = "loginSource";
    private static final String KEY_LOYALTY_CARD_NUMBER = "loyaltyCardNumber";
    private static final String KEY_LOYALTY_BARCODE = "loyaltyBarcode";
    private static final String KEY_LOYALTY_MEMBER_ID = "loyaltyMemberId";
    private static final String KEY_REWARD_CAL_ID = "rewardCalId";
    private static final String KEY_LOYALTY_TYPE = "loyaltyType";
    private static final String KEY_ENTERTAINER_KEY = "entertainerKey";
    private static final String KEY_SHARE_OPT_IN = "shareOptIn";
    /**
     * A single cart entry: the signed-in and guest cart getters and setters further down all read
     * and write it.
     */
    private static final String KEY_CART_ID = "cartId";
    private static final String KEY_CART_USER_ID = "cartUserId";
    private static final String KEY_CART_SESSION_ID = "cartSessionId";
    private static final String KEY_DELIVERY_CODE = "deliveryCode";
    private static final String KEY_CART_COUNT = "cartCount";
    private static final String KEY_CART_FLAG_ENABLED = "cartFlagEnabled";
    private static final String KEY_CART_ENABLED = "cartEnabled";
    private static final String KEY_IN_CART_FLOW = "inCartFlow";
    private static final String KEY_MIGRATION_REQUIRED = "migrationRequired";
    private static final String KEY_APPLIED_PROMO_CODE = "appliedPromoCode";
    private static final String KEY_PROMO_CODE_FROM_REFERRAL = "promoCodeFromReferral";
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_SELECTED_CURRENCY = "selectedCurrency";
    private static final String KEY_SERVICE_TYPE = "serviceType";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_DELIVERY_MODE = "deliveryMode";
    private static final String KEY_DELIVERY_PROMISE = "deliveryPromise";
    private static final String KEY_STANDARD_DELIVERY_PROMISE = "standardDeliveryPromise";
    private static final String KEY_EXPRESS_DESCRIPTION = "expressDescription";
    private static final String KEY_EXPRESS_UNAVAILABLE = "expressUnavailable";
    private static final String KEY_DELIVERY_AREA = "deliveryArea";
    private static final String KEY_DELIVERY_TIME_LABEL = "deliveryTimeLabel";
    private static final String KEY_DELIVERY_FOOTER = "deliveryFooter";
    private static final String KEY_AVAILABLE_SERVICES = "availableServices";
    private static final String KEY_DELIVERY_PENDING = "deliveryPending";
    private static final String KEY_STORE_TYPE = "storeType";
    private static final String KEY_TAB_ID = "tabId";
    private static final String KEY_TAB_VERSION = "tabVersion";
    private static final String KEY_SAVED_TAB_INDEX = "savedTabIndex";
    private static final String KEY_SELECTED_TOP_NAVIGATION_TYPE = "selectedTopNavigationType";
    private static final String KEY_SELECTED_TOP_NAVIGATION_ID = "selectedTopNavigationId";
    private static final String KEY_TOP_NAVIGATION_EMPTY = "topNavigationEmpty";
    private static final String KEY_LAST_SELECTED_TAB = "lastSelectedTab";
    private static final String KEY_SCHEDULED_TAB_SLOT = "scheduledTabSlot";
    private static final String KEY_SCHEDULED_TAB_DATE = "scheduledTabDate";
    private static final String KEY_PENDING_PAGE_REQUEST = "pendingPageRequest";
    private static final String KEY_PENDING_TAB_REQUEST = "pendingTabRequest";
    private static final String KEY_PENDING_HOME_ACTION = "pendingHomeAction";
    private static final String KEY_PENDING_HOME_REDIRECT = "pendingHomeRedirect";
    private static final String KEY_LAST_PAGE_STRUCTURE_FETCH_TIME = "lastPageStructureFetchTime";
    private static final String KEY_AUTO_REFRESH_ENABLED = "autoRefreshEnabled";
    private static final String KEY_NEW_JOURNEY = "newJourney";
    private static final String KEY_TRACKING_INFO = "trackingInfo";
    private static final String KEY_SOURCE_FLAG = "sourceFlag";
    private static final String KEY_SEARCH_TYPE = "searchType";
    private static final String KEY_POS_INFO = "posInfo";
    private static final String KEY_ETAG = "etag";
    private static final String KEY_MARKET = "market";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_UNIQUE_DEVICE_ID = "uniqueDeviceId";
    private static final String KEY_VISITOR_ID = "visitorId";
    private static final String KEY_TORVO_RIA_SESSION_ID = "torvoRiaSessionId";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_SESSION_TOKEN = "sessionToken";
    private static final String KEY_SESSION_KEY = "sessionKey";
    private static final String KEY_CONFIG_JSON = "configJson";
    private static final String KEY_CONFIG_FETCHED = "configFetched";
    private static final String KEY_GROWTH_BOOK_ENABLED = "growthBookEnabled";
    private static final String KEY_TIME_STAMP = "timeStamp";
    private static final String KEY_COUNTRY_SELECTED = "countrySelected";
    private static final String KEY_DEFAULT_FOOD_POS = "defaultFoodPOS";
    private static final String KEY_ENV_FLAVOUR_CONFIG = "envFlavourConfig";
    private static final String KEY_SCNG_STORE_KEY = "scngStoreKey";
    private static final String KEY_UNIQUE_ID_FOR_FEATURE_TOGGLE = "uniqueIdForFeatureToggle";
    private static final String KEY_ZENRE_RIO_LAST_SHOWN_TIME = "zenreRioLastShownTime";
    private static final String KEY_TOBACCO_VALIDATED = "tobaccoValidated";
    private static final String KEY_MOBILE_FENDE_MEX_ENABLED = "mobileFendeMexEnabled";
    private static final String KEY_LORLE_TIX_ENABLED = "lorleTixEnabled";
    private static final String KEY_WALLET_EXIST = "walletExist";
    private static final String KEY_WALLET_CREATED = "walletCreated";
    private static final String KEY_MFTG_INSTRUCTIONS_READ = "mftgInstructionsRead";
    private static final String KEY_SESSION_ACTIVE = "sessionActive";
    private static final String KEY_ADD_CARD_OPTION_SHOWN = "addCardOptionShown";
    private static final String KEY_PENDING_CODE = "pendingCode";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SCAN_PREFERENCE = "scanPreference";
    private static final String KEY_SHOW_LOADING = "showLoading";
    private static final String KEY_CACHE_ENABLED = "cacheEnabled";
    private static final String KEY_ACTIVE_ORDER_SERVICE_ENABLED = "activeOrderServiceEnabled";
    private static final String KEY_ECOMMERCE_PROMOTION = "ecommercePromotion";
    private static final String KEY_HEART_COACH_SHOWN = "heartCoachShown";
    private static final String KEY_CART_TUTORIAL_SHOWN = "cartTutorialShown";
    private static final String KEY_MULTI_COACH_MARK_SHOWN_COUNT = "multiCoachMarkShownCount";
    private static final String KEY_COACH_MARK_SHOWN = "coachMarkShown";
    private static final String KEY_COACH_MARK_COUNT = "coachMarkCount";
    private static final String KEY_LAST_COACH_MARK_DATE = "lastCoachMarkDate";
    private static final String KEY_BAGS_TOOLTIP_SHOWN_COUNT = "bagsTooltipShownCount";
    private static final String KEY_BAGS_TOOLTIP_LAST_SHOWN_DATE = "bagsTooltipLastShownDate";
    private static final String KEY_BAGS_TOOLTIP_DISMISSED = "bagsTooltipDismissed";
    private static final String KEY_WISHLIST_COUNT = "wishlistCount";
    private static final String KEY_AMEND_FAILED_ORDER_IDS = "amendFailedOrderIds";
    private static final String KEY_AMEND_ORDER_DETAILS = "amendOrderDetails";
    private static final String KEY_LAST_RATED_APP_VERSION = "lastRatedAppVersion";
    private static final String KEY_TIP_EVENT_LABEL = "tipEventLabel";
    private static final String KEY_DONE_MESSAGE = "doneMessage";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_ZONES = "zones";
    private static final String KEY_MAIN_ZONE = "mainZone";
    private static final String KEY_FLEET = "fleet";
    private static final String KEY_AFTER_LOGIN_ACTION = "afterLoginAction";
    private static final String KEY_COUNTRY_PREFERENCES = "countryPreferences";
    private static final String KEY_DEFAULT_OFFER_VIEW = "defaultOfferView";
    private static final String KEY_ADDRESS_CONFIRMED = "addressConfirmed";
    private static final String KEY_NOTIFICATION_COUNT = "notificationCount";
    private static final String KEY_NON_FOOD_V2_COACH_MARK_SHOWN_COUNT = "nonFoodV2CoachMarkShownCount";
    private static final String KEY_USER_ADS_ID = "userAdsId";
    private static final String KEY_CATEGORIES_COACH_MARK_SHOWN = "categoriesCoachMarkShown";
    private static final String KEY_PROFILE_ID = "profileId";
    private static final String KEY_SPLASH_VIDEO_PATH = "splashVideoPath";
    private static final String KEY_REFERRAL_INTRO_SHOWN = "referralIntroShown";
    private static final String KEY_REFERRAL_MAX_DISCOUNT = "referralMaxDiscount";
    private static final String KEY_REFERRAL_DISCOUNT_PERCENTAGE = "referralDiscountPercentage";
    private static final String KEY_CURRENT_USER_REFERRAL_CODE = "currentUserReferralCode";
    private static final String KEY_ONBOARDING_COMPLETED = "onboardingCompleted";
    private static final String KEY_DELIVERY_AREA_JSON = "deliveryAreaJson";
    private static final String KEY_CITIES_JSON = "citiesJson";
    private static final String KEY_QATAR_ADDRESS_JSON = "qatarAddressJson";
    private static final String KEY_CITY_AREA_QATAR_JSON = "cityAreaQatarJson";
    private static final String KEY_RECENT_PAYMENT_MODE = "recentPaymentMode";
    private static final String KEY_JFU_TITLE_PREFIX = "jfuTitlePrefix";
    private static final String KEY_CARR_FOUR_EXPRESS_TITLE = "carrFourExpressTitle";
    private static final String KEY_HOME_DELIVERY_TITLE = "homeDeliveryTitle";
    private static final String KEY_USER_SHARE_POINTS = "userSharePoints";
    private static final String KEY_IMAGE_QUERY_PARAMS = "imageQueryParams";
    private static final String KEY_SHARING_ALLOWED = "sharingAllowed";
    private static final String KEY_SOCKET_ID = "socketId";
    private static final String KEY_ACTIVE_ORDER_ID = "activeOrderId";
    private static final String KEY_IN_STORE_MODE = "inStoreMode";
    private static final String KEY_HASH_WITH_USER_ID = "hashWithUserId";

    /**
     * These entries hold JSON text from writeJson, with two exceptions: the delivery category
     * holds an enum constant's name, and the notified products entry is a string set.
     */
    private static final String KEY_DELIVERY_TYPE_CATEGORY = "deliveryTypeCategory";
    private static final String KEY_CACHED_ADDRESS_RESPONSE = "cachedAddressResponse";
    private static final String KEY_AMENDABLE_ORDER = "amendableOrder";
    private static final String KEY_AMENDED_ORDER_IDS = "amendedOrderIds";
    private static final String KEY_UNSUPPORTED_STREET_KEYWORDS = "unsupportedStreetKeywords";
    private static final String KEY_NOTIFIED_PRODUCTS = "notifiedProducts";

    public BaseSharedPreferences(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Every instance opens the same file, so two instances made from different contexts share
        // their values.
        this.prefs = getPreferences(this.context, PREFERENCES_NAME);
    }

    /**
     * The private preferences file of the given name.
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app. Asking again for the same name in the same
        // process returns the same object.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // --- Plain values by key ---

    public boolean getBoolean(String key) {
        // Gives false for a key that was never written.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory value at once and writes the file in the background. A read
        // straight after it returns the new value even before the write reaches the disk.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public String getString(String key, String defaultValue) {
        // Gives defaultValue when the key is missing. If the key holds a value of another type,
        // the platform throws ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    /**
     * Writes every pending change to disk before returning.
     */
    public void flush() {
        // commit returns only after the write ends, so the calling thread waits. Every other write
        // in the class uses apply and returns at once.
        prefs.edit().commit();
    }

    // --- Values derived from others ---

    public boolean isGuestUser() {
        // All three guest checks only invert the signed-in flag. After clearSession or
        // setLoggedIn(false) they return true, whatever tokens are still stored.
        return !isLoggedIn();
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    public boolean isGuestSession() {
        return !isLoggedIn();
    }

    public boolean isEn() {
        // equalsIgnoreCase makes "EN" and "en" both count as English. A fresh install counts as
        // English because the language getter defaults to "en".
        return "en".equalsIgnoreCase(getCurrentLanguage());
    }

    public boolean isStoreSelected() {
        // Same test as hasStoreSelected and isStoreIdSaved: a store id that is not empty.
        return hasStoreSelected();
    }

    /**
     * A Scan and Go setting (continuous scan, sound) the user switched; defaultValue until then.
     */
    public boolean getSCNGSettingsBooleanPreference(String key, boolean defaultValue) {
        // The key gets a fixed prefix, so a setting named "sound" is stored as
        // "scng_setting_sound". clearFendeMexSession does not remove these entries.
        return prefs.getBoolean("scng_setting_" + key, defaultValue);
    }

    public boolean isStoreIdSaved() {
        // The store id getter defaults to "", so both a missing entry and an empty stored id give
        // false.
        return !TextUtils.isEmpty(tryToGetStoreID());
    }

    public boolean hasStoreSelected() {
        return !TextUtils.isEmpty(tryToGetStoreID());
    }

    public boolean isClubCardLinked() {
        // Reads the getter whose default is null. TextUtils.isEmpty treats null and "" alike, so a
        // missing or empty card number both give false.
        return !TextUtils.isEmpty(getLoyaltyCardNumber());
    }

    /**
     * The part of a cache key that depends on where the user shops: store and delivery area.
     */
    public String cacheKeySegment() {
        // Joins store and area code between underscores. Store "123" with area "A1" gives
        // "_123_A1_". With neither stored the result is "___", because both getters default to "".
        return "_" + tryToGetStoreID() + "_" + nullToEmpty(getAreaCode()) + "_";
    }

    public String getCacheKeySegment() {
        return cacheKeySegment();
    }

    /**
     * The last part of a cache key: the language.
     */
    public String cacheKeySuffix() {
        // Put after the segment, so a key such as "_123_A1_" plus "en" changes whenever the store,
        // the area or the language changes.
        return getCurrentLanguage();
    }

    public String getAppVersionName() {
        try {
            // Flag 0 asks for no extra package details; only versionName is read, and it can
            // itself be null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text when the package lookup fails.
            return "";
        }
    }

    public void setDeviceId(long value) {
        // The long is stored as text, so 42 becomes "42". It shares the entry that the String
        // overload writes and getDeviceId reads.
        prefs.edit().putString(KEY_DEVICE_ID, String.valueOf(value)).apply();
    }

    /**
     * Puts the stored language into the context's resources (and the default locale); with
     * recreate, an activity is recreated to show it.
     */
    public void applyLanguage(Context context, boolean recreate) {
        // The stored code becomes the locale as it stands, for example "ar", with no country part.
        Locale locale = new Locale(getCurrentLanguage());
        // Also changes the default locale of the whole process, which any formatting done without
        // an explicit locale then uses.
        Locale.setDefault(locale);
        // Works on a copy of the current configuration, so only the locale and the layout
        // direction change.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The layout direction follows the locale, for example right-to-left for "ar".
        configuration.setLayoutDirection(locale);
        // Changes these resources in place. Views that are already inflated keep their old text
        // until they are inflated again.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        // Only an Activity can be recreated. An application context, or recreate set to false,
        // just gets the new configuration.
        if (recreate && context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    // --- Delivery type (standard or now) ---

    /**
     * STANDARD until a journey is chosen.
     */
    public DeliveryTypeCategory getDeliveryTypeCategory() {
        // The entry holds an enum constant's name, as written by setDeliveryTypeCategory.
        String name = prefs.getString(KEY_DELIVERY_TYPE_CATEGORY, null);
        if (name != null) {
            // Matches by constant name: a stored "NOW" gives NOW. A name the enum no longer has
            // matches nothing and falls through to the default.
            for (DeliveryTypeCategory category : DeliveryTypeCategory.values()) {
                if (category.name().equals(name)) {
                    return category;
                }
            }
        }
        // A missing entry, a removed one and an unknown name all give STANDARD.
        return DeliveryTypeCategory.STANDARD;
    }

    public void setDeliveryTypeCategory(DeliveryTypeCategory category) {
        // A null category makes putString remove the entry, so the next read returns STANDARD.
        prefs.edit().putString(KEY_DELIVERY_TYPE_CATEGORY, category != null ? category.name() : null).apply();
    }

    /**
     * This alias and those below it all go through getDeliveryTypeCategory or
     * setDeliveryTypeCategory, so they share its STANDARD default.
     */
    public void saveDeliveryTypeCategory(DeliveryTypeCategory category) {
        setDeliveryTypeCategory(category);
    }

    public DeliveryTypeCategory loadDeliveryTypeCategory() {
        return getDeliveryTypeCategory();
    }

    public DeliveryTypeCategory getDeliveryType() {
        return getDeliveryTypeCategory();
    }

    public void setDeliveryType(DeliveryTypeCategory category) {
        setDeliveryTypeCategory(category);
    }

    public DeliveryTypeCategory getSelectedDeliveryTypeCategory() {
        return getDeliveryTypeCategory();
    }

    public DeliveryTypeCategory getSelectedJourney() {
        return getDeliveryTypeCategory();
    }

    public DeliveryTypeCategory getJourneyType() {
        return getDeliveryTypeCategory();
    }

    /**
     * The journey's name: "STANDARD" or "NOW".
     */
    public String getSelectedJourneyType() {
        // The enum name, not the service value: a stored NOW gives "NOW" here.
        return getDeliveryTypeCategory().name();
    }

    /**
     * The journey as the services name it: "SLOTTED" or "EXPRESS".
     */
    public String getShoppingMode() {
        // Uses the enum's getValue, not its name, so the same stored category reads differently
        // here than in getSelectedJourneyType.
        return getDeliveryTypeCategory().getValue();
    }

    public boolean isNowMode() {
        // Only an exact NOW gives true; a missing or unknown entry reads as STANDARD and gives
        // false.
        return getDeliveryTypeCategory() == DeliveryTypeCategory.NOW;
    }

    // --- Location ---

    /**
     * The point the user shops for, as given (latitude and longitude as text).
     */
    public void saveLocation(String latitude, String longitude) {
        // One edit, so the three entries change together. The combined entry follows the pair:
        // "25.2" and "55.3" give "25.2,55.3".
        prefs.edit()
                .putString(KEY_LATITUDE, latitude)
                .putString(KEY_LONGITUDE, longitude)
                .putString(KEY_LOCATION, locationOf(latitude, longitude))
                .apply();
    }

    /**
     * As saveLocation, and marks the location as chosen by the user.
     */
    public void saveSelectedLocation(String latitude, String longitude) {
        saveLocation(latitude, longitude);
        // A second edit after saveLocation's, so a change listener is told of the location entries
        // before the flag.
        prefs.edit().putBoolean(KEY_LOCATION_SELECTED, true).apply();
    }

    private static String locationOf(String latitude, String longitude) {
        // If either part is null or empty the result is null, which makes putString remove the
        // combined entry rather than store half a point.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return null;
        }
        return latitude + "," + longitude;
    }

    public List<String> getUnsupportedStreetKeywords() {
        // Reads a JSON array of strings as written by setUnsupportedStreetKeywords. The result is
        // null when the entry is missing or does not parse.
        return readJson(KEY_UNSUPPORTED_STREET_KEYWORDS, new TypeToken<List<String>>() { }.getType());
    }

    public void setUnsupportedStreetKeywords(List<String> keywords) {
        // A null list removes the entry; an empty list is stored as "[]" and reads back empty.
        writeJson(KEY_UNSUPPORTED_STREET_KEYWORDS, keywords);
    }

    // --- Addresses ---

    public void saveAddressResponse(AddressResponse response) {
        // A null response removes the cached entry, the same as clearCachedAddressList.
        writeJson(KEY_CACHED_ADDRESS_RESPONSE, response);
    }

    public AddressResponse getCachedAddressResponse() {
        // Null when nothing is cached or when the stored JSON no longer parses as an
        // AddressResponse.
        return readJson(KEY_CACHED_ADDRESS_RESPONSE, AddressResponse.class);
    }

    public AddressResponse getAddressResponse() {
        return getCachedAddressResponse();
    }

    public void clearCachedAddressList() {
        // Removes only the cached list; the selected address and its flag stay.
        prefs.edit().remove(KEY_CACHED_ADDRESS_RESPONSE).apply();
    }

    public void saveSelectedAddress(Address address) {
        // Writes the JSON first and then the flag, in two edits. A null address removes the JSON
        // and sets the flag to false.
        writeJson(KEY_SELECTED_ADDRESS_JSON, address);
        prefs.edit().putBoolean(KEY_ADDRESS_SELECTED, address != null).apply();
    }

    public Address getSelectedAddress() {
        // Null when no address is stored or its JSON does not parse. The flag read by
        // isAddressSelected can still be true, because setAddressSelected writes it on its own.
        return readJson(KEY_SELECTED_ADDRESS_JSON, Address.class);
    }

    public Address getSavedAddress() {
        return getSelectedAddress();
    }

    public void clearSelectedAddress() {
        // Removes the JSON and the id together and resets the flag. Unlike clearAddress, the
        // location, the area code and the cached list stay.
        prefs.edit()
                .remove(KEY_SELECTED_ADDRESS_JSON)
                .remove(KEY_SELECTED_ADDRESS_ID)
                .putBoolean(KEY_ADDRESS_SELECTED, false)
                .apply();
    }

    // --- Orders being amended ---

    public void saveAmendableOrder(ProductAmendableOrder order) {
        // A null order removes the entry.
        writeJson(KEY_AMENDABLE_ORDER, order);
    }

    public void setAmendableOrder(ProductAmendableOrder order) {
        saveAmendableOrder(order);
    }

    public ProductAmendableOrder getLastAmendableOrder() {
        // Null when no order is stored or its JSON does not parse.
        return readJson(KEY_AMENDABLE_ORDER, ProductAmendableOrder.class);
    }

    public ArrayList<String> getAmendedOrderIds() {
        // Reads a JSON array of strings; null when the entry is missing or does not parse.
        return readJson(KEY_AMENDED_ORDER_IDS, new TypeToken<ArrayList<String>>() { }.getType());
    }

    /**
     * The ids stored as a JSON array by setAmendFailedOrderIds; null when none are stored.
     */
    public ArrayList<String> getAmendFailedOrderIds() {
        return readJson(KEY_AMEND_FAILED_ORDER_IDS, new TypeToken<ArrayList<String>>() { }.getType());
    }

    // --- Delivery slots ---

    public void saveAvailableServices(String availableServices) {
        // Stores the text as given; no other method in the class parses it.
        prefs.edit().putString(KEY_AVAILABLE_SERVICES, availableServices).apply();
    }

    public void clearSlotInfo() {
        // Removes the slot label, the footer and the three delivery promise texts in one edit. The
        // available services, the delivery area and the selected mode stay.
        prefs.edit()
                .remove(KEY_DELIVERY_TIME_LABEL)
                .remove(KEY_DELIVERY_FOOTER)
                .remove(KEY_EXPRESS_DESCRIPTION)
                .remove(KEY_STANDARD_DELIVERY_PROMISE)
                .remove(KEY_DELIVERY_PROMISE)
                .apply();
    }

    public void clearSlots() {
        clearSlotInfo();
    }

    // --- Products and hints ---

    public void addNotifiedProduct(String productId) {
        // The platform's returned set must not be changed, so it is copied first. Adding an id
        // that is already there leaves the set as it was.
        Set<String> products = new HashSet<>(prefs.getStringSet(KEY_NOTIFIED_PRODUCTS, new HashSet<>()));
        products.add(productId);
        // A fresh set object is stored, so the platform sees the change and writes it.
        prefs.edit().putStringSet(KEY_NOTIFIED_PRODUCTS, products).apply();
    }

    public boolean isNotifyMeSubscribed(String productId) {
        // Only reads the stored set, so no copy is needed. A missing entry gives an empty set and
        // false.
        return prefs.getStringSet(KEY_NOTIFIED_PRODUCTS, new HashSet<>()).contains(productId);
    }

    public void saveOfferListType(OfferListType type) {
        // Stores the type's view value. A null type removes the entry, so getDefaultOfferView
        // gives "" again.
        prefs.edit().putString(KEY_DEFAULT_OFFER_VIEW, type != null ? type.getViewType() : null).apply();
    }

    /**
     * Adds the given number of showings to the count of the multi coach mark.
     */
    public void markMultiCoachMarkShown(int times) {
        // Reads the count and adds to it: a stored 2 with times 1 gives 3. A negative times lowers
        // the count.
        prefs.edit().putInt(KEY_MULTI_COACH_MARK_SHOWN_COUNT, getMultiCoachMarkShownCount() + times).apply();
    }

    public void markCoachMarkShown() {
        // Writes the cart tutorial flag, which isCartTutorialShown reads, not the entry
        // isCoachMarkShown reads.
        prefs.edit().putBoolean(KEY_CART_TUTORIAL_SHOWN, true).apply();
    }

    /**
     * True while the non-food coach mark has been shown fewer times than repeatCount.
     */
    public boolean canShowNonFoodV2CoachMark(int repeatCount) {
        // With repeatCount 3 it allows a showing while the count is 0, 1 or 2. A repeatCount of 0
        // or less never allows one.
        return prefs.getInt(KEY_NON_FOOD_V2_COACH_MARK_SHOWN_COUNT, 0) < repeatCount;
    }

    public void markNonFoodV2CoachMarkShown() {
        // Adds one to the stored count, starting from 0 when there is none.
        prefs.edit().putInt(KEY_NON_FOOD_V2_COACH_MARK_SHOWN_COUNT,
                prefs.getInt(KEY_NON_FOOD_V2_COACH_MARK_SHOWN_COUNT, 0) + 1).apply();
    }

    /** Whether Scan & Go's onboarding has offered to add a payment method (the add-card option sheet) once. */
    public boolean isAddCardOptionShown() {
        return prefs.getBoolean(KEY_ADD_CARD_OPTION_SHOWN, false);
    }

    public void markAddCardOptionShown() {
        // Only sets the flag to true; no method in the class sets it back to false.
        prefs.edit().putBoolean(KEY_ADD_CARD_OPTION_SHOWN, true).apply();
    }

    // --- Clearing ---

    /**
     * Signs the user out: tokens and the signed-in flag go.
     */
    public void clearSession() {
        // One edit. The guest token, profile, cart and address stay, and the guest checks turn
        // true.
        prefs.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_USER_ID)
                .putBoolean(KEY_LOGGED_IN, false)
                .apply();
    }

    /**
     * Drops the ids of the current browsing session (session ids and the guest token); the user
     * stays signed in.
     */
    public void clearUserSession() {
        // Removing the recommendations session id means getTorvoRiaSessionId makes a new one on
        // its next call. The tokens and the user id stay.
        prefs.edit()
                .remove(KEY_SESSION_ID)
                .remove(KEY_SESSION_TOKEN)
                .remove(KEY_SESSION_KEY)
                .remove(KEY_TORVO_RIA_SESSION_ID)
                .remove(KEY_GUEST_TOKEN)
                .apply();
    }

    public void clearAuth0Data() {
        // Only the two tokens go; the user id and the signed-in flag stay as they were.
        prefs.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .apply();
    }

    public void clearLoginData() {
        // Removes the tokens and the record of how the user signed in, and sets the social flag to
        // false. The signed-in flag itself is left as it is.
        prefs.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_LOGIN_TYPE)
                .remove(KEY_LOGIN_METHOD)
                .remove(KEY_SOCIAL_LOGIN_PROVIDER)
                .putBoolean(KEY_SOCIAL_LOGGED_IN, false)
                .apply();
    }

    public void clearUserProfile() {
        // KEY_USER_NAME is KEY_EMAIL, so one entry is named twice, which has the same effect as
        // removing it once. The secondary phone, the saved credentials and the loyalty data are
        // left.
        prefs.edit()
                .remove(KEY_USER_ID)
                .remove(KEY_EMAIL)
                .remove(KEY_USER_NAME)
                .remove(KEY_FIRST_NAME)
                .remove(KEY_LAST_NAME)
                .remove(KEY_FULL_NAME)
                .remove(KEY_TITLE)
                .remove(KEY_PHONE_NUMBER)
                .remove(KEY_PHONE_VERIFIED)
                .remove(KEY_BIRTHDAY)
                .remove(KEY_NATIONALITY)
                .remove(KEY_GENDER)
                .remove(KEY_PREFERRED_LANGUAGE)
                .apply();
    }

    /**
     * Signs the user out and forgets the profile and loyalty data.
     */
    public void clearUserData() {
        // Three separate edits in this order, so a change listener sees the signed-in flag turn
        // false before the profile and loyalty entries are removed.
        clearSession();
        clearUserProfile();
        clearLoyaltyInfo();
    }

    public void clearSavedCredentials() {
        // Removes the saved user name, the encrypted password and its IV together; the biometric
        // user name stays.
        prefs.edit()
                .remove(KEY_SAVED_USERNAME)
                .remove(KEY_ENCRYPTED_PASSWORD)
                .remove(KEY_ENCRYPTION_IV)
                .apply();
    }

    public void clearCart() {
        // Sets the count to 0 rather than removing it. The voucher code stored under
        // "appliedVoucherCode" is not among the removed entries.
        prefs.edit()
                .remove(KEY_CART_ID)
                .remove(KEY_APPLIED_PROMO_CODE)
                .putInt(KEY_CART_COUNT, 0)
                .apply();
    }

    public void resetCartState() {
        // Both cart aliases do exactly what clearCart does.
        clearCart();
    }

    public void clearSavedCart() {
        clearCart();
    }

    public void clearAddress() {
        // Removes the address and location entries and sets both selection flags to false in one
        // edit. The saved street and area texts stay.
        prefs.edit()
                .remove(KEY_SELECTED_ADDRESS_JSON)
                .remove(KEY_SELECTED_ADDRESS_ID)
                .remove(KEY_ADDRESS_JSON)
                .remove(KEY_CACHED_ADDRESS_RESPONSE)
                .remove(KEY_LATITUDE)
                .remove(KEY_LONGITUDE)
                .remove(KEY_LOCATION)
                .remove(KEY_AREA_CODE)
                .putBoolean(KEY_ADDRESS_SELECTED, false)
                .putBoolean(KEY_LOCATION_SELECTED, false)
                .apply();
    }

    public void clearPaymentInfo() {
        // Afterwards isWalletExist and isWalletEnabled read false until set again.
        prefs.edit()
                .remove(KEY_WALLET_EXIST)
                .remove(KEY_WALLET_CREATED)
                .remove(KEY_LORLE_TIX_ENABLED)
                .apply();
    }

    public void clearLoyaltyInfo() {
        // With the card number, member id and reward calendar id gone, getLoyaltyMemberId and
        // getRewardCalId fall back to getCardNumber, which then gives "".
        prefs.edit()
                .remove(KEY_LOYALTY_CARD_NUMBER)
                .remove(KEY_LOYALTY_MEMBER_ID)
                .remove(KEY_LOYALTY_TYPE)
                .remove(KEY_LOYALTY_BARCODE)
                .remove(KEY_REWARD_CAL_ID)
                .remove(KEY_ENTERTAINER_KEY)
                .remove(KEY_SHARE_OPT_IN)
                .apply();
    }

    public void clearOrderInfo() {
        // Removes the stored order and the three id and detail entries that go with it in one
        // edit.
        prefs.edit()
                .remove(KEY_AMENDABLE_ORDER)
                .remove(KEY_AMENDED_ORDER_IDS)
                .remove(KEY_AMEND_FAILED_ORDER_IDS)
                .remove(KEY_AMEND_ORDER_DETAILS)
                .apply();
    }

    public void clearSearchHistory() {
        // Removes the search type and the tab id; the tab version stays.
        prefs.edit()
                .remove(KEY_SEARCH_TYPE)
                .remove(KEY_TAB_ID)
                .apply();
    }

    /**
     * Forgets the in-store (scan and go) state: the chosen position. The card is the member's own and stays.
     */
    public void clearCache() {
        prefs.edit()
                .remove(KEY_POSITION)
                .apply();
    }

    /**
     * Forgets what belongs to the country left behind: delivery area, address, cart and delivery
     * slots. The store stays: the switch has already stored the new country's.
     */
    public void resetCountryData() {
        // Removes the area, city and region ids in one edit; the area code goes with clearAddress
        // just after.
        prefs.edit()
                .remove(KEY_CITY)
                .remove(KEY_AREA_ID)
                .remove(KEY_CITY_ID)
                .remove(KEY_REGION_ID)
                .apply();
        // Each of these three calls is its own edit, so listeners see the address, the cart and
        // the slots cleared in that order.
        clearAddress();
        clearCart();
        clearSlotInfo();
    }

    /**
     * Ends the Scan and Go visit: the store key, the session and the chosen position go (the member's card stays).
     */
    public void clearFendeMexSession() {
        // Also removes the position, as clearCache does. The Scan and Go settings under the
        // "scng_setting_" prefix stay.
        prefs.edit()
                .remove(KEY_SCNG_STORE_KEY)
                .remove(KEY_SESSION_ACTIVE)
                .remove(KEY_POSITION)
                .apply();
    }

    public void clearCardNumber() {
        // Removes only the card number; member id and barcode stay.
        prefs.edit().remove(KEY_LOYALTY_CARD_NUMBER).apply();
    }

    // --- JSON values ---

    private <T> T readJson(String key, java.lang.reflect.Type type) {
        // Only text entries can be read this way; all JSON is stored as text.
        String json = prefs.getString(key, null);
        // A missing entry, or one removed by writeJson(null).
        if (json == null) {
            return null;
        }
        try {
            // The Type carries generic arguments, for example a TypeToken for ArrayList<String>,
            // so lists come back with the element type asked for. Stored text "null" gives null.
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void writeJson(String key, Object value) {
        // Null removes the entry rather than storing the text "null".
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private static String nullToEmpty(String value) {
        // Keeps the text "null" out of cache keys.
        return value == null ? "" : value;
    }

    // --- Stored values ---

    public String getCurrentLanguage() {
        // The five language getters read one entry with the default "en", so before any language
        // is set the app counts as English.
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public String getLanguageCode() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public String getSelectedLanguage() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public String getContentLanguage() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    /**
     * The four language setters write the same entry. A null removes it, and the getters then fall
     * back to "en".
     */
    public void setAppLanguage(String value) {
        prefs.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public void setLanguageCode(String value) {
        prefs.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public void setCurrentLanguage(String value) {
        prefs.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public void setLanguage(String value) {
        prefs.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public void setLanguageChanged(boolean value) {
        // Stores the flag only; setting a language does not set it.
        prefs.edit().putBoolean(KEY_LANGUAGE_CHANGED, value).apply();
    }

    public String getPreferredLanguage() {
        // A separate entry from the app language. clearUserProfile removes it, while the app
        // language stays.
        return prefs.getString(KEY_PREFERRED_LANGUAGE, null);
    }

    public void setPreferredLanguage(String value) {
        prefs.edit().putString(KEY_PREFERRED_LANGUAGE, value).apply();
    }

    public String tryToGetStoreID() {
        // Every store id getter uses the default "", so no store reads as empty text, never null.
        // isStoreIdSaved and cacheKeySegment depend on that.
        return prefs.getString(KEY_STORE_ID, "");
    }

    public String getStoreId() {
        return prefs.getString(KEY_STORE_ID, "");
    }

    public String getStoreID() {
        return prefs.getString(KEY_STORE_ID, "");
    }

    public String getStoreCode() {
        return prefs.getString(KEY_STORE_ID, "");
    }

    public String storeIdValue() {
        return prefs.getString(KEY_STORE_ID, "");
    }

    public String getSelectedStoreId() {
        return prefs.getString(KEY_STORE_ID, "");
    }

    public void setStoreId(String value) {
        prefs.edit().putString(KEY_STORE_ID, value).apply();
    }

    public void setCountryStoreId(String value) {
        // Same entry as setStoreId, so either setter replaces the other's value.
        prefs.edit().putString(KEY_STORE_ID, value).apply();
    }

    /** The delivery area picked; empty while none is (a first launch), as its callers take it. */
    public String getAreaCode() {
        return prefs.getString(KEY_AREA_CODE, "");
    }

    public String getUserArea() {
        // Same entry as getAreaCode but with a null default, so these four getters give null where
        // getAreaCode gives "".
        return prefs.getString(KEY_AREA_CODE, null);
    }

    public String getDeliveryAreaCode() {
        return prefs.getString(KEY_AREA_CODE, null);
    }

    public String getAddressAreaCode() {
        return prefs.getString(KEY_AREA_CODE, null);
    }

    public String getSelectedArea() {
        return prefs.getString(KEY_AREA_CODE, null);
    }

    public void setAreaCode(String value) {
        // Both area setters write the entry that clearAddress removes.
        prefs.edit().putString(KEY_AREA_CODE, value).apply();
    }

    public void setSelectedArea(String value) {
        prefs.edit().putString(KEY_AREA_CODE, value).apply();
    }

    public String getAreaId() {
        // The area id entry is separate from the area code; resetCountryData removes it,
        // clearAddress does not.
        return prefs.getString(KEY_AREA_ID, null);
    }

    public String getSelectedAreaId() {
        return prefs.getString(KEY_AREA_ID, null);
    }

    public String getCityId() {
        return prefs.getString(KEY_CITY_ID, null);
    }

    public String getRegionId() {
        // getRegionId and getRegion read the same entry.
        return prefs.getString(KEY_REGION_ID, null);
    }

    public String getRegion() {
        return prefs.getString(KEY_REGION_ID, null);
    }

    public String getCity() {
        // The four city getters read the city text entry; getCityId reads a separate one.
        return prefs.getString(KEY_CITY, null);
    }

    public String getSelectedCity() {
        return prefs.getString(KEY_CITY, null);
    }

    public String getCityCode() {
        return prefs.getString(KEY_CITY, null);
    }

    public String getAddressCityCode() {
        return prefs.getString(KEY_CITY, null);
    }

    public String getCountryCode() {
        return prefs.getString(KEY_COUNTRY_CODE, null);
    }

    public String getAddressCountryCode() {
        return prefs.getString(KEY_COUNTRY_CODE, null);
    }

    /** The user's country of operation: the country switch's code, else the country chosen at the first launch. */
    public String getUserCountry() {
        // The country switch's code wins. If it is missing, the first-launch choice is used, and
        // null is returned when neither is stored.
        String code = prefs.getString(KEY_COUNTRY_CODE, null);
        return code != null ? code : getCountrySelected();
    }

    public void setCountryCode(String value) {
        prefs.edit().putString(KEY_COUNTRY_CODE, value).apply();
    }

    public String getCountryOfOperation() {
        // A separate entry from the country code; getUserCountry does not read it.
        return prefs.getString(KEY_COUNTRY_OF_OPERATION, null);
    }

    public String getCountry() {
        return prefs.getString(KEY_COUNTRY_OF_OPERATION, null);
    }

    public void setCountryOfOperation(String value) {
        prefs.edit().putString(KEY_COUNTRY_OF_OPERATION, value).apply();
    }

    public void saveCountryOfOperation(String value) {
        prefs.edit().putString(KEY_COUNTRY_OF_OPERATION, value).apply();
    }

    public String getLatitude() {
        // The four latitude getters return the text saveLocation or setLatitude stored, null
        // before any. None of them parses it into a number.
        return prefs.getString(KEY_LATITUDE, null);
    }

    public String getUserLatitude() {
        return prefs.getString(KEY_LATITUDE, null);
    }

    public String getSavedLatitude() {
        return prefs.getString(KEY_LATITUDE, null);
    }

    public String getDefaultLatitude() {
        return prefs.getString(KEY_LATITUDE, null);
    }

    public void setLatitude(String value) {
        // Sets only the latitude. The combined location entry is not rebuilt, as it is in
        // saveLocation.
        prefs.edit().putString(KEY_LATITUDE, value).apply();
    }

    public String getLongitude() {
        // The longitude getters mirror the latitude ones: stored text, null before any.
        return prefs.getString(KEY_LONGITUDE, null);
    }

    public String getUserLongitude() {
        return prefs.getString(KEY_LONGITUDE, null);
    }

    public String getSavedLongitude() {
        return prefs.getString(KEY_LONGITUDE, null);
    }

    public String getDefaultLongitude() {
        return prefs.getString(KEY_LONGITUDE, null);
    }

    public void setLongitude(String value) {
        // Like setLatitude, leaves the combined location entry as it was.
        prefs.edit().putString(KEY_LONGITUDE, value).apply();
    }

    public String getLocation() {
        // The "latitude,longitude" text made by saveLocation, or whatever setLocation stored.
        return prefs.getString(KEY_LOCATION, null);
    }

    public String getSelectedLocation() {
        return prefs.getString(KEY_LOCATION, null);
    }

    public String getSavedLocation() {
        return prefs.getString(KEY_LOCATION, null);
    }

    public void setLocation(String value) {
        prefs.edit().putString(KEY_LOCATION, value).apply();
    }

    public boolean isLocationSelected() {
        // Only saveSelectedLocation sets it to true; clearAddress sets it back to false.
        return prefs.getBoolean(KEY_LOCATION_SELECTED, false);
    }

    public String getLocationId() {
        return prefs.getString(KEY_LOCATION_ID, null);
    }

    public String getLocationName() {
        return prefs.getString(KEY_LOCATION_NAME, null);
    }

    public void setLocationPromptShown(boolean value) {
        prefs.edit().putBoolean(KEY_LOCATION_PROMPT_SHOWN, value).apply();
    }

    public boolean isAddressSelected() {
        // Set by saveSelectedAddress and setAddressSelected; cleared by clearSelectedAddress and
        // clearAddress. isAddressSetupCompleted reads the same flag.
        return prefs.getBoolean(KEY_ADDRESS_SELECTED, false);
    }

    public boolean isAddressSetupCompleted() {
        return prefs.getBoolean(KEY_ADDRESS_SELECTED, false);
    }

    public void setAddressSelected(boolean value) {
        prefs.edit().putBoolean(KEY_ADDRESS_SELECTED, value).apply();
    }

    public String getSavedAddressId() {
        // Both id getters read the entry that clearSelectedAddress and clearAddress remove.
        return prefs.getString(KEY_SELECTED_ADDRESS_ID, null);
    }

    public String getSelectedAddressId() {
        return prefs.getString(KEY_SELECTED_ADDRESS_ID, null);
    }

    public void setSelectedAddressId(String value) {
        prefs.edit().putString(KEY_SELECTED_ADDRESS_ID, value).apply();
    }

    public String getSelectedAddressJson() {
        // The raw JSON that saveSelectedAddress writes and getSelectedAddress parses. All three
        // JSON getters here read it without parsing.
        return prefs.getString(KEY_SELECTED_ADDRESS_JSON, null);
    }

    public String getSavedAddressJson() {
        return prefs.getString(KEY_SELECTED_ADDRESS_JSON, null);
    }

    public String getCachedAddressJson() {
        return prefs.getString(KEY_SELECTED_ADDRESS_JSON, null);
    }

    public void saveSelectedAddressJson(String value) {
        // Writes the same entry as saveSelectedAddress but leaves the selected flag as it is.
        prefs.edit().putString(KEY_SELECTED_ADDRESS_JSON, value).apply();
    }

    public void saveAddressJson(String value) {
        // A separate entry from the selected address JSON; only clearAddress removes it.
        prefs.edit().putString(KEY_ADDRESS_JSON, value).apply();
    }

    public String getSavedStreet() {
        return prefs.getString(KEY_SAVED_STREET, null);
    }

    public String getSavedArea() {
        return prefs.getString(KEY_SAVED_AREA, null);
    }

    public boolean isMapSelectionPending() {
        return prefs.getBoolean(KEY_MAP_SELECTION_PENDING, false);
    }

    public void setMapSelectionPending(boolean value) {
        // The pending flag stays true until a caller sets it false; no clear method removes it.
        prefs.edit().putBoolean(KEY_MAP_SELECTION_PENDING, value).apply();
    }

    public void setAddressCheckPending(boolean value) {
        prefs.edit().putBoolean(KEY_ADDRESS_CHECK_PENDING, value).apply();
    }

    public boolean isAddressScreenShown() {
        return prefs.getBoolean(KEY_ADDRESS_SCREEN_SHOWN, false);
    }

    public String getAddressScreenMode() {
        return prefs.getString(KEY_ADDRESS_SCREEN_MODE, null);
    }

    public boolean isLoggedIn() {
        // The three signed-in getters share one entry, false until a setter writes true.
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean isUserLoggedIn() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean getLoginStatus() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean value) {
        // setLoggedIn and setUserLoggedIn write the entry that isLoginStateKey matches for change
        // listeners.
        prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply();
    }

    public void setUserLoggedIn(boolean value) {
        prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply();
    }

    public void setSocialLoggedIn(boolean value) {
        prefs.edit().putBoolean(KEY_SOCIAL_LOGGED_IN, value).apply();
    }

    public String getEmail() {
        // The three e-mail getters read the entry that setEmail, setUserName and setUsername all
        // write.
        return prefs.getString(KEY_EMAIL, null);
    }

    public String getUserEmail() {
        return prefs.getString(KEY_EMAIL, null);
    }

    public String getEmailAddress() {
        return prefs.getString(KEY_EMAIL, null);
    }

    /** A null keeps the stored e-mail: a profile update whose e-mail did not change hands none (newEmail). */
    public void setEmail(String value) {
        // A null argument returns before any edit, so the stored e-mail stays; an empty text is
        // still written.
        if (value == null) return;
        prefs.edit().putString(KEY_EMAIL, value).apply();
    }

    /** The customer's name as the sign-in gave it (its readers show it: greetings, the address form's name). */
    public String getUserName() {
        String name = prefs.getString(KEY_FULL_NAME, null);
        // Reads the full name set by setFullName, not the entry setUserName writes. Spaces at both
        // ends are cut, so " name " reads as "name".
        return name == null ? null : name.trim();
    }

    public String getName() {
        return getUserName();
    }

    public void setUserName(String value) {
        // Writes KEY_USER_NAME, which is the e-mail entry. getEmail then returns this value, and
        // getUserName does not.
        prefs.edit().putString(KEY_USER_NAME, value).apply();
    }

    public void setUsername(String value) {
        prefs.edit().putString(KEY_USER_NAME, value).apply();
    }

    public String getSavedUsername() {
        // Default "" here and null in getSavedLoginUser; both read the same entry.
        return prefs.getString(KEY_SAVED_USERNAME, "");
    }

    public String getSavedLoginUser() {
        return prefs.getString(KEY_SAVED_USERNAME, null);
    }

    public void setSavedUsername(String value) {
        prefs.edit().putString(KEY_SAVED_USERNAME, value).apply();
    }

    public String getEncryptedPassword() {
        // Default "" here and null in getSavedLoginPassword; both read the same entry.
        return prefs.getString(KEY_ENCRYPTED_PASSWORD, "");
    }

    public String getSavedLoginPassword() {
        return prefs.getString(KEY_ENCRYPTED_PASSWORD, null);
    }

    public void setEncryptedPassword(String value) {
        prefs.edit().putString(KEY_ENCRYPTED_PASSWORD, value).apply();
    }

    public String getEncryptionIv() {
        // Null until setEncryptionIv or setEncodedIv stores an IV; clearSavedCredentials removes
        // it with the password.
        return prefs.getString(KEY_ENCRYPTION_IV, null);
    }

    public void setEncryptionIv(String value) {
        prefs.edit().putString(KEY_ENCRYPTION_IV, value).apply();
    }

    public void setEncodedIv(String value) {
        // Same entry as setEncryptionIv.
        prefs.edit().putString(KEY_ENCRYPTION_IV, value).apply();
    }

    public String getBiometricUsername() {
        // A separate entry from the saved user name, and not removed by clearSavedCredentials.
        return prefs.getString(KEY_BIOMETRIC_USERNAME, null);
    }

    public void setBiometricUsername(String value) {
        prefs.edit().putString(KEY_BIOMETRIC_USERNAME, value).apply();
    }

    public String getFirstName() {
        // Both first name getters read the entry that isUserDetailsKey matches.
        return prefs.getString(KEY_FIRST_NAME, null);
    }

    public String getUserFirstName() {
        return prefs.getString(KEY_FIRST_NAME, null);
    }

    public void setFirstName(String value) {
        prefs.edit().putString(KEY_FIRST_NAME, value).apply();
    }

    public void setUserFirstName(String value) {
        prefs.edit().putString(KEY_FIRST_NAME, value).apply();
    }

    public String getLastName() {
        // Both last name getters read the entry that isUserDetailsKey matches.
        return prefs.getString(KEY_LAST_NAME, null);
    }

    public String getUserLastName() {
        return prefs.getString(KEY_LAST_NAME, null);
    }

    public void setLastName(String value) {
        prefs.edit().putString(KEY_LAST_NAME, value).apply();
    }

    public void setFullName(String value) {
        // The entry getUserName reads; isUserDetailsKey does not match it.
        prefs.edit().putString(KEY_FULL_NAME, value).apply();
    }

    public String getTitle() {
        return prefs.getString(KEY_TITLE, null);
    }

    public String getUserTitle() {
        return prefs.getString(KEY_TITLE, null);
    }

    public void setTitle(String value) {
        prefs.edit().putString(KEY_TITLE, value).apply();
    }

    public void setUserTitle(String value) {
        prefs.edit().putString(KEY_TITLE, value).apply();
    }

    public String getPhoneNumber() {
        // The four phone getters read one entry, null before any number is stored.
        return prefs.getString(KEY_PHONE_NUMBER, null);
    }

    public String getMobileNumber() {
        return prefs.getString(KEY_PHONE_NUMBER, null);
    }

    public String getUserPhoneNumber() {
        return prefs.getString(KEY_PHONE_NUMBER, null);
    }

    public String getUserPhone() {
        return prefs.getString(KEY_PHONE_NUMBER, null);
    }

    public void setPhoneNumber(String value) {
        // The four phone setters write that same entry.
        prefs.edit().putString(KEY_PHONE_NUMBER, value).apply();
    }

    public void setMobileNumber(String value) {
        prefs.edit().putString(KEY_PHONE_NUMBER, value).apply();
    }

    public void setUserMobileNumber(String value) {
        prefs.edit().putString(KEY_PHONE_NUMBER, value).apply();
    }

    public void setContactNumber(String value) {
        prefs.edit().putString(KEY_PHONE_NUMBER, value).apply();
    }

    public String getSecondaryPhoneNumber() {
        // A separate entry that no clear method in the class removes.
        return prefs.getString(KEY_SECONDARY_PHONE_NUMBER, null);
    }

    public boolean isPhoneNumberVerified() {
        // The three verified checks share one entry, false until set.
        return prefs.getBoolean(KEY_PHONE_VERIFIED, false);
    }

    public boolean isPhoneVerified() {
        return prefs.getBoolean(KEY_PHONE_VERIFIED, false);
    }

    public boolean isPhoneNumberValidated() {
        return prefs.getBoolean(KEY_PHONE_VERIFIED, false);
    }

    public void setPhoneVerified(boolean value) {
        prefs.edit().putBoolean(KEY_PHONE_VERIFIED, value).apply();
    }

    public void setPhoneNumberVerified(boolean value) {
        prefs.edit().putBoolean(KEY_PHONE_VERIFIED, value).apply();
    }

    public String getBirthday() {
        // The three birthday getters read one entry, stored as text and never parsed here.
        return prefs.getString(KEY_BIRTHDAY, null);
    }

    public String getDateOfBirth() {
        return prefs.getString(KEY_BIRTHDAY, null);
    }

    public String getUserBirthday() {
        return prefs.getString(KEY_BIRTHDAY, null);
    }

    public void setBirthday(String value) {
        prefs.edit().putString(KEY_BIRTHDAY, value).apply();
    }

    public void setDateOfBirth(String value) {
        prefs.edit().putString(KEY_BIRTHDAY, value).apply();
    }

    public String getNationality() {
        // getNationality and getNationalityId read the same entry.
        return prefs.getString(KEY_NATIONALITY, null);
    }

    public String getNationalityId() {
        return prefs.getString(KEY_NATIONALITY, null);
    }

    public void setNationality(String value) {
        prefs.edit().putString(KEY_NATIONALITY, value).apply();
    }

    public String getGender() {
        return prefs.getString(KEY_GENDER, null);
    }

    public void setGender(String value) {
        prefs.edit().putString(KEY_GENDER, value).apply();
    }

    public boolean isPrivacyPolicyAccepted() {
        // False until accepted; no clear method removes it.
        return prefs.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false);
    }

    public void setPrivacyPolicyAccepted(boolean value) {
        prefs.edit().putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, value).apply();
    }

    public void setProfileValidated(boolean value) {
        prefs.edit().putBoolean(KEY_PROFILE_VALIDATED, value).apply();
    }

    public void setFirstTimeCompleted(boolean value) {
        prefs.edit().putBoolean(KEY_FIRST_TIME_COMPLETED, value).apply();
    }

    public void setNewlyRegistered(boolean value) {
        prefs.edit().putBoolean(KEY_NEWLY_REGISTERED, value).apply();
    }

    public boolean isFirstLaunch() {
        // Default true, so it stays true until setFirstLaunch(false) is stored.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean value) {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply();
    }

    /** The signed-in user's id; null for a guest. */
    @androidx.annotation.Nullable
    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    /** The signed-in customer's id; "" for a guest (its callers read it as text). */
    public String getCustomerId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getStoredValue() {
        // Same entry as getUserId, with a null default.
        return prefs.getString(KEY_USER_ID, null);
    }

    public void setUserId(String value) {
        prefs.edit().putString(KEY_USER_ID, value).apply();
    }

    public String getUserType() {
        return prefs.getString(KEY_USER_TYPE, null);
    }

    public String getUserSegment() {
        return prefs.getString(KEY_USER_SEGMENT, null);
    }

    public String getToken() {
        // The three token getters read one entry, null when signed out through clearSession,
        // clearAuth0Data or clearLoginData.
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getAccessToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getUserToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void saveToken(String value) {
        // The three token setters write that same entry.
        prefs.edit().putString(KEY_TOKEN, value).apply();
    }

    public void setAccessToken(String value) {
        prefs.edit().putString(KEY_TOKEN, value).apply();
    }

    public void setToken(String value) {
        prefs.edit().putString(KEY_TOKEN, value).apply();
    }

    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public void saveRefreshToken(String value) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, value).apply();
    }

    public void setRefreshToken(String value) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, value).apply();
    }

    public String getGuestToken() {
        // Default "" here and null in getGuestAccessToken; both read the guest token entry.
        return prefs.getString(KEY_GUEST_TOKEN, "");
    }

    public String getGuestAccessToken() {
        return prefs.getString(KEY_GUEST_TOKEN, null);
    }

    public void saveGuestToken(String value) {
        // Both guest token setters write the entry that clearUserSession removes.
        prefs.edit().putString(KEY_GUEST_TOKEN, value).apply();
    }

    public void setGuestAccessToken(String value) {
        prefs.edit().putString(KEY_GUEST_TOKEN, value).apply();
    }

    public String getRefreshUrl() {
        // Null until a refresh address is stored; no setter is shown in this class.
        return prefs.getString(KEY_REFRESH_URL, null);
    }

    public String getLoginType() {
        return prefs.getString(KEY_LOGIN_TYPE, null);
    }

    public void setLoginType(String value) {
        prefs.edit().putString(KEY_LOGIN_TYPE, value).apply();
    }

    public void setLastLoginType(String value) {
        prefs.edit().putString(KEY_LOGIN_TYPE, value).apply();
    }

    public void setLoginMethod(String value) {
        prefs.edit().putString(KEY_LOGIN_METHOD, value).apply();
    }

    public void setSocialLoginProvider(String value) {
        prefs.edit().putString(KEY_SOCIAL_LOGIN_PROVIDER, value).apply();
    }

    public int getLoginSource() {
        // 0 until a source is set; setLoginFlag writes the same entry.
        return prefs.getInt(KEY_LOGIN_SOURCE, 0);
    }

    public void setLoginSource(int value) {
        prefs.edit().putInt(KEY_LOGIN_SOURCE, value).apply();
    }

    public void setLoginFlag(int value) {
        prefs.edit().putInt(KEY_LOGIN_SOURCE, value).apply();
    }

    /** The member's loyalty card number: one value, whichever name sets or reads it (the sign-in saves it as the loyalty card number). */
    public String getCardNumber() {
        return prefs.getString(KEY_LOYALTY_CARD_NUMBER, "");
    }

    public void setCardNumber(String value) {
        prefs.edit().putString(KEY_LOYALTY_CARD_NUMBER, value).apply();
    }

    public void saveCardNumber(String value) {
        prefs.edit().putString(KEY_LOYALTY_CARD_NUMBER, value).apply();
    }

    public String getLoyaltyCardNumber() {
        // Null default here and "" in getCardNumber; every card number setter in this group writes
        // this one entry.
        return prefs.getString(KEY_LOYALTY_CARD_NUMBER, null);
    }

    public void setLoyaltyCardNumber(String value) {
        prefs.edit().putString(KEY_LOYALTY_CARD_NUMBER, value).apply();
    }

    public void setMyClubCardNumber(String value) {
        prefs.edit().putString(KEY_LOYALTY_CARD_NUMBER, value).apply();
    }

    public void setGeneratedCardNumber(String value) {
        prefs.edit().putString(KEY_LOYALTY_CARD_NUMBER, value).apply();
    }

    public String getLoyaltyBarcode() {
        return prefs.getString(KEY_LOYALTY_BARCODE, null);
    }

    /** The club member's id: the member's card number, as the club knows the member (and as analytics' myclub_member_id has it). */
    public String getLoyaltyMemberId() {
        // The default is worked out on each call from getCardNumber. With no member id stored the
        // card number is returned, and "" when that is missing too.
        return prefs.getString(KEY_LOYALTY_MEMBER_ID, getCardNumber());
    }

    public String getMyClubMemberId() {
        return prefs.getString(KEY_LOYALTY_MEMBER_ID, getCardNumber());
    }

    /** The reward calendar's id: the card's number (its milestones/spending path), as the summary keeps it. */
    public String getRewardCalId() {
        // Same fallback as getLoyaltyMemberId: the card number when no reward calendar id is
        // stored, and "" when both are missing.
        return prefs.getString(KEY_REWARD_CAL_ID, getCardNumber());
    }

    public void setLoyaltyType(String value) {
        prefs.edit().putString(KEY_LOYALTY_TYPE, value).apply();
    }

    public void setEntertainerKey(String value) {
        prefs.edit().putString(KEY_ENTERTAINER_KEY, value).apply();
    }

    public boolean isShareUser() {
        // isShareUser and isShareMember read the opt-in flag that clearLoyaltyInfo removes.
        return prefs.getBoolean(KEY_SHARE_OPT_IN, false);
    }

    public boolean isShareMember() {
        return prefs.getBoolean(KEY_SHARE_OPT_IN, false);
    }

    public void setShareOptIn(boolean value) {
        prefs.edit().putBoolean(KEY_SHARE_OPT_IN, value).apply();
    }

    public String getCartId() {
        // The cart getters share one entry: getCartId, getCartGuid, getGuestCartGuid and
        // getGuestCartId give null when it is missing, while getGuid gives "".
        return prefs.getString(KEY_CART_ID, null);
    }

    public String getCartGuid() {
        return prefs.getString(KEY_CART_ID, null);
    }

    public String getGuid() {
        return prefs.getString(KEY_CART_ID, "");
    }

    public void saveCartGuid(String value) {
        // saveCartGuid, setCartId, setGuestCartGuid and saveCartItemId all write this entry, so
        // the latest write wins.
        prefs.edit().putString(KEY_CART_ID, value).apply();
    }

    public void setCartId(String value) {
        prefs.edit().putString(KEY_CART_ID, value).apply();
    }

    public String getGuestCartGuid() {
        return prefs.getString(KEY_CART_ID, null);
    }

    public String getGuestCartId() {
        return prefs.getString(KEY_CART_ID, null);
    }

    public void setGuestCartGuid(String value) {
        // The guest cart is stored in the signed-in cart's entry, so writing one replaces the
        // other.
        prefs.edit().putString(KEY_CART_ID, value).apply();
    }

    public void saveCartItemId(String value) {
        prefs.edit().putString(KEY_CART_ID, value).apply();
    }

    public String getCartUserId() {
        // A separate entry that clearCart does not remove.
        return prefs.getString(KEY_CART_USER_ID, null);
    }

    public String getCartSessionId() {
        return prefs.getString(KEY_CART_SESSION_ID, null);
    }

    public String getDeliveryCode() {
        return prefs.getString(KEY_DELIVERY_CODE, null);
    }

    public void setDeliveryCode(String value) {
        prefs.edit().putString(KEY_DELIVERY_CODE, value).apply();
    }

    public int getCartCount() {
        // 0 before any write and after clearCart.
        return prefs.getInt(KEY_CART_COUNT, 0);
    }

    public void setCartCount(int value) {
        prefs.edit().putInt(KEY_CART_COUNT, value).apply();
    }

    public boolean isCartFlagEnabled() {
        return prefs.getBoolean(KEY_CART_FLAG_ENABLED, false);
    }

    public boolean isCartEnabled() {
        return prefs.getBoolean(KEY_CART_ENABLED, false);
    }

    public boolean isInCartFlow() {
        return prefs.getBoolean(KEY_IN_CART_FLOW, false);
    }

    public boolean isMigrationRequired() {
        return prefs.getBoolean(KEY_MIGRATION_REQUIRED, false);
    }

    public void setAppliedPromoCode(String value) {
        // The entry clearCart removes.
        prefs.edit().putString(KEY_APPLIED_PROMO_CODE, value).apply();
    }

    /** The referral's promo code; empty without one. */
    public String getPromoCodeFromReferral() {
        return prefs.getString(KEY_PROMO_CODE_FROM_REFERRAL, "");
    }

    public String getCurrencyCode() {
        return prefs.getString(KEY_CURRENCY_CODE, null);
    }

    /** The voucher code applied to the cart being checked out; the order confirmation clears it. */
    public String getAppliedVoucherCode() {
        // The key is written inline rather than as a constant. clearCart and clearOrderInfo do not
        // remove it.
        return prefs.getString("appliedVoucherCode", "");
    }

    public void setAppliedVoucherCode(String code) {
        prefs.edit().putString("appliedVoucherCode", code).apply();
    }

    public String getCurrency() {
        // The three currency code getters read the entry that setCurrencyCode writes.
        return prefs.getString(KEY_CURRENCY_CODE, null);
    }

    public String getCurrencyName() {
        return prefs.getString(KEY_CURRENCY_CODE, null);
    }

    public void setCurrencyCode(String value) {
        prefs.edit().putString(KEY_CURRENCY_CODE, value).apply();
    }

    public String getSelectedCurrency() {
        return prefs.getString(KEY_SELECTED_CURRENCY, null);
    }

    public void setSelectedCurrency(String value) {
        prefs.edit().putString(KEY_SELECTED_CURRENCY, value).apply();
    }

    public void saveCurrencyCode(String value) {
        // Writes the selected currency entry that getSelectedCurrency reads, not the one
        // setCurrencyCode writes.
        prefs.edit().putString(KEY_SELECTED_CURRENCY, value).apply();
    }

    public String getServiceType() {
        // Default "" rather than null.
        return prefs.getString(KEY_SERVICE_TYPE, "");
    }

    public void setServiceType(String value) {
        prefs.edit().putString(KEY_SERVICE_TYPE, value).apply();
    }

    public String getProductType() {
        // Default "" rather than null.
        return prefs.getString(KEY_PRODUCT_TYPE, "");
    }

    public void setProductType(String value) {
        prefs.edit().putString(KEY_PRODUCT_TYPE, value).apply();
    }

    public String getDeliveryMode() {
        // Both delivery mode getters read one entry; no setter for it is shown in this class.
        return prefs.getString(KEY_DELIVERY_MODE, null);
    }

    public String getSelectedDeliveryMode() {
        return prefs.getString(KEY_DELIVERY_MODE, null);
    }

    public String getSelectedPromise() {
        // The four promise getters read one entry, which clearSlotInfo removes.
        return prefs.getString(KEY_DELIVERY_PROMISE, null);
    }

    public String getPromiseType() {
        return prefs.getString(KEY_DELIVERY_PROMISE, null);
    }

    public String getSelectedDeliveryPromise() {
        return prefs.getString(KEY_DELIVERY_PROMISE, null);
    }

    public String getDeliveryPromise() {
        return prefs.getString(KEY_DELIVERY_PROMISE, null);
    }

    public String getStandardMessage() {
        // Reads the standard promise entry that setStandardDeliveryPromise writes.
        return prefs.getString(KEY_STANDARD_DELIVERY_PROMISE, null);
    }

    public void setStandardDeliveryPromise(String value) {
        prefs.edit().putString(KEY_STANDARD_DELIVERY_PROMISE, value).apply();
    }

    public String getExpressMessage() {
        // Reads the express description entry that setExpressDescription writes.
        return prefs.getString(KEY_EXPRESS_DESCRIPTION, null);
    }

    public void setExpressDescription(String value) {
        prefs.edit().putString(KEY_EXPRESS_DESCRIPTION, value).apply();
    }

    public boolean isNowOfflineHours() {
        // Reads the express-unavailable flag that setExpressUnavailable writes; false before any
        // is stored.
        return prefs.getBoolean(KEY_EXPRESS_UNAVAILABLE, false);
    }

    public void setExpressUnavailable(boolean value) {
        prefs.edit().putBoolean(KEY_EXPRESS_UNAVAILABLE, value).apply();
    }

    public String getDeliveryArea() {
        return prefs.getString(KEY_DELIVERY_AREA, null);
    }

    public void setDeliveryArea(String value) {
        prefs.edit().putString(KEY_DELIVERY_AREA, value).apply();
    }

    public String getDeliveryTimeLabel() {
        // Reads the slot label that saveSelectedSlotText writes and clearSlotInfo removes.
        return prefs.getString(KEY_DELIVERY_TIME_LABEL, null);
    }

    public void saveSelectedSlotText(String value) {
        prefs.edit().putString(KEY_DELIVERY_TIME_LABEL, value).apply();
    }

    public String getDeliveryFooter() {
        // getDeliveryFooter and getFooterText read the same entry.
        return prefs.getString(KEY_DELIVERY_FOOTER, null);
    }

    public String getFooterText() {
        return prefs.getString(KEY_DELIVERY_FOOTER, null);
    }

    public boolean isDeliveryPending() {
        return prefs.getBoolean(KEY_DELIVERY_PENDING, false);
    }

    public String getStoreType() {
        return prefs.getString(KEY_STORE_TYPE, null);
    }

    public String getTabId() {
        return prefs.getString(KEY_TAB_ID, null);
    }

    public void setTabId(String value) {
        prefs.edit().putString(KEY_TAB_ID, value).apply();
    }

    public String getTabVersion() {
        return prefs.getString(KEY_TAB_VERSION, null);
    }

    public void setTabVersion(String value) {
        prefs.edit().putString(KEY_TAB_VERSION, value).apply();
    }

    public int getSavedTabIndex() {
        // 0 before any index is stored.
        return prefs.getInt(KEY_SAVED_TAB_INDEX, 0);
    }

    public String getSelectedTopNavigationType() {
        return prefs.getString(KEY_SELECTED_TOP_NAVIGATION_TYPE, null);
    }

    public String getSelectedTopNavigationId() {
        return prefs.getString(KEY_SELECTED_TOP_NAVIGATION_ID, null);
    }

    public void setSelectedTopNavigationId(String value) {
        prefs.edit().putString(KEY_SELECTED_TOP_NAVIGATION_ID, value).apply();
    }

    public void setTopNavigationEmpty(boolean value) {
        prefs.edit().putBoolean(KEY_TOP_NAVIGATION_EMPTY, value).apply();
    }

    public String getLastSelectedTab() {
        // The last selected tab and the scheduled slot and date below are separate entries that no
        // clear method removes.
        return prefs.getString(KEY_LAST_SELECTED_TAB, null);
    }

    public void setLastSelectedTab(String value) {
        prefs.edit().putString(KEY_LAST_SELECTED_TAB, value).apply();
    }

    public String getScheduledTabSlot() {
        return prefs.getString(KEY_SCHEDULED_TAB_SLOT, null);
    }

    public void setScheduledTabSlot(String value) {
        prefs.edit().putString(KEY_SCHEDULED_TAB_SLOT, value).apply();
    }

    public String getScheduledTabDate() {
        return prefs.getString(KEY_SCHEDULED_TAB_DATE, null);
    }

    public void setScheduledTabDate(String value) {
        prefs.edit().putString(KEY_SCHEDULED_TAB_DATE, value).apply();
    }

    public void setPendingPageRequest(String value) {
        prefs.edit().putString(KEY_PENDING_PAGE_REQUEST, value).apply();
    }

    public void setPendingTabRequest(String value) {
        prefs.edit().putString(KEY_PENDING_TAB_REQUEST, value).apply();
    }

    public String getPendingHomeAction() {
        return prefs.getString(KEY_PENDING_HOME_ACTION, null);
    }

    public void setPendingHomeAction(String value) {
        prefs.edit().putString(KEY_PENDING_HOME_ACTION, value).apply();
    }

    public String getPendingHomeRedirect() {
        return prefs.getString(KEY_PENDING_HOME_REDIRECT, null);
    }

    public void setPendingHomeRedirect(String value) {
        prefs.edit().putString(KEY_PENDING_HOME_REDIRECT, value).apply();
    }

    public long getPageStructureTimeStamp() {
        // 0 until setLastPageStructureFetchTime stores a time.
        return prefs.getLong(KEY_LAST_PAGE_STRUCTURE_FETCH_TIME, 0L);
    }

    public void setLastPageStructureFetchTime(long value) {
        prefs.edit().putLong(KEY_LAST_PAGE_STRUCTURE_FETCH_TIME, value).apply();
    }

    public boolean getAutoRefreshEnabled() {
        // Default true, so auto refresh counts as on until it is switched off.
        return prefs.getBoolean(KEY_AUTO_REFRESH_ENABLED, true);
    }

    public void setAutoRefreshEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_AUTO_REFRESH_ENABLED, value).apply();
    }

    public boolean isNewJourney() {
        // The four new journey getters read one flag, false until set.
        return prefs.getBoolean(KEY_NEW_JOURNEY, false);
    }

    public boolean getFlag() {
        return prefs.getBoolean(KEY_NEW_JOURNEY, false);
    }

    public boolean getNewJourneyFlag() {
        return prefs.getBoolean(KEY_NEW_JOURNEY, false);
    }

    public boolean isFlagEnabled() {
        return prefs.getBoolean(KEY_NEW_JOURNEY, false);
    }

    public void setNewJourney(boolean value) {
        prefs.edit().putBoolean(KEY_NEW_JOURNEY, value).apply();
    }

    public boolean getTrackingInfo() {
        // A boolean entry despite its name; false until set.
        return prefs.getBoolean(KEY_TRACKING_INFO, false);
    }

    public String getSourceFlag() {
        return prefs.getString(KEY_SOURCE_FLAG, null);
    }

    public String getSearchType() {
        return prefs.getString(KEY_SEARCH_TYPE, null);
    }

    public void setSearchType(String value) {
        prefs.edit().putString(KEY_SEARCH_TYPE, value).apply();
    }

    public String getPosInfo() {
        return prefs.getString(KEY_POS_INFO, null);
    }

    public String getEtag() {
        // Null until setEtag stores one.
        return prefs.getString(KEY_ETAG, null);
    }

    public void setEtag(String value) {
        prefs.edit().putString(KEY_ETAG, value).apply();
    }

    public String getMarket() {
        return prefs.getString(KEY_MARKET, null);
    }

    /** The site the app shops on; unless one was stored, the store itself (as a saved card's request names it). */
    public String getSiteId() {
        // The default is worked out on each call. With no site id stored the store id is returned,
        // and "" when neither is stored.
        return prefs.getString(KEY_SITE_ID, getStoreId());
    }

    public void setSiteId(String value) {
        prefs.edit().putString(KEY_SITE_ID, value).apply();
    }

    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(String value) {
        // Shares its entry with the long overload above.
        prefs.edit().putString(KEY_DEVICE_ID, value).apply();
    }

    /** The install's device id: a random id made on first use and kept. */
    public String getUniqueDeviceId() {
        return getOrCreateId(KEY_UNIQUE_DEVICE_ID);
    }

    /** The install's visitor id (the ad service's visitor header): a random id made on first use and kept. */
    public String getVisitorId() {
        return getOrCreateId(KEY_VISITOR_ID);
    }

    /** The recommendations session's id: made on first use, new again after clearUserSession. */
    public String getTorvoRiaSessionId() {
        return getOrCreateId(KEY_TORVO_RIA_SESSION_ID);
    }

    private String getOrCreateId(String key) {
        // A missing entry is the only case that makes a new id; an empty stored text is returned
        // as it is.
        String id = prefs.getString(key, null);
        if (id == null) {
            // randomUUID gives a random 36-character id, for example in the form
            // "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
            id = java.util.UUID.randomUUID().toString();
            // apply makes the id visible in memory at once, so a second call in this process
            // returns the same id before the disk write finishes.
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public String getSessionId() {
        // The session id, token and key entries below are all removed by clearUserSession.
        return prefs.getString(KEY_SESSION_ID, null);
    }

    public void setSessionId(String value) {
        prefs.edit().putString(KEY_SESSION_ID, value).apply();
    }

    public String getSessionToken() {
        return prefs.getString(KEY_SESSION_TOKEN, null);
    }

    public void setSessionToken(String value) {
        prefs.edit().putString(KEY_SESSION_TOKEN, value).apply();
    }

    public String getSessionKey() {
        return prefs.getString(KEY_SESSION_KEY, null);
    }

    public String getConfigJson() {
        // The text as stored; nothing in the class parses it.
        return prefs.getString(KEY_CONFIG_JSON, null);
    }

    public void saveConfigJson(String value) {
        prefs.edit().putString(KEY_CONFIG_JSON, value).apply();
    }

    public void setConfigFetched(boolean value) {
        prefs.edit().putBoolean(KEY_CONFIG_FETCHED, value).apply();
    }

    public boolean isGrowthBookEnabled() {
        // False until setGrowthBookEnabled(true).
        return prefs.getBoolean(KEY_GROWTH_BOOK_ENABLED, false);
    }

    public void setGrowthBookEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_GROWTH_BOOK_ENABLED, value).apply();
    }

    public String getTimeStamp() {
        return prefs.getString(KEY_TIME_STAMP, null);
    }

    public void setTimeStamp(String value) {
        prefs.edit().putString(KEY_TIME_STAMP, value).apply();
    }

    public String getCountrySelected() {
        // The first-launch country that getUserCountry falls back to.
        return prefs.getString(KEY_COUNTRY_SELECTED, null);
    }

    public void setCountrySelected(String value) {
        prefs.edit().putString(KEY_COUNTRY_SELECTED, value).apply();
    }

    public String getDefaultFoodPOS() {
        return prefs.getString(KEY_DEFAULT_FOOD_POS, null);
    }

    public void setDefaultFoodPOS(String value) {
        prefs.edit().putString(KEY_DEFAULT_FOOD_POS, value).apply();
    }

    /** The backend flavour's name (an EnvFlavour): the production one until the environment screen sets another. */
    public String getEnvFlavourConfig() {
        return prefs.getString(KEY_ENV_FLAVOUR_CONFIG, "PROD");
    }

    public String getScngStoreKey() {
        // getScngStoreKey and getSCNGStoreKey read the entry that setStoreKey writes and
        // clearFendeMexSession removes.
        return prefs.getString(KEY_SCNG_STORE_KEY, null);
    }

    public String getSCNGStoreKey() {
        return prefs.getString(KEY_SCNG_STORE_KEY, null);
    }

    public void setStoreKey(String value) {
        prefs.edit().putString(KEY_SCNG_STORE_KEY, value).apply();
    }

    public String getUniqueIdForFeatureToggle() {
        return prefs.getString(KEY_UNIQUE_ID_FOR_FEATURE_TOGGLE, null);
    }

    public void setUniqueIdForFeatureToggle(String value) {
        prefs.edit().putString(KEY_UNIQUE_ID_FOR_FEATURE_TOGGLE, value).apply();
    }

    public long getZenreRioLastShownTime() {
        // 0 until a time is stored.
        return prefs.getLong(KEY_ZENRE_RIO_LAST_SHOWN_TIME, 0L);
    }

    public void setZenreRioLastShownTime(long value) {
        prefs.edit().putLong(KEY_ZENRE_RIO_LAST_SHOWN_TIME, value).apply();
    }

    public boolean isTobaccoDisclaimerAccepted() {
        // Reads the entry setTobaccoValidated writes; false until then.
        return prefs.getBoolean(KEY_TOBACCO_VALIDATED, false);
    }

    public void setTobaccoValidated(boolean value) {
        prefs.edit().putBoolean(KEY_TOBACCO_VALIDATED, value).apply();
    }

    public boolean isFendeMexUser() {
        // isFendeMexUser and isMobileFendeMexEnabled read the same flag.
        return prefs.getBoolean(KEY_MOBILE_FENDE_MEX_ENABLED, false);
    }

    public boolean isMobileFendeMexEnabled() {
        return prefs.getBoolean(KEY_MOBILE_FENDE_MEX_ENABLED, false);
    }

    public void setMobileFendeMexEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_MOBILE_FENDE_MEX_ENABLED, value).apply();
    }

    public boolean isWalletEnabled() {
        // Reads the entry setLorleTixEnabled writes. clearPaymentInfo removes it, so it reads
        // false again.
        return prefs.getBoolean(KEY_LORLE_TIX_ENABLED, false);
    }

    public void setLorleTixEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_LORLE_TIX_ENABLED, value).apply();
    }

    public boolean isWalletExist() {
        // Cleared by clearPaymentInfo along with the created flag.
        return prefs.getBoolean(KEY_WALLET_EXIST, false);
    }

    public void setWalletExist(boolean value) {
        prefs.edit().putBoolean(KEY_WALLET_EXIST, value).apply();
    }

    public void setWalletCreated(boolean value) {
        prefs.edit().putBoolean(KEY_WALLET_CREATED, value).apply();
    }

    public boolean isMftgInstructionsReadByUser() {
        // False until setMftgInstructionsReadByUser(true).
        return prefs.getBoolean(KEY_MFTG_INSTRUCTIONS_READ, false);
    }

    public boolean isSessionActive() {
        // clearFendeMexSession removes it, and a missing entry reads as false.
        return prefs.getBoolean(KEY_SESSION_ACTIVE, false);
    }

    public void setSessionActive(boolean value) {
        prefs.edit().putBoolean(KEY_SESSION_ACTIVE, value).apply();
    }

    public void setPendingCode(String value) {
        prefs.edit().putString(KEY_PENDING_CODE, value).apply();
    }

    public int getPosition() {
        // 0 when none is chosen. clearCache and clearFendeMexSession both remove it.
        return prefs.getInt(KEY_POSITION, 0);
    }

    public void setPosition(int value) {
        prefs.edit().putInt(KEY_POSITION, value).apply();
    }

    public boolean getScanPreference() {
        // False until setScanPreference(true).
        return prefs.getBoolean(KEY_SCAN_PREFERENCE, false);
    }

    public void setScanPreference(boolean value) {
        prefs.edit().putBoolean(KEY_SCAN_PREFERENCE, value).apply();
    }

    public boolean isShowLoading() {
        // Both loading getters default to true and read one entry.
        return prefs.getBoolean(KEY_SHOW_LOADING, true);
    }

    public boolean isLoadingEnabled() {
        return prefs.getBoolean(KEY_SHOW_LOADING, true);
    }

    public boolean isCacheEnabled() {
        // Default true; no setter is shown in this class.
        return prefs.getBoolean(KEY_CACHE_ENABLED, true);
    }

    public boolean isActiveOrderServiceEnabled() {
        return prefs.getBoolean(KEY_ACTIVE_ORDER_SERVICE_ENABLED, false);
    }

    public boolean isEnabled() {
        // isEnabled and isPreferenceEnabled read the entry that setEnabled writes.
        return prefs.getBoolean(KEY_ECOMMERCE_PROMOTION, false);
    }

    public boolean isPreferenceEnabled() {
        return prefs.getBoolean(KEY_ECOMMERCE_PROMOTION, false);
    }

    public void setEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_ECOMMERCE_PROMOTION, value).apply();
    }

    public boolean isHeartCoachShown() {
        return prefs.getBoolean(KEY_HEART_COACH_SHOWN, false);
    }

    public void setHeartCoachShown(boolean value) {
        prefs.edit().putBoolean(KEY_HEART_COACH_SHOWN, value).apply();
    }

    public boolean isCartTutorialShown() {
        return prefs.getBoolean(KEY_CART_TUTORIAL_SHOWN, false);
    }

    public int getMultiCoachMarkShownCount() {
        // The count that markMultiCoachMarkShown adds to.
        return prefs.getInt(KEY_MULTI_COACH_MARK_SHOWN_COUNT, 0);
    }

    public boolean isCoachMarkShown() {
        // A separate flag from the cart tutorial flag that markCoachMarkShown sets.
        return prefs.getBoolean(KEY_COACH_MARK_SHOWN, false);
    }

    public void setCoachMarkShown(boolean value) {
        prefs.edit().putBoolean(KEY_COACH_MARK_SHOWN, value).apply();
    }

    public int getCoachMarkCount() {
        // 0 until set.
        return prefs.getInt(KEY_COACH_MARK_COUNT, 0);
    }

    public void setCoachMarkCount(int value) {
        prefs.edit().putInt(KEY_COACH_MARK_COUNT, value).apply();
    }

    public String getLastCoachMarkDate() {
        return prefs.getString(KEY_LAST_COACH_MARK_DATE, null);
    }

    public void setLastCoachMarkDate(String value) {
        prefs.edit().putString(KEY_LAST_COACH_MARK_DATE, value).apply();
    }

    public int getBagsTooltipShownCount() {
        // 0 until set; the count and date below are stored as given, with no checks.
        return prefs.getInt(KEY_BAGS_TOOLTIP_SHOWN_COUNT, 0);
    }

    public void setBagsTooltipShownCount(int value) {
        prefs.edit().putInt(KEY_BAGS_TOOLTIP_SHOWN_COUNT, value).apply();
    }

    public String getBagsTooltipLastShownDate() {
        return prefs.getString(KEY_BAGS_TOOLTIP_LAST_SHOWN_DATE, null);
    }

    public void setBagsTooltipLastShownDate(String value) {
        prefs.edit().putString(KEY_BAGS_TOOLTIP_LAST_SHOWN_DATE, value).apply();
    }

    public boolean isBagsTooltipDismissed() {
        // False until set; no setter is shown in this class.
        return prefs.getBoolean(KEY_BAGS_TOOLTIP_DISMISSED, false);
    }

    public void saveWishlistCount(int value) {
        prefs.edit().putInt(KEY_WISHLIST_COUNT, value).apply();
    }

    public void setAmendFailedOrderIds(String value) {
        // Stores the text as given. getAmendFailedOrderIds parses it as a JSON array of strings,
        // so anything else reads back as null.
        prefs.edit().putString(KEY_AMEND_FAILED_ORDER_IDS, value).apply();
    }

    public void setAmendOrderDetails(String value) {
        // Removed by clearOrderInfo.
        prefs.edit().putString(KEY_AMEND_ORDER_DETAILS, value).apply();
    }

    public String getLastRatedAppVersion() {
        // Default "0" rather than null or "".
        return prefs.getString(KEY_LAST_RATED_APP_VERSION, "0");
    }

    public void setLastRatedAppVersion(String value) {
        prefs.edit().putString(KEY_LAST_RATED_APP_VERSION, value).apply();
    }

    public String getTipEventLabel() {
        return prefs.getString(KEY_TIP_EVENT_LABEL, null);
    }

    public String getDoneMessage() {
        return prefs.getString(KEY_DONE_MESSAGE, null);
    }

    public String getEnvironment() {
        // The same entry that setEnvironment writes and getPrimaryEnvironmentConfig reads.
        return prefs.getString(KEY_ENVIRONMENT, null);
    }

    public String getLocale() {
        return prefs.getString(KEY_LOCALE, null);
    }

    public void setLocale(String value) {
        prefs.edit().putString(KEY_LOCALE, value).apply();
    }

    public String getZones() {
        return prefs.getString(KEY_ZONES, null);
    }

    public String getMainZone() {
        return prefs.getString(KEY_MAIN_ZONE, null);
    }

    public String getFleet() {
        return prefs.getString(KEY_FLEET, null);
    }

    public String getAfterLoginAction() {
        return prefs.getString(KEY_AFTER_LOGIN_ACTION, null);
    }

    public String getCountryPreferences() {
        return prefs.getString(KEY_COUNTRY_PREFERENCES, null);
    }

    public String getDefaultOfferView() {
        // Default "". saveOfferListType writes it, and a null type removes it.
        return prefs.getString(KEY_DEFAULT_OFFER_VIEW, "");
    }

    public void setAddressConfirmed(boolean value) {
        prefs.edit().putBoolean(KEY_ADDRESS_CONFIRMED, value).apply();
    }

    public int getNotificationCount() {
        // 0 until set.
        return prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public void setNotificationCount(int value) {
        prefs.edit().putInt(KEY_NOTIFICATION_COUNT, value).apply();
    }

    public String getUserAdsId() {
        // Default "" rather than null.
        return prefs.getString(KEY_USER_ADS_ID, "");
    }

    public boolean isCategoriesCoachMarkShown() {
        return prefs.getBoolean(KEY_CATEGORIES_COACH_MARK_SHOWN, false);
    }

    public void setCategoriesCoachMarkShown(boolean value) {
        prefs.edit().putBoolean(KEY_CATEGORIES_COACH_MARK_SHOWN, value).apply();
    }

    public String getProfileId() {
        return prefs.getString(KEY_PROFILE_ID, null);
    }

    public String getSplashVideoPath() {
        return prefs.getString(KEY_SPLASH_VIDEO_PATH, null);
    }

    public void setSplashVideoPath(String value) {
        prefs.edit().putString(KEY_SPLASH_VIDEO_PATH, value).apply();
    }

    public boolean isReferralIntroShown() {
        // False until setReferralIntroShown(true).
        return prefs.getBoolean(KEY_REFERRAL_INTRO_SHOWN, false);
    }

    public void setReferralIntroShown(boolean value) {
        prefs.edit().putBoolean(KEY_REFERRAL_INTRO_SHOWN, value).apply();
    }

    public String getReferralMaxDiscount() {
        // Default "". saveReferralDetails writes it together with the percentage and the code.
        return prefs.getString(KEY_REFERRAL_MAX_DISCOUNT, "");
    }

    public int getReferralDiscountPercentage() {
        // 0 until saveReferralDetails stores one.
        return prefs.getInt(KEY_REFERRAL_DISCOUNT_PERCENTAGE, 0);
    }

    public String getCurrentUserReferralCode() {
        // Default "" until saveReferralDetails stores a code.
        return prefs.getString(KEY_CURRENT_USER_REFERRAL_CODE, "");
    }

    public void setOnboardingCompleted(boolean value) {
        prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETED, value).apply();
    }

    public String getDeliveryAreaJson() {
        // getDeliveryAreaJson and getDeliveryAreasJson read the same entry.
        return prefs.getString(KEY_DELIVERY_AREA_JSON, null);
    }

    public String getDeliveryAreasJson() {
        return prefs.getString(KEY_DELIVERY_AREA_JSON, null);
    }

    public void saveDeliveryAreaJson(String value) {
        prefs.edit().putString(KEY_DELIVERY_AREA_JSON, value).apply();
    }

    public String getCitiesJson() {
        return prefs.getString(KEY_CITIES_JSON, null);
    }

    public void saveCityAreaData(String value) {
        // Writes the entry getCitiesJson reads.
        prefs.edit().putString(KEY_CITIES_JSON, value).apply();
    }

    public String getDeliverAreaQatarJson() {
        // Reads the entry saveQatarAddressJson writes.
        return prefs.getString(KEY_QATAR_ADDRESS_JSON, null);
    }

    public void saveQatarAddressJson(String value) {
        prefs.edit().putString(KEY_QATAR_ADDRESS_JSON, value).apply();
    }

    public void saveCityAreaQatarJson(String value) {
        prefs.edit().putString(KEY_CITY_AREA_QATAR_JSON, value).apply();
    }

    /** The in-store requests' card_key (BaseInStoreFragment.trackingPageName): the customer's loyalty card. */
    public String getPageName() {
        // Goes through getSecondaryUrl, so this is the card number with a null default, where
        // getCardNumber gives "".
        return getSecondaryUrl();
    }

    /** The in-store requests' username (BaseInStoreFragment.trackingScreenName): the signed-in customer's user name. */
    public String getScreenName() {
        // Goes through getPrimaryUrl, which reads KEY_USER_NAME, the e-mail entry.
        return getPrimaryUrl();
    }

    public String getRecentPaymentMode() {
        return prefs.getString(KEY_RECENT_PAYMENT_MODE, null);
    }

    public void saveRecentPaymentMode(String value) {
        prefs.edit().putString(KEY_RECENT_PAYMENT_MODE, value).apply();
    }

    /** What the More menu's Just for you row puts before jfu_page, which reads after a name: the customer's name unless one was set. */
    public String getJfuTitlePrefix() {
        // The default is worked out on each call from getUserName, the trimmed full name, and is
        // null when that is missing too.
        return prefs.getString(KEY_JFU_TITLE_PREFIX, getUserName());
    }

    public String getCarrFourExpressTitle() {
        return prefs.getString(KEY_CARR_FOUR_EXPRESS_TITLE, null);
    }

    public String getHomeDeliveryTitle() {
        return prefs.getString(KEY_HOME_DELIVERY_TITLE, null);
    }

    public String getUserSharePoints() {
        return prefs.getString(KEY_USER_SHARE_POINTS, null);
    }

    public String getImageQueryParams() {
        // Default "" rather than null.
        return prefs.getString(KEY_IMAGE_QUERY_PARAMS, "");
    }

    public boolean isSharingAllowed() {
        // Default true, so sharing counts as allowed until it is stored as false.
        return prefs.getBoolean(KEY_SHARING_ALLOWED, true);
    }

    public String getSocketId() {
        return prefs.getString(KEY_SOCKET_ID, null);
    }

    public void setSocketId(String value) {
        prefs.edit().putString(KEY_SOCKET_ID, value).apply();
    }

    public void setActiveOrderId(String value) {
        prefs.edit().putString(KEY_ACTIVE_ORDER_ID, value).apply();
    }

    /** The environment chosen on the environment screen, as setEnvironment keeps it (the payment screens read it as getEnvironment). */
    public String getPrimaryEnvironmentConfig() {
        return prefs.getString(KEY_ENVIRONMENT, null);
    }

    /** The Scan & Go requests' username: the signed-in customer's user name. */
    public String getPrimaryUrl() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    /** The Scan & Go requests' card_key: the customer's loyalty card. */
    public String getSecondaryUrl() {
        return prefs.getString(KEY_LOYALTY_CARD_NUMBER, null);
    }

    public boolean isInStoreMode() {
        return prefs.getBoolean(KEY_IN_STORE_MODE, false);
    }

    public boolean isHashWithUserId() {
        return prefs.getBoolean(KEY_HASH_WITH_USER_ID, false);
    }

    // --- The home shell's flags ---

    private static final String KEY_REFERRAL_BOTTOM_SHEET_COUNT = "referralBottomSheetCount";
    /**
     * These keys live in the same file as the rest.
     */
    private static final String KEY_CARREFOUR_NOW_COACH_MARK_SHOWN = "carrefourNowCoachMarkShown";
    private static final String KEY_PROFILE_FETCHED = "profileFetched";
    private static final String KEY_FROM_BACK_PRESS = "fromBackPress";

    /** How many times the referral invitation sheet has been shown to the user. */
    public int getReferralBottomSheetCount() {
        return prefs.getInt(KEY_REFERRAL_BOTTOM_SHEET_COUNT, 0);
    }

    public void setReferralBottomSheetCount(int value) {
        prefs.edit().putInt(KEY_REFERRAL_BOTTOM_SHEET_COUNT, value).apply();
    }

    public boolean isCarrefourNowCoachMarkShown() {
        return prefs.getBoolean(KEY_CARREFOUR_NOW_COACH_MARK_SHOWN, false);
    }

    public void setCarrefourNowCoachMarkShown(boolean value) {
        prefs.edit().putBoolean(KEY_CARREFOUR_NOW_COACH_MARK_SHOWN, value).apply();
    }

    /** True once the signed-in user's profile has been fetched in this sign-in. */
    public boolean isProfileFetched() {
        return prefs.getBoolean(KEY_PROFILE_FETCHED, false);
    }

    public void setProfileFetched(boolean value) {
        prefs.edit().putBoolean(KEY_PROFILE_FETCHED, value).apply();
    }

    /** True while the screen in front was reached by a back press. */
    public boolean isFromBackPress() {
        return prefs.getBoolean(KEY_FROM_BACK_PRESS, false);
    }

    public void setFromBackPress(boolean value) {
        prefs.edit().putBoolean(KEY_FROM_BACK_PRESS, value).apply();
    }

    /**
     * Stores a Scan and Go setting the user switched, read back by getSCNGSettingsBooleanPreference.
     */
    public void setSCNGSettingsBooleanPreference(String key, boolean value) {
        // Uses the same prefix as the getter, so key "sound" is stored as "scng_setting_sound".
        prefs.edit().putBoolean("scng_setting_" + key, value).apply();
    }

    /**
     * An editor on the same preferences, for callers that write their own keys (getString reads
     * them back).
     */
    public SharedPreferences.Editor edit() {
        // The changes on the returned editor take effect only when the caller applies or commits
        // it.
        return prefs.edit();
    }

    public void setUserAdsId(String value) {
        prefs.edit().putString(KEY_USER_ADS_ID, value).apply();
    }

    /** Follows the writes to these preferences (see the key checks below). */
    public void registerChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The platform keeps only a weak reference to the listener, so the caller has to hold it;
        // otherwise it can stop being called.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Unregistering a listener that was never registered does nothing.
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** True for the key under which the signed-in state is written. */
    public static boolean isLoginStateKey(String key) {
        // Compares the key a change listener receives with the signed-in flag's entry.
        return KEY_LOGGED_IN.equals(key);
    }

    /** True for the keys of the signed-in user's name and e-mail. */
    public static boolean isUserDetailsKey(String key) {
        // KEY_EMAIL is also KEY_USER_NAME, so setUserName writes count as a match, while
        // setFullName writes do not.
        return KEY_FIRST_NAME.equals(key) || KEY_LAST_NAME.equals(key) || KEY_EMAIL.equals(key);
    }

    /** The user's MyClub points as last loaded, kept for screens shown before the next load. */
    public void saveMyClubPoints(String points) {
        // The key is written inline, and no clear method removes it.
        prefs.edit().putString("my_club_points", points).apply();
    }

    public String getMyClubPoints() {
        return prefs.getString("my_club_points", null);
    }

    /** The My Club points the share-points tile shows ("1,200"), as the points service last answered. */
    public String getPointsLabel() {
        return prefs.getString("my_club_points_label", null);
    }

    public void setPointsLabel(String value) {
        prefs.edit().putString("my_club_points_label", value).apply();
    }

    /** The money value of those points ("12.00"), shown with the currency under them. */
    public String getPointsAmount() {
        return prefs.getString("my_club_points_amount", null);
    }

    public void setPointsAmount(String value) {
        prefs.edit().putString("my_club_points_amount", value).apply();
    }

    /** The user's referral offer as the referral service last gave it: the code and the discount it brings. */
    public void saveReferralDetails(String code, int discountPercentage, String maxDiscount) {
        // One edit, so the code, percentage and cap are written together; a registered listener is
        // still called once per key.
        prefs.edit()
                .putString(KEY_CURRENT_USER_REFERRAL_CODE, code)
                .putInt(KEY_REFERRAL_DISCOUNT_PERCENTAGE, discountPercentage)
                .putString(KEY_REFERRAL_MAX_DISCOUNT, maxDiscount)
                .apply();
    }

    /** Marks the Food-To-Go instructions as read, so the flow opens on its landing screen next time. */
    public void setMftgInstructionsReadByUser(boolean value) {
        prefs.edit().putBoolean(KEY_MFTG_INSTRUCTIONS_READ, value).apply();
    }

    /** The backend flavour chosen on the environment screen, kept by its name. */
    public void setEnvFlavour(String value) {
        // getEnvFlavourConfig reads it back. A null removes the entry, and "PROD" is read again.
        prefs.edit().putString(KEY_ENV_FLAVOUR_CONFIG, value).apply();
    }

    /** The backend environment chosen on the environment screen, kept by its value. */
    public void setEnvironment(String value) {
        // The entry that getEnvironment and getPrimaryEnvironmentConfig read.
        prefs.edit().putString(KEY_ENVIRONMENT, value).apply();
    }

    /** How many of the Braze content cards the user has not viewed yet, as last received. */
    public int getUnviewedContentCardsCount() {
        // 0 until a count is stored.
        return prefs.getInt("unviewed_content_cards_count", 0);
    }

    public void setUnviewedContentCardsCount(int value) {
        prefs.edit().putInt("unviewed_content_cards_count", value).apply();
    }
}
