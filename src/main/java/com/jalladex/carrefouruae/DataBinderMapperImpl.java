/*
 * Builds the data-binding object for an inflated layout root and translates between layout tags,
 * layout resource ids and binding-variable names for this package. A static table turns each
 * R.layout id into a small internal id. getDataBinder reads the root view's tag, finds the case
 * for that internal id and checks the tag against the exact expected string, then constructs the
 * binding; ids above 50 go to one helper per block of 50. getLayoutId maps a tag back to its
 * resource id, and convertBrIdToString maps a variable id to its name, each through a table in a
 * nested holder class that is built on first use. The internal ids, the switch cases and the tag
 * strings must change together: an id with no case yields null, and a tag that fails its case
 * throws.
 */
package com.jalladex.carrefouruae;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityCashbackCouponDetailsBinding;
import app.databinding.ActivityCartBinding;
import app.databinding.ActivityCheckoutOrderBinding;
import app.databinding.ActivityCouponDetailsBinding;
import app.databinding.ActivityDigitalLeafletBinding;
import app.databinding.ActivityEditAddressBinding;
import app.databinding.ActivityLinkMyClubCardBinding;
import app.databinding.ActivityMoreBinding;
import app.databinding.ActivityTelriRiaBinding;
import app.databinding.ActivityMyCashbackLayoutBinding;
import app.databinding.ActivityMyCashbackLayoutLandBinding;
import app.databinding.ActivityMyClubBinding;
import app.databinding.ActivityMyClubLandBinding;
import app.databinding.ActivityMyProfileBinding;
import app.databinding.ActivityPdpBannerZoomBinding;
import app.databinding.ActivityPrivacyPolicyBinding;
import app.databinding.ActivityRedirectWebViewBinding;
import app.databinding.ActivityShareCouponDetailsBinding;
import app.databinding.ActivitySubscribeNSaveBinding;
import app.databinding.ActivityTermsAndConditionsBinding;
import app.databinding.ActivityVideoShowsBinding;
import app.databinding.AppBarCarrefourBinding;
import app.databinding.AppBarMafBinding;
import app.databinding.MonthYearPickerBinding;
import app.databinding.MobileNumberBinding;
import app.databinding.AskOtpOptionBinding;
import app.databinding.AppToolbarBinding;
import app.databinding.AvailablePromotionsViewBinding;
import app.databinding.BackToTopViewBinding;
import app.databinding.BannerRecyclerviewBinding;
import app.databinding.BottomNavigationCoachMarkBinding;
import app.databinding.BottomsheetNotificationCardFilterBinding;
import app.databinding.BrazeBannerCardBinding;
import app.databinding.BrazeCaptionedCardBinding;
import app.databinding.BrazeCardDateBinding;
import app.databinding.BrazeEmptycardViewBinding;
import app.databinding.BrazeShortcardBinding;
import app.databinding.BrazeTextannouncementCardviewBinding;
import app.databinding.CancelNotificationDialogBinding;
import app.databinding.CartEmptyErrorRecommendationLayoutBinding;
import app.databinding.CategoriesCoachMarkBinding;
import app.databinding.CategoryDropdownViewItemBinding;
import app.databinding.CategoryPlpBannerBinding;
import app.databinding.CategoryProductListViewHolderBinding;
import app.databinding.ClpFragmentBinding;
import databinding.CountryCallingCodeListItemBinding;
import app.databinding.CountryListItemBinding;
import app.databinding.CreateNewPasswordForgetPasswordBinding;
import app.databinding.CreateNewPasswordLayoutBinding;
import app.databinding.CustomToastSnsBinding;
import app.databinding.DealsRecycleviewBinding;
import app.databinding.DeliveryChargeProgressStripViewBinding;
import app.databinding.DeliveryChargesRowBinding;
import databinding.DialogChangePhoneNumberBinding;
import app.databinding.DialogFilterRecieptDetailsBinding;
import app.databinding.DialogForceUpdateBinding;
import app.databinding.DialogFragmentPhoneVerificationBindingImpl;
import app.databinding.DialogMshareIntroBinding;
import app.databinding.DigitalLeafletCoachMarkBinding;
import app.databinding.DisplayItemsBottomSheetBinding;
import app.databinding.DisplayViewItemBinding;
import app.databinding.FilterCardLayoutBinding;
import app.databinding.FragmentAddAddressBinding;
import app.databinding.FragmentAddphonenumberBottomsheetBinding;
import app.databinding.FragmentAppboyContentCardBinding;
import app.databinding.FragmentArticleDetailBinding;
import app.databinding.FragmentBarcodeScanBinding;
import app.databinding.FragmentBottomHorizontalSheetAddressBinding;
import app.databinding.FragmentCartBinding;
import app.databinding.FragmentCategoriesRedesignBinding;
import app.databinding.FragmentCategoryMultiProductListBindingImpl;
import app.databinding.FragmentCategoryProductListBinding;
import databinding.FragmentCountryCallingCodeListBinding;
import app.databinding.FragmentCountryListBinding;
import app.databinding.FragmentCurrencyListBinding;
import app.databinding.FragmentCustomerCareBinding;
import app.databinding.FragmentCustomerCareArticleBinding;
import app.databinding.FragmentCustomerCareRequestCallbackBinding;
import app.databinding.FragmentCustomerCareSendMessageBinding;
import app.databinding.FragmentDealsBinding;
import app.databinding.FragmentDigitalLeafletBinding;
import app.databinding.FragmentEditSubscriptionProductsBinding;
import app.databinding.FragmentErrorPageBinding;
import app.databinding.FragmentExtendedWarrantyBinding;
import app.databinding.FragmentFindStoreBinding;
import app.databinding.FragmentGuestSelectCityAndAreaBinding;
import app.databinding.FragmentIxmeTroPageBinding;
import app.databinding.FragmentMallLandingPageBinding;
import app.databinding.FragmentManageSubscriptionBinding;
import app.databinding.FragmentMoreBinding;
import app.databinding.FragmentMoreQuestionsSectionBinding;
import app.databinding.FragmentMshareTransferBindingImpl;
import app.databinding.FragmentMySubscriptionsBinding;
import app.databinding.FragmentMyclubRedemptionBindingImpl;
import app.databinding.FragmentNotificationControlBinding;
import app.databinding.FragmentNotifyMeBinding;
import app.databinding.FragmentNowDescBottomSheetBinding;
import app.databinding.FragmentOosBottomSheetBinding;
import app.databinding.FragmentPdpExpandedShowAllBinding;
import app.databinding.FragmentPdpShowMoreOffersBinding;
import app.databinding.FragmentProductDetailPageNewBindingImpl;
import app.databinding.FragmentProductDetailsReviewListAllBinding;
import app.databinding.FragmentPromotionDetailBindingImpl;
import app.databinding.FragmentPromotionListBindingImpl;
import app.databinding.FragmentQuantityPickerBindingImpl;
import app.databinding.FragmentRedirectWebviewBinding;
import app.databinding.FragmentSearchHelpCenterBinding;
import app.databinding.FragmentSearchProductListingBinding;
import databinding.AddRemoveProductBindingImpl;
import databinding.FragmentSelectCityAndAreaBinding;
import app.databinding.FragmentSendMessageNewBinding;
import app.databinding.FragmentServiceDetailBinding;
import app.databinding.FragmentServiceListBinding;
import app.databinding.FragmentSetupSubscriptionBinding;
import app.databinding.FragmentShopMallLandingPageBinding;
import databinding.FragmentSnsNoAddressNoPaymentBinding;
import app.databinding.FragmentStoreReceiptsBinding;
import app.databinding.FragmentStoreReceiptsDetailsBinding;
import app.databinding.FragmentSubscribeBinding;
import app.databinding.FragmentTopArticlesBinding;
import app.databinding.FragmentTopicListBindingImpl;
import app.databinding.FragmentTransactionHistoryBinding;
import app.databinding.HeaderviewFilterSelectitemBinding;
import app.databinding.HomeBannersLayoutBinding;
import app.databinding.HomeFragmentV2Binding;
import app.databinding.HomeProductLayoutBinding;
import app.databinding.HomePromoBannersLayoutBinding;
import app.databinding.HomeTorvoriaLayoutBinding;
import app.databinding.ItemArticleAccordianViewBinding;
import app.databinding.ItemArticleDetailStepBindingImpl;
import app.databinding.ItemArticleQuestionBinding;
import app.databinding.ItemCcTileBindingImpl;
import databinding.ItemCityAreaFeedBinding;
import app.databinding.ItemCustomRowLayoutBinding;
import app.databinding.ItemCustomerCareArticleBindingImpl;
import app.databinding.ItemFilterCategoryBinding;
import app.databinding.ItemFilterCategoryLevelBinding;
import app.databinding.ItemFilterCategoryLevelSingleSelectableBindingImpl;
import app.databinding.ItemFilterHeaderSelectableBindingImpl;
import app.databinding.ItemFilterListBinding;
import app.databinding.ItemFilterMultiSelectableBindingImpl;
import app.databinding.ItemFilterPriceRangeBindingImpl;
import app.databinding.ItemFilterSingleSelectableBindingImpl;
import app.databinding.ItemFilterSubcategoryBindingImpl;
import app.databinding.ItemHelpCenterArticleBindingImpl;
import app.databinding.ItemHelpCenterMoreQuestionsBindingImpl;
import app.databinding.ItemHomeInAppMonetizationBinding;
import app.databinding.TextValueBinding;
import app.databinding.ItemMallLandingShopsBindingImpl;
import app.databinding.ItemMallLandingStoresBindingImpl;
import app.databinding.ItemMallStoreIndexingBindingImpl;
import app.databinding.ItemMySubscriptionBinding;
import app.databinding.ItemPdpBannerPagerBinding;
import app.databinding.ItemPdpClassificationEntryBindingImpl;
import app.databinding.ItemPdpCurrentOfferBinding;
import app.databinding.ItemPdpCustomerReviewBindingImpl;
import app.databinding.ItemPdpExtendedWarrantyBinding;
import app.databinding.ItemPdpMoreOfferBinding;
import app.databinding.ItemPdpVariantParentImageSquareBinding;
import app.databinding.ItemPopularSectionBindingImpl;
import app.databinding.PromotionCardBinding;
import app.databinding.ItemPromotionHeaderBinding;
import app.databinding.ItemSearchResultBindingImpl;
import app.databinding.ItemServiceListBinding;
import app.databinding.ItemShareCouponAvailableLocationBinding;
import app.databinding.ItemSnsAddressBinding;
import app.databinding.ItemStoreReceiptsBinding;
import app.databinding.ItemStripLayoutBinding;
import app.databinding.ItemTrendingLayoutBinding;
import app.databinding.IxmeTroBannerBinding;
import app.databinding.LanguageSelectorAppToolbarBinding;
import app.databinding.LayoutAdtechFlagshipBinding;
import app.databinding.LayoutArticleDetailFullImageBinding;
import app.databinding.DualTextBinding;
import app.databinding.LayoutArticleDetailsStepsBinding;
import app.databinding.LayoutArticleDetailsVideoViewBinding;
import app.databinding.LayoutArticleFeedbackBinding;
import app.databinding.LayoutBackToTopBinding;
import app.databinding.LayoutBuyNowBottomSheetProductDetailsBinding;
import app.databinding.LayoutCartSuggestedItemsBinding;
import app.databinding.LayoutCashbackCouponItemBindingImpl;
import app.databinding.LayoutCcTopicServiceBinding;
import app.databinding.LayoutContactUsMessageFormBinding;
import app.databinding.LayoutCriteoAdsSearchBinding;
import app.databinding.LayoutDeliverySlotHeaderBinding;
import app.databinding.LayoutEReceiptsDetailsFooterBarCodeBinding;
import app.databinding.ReceiptDiscountBinding;
import app.databinding.LayoutEReceiptsDetailsFooterMyClubBinding;
import app.databinding.LayoutEReceiptsDetailsFooterOtherDetailsBinding;
import app.databinding.LayoutEReceiptsDetailsFooterPaymentBinding;
import app.databinding.LayoutEReceiptsDetailsFooterSummaryBinding;
import app.databinding.LayoutEReceiptsDetailsFooterTransactionDetailsBinding;
import app.databinding.LayoutEReceiptsDetailsHeaderBinding;
import app.databinding.LayoutEReceiptsDetailsHeaderTotalItemsBinding;
import app.databinding.LayoutEReceiptsDetailsShareHeaderBinding;
import app.databinding.LayoutEmailSentBinding;
import app.databinding.LayoutFrequentlyBoughtItemBinding;
import app.databinding.LayoutHelpCenterTopArticlesBinding;
import app.databinding.LayoutMafProgressBarBinding;
import app.databinding.StripBannerBinding;
import app.databinding.LayoutNotificationHeaderBinding;
import app.databinding.LayoutNotificationSettingsBinding;
import app.databinding.LayoutNotifyMeBuyagainBinding;
import app.databinding.LayoutPdpBannerSectionBinding;
import app.databinding.LayoutPdpBannerSectionViewBinding;
import app.databinding.LayoutPdpClassificationSectionBinding;
import app.databinding.LayoutPdpCustomerReviewSectionBinding;
import databinding.LayoutPdpFrequentlyBoughtSectionBinding;
import app.databinding.LayoutPdpHowToUseSectionBinding;
import app.databinding.LayoutPdpHowToUseSubSectionBinding;
import app.databinding.LayoutPdpRecommendedProductsSectionBinding;
import app.databinding.LayoutPdpTitleAmountSectionBinding;
import app.databinding.LayoutPdpTitleAmountSectionViewBinding;
import app.databinding.LayoutPersonalisationProductsBinding;
import app.databinding.LayoutPopularSolutionsCustomerBinding;
import app.databinding.LayoutProductScannedViewBinding;
import app.databinding.LayoutQuickfilterItemBinding;
import app.databinding.LayoutSearchInsteadBinding;
import app.databinding.LayoutSearchNoResultsBinding;
import app.databinding.LayoutShareCouponItemBinding;
import app.databinding.LayoutSlpBuyAgainBinding;
import app.databinding.LayoutSponsorListSectionBinding;
import app.databinding.LayoutSponsorListingItemBinding;
import app.databinding.LayoutTabeccoDisclaimerBinding;
import app.databinding.LayoutUpsellcarouselProductsBinding;
import app.databinding.LayoutVideoShowItemBinding;
import app.databinding.LayoutWelcomeCustomerCareBinding;
import app.databinding.LayoutZoneNumberSupportForAddressBinding;
import app.databinding.LeafletPickerDialogBinding;
import app.databinding.LoginFormBinding;
import app.databinding.LoginLayoutBinding;
import app.databinding.TelriRiaCellBinding;
import app.databinding.MyCouponsRowItemBindingImpl;
import app.databinding.MyservicesItemBinding;
import app.databinding.NoSubscriptionViewBinding;
import app.databinding.NumberPickerViewBinding;
import app.databinding.OosSimilarItemsFragmentBinding;
import app.databinding.OosSimilarItemsViewBinding;
import app.databinding.OosSimilarProductMainItemViewBinding;
import app.databinding.OtpLoginLayoutBinding;
import app.databinding.PageComponentsFragmentBinding;
import app.databinding.PasswordLoginLayoutBinding;
import app.databinding.PdpNotifymeNewBinding;
import app.databinding.PreOrderSubstitutionBinding;
import app.databinding.ProductCardVariantItemViewBinding;
import app.databinding.ProductCardVariantViewBinding;
import app.databinding.ProductCardVerticalItemBinding;
import app.databinding.ProductChildClassificationRowItemBinding;
import app.databinding.ProductListingLayoutBinding;
import app.databinding.RegistrationFormV3Binding;
import app.databinding.ReviewFragmentBinding;
import app.databinding.RowFilterNavigationSheetBinding;
import app.databinding.SectionCustomRowLayoutBinding;
import app.databinding.SellerDetailsBinding;
import app.databinding.SendMessageViewBinding;
import app.databinding.SnsCancelSubscriptionViewBinding;
import app.databinding.SnsPdpInfoViewBinding;
import app.databinding.SnsPdpViewBinding;
import app.databinding.SubscribedBasketItemViewBinding;
import app.databinding.SubscribedBasketViewBinding;
import app.databinding.SubscriptionFooterViewBinding;
import app.databinding.SubscriptionHeaderViewBinding;
import app.databinding.SubscriptionItemViewBinding;
import app.databinding.SubstitutionLearnMoreBottomSheetBinding;
import app.databinding.TabsCoachMarkBinding;
import app.databinding.TagCreateFragmentLayoutBinding;
import app.databinding.TobaccoValidationForCartBottomSheetBinding;
import app.databinding.ToolbarFilterByViewDialogBinding;
import app.databinding.TopicListItemBindingImpl;
import app.databinding.TransactionHistoryItemViewBinding;
import app.databinding.TransactionHistoryMonthItemViewBinding;
import app.databinding.TrendingErrorLayoutBinding;
import app.databinding.ViewAddRemoveSmallButtonBinding;
import app.databinding.ViewContactUsBinding;
import app.databinding.ViewCurrencyListItemBinding;
import app.databinding.ViewEditOrderAlertBinding;
import app.databinding.ViewFilterCategoryBinding;
import app.databinding.ViewFilterCategoryLevelBinding;
import app.databinding.ViewFilterMultipleselectitemBinding;
import app.databinding.ViewFilterNavigationSelectorBinding;
import app.databinding.ViewFilterPriceBinding;
import app.databinding.ViewFilterSingleselectitemBinding;
import app.databinding.ViewFilterSubcategoryBinding;
import app.databinding.ViewFilterbarBinding;
import app.databinding.ViewHorizontalProgressBinding;
import app.databinding.ViewInlineSuggestedFilterBinding;
import app.databinding.ViewInlineSuggestedFilterParentBinding;
import app.databinding.ViewListWithSearchBoxBinding;
import app.databinding.ViewMyclubServicesBinding;
import app.databinding.ViewOosHandlingLayoutBinding;
import app.databinding.ViewOosProductItemBinding;
import app.databinding.ViewOrderConfirmationShipmentBinding;
import app.databinding.ViewOrderConfirmationShipmentCncBinding;
import app.databinding.ViewPaymentMethodBinding;
import app.databinding.ViewQuickfilterBinding;
import app.databinding.ViewShoppingListDetailItemBinding;
import app.databinding.SearchLayoutBinding;

/**
 * Implements the androidx DataBinderMapper contract for the layouts registered in the tables
 * below. It keeps no instance state, because every lookup goes through static tables, so separate
 * instances behave the same. A new binding is created on each call, and the mapper keeps no
 * reference to the view or to the binding it returns. Adding a layout takes three matching edits:
 * a put into layoutIdByResource, a case in the switch that covers its block, and a put into
 * LayoutTagIds. If one of them is missing, one direction of lookup returns null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps an R.layout resource id to the internal id that the switch statements use.
   * SparseIntArray.get returns 0 for a missing key, so internal ids start at 1 and a result of 0
   * means the layout does not belong to this mapper. Each resource must get its own internal id,
   * because the internal id alone decides which case, and therefore which expected tag and which
   * binding class, is used.
   */
  private static final SparseIntArray layoutIdByResource;

  static {
    // The constructor argument is only a starting capacity, and SparseIntArray grows as needed.
    // The 306 puts below fit even though the capacity is 291: ids 1 to 291 and ids 295 to 309. The
    // table is filled once, during static initialization of this class, and is only read after
    // that.
    layoutIdByResource = new SparseIntArray(291);
    // Internal ids 1 to 291 are consecutive. getDataBinder routes by the numeric range of the id,
    // not by the layout name, so a new layout may take any unused id as long as its case sits in
    // the method that handles block (id - 1) / 50. For this layout, id 1 is handled by the inline
    // switch, where its case builds a SearchLayoutBinding when the tag is layout/activity_base_0.
    layoutIdByResource.put(R.layout.activity_base, 1);
    layoutIdByResource.put(R.layout.activity_cart, 2);
    layoutIdByResource.put(R.layout.activity_cashback_coupon_details, 3);
    layoutIdByResource.put(R.layout.activity_checkout_order, 4);
    layoutIdByResource.put(R.layout.activity_coupon_details, 5);
    layoutIdByResource.put(R.layout.activity_digital_leaflet, 6);
    layoutIdByResource.put(R.layout.activity_edit_address, 7);
    layoutIdByResource.put(R.layout.activity_link_my_club_card, 8);
    layoutIdByResource.put(R.layout.activity_more, 9);
    // Internal id 10. Its case constructs ActivityTelriRiaBinding, a class whose name differs from
    // this layout's name, so a text search for the layout name will not lead to the binding class.
    layoutIdByResource.put(R.layout.activity_multi_leaflet, 10);
    // Internal id 11 stands for one resource id that has two tag variants, a default one and a
    // layout-land one. Both tags map back to this same resource id in LayoutTagIds. Case 11 tells
    // them apart by the folder prefix in the tag and picks the portrait or the landscape binding
    // class.
    layoutIdByResource.put(R.layout.activity_my_cashback_layout, 11);
    // Internal id 12 uses the same two-variant arrangement as id 11: one resource id, a layout/
    // tag and a layout-land/ tag, and two binding classes chosen inside case 12.
    layoutIdByResource.put(R.layout.activity_my_club, 12);
    layoutIdByResource.put(R.layout.activity_my_profile, 13);
    layoutIdByResource.put(R.layout.activity_pdp_banner_zoom, 14);
    layoutIdByResource.put(R.layout.activity_privacy_policy, 15);
    layoutIdByResource.put(R.layout.activity_redirect_web_view, 16);
    layoutIdByResource.put(R.layout.activity_share_coupon_details, 17);
    layoutIdByResource.put(R.layout.activity_subscribe_n_save, 18);
    layoutIdByResource.put(R.layout.activity_terms_and_conditions, 19);
    layoutIdByResource.put(R.layout.activity_video_shows, 20);
    layoutIdByResource.put(R.layout.app_bar_carrefour, 21);
    layoutIdByResource.put(R.layout.app_bar_maf, 22);
    layoutIdByResource.put(R.layout.app_toolbar, 23);
    layoutIdByResource.put(R.layout.available_promotions_view, 24);
    layoutIdByResource.put(R.layout.back_to_top_view, 25);
    layoutIdByResource.put(R.layout.banner_recyclerview, 26);
    layoutIdByResource.put(R.layout.bottom_navigation_coach_mark, 27);
    layoutIdByResource.put(R.layout.bottomsheet_notification_card_filter, 28);
    layoutIdByResource.put(R.layout.braze_banner_card, 29);
    layoutIdByResource.put(R.layout.braze_captioned_card, 30);
    layoutIdByResource.put(R.layout.braze_card_date, 31);
    layoutIdByResource.put(R.layout.braze_emptycard_view, 32);
    layoutIdByResource.put(R.layout.braze_shortcard, 33);
    layoutIdByResource.put(R.layout.braze_textannouncement_cardview, 34);
    layoutIdByResource.put(R.layout.cancel_notification_dialog, 35);
    layoutIdByResource.put(R.layout.cart_empty_error_recommendation_layout, 36);
    layoutIdByResource.put(R.layout.categories_coach_mark, 37);
    layoutIdByResource.put(R.layout.category_dropdown_view_item, 38);
    layoutIdByResource.put(R.layout.category_plp_banner, 39);
    layoutIdByResource.put(R.layout.category_product_list_view_holder, 40);
    layoutIdByResource.put(R.layout.clp_fragment, 41);
    layoutIdByResource.put(R.layout.country_calling_code_list_item, 42);
    // Internal id 43. This layout's binding comes from the app.databinding import, while the
    // neighbouring id 42 uses a class from the databinding package. Whichever class a case names
    // is the class returned.
    layoutIdByResource.put(R.layout.country_list_item, 43);
    layoutIdByResource.put(R.layout.create_new_password_forget_password, 44);
    layoutIdByResource.put(R.layout.create_new_password_layout, 45);
    layoutIdByResource.put(R.layout.custom_toast_sns, 46);
    layoutIdByResource.put(R.layout.deals_recycleview, 47);
    layoutIdByResource.put(R.layout.delivery_charge_progress_strip_view, 48);
    layoutIdByResource.put(R.layout.delivery_charges_row, 49);
    // Id 50 is the last one built inside getDataBinder's own switch. Every higher id falls through
    // that switch and goes to a helper method chosen by its block number.
    layoutIdByResource.put(R.layout.dialog_change_phone_number, 50);
    // Id 51 opens the first helper block: (51 - 1) / 50 = 1, so getDataBinder hands it to
    // createBindingsForIds51To100.
    layoutIdByResource.put(R.layout.dialog_filter_reciept_details, 51);
    layoutIdByResource.put(R.layout.dialog_force_update, 52);
    layoutIdByResource.put(R.layout.dialog_fragment_phone_verification, 53);
    layoutIdByResource.put(R.layout.dialog_mshare_intro, 54);
    layoutIdByResource.put(R.layout.digital_leaflet_coach_mark, 55);
    layoutIdByResource.put(R.layout.display_items_bottom_sheet, 56);
    layoutIdByResource.put(R.layout.display_view_item, 57);
    layoutIdByResource.put(R.layout.filter_card_layout, 58);
    layoutIdByResource.put(R.layout.fragment_add_address, 59);
    layoutIdByResource.put(R.layout.fragment_addphonenumber_bottomsheet, 60);
    layoutIdByResource.put(R.layout.fragment_appboy_content_card, 61);
    layoutIdByResource.put(R.layout.fragment_article_detail, 62);
    layoutIdByResource.put(R.layout.fragment_barcode_scan, 63);
    layoutIdByResource.put(R.layout.fragment_bottom_horizontal_sheet_address, 64);
    layoutIdByResource.put(R.layout.fragment_cart, 65);
    layoutIdByResource.put(R.layout.fragment_categories_redesign, 66);
    layoutIdByResource.put(R.layout.fragment_category_multi_product_list, 67);
    layoutIdByResource.put(R.layout.fragment_category_product_list, 68);
    layoutIdByResource.put(R.layout.fragment_country_calling_code_list, 69);
    layoutIdByResource.put(R.layout.fragment_country_list, 70);
    layoutIdByResource.put(R.layout.fragment_currency_list, 71);
    layoutIdByResource.put(R.layout.fragment_customer_care, 72);
    layoutIdByResource.put(R.layout.fragment_customer_care_article, 73);
    layoutIdByResource.put(R.layout.fragment_customer_care_request_callback, 74);
    layoutIdByResource.put(R.layout.fragment_customer_care_send_message, 75);
    layoutIdByResource.put(R.layout.fragment_deals, 76);
    layoutIdByResource.put(R.layout.fragment_digital_leaflet, 77);
    layoutIdByResource.put(R.layout.fragment_edit_subscription_products, 78);
    layoutIdByResource.put(R.layout.fragment_error_page, 79);
    layoutIdByResource.put(R.layout.fragment_extended_warranty, 80);
    layoutIdByResource.put(R.layout.fragment_find_store, 81);
    layoutIdByResource.put(R.layout.fragment_guest_select_city_and_area, 82);
    // Internal id 83. Case 83 constructs FragmentIxmeTroPageBinding for this layout's tag, so the
    // binding class does not carry the layout's name.
    layoutIdByResource.put(R.layout.fragment_just_for_you_page, 83);
    layoutIdByResource.put(R.layout.fragment_mall_landing_page, 84);
    layoutIdByResource.put(R.layout.fragment_manage_subscription, 85);
    layoutIdByResource.put(R.layout.fragment_more, 86);
    layoutIdByResource.put(R.layout.fragment_more_questions_section, 87);
    layoutIdByResource.put(R.layout.fragment_mshare_transfer, 88);
    layoutIdByResource.put(R.layout.fragment_my_subscriptions, 89);
    layoutIdByResource.put(R.layout.fragment_myclub_redemption, 90);
    layoutIdByResource.put(R.layout.fragment_notification_control, 91);
    layoutIdByResource.put(R.layout.fragment_notify_me, 92);
    layoutIdByResource.put(R.layout.fragment_now_desc_bottom_sheet, 93);
    layoutIdByResource.put(R.layout.fragment_oos_bottom_sheet, 94);
    layoutIdByResource.put(R.layout.fragment_pdp_expanded_show_all, 95);
    layoutIdByResource.put(R.layout.fragment_pdp_show_more_offers, 96);
    layoutIdByResource.put(R.layout.fragment_product_detail_page_new, 97);
    layoutIdByResource.put(R.layout.fragment_product_details_review_list_all, 98);
    layoutIdByResource.put(R.layout.fragment_promotion_detail, 99);
    // Id 100 still belongs to block 1, because (100 - 1) / 50 = 1. This is why each block runs
    // from a multiple of 50 plus one up to the next multiple of 50.
    layoutIdByResource.put(R.layout.fragment_promotion_list, 100);
    // Id 101 gives (101 - 1) / 50 = 2 and is routed to createBindingsForIds101To150.
    layoutIdByResource.put(R.layout.fragment_quantity_picker, 101);
    layoutIdByResource.put(R.layout.fragment_redirect_webview, 102);
    layoutIdByResource.put(R.layout.fragment_search_help_center, 103);
    layoutIdByResource.put(R.layout.fragment_search_product_listing, 104);
    layoutIdByResource.put(R.layout.fragment_select_city_and_area, 105);
    layoutIdByResource.put(R.layout.fragment_send_message_new, 106);
    layoutIdByResource.put(R.layout.fragment_service_detail, 107);
    layoutIdByResource.put(R.layout.fragment_service_list, 108);
    layoutIdByResource.put(R.layout.fragment_setup_subscription, 109);
    layoutIdByResource.put(R.layout.fragment_shop_mall_landing_page, 110);
    layoutIdByResource.put(R.layout.fragment_sns_no_address_no_payment, 111);
    layoutIdByResource.put(R.layout.fragment_store_receipts, 112);
    layoutIdByResource.put(R.layout.fragment_store_receipts_details, 113);
    layoutIdByResource.put(R.layout.fragment_subscribe, 114);
    layoutIdByResource.put(R.layout.fragment_top_articles, 115);
    layoutIdByResource.put(R.layout.fragment_topic_list, 116);
    layoutIdByResource.put(R.layout.fragment_transaction_history, 117);
    layoutIdByResource.put(R.layout.headerview_filter_selectitem, 118);
    layoutIdByResource.put(R.layout.home_banners_layout, 119);
    layoutIdByResource.put(R.layout.home_fragment_v2, 120);
    layoutIdByResource.put(R.layout.home_product_layout, 121);
    layoutIdByResource.put(R.layout.home_promo_banners_layout, 122);
    layoutIdByResource.put(R.layout.home_torvoria_layout, 123);
    layoutIdByResource.put(R.layout.item_article_accordian_view, 124);
    layoutIdByResource.put(R.layout.item_article_detail_step, 125);
    layoutIdByResource.put(R.layout.item_article_question, 126);
    layoutIdByResource.put(R.layout.item_cc_tile, 127);
    // Internal id 128. Its case builds ItemCityAreaFeedBinding, which is imported from the
    // databinding package rather than app.databinding.
    layoutIdByResource.put(R.layout.item_city_area_feed, 128);
    layoutIdByResource.put(R.layout.item_custom_row_layout, 129);
    layoutIdByResource.put(R.layout.item_customer_care_article, 130);
    layoutIdByResource.put(R.layout.item_filter_category, 131);
    layoutIdByResource.put(R.layout.item_filter_category_level, 132);
    layoutIdByResource.put(R.layout.item_filter_category_level_single_selectable, 133);
    layoutIdByResource.put(R.layout.item_filter_header_selectable, 134);
    layoutIdByResource.put(R.layout.item_filter_list, 135);
    layoutIdByResource.put(R.layout.item_filter_multi_selectable, 136);
    layoutIdByResource.put(R.layout.item_filter_price_range, 137);
    layoutIdByResource.put(R.layout.item_filter_single_selectable, 138);
    layoutIdByResource.put(R.layout.item_filter_subcategory, 139);
    layoutIdByResource.put(R.layout.item_help_center_article, 140);
    layoutIdByResource.put(R.layout.item_help_center_more_questions, 141);
    layoutIdByResource.put(R.layout.item_home_in_app_monetization, 142);
    // Internal id 143. Case 143 builds TextValueBinding for this layout, not a class named after
    // item_mall_index_strip.
    layoutIdByResource.put(R.layout.item_mall_index_strip, 143);
    layoutIdByResource.put(R.layout.item_mall_landing_shops, 144);
    layoutIdByResource.put(R.layout.item_mall_landing_stores, 145);
    layoutIdByResource.put(R.layout.item_mall_store_indexing, 146);
    layoutIdByResource.put(R.layout.item_my_subscription, 147);
    layoutIdByResource.put(R.layout.item_pdp_banner_pager, 148);
    layoutIdByResource.put(R.layout.item_pdp_classification_entry, 149);
    // Id 150 is the last of block 2: (150 - 1) / 50 = 2.
    layoutIdByResource.put(R.layout.item_pdp_current_offer, 150);
    // Id 151 opens block 3, which createBindingsForIds151To200 handles.
    layoutIdByResource.put(R.layout.item_pdp_customer_review, 151);
    layoutIdByResource.put(R.layout.item_pdp_extended_warranty, 152);
    layoutIdByResource.put(R.layout.item_pdp_more_offer, 153);
    layoutIdByResource.put(R.layout.item_pdp_variant_parent_image_square, 154);
    layoutIdByResource.put(R.layout.item_popular_section, 155);
    // Internal id 156. Its case builds PromotionCardBinding for the item_promotion_detail tag.
    layoutIdByResource.put(R.layout.item_promotion_detail, 156);
    layoutIdByResource.put(R.layout.item_promotion_header, 157);
    layoutIdByResource.put(R.layout.item_search_result, 158);
    layoutIdByResource.put(R.layout.item_service_list, 159);
    layoutIdByResource.put(R.layout.item_share_coupon_available_location, 160);
    layoutIdByResource.put(R.layout.item_sns_address, 161);
    layoutIdByResource.put(R.layout.item_store_receipts, 162);
    layoutIdByResource.put(R.layout.item_strip_layout, 163);
    layoutIdByResource.put(R.layout.item_trending_layout, 164);
    // Internal id 165. Its case builds IxmeTroBannerBinding for the just_for_you_banner tag.
    layoutIdByResource.put(R.layout.just_for_you_banner, 165);
    layoutIdByResource.put(R.layout.language_selector_app_toolbar, 166);
    layoutIdByResource.put(R.layout.layout_adtech_flagship, 167);
    layoutIdByResource.put(R.layout.layout_article_detail_full_image, 168);
    // Internal id 169. Its case builds DualTextBinding for this layout's tag.
    layoutIdByResource.put(R.layout.layout_article_detail_title_with_text, 169);
    layoutIdByResource.put(R.layout.layout_article_details_steps, 170);
    layoutIdByResource.put(R.layout.layout_article_details_video_view, 171);
    layoutIdByResource.put(R.layout.layout_article_feedback, 172);
    layoutIdByResource.put(R.layout.layout_back_to_top, 173);
    layoutIdByResource.put(R.layout.layout_buy_now_bottom_sheet_product_details, 174);
    layoutIdByResource.put(R.layout.layout_cart_suggested_items, 175);
    layoutIdByResource.put(R.layout.layout_cashback_coupon_item, 176);
    layoutIdByResource.put(R.layout.layout_cc_topic_service, 177);
    layoutIdByResource.put(R.layout.layout_contact_us_message_form, 178);
    layoutIdByResource.put(R.layout.layout_criteo_ads_search, 179);
    layoutIdByResource.put(R.layout.layout_delivery_slot_header, 180);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_bar_code, 181);
    // Internal id 182. Its case builds ReceiptDiscountBinding, whereas the other receipt footer
    // layouts nearby get classes named after their layouts.
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_discount, 182);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_my_club, 183);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_other_details, 184);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_payment, 185);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_summary, 186);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_footer_transaction_details, 187);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_header, 188);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_header_total_items, 189);
    layoutIdByResource.put(R.layout.layout_e_receipts_details_share_header, 190);
    layoutIdByResource.put(R.layout.layout_email_sent, 191);
    layoutIdByResource.put(R.layout.layout_frequently_bought_item, 192);
    layoutIdByResource.put(R.layout.layout_help_center_top_articles, 193);
    layoutIdByResource.put(R.layout.layout_maf_progress_bar, 194);
    // Internal id 195. Its case builds StripBannerBinding. The resource name is spelled the same
    // way here, in the tag string of case 195 and in LayoutTagIds, so renaming the resource means
    // editing all three.
    layoutIdByResource.put(R.layout.layout_marketing_stip, 195);
    layoutIdByResource.put(R.layout.layout_notification_header, 196);
    layoutIdByResource.put(R.layout.layout_notification_settings, 197);
    layoutIdByResource.put(R.layout.layout_notify_me_buyagain, 198);
    layoutIdByResource.put(R.layout.layout_pdp_banner_section, 199);
    // Id 200 is the last of block 3: (200 - 1) / 50 = 3.
    layoutIdByResource.put(R.layout.layout_pdp_banner_section_view, 200);
    // Id 201 opens block 4, which goes to createBindingsForIds201To250.
    layoutIdByResource.put(R.layout.layout_pdp_classification_section, 201);
    layoutIdByResource.put(R.layout.layout_pdp_customer_review_section, 202);
    // Internal id 203. Its binding class is imported from the databinding package, like those of
    // ids 42, 50, 69, 105, 111, 128 and 299.
    layoutIdByResource.put(R.layout.layout_pdp_frequently_bought_section, 203);
    layoutIdByResource.put(R.layout.layout_pdp_how_to_use_section, 204);
    layoutIdByResource.put(R.layout.layout_pdp_how_to_use_sub_section, 205);
    layoutIdByResource.put(R.layout.layout_pdp_recommended_products_section, 206);
    layoutIdByResource.put(R.layout.layout_pdp_title_amount_section, 207);
    layoutIdByResource.put(R.layout.layout_pdp_title_amount_section_view, 208);
    layoutIdByResource.put(R.layout.layout_personalisation_products, 209);
    layoutIdByResource.put(R.layout.layout_popular_solutions_customer, 210);
    layoutIdByResource.put(R.layout.layout_product_scanned_view, 211);
    layoutIdByResource.put(R.layout.layout_quickfilter_item, 212);
    layoutIdByResource.put(R.layout.layout_search_instead, 213);
    layoutIdByResource.put(R.layout.layout_search_no_results, 214);
    layoutIdByResource.put(R.layout.layout_share_coupon_item, 215);
    layoutIdByResource.put(R.layout.layout_slp_buy_again, 216);
    layoutIdByResource.put(R.layout.layout_sponsor_list_section, 217);
    layoutIdByResource.put(R.layout.layout_sponsor_listing_item, 218);
    layoutIdByResource.put(R.layout.layout_tabecco_disclaimer, 219);
    layoutIdByResource.put(R.layout.layout_upsellcarousel_products, 220);
    layoutIdByResource.put(R.layout.layout_video_show_item, 221);
    layoutIdByResource.put(R.layout.layout_welcome_customer_care, 222);
    layoutIdByResource.put(R.layout.layout_zone_number_support_for_address, 223);
    layoutIdByResource.put(R.layout.leaflet_picker_dialog, 224);
    layoutIdByResource.put(R.layout.login_form, 225);
    layoutIdByResource.put(R.layout.login_layout, 226);
    // Internal id 227. Its case builds TelriRiaCellBinding for the multi_leaflet_cell tag.
    layoutIdByResource.put(R.layout.multi_leaflet_cell, 227);
    layoutIdByResource.put(R.layout.my_coupons_row_item, 228);
    layoutIdByResource.put(R.layout.myservices_item, 229);
    layoutIdByResource.put(R.layout.no_subscription_view, 230);
    layoutIdByResource.put(R.layout.number_picker_view, 231);
    layoutIdByResource.put(R.layout.oos_similar_items_fragment, 232);
    layoutIdByResource.put(R.layout.oos_similar_items_view, 233);
    layoutIdByResource.put(R.layout.oos_similar_product_main_item_view, 234);
    layoutIdByResource.put(R.layout.otp_login_layout, 235);
    layoutIdByResource.put(R.layout.page_components_fragment, 236);
    layoutIdByResource.put(R.layout.password_login_layout, 237);
    layoutIdByResource.put(R.layout.pdp_notifyme_new, 238);
    layoutIdByResource.put(R.layout.pre_order_substitution, 239);
    layoutIdByResource.put(R.layout.product_card_variant_item_view, 240);
    layoutIdByResource.put(R.layout.product_card_variant_view, 241);
    layoutIdByResource.put(R.layout.product_card_vertical_item, 242);
    layoutIdByResource.put(R.layout.product_child_classification_row_item, 243);
    layoutIdByResource.put(R.layout.product_listing_layout, 244);
    layoutIdByResource.put(R.layout.registration_form_v3, 245);
    layoutIdByResource.put(R.layout.review_fragment, 246);
    layoutIdByResource.put(R.layout.row_filter_navigation_sheet, 247);
    layoutIdByResource.put(R.layout.section_custom_row_layout, 248);
    layoutIdByResource.put(R.layout.seller_details, 249);
    // Id 250 is the last of block 4: (250 - 1) / 50 = 4.
    layoutIdByResource.put(R.layout.send_message_view, 250);
    // Id 251 opens block 5, which goes to createBindingsForIds251To291. That helper also holds the
    // cases for ids 295 to 309.
    layoutIdByResource.put(R.layout.sns_cancel_subscription_view, 251);
    layoutIdByResource.put(R.layout.sns_pdp_info_view, 252);
    layoutIdByResource.put(R.layout.sns_pdp_view, 253);
    layoutIdByResource.put(R.layout.subscribed_basket_item_view, 254);
    layoutIdByResource.put(R.layout.subscribed_basket_view, 255);
    layoutIdByResource.put(R.layout.subscription_footer_view, 256);
    layoutIdByResource.put(R.layout.subscription_header_view, 257);
    layoutIdByResource.put(R.layout.subscription_item_view, 258);
    layoutIdByResource.put(R.layout.substitution_learn_more_bottom_sheet, 259);
    layoutIdByResource.put(R.layout.tabs_coach_mark, 260);
    layoutIdByResource.put(R.layout.tag_create_fragment_layout, 261);
    layoutIdByResource.put(R.layout.tobacco_validation_for_cart_bottom_sheet, 262);
    layoutIdByResource.put(R.layout.toolbar_filter_by_view_dialog, 263);
    layoutIdByResource.put(R.layout.topic_list_item, 264);
    layoutIdByResource.put(R.layout.transaction_history_item_view, 265);
    layoutIdByResource.put(R.layout.transaction_history_month_item_view, 266);
    layoutIdByResource.put(R.layout.trending_error_layout, 267);
    layoutIdByResource.put(R.layout.view_add_remove_small_button, 268);
    layoutIdByResource.put(R.layout.view_contact_us, 269);
    layoutIdByResource.put(R.layout.view_currency_list_item, 270);
    layoutIdByResource.put(R.layout.view_edit_order_alert, 271);
    layoutIdByResource.put(R.layout.view_filter_category, 272);
    layoutIdByResource.put(R.layout.view_filter_category_level, 273);
    layoutIdByResource.put(R.layout.view_filter_multipleselectitem, 274);
    layoutIdByResource.put(R.layout.view_filter_navigation_selector, 275);
    layoutIdByResource.put(R.layout.view_filter_price, 276);
    layoutIdByResource.put(R.layout.view_filter_singleselectitem, 277);
    layoutIdByResource.put(R.layout.view_filter_subcategory, 278);
    layoutIdByResource.put(R.layout.view_filterbar, 279);
    layoutIdByResource.put(R.layout.view_horizontal_progress, 280);
    layoutIdByResource.put(R.layout.view_inline_suggested_filter, 281);
    layoutIdByResource.put(R.layout.view_inline_suggested_filter_parent, 282);
    layoutIdByResource.put(R.layout.view_list_with_search_box, 283);
    layoutIdByResource.put(R.layout.view_myclub_services, 284);
    layoutIdByResource.put(R.layout.view_oos_handling_layout, 285);
    layoutIdByResource.put(R.layout.view_oos_product_item, 286);
    layoutIdByResource.put(R.layout.view_order_confirmation_shipment, 287);
    layoutIdByResource.put(R.layout.view_order_confirmation_shipment_cnc, 288);
    layoutIdByResource.put(R.layout.view_payment_method, 289);
    layoutIdByResource.put(R.layout.view_quickfilter, 290);
    // Id 291 ends the consecutive run. Ids 292 to 294 are given to no layout. If one of them were
    // added to this table without a case, block 5 would send it to the 251-to-291 helper, find no
    // case and return null.
    layoutIdByResource.put(R.layout.view_shopping_list_detail_item, 291);
    // Ids resume at 295, after the unused 292 to 294. (295 - 1) / 50 = 5, so this entry and the
    // next few still reach the block 5 helper, whose switch has cases for them.
    layoutIdByResource.put(R.layout.ask_otp_option_dialog, 295);
    // Internal id 296. Its case builds MobileNumberBinding for the
    // mobile_number_already_used_dialog tag.
    layoutIdByResource.put(R.layout.mobile_number_already_used_dialog, 296);
    // Internal id 297. Its case names databinding.CustomAlertdialogBinding by its full package
    // name instead of through an import.
    layoutIdByResource.put(R.layout.custom_alertdialog, 297);
    // Internal id 298. Its case builds MonthYearPickerBinding for this layout's tag.
    layoutIdByResource.put(R.layout.layout_month_year_picker_dialog, 298);
    // Internal id 299. Its case builds AddRemoveProductBindingImpl, which is imported from the
    // databinding package rather than app.databinding.
    layoutIdByResource.put(R.layout.add_remove_product, 299);
    // Id 300 gives (300 - 1) / 50 = 5. It is the highest id that block 5 reaches.
    layoutIdByResource.put(R.layout.view_new_card, 300);
    // Id 301 gives (301 - 1) / 50 = 6. getDataBinder sends block 6 to the same helper as block 5,
    // and case 301 is in that helper.
    layoutIdByResource.put(R.layout.fragment_addnewcard, 301);
    // Internal id 302. Its case constructs the same binding class as id 301,
    // databinding.FragmentAddNewCardBinding.
    layoutIdByResource.put(R.layout.fragment_add_new_card_scng, 302);
    layoutIdByResource.put(R.layout.view_instore_debit_card, 303);
    layoutIdByResource.put(R.layout.view_instore_pay, 304);
    layoutIdByResource.put(R.layout.card_title, 305);
    layoutIdByResource.put(R.layout.view_saved_dc_card, 306);
    layoutIdByResource.put(R.layout.view_sharepoint_redemption, 307);
    // Internal id 308. It is the only one of ids 297 to 309 whose case names a class in
    // app.databinding; the others name classes in databinding.
    layoutIdByResource.put(R.layout.layout_currency_toolbar, 308);
    // Id 309 is the highest internal id. Ids 310 to 350 would also reach the block 6 call and
    // return null for lack of a case. Ids above 350 pass every group check and end at the final
    // null.
    layoutIdByResource.put(R.layout.fragment_card_scan, 309);
  }

  /**
   * Returns the mappers used together with this one for layouts from other packages and from the
   * androidx base adapters. Each call builds a new list and new mapper instances, and nothing here
   * caches them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 18 equals the number of add calls below, so the list is not resized
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    // The androidx base-adapters mapper is added first, followed by the mappers of the other
    // packages. The list keeps this insertion order; how a caller uses that order is decided
    // outside this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefour.instore.style.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefour.wrapper.hmsgms.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.address.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.feature.pdp.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.zalnetix.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.fendemex.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.scanning.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.landeria.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.titaniumfeatures.DataBinderMapperImpl());
    result.add(new com.jalladex.components.DataBinderMapperImpl());
    result.add(new com.jalladex.referralprogram.DataBinderMapperImpl());
    result.add(new com.cysanex.base.DataBinderMapperImpl());
    result.add(new com.teldatec.common.checkout.DataBinderMapperImpl());
    result.add(new com.teldatec.features.cart.DataBinderMapperImpl());
    result.add(new com.teldatec.features.payment.DataBinderMapperImpl());
    result.add(new com.teldatec.features.postorder.DataBinderMapperImpl());
    result.add(new com.teldatec.identity.DataBinderMapperImpl());
    // The caller gets a mutable ArrayList. Because each call builds its own list, changing it does
    // not affect what later calls return.
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. The R.layout id is first turned into an
   * internal id, and an unknown layout returns null. For a known layout the view must carry a tag,
   * and the tag must equal the exact string expected for that layout; a match constructs the
   * binding and a mismatch throws. Ids 1 to 50 are handled inline and higher ids by the block
   * helpers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that is not in the table, for example a layout
    // served by one of the mappers from collectDependencies.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    // Only this mapper's own ids go further. Any other id jumps to the final null, which reports
    // that this mapper cannot build the binding, so a foreign layout never raises an exception
    // here.
    if(localizedLayoutId > 0) {
      // The view must be non-null, since calling getTag on null throws a NullPointerException
      // before the tag check below can run. The tag is read once and reused by every comparison,
      // including those in the helper methods.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so this is a hard
      // error rather than a null result. The check runs for every known id before routing, which
      // lets the helpers assume the tag is non-null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of cases 1 to 50 either returns a binding or throws, so control leaves this switch
      // only for ids above 50.
      switch(localizedLayoutId) {
        // Case 1 pairs the activity_base tag with SearchLayoutBinding. The class constructed in
        // each case is fixed by that case and is not derived from the layout name.
        case 1: {
          // Each check calls equals on the string literal, so a tag that is not a String fails the
          // match and falls to the exception instead of causing a ClassCastException. The
          // comparison is exact, including the layout/ folder prefix and the trailing _0.
          if ("layout/activity_base_0".equals(tag)) {
            return new SearchLayoutBinding(component, view);
          }
          // This line is reached when the layout id is known but the root carries some other tag,
          // for example a view inflated from a different layout that was passed in with this
          // layout's id. The message shows the received tag through string concatenation, which
          // calls its toString.
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_cart_0".equals(tag)) {
            return new ActivityCartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_cashback_coupon_details_0".equals(tag)) {
            return new ActivityCashbackCouponDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashback_coupon_details is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_checkout_order_0".equals(tag)) {
            return new ActivityCheckoutOrderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_checkout_order is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_coupon_details_0".equals(tag)) {
            return new ActivityCouponDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_details is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_digital_leaflet_0".equals(tag)) {
            return new ActivityDigitalLeafletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_digital_leaflet is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_edit_address_0".equals(tag)) {
            return new ActivityEditAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_link_my_club_card_0".equals(tag)) {
            return new ActivityLinkMyClubCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_my_club_card is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_more_0".equals(tag)) {
            return new ActivityMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        // Case 10 builds ActivityTelriRiaBinding when the tag is layout/activity_multi_leaflet_0.
        case 10: {
          if ("layout/activity_multi_leaflet_0".equals(tag)) {
            return new ActivityTelriRiaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_leaflet is invalid. Received: " + tag);
        }
        // Case 11 accepts two tags for one resource. For example, a view inflated from the
        // landscape resource carries layout-land/activity_my_cashback_layout_0: it fails the first
        // check, passes the second and gets ActivityMyCashbackLayoutLandBinding.
        case 11: {
          if ("layout/activity_my_cashback_layout_0".equals(tag)) {
            return new ActivityMyCashbackLayoutBinding(component, view);
          }
          // The two tags differ only in the folder prefix and can never both equal one tag, so the
          // order of the two checks does not change which binding is returned.
          if ("layout-land/activity_my_cashback_layout_0".equals(tag)) {
            return new ActivityMyCashbackLayoutLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_cashback_layout is invalid. Received: " + tag);
        }
        // Case 12 tests the landscape tag first, the reverse of case 11. As in case 11, the order
        // has no effect on the result.
        case 12: {
          if ("layout-land/activity_my_club_0".equals(tag)) {
            return new ActivityMyClubLandBinding(component, view);
          }
          if ("layout/activity_my_club_0".equals(tag)) {
            return new ActivityMyClubBinding(component, view);
          }
          // Only the two folder variants listed above are accepted. A tag from any other resource
          // folder for this layout reaches this exception, even though its resource id is known.
          throw new IllegalArgumentException("The tag for activity_my_club is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/activity_my_profile_0".equals(tag)) {
            return new ActivityMyProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/activity_pdp_banner_zoom_0".equals(tag)) {
            return new ActivityPdpBannerZoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdp_banner_zoom is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/activity_redirect_web_view_0".equals(tag)) {
            return new ActivityRedirectWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redirect_web_view is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/activity_share_coupon_details_0".equals(tag)) {
            return new ActivityShareCouponDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_coupon_details is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/activity_subscribe_n_save_0".equals(tag)) {
            return new ActivitySubscribeNSaveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe_n_save is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/activity_terms_and_conditions_0".equals(tag)) {
            return new ActivityTermsAndConditionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_and_conditions is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/activity_video_shows_0".equals(tag)) {
            return new ActivityVideoShowsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_shows is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/app_bar_carrefour_0".equals(tag)) {
            return new AppBarCarrefourBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_carrefour is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/app_bar_maf_0".equals(tag)) {
            return new AppBarMafBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_maf is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/app_toolbar_0".equals(tag)) {
            return new AppToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toolbar is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/available_promotions_view_0".equals(tag)) {
            return new AvailablePromotionsViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for available_promotions_view is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/back_to_top_view_0".equals(tag)) {
            return new BackToTopViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for back_to_top_view is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/banner_recyclerview_0".equals(tag)) {
            return new BannerRecyclerviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_recyclerview is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/bottom_navigation_coach_mark_0".equals(tag)) {
            return new BottomNavigationCoachMarkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_navigation_coach_mark is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/bottomsheet_notification_card_filter_0".equals(tag)) {
            return new BottomsheetNotificationCardFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_notification_card_filter is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/braze_banner_card_0".equals(tag)) {
            return new BrazeBannerCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for braze_banner_card is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/braze_captioned_card_0".equals(tag)) {
            return new BrazeCaptionedCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for braze_captioned_card is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/braze_card_date_0".equals(tag)) {
            return new BrazeCardDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for braze_card_date is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/braze_emptycard_view_0".equals(tag)) {
            return new BrazeEmptycardViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for braze_emptycard_view is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/braze_shortcard_0".equals(tag)) {
            return new BrazeShortcardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for braze_shortcard is invalid. Received: " + tag);
        }
        case 34: {
          if ("layout/braze_textannouncement_cardview_0".equals(tag)) {
            return new BrazeTextannouncementCardviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for braze_textannouncement_cardview is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/cancel_notification_dialog_0".equals(tag)) {
            return new CancelNotificationDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cancel_notification_dialog is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/cart_empty_error_recommendation_layout_0".equals(tag)) {
            return new CartEmptyErrorRecommendationLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cart_empty_error_recommendation_layout is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/categories_coach_mark_0".equals(tag)) {
            return new CategoriesCoachMarkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_coach_mark is invalid. Received: " + tag);
        }
        case 38: {
          if ("layout/category_dropdown_view_item_0".equals(tag)) {
            return new CategoryDropdownViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_dropdown_view_item is invalid. Received: " + tag);
        }
        case 39: {
          if ("layout/category_plp_banner_0".equals(tag)) {
            return new CategoryPlpBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_plp_banner is invalid. Received: " + tag);
        }
        case 40: {
          if ("layout/category_product_list_view_holder_0".equals(tag)) {
            return new CategoryProductListViewHolderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_product_list_view_holder is invalid. Received: " + tag);
        }
        case 41: {
          if ("layout/clp_fragment_0".equals(tag)) {
            return new ClpFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for clp_fragment is invalid. Received: " + tag);
        }
        // Case 42 builds CountryCallingCodeListItemBinding, imported from the databinding package
        // rather than app.databinding. The same holds for the classes used in cases 50, 69, 105,
        // 111, 128, 203 and 299.
        case 42: {
          if ("layout/country_calling_code_list_item_0".equals(tag)) {
            return new CountryCallingCodeListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for country_calling_code_list_item is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/country_list_item_0".equals(tag)) {
            return new CountryListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for country_list_item is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/create_new_password_forget_password_0".equals(tag)) {
            return new CreateNewPasswordForgetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_new_password_forget_password is invalid. Received: " + tag);
        }
        case 45: {
          if ("layout/create_new_password_layout_0".equals(tag)) {
            return new CreateNewPasswordLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_new_password_layout is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/custom_toast_sns_0".equals(tag)) {
            return new CustomToastSnsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toast_sns is invalid. Received: " + tag);
        }
        case 47: {
          if ("layout/deals_recycleview_0".equals(tag)) {
            return new DealsRecycleviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for deals_recycleview is invalid. Received: " + tag);
        }
        case 48: {
          if ("layout/delivery_charge_progress_strip_view_0".equals(tag)) {
            return new DeliveryChargeProgressStripViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for delivery_charge_progress_strip_view is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/delivery_charges_row_0".equals(tag)) {
            return new DeliveryChargesRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for delivery_charges_row is invalid. Received: " + tag);
        }
        // Case 50 is the last inline case. Its binding class, DialogChangePhoneNumberBinding, is
        // also imported from the databinding package.
        case 50: {
          if ("layout/dialog_change_phone_number_0".equals(tag)) {
            return new DialogChangePhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_phone_number is invalid. Received: " + tag);
        }
      }
      // Layouts past the first 50 are created by one factory method per block of 50
      int group = (localizedLayoutId - 1) / 50;
      // Worked example: internal id 176 gives (176 - 1) / 50 = 3 and goes to
      // createBindingsForIds151To200, while ids 51 and 100 both give 1. Block k therefore covers
      // 50k + 1 through 50(k + 1). Group 0 cannot reach this point, because every id from 1 to 50
      // has already returned or thrown in the switch above.
      if (group == 1) {
        return createBindingsForIds51To100(component, view, localizedLayoutId, tag);
      }
      // Group 2 covers internal ids 101 to 150. For example, id 128 gives (128 - 1) / 50 = 2.
      if (group == 2) {
        return createBindingsForIds101To150(component, view, localizedLayoutId, tag);
      }
      // Group 3 covers internal ids 151 to 200. For example, id 200 gives (200 - 1) / 50 = 3.
      if (group == 3) {
        return createBindingsForIds151To200(component, view, localizedLayoutId, tag);
      }
      // Group 4 covers internal ids 201 to 250. For example, id 227 gives (227 - 1) / 50 = 4.
      if (group == 4) {
        return createBindingsForIds201To250(component, view, localizedLayoutId, tag);
      }
      // Group 5 covers internal ids 251 to 300. Its helper has cases for 251 to 291 and for 295 to
      // 300, but none for 292 to 294.
      if (group == 5) {
        return createBindingsForIds251To291(component, view, localizedLayoutId, tag);
      }
      // 301 to 309 (the add-card and payment screens, the currency toolbar, the card scanner) follow on in the same switch.
      if (group == 6) {
        // Group 6 (ids 301 to 350) reuses the block 5 helper, so that helper's switch must hold
        // the cases for 301 to 309. Ids 310 to 350 would find no case there and return null.
        return createBindingsForIds251To291(component, view, localizedLayoutId, tag);
      }
    }
    // This null is returned for layouts missing from layoutIdByResource and for internal ids above
    // 350. It reports that another mapper has to handle the layout; it is not an error.
    return null;
  }

  /**
   * Overload for a binding given several root views. It returns null when no views are given, and
   * it throws when the first view of a known layout has no tag. No case in this mapper builds a
   * binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null and zero length first keeps views[0] below from throwing
    // NullPointerException or ArrayIndexOutOfBoundsException. An empty array gets the same null
    // answer as an unknown layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-internal-id lookup as the single-view overload, giving 0 for layouts this
    // mapper does not know.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other roots in the array are never inspected.
      final Object tag = views[0].getTag();
      // Matches the single-view overload: a known layout without a tag on its first root is an
      // error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check, so known and unknown layouts alike end here with null.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100. getDataBinder has already checked that the tag is
   * non-null, so each case only compares it. internalId is the value from layoutIdByResource, not
   * the R.layout id, and calling this helper with an id outside its range gives null.
   */
  private final ViewDataBinding createBindingsForIds51To100(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases 51 to 100 run in order, one per id, and each returns a binding for its exact tag or
    // throws IllegalArgumentException.
    switch(internalId) {
      // Case 51 is the first case outside getDataBinder's inline switch. Its check and exception
      // follow the same pattern as cases 1 to 50.
      case 51: {
        if ("layout/dialog_filter_reciept_details_0".equals(tag)) {
          return new DialogFilterRecieptDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter_reciept_details is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/dialog_force_update_0".equals(tag)) {
          return new DialogForceUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_force_update is invalid. Received: " + tag);
      }
      // Case 53 constructs the BindingImpl class directly. The declared return type is
      // ViewDataBinding, so a caller that needs the specific class has to cast the result.
      case 53: {
        if ("layout/dialog_fragment_phone_verification_0".equals(tag)) {
          return new DialogFragmentPhoneVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_phone_verification is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/dialog_mshare_intro_0".equals(tag)) {
          return new DialogMshareIntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mshare_intro is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/digital_leaflet_coach_mark_0".equals(tag)) {
          return new DigitalLeafletCoachMarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for digital_leaflet_coach_mark is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/display_items_bottom_sheet_0".equals(tag)) {
          return new DisplayItemsBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for display_items_bottom_sheet is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/display_view_item_0".equals(tag)) {
          return new DisplayViewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for display_view_item is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/filter_card_layout_0".equals(tag)) {
          return new FilterCardLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_card_layout is invalid. Received: " + tag);
      }
      // Case 59 has one plain tag check. No landscape variant of this layout is accepted, unlike
      // cases 11 and 12.
      case 59: {
        if ("layout/fragment_add_address_0".equals(tag)) {
          return new FragmentAddAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_address is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/fragment_addphonenumber_bottomsheet_0".equals(tag)) {
          return new FragmentAddphonenumberBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_addphonenumber_bottomsheet is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/fragment_appboy_content_card_0".equals(tag)) {
          return new FragmentAppboyContentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_appboy_content_card is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/fragment_article_detail_0".equals(tag)) {
          return new FragmentArticleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/fragment_barcode_scan_0".equals(tag)) {
          return new FragmentBarcodeScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_scan is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/fragment_bottom_horizontal_sheet_address_0".equals(tag)) {
          return new FragmentBottomHorizontalSheetAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_horizontal_sheet_address is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/fragment_cart_0".equals(tag)) {
          return new FragmentCartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/fragment_categories_redesign_0".equals(tag)) {
          return new FragmentCategoriesRedesignBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories_redesign is invalid. Received: " + tag);
      }
      // Case 67 also constructs a class with the BindingImpl suffix directly, as cases 53, 88, 90,
      // 97, 99 and 100 in this helper do.
      case 67: {
        if ("layout/fragment_category_multi_product_list_0".equals(tag)) {
          return new FragmentCategoryMultiProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_multi_product_list is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/fragment_category_product_list_0".equals(tag)) {
          return new FragmentCategoryProductListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_product_list is invalid. Received: " + tag);
      }
      // Case 69's binding class comes from the databinding package import.
      case 69: {
        if ("layout/fragment_country_calling_code_list_0".equals(tag)) {
          return new FragmentCountryCallingCodeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_calling_code_list is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/fragment_country_list_0".equals(tag)) {
          return new FragmentCountryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_list is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/fragment_currency_list_0".equals(tag)) {
          return new FragmentCurrencyListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_currency_list is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/fragment_customer_care_0".equals(tag)) {
          return new FragmentCustomerCareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_care is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/fragment_customer_care_article_0".equals(tag)) {
          return new FragmentCustomerCareArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_care_article is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/fragment_customer_care_request_callback_0".equals(tag)) {
          return new FragmentCustomerCareRequestCallbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_care_request_callback is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/fragment_customer_care_send_message_0".equals(tag)) {
          return new FragmentCustomerCareSendMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_care_send_message is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/fragment_deals_0".equals(tag)) {
          return new FragmentDealsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deals is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/fragment_digital_leaflet_0".equals(tag)) {
          return new FragmentDigitalLeafletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_digital_leaflet is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/fragment_edit_subscription_products_0".equals(tag)) {
          return new FragmentEditSubscriptionProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_subscription_products is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/fragment_error_page_0".equals(tag)) {
          return new FragmentErrorPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_error_page is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/fragment_extended_warranty_0".equals(tag)) {
          return new FragmentExtendedWarrantyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_extended_warranty is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/fragment_find_store_0".equals(tag)) {
          return new FragmentFindStoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_store is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/fragment_guest_select_city_and_area_0".equals(tag)) {
          return new FragmentGuestSelectCityAndAreaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guest_select_city_and_area is invalid. Received: " + tag);
      }
      // Case 83 builds FragmentIxmeTroPageBinding when the tag is
      // layout/fragment_just_for_you_page_0.
      case 83: {
        if ("layout/fragment_just_for_you_page_0".equals(tag)) {
          return new FragmentIxmeTroPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_just_for_you_page is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/fragment_mall_landing_page_0".equals(tag)) {
          return new FragmentMallLandingPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mall_landing_page is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/fragment_manage_subscription_0".equals(tag)) {
          return new FragmentManageSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_subscription is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new FragmentMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/fragment_more_questions_section_0".equals(tag)) {
          return new FragmentMoreQuestionsSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more_questions_section is invalid. Received: " + tag);
      }
      // Case 88 constructs FragmentMshareTransferBindingImpl directly.
      case 88: {
        if ("layout/fragment_mshare_transfer_0".equals(tag)) {
          return new FragmentMshareTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mshare_transfer is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/fragment_my_subscriptions_0".equals(tag)) {
          return new FragmentMySubscriptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_subscriptions is invalid. Received: " + tag);
      }
      // Case 90 constructs FragmentMyclubRedemptionBindingImpl directly. A tag from any other
      // layout passed with this id throws below.
      case 90: {
        if ("layout/fragment_myclub_redemption_0".equals(tag)) {
          return new FragmentMyclubRedemptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_myclub_redemption is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/fragment_notification_control_0".equals(tag)) {
          return new FragmentNotificationControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_control is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/fragment_notify_me_0".equals(tag)) {
          return new FragmentNotifyMeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notify_me is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/fragment_now_desc_bottom_sheet_0".equals(tag)) {
          return new FragmentNowDescBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_now_desc_bottom_sheet is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/fragment_oos_bottom_sheet_0".equals(tag)) {
          return new FragmentOosBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oos_bottom_sheet is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/fragment_pdp_expanded_show_all_0".equals(tag)) {
          return new FragmentPdpExpandedShowAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdp_expanded_show_all is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/fragment_pdp_show_more_offers_0".equals(tag)) {
          return new FragmentPdpShowMoreOffersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdp_show_more_offers is invalid. Received: " + tag);
      }
      // Case 97 constructs FragmentProductDetailPageNewBindingImpl directly for its single
      // accepted tag.
      case 97: {
        if ("layout/fragment_product_detail_page_new_0".equals(tag)) {
          return new FragmentProductDetailPageNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_detail_page_new is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/fragment_product_details_review_list_all_0".equals(tag)) {
          return new FragmentProductDetailsReviewListAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_details_review_list_all is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/fragment_promotion_detail_0".equals(tag)) {
          return new FragmentPromotionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promotion_detail is invalid. Received: " + tag);
      }
      // Case 100 closes block 1. Because (100 - 1) / 50 = 1, id 100 is routed here and not to the
      // next helper.
      case 100: {
        if ("layout/fragment_promotion_list_0".equals(tag)) {
          return new FragmentPromotionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promotion_list is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 51 to 100 here, and each of them has a case that returns or
    // throws. This null is therefore reached only when the method is called directly with another
    // id.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 150, with the same contract as the 51-to-100 helper:
   * the tag is expected to be non-null, an exact match builds the binding and a mismatch throws.
   * For example, a root tagged layout/fragment_cart_0 never arrives here, because its internal id
   * 65 is handled by the block 1 helper.
   */
  private final ViewDataBinding createBindingsForIds101To150(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases 101 to 150 run in order, one per id, and none of them accepts a second tag variant.
    switch(internalId) {
      case 101: {
        if ("layout/fragment_quantity_picker_0".equals(tag)) {
          return new FragmentQuantityPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quantity_picker is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/fragment_redirect_webview_0".equals(tag)) {
          return new FragmentRedirectWebviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_redirect_webview is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/fragment_search_help_center_0".equals(tag)) {
          return new FragmentSearchHelpCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_help_center is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/fragment_search_product_listing_0".equals(tag)) {
          return new FragmentSearchProductListingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_product_listing is invalid. Received: " + tag);
      }
      // Case 105's binding class, FragmentSelectCityAndAreaBinding, comes from the databinding
      // package import.
      case 105: {
        if ("layout/fragment_select_city_and_area_0".equals(tag)) {
          return new FragmentSelectCityAndAreaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_city_and_area is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/fragment_send_message_new_0".equals(tag)) {
          return new FragmentSendMessageNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_message_new is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/fragment_service_detail_0".equals(tag)) {
          return new FragmentServiceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_detail is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/fragment_service_list_0".equals(tag)) {
          return new FragmentServiceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_list is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/fragment_setup_subscription_0".equals(tag)) {
          return new FragmentSetupSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setup_subscription is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/fragment_shop_mall_landing_page_0".equals(tag)) {
          return new FragmentShopMallLandingPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop_mall_landing_page is invalid. Received: " + tag);
      }
      // Case 111's binding class, FragmentSnsNoAddressNoPaymentBinding, is also imported from the
      // databinding package.
      case 111: {
        if ("layout/fragment_sns_no_address_no_payment_0".equals(tag)) {
          return new FragmentSnsNoAddressNoPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sns_no_address_no_payment is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/fragment_store_receipts_0".equals(tag)) {
          return new FragmentStoreReceiptsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_receipts is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/fragment_store_receipts_details_0".equals(tag)) {
          return new FragmentStoreReceiptsDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_receipts_details is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/fragment_subscribe_0".equals(tag)) {
          return new FragmentSubscribeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscribe is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/fragment_top_articles_0".equals(tag)) {
          return new FragmentTopArticlesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_top_articles is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/fragment_topic_list_0".equals(tag)) {
          return new FragmentTopicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic_list is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/fragment_transaction_history_0".equals(tag)) {
          return new FragmentTransactionHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_history is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/headerview_filter_selectitem_0".equals(tag)) {
          return new HeaderviewFilterSelectitemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for headerview_filter_selectitem is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/home_banners_layout_0".equals(tag)) {
          return new HomeBannersLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_banners_layout is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/home_fragment_v2_0".equals(tag)) {
          return new HomeFragmentV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment_v2 is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/home_product_layout_0".equals(tag)) {
          return new HomeProductLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_product_layout is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/home_promo_banners_layout_0".equals(tag)) {
          return new HomePromoBannersLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_promo_banners_layout is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/home_torvoria_layout_0".equals(tag)) {
          return new HomeTorvoriaLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_torvoria_layout is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/item_article_accordian_view_0".equals(tag)) {
          return new ItemArticleAccordianViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article_accordian_view is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/item_article_detail_step_0".equals(tag)) {
          return new ItemArticleDetailStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article_detail_step is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/item_article_question_0".equals(tag)) {
          return new ItemArticleQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article_question is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/item_cc_tile_0".equals(tag)) {
          return new ItemCcTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cc_tile is invalid. Received: " + tag);
      }
      // Case 128's binding class is imported from the databinding package, so it is a different
      // class from any same-named class in app.databinding.
      case 128: {
        if ("layout/item_city_area_feed_0".equals(tag)) {
          return new ItemCityAreaFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_city_area_feed is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/item_custom_row_layout_0".equals(tag)) {
          return new ItemCustomRowLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_row_layout is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/item_customer_care_article_0".equals(tag)) {
          return new ItemCustomerCareArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_customer_care_article is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_filter_category_0".equals(tag)) {
          return new ItemFilterCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_category is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_filter_category_level_0".equals(tag)) {
          return new ItemFilterCategoryLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_category_level is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/item_filter_category_level_single_selectable_0".equals(tag)) {
          return new ItemFilterCategoryLevelSingleSelectableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_category_level_single_selectable is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/item_filter_header_selectable_0".equals(tag)) {
          return new ItemFilterHeaderSelectableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_header_selectable is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/item_filter_list_0".equals(tag)) {
          return new ItemFilterListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_list is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/item_filter_multi_selectable_0".equals(tag)) {
          return new ItemFilterMultiSelectableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_multi_selectable is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/item_filter_price_range_0".equals(tag)) {
          return new ItemFilterPriceRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_price_range is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/item_filter_single_selectable_0".equals(tag)) {
          return new ItemFilterSingleSelectableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_single_selectable is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/item_filter_subcategory_0".equals(tag)) {
          return new ItemFilterSubcategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_subcategory is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/item_help_center_article_0".equals(tag)) {
          return new ItemHelpCenterArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_help_center_article is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/item_help_center_more_questions_0".equals(tag)) {
          return new ItemHelpCenterMoreQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_help_center_more_questions is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/item_home_in_app_monetization_0".equals(tag)) {
          return new ItemHomeInAppMonetizationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_in_app_monetization is invalid. Received: " + tag);
      }
      // Case 143 builds TextValueBinding when the tag is layout/item_mall_index_strip_0.
      case 143: {
        if ("layout/item_mall_index_strip_0".equals(tag)) {
          return new TextValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mall_index_strip is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/item_mall_landing_shops_0".equals(tag)) {
          return new ItemMallLandingShopsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mall_landing_shops is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/item_mall_landing_stores_0".equals(tag)) {
          return new ItemMallLandingStoresBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mall_landing_stores is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/item_mall_store_indexing_0".equals(tag)) {
          return new ItemMallStoreIndexingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mall_store_indexing is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/item_my_subscription_0".equals(tag)) {
          return new ItemMySubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_subscription is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/item_pdp_banner_pager_0".equals(tag)) {
          return new ItemPdpBannerPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_banner_pager is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/item_pdp_classification_entry_0".equals(tag)) {
          return new ItemPdpClassificationEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_classification_entry is invalid. Received: " + tag);
      }
      // Case 150 is the last id of block 2. Id 151 goes to the next helper.
      case 150: {
        if ("layout/item_pdp_current_offer_0".equals(tag)) {
          return new ItemPdpCurrentOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_current_offer is invalid. Received: " + tag);
      }
    }
    // Every id that getDataBinder routes here has a case. This null is reached only by a direct
    // call with an id outside 101 to 150.
    return null;
  }

  /**
   * Builds bindings for internal ids 151 to 200 (block 3). For example, internal id 176 gives (176
   * - 1) / 50 = 3 and lands here; the tag layout/layout_cashback_coupon_item_0 then yields a
   * LayoutCashbackCouponItemBindingImpl, and any other tag throws.
   */
  private final ViewDataBinding createBindingsForIds151To200(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases 151 to 200 run in order, one per id, and each ends in a return or a throw.
    switch(internalId) {
      case 151: {
        if ("layout/item_pdp_customer_review_0".equals(tag)) {
          return new ItemPdpCustomerReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_customer_review is invalid. Received: " + tag);
      }
      case 152: {
        if ("layout/item_pdp_extended_warranty_0".equals(tag)) {
          return new ItemPdpExtendedWarrantyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_extended_warranty is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/item_pdp_more_offer_0".equals(tag)) {
          return new ItemPdpMoreOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_more_offer is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/item_pdp_variant_parent_image_square_0".equals(tag)) {
          return new ItemPdpVariantParentImageSquareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_variant_parent_image_square is invalid. Received: " + tag);
      }
      case 155: {
        if ("layout/item_popular_section_0".equals(tag)) {
          return new ItemPopularSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popular_section is invalid. Received: " + tag);
      }
      // Case 156 builds PromotionCardBinding when the tag is layout/item_promotion_detail_0.
      case 156: {
        if ("layout/item_promotion_detail_0".equals(tag)) {
          return new PromotionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promotion_detail is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/item_promotion_header_0".equals(tag)) {
          return new ItemPromotionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promotion_header is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/item_search_result_0".equals(tag)) {
          return new ItemSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/item_service_list_0".equals(tag)) {
          return new ItemServiceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_list is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/item_share_coupon_available_location_0".equals(tag)) {
          return new ItemShareCouponAvailableLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_coupon_available_location is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/item_sns_address_0".equals(tag)) {
          return new ItemSnsAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sns_address is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/item_store_receipts_0".equals(tag)) {
          return new ItemStoreReceiptsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_store_receipts is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/item_strip_layout_0".equals(tag)) {
          return new ItemStripLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_strip_layout is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/item_trending_layout_0".equals(tag)) {
          return new ItemTrendingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trending_layout is invalid. Received: " + tag);
      }
      // Case 165 builds IxmeTroBannerBinding when the tag is layout/just_for_you_banner_0.
      case 165: {
        if ("layout/just_for_you_banner_0".equals(tag)) {
          return new IxmeTroBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for just_for_you_banner is invalid. Received: " + tag);
      }
      case 166: {
        if ("layout/language_selector_app_toolbar_0".equals(tag)) {
          return new LanguageSelectorAppToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for language_selector_app_toolbar is invalid. Received: " + tag);
      }
      case 167: {
        if ("layout/layout_adtech_flagship_0".equals(tag)) {
          return new LayoutAdtechFlagshipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_adtech_flagship is invalid. Received: " + tag);
      }
      case 168: {
        if ("layout/layout_article_detail_full_image_0".equals(tag)) {
          return new LayoutArticleDetailFullImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_detail_full_image is invalid. Received: " + tag);
      }
      // Case 169 builds DualTextBinding when the tag is
      // layout/layout_article_detail_title_with_text_0.
      case 169: {
        if ("layout/layout_article_detail_title_with_text_0".equals(tag)) {
          return new DualTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_detail_title_with_text is invalid. Received: " + tag);
      }
      case 170: {
        if ("layout/layout_article_details_steps_0".equals(tag)) {
          return new LayoutArticleDetailsStepsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_details_steps is invalid. Received: " + tag);
      }
      case 171: {
        if ("layout/layout_article_details_video_view_0".equals(tag)) {
          return new LayoutArticleDetailsVideoViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_details_video_view is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/layout_article_feedback_0".equals(tag)) {
          return new LayoutArticleFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_feedback is invalid. Received: " + tag);
      }
      case 173: {
        if ("layout/layout_back_to_top_0".equals(tag)) {
          return new LayoutBackToTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_back_to_top is invalid. Received: " + tag);
      }
      case 174: {
        if ("layout/layout_buy_now_bottom_sheet_product_details_0".equals(tag)) {
          return new LayoutBuyNowBottomSheetProductDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_buy_now_bottom_sheet_product_details is invalid. Received: " + tag);
      }
      case 175: {
        if ("layout/layout_cart_suggested_items_0".equals(tag)) {
          return new LayoutCartSuggestedItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cart_suggested_items is invalid. Received: " + tag);
      }
      case 176: {
        if ("layout/layout_cashback_coupon_item_0".equals(tag)) {
          return new LayoutCashbackCouponItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cashback_coupon_item is invalid. Received: " + tag);
      }
      case 177: {
        if ("layout/layout_cc_topic_service_0".equals(tag)) {
          return new LayoutCcTopicServiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cc_topic_service is invalid. Received: " + tag);
      }
      case 178: {
        if ("layout/layout_contact_us_message_form_0".equals(tag)) {
          return new LayoutContactUsMessageFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_contact_us_message_form is invalid. Received: " + tag);
      }
      case 179: {
        if ("layout/layout_criteo_ads_search_0".equals(tag)) {
          return new LayoutCriteoAdsSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_criteo_ads_search is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/layout_delivery_slot_header_0".equals(tag)) {
          return new LayoutDeliverySlotHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_delivery_slot_header is invalid. Received: " + tag);
      }
      case 181: {
        if ("layout/layout_e_receipts_details_footer_bar_code_0".equals(tag)) {
          return new LayoutEReceiptsDetailsFooterBarCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_bar_code is invalid. Received: " + tag);
      }
      // Case 182 builds ReceiptDiscountBinding when the tag is
      // layout/layout_e_receipts_details_footer_discount_0.
      case 182: {
        if ("layout/layout_e_receipts_details_footer_discount_0".equals(tag)) {
          return new ReceiptDiscountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_discount is invalid. Received: " + tag);
      }
      case 183: {
        if ("layout/layout_e_receipts_details_footer_my_club_0".equals(tag)) {
          return new LayoutEReceiptsDetailsFooterMyClubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_my_club is invalid. Received: " + tag);
      }
      case 184: {
        if ("layout/layout_e_receipts_details_footer_other_details_0".equals(tag)) {
          return new LayoutEReceiptsDetailsFooterOtherDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_other_details is invalid. Received: " + tag);
      }
      case 185: {
        if ("layout/layout_e_receipts_details_footer_payment_0".equals(tag)) {
          return new LayoutEReceiptsDetailsFooterPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_payment is invalid. Received: " + tag);
      }
      case 186: {
        if ("layout/layout_e_receipts_details_footer_summary_0".equals(tag)) {
          return new LayoutEReceiptsDetailsFooterSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_summary is invalid. Received: " + tag);
      }
      case 187: {
        if ("layout/layout_e_receipts_details_footer_transaction_details_0".equals(tag)) {
          return new LayoutEReceiptsDetailsFooterTransactionDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_footer_transaction_details is invalid. Received: " + tag);
      }
      case 188: {
        if ("layout/layout_e_receipts_details_header_0".equals(tag)) {
          return new LayoutEReceiptsDetailsHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_header is invalid. Received: " + tag);
      }
      case 189: {
        if ("layout/layout_e_receipts_details_header_total_items_0".equals(tag)) {
          return new LayoutEReceiptsDetailsHeaderTotalItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_header_total_items is invalid. Received: " + tag);
      }
      case 190: {
        if ("layout/layout_e_receipts_details_share_header_0".equals(tag)) {
          return new LayoutEReceiptsDetailsShareHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_e_receipts_details_share_header is invalid. Received: " + tag);
      }
      case 191: {
        if ("layout/layout_email_sent_0".equals(tag)) {
          return new LayoutEmailSentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_email_sent is invalid. Received: " + tag);
      }
      case 192: {
        if ("layout/layout_frequently_bought_item_0".equals(tag)) {
          return new LayoutFrequentlyBoughtItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_frequently_bought_item is invalid. Received: " + tag);
      }
      case 193: {
        if ("layout/layout_help_center_top_articles_0".equals(tag)) {
          return new LayoutHelpCenterTopArticlesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_help_center_top_articles is invalid. Received: " + tag);
      }
      case 194: {
        if ("layout/layout_maf_progress_bar_0".equals(tag)) {
          return new LayoutMafProgressBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_maf_progress_bar is invalid. Received: " + tag);
      }
      // Case 195 builds StripBannerBinding. The tag string keeps the layout's own spelling,
      // layout_marketing_stip, so it has to match the resource name exactly.
      case 195: {
        if ("layout/layout_marketing_stip_0".equals(tag)) {
          return new StripBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_marketing_stip is invalid. Received: " + tag);
      }
      case 196: {
        if ("layout/layout_notification_header_0".equals(tag)) {
          return new LayoutNotificationHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notification_header is invalid. Received: " + tag);
      }
      case 197: {
        if ("layout/layout_notification_settings_0".equals(tag)) {
          return new LayoutNotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notification_settings is invalid. Received: " + tag);
      }
      case 198: {
        if ("layout/layout_notify_me_buyagain_0".equals(tag)) {
          return new LayoutNotifyMeBuyagainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_notify_me_buyagain is invalid. Received: " + tag);
      }
      case 199: {
        if ("layout/layout_pdp_banner_section_0".equals(tag)) {
          return new LayoutPdpBannerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_banner_section is invalid. Received: " + tag);
      }
      case 200: {
        if ("layout/layout_pdp_banner_section_view_0".equals(tag)) {
          return new LayoutPdpBannerSectionViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_banner_section_view is invalid. Received: " + tag);
      }
    }
    // Ids 151 to 200 all have cases, so this null is reached only by a direct call with an id
    // outside that range.
    return null;
  }

  /**
   * Builds bindings for internal ids 201 to 250 (block 4). Its cases follow the same rule as the
   * earlier helpers: one exact tag per id, a binding on a match and IllegalArgumentException
   * otherwise.
   */
  private final ViewDataBinding createBindingsForIds201To250(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases 201 to 250 run in order, one per id.
    switch(internalId) {
      case 201: {
        if ("layout/layout_pdp_classification_section_0".equals(tag)) {
          return new LayoutPdpClassificationSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_classification_section is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/layout_pdp_customer_review_section_0".equals(tag)) {
          return new LayoutPdpCustomerReviewSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_customer_review_section is invalid. Received: " + tag);
      }
      // Case 203's binding class, LayoutPdpFrequentlyBoughtSectionBinding, comes from the
      // databinding package import.
      case 203: {
        if ("layout/layout_pdp_frequently_bought_section_0".equals(tag)) {
          return new LayoutPdpFrequentlyBoughtSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_frequently_bought_section is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/layout_pdp_how_to_use_section_0".equals(tag)) {
          return new LayoutPdpHowToUseSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_how_to_use_section is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/layout_pdp_how_to_use_sub_section_0".equals(tag)) {
          return new LayoutPdpHowToUseSubSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_how_to_use_sub_section is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/layout_pdp_recommended_products_section_0".equals(tag)) {
          return new LayoutPdpRecommendedProductsSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_recommended_products_section is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/layout_pdp_title_amount_section_0".equals(tag)) {
          return new LayoutPdpTitleAmountSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_title_amount_section is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/layout_pdp_title_amount_section_view_0".equals(tag)) {
          return new LayoutPdpTitleAmountSectionViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_title_amount_section_view is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/layout_personalisation_products_0".equals(tag)) {
          return new LayoutPersonalisationProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_personalisation_products is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/layout_popular_solutions_customer_0".equals(tag)) {
          return new LayoutPopularSolutionsCustomerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_popular_solutions_customer is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/layout_product_scanned_view_0".equals(tag)) {
          return new LayoutProductScannedViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_scanned_view is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/layout_quickfilter_item_0".equals(tag)) {
          return new LayoutQuickfilterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_quickfilter_item is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/layout_search_instead_0".equals(tag)) {
          return new LayoutSearchInsteadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_instead is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/layout_search_no_results_0".equals(tag)) {
          return new LayoutSearchNoResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_no_results is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/layout_share_coupon_item_0".equals(tag)) {
          return new LayoutShareCouponItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_coupon_item is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/layout_slp_buy_again_0".equals(tag)) {
          return new LayoutSlpBuyAgainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_slp_buy_again is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/layout_sponsor_list_section_0".equals(tag)) {
          return new LayoutSponsorListSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sponsor_list_section is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/layout_sponsor_listing_item_0".equals(tag)) {
          return new LayoutSponsorListingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sponsor_listing_item is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/layout_tabecco_disclaimer_0".equals(tag)) {
          return new LayoutTabeccoDisclaimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tabecco_disclaimer is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/layout_upsellcarousel_products_0".equals(tag)) {
          return new LayoutUpsellcarouselProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upsellcarousel_products is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/layout_video_show_item_0".equals(tag)) {
          return new LayoutVideoShowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_show_item is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/layout_welcome_customer_care_0".equals(tag)) {
          return new LayoutWelcomeCustomerCareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_welcome_customer_care is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/layout_zone_number_support_for_address_0".equals(tag)) {
          return new LayoutZoneNumberSupportForAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_zone_number_support_for_address is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/leaflet_picker_dialog_0".equals(tag)) {
          return new LeafletPickerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for leaflet_picker_dialog is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/login_form_0".equals(tag)) {
          return new LoginFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_form is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/login_layout_0".equals(tag)) {
          return new LoginLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_layout is invalid. Received: " + tag);
      }
      // Case 227 builds TelriRiaCellBinding when the tag is layout/multi_leaflet_cell_0.
      case 227: {
        if ("layout/multi_leaflet_cell_0".equals(tag)) {
          return new TelriRiaCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_leaflet_cell is invalid. Received: " + tag);
      }
      // Case 228 constructs MyCouponsRowItemBindingImpl directly.
      case 228: {
        if ("layout/my_coupons_row_item_0".equals(tag)) {
          return new MyCouponsRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_coupons_row_item is invalid. Received: " + tag);
      }
      case 229: {
        if ("layout/myservices_item_0".equals(tag)) {
          return new MyservicesItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for myservices_item is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/no_subscription_view_0".equals(tag)) {
          return new NoSubscriptionViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_subscription_view is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/number_picker_view_0".equals(tag)) {
          return new NumberPickerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for number_picker_view is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/oos_similar_items_fragment_0".equals(tag)) {
          return new OosSimilarItemsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for oos_similar_items_fragment is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/oos_similar_items_view_0".equals(tag)) {
          return new OosSimilarItemsViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for oos_similar_items_view is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/oos_similar_product_main_item_view_0".equals(tag)) {
          return new OosSimilarProductMainItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for oos_similar_product_main_item_view is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/otp_login_layout_0".equals(tag)) {
          return new OtpLoginLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for otp_login_layout is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/page_components_fragment_0".equals(tag)) {
          return new PageComponentsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for page_components_fragment is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/password_login_layout_0".equals(tag)) {
          return new PasswordLoginLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for password_login_layout is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/pdp_notifyme_new_0".equals(tag)) {
          return new PdpNotifymeNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdp_notifyme_new is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/pre_order_substitution_0".equals(tag)) {
          return new PreOrderSubstitutionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pre_order_substitution is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/product_card_variant_item_view_0".equals(tag)) {
          return new ProductCardVariantItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_card_variant_item_view is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/product_card_variant_view_0".equals(tag)) {
          return new ProductCardVariantViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_card_variant_view is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/product_card_vertical_item_0".equals(tag)) {
          return new ProductCardVerticalItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_card_vertical_item is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/product_child_classification_row_item_0".equals(tag)) {
          return new ProductChildClassificationRowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_child_classification_row_item is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/product_listing_layout_0".equals(tag)) {
          return new ProductListingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_listing_layout is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/registration_form_v3_0".equals(tag)) {
          return new RegistrationFormV3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_form_v3 is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/review_fragment_0".equals(tag)) {
          return new ReviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_fragment is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/row_filter_navigation_sheet_0".equals(tag)) {
          return new RowFilterNavigationSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_filter_navigation_sheet is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/section_custom_row_layout_0".equals(tag)) {
          return new SectionCustomRowLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for section_custom_row_layout is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/seller_details_0".equals(tag)) {
          return new SellerDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for seller_details is invalid. Received: " + tag);
      }
      case 250: {
        if ("layout/send_message_view_0".equals(tag)) {
          return new SendMessageViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for send_message_view is invalid. Received: " + tag);
      }
    }
    // Every id from 201 to 250 has a case, so this null is reached only by a direct call with
    // another id.
    return null;
  }

  /**
   * Despite its name, this method covers blocks 5 and 6: its switch handles ids 251 to 291 and 295
   * to 309. getDataBinder calls it for groups 5 and 6, that is, for internal ids 251 to 350. Ids
   * in that range with no case here end at its final null.
   */
  private final ViewDataBinding createBindingsForIds251To291(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 292 to 294 have no case, matching the gap in layoutIdByResource.
    switch(internalId) {
      case 251: {
        if ("layout/sns_cancel_subscription_view_0".equals(tag)) {
          return new SnsCancelSubscriptionViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sns_cancel_subscription_view is invalid. Received: " + tag);
      }
      case 252: {
        if ("layout/sns_pdp_info_view_0".equals(tag)) {
          return new SnsPdpInfoViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sns_pdp_info_view is invalid. Received: " + tag);
      }
      case 253: {
        if ("layout/sns_pdp_view_0".equals(tag)) {
          return new SnsPdpViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sns_pdp_view is invalid. Received: " + tag);
      }
      case 254: {
        if ("layout/subscribed_basket_item_view_0".equals(tag)) {
          return new SubscribedBasketItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscribed_basket_item_view is invalid. Received: " + tag);
      }
      case 255: {
        if ("layout/subscribed_basket_view_0".equals(tag)) {
          return new SubscribedBasketViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscribed_basket_view is invalid. Received: " + tag);
      }
      case 256: {
        if ("layout/subscription_footer_view_0".equals(tag)) {
          return new SubscriptionFooterViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_footer_view is invalid. Received: " + tag);
      }
      case 257: {
        if ("layout/subscription_header_view_0".equals(tag)) {
          return new SubscriptionHeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_header_view is invalid. Received: " + tag);
      }
      case 258: {
        if ("layout/subscription_item_view_0".equals(tag)) {
          return new SubscriptionItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_item_view is invalid. Received: " + tag);
      }
      case 259: {
        if ("layout/substitution_learn_more_bottom_sheet_0".equals(tag)) {
          return new SubstitutionLearnMoreBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for substitution_learn_more_bottom_sheet is invalid. Received: " + tag);
      }
      case 260: {
        if ("layout/tabs_coach_mark_0".equals(tag)) {
          return new TabsCoachMarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tabs_coach_mark is invalid. Received: " + tag);
      }
      case 261: {
        if ("layout/tag_create_fragment_layout_0".equals(tag)) {
          return new TagCreateFragmentLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_create_fragment_layout is invalid. Received: " + tag);
      }
      case 262: {
        if ("layout/tobacco_validation_for_cart_bottom_sheet_0".equals(tag)) {
          return new TobaccoValidationForCartBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tobacco_validation_for_cart_bottom_sheet is invalid. Received: " + tag);
      }
      case 263: {
        if ("layout/toolbar_filter_by_view_dialog_0".equals(tag)) {
          return new ToolbarFilterByViewDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_filter_by_view_dialog is invalid. Received: " + tag);
      }
      case 264: {
        if ("layout/topic_list_item_0".equals(tag)) {
          return new TopicListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_list_item is invalid. Received: " + tag);
      }
      case 265: {
        if ("layout/transaction_history_item_view_0".equals(tag)) {
          return new TransactionHistoryItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_history_item_view is invalid. Received: " + tag);
      }
      case 266: {
        if ("layout/transaction_history_month_item_view_0".equals(tag)) {
          return new TransactionHistoryMonthItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for transaction_history_month_item_view is invalid. Received: " + tag);
      }
      case 267: {
        if ("layout/trending_error_layout_0".equals(tag)) {
          return new TrendingErrorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for trending_error_layout is invalid. Received: " + tag);
      }
      case 268: {
        if ("layout/view_add_remove_small_button_0".equals(tag)) {
          return new ViewAddRemoveSmallButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_add_remove_small_button is invalid. Received: " + tag);
      }
      case 269: {
        if ("layout/view_contact_us_0".equals(tag)) {
          return new ViewContactUsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_contact_us is invalid. Received: " + tag);
      }
      case 270: {
        if ("layout/view_currency_list_item_0".equals(tag)) {
          return new ViewCurrencyListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_currency_list_item is invalid. Received: " + tag);
      }
      case 271: {
        if ("layout/view_edit_order_alert_0".equals(tag)) {
          return new ViewEditOrderAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_order_alert is invalid. Received: " + tag);
      }
      case 272: {
        if ("layout/view_filter_category_0".equals(tag)) {
          return new ViewFilterCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_category is invalid. Received: " + tag);
      }
      case 273: {
        if ("layout/view_filter_category_level_0".equals(tag)) {
          return new ViewFilterCategoryLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_category_level is invalid. Received: " + tag);
      }
      case 274: {
        if ("layout/view_filter_multipleselectitem_0".equals(tag)) {
          return new ViewFilterMultipleselectitemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_multipleselectitem is invalid. Received: " + tag);
      }
      case 275: {
        if ("layout/view_filter_navigation_selector_0".equals(tag)) {
          return new ViewFilterNavigationSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_navigation_selector is invalid. Received: " + tag);
      }
      case 276: {
        if ("layout/view_filter_price_0".equals(tag)) {
          return new ViewFilterPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_price is invalid. Received: " + tag);
      }
      case 277: {
        if ("layout/view_filter_singleselectitem_0".equals(tag)) {
          return new ViewFilterSingleselectitemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_singleselectitem is invalid. Received: " + tag);
      }
      case 278: {
        if ("layout/view_filter_subcategory_0".equals(tag)) {
          return new ViewFilterSubcategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_subcategory is invalid. Received: " + tag);
      }
      case 279: {
        if ("layout/view_filterbar_0".equals(tag)) {
          return new ViewFilterbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filterbar is invalid. Received: " + tag);
      }
      case 280: {
        if ("layout/view_horizontal_progress_0".equals(tag)) {
          return new ViewHorizontalProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_horizontal_progress is invalid. Received: " + tag);
      }
      case 281: {
        if ("layout/view_inline_suggested_filter_0".equals(tag)) {
          return new ViewInlineSuggestedFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inline_suggested_filter is invalid. Received: " + tag);
      }
      case 282: {
        if ("layout/view_inline_suggested_filter_parent_0".equals(tag)) {
          return new ViewInlineSuggestedFilterParentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inline_suggested_filter_parent is invalid. Received: " + tag);
      }
      case 283: {
        if ("layout/view_list_with_search_box_0".equals(tag)) {
          return new ViewListWithSearchBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_list_with_search_box is invalid. Received: " + tag);
      }
      case 284: {
        if ("layout/view_myclub_services_0".equals(tag)) {
          return new ViewMyclubServicesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_myclub_services is invalid. Received: " + tag);
      }
      case 285: {
        if ("layout/view_oos_handling_layout_0".equals(tag)) {
          return new ViewOosHandlingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_oos_handling_layout is invalid. Received: " + tag);
      }
      case 286: {
        if ("layout/view_oos_product_item_0".equals(tag)) {
          return new ViewOosProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_oos_product_item is invalid. Received: " + tag);
      }
      case 287: {
        if ("layout/view_order_confirmation_shipment_0".equals(tag)) {
          return new ViewOrderConfirmationShipmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_order_confirmation_shipment is invalid. Received: " + tag);
      }
      case 288: {
        if ("layout/view_order_confirmation_shipment_cnc_0".equals(tag)) {
          return new ViewOrderConfirmationShipmentCncBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_order_confirmation_shipment_cnc is invalid. Received: " + tag);
      }
      case 289: {
        if ("layout/view_payment_method_0".equals(tag)) {
          return new ViewPaymentMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_payment_method is invalid. Received: " + tag);
      }
      case 290: {
        if ("layout/view_quickfilter_0".equals(tag)) {
          return new ViewQuickfilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_quickfilter is invalid. Received: " + tag);
      }
      // Case 291 ends the consecutive run of cases.
      case 291: {
        if ("layout/view_shopping_list_detail_item_0".equals(tag)) {
          return new ViewShoppingListDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shopping_list_detail_item is invalid. Received: " + tag);
      }
      // Case 295 follows the gap; (295 - 1) / 50 = 5 routes it here. AskOtpOptionBinding does not
      // carry the name of its ask_otp_option_dialog tag.
      case 295: {
        if ("layout/ask_otp_option_dialog_0".equals(tag)) {
          return new AskOtpOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ask_otp_option_dialog is invalid. Received: " + tag);
      }
      // Case 296 builds MobileNumberBinding when the tag is
      // layout/mobile_number_already_used_dialog_0.
      case 296: {
        if ("layout/mobile_number_already_used_dialog_0".equals(tag)) {
          return new MobileNumberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mobile_number_already_used_dialog is invalid. Received: " + tag);
      }
      // Case 297 names its binding class with the full databinding package instead of importing
      // it, so the class is not in the import list.
      case 297: {
        if ("layout/custom_alertdialog_0".equals(tag)) {
          return new databinding.CustomAlertdialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_alertdialog is invalid. Received: " + tag);
      }
      // Case 298 builds MonthYearPickerBinding when the tag is
      // layout/layout_month_year_picker_dialog_0.
      case 298: {
        if ("layout/layout_month_year_picker_dialog_0".equals(tag)) {
          return new MonthYearPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_month_year_picker_dialog is invalid. Received: " + tag);
      }
      // Case 299 constructs AddRemoveProductBindingImpl, which is imported from the databinding
      // package.
      case 299: {
        if ("layout/add_remove_product_0".equals(tag)) {
          return new AddRemoveProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_remove_product is invalid. Received: " + tag);
      }
      // Case 300 builds databinding.AddNewCardBinding. It is the last id that reaches this helper
      // through group 5.
      case 300: {
        if ("layout/view_new_card_0".equals(tag)) {
          return new databinding.AddNewCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_new_card is invalid. Received: " + tag);
      }
      // Case 301 is the first id that reaches this helper through group 6, which getDataBinder
      // sends to the same method as group 5.
      case 301: {
        if ("layout/fragment_addnewcard_0".equals(tag)) {
          return new databinding.FragmentAddNewCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_addnewcard is invalid. Received: " + tag);
      }
      // Case 302 constructs databinding.FragmentAddNewCardBinding, the same class as case 301, for
      // a different layout tag. Bindings for both layouts are therefore of one type.
      case 302: {
        if ("layout/fragment_add_new_card_scng_0".equals(tag)) {
          return new databinding.FragmentAddNewCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_new_card_scng is invalid. Received: " + tag);
      }
      // Case 303 names databinding.InStoreDebitCardBinding with its full package name.
      case 303: {
        if ("layout/view_instore_debit_card_0".equals(tag)) {
          return new databinding.InStoreDebitCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_instore_debit_card is invalid. Received: " + tag);
      }
      case 304: {
        if ("layout/view_instore_pay_0".equals(tag)) {
          return new databinding.InStorePayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_instore_pay is invalid. Received: " + tag);
      }
      // Case 305 builds databinding.CardTitleBinding when the tag is layout/card_title_0.
      case 305: {
        if ("layout/card_title_0".equals(tag)) {
          return new databinding.CardTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_title is invalid. Received: " + tag);
      }
      case 306: {
        if ("layout/view_saved_dc_card_0".equals(tag)) {
          return new databinding.SavedCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_saved_dc_card is invalid. Received: " + tag);
      }
      case 307: {
        if ("layout/view_sharepoint_redemption_0".equals(tag)) {
          return new databinding.SharePointRedemptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sharepoint_redemption is invalid. Received: " + tag);
      }
      // Case 308 is the only case in this helper that names a class in app.databinding with its
      // full package name. The other fully named classes in cases 297 and 300 to 309 are in
      // databinding.
      case 308: {
        if ("layout/layout_currency_toolbar_0".equals(tag)) {
          return new app.databinding.LayoutCurrencyToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_currency_toolbar is invalid. Received: " + tag);
      }
      // Case 309 holds the highest internal id in the mapper.
      case 309: {
        if ("layout/fragment_card_scan_0".equals(tag)) {
          return new databinding.FragmentCardScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_scan is invalid. Received: " + tag);
      }
    }
    // Reached when getDataBinder routes ids 292 to 294 or 310 to 350 here, since neither range has
    // a case. No id currently in layoutIdByResource ends here.
    return null;
  }

  /**
   * Turns a view tag string, such as layout/fragment_cart_0, back into the R.layout resource id.
   * It is the reverse of the tag checks in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before LayoutTagIds is touched. HashMap would also return null for a
    // null key that was never stored, so the early return changes nothing but skips building the
    // map.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagIds runs its static initializer, so the map is built on the
    // first getLayoutId call. Example: layout-land/activity_my_club_0 gives
    // R.layout.activity_my_club, layoutIdByResource turns that into 12, and case 12 picks the
    // landscape binding.
    Integer tmpVal = LayoutTagIds.layoutTagToId.get(tag);
    // An unknown tag yields 0, the same value SparseIntArray uses for a missing key, so callers
    // test a single sentinel. The Integer is unboxed only when it is non-null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id: 0 gives _all and 363 gives viewModel.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids outside 0 to 367 yield null
    // instead of throwing. The first call runs BrIdNames' static initializer.
    String tmpVal = BrIdNames.brIdToName.get(localId);
    // The stored string is returned as is, including snake_case names such as button_text.
    return tmpVal;
  }

  /**
   * The tag-to-layout map lives in its own nested class, so Java's class-initialization rules
   * build it once, on first use from getLayoutId, rather than when the outer mapper loads.
   */
  private static class LayoutTagIds {
    /**
     * Keys are full tag strings, with folder prefix and _0 suffix, and values are R.layout ids.
     * Two keys can share one value, as the default and landscape tags of the same layout do.
     */
    private static final HashMap<String, Integer> layoutTagToId;

    static {
      // 293 is only the initial capacity. HashMap resizes once its size passes capacity times load
      // factor, so the number of puts is not limited by this argument.
      layoutTagToId = new HashMap<String, Integer>(293);
      // Each key must be exactly the string that the layout's case compares against in
      // getDataBinder. If the two spellings differ, getLayoutId returns an id whose case then
      // rejects the same tag.
      layoutTagToId.put("layout/activity_base_0", R.layout.activity_base);
      layoutTagToId.put("layout/activity_cart_0", R.layout.activity_cart);
      layoutTagToId.put("layout/activity_cashback_coupon_details_0", R.layout.activity_cashback_coupon_details);
      layoutTagToId.put("layout/activity_checkout_order_0", R.layout.activity_checkout_order);
      layoutTagToId.put("layout/activity_coupon_details_0", R.layout.activity_coupon_details);
      layoutTagToId.put("layout/activity_digital_leaflet_0", R.layout.activity_digital_leaflet);
      layoutTagToId.put("layout/activity_edit_address_0", R.layout.activity_edit_address);
      layoutTagToId.put("layout/activity_link_my_club_card_0", R.layout.activity_link_my_club_card);
      layoutTagToId.put("layout/activity_more_0", R.layout.activity_more);
      layoutTagToId.put("layout/activity_multi_leaflet_0", R.layout.activity_multi_leaflet);
      // The default tag for activity_my_cashback_layout. The landscape tag on the next line maps
      // to the same resource id.
      layoutTagToId.put("layout/activity_my_cashback_layout_0", R.layout.activity_my_cashback_layout);
      // This landscape tag maps to the same resource id as the default tag above, so getLayoutId
      // cannot tell the variants apart. Only getDataBinder, which sees the tag again, picks the
      // variant's binding class.
      layoutTagToId.put("layout-land/activity_my_cashback_layout_0", R.layout.activity_my_cashback_layout);
      // Both variants of activity_my_club map to one resource id; putting the landscape entry
      // first has no effect on lookups.
      layoutTagToId.put("layout-land/activity_my_club_0", R.layout.activity_my_club);
      layoutTagToId.put("layout/activity_my_club_0", R.layout.activity_my_club);
      layoutTagToId.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      layoutTagToId.put("layout/activity_pdp_banner_zoom_0", R.layout.activity_pdp_banner_zoom);
      layoutTagToId.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      layoutTagToId.put("layout/activity_redirect_web_view_0", R.layout.activity_redirect_web_view);
      layoutTagToId.put("layout/activity_share_coupon_details_0", R.layout.activity_share_coupon_details);
      layoutTagToId.put("layout/activity_subscribe_n_save_0", R.layout.activity_subscribe_n_save);
      layoutTagToId.put("layout/activity_terms_and_conditions_0", R.layout.activity_terms_and_conditions);
      layoutTagToId.put("layout/activity_video_shows_0", R.layout.activity_video_shows);
      layoutTagToId.put("layout/app_bar_carrefour_0", R.layout.app_bar_carrefour);
      layoutTagToId.put("layout/app_bar_maf_0", R.layout.app_bar_maf);
      layoutTagToId.put("layout/app_toolbar_0", R.layout.app_toolbar);
      layoutTagToId.put("layout/available_promotions_view_0", R.layout.available_promotions_view);
      layoutTagToId.put("layout/back_to_top_view_0", R.layout.back_to_top_view);
      layoutTagToId.put("layout/banner_recyclerview_0", R.layout.banner_recyclerview);
      layoutTagToId.put("layout/bottom_navigation_coach_mark_0", R.layout.bottom_navigation_coach_mark);
      layoutTagToId.put("layout/bottomsheet_notification_card_filter_0", R.layout.bottomsheet_notification_card_filter);
      layoutTagToId.put("layout/braze_banner_card_0", R.layout.braze_banner_card);
      layoutTagToId.put("layout/braze_captioned_card_0", R.layout.braze_captioned_card);
      layoutTagToId.put("layout/braze_card_date_0", R.layout.braze_card_date);
      layoutTagToId.put("layout/braze_emptycard_view_0", R.layout.braze_emptycard_view);
      layoutTagToId.put("layout/braze_shortcard_0", R.layout.braze_shortcard);
      layoutTagToId.put("layout/braze_textannouncement_cardview_0", R.layout.braze_textannouncement_cardview);
      layoutTagToId.put("layout/cancel_notification_dialog_0", R.layout.cancel_notification_dialog);
      layoutTagToId.put("layout/cart_empty_error_recommendation_layout_0", R.layout.cart_empty_error_recommendation_layout);
      layoutTagToId.put("layout/categories_coach_mark_0", R.layout.categories_coach_mark);
      layoutTagToId.put("layout/category_dropdown_view_item_0", R.layout.category_dropdown_view_item);
      layoutTagToId.put("layout/category_plp_banner_0", R.layout.category_plp_banner);
      layoutTagToId.put("layout/category_product_list_view_holder_0", R.layout.category_product_list_view_holder);
      layoutTagToId.put("layout/clp_fragment_0", R.layout.clp_fragment);
      layoutTagToId.put("layout/country_calling_code_list_item_0", R.layout.country_calling_code_list_item);
      layoutTagToId.put("layout/country_list_item_0", R.layout.country_list_item);
      layoutTagToId.put("layout/create_new_password_forget_password_0", R.layout.create_new_password_forget_password);
      layoutTagToId.put("layout/create_new_password_layout_0", R.layout.create_new_password_layout);
      layoutTagToId.put("layout/custom_toast_sns_0", R.layout.custom_toast_sns);
      layoutTagToId.put("layout/deals_recycleview_0", R.layout.deals_recycleview);
      layoutTagToId.put("layout/delivery_charge_progress_strip_view_0", R.layout.delivery_charge_progress_strip_view);
      layoutTagToId.put("layout/delivery_charges_row_0", R.layout.delivery_charges_row);
      layoutTagToId.put("layout/dialog_change_phone_number_0", R.layout.dialog_change_phone_number);
      layoutTagToId.put("layout/dialog_filter_reciept_details_0", R.layout.dialog_filter_reciept_details);
      layoutTagToId.put("layout/dialog_force_update_0", R.layout.dialog_force_update);
      layoutTagToId.put("layout/dialog_fragment_phone_verification_0", R.layout.dialog_fragment_phone_verification);
      layoutTagToId.put("layout/dialog_mshare_intro_0", R.layout.dialog_mshare_intro);
      layoutTagToId.put("layout/digital_leaflet_coach_mark_0", R.layout.digital_leaflet_coach_mark);
      layoutTagToId.put("layout/display_items_bottom_sheet_0", R.layout.display_items_bottom_sheet);
      layoutTagToId.put("layout/display_view_item_0", R.layout.display_view_item);
      layoutTagToId.put("layout/filter_card_layout_0", R.layout.filter_card_layout);
      layoutTagToId.put("layout/fragment_add_address_0", R.layout.fragment_add_address);
      layoutTagToId.put("layout/fragment_addphonenumber_bottomsheet_0", R.layout.fragment_addphonenumber_bottomsheet);
      layoutTagToId.put("layout/fragment_appboy_content_card_0", R.layout.fragment_appboy_content_card);
      layoutTagToId.put("layout/fragment_article_detail_0", R.layout.fragment_article_detail);
      layoutTagToId.put("layout/fragment_barcode_scan_0", R.layout.fragment_barcode_scan);
      layoutTagToId.put("layout/fragment_bottom_horizontal_sheet_address_0", R.layout.fragment_bottom_horizontal_sheet_address);
      layoutTagToId.put("layout/fragment_cart_0", R.layout.fragment_cart);
      layoutTagToId.put("layout/fragment_categories_redesign_0", R.layout.fragment_categories_redesign);
      layoutTagToId.put("layout/fragment_category_multi_product_list_0", R.layout.fragment_category_multi_product_list);
      layoutTagToId.put("layout/fragment_category_product_list_0", R.layout.fragment_category_product_list);
      layoutTagToId.put("layout/fragment_country_calling_code_list_0", R.layout.fragment_country_calling_code_list);
      // These four dialog and picker tags are placed here among the fragment entries. HashMap
      // keeps no insertion order, so the position has no effect on lookup. Their resources map to
      // internal ids 295 to 298.
      layoutTagToId.put("layout/layout_month_year_picker_dialog_0", R.layout.layout_month_year_picker_dialog);
      layoutTagToId.put("layout/custom_alertdialog_0", R.layout.custom_alertdialog);
      layoutTagToId.put("layout/mobile_number_already_used_dialog_0", R.layout.mobile_number_already_used_dialog);
      layoutTagToId.put("layout/ask_otp_option_dialog_0", R.layout.ask_otp_option_dialog);
      layoutTagToId.put("layout/fragment_country_list_0", R.layout.fragment_country_list);
      layoutTagToId.put("layout/fragment_currency_list_0", R.layout.fragment_currency_list);
      layoutTagToId.put("layout/fragment_customer_care_0", R.layout.fragment_customer_care);
      layoutTagToId.put("layout/fragment_customer_care_article_0", R.layout.fragment_customer_care_article);
      layoutTagToId.put("layout/fragment_customer_care_request_callback_0", R.layout.fragment_customer_care_request_callback);
      layoutTagToId.put("layout/fragment_customer_care_send_message_0", R.layout.fragment_customer_care_send_message);
      layoutTagToId.put("layout/fragment_deals_0", R.layout.fragment_deals);
      layoutTagToId.put("layout/fragment_digital_leaflet_0", R.layout.fragment_digital_leaflet);
      layoutTagToId.put("layout/fragment_edit_subscription_products_0", R.layout.fragment_edit_subscription_products);
      layoutTagToId.put("layout/fragment_error_page_0", R.layout.fragment_error_page);
      layoutTagToId.put("layout/fragment_extended_warranty_0", R.layout.fragment_extended_warranty);
      layoutTagToId.put("layout/fragment_find_store_0", R.layout.fragment_find_store);
      layoutTagToId.put("layout/fragment_guest_select_city_and_area_0", R.layout.fragment_guest_select_city_and_area);
      // The tag keeps the layout's own name, fragment_just_for_you_page, even though its binding
      // class is FragmentIxmeTroPageBinding.
      layoutTagToId.put("layout/fragment_just_for_you_page_0", R.layout.fragment_just_for_you_page);
      layoutTagToId.put("layout/fragment_mall_landing_page_0", R.layout.fragment_mall_landing_page);
      layoutTagToId.put("layout/fragment_manage_subscription_0", R.layout.fragment_manage_subscription);
      layoutTagToId.put("layout/fragment_more_0", R.layout.fragment_more);
      layoutTagToId.put("layout/fragment_more_questions_section_0", R.layout.fragment_more_questions_section);
      layoutTagToId.put("layout/fragment_mshare_transfer_0", R.layout.fragment_mshare_transfer);
      layoutTagToId.put("layout/fragment_my_subscriptions_0", R.layout.fragment_my_subscriptions);
      layoutTagToId.put("layout/fragment_myclub_redemption_0", R.layout.fragment_myclub_redemption);
      layoutTagToId.put("layout/fragment_notification_control_0", R.layout.fragment_notification_control);
      layoutTagToId.put("layout/fragment_notify_me_0", R.layout.fragment_notify_me);
      layoutTagToId.put("layout/fragment_now_desc_bottom_sheet_0", R.layout.fragment_now_desc_bottom_sheet);
      layoutTagToId.put("layout/fragment_oos_bottom_sheet_0", R.layout.fragment_oos_bottom_sheet);
      layoutTagToId.put("layout/fragment_pdp_expanded_show_all_0", R.layout.fragment_pdp_expanded_show_all);
      layoutTagToId.put("layout/fragment_pdp_show_more_offers_0", R.layout.fragment_pdp_show_more_offers);
      layoutTagToId.put("layout/fragment_product_detail_page_new_0", R.layout.fragment_product_detail_page_new);
      layoutTagToId.put("layout/fragment_product_details_review_list_all_0", R.layout.fragment_product_details_review_list_all);
      layoutTagToId.put("layout/fragment_promotion_detail_0", R.layout.fragment_promotion_detail);
      layoutTagToId.put("layout/fragment_promotion_list_0", R.layout.fragment_promotion_list);
      layoutTagToId.put("layout/fragment_quantity_picker_0", R.layout.fragment_quantity_picker);
      layoutTagToId.put("layout/fragment_redirect_webview_0", R.layout.fragment_redirect_webview);
      layoutTagToId.put("layout/fragment_search_help_center_0", R.layout.fragment_search_help_center);
      layoutTagToId.put("layout/fragment_search_product_listing_0", R.layout.fragment_search_product_listing);
      layoutTagToId.put("layout/fragment_select_city_and_area_0", R.layout.fragment_select_city_and_area);
      layoutTagToId.put("layout/fragment_send_message_new_0", R.layout.fragment_send_message_new);
      layoutTagToId.put("layout/fragment_service_detail_0", R.layout.fragment_service_detail);
      layoutTagToId.put("layout/fragment_service_list_0", R.layout.fragment_service_list);
      layoutTagToId.put("layout/fragment_setup_subscription_0", R.layout.fragment_setup_subscription);
      layoutTagToId.put("layout/fragment_shop_mall_landing_page_0", R.layout.fragment_shop_mall_landing_page);
      layoutTagToId.put("layout/fragment_sns_no_address_no_payment_0", R.layout.fragment_sns_no_address_no_payment);
      layoutTagToId.put("layout/fragment_store_receipts_0", R.layout.fragment_store_receipts);
      layoutTagToId.put("layout/fragment_store_receipts_details_0", R.layout.fragment_store_receipts_details);
      layoutTagToId.put("layout/fragment_subscribe_0", R.layout.fragment_subscribe);
      layoutTagToId.put("layout/fragment_top_articles_0", R.layout.fragment_top_articles);
      layoutTagToId.put("layout/fragment_topic_list_0", R.layout.fragment_topic_list);
      layoutTagToId.put("layout/fragment_transaction_history_0", R.layout.fragment_transaction_history);
      layoutTagToId.put("layout/headerview_filter_selectitem_0", R.layout.headerview_filter_selectitem);
      layoutTagToId.put("layout/home_banners_layout_0", R.layout.home_banners_layout);
      layoutTagToId.put("layout/home_fragment_v2_0", R.layout.home_fragment_v2);
      layoutTagToId.put("layout/home_product_layout_0", R.layout.home_product_layout);
      layoutTagToId.put("layout/home_promo_banners_layout_0", R.layout.home_promo_banners_layout);
      layoutTagToId.put("layout/home_torvoria_layout_0", R.layout.home_torvoria_layout);
      layoutTagToId.put("layout/item_article_accordian_view_0", R.layout.item_article_accordian_view);
      layoutTagToId.put("layout/item_article_detail_step_0", R.layout.item_article_detail_step);
      layoutTagToId.put("layout/item_article_question_0", R.layout.item_article_question);
      layoutTagToId.put("layout/item_cc_tile_0", R.layout.item_cc_tile);
      layoutTagToId.put("layout/item_city_area_feed_0", R.layout.item_city_area_feed);
      layoutTagToId.put("layout/item_custom_row_layout_0", R.layout.item_custom_row_layout);
      layoutTagToId.put("layout/item_customer_care_article_0", R.layout.item_customer_care_article);
      layoutTagToId.put("layout/item_filter_category_0", R.layout.item_filter_category);
      layoutTagToId.put("layout/item_filter_category_level_0", R.layout.item_filter_category_level);
      layoutTagToId.put("layout/item_filter_category_level_single_selectable_0", R.layout.item_filter_category_level_single_selectable);
      layoutTagToId.put("layout/item_filter_header_selectable_0", R.layout.item_filter_header_selectable);
      layoutTagToId.put("layout/item_filter_list_0", R.layout.item_filter_list);
      layoutTagToId.put("layout/item_filter_multi_selectable_0", R.layout.item_filter_multi_selectable);
      layoutTagToId.put("layout/item_filter_price_range_0", R.layout.item_filter_price_range);
      layoutTagToId.put("layout/item_filter_single_selectable_0", R.layout.item_filter_single_selectable);
      layoutTagToId.put("layout/item_filter_subcategory_0", R.layout.item_filter_subcategory);
      layoutTagToId.put("layout/item_help_center_article_0", R.layout.item_help_center_article);
      layoutTagToId.put("layout/item_help_center_more_questions_0", R.layout.item_help_center_more_questions);
      layoutTagToId.put("layout/item_home_in_app_monetization_0", R.layout.item_home_in_app_monetization);
      // This tag resolves to the resource whose case builds TextValueBinding. The map key does not
      // involve the binding class's name.
      layoutTagToId.put("layout/item_mall_index_strip_0", R.layout.item_mall_index_strip);
      layoutTagToId.put("layout/item_mall_landing_shops_0", R.layout.item_mall_landing_shops);
      layoutTagToId.put("layout/item_mall_landing_stores_0", R.layout.item_mall_landing_stores);
      layoutTagToId.put("layout/item_mall_store_indexing_0", R.layout.item_mall_store_indexing);
      layoutTagToId.put("layout/item_my_subscription_0", R.layout.item_my_subscription);
      layoutTagToId.put("layout/item_pdp_banner_pager_0", R.layout.item_pdp_banner_pager);
      layoutTagToId.put("layout/item_pdp_classification_entry_0", R.layout.item_pdp_classification_entry);
      layoutTagToId.put("layout/item_pdp_current_offer_0", R.layout.item_pdp_current_offer);
      layoutTagToId.put("layout/item_pdp_customer_review_0", R.layout.item_pdp_customer_review);
      layoutTagToId.put("layout/item_pdp_extended_warranty_0", R.layout.item_pdp_extended_warranty);
      layoutTagToId.put("layout/item_pdp_more_offer_0", R.layout.item_pdp_more_offer);
      layoutTagToId.put("layout/item_pdp_variant_parent_image_square_0", R.layout.item_pdp_variant_parent_image_square);
      layoutTagToId.put("layout/item_popular_section_0", R.layout.item_popular_section);
      layoutTagToId.put("layout/item_promotion_detail_0", R.layout.item_promotion_detail);
      layoutTagToId.put("layout/item_promotion_header_0", R.layout.item_promotion_header);
      layoutTagToId.put("layout/item_search_result_0", R.layout.item_search_result);
      layoutTagToId.put("layout/item_service_list_0", R.layout.item_service_list);
      layoutTagToId.put("layout/item_share_coupon_available_location_0", R.layout.item_share_coupon_available_location);
      layoutTagToId.put("layout/item_sns_address_0", R.layout.item_sns_address);
      layoutTagToId.put("layout/item_store_receipts_0", R.layout.item_store_receipts);
      layoutTagToId.put("layout/item_strip_layout_0", R.layout.item_strip_layout);
      layoutTagToId.put("layout/item_trending_layout_0", R.layout.item_trending_layout);
      layoutTagToId.put("layout/just_for_you_banner_0", R.layout.just_for_you_banner);
      layoutTagToId.put("layout/language_selector_app_toolbar_0", R.layout.language_selector_app_toolbar);
      layoutTagToId.put("layout/layout_adtech_flagship_0", R.layout.layout_adtech_flagship);
      layoutTagToId.put("layout/layout_article_detail_full_image_0", R.layout.layout_article_detail_full_image);
      layoutTagToId.put("layout/layout_article_detail_title_with_text_0", R.layout.layout_article_detail_title_with_text);
      layoutTagToId.put("layout/layout_article_details_steps_0", R.layout.layout_article_details_steps);
      layoutTagToId.put("layout/layout_article_details_video_view_0", R.layout.layout_article_details_video_view);
      layoutTagToId.put("layout/layout_article_feedback_0", R.layout.layout_article_feedback);
      layoutTagToId.put("layout/layout_back_to_top_0", R.layout.layout_back_to_top);
      layoutTagToId.put("layout/layout_buy_now_bottom_sheet_product_details_0", R.layout.layout_buy_now_bottom_sheet_product_details);
      layoutTagToId.put("layout/layout_cart_suggested_items_0", R.layout.layout_cart_suggested_items);
      layoutTagToId.put("layout/layout_cashback_coupon_item_0", R.layout.layout_cashback_coupon_item);
      layoutTagToId.put("layout/layout_cc_topic_service_0", R.layout.layout_cc_topic_service);
      layoutTagToId.put("layout/layout_contact_us_message_form_0", R.layout.layout_contact_us_message_form);
      layoutTagToId.put("layout/layout_criteo_ads_search_0", R.layout.layout_criteo_ads_search);
      layoutTagToId.put("layout/layout_delivery_slot_header_0", R.layout.layout_delivery_slot_header);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_bar_code_0", R.layout.layout_e_receipts_details_footer_bar_code);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_discount_0", R.layout.layout_e_receipts_details_footer_discount);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_my_club_0", R.layout.layout_e_receipts_details_footer_my_club);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_other_details_0", R.layout.layout_e_receipts_details_footer_other_details);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_payment_0", R.layout.layout_e_receipts_details_footer_payment);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_summary_0", R.layout.layout_e_receipts_details_footer_summary);
      layoutTagToId.put("layout/layout_e_receipts_details_footer_transaction_details_0", R.layout.layout_e_receipts_details_footer_transaction_details);
      layoutTagToId.put("layout/layout_e_receipts_details_header_0", R.layout.layout_e_receipts_details_header);
      layoutTagToId.put("layout/layout_e_receipts_details_header_total_items_0", R.layout.layout_e_receipts_details_header_total_items);
      layoutTagToId.put("layout/layout_e_receipts_details_share_header_0", R.layout.layout_e_receipts_details_share_header);
      layoutTagToId.put("layout/layout_email_sent_0", R.layout.layout_email_sent);
      layoutTagToId.put("layout/layout_frequently_bought_item_0", R.layout.layout_frequently_bought_item);
      layoutTagToId.put("layout/layout_help_center_top_articles_0", R.layout.layout_help_center_top_articles);
      layoutTagToId.put("layout/layout_maf_progress_bar_0", R.layout.layout_maf_progress_bar);
      layoutTagToId.put("layout/layout_marketing_stip_0", R.layout.layout_marketing_stip);
      layoutTagToId.put("layout/layout_notification_header_0", R.layout.layout_notification_header);
      layoutTagToId.put("layout/layout_notification_settings_0", R.layout.layout_notification_settings);
      layoutTagToId.put("layout/layout_notify_me_buyagain_0", R.layout.layout_notify_me_buyagain);
      layoutTagToId.put("layout/layout_pdp_banner_section_0", R.layout.layout_pdp_banner_section);
      layoutTagToId.put("layout/layout_pdp_banner_section_view_0", R.layout.layout_pdp_banner_section_view);
      layoutTagToId.put("layout/layout_pdp_classification_section_0", R.layout.layout_pdp_classification_section);
      layoutTagToId.put("layout/layout_pdp_customer_review_section_0", R.layout.layout_pdp_customer_review_section);
      layoutTagToId.put("layout/layout_pdp_frequently_bought_section_0", R.layout.layout_pdp_frequently_bought_section);
      layoutTagToId.put("layout/layout_pdp_how_to_use_section_0", R.layout.layout_pdp_how_to_use_section);
      layoutTagToId.put("layout/layout_pdp_how_to_use_sub_section_0", R.layout.layout_pdp_how_to_use_sub_section);
      layoutTagToId.put("layout/layout_pdp_recommended_products_section_0", R.layout.layout_pdp_recommended_products_section);
      layoutTagToId.put("layout/layout_pdp_title_amount_section_0", R.layout.layout_pdp_title_amount_section);
      layoutTagToId.put("layout/layout_pdp_title_amount_section_view_0", R.layout.layout_pdp_title_amount_section_view);
      layoutTagToId.put("layout/layout_personalisation_products_0", R.layout.layout_personalisation_products);
      layoutTagToId.put("layout/layout_popular_solutions_customer_0", R.layout.layout_popular_solutions_customer);
      layoutTagToId.put("layout/layout_product_scanned_view_0", R.layout.layout_product_scanned_view);
      layoutTagToId.put("layout/layout_quickfilter_item_0", R.layout.layout_quickfilter_item);
      layoutTagToId.put("layout/layout_search_instead_0", R.layout.layout_search_instead);
      layoutTagToId.put("layout/layout_search_no_results_0", R.layout.layout_search_no_results);
      layoutTagToId.put("layout/layout_share_coupon_item_0", R.layout.layout_share_coupon_item);
      layoutTagToId.put("layout/layout_slp_buy_again_0", R.layout.layout_slp_buy_again);
      layoutTagToId.put("layout/layout_sponsor_list_section_0", R.layout.layout_sponsor_list_section);
      layoutTagToId.put("layout/layout_sponsor_listing_item_0", R.layout.layout_sponsor_listing_item);
      layoutTagToId.put("layout/layout_tabecco_disclaimer_0", R.layout.layout_tabecco_disclaimer);
      layoutTagToId.put("layout/layout_upsellcarousel_products_0", R.layout.layout_upsellcarousel_products);
      layoutTagToId.put("layout/layout_video_show_item_0", R.layout.layout_video_show_item);
      layoutTagToId.put("layout/layout_welcome_customer_care_0", R.layout.layout_welcome_customer_care);
      layoutTagToId.put("layout/layout_zone_number_support_for_address_0", R.layout.layout_zone_number_support_for_address);
      layoutTagToId.put("layout/leaflet_picker_dialog_0", R.layout.leaflet_picker_dialog);
      layoutTagToId.put("layout/login_form_0", R.layout.login_form);
      layoutTagToId.put("layout/login_layout_0", R.layout.login_layout);
      layoutTagToId.put("layout/multi_leaflet_cell_0", R.layout.multi_leaflet_cell);
      layoutTagToId.put("layout/my_coupons_row_item_0", R.layout.my_coupons_row_item);
      layoutTagToId.put("layout/myservices_item_0", R.layout.myservices_item);
      layoutTagToId.put("layout/no_subscription_view_0", R.layout.no_subscription_view);
      layoutTagToId.put("layout/number_picker_view_0", R.layout.number_picker_view);
      layoutTagToId.put("layout/oos_similar_items_fragment_0", R.layout.oos_similar_items_fragment);
      layoutTagToId.put("layout/oos_similar_items_view_0", R.layout.oos_similar_items_view);
      layoutTagToId.put("layout/oos_similar_product_main_item_view_0", R.layout.oos_similar_product_main_item_view);
      layoutTagToId.put("layout/otp_login_layout_0", R.layout.otp_login_layout);
      layoutTagToId.put("layout/page_components_fragment_0", R.layout.page_components_fragment);
      layoutTagToId.put("layout/password_login_layout_0", R.layout.password_login_layout);
      layoutTagToId.put("layout/pdp_notifyme_new_0", R.layout.pdp_notifyme_new);
      layoutTagToId.put("layout/pre_order_substitution_0", R.layout.pre_order_substitution);
      layoutTagToId.put("layout/product_card_variant_item_view_0", R.layout.product_card_variant_item_view);
      layoutTagToId.put("layout/product_card_variant_view_0", R.layout.product_card_variant_view);
      layoutTagToId.put("layout/product_card_vertical_item_0", R.layout.product_card_vertical_item);
      layoutTagToId.put("layout/product_child_classification_row_item_0", R.layout.product_child_classification_row_item);
      layoutTagToId.put("layout/product_listing_layout_0", R.layout.product_listing_layout);
      layoutTagToId.put("layout/registration_form_v3_0", R.layout.registration_form_v3);
      layoutTagToId.put("layout/review_fragment_0", R.layout.review_fragment);
      layoutTagToId.put("layout/row_filter_navigation_sheet_0", R.layout.row_filter_navigation_sheet);
      layoutTagToId.put("layout/section_custom_row_layout_0", R.layout.section_custom_row_layout);
      layoutTagToId.put("layout/seller_details_0", R.layout.seller_details);
      layoutTagToId.put("layout/send_message_view_0", R.layout.send_message_view);
      layoutTagToId.put("layout/sns_cancel_subscription_view_0", R.layout.sns_cancel_subscription_view);
      layoutTagToId.put("layout/sns_pdp_info_view_0", R.layout.sns_pdp_info_view);
      layoutTagToId.put("layout/sns_pdp_view_0", R.layout.sns_pdp_view);
      layoutTagToId.put("layout/subscribed_basket_item_view_0", R.layout.subscribed_basket_item_view);
      layoutTagToId.put("layout/subscribed_basket_view_0", R.layout.subscribed_basket_view);
      layoutTagToId.put("layout/subscription_footer_view_0", R.layout.subscription_footer_view);
      layoutTagToId.put("layout/subscription_header_view_0", R.layout.subscription_header_view);
      layoutTagToId.put("layout/subscription_item_view_0", R.layout.subscription_item_view);
      layoutTagToId.put("layout/substitution_learn_more_bottom_sheet_0", R.layout.substitution_learn_more_bottom_sheet);
      layoutTagToId.put("layout/tabs_coach_mark_0", R.layout.tabs_coach_mark);
      layoutTagToId.put("layout/tag_create_fragment_layout_0", R.layout.tag_create_fragment_layout);
      layoutTagToId.put("layout/tobacco_validation_for_cart_bottom_sheet_0", R.layout.tobacco_validation_for_cart_bottom_sheet);
      layoutTagToId.put("layout/toolbar_filter_by_view_dialog_0", R.layout.toolbar_filter_by_view_dialog);
      layoutTagToId.put("layout/topic_list_item_0", R.layout.topic_list_item);
      layoutTagToId.put("layout/transaction_history_item_view_0", R.layout.transaction_history_item_view);
      layoutTagToId.put("layout/transaction_history_month_item_view_0", R.layout.transaction_history_month_item_view);
      layoutTagToId.put("layout/trending_error_layout_0", R.layout.trending_error_layout);
      layoutTagToId.put("layout/view_add_remove_small_button_0", R.layout.view_add_remove_small_button);
      layoutTagToId.put("layout/view_contact_us_0", R.layout.view_contact_us);
      layoutTagToId.put("layout/view_currency_list_item_0", R.layout.view_currency_list_item);
      layoutTagToId.put("layout/view_edit_order_alert_0", R.layout.view_edit_order_alert);
      layoutTagToId.put("layout/view_filter_category_0", R.layout.view_filter_category);
      layoutTagToId.put("layout/view_filter_category_level_0", R.layout.view_filter_category_level);
      layoutTagToId.put("layout/view_filter_multipleselectitem_0", R.layout.view_filter_multipleselectitem);
      layoutTagToId.put("layout/view_filter_navigation_selector_0", R.layout.view_filter_navigation_selector);
      layoutTagToId.put("layout/view_filter_price_0", R.layout.view_filter_price);
      layoutTagToId.put("layout/view_filter_singleselectitem_0", R.layout.view_filter_singleselectitem);
      layoutTagToId.put("layout/view_filter_subcategory_0", R.layout.view_filter_subcategory);
      layoutTagToId.put("layout/view_filterbar_0", R.layout.view_filterbar);
      layoutTagToId.put("layout/view_horizontal_progress_0", R.layout.view_horizontal_progress);
      layoutTagToId.put("layout/view_inline_suggested_filter_0", R.layout.view_inline_suggested_filter);
      layoutTagToId.put("layout/view_inline_suggested_filter_parent_0", R.layout.view_inline_suggested_filter_parent);
      layoutTagToId.put("layout/view_list_with_search_box_0", R.layout.view_list_with_search_box);
      layoutTagToId.put("layout/view_myclub_services_0", R.layout.view_myclub_services);
      layoutTagToId.put("layout/view_oos_handling_layout_0", R.layout.view_oos_handling_layout);
      layoutTagToId.put("layout/view_oos_product_item_0", R.layout.view_oos_product_item);
      layoutTagToId.put("layout/view_order_confirmation_shipment_0", R.layout.view_order_confirmation_shipment);
      layoutTagToId.put("layout/view_order_confirmation_shipment_cnc_0", R.layout.view_order_confirmation_shipment_cnc);
      layoutTagToId.put("layout/view_payment_method_0", R.layout.view_payment_method);
      layoutTagToId.put("layout/view_quickfilter_0", R.layout.view_quickfilter);
      layoutTagToId.put("layout/view_shopping_list_detail_item_0", R.layout.view_shopping_list_detail_item);
      // From this tag on, the entries belong to internal ids 299 to 309, which getDataBinder
      // builds in the 251-to-291 helper.
      layoutTagToId.put("layout/add_remove_product_0", R.layout.add_remove_product);
      layoutTagToId.put("layout/view_new_card_0", R.layout.view_new_card);
      layoutTagToId.put("layout/fragment_addnewcard_0", R.layout.fragment_addnewcard);
      // Two different tags, this one and fragment_addnewcard_0 above, map to two different
      // resource ids, although both cases construct databinding.FragmentAddNewCardBinding.
      layoutTagToId.put("layout/fragment_add_new_card_scng_0", R.layout.fragment_add_new_card_scng);
      layoutTagToId.put("layout/view_instore_debit_card_0", R.layout.view_instore_debit_card);
      layoutTagToId.put("layout/view_instore_pay_0", R.layout.view_instore_pay);
      layoutTagToId.put("layout/card_title_0", R.layout.card_title);
      layoutTagToId.put("layout/view_saved_dc_card_0", R.layout.view_saved_dc_card);
      layoutTagToId.put("layout/view_sharepoint_redemption_0", R.layout.view_sharepoint_redemption);
      layoutTagToId.put("layout/layout_currency_toolbar_0", R.layout.layout_currency_toolbar);
      // The last tag entry, for the resource with internal id 309.
      layoutTagToId.put("layout/fragment_card_scan_0", R.layout.fragment_card_scan);
    }
  }

  /**
   * Holds the id-to-name table for binding variables, also in a nested class so that it is built
   * once, on first use by convertBrIdToString.
   */
  private static class BrIdNames {
    /**
     * Indexed by variable id. SparseArray stores int keys without boxing them into Integer
     * objects.
     */
    private static final SparseArray<String> brIdToName;

    static {
      // The capacity 368 equals the number of entries, ids 0 through 367 with no gaps, so the
      // array needs no growth while it is filled.
      brIdToName = new SparseArray<String>(368);
      // Id 0 maps to _all, the data binding library's id for a change to every property at once.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "accessBtn");
      brIdToName.put(2, "accountNumber");
      brIdToName.put(3, "actionTitle");
      brIdToName.put(4, "addRemoveProductInCartCallback");
      brIdToName.put(5, "address");
      brIdToName.put(6, "addressResponse");
      brIdToName.put(7, "alertdailog");
      brIdToName.put(8, "amount");
      brIdToName.put(9, "amountForFreeDelivery");
      brIdToName.put(10, "article");
      brIdToName.put(11, "availableProducts");
      brIdToName.put(12, "badgesStyle");
      brIdToName.put(13, "basketCounter");
      brIdToName.put(14, "basketList");
      brIdToName.put(15, "belowText");
      brIdToName.put(16, "btnText");
      brIdToName.put(17, "burnAmount");
      brIdToName.put(18, "businessNumber");
      brIdToName.put(19, "buttonDoneEnable");
      brIdToName.put(20, "buttonNextEnabled");
      // Names are stored exactly as declared, so snake_case variables such as button_text sit next
      // to camelCase ones.
      brIdToName.put(21, "button_text");
      brIdToName.put(22, "buyAgain");
      brIdToName.put(23, "buyAgainItems");
      brIdToName.put(24, "buyAgainText");
      brIdToName.put(25, "calculatedRefund");
      brIdToName.put(26, "callback");
      brIdToName.put(27, "callingScreenName");
      brIdToName.put(28, "cancelSubscriptionMessage");
      brIdToName.put(29, "canceledProducts");
      brIdToName.put(30, "cancellable");
      brIdToName.put(31, "cardInfo");
      brIdToName.put(32, "cardNo");
      brIdToName.put(33, "cardNumberLength");
      brIdToName.put(34, "cardType");
      brIdToName.put(35, "cardTypeDrawableRes");
      // card_number and cardNo are separate variables with separate ids. A lookup returns only the
      // name stored for the id it is given.
      brIdToName.put(36, "card_number");
      brIdToName.put(37, "cardsCount");
      brIdToName.put(38, "cartEntry");
      brIdToName.put(39, "category");
      brIdToName.put(40, "categoryId");
      brIdToName.put(41, "categoryName");
      brIdToName.put(42, "checked");
      brIdToName.put(43, "chooseQuantityEnabled");
      brIdToName.put(44, "classificationData");
      brIdToName.put(45, "clpCategoryId");
      brIdToName.put(46, "codFee");
      brIdToName.put(47, "comingSoon");
      brIdToName.put(48, "componentId");
      brIdToName.put(49, "consignment");
      brIdToName.put(50, "counterTime");
      brIdToName.put(51, "country");
      brIdToName.put(52, "couponsValue");
      brIdToName.put(53, "currency");
      brIdToName.put(54, "currencyCode");
      brIdToName.put(55, "currencyName");
      brIdToName.put(56, "currencyPage");
      // currencyType and currency_type are different variables with ids 57 and 58; neither lookup
      // folds into the other.
      brIdToName.put(57, "currencyType");
      brIdToName.put(58, "currency_type");
      brIdToName.put(59, "currentPage");
      brIdToName.put(60, "cvvMaxLength");
      brIdToName.put(61, "dataHolder");
      brIdToName.put(62, "date");
      brIdToName.put(63, "datePickerDialog");
      brIdToName.put(64, "defaultcard");
      brIdToName.put(65, "deliveredOn");
      brIdToName.put(66, "deliveredPrice");
      brIdToName.put(67, "deliveryAddress");
      brIdToName.put(68, "deliveryDay");
      brIdToName.put(69, "deliveryFee");
      brIdToName.put(70, "deliveryFree");
      brIdToName.put(71, "deliveryPromiseIconRes");
      brIdToName.put(72, "deliveryStatus");
      brIdToName.put(73, "deliveryStatusMessage");
      brIdToName.put(74, "deliveryTime");
      brIdToName.put(75, "desc");
      brIdToName.put(76, "description");
      brIdToName.put(77, "discountAmount");
      brIdToName.put(78, "discountValue");
      brIdToName.put(79, "earnPoints");
      brIdToName.put(80, "earnedPoint");
      brIdToName.put(81, "editMode");
      brIdToName.put(82, "emailId");
      brIdToName.put(83, "endTime");
      brIdToName.put(84, "errorMsg");
      brIdToName.put(85, "existingSubscription");
      brIdToName.put(86, "expandedView");
      brIdToName.put(87, "expireDate");
      brIdToName.put(88, "expired");
      brIdToName.put(89, "expiryDate");
      brIdToName.put(90, "expressDeliveryTime");
      brIdToName.put(91, "freeDeliveryMessage");
      brIdToName.put(92, "grandTotal");
      // grand_total_amount and grandTotal are distinct entries with ids 93 and 92.
      brIdToName.put(93, "grand_total_amount");
      brIdToName.put(94, "gridSelectableFilter");
      brIdToName.put(95, "headerSelectableFilter");
      brIdToName.put(96, "heading");
      brIdToName.put(97, "hideDivider");
      brIdToName.put(98, "hideMoreDetails");
      brIdToName.put(99, "hideRadio");
      brIdToName.put(100, "hideRefundAmount");
      brIdToName.put(101, "hideSubTotal");
      brIdToName.put(102, "hideTitles");
      brIdToName.put(103, "hideTopBanner");
      brIdToName.put(104, "imageUrl");
      brIdToName.put(105, "imagesBitmap");
      brIdToName.put(106, "imagesCallback");
      brIdToName.put(107, "imagesMax");
      brIdToName.put(108, "inStock");
      brIdToName.put(109, "inStoreHelper");
      brIdToName.put(110, "infoMessage");
      brIdToName.put(111, "isAddItemSupported");
      brIdToName.put(112, "isAddToCardSupported");
      brIdToName.put(113, "isAddedToCard");
      brIdToName.put(114, "isAddedToWishList");
      brIdToName.put(115, "isAmex");
      brIdToName.put(116, "isAmexCard");
      brIdToName.put(117, "isAvailable");
      brIdToName.put(118, "isBundle");
      brIdToName.put(119, "isBurnAmountVisible");
      brIdToName.put(120, "isBuyAgain");
      brIdToName.put(121, "isCarrefourNowJourney");
      brIdToName.put(122, "isCarrefourNowJourneySupported");
      brIdToName.put(123, "isCartScanMsgEnable");
      brIdToName.put(124, "isCellClickable");
      brIdToName.put(125, "isConsignmentMarketPlaceAndExpress");
      brIdToName.put(126, "isDefault");
      brIdToName.put(127, "isDefaultCard");
      brIdToName.put(128, "isDelivered");
      brIdToName.put(129, "isDismissed");
      brIdToName.put(130, "isEarnPointsVisible");
      brIdToName.put(131, "isEditable");
      brIdToName.put(132, "isEligibleForAmend");
      brIdToName.put(133, "isEnd");
      brIdToName.put(134, "isEvenPosition");
      brIdToName.put(135, "isExpired");
      brIdToName.put(136, "isExpress");
      brIdToName.put(137, "isFirstDialog");
      brIdToName.put(138, "isFood");
      brIdToName.put(139, "isFoodConsignment");
      brIdToName.put(140, "isFromPLp");
      brIdToName.put(141, "isGoneBundleText");
      brIdToName.put(142, "isItemSelected");
      brIdToName.put(143, "isLoading");
      brIdToName.put(144, "isManualScroll");
      brIdToName.put(145, "isMarketPlaceShipment");
      brIdToName.put(146, "isMaxLimitReached");
      brIdToName.put(147, "isMonthly");
      brIdToName.put(148, "isMostPopular");
      brIdToName.put(149, "isNewBadgesSupported");
      brIdToName.put(150, "isNewCard");
      brIdToName.put(151, "isNonFood");
      brIdToName.put(152, "isNowOnlyProduct");
      brIdToName.put(153, "isOnlyNowProduct");
      brIdToName.put(154, "isOos");
      brIdToName.put(155, "isOrderEditable");
      brIdToName.put(156, "isPDP");
      brIdToName.put(157, "isPayNGoVisible");
      brIdToName.put(158, "isProductNotified");
      brIdToName.put(159, "isQrCodeVisible");
      brIdToName.put(160, "isQuantityUnitKg");
      brIdToName.put(161, "isReturnable");
      brIdToName.put(162, "isSelected");
      brIdToName.put(163, "isShowWishlistIcon");
      brIdToName.put(164, "isQuanoViaSupported");
      brIdToName.put(165, "isSmallProductCard");
      brIdToName.put(166, "isSubscribed");
      brIdToName.put(167, "isVatApplicable");
      brIdToName.put(168, "isViewDontReplace");
      brIdToName.put(169, "isViewSelected");
      brIdToName.put(170, "isVisible");
      brIdToName.put(171, "isWalletEnabled");
      brIdToName.put(172, "isWeekly");
      brIdToName.put(173, "item");
      brIdToName.put(174, "itemCount");
      brIdToName.put(175, "itemName");
      brIdToName.put(176, "itemOrItems");
      brIdToName.put(177, "itemPrice");
      brIdToName.put(178, "itemTotalPrice");
      brIdToName.put(179, "itemType");
      brIdToName.put(180, "items");
      brIdToName.put(181, "itemsCount");
      brIdToName.put(182, "labelValue");
      brIdToName.put(183, "last4Digits");
      brIdToName.put(184, "lastAmendTime");
      brIdToName.put(185, "linearSelectableFilter");
      brIdToName.put(186, "listName");
      brIdToName.put(187, "listener");
      brIdToName.put(188, "loading");
      brIdToName.put(189, "mallLandingPageInteractions");
      brIdToName.put(190, "mallShopCategoriesResponse");
      brIdToName.put(191, "maskedCardNumber");
      brIdToName.put(192, "maxCVVLength");
      brIdToName.put(193, "maxLimitReachedCallback");
      brIdToName.put(194, "maxNumber");
      brIdToName.put(195, "message");
      brIdToName.put(196, "monthlySubscription");
      brIdToName.put(197, "moveToLanding");
      brIdToName.put(198, "msg");
      // msg, msg1 and msg2 are three separate variables with consecutive ids 198 to 200.
      brIdToName.put(199, "msg1");
      brIdToName.put(200, "msg2");
      brIdToName.put(201, "msgCount");
      brIdToName.put(202, "name");
      brIdToName.put(203, "navigationViewModel");
      brIdToName.put(204, "negativemsg");
      brIdToName.put(205, "nextDeliveryDate");
      brIdToName.put(206, "nextDeliveryDay");
      brIdToName.put(207, "nextStepMSG1");
      brIdToName.put(208, "nextStepMSG2");
      brIdToName.put(209, "nickName");
      brIdToName.put(210, "noSimilarItems");
      brIdToName.put(211, "noSimilarProducts");
      brIdToName.put(212, "nonFoodEstimatedDelivery");
      brIdToName.put(213, "normalDeliveryTime");
      brIdToName.put(214, "offerData");
      brIdToName.put(215, "offerPrice");
      brIdToName.put(216, "onAddRemoveListener");
      brIdToName.put(217, "onBoardingFragment");
      brIdToName.put(218, "onItemChecked");
      brIdToName.put(219, "onItemSelected");
      brIdToName.put(220, "onStoreSelected");
      brIdToName.put(221, "onSubscribeClick");
      brIdToName.put(222, "oosProductName");
      brIdToName.put(223, "oosProducts");
      brIdToName.put(224, "openedFromAddToCart");
      brIdToName.put(225, "optionMenu");
      brIdToName.put(226, "order");
      brIdToName.put(227, "orderDate");
      brIdToName.put(228, "orderNo");
      brIdToName.put(229, "orderStatusMessage");
      brIdToName.put(230, "orderValue");
      brIdToName.put(231, "orderedPrice");
      brIdToName.put(232, "outOfStock");
      brIdToName.put(233, "pageType");
      brIdToName.put(234, "paymentUtils");
      brIdToName.put(235, "pdpClickListener");
      brIdToName.put(236, "pendingTimePercent");
      brIdToName.put(237, "pickerName");
      brIdToName.put(238, "pickupEnabled");
      brIdToName.put(239, "pickupInfo");
      brIdToName.put(240, "popularSection");
      brIdToName.put(241, "position");
      brIdToName.put(242, "positivemsg");
      brIdToName.put(243, "price");
      brIdToName.put(244, "priceRangeFilter");
      brIdToName.put(245, "product");
      brIdToName.put(246, "productCardListCallbacks");
      brIdToName.put(247, "productName");
      brIdToName.put(248, "productTitle");
      brIdToName.put(249, "productTotalPrice");
      brIdToName.put(250, "productValue");
      brIdToName.put(251, "progress");
      brIdToName.put(252, "promoBanner");
      brIdToName.put(253, "promoBannerData");
      brIdToName.put(254, "promoMessageText");
      brIdToName.put(255, "qty");
      // qty and quantity are distinct names with ids 255 and 256.
      brIdToName.put(256, "quantity");
      brIdToName.put(257, "quantityListener");
      brIdToName.put(258, "quantityOOS");
      brIdToName.put(259, "quantityVisibility");
      brIdToName.put(260, "reason");
      brIdToName.put(261, "reasonCode");
      brIdToName.put(262, "reasons");
      brIdToName.put(263, "recommendedProductAdapter");
      brIdToName.put(264, "refund");
      brIdToName.put(265, "refundNote");
      brIdToName.put(266, "replacedItems");
      brIdToName.put(267, "returnItem");
      brIdToName.put(268, "returnOrder");
      brIdToName.put(269, "returnPolicy");
      brIdToName.put(270, "reviewContract");
      brIdToName.put(271, "reviewListListener");
      brIdToName.put(272, "savedAmount");
      brIdToName.put(273, "savingMessageVisible");
      brIdToName.put(274, "savingPrice");
      brIdToName.put(275, "scanMessage");
      brIdToName.put(276, "screenName");
      brIdToName.put(277, "screenTitle");
      brIdToName.put(278, "screenType");
      brIdToName.put(279, "search");
      brIdToName.put(280, "searchQueryId");
      brIdToName.put(281, "searchResult");
      brIdToName.put(282, "searchType");
      brIdToName.put(283, "selected");
      brIdToName.put(284, "selectedValue");
      brIdToName.put(285, "sellerId");
      brIdToName.put(286, "sellerName");
      brIdToName.put(287, "shareId");
      brIdToName.put(288, "shareViewModel");
      brIdToName.put(289, "shipmentCode");
      brIdToName.put(290, "shipmentCount");
      brIdToName.put(291, "shipmentName");
      brIdToName.put(292, "shippedPrice");
      brIdToName.put(293, "shopsByTypeResponse");
      brIdToName.put(294, "showActionBar");
      brIdToName.put(295, "showAll");
      brIdToName.put(296, "showArrowClick");
      brIdToName.put(297, "showContent");
      brIdToName.put(298, "showDefault");
      brIdToName.put(299, "showDescription1");
      brIdToName.put(300, "showDropDown");
      brIdToName.put(301, "showError");
      brIdToName.put(302, "showErrorMsg");
      brIdToName.put(303, "showFooter");
      brIdToName.put(304, "showHaveAnIssueButton");
      brIdToName.put(305, "showInstantRefund");
      brIdToName.put(306, "showLiveTracking");
      brIdToName.put(307, "showNoCardsContainer");
      brIdToName.put(308, "showOOSThumbnailLabel");
      brIdToName.put(309, "showProgress");
      brIdToName.put(310, "showProgressOverlay");
      brIdToName.put(311, "showQuantityInAllCases");
      brIdToName.put(312, "showStoreList");
      brIdToName.put(313, "showText");
      brIdToName.put(314, "showTimeAlert");
      brIdToName.put(315, "similarProducts");
      brIdToName.put(316, "size");
      brIdToName.put(317, "snsInteractionsListener");
      brIdToName.put(318, "snsSteps");
      brIdToName.put(319, "sortBy");
      brIdToName.put(320, "spaceDivider");
      brIdToName.put(321, "startSubscriptionText");
      brIdToName.put(322, "startTime");
      brIdToName.put(323, "statusCode");
      brIdToName.put(324, "statusImageUrl");
      brIdToName.put(325, "statusMessage");
      brIdToName.put(326, "statusTitle");
      brIdToName.put(327, "step");
      brIdToName.put(328, "stepsString");
      brIdToName.put(329, "storeName");
      brIdToName.put(330, "strikePrice");
      brIdToName.put(331, "subTotal");
      brIdToName.put(332, "subcategory");
      brIdToName.put(333, "subscription");
      brIdToName.put(334, "subscriptionAmountForFreeDelivery");
      brIdToName.put(335, "subscriptionFrom");
      brIdToName.put(336, "subscriptionListSize");
      brIdToName.put(337, "subscriptionText");
      brIdToName.put(338, "substituteProducts");
      brIdToName.put(339, "substituteTitle");
      brIdToName.put(340, "substitutedItem");
      brIdToName.put(341, "substitutedProducts");
      brIdToName.put(342, "subtitle");
      brIdToName.put(343, "subtotal_amount");
      brIdToName.put(344, "text");
      brIdToName.put(345, "thumbnailImage");
      brIdToName.put(346, "thumbnailUrl");
      brIdToName.put(347, "title");
      brIdToName.put(348, "titleMsg");
      brIdToName.put(349, "toShowApproxQuantityForScalableItem");
      brIdToName.put(350, "totalAmount");
      brIdToName.put(351, "totalItems");
      brIdToName.put(352, "totalItemsCount");
      brIdToName.put(353, "totalOrderPrice");
      brIdToName.put(354, "total_item_count");
      brIdToName.put(355, "transactionHistory");
      brIdToName.put(356, "transactionHistoryMonth");
      brIdToName.put(357, "type");
      brIdToName.put(358, "unitPrice");
      brIdToName.put(359, "url");
      brIdToName.put(360, "userName");
      brIdToName.put(361, "videoUrl");
      brIdToName.put(362, "view");
      // Id 363 gives viewModel; id 364 gives a separate variable, viewModelValue.
      brIdToName.put(363, "viewModel");
      brIdToName.put(364, "viewModelValue");
      brIdToName.put(365, "viewTitle");
      brIdToName.put(366, "vouchersValue");
      // Id 367 is the highest, so convertBrIdToString returns null for 368 and above.
      brIdToName.put(367, "withBorder");
    }
  }
}
