/*
 * Declares the integer ids data binding uses to name layout variables and observable properties,
 * running from 0 to 394 with no gaps and no repeats. Bindings receive these ids in setVariable and
 * in property-change callbacks, and a mapper's id-to-name table turns an id back into its name.
 * Each value is a compile-time constant, so every class that reads one carries the number itself
 * rather than a reference to it.
 */
package com.jalladex.carrefouruae;

/**
 * The app's bindable ids: one int per variable name of its data-binding layouts. Ids 0 to 367 follow
 * the names of DataBinderMapperImpl's id table in that order; the product card's variables that the table
 * does not list follow them from 368 on.
 */
public class BR {
  /**
   * Id 0 is the id that BaseObservable.notifyChange reports, meaning every property changed. The
   * hmsgms mapper's convertBrIdToString likewise maps 0 to "_all".
   */
  public static final int _all = 0;

  /**
   * Because these are static final ints, javac copies each value into the classes that use it.
   * Renumbering an id without recompiling those classes leaves them sending the old number.
   */
  public static final int accessBtn = 1;

  public static final int accountNumber = 2;

  public static final int actionTitle = 3;

  public static final int addRemoveProductInCartCallback = 4;

  public static final int address = 5;

  public static final int addressResponse = 6;

  public static final int alertdailog = 7;

  public static final int amount = 8;

  public static final int amountForFreeDelivery = 9;

  public static final int article = 10;

  public static final int availableProducts = 11;

  public static final int badgesStyle = 12;

  public static final int basketCounter = 13;

  public static final int basketList = 14;

  public static final int belowText = 15;

  public static final int btnText = 16;

  public static final int burnAmount = 17;

  public static final int businessNumber = 18;

  public static final int buttonDoneEnable = 19;

  public static final int buttonNextEnabled = 20;

  /**
   * btnText (16) and button_text (21) are separate variables. A binding built for one name ignores
   * the other's id.
   */
  public static final int button_text = 21;

  public static final int buyAgain = 22;

  public static final int buyAgainItems = 23;

  public static final int buyAgainText = 24;

  public static final int calculatedRefund = 25;

  public static final int callback = 26;

  public static final int callingScreenName = 27;

  public static final int cancelSubscriptionMessage = 28;

  public static final int canceledProducts = 29;

  public static final int cancellable = 30;

  public static final int cardInfo = 31;

  public static final int cardNo = 32;

  public static final int cardNumberLength = 33;

  public static final int cardType = 34;

  public static final int cardTypeDrawableRes = 35;

  /**
   * card_number (36), cardNo (32) and maskedCardNumber (191) are three distinct ids. A binding's
   * setVariable matches only the exact ids of its own variables and returns false for any other,
   * so passing the wrong one of these leaves the view unbound.
   */
  public static final int card_number = 36;

  public static final int cardsCount = 37;

  public static final int cartEntry = 38;

  public static final int category = 39;

  public static final int categoryId = 40;

  public static final int categoryName = 41;

  public static final int checked = 42;

  public static final int chooseQuantityEnabled = 43;

  public static final int classificationData = 44;

  public static final int clpCategoryId = 45;

  public static final int codFee = 46;

  public static final int comingSoon = 47;

  public static final int componentId = 48;

  public static final int consignment = 49;

  public static final int counterTime = 50;

  public static final int country = 51;

  public static final int couponsValue = 52;

  public static final int currency = 53;

  public static final int currencyCode = 54;

  public static final int currencyName = 55;

  public static final int currencyPage = 56;

  public static final int currencyType = 57;

  /**
   * currencyType (57) and currency_type (58) differ only in spelling, yet they are not
   * interchangeable.
   */
  public static final int currency_type = 58;

  public static final int currentPage = 59;

  /**
   * cvvMaxLength (60) and maxCVVLength (192) name separate variables, each with its own id.
   */
  public static final int cvvMaxLength = 60;

  public static final int dataHolder = 61;

  public static final int date = 62;

  public static final int datePickerDialog = 63;

  public static final int defaultcard = 64;

  public static final int deliveredOn = 65;

  public static final int deliveredPrice = 66;

  public static final int deliveryAddress = 67;

  public static final int deliveryDay = 68;

  public static final int deliveryFee = 69;

  public static final int deliveryFree = 70;

  public static final int deliveryPromiseIconRes = 71;

  public static final int deliveryStatus = 72;

  public static final int deliveryStatusMessage = 73;

  public static final int deliveryTime = 74;

  public static final int desc = 75;

  public static final int description = 76;

  public static final int discountAmount = 77;

  public static final int discountValue = 78;

  public static final int earnPoints = 79;

  public static final int earnedPoint = 80;

  public static final int editMode = 81;

  public static final int emailId = 82;

  public static final int endTime = 83;

  public static final int errorMsg = 84;

  public static final int existingSubscription = 85;

  public static final int expandedView = 86;

  public static final int expireDate = 87;

  public static final int expired = 88;

  /**
   * expiryDate (89), expireDate (87), expired (88) and isExpired (135) each carry a separate id.
   */
  public static final int expiryDate = 89;

  public static final int expressDeliveryTime = 90;

  public static final int freeDeliveryMessage = 91;

  public static final int grandTotal = 92;

  /**
   * grandTotal (92) and grand_total_amount (93) are distinct ids. A layout declaring one does not
   * receive the other.
   */
  public static final int grand_total_amount = 93;

  public static final int gridSelectableFilter = 94;

  public static final int headerSelectableFilter = 95;

  public static final int heading = 96;

  public static final int hideDivider = 97;

  public static final int hideMoreDetails = 98;

  public static final int hideRadio = 99;

  public static final int hideRefundAmount = 100;

  public static final int hideSubTotal = 101;

  public static final int hideTitles = 102;

  public static final int hideTopBanner = 103;

  public static final int imageUrl = 104;

  public static final int imagesBitmap = 105;

  public static final int imagesCallback = 106;

  public static final int imagesMax = 107;

  public static final int inStock = 108;

  public static final int inStoreHelper = 109;

  public static final int infoMessage = 110;

  public static final int isAddItemSupported = 111;

  public static final int isAddToCardSupported = 112;

  public static final int isAddedToCard = 113;

  public static final int isAddedToWishList = 114;

  /**
   * isAmex (115) and isAmexCard (116) are separate variables, as are isDefault (126),
   * isDefaultCard (127) and defaultcard (64).
   */
  public static final int isAmex = 115;

  public static final int isAmexCard = 116;

  public static final int isAvailable = 117;

  public static final int isBundle = 118;

  public static final int isBurnAmountVisible = 119;

  public static final int isBuyAgain = 120;

  public static final int isCarrefourNowJourney = 121;

  public static final int isCarrefourNowJourneySupported = 122;

  public static final int isCartScanMsgEnable = 123;

  public static final int isCellClickable = 124;

  public static final int isConsignmentMarketPlaceAndExpress = 125;

  public static final int isDefault = 126;

  public static final int isDefaultCard = 127;

  public static final int isDelivered = 128;

  public static final int isDismissed = 129;

  public static final int isEarnPointsVisible = 130;

  public static final int isEditable = 131;

  public static final int isEligibleForAmend = 132;

  public static final int isEnd = 133;

  public static final int isEvenPosition = 134;

  public static final int isExpired = 135;

  public static final int isExpress = 136;

  public static final int isFirstDialog = 137;

  public static final int isFood = 138;

  public static final int isFoodConsignment = 139;

  public static final int isFromPLp = 140;

  public static final int isGoneBundleText = 141;

  public static final int isItemSelected = 142;

  /**
   * isLoading (143) and loading (188) are two different ids. Notifying a change on one does not
   * refresh expressions bound to the other.
   */
  public static final int isLoading = 143;

  public static final int isManualScroll = 144;

  public static final int isMarketPlaceShipment = 145;

  public static final int isMaxLimitReached = 146;

  public static final int isMonthly = 147;

  public static final int isMostPopular = 148;

  public static final int isNewBadgesSupported = 149;

  public static final int isNewCard = 150;

  public static final int isNonFood = 151;

  /**
   * isNowOnlyProduct (152) and isOnlyNowProduct (153) swap two words but remain separate
   * variables.
   */
  public static final int isNowOnlyProduct = 152;

  public static final int isOnlyNowProduct = 153;

  public static final int isOos = 154;

  public static final int isOrderEditable = 155;

  public static final int isPDP = 156;

  public static final int isPayNGoVisible = 157;

  public static final int isProductNotified = 158;

  public static final int isQrCodeVisible = 159;

  public static final int isQuantityUnitKg = 160;

  public static final int isReturnable = 161;

  public static final int isSelected = 162;

  public static final int isShowWishlistIcon = 163;

  public static final int isQuanoViaSupported = 164;

  public static final int isSmallProductCard = 165;

  public static final int isSubscribed = 166;

  public static final int isVatApplicable = 167;

  public static final int isViewDontReplace = 168;

  public static final int isViewSelected = 169;

  public static final int isVisible = 170;

  public static final int isWalletEnabled = 171;

  public static final int isWeekly = 172;

  public static final int item = 173;

  public static final int itemCount = 174;

  public static final int itemName = 175;

  public static final int itemOrItems = 176;

  public static final int itemPrice = 177;

  public static final int itemTotalPrice = 178;

  public static final int itemType = 179;

  public static final int items = 180;

  /**
   * itemsCount (181), itemCount (174), totalItemsCount (352) and total_item_count (354) each have
   * their own id.
   */
  public static final int itemsCount = 181;

  public static final int labelValue = 182;

  public static final int last4Digits = 183;

  public static final int lastAmendTime = 184;

  public static final int linearSelectableFilter = 185;

  public static final int listName = 186;

  public static final int listener = 187;

  public static final int loading = 188;

  public static final int mallLandingPageInteractions = 189;

  public static final int mallShopCategoriesResponse = 190;

  public static final int maskedCardNumber = 191;

  public static final int maxCVVLength = 192;

  public static final int maxLimitReachedCallback = 193;

  public static final int maxNumber = 194;

  /**
   * message (195) is separate from msg (198), msg1 (199) and msg2 (200). The alert binding's
   * message is set through setMessage, not through any of these ids.
   */
  public static final int message = 195;

  public static final int monthlySubscription = 196;

  public static final int moveToLanding = 197;

  public static final int msg = 198;

  public static final int msg1 = 199;

  public static final int msg2 = 200;

  public static final int msgCount = 201;

  public static final int name = 202;

  public static final int navigationViewModel = 203;

  /**
   * negativemsg (204) and positivemsg (242) are all-lower-case names and must be used exactly as
   * spelled here.
   */
  public static final int negativemsg = 204;

  public static final int nextDeliveryDate = 205;

  public static final int nextDeliveryDay = 206;

  public static final int nextStepMSG1 = 207;

  public static final int nextStepMSG2 = 208;

  public static final int nickName = 209;

  public static final int noSimilarItems = 210;

  public static final int noSimilarProducts = 211;

  public static final int nonFoodEstimatedDelivery = 212;

  public static final int normalDeliveryTime = 213;

  public static final int offerData = 214;

  public static final int offerPrice = 215;

  public static final int onAddRemoveListener = 216;

  public static final int onBoardingFragment = 217;

  public static final int onItemChecked = 218;

  public static final int onItemSelected = 219;

  public static final int onStoreSelected = 220;

  public static final int onSubscribeClick = 221;

  public static final int oosProductName = 222;

  public static final int oosProducts = 223;

  public static final int openedFromAddToCart = 224;

  public static final int optionMenu = 225;

  public static final int order = 226;

  public static final int orderDate = 227;

  public static final int orderNo = 228;

  public static final int orderStatusMessage = 229;

  public static final int orderValue = 230;

  public static final int orderedPrice = 231;

  public static final int outOfStock = 232;

  public static final int pageType = 233;

  public static final int paymentUtils = 234;

  public static final int pdpClickListener = 235;

  public static final int pendingTimePercent = 236;

  public static final int pickerName = 237;

  public static final int pickupEnabled = 238;

  public static final int pickupInfo = 239;

  public static final int popularSection = 240;

  public static final int position = 241;

  public static final int positivemsg = 242;

  public static final int price = 243;

  public static final int priceRangeFilter = 244;

  public static final int product = 245;

  public static final int productCardListCallbacks = 246;

  public static final int productName = 247;

  public static final int productTitle = 248;

  public static final int productTotalPrice = 249;

  public static final int productValue = 250;

  public static final int progress = 251;

  public static final int promoBanner = 252;

  public static final int promoBannerData = 253;

  public static final int promoMessageText = 254;

  /**
   * qty (255) and quantity (256) are adjacent but distinct ids.
   */
  public static final int qty = 255;

  public static final int quantity = 256;

  public static final int quantityListener = 257;

  public static final int quantityOOS = 258;

  public static final int quantityVisibility = 259;

  public static final int reason = 260;

  public static final int reasonCode = 261;

  public static final int reasons = 262;

  public static final int recommendedProductAdapter = 263;

  public static final int refund = 264;

  public static final int refundNote = 265;

  public static final int replacedItems = 266;

  public static final int returnItem = 267;

  public static final int returnOrder = 268;

  public static final int returnPolicy = 269;

  public static final int reviewContract = 270;

  public static final int reviewListListener = 271;

  public static final int savedAmount = 272;

  public static final int savingMessageVisible = 273;

  public static final int savingPrice = 274;

  public static final int scanMessage = 275;

  public static final int screenName = 276;

  public static final int screenTitle = 277;

  public static final int screenType = 278;

  public static final int search = 279;

  public static final int searchQueryId = 280;

  public static final int searchResult = 281;

  public static final int searchType = 282;

  /**
   * selected (283) is separate from isSelected (162), isItemSelected (142) and isViewSelected
   * (169).
   */
  public static final int selected = 283;

  public static final int selectedValue = 284;

  public static final int sellerId = 285;

  public static final int sellerName = 286;

  public static final int shareId = 287;

  public static final int shareViewModel = 288;

  public static final int shipmentCode = 289;

  public static final int shipmentCount = 290;

  public static final int shipmentName = 291;

  public static final int shippedPrice = 292;

  public static final int shopsByTypeResponse = 293;

  public static final int showActionBar = 294;

  public static final int showAll = 295;

  public static final int showArrowClick = 296;

  public static final int showContent = 297;

  public static final int showDefault = 298;

  public static final int showDescription1 = 299;

  public static final int showDropDown = 300;

  /**
   * showError (301), showErrorMsg (302) and errorMsg (84) are three ids. A flag and its message
   * text are bound separately.
   */
  public static final int showError = 301;

  public static final int showErrorMsg = 302;

  public static final int showFooter = 303;

  public static final int showHaveAnIssueButton = 304;

  public static final int showInstantRefund = 305;

  public static final int showLiveTracking = 306;

  public static final int showNoCardsContainer = 307;

  public static final int showOOSThumbnailLabel = 308;

  public static final int showProgress = 309;

  public static final int showProgressOverlay = 310;

  public static final int showQuantityInAllCases = 311;

  public static final int showStoreList = 312;

  public static final int showText = 313;

  public static final int showTimeAlert = 314;

  public static final int similarProducts = 315;

  public static final int size = 316;

  public static final int snsInteractionsListener = 317;

  public static final int snsSteps = 318;

  public static final int sortBy = 319;

  public static final int spaceDivider = 320;

  public static final int startSubscriptionText = 321;

  public static final int startTime = 322;

  public static final int statusCode = 323;

  public static final int statusImageUrl = 324;

  public static final int statusMessage = 325;

  public static final int statusTitle = 326;

  public static final int step = 327;

  public static final int stepsString = 328;

  public static final int storeName = 329;

  public static final int strikePrice = 330;

  /**
   * subTotal (331), subtotal_amount (343) and hideSubTotal (101) each have their own id.
   */
  public static final int subTotal = 331;

  public static final int subcategory = 332;

  public static final int subscription = 333;

  public static final int subscriptionAmountForFreeDelivery = 334;

  public static final int subscriptionFrom = 335;

  public static final int subscriptionListSize = 336;

  public static final int subscriptionText = 337;

  public static final int substituteProducts = 338;

  public static final int substituteTitle = 339;

  public static final int substitutedItem = 340;

  public static final int substitutedProducts = 341;

  public static final int subtitle = 342;

  public static final int subtotal_amount = 343;

  public static final int text = 344;

  public static final int thumbnailImage = 345;

  public static final int thumbnailUrl = 346;

  /**
   * title (347) and titleMsg (348) are adjacent. InstoreCustomAlertdialogBinding's setVariable
   * returns false for 348 as well, so its title is only reachable through setTitleMsg.
   */
  public static final int title = 347;

  public static final int titleMsg = 348;

  public static final int toShowApproxQuantityForScalableItem = 349;

  public static final int totalAmount = 350;

  public static final int totalItems = 351;

  public static final int totalItemsCount = 352;

  public static final int totalOrderPrice = 353;

  public static final int total_item_count = 354;

  public static final int transactionHistory = 355;

  public static final int transactionHistoryMonth = 356;

  /**
   * type (357) is separate from itemType (179), screenType (278), searchType (282), cardType (34),
   * pageType (233) and layoutType (377).
   */
  public static final int type = 357;

  public static final int unitPrice = 358;

  public static final int url = 359;

  public static final int userName = 360;

  public static final int videoUrl = 361;

  public static final int view = 362;

  public static final int viewModel = 363;

  public static final int viewModelValue = 364;

  public static final int viewTitle = 365;

  public static final int vouchersValue = 366;

  public static final int withBorder = 367;

  /**
   * From here the names begin a second sorted run starting again at b. A name's id therefore
   * cannot be found from its position in one alphabetical list.
   */
  public static final int bundlePromoIn = 368;

  public static final int cardListener = 369;

  public static final int compactView = 370;

  /**
   * discount (371) is separate from discountAmount (77) and discountValue (78).
   */
  public static final int discount = 371;

  public static final int hidePrice = 372;

  public static final int inPromo = 373;

  /**
   * isFavorite (374) is separate from isAddedToWishList (114) and isShowWishlistIcon (163).
   */
  public static final int isFavorite = 374;

  public static final int isListView = 375;

  /**
   * isMaxQuantityReached (376) and isMaxLimitReached (146) are different variables.
   */
  public static final int isMaxQuantityReached = 376;

  public static final int layoutType = 377;

  /**
   * listId (378), listingId (379) and listName (186) are three distinct ids.
   */
  public static final int listId = 378;

  public static final int listingId = 379;

  /**
   * maxReachedCallback (380) and maxLimitReachedCallback (193) are separate, so a binding set up
   * for one ignores the other's id.
   */
  public static final int maxReachedCallback = 380;

  /**
   * productData (381) and product (245) each have their own id.
   */
  public static final int productData = 381;

  public static final int promoLayoutVisibility = 382;

  /**
   * promoMessage (383) is separate from promoMessageText (254), and promoLayoutVisibility (382) is
   * a third id.
   */
  public static final int promoMessage = 383;

  public static final int rank = 384;

  public static final int searchIndex3 = 385;

  public static final int searchKeyword = 386;

  /**
   * searchTerm (387), searchKeyword (386), search (279), searchQueryId (280) and searchIndex3
   * (385) are five different ids.
   */
  public static final int searchTerm = 387;

  public static final int showHeartCoach = 388;

  public static final int sourceLabel = 389;

  public static final int sourcePath = 390;

  public static final int sponsoredText = 391;

  public static final int tabIndex = 392;

  public static final int trackingEnabled = 393;

  /**
   * This is the highest id, for 395 ids in all. A new name appended after it takes 395 and leaves
   * every existing number unchanged. Placing a name inside either sorted run and renumbering would
   * shift every later id by one.
   */
  public static final int variantId = 394;
}
