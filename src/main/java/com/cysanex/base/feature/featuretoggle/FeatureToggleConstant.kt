/*
 * Holds the string keys of the app's feature toggles, experiments and remote config values as
 * compile-time constants, plus one Boolean switch. It has no methods, state or lookup logic; other
 * code refers to entries by name, and only the string value matters for matching. Most keys follow
 * one of two shapes: plain snake_case words, or dotted keys of the form area.name.kind, where kind
 * is usually enabled, config or experiment. The two nested objects only add a qualifier to the
 * access path and do not change the strings.
 */
package com.cysanex.base.feature.featuretoggle

/**
 * Each member is a const val, so the compiler copies the literal into every call site; changing a
 * value here takes effect only in code rebuilt against it. Because they are compile-time
 * constants, these entries can also be used in annotation arguments and as when branch labels,
 * which ordinary vals cannot.
 */
object FeatureToggleConstant {
    /**
     * Reached as FeatureToggleConstant.Experiments.NAME; the nesting groups these two keys, but
     * their suffixes differ (one ends in experiment, the other in enabled), so membership here
     * does not follow from the string shape.
     */
    object Experiments {
        const val HOME_PAGE_EXPERIMENT = "home.segmentation.experiment"
        const val ASSISTANT_EXPERIMENT = "home.assistant.enabled"
    }

    /**
     * From here the flat keys begin; a constant's name and its string are independent, so renaming
     * a constant is a source-only change, while editing the string changes which key is read.
     */
    const val RAMADAN_DEALS = "ramadan_deals"
    const val EARNINGS = "earnings"
    const val ROOTED_DEVICE_CHECK = "rooted_device_check"
    const val CASH_BACK = "cashback"
    /**
     * Here and in the following three keys the constant names and their string values use
     * different words; match against the value on the right, never the name.
     */
    const val CARREFOUR_NOW = "maf_retail_now"
    const val CARREFOUR_NOW_STICKER = "maf_retail_now_sticker"
    const val CARREFOUR_WALLET_INSTORE = "wallet_instore"
    const val CARREFOUR_PAY = "maf_retail_pay"
    /**
     * Unlike its neighbours this entry is a Boolean, not a key, so it is a fixed build-time
     * switch; since it is inlined, flipping it needs a rebuild of all users, whereas the string
     * key on the next line names a value that can differ at run time.
     */
    const val IS_MULTI_COUNTRY_LANG_ENABLED = true
    /**
     * A dotted key without the usual enabled suffix; its exact spelling, dots included, is the
     * whole identity of the key.
     */
    const val ENABLE_MULTI_COUNTRY_SUPPORT = "enable.multicountry.support"
    const val COD = "cod"
    const val SAVE_CARD = "save_card"
    const val MASTER_CARD = "master_card"
    const val DEBIT_CARD = "debit_card"
    const val VOUCHER = "voucher"
    const val CARD_PAYMENT = "card_payment"
    const val PAYMENT_CARD_ICONS = "payment_card_icons"
    const val CYBERSOURCE = "cybersource"
    const val BANNER_DISCOUNT_PERCENTAGE = "banner_discount_percentage"
    const val BANNER_DISCOUNT_AMOUNT = "banner_discount_amount"
    const val LOYALTY_ON_FORCE_LOCATION = "loyalty_on_force_location"
    const val WHATSAPP_OTP = "whatsapp_otp"
    const val PHONE_OTP = "phone_otp"
    /**
     * Dotted keys carry an area prefix; here catl is the prefix, fbc_quick_filter the name and
     * enabled the kind, giving catl.fbc_quick_filter.enabled.
     */
    const val FBC_QUICK_FILTER = "catl.fbc_quick_filter.enabled"
    const val MY_ACCOUNT = "my_account"
    const val MY_LISTS = "my_lists"
    const val MY_ORDERS = "my_orders"
    const val SHOPPING_LIST = "shopping_list"
    const val ORDERS = "orders"
    const val REORDER = "reorder"
    const val SERVICES = "services"
    const val EXISTING_NUMBER_REGISTRATION = "existing_number_registration"
    const val OTP_MANDATORY = "otp_mandatory"
    const val NOTIFICATION_CENTER = "notification_center"
    const val MY_CLUB = "my_club"
    const val TERMS_CONDITIONS = "terms_conditions"
    const val PRIVACY_POLICY = "privacy_policy"
    const val ABOUT_US = "about_us"
    const val HELP_CENTER = "helpcenter"
    const val SUBSCRIBE_AND_SAVE_PDP = "subscribe_and_save_pdp"
    const val DIGITAL_LEAFLET = "digital_leaflet"
    const val PDP_NOTIFYME_ENABLED = "notifyme_pdp"
    const val PDP_NOTIFY_ME_GUEST = "notify_me_guest"
    const val RR_SEARCH = "rr_search"
    const val SEARCH_INSTEAD = "search_instead"
    const val TRENDING_SEARCH = "trending_search"
    const val SEARCHPERSONALIZATION = "searchpersonalization"
    /**
     * The config suffix marks a key whose value is data rather than an on/off flag, in contrast to
     * keys ending in enabled such as the one two lines below this run.
     */
    const val SEARCH_EMPTY_LIST_CONFIG = "search.empty_list.config"
    const val PERSONALIZATION = "personalization"
    const val TOP_PRODUCT_COUNT = "top_product_count"
    const val REWARDS_VISUALIZATION_WIDGET = "rewards_visualization_widget"
    const val MY_CLUB_OFFERS = "my_club_offers"
    const val LOYALTY_REWARDS_REVAMP = "loyalty_rewards_revamp"
    /**
     * Keys are matched as exact strings: this one ends in enable with no d, so a key written with
     * enabled would be a different key.
     */
    const val LOYALTY_APPLIED = "checkout.loyalty_applied.enable"
    const val POINTS_VALUE_ENABLE = "loyalty.points_value.enabled"
    const val REFERRAL_PROGRAM = "referral_program"
    const val EXTENDED_WARRANTY = "extended_warranty"
    const val FORCE_PHONE_NUMBER_VALIDATION = "force_phone_number_validation"
    const val INTERNATIONAL_NUMBER_SUPPORT = "international_number_support"
    /**
     * The three basket keys put the version in the middle of the string (basket_v4_pdp), while the
     * constant names put it first; only the string order counts.
     */
    const val V4_BASKET_PDP = "basket_v4_pdp"
    const val V4_BASKET_FBT = "basket_v4_fbt"
    const val V4_BASKET_GLOBAL = "basket_v4_global"
    const val ELECTRONICS = "electronics"
    const val HYBRIS_DEALS_PAGE = "hybris_deals_page"
    const val HYBRIS_HOME_PAGE = "hybris_home_page"
    const val NON_ECOMMERCE = "non_ecommerce"
    const val FULFILLED_BY_CARREFOUR = "fbc"
    const val DECOUPLED_FORCE_LOCATIONCX = "decoupled_force_locationcx"
    const val ADDRESSES = "addresses"
    const val ZONE_NUMBER = "zone_number"
    const val DEFAULT_DELIVERY_ZONE = "default_delivery_zone"
    const val DELIVERY_CHARGE_BELOW = "delivery_charge_below"
    const val DELIVERY_SLOT = "delivery_slot"
    /**
     * A separate key from FORCE_PHONE_NUMBER_VALIDATION above; the v1 suffix makes it a distinct
     * string, so both can hold different values at once.
     */
    const val FORCE_PHONE_NUMBER_VALIDATION_V1 = "force_phone_number_validation_v1"
    const val LANGUAGE_COUNTRY = "language_country"
    const val BUY_AGAIN_CART_CTA = "buy_again_cart_cta"
    const val BARCODE_SEARCH = "barcode_search"
    const val LEAFLET_TYPE = "leaflet_type"
    const val MULTIPLE_LEAFLET = "multiple_leaflet"
    const val STORE_LOCATOR = "store_locator"
    const val ALL_GROCERIES = "all_groceries"
    const val USER_DEFINED_CITY_AREA = "user_defined_city_area"
    const val USER_DEFINED_FLOOR = "user_defined_floor"
    const val ESSENTIAL_GROCERIES = "essential_groceries"
    const val JUST_FOR_YOU = "just_for_you"
    const val BUY_AGAIN_NOTIFYME = "buy_again_notifyme"
    const val SHOP_SPECIAL_CATEGORIES = "shop_special_categories"
    const val PLP_DISCOVER = "plp_discover"
    const val CHILD_CATEGORY_CIRCLES = "child_categories"
    const val CATEGORIES_WITH_ICONS = "categories_with_icons"
    const val CATEGORY_BREADCRUMBS = "category_breadcrumbs"
    const val PLP_SPONSORED_CRISS_CROSS = "plp_sponsored_criss_cross"
    const val LOTTIE_FILES = "lottie_files"
    /**
     * All mftg keys share the mftg. prefix; by their names, the enabled entries are on/off flags,
     * and the config entries name values such as URLs, file names, counts and option sets.
     */
    const val MFTG_DISCOVER_FLUTTER_ENABLED = "mftg.flutter_discover_page.enabled"
    const val MFTG_ORDER_FROM_ANYWHERE_ENABLED = "mftg.order_from_anywhere.enabled"
    const val MFTG_AVAILABLE_ON_HOME_PAGE_FOR_GUEST_ENABLED = "mftg.available_on_home_page_for_guest.enabled"
    const val MFTG_IMAGE_BASE_URL_CONFIG = "mftg.image_base_url.config"
    const val MFTG_ORDER_PREFERENCE_KEY_CONFIG = "mftg.order_preference_key.config"
    const val MFTG_TERMS_CONDITIONS_CONFIG = "mftg.terms_conditions.config"
    const val MFTG_DASHBOARD_OPTIONS_CONFIG = "mftg.dashboard_options.config"
    const val MFTG_PICKUP_OPTION = "mftg.pickup_option.enabled"
    const val MFTG_MAFR_MENU_ENABLED = "mftg.mafr_menu.enabled"
    const val MFTG_PAYMENT_V3_SUPPORT_ENABLED = "mftg.payment_v3_support.enabled"
    const val MFTG_COOKING_INSTRUCTION_ENABLED = "mftg.cooking_instruction.enabled"
    const val MFTG_BEACON_CONFIG = "mftg.beacon.config"
    const val MFTG_COOKING_INSTRUCTION_MAX_COUNT_CONFIG = "mftg.cooking_instruction_max_count.config"
    const val MFTG_SOCKET_URL_CONFIG = "mftg.socket_url.config"
    const val MFTG_SOCKET_HANDLING_SUPPORT_ENABLED = "mftg.socket_handling_support.enabled"
    const val MFTG_ZIP_ASSETS_BASE_URL_CONFIG = "mftg.zip_assets_base_url.config"
    const val MFTG_ZIP_ASSETS_FILE_NAME_CONFIG = "mftg.zip_assets_file_name.config"
    const val MFTG_AD_ONS_SUPPORT_ENABLED = "mftg.add_ons_support.enabled"
    const val MFTG_CHECKOUT_DOT_COM_ENABLED = "mftg.checkout_dot_com.enabled"
    const val PDP_SHARE_OFFER_ENABLED = "pdp.share_offer.enabled"
    const val PDP_LOYALTY_POINTS_OFFER_ENABLED = "pdp.loyalty_points_offer.enabled"
    const val PDP_A_PLUS_CONTENT_ENABLED = "pdp.a_plus_content.enabled"
    const val PDP_EXTENDED_WARRANTY_CONFIG = "pdp.extended_warranty.config"
    const val PDP_SPONSORED_BASKET_SHOPPER = "pdp_sponsored_basket_shopper"
    const val PERSONALISED_OFFERS = "personalized.offers.enabled"
    const val GENERIC_OFFERS = "loyalty.generic_offers.enabled"
    const val IS_ECOMMERCE_ENABLED = "home.ecommerce.enable"
    const val CONTACT_US_FLUTTER_ENABLED = "more.returns_contact_us.enabled"
    const val IS_NEW_RETURNS_SUPPORTED = "identity.isNewReturnsSupported.enabled"
    const val IS_ADD_ITEM_SUPPORTED = "cart.isAddItemSupported.enabled"
    const val FLUTTER_LISTING_PAGE_ENABLED = "flutter.listing_page.enabled"
    const val MULTI_ITEM_RETURNS = "postorder.multi_item_returns.enabled"
    const val IS_DISCOVER_PLP = "is_discover_plp"
    const val ADTECH_SLP = "adtech_slp"
    const val OLD_PROMO_BADGES = "old_promo_badges"
    const val HABCAP_PRODUCT_COMPONENTS_FILTERS_ENABLED = "home.product_components_filters.enabled"
    const val HABCAP_HIDE_VALUE_PROPOSITION_ENABLED = "home.hide_value_proposition.enabled"
    /**
     * The declaration wraps onto the next line, but the value is still one literal with no
     * concatenation, so the key is exactly home.manual_carousel_personalization.enabled.
     */
    const val HABCAP_MANUAL_CAROUISEL_PERSONALIZATION_ENABLED =
        "home.manual_carousel_personalization.enabled"
    const val HOME_MANUAL_CAROUSEL_V2 = "home.manual_carousel_v2.enabled"
    const val CUTOFF_TIME_PDP_VIEW = "catl.cut_off_time.enabled"
    /**
     * An experiment key kept at the top level rather than in Experiments; placement in the nested
     * object is not needed for a key to use the experiment suffix.
     */
    const val HABCAP_DYNAMIC_PAGE_STRUCTURE_EXPERIMENT = "dynamic_page_structure.experiment"
    const val ACTIVE_OFFERS = "active.offers.enabled"
    const val SCNG_SCANNER_VIEW_DETAIL_ENABLED = "scng.scanner_view_details.enabled"
    const val SCNG_SHOW_CART_SCAN_MESSAGE_ENABLED = "scng.show_cart_scan_message.enabled"
    /**
     * Among the scng keys here, a config key sits between enabled keys, so the suffix, not the
     * position, tells the kind of each entry.
     */
    const val SCNG_STARCH_BAG_CONFIG = "scng.starch_bag.config"
    const val SCNG_CHECKOUT_DOT_COM_ENABLED = "scng.checkout_dot_com.enabled"
    const val BACK_TO_TOP = "back_to_top"
    const val MY_CLUB_REDEMPTION = "my_club_redemption_v2"
    const val SHOULD_FORCE_LOGOUT_ON_CUSTOM_SERVICES = "should_force_logout_on_custom_services"
    const val MISS_TITLE = "miss_title"
    const val IS_LOCATION_ALERT_SUPPORTED = "is_location_alert_supported"
    const val NEW_ARRIVALS_AND_BEST_SELLERS = "new_arrival_and_best_sellers"
    const val MARKETING_STRIP = "marketing_strip"
    const val ADDRESS_CHANGE_CHARGE = "address_change_charge"
    const val IS_PRODUCT_VARIANT_SUPPORTED = "is_product_variant_supported"
    const val EARLIEST_DELIVERY_IN_MINUTES = "earliest_delivery_in_minutes"
    const val STORE_TIMINGS = "store_timings"
    /**
     * Like every other string entry, this one holds only the key string, not a token value.
     */
    const val HYBRIS_JWT_TOKEN = "jwt_token"
    const val IS_APPEND_TOKEN_IN_PRIVACY_POLICY_URL = "identity.privacy_append_token.enabled"
    const val TERMS_N_CONDITIONS = "terms_and_conditions"
    const val CART_CRITEO_SPONSORED_PRODUCT_ENABLED = "cart.criteo_sponsored_product.enabled"
    const val POST_ORDER_SUBSTITUTION = "post_order_substitution"
    const val NON_FOOD = "non_food"
    const val FOOD = "food"
    /**
     * Keys may contain hyphens as well as dots and underscores; the hyphenated middle segment must
     * be kept exactly as written.
     */
    const val LBP_USD_CONVERSION = "checkout.lbp-to-usd-conversion.enabled"
    const val ADD_TO_CART_NONFOOD = "add_to_cart_nonfood"
    const val SEGMENT_ANALYTICS = "segment_analytics"
    const val USER_DEFINED_CITY = "user_defined_city"
    const val SIBLING_CATEGORIES = "sibling_categories"
    const val ADDRESS_WITH_MAP = "map_location_cx"
    const val CATEGORY_V2 = "category_v2"
    const val REGISTRATION_CONSENT_AGREEMENT = "registration_consent_agreement"
    const val EDITABLE_STREET_ADDRESS = "editable_street_address"
    const val IS_BUY_AGAIN_CHECK_BOX_SUPPORTED = "is_buy_again_check_box_supported"
    const val IS_VIBRATION_SUPPORTED = "is_vibration_supported"
    const val TEST_ORDERS_SEARCH_BY_ID = "test_orders_search_by_id"
    /**
     * The facepay keys mirror the mftg shape: config keys for a deep link, a checksum key and
     * asset locations, and one enabled flag for guest visibility on the home page.
     */
    const val FACE_PAY_DEEPLINK_URL_CONFIG = "facepay.deeplink_url.config"
    const val FACE_PAY_CHECKSUM_KEY_CONFIG = "facepay.checksum_key.config"
    const val FACE_PAY_AVAILABLE_ON_HOME_PAGE_FOR_GUEST_ENABLED =
        "facepay.available_on_home_page_for_guest.enabled"
    const val FACE_PAY_ZIP_ASSETS_FILE_NAME_CONFIG = "facepay.zip_assets_file_name.config"
    const val FACE_PAY_ZIP_ASSETS_BASE_URL_CONFIG = "facepay.zip_assets_base_url.config"
    const val UP_SELL_CAROUSAL = "up_sell_carousal"
    const val HELP_CENTER_SEARCH = "helpcenter_search"
    const val CART_FOOTER_FULL_DETAILS = "cart_footer_full_details"
    const val PRODUCTS_LISTING_SCROLL_ANIMATION = "products_listing_scroll_animation"
    const val PRODUCTS_LISTING_PAGE_SIZE_CONFIG = "products_listing_page_size.config"
    const val SHOW_RAMADAN_DEALS_ICON = "should_show_ramadan_deals_icon"
    const val LOGIN_WITH_PHONENUMBER = "login_with_phonenumber"
    const val SOCIAL_LOGIN = "social_login"
    const val SOCIAL_LOGIN_FACEBOOK = "social_login_facebook"
    const val SOCIAL_LOGIN_GMAIL = "social_login_gmail_v1"
    const val REGISTRATION_FLOW_V4 = "registration_flow_v4"
    const val MSHARE = "mshare"
    /**
     * An experiment key and a config key share the pdp.tradein prefix and differ only in their
     * last segment, so the prefix alone does not identify a single key.
     */
    const val PDP_TRADE_IN_EXPERIMENT = "pdp.tradein.experiment"
    const val TRADE_IN_CONFIG = "pdp.tradein.config"
    const val DOS_API_ENABLED = "dos_api_enabled"
    const val MYCLUB_MILESTONE = "milestone_myclub"
    const val SHARE_CARD_MILESTONE = "milestone_share"
    const val PROMOTIONS_TAB = "promotions_tab"
    const val SPONSORED_DIRECT_ORDER_REPORTING = "sponsored_direct_order_reporting"
    const val QATAR_ADDRESS_FIELDS = "qatar_address_fields"
    const val APARTMENT_NUMBER_FIELD_ON_ADDRESS_FORM = "apartment_on_address"
    const val BLOCK_ADDRESS_FIELD = "block_address_field"
    const val ADDITIONAL_PROFILE_FIELDS = "additional_profile_fields"
    const val SHARE_PRICE_LABEL = "share_price_label"
    const val CART_ACTIVITY_V2_ENABLED = "cart.cart_activity_v2.enabled"
    const val CART_ADTECH_PLACEMENT_CONFIG = "cart.adtech_placements.config"
    const val OOS_REPLACEMENT = "cart.oos_replacement.enabled"
    /**
     * A fully hyphenated key with no dots; it fits neither of the two usual shapes, so match it
     * verbatim.
     */
    const val CART_SPONSORED_PRODUCT = "cart-sponsored-product"
    const val CART_BUNDLING = "common.cart_bundling.enabled"
    const val CART_DRIVER_TIP = "cart_driver_tip"
    const val CART_FLUTTER_REVAMP = "checkout.cart_revamp_flutter.enabled"
    const val CRITEO_AD_ENABLED = "criteo_ad_enabled"
    /**
     * The name and the string use different words here; the string, hyphens included, is the key.
     */
    const val CHECKOUT_DELIVERY_NOTE = "checkout-express-free-delievery-msg"
    const val ORDER_CONFIRMATION_BANNER_ENABLED = "orderconfirmation.adtech_banner.enabled"
    const val IS_DIGITAL_PROMOTER_ENABLED = "is_digital_promoter_enabled"
    const val CRITEO_AD_PHASE_TWO_ENABLED = "criteo_ad_phase_2_enabled"
    const val ADTECH_CLP = "adtech_clp"
    const val ADTECH_PLP = "adtech_plp"
    const val IS_V2_SPONSORED_CAROUSEL_API_ENABLED = "listing.adtech_v2.enabled"
    const val ADTECH_SAMPLING_PRODUCT_ENABLED = "adtech.sampling_products.enabled"
    const val ADTECH_COMPONENT_PLACEMENT = "pdp.adtech_placements.config"
    const val PDP_CRITEO_SPONSORED_PRODUCT = "pdp.criteo_sponsored_product.enabled"
    const val CLP_SPONSORED_BANNERX = "clp_sponsored_bannerx"
    const val CART_RECOMMENDED_PRODUCTS = "cart_recommended_products"
    const val ADTECH_CRITEO_API_V2_Enabled = "adtech.criteo_api_v2.enabled"
    const val PLACES_PER_REQUEST = "google_places_per_request"

    /**
     * Reached as FeatureToggleConstant.CommonToggles.NAME; two entries are dotted enabled flags,
     * while the third is a plain snake_case key.
     */
    object CommonToggles {
        const val UNIQUE_DEVICE_ID_HEADER_KEY = "common.unique_device_id_header.enabled"
        const val USER_AGENT_HEADER_KEY = "common.user_agent_header.enabled"
        const val AKAMAI_BMP_TELEMETRY = "bmp_telemetry_urls"
    }

    const val IS_ADTECH_FLAGSHIP_ENABLED = "listing.flagship_component.enabled"
    const val REVAMP_ADTECH_LISTING_COMPONENT = "revamp.listing_page_adtech.enabled"
    const val OUT_OF_STOCK_ITEMS_IN_BUYAGAIN = "outofstock_items_in_buyagain"
    const val SHOW_SPLASH_VIDEO = "splash_intro_video"
    const val CURRENCY_TOGGLE = "currency_toggle"
    const val VAT_TAX = "vat_tax"
    /**
     * The explicit String type matches what the compiler would infer; a const val may only hold
     * primitives or String, so each entry here has one of those two types.
     */
    const val FLEX_MEDIA: String = "flex_media"
    const val FLEX_MATC_HIT: String = "matchhit"
    const val FLEX_MATC_MISS: String = "matchmiss"
    const val FLEX_BANNER: String= "flex_banner"
    const val SHUFFLE_DEALS = "shuffle_deals"

    /**
     * The remaining dotted keys are split over two lines only for width; each value is a single
     * literal.
     */
    const val PDP_SHOW_DISCOUNT_ENABLED =
        "pdp.should_consider_ps_show_discount_key.enabled"

    const val ANALYTICS_TRACKER_V2 =
        "analytics.tracking_v2.enabled"

    const val COMMON_VIDEO_TUTORIALS_CONFIG =
        "common.video_tutorials.config"

    const val REMOTE_LOCALIZATION_CONFIG =
        "common.remote_localization.config"

    const val ANALYTICS_LABEL_MAX_LENGTH_CONFIG =
        "analytics.label_max_length.config"

    const val KAFKA_ANALYTICS_CONFIG =
        "common.kafka_analytics.config"

    /**
     * The common prefix groups keys that are not tied to one screen or flow; both entries here are
     * enabled flags.
     */
    const val NEW_RELIC_CMS_EVENT = "common.new_relic_cms_event.enabled"

    const val NEW_RELIC_CUSTOM_EVENT_TRACKER = "common.new_relic_custom_tracker.enabled"

    const val THIRD_PARTY_URLS = "common.third_party_urls.config"

    const val VPN_IDENTIFICATION_FLAG = "common.vpn_identification.enabled"

    const val AUTOMATION_ENGINE = "automation_engine"

    const val IS_ADDRESS_HEADER_SHOWN_IN_PLP =
        "is_address_header_shown_in_plp"

    const val IS_ADDRESS_HEADER_SHOWN_IN_PDP =
        "is_address_header_shown_in_pdp"
    const val CARREFOUR_ASSISTANT_CONFIG =
        "maf_retail.assistant.config"

    const val PDP_MAF_OFFER_ID_PLACEHOLDER =
        "pdp.maf_offer_id_placeholder.enabled"

    const val ADTECH_CRITEO_API_V2_NOW_ENABLED =
        "adtech.criteo_api_v2_now.enabled"

    /**
     * From here several plain snake_case keys sit among dotted ones; both shapes coexist, so a
     * key's shape cannot be assumed from where it is declared.
     */
    const val PRODUCT_CAROUSEL_SPONSOR_ADS ="plp_sponsored_products_carousel"

    const val CART_DISCLAIMER_MESSAGE ="cart_disclaimer_message"

    const val DISCLAIMER_MESSAGE = "disclaimer_message"

    const val CART_BULK_OPTIONS ="cart_bulk_options"

    const val SCAN_AND_GO_RECEIPTS_ENABLED ="scan_and_go_receipts_enabled"

    const val IS_PRIRIMEX_SURVEY_SUPPORTED ="is_pririmex_survey_supported"

    const val EARLIEST_DELIVERY_STRIP ="earliest_delivery_strip"

    const val LINK_MY_CLUB ="link_my_club"

    /**
     * A three-segment dotted key whose first segment is not one of the area prefixes used
     * elsewhere; it still ends in config.
     */
    const val CONTACT_US_CONFIG="contact.us.config"

    const val ACCOUNT_DELETION_CONFIG="common.account_deletion.config"

    const val MIX_CART = "mix_cart"

    const val PDP_REVAMP: String = "pdp_revamp"

    const val NOW_PROMOTION_LANDING_PAGE = "now_promotion_landing_page"

    const val NOW_PROMOTION_LANDING_PAGE_EGYPT = "now_promotion_landing_page_egy"

    const val NEW_CARREFOUR_NOW_JOURNEY = "new_maf_retail_journey"

    const val NEW_CARREFOUR_NOW_COACH_MARK = "should_show_new_journey_coachmark"

    /**
     * Both identity revamp keys end in enable, not enabled; these strings must not be normalised.
     */
    const val IDENTITY_LOGIN_REVAMP_ENABLED = "identity.login_revamp.enable"

    const val IDENTITY_REGISTRATION_REVAMP_ENABLED = "identity.registration_revamp.enable"

    const val PDP_REVIEWS = "pdp_reviews"

    const val PDP_SHOW_BANNERS = "pdp_show_banners"

    /**
     * The constant name and its string spell the word differently; lookups see only the string.
     */
    const val ESSAD_CARD_DATA = "esaad_card"

    const val PRODUCT_VARIANTS = "product_variants"

    const val PRODUCT_SERVICE_PRICE_UPDATE = "product_service_price_update"

    const val PDP_COLD_CUTS: String = "pdp_cold_cuts"

    const val PDP_FOOD_NUTRITION: String = "pdp_food_nutrition"

    const val PRODUCT_CARD_FOOD_NUTRITION = "product_card_food_nutrition"

    const val PDP_FASTER_CHEAPER_DELIVERY: String = "pdp_faster_cheaper_delivery"

    const val PDP_ACCIDENTAL_DAMAGE = "pdp_accidental_damage"

    const val SSP_COMPONENTS_PLACEMENTS ="ssp.ui_placements.config"

    const val SSP_FLUTTER ="flutter.search_suggestion_page.enabled"

    const val SHOULD_SHOW_CHUCKER = "flutter.show_chucker.enabled"

    const val HIDE_SCHEDULED_TAB_IF_UNAVAILABLE ="home.hide_scheduled_tab_if_unavailable.enabled"

    /**
     * Both productcard keys end in experiment; they are top-level entries, not members of
     * Experiments.
     */
    const val PRODUCT_CARD_TABBY_EXPERIMENT = "productcard.tabby.experiment"

    const val PRODUCT_CARD_VALU_EXPERIMENT = "productcard.valu.experiment"

    const val AVAILABLE_PROMOTION ="checkout.available_promotion.enabled"

    const val ADD_CARD_SUPPORTED_MORE_MENU = "checkout.add_card_supported_more_menu.enabled"

    /**
     * The instore block uses the instore prefix, with config keys for URLs, tile counts, share
     * links and test users, and enabled keys for on/off switches.
     */
    const val INSTORE_DASHBOARD_IMAGE_URL_CONFIG = "instore.dashboard_image_url.config"

    const val INSTORE_BEACON_CONFIG = "instore.beacon.config"

    const val INSTORE_CARREFOUR_PAY_ENABLED = "instore.maf_retail_pay.enabled"

    const val INSTORE_FEATURES_LIST_CONFIG = "instore.features_list.config"

    const val INSTORE_HOME_PAGE_VISIBILITY_ENABLED = "instore.home_page_visibility.enabled"

    const val INSTORE_MINIMUM_VISIBLE_TILE_CONFIG = "instore.minimum_visible_tile_count.config"

    const val INSTORE_SOCIAL_SHARE_URL_CONFIG = "instore.social_share_url.config"

    /**
     * A config key and an enabled flag for test users sit side by side, so one names data and the
     * other names a switch.
     */
    const val INSTORE_TEST_USERS_CONFIG = "instore.test_users.config"

    const val INSTORE_TEST_USER_SUPPORT_ENABLED = "instore.test_user_support.enabled"

    const val IS_PAYMENT_FAILURE_REASON_CODE_OBSERVED ="is_payment_failure_reason_code_observed"

    const val SHOW_RETURN_POLICY_IN_ORDER="show_return_policy_in_orders"

    const val SAVED_CARD_V4 ="payment.saved_card_v4.enabled"

    const val MARKETPLACE_OFFERS = "marketplace_offers"

    const val OTP_REQUIRED = "otp_required"

    /**
     * A checkout key whose middle segment differs from the payment.saved_card_v4 key above; they
     * are separate keys.
     */
    const val IS_CHECKOUT_SAVED_CARD_ENABLED = "checkout.saved_cards_hypermax.enabled"

    const val TRANSACTION_HISTORY = "hymax.transaction.history.enabled"

    const val FIND_A_STORE = "find_a_store"

    const val CARD_ON_DELIVERY = "card_on_delivery"

    const val APP_RATING = "app_rating"

    const val BAMBUSER_LIVE_SHOPPING = "bambuser_live_shopping"

    const val DISABLE_MULTI_CATEGORY_RR_CAROUSEL = "disable_multi_category_rr_carousel"

    const val DISCOUNT_BADGE_PERCENTAGE_THRESHOLD = "discount_badge_percentage_threshold"

    const val E_RECEIPTS = "e_receipts"

    const val WISHLIST_V2 = "wishlist_v2"

    /**
     * This line starts a final run of plain snake_case keys before the long scng block.
     */
    const val IN_STORE_DISCOUNTS = "in_store_discounts"
    const val IN_STORE_REDEEMPTION = "in_store_redemption"
    const val IN_STORE_REDEEMPTION_WITH_POS = "in_store_redemption_with_pos"
    const val BUY_AGAIN_CAROUSEL = "buy_again_carousel"
    const val IS_RR_SEARCH = "is_rr_search"
    const val PRODUCT_QUANTITY_PERSISTENT = "product_quantity_persistent"
    /**
     * The scng block follows the same rule: enabled for on/off flags, config for values such as
     * thresholds, intervals, lengths, radii, emails, URLs and option sets, judging by their names.
     */
    const val SCNG_ONLY_CREDIT_CARD_SUPPORT_ENABLED = "scng.only_credit_card_support.enabled"
    const val SCNG_USER_SPECIFIC_VISIBILITY_ENABLED = "scng.user_specific_visibility.enabled"
    const val SCNG_FORCE_UPDATE_THRESHOLD_CONFIG = "scng.force_update_threshold.config"
    const val SCNG_USER_SPECIFIC_CHECK_INTERVAL_CONFIG = "scng.user_specific_check_interval.config"
    const val SCNG_MIN_BARCODE_LENGTH_CONFIG = "scng.min_barcode_length.config"
    const val SCNG_AMEX_SUPPORT_ENABLED = "scng.amex_support.enabled"
    const val SCNG_CURRENCY_AFTER_DECIMAL_CONFIG = "scng.currency_after_decimal.config"
    const val SCNG_SHARE_PRICE_SUPPORT_ENABLED = "scng.share_price_support.enabled"
    const val SCNG_POS_FORCE_SCAN_ENABLED = "scng.pos_force_scan.enabled"
    const val SCNG_CONTINUOUS_SCAN_INTERVAL_CONFIG = "scng.continuous_scan_interval.config"
    const val SCNG_QR_CODE_SUPPORT_ENABLED = "scng.qr_code_support.enabled"
    const val SCNG_STORE_DETAILS_ENABLED = "scng.store_details.enabled"
    const val SCNG_SHOW_SETTINGS_ENABLED = "scng.show_settings.enabled"
    const val SCNG_SUPPORT_EMAIL_CONFIG = "scng.support_email.config"
    const val SCNG_TERMS_CONDITION_CONFIG = "scng.terms_conditions_url.config"
    const val SCNG_DASHBOARD_OPTIONS_CONFIG = "scng.dashboard_options.config"
    const val SCNG_DISCOVER_FLUTTER_ENABLED = "scng.flutter_discover_page.enabled"
    const val SCNG_AVAILABLE_FOR_GUEST_ON_HOME_PAGE_ENABLED = "scng.available_on_home_page_for_guest.enabled"
    const val SCNG_SHOW_BAGGAGE_PACKING_TERMS_ENABLED = "scng.show_baggage_packing_terms.enabled"
    const val SCNG_RECOMMENDATION_PLACEMENT_ID_CONFIG = "scng.recommendation_placement_id.config"
    /**
     * The constant name lacks a CONFIG suffix, but the string ends in config; treat it by the
     * string.
     */
    const val SCNG_FORCE_SCAN_NOTIFICATION_TIME = "scng.force_scan_notification_time.config"
    const val SCNG_FORCE_SCAN_NOTIFICATION_ENABLED = "scng.force_scan_notification.enabled"
    /**
     * Two radius keys wrapped for width; each value is one literal.
     */
    const val SCNG_NEAREST_STORE_RADIUS_IN_KM_CONFIG =
        "scng.nearest_store_radius_in_km.config"
    const val SCNG_STORES_RANGE_IN_KM_CONFIG =
        "scng.stores_range_in_km.config"

    const val SCNG_SHOW_CARD_SCANNER_ENABLED = "scng.show_card_scanner.enabled"

    const val SCNG_SCAN_FULL_FRAME_ENABLED = "scng.scan_full_frame.enabled"

    /**
     * The name reads KNET_SPLIT_PAYMENT while the string reads split_payment_for_knet; the string
     * is the key.
     */
    const val SCNG_KNET_SPLIT_PAYMENT_ENABLED = "scng.split_payment_for_knet.enabled"

    const val SCNG_MORE_CONFIG = "scng.more.config"

    const val SCNG_ONBOARDING_TYPE_CONFIG = "scng.onboarding_type.config"

    const val SCNG_PAYMENT_V3_SUPPORT_ENABLED = "scng.payment_v3_support.enabled"

    const val SCNG_FORCE_SCAN_ML_API_ENABLED = "scng.force_scan_ml_api.enabled"

    /**
     * Wrapped only for width; the value is scng.scanned_item_pdf_flow_support.enabled.
     */
    const val SCNG_SCANNED_ITEM_PDF_FLOW_SUPPORT_ENABLED =
        "scng.scanned_item_pdf_flow_support.enabled"

    const val SCNG_FORCE_SCAN_ML_API_BG_REQUEST_ENABLED =
        "scng.force_scan_ml_api_bg_request.enabled"

    const val SCNG_KNET_RESPONSE_TIME_OUT_CONFIG = "scng.knet_response_time_out.config"

    const val SCNG_ADD_CARD_ON_HOMEPAGE_ENABLED = "scng.add_card_on_homepage.enabled"

    /**
     * The string holds a word (popup) that the constant name leaves out; code matching on the key
     * must use this full string.
     */
    const val SCNG_ADD_CARD_ON_HOME_PAGE_INTERVAL_CONFIG = "scng.add_card_on_home_page_popup_interval.config"

    const val SCNG_PRODUCT_IMAGE_DISPLAY_ENABLED = "scng.product_image_display.enabled"

    const val SCNG_ADD_TO_CART_AFTER_FORCE_SCAN_ENABLED = "scng.add_to_cart_after_force_scan.enabled"

    const val SCNG_PRODUCT_IMAGE_URL_CONFIG = "scng.product_image_url.config"

    const val SCNG_ZIP_ASSETS_FILE_NAME_CONFIG = "scng.zip_assets_file_name.config"

    /**
     * The last entry closes the object; a new key added here is just another const val with its
     * own literal, and nothing in this object stops two names from sharing one string.
     */
    const val SCNG_ZIP_ASSETS_BASE_URL_CONFIG = "scng.zip_assets_base_url.config"
}
