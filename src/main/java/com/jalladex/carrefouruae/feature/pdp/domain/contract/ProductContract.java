/*
 * Declares what the product page reads from and writes to a product, on top of the shared product
 * contract. Getters expose the texts, lists and flags the page's sections show. The setters near
 * the end, with setMainOffer, let callers change an instance after it is built: its main offer,
 * my-list state, visibility, express and recommended flags, and tracking data.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.contract;

import com.cysanex.base.feature.featuretoggle.CompetitiveAttribute;
import com.jalladex.carrefouruae.feature.pdp.domain.model.VariantOptionsMatrix;
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.Freshcuts;
import com.jalladex.persistence.data.product.contract.CommonProductContract;
import com.jalladex.persistence.data.product.contract.DietaryContract;
import com.jalladex.persistence.data.product.contract.MainOfferContract;
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract;
import com.jalladex.persistence.data.product.model.PromoVoucher;
import com.jalladex.persistence.data.product.model.SnsData;

import java.util.List;

/**
 * A product as the product page shows it: on top of what every product model offers, the gallery,
 * reviews, classifications, ingredients and care texts, other sellers' offers, services
 * (warranties), fresh-cut options, variants and subscribe-and-save data.
 */
public interface ProductContract extends CommonProductContract {

    String getDescription();

    String getMMarketingMessage();

    String getBrandCode();

    String getBrandMarketingMessage();

    String getBarCode();

    String getDeliveryTimeDescription();

    String getPreOrderDescription();

    String getOneQuantitySize();

    /**
     * Boxed Double, so a call site that unboxes it to a double throws on null.
     */
    Double getMinQuantity();

    /**
     * Unlike getMinQuantity this is a primitive int, so it cannot be null.
     */
    int getAverageWeightByKg();

    String getEmptyString();

    List<? extends ProductGalleryContract> getGalleryList();

    float getRating();

    int getReviewCount();

    List<? extends ReviewContract> getReviewList();

    List<? extends ClassificationContract> getClassificationList();

    CompetitiveAttribute getCompetitiveAttributes();

    List<? extends StickerContract> getStickers();

    List<? extends DietaryContract> getDietaryLifestyle();

    List<? extends DietaryContract> getDietaryPreference();

    String getIngredients();

    String getAllergyInformations();

    String getStorageConditions();

    String getSafetyWarnings();

    String getPreparationAndUSage();

    boolean showHowToUseSection();

    List<? extends MainOfferContract> getOtherOffers();

    void setMainOffer(MainOfferContract mainOffer);

    List<? extends ServiceProductContract> getServiceProductList();

    double getFreeShippingThreshold();

    double getCashbackPoints();

    boolean getGenuineStock();

    PromoVoucher getPromoVoucher();

    SnsData getSnsData();

    /**
     * Boxed Boolean, as is isSampleProduct: using it directly in an if condition throws when an
     * implementation returns null.
     */
    Boolean isSnSAvailable();

    Boolean isSampleProduct();

    boolean isFreshCut();

    Freshcuts freshCut();

    VariantOptionsMatrix getVariantOptionsMatrix();

    boolean isInMyList();

    void setInMyList(boolean inMyList);

    /**
     * getVisibility and setVisibility form one read-write flag, so the page can flip it on an
     * instance it already holds.
     */
    boolean getVisibility();

    void setVisibility(boolean visible);

    void setIsCarrfourExpress(boolean isExpressProduct);

    void setIsRecommendedProduct(boolean isRecommendedProduct);

    void setTrackingRcs(String rcs);

    void setProductTrackingUrlData(TrackingUrlsContract trackingUrlData);
}
