package com.jalladex.persistence.data.product.contract;

import com.jalladex.persistence.data.product.model.PrinoNix;
import com.jalladex.persistence.data.product.model.PromoVoucher;

import java.util.List;

/**
 * A product from the single-source product service, as the listings, carousels and search results
 * show it: the common product, its place in the list (and among the sponsored products), the
 * listing row it stands for when it is not a product, its badges and voucher, its dietary
 * information, and the price texts and label states the price helper works out for its card.
 */
public interface SingleSourceContract extends CommonProductContract {

    /** The listing row this entry stands for when it is a banner, carousel or other non-product. */
    CustomTypeData getCustomTypeData();

    int getIndexInList();

    void setIndexInList(int index);

    void setSponsoredIndexInList(int index);

    void setSponsoredCount(int count);

    boolean isInMyList();

    void setInMyList(boolean inMyList);

    boolean isProductNotifiedForOos();

    void setProductToBeNotifiedForOos(boolean notified);

    void setAddToCartParams(String addToCartParams);

    List<PrinoNix> getPromoBadges();

    void setPromoBadges(List<PrinoNix> promoBadges);

    PromoVoucher getPromoVoucher();

    Dietary getDietary();

    String getDeliveryTimeDescription();

    String getOneQuantitySize();

    int getAverageWeightByKg();

    boolean getIsMarketPlace();

    boolean getVisibility();

    // The price texts of the card.

    String getFinalPriceFirstPart();

    void setFinalPriceFirstPart(String text);

    String getFinalPriceSecondPart();

    void setFinalPriceSecondPart(String text);

    String getOriginalPrice();

    void setOriginalPrice(String text);

    String getOnlyLeft();

    void setOnlyLeft(String text);

    // The labels of the card that the price helper hides to keep cards of a row aligned.

    void setIsGoneOriginalTextView();

    boolean isGoneOnlyLeftTextView();

    void setIsGoneOnlyLeftTextView();

    boolean getGoneApproximateTextView();

    void setGoneApproximateTextView();

    void setIsGoneFBCTextView();

    boolean getGoneBundleTextView();

    void setGoneBundleTextView(boolean gone);

    /** The dietary information of a product: the lifestyles it suits. */
    interface Dietary {
        List<? extends DietaryContract> getDietaryLifestyle();
    }
}
