package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.persistence.data.product.contract.CustomTypeData
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.model.PrinoNix

/**
 * A product of the single-source product service (listings, carousels, search, personalised
 * placements): the product as the service sends it, plus its place in the list it is shown in,
 * the listing row it stands for when it is not a product (a banner, a carousel), and the price
 * texts and label states the price helper works out for its card.
 */
class SingleSourceProduct : Product(), SingleSourceContract {

    @Transient
    private var customTypeData: CustomTypeData? = null

    @Transient
    private var indexInList: Int = -1

    @Transient
    private var sponsoredIndexInList: Int = -1

    @Transient
    private var sponsoredCount: Int = 0

    /** Whether the customer already waits for this product's return to stock (a recommendation answer says so). */
    private var notifiedForOos: Boolean = false

    @Transient
    private var listingAddToCartParams: String? = null

    @Transient
    private var promoBadges: List<PrinoNix>? = null

    @Transient
    private var finalPriceFirstPart: String = ""

    @Transient
    private var finalPriceSecondPart: String = ""

    @Transient
    private var originalPrice: String = ""

    @Transient
    private var onlyLeft: String = ""

    @Transient
    private var goneOriginalTextView: Boolean = false

    @Transient
    private var goneOnlyLeftTextView: Boolean = false

    @Transient
    private var goneApproximateTextView: Boolean = false

    @Transient
    private var goneFbcTextView: Boolean = false

    @Transient
    private var goneBundleTextView: Boolean = false

    override fun getCustomTypeData(): CustomTypeData? = customTypeData

    fun setCustomTypeData(customTypeData: CustomTypeData?) {
        this.customTypeData = customTypeData
    }

    override fun getIndexInList(): Int = indexInList

    override fun setIndexInList(index: Int) {
        indexInList = index
    }

    override fun setSponsoredIndexInList(index: Int) {
        sponsoredIndexInList = index
    }

    fun getSponsoredIndexInList(): Int = sponsoredIndexInList

    override fun setSponsoredCount(count: Int) {
        sponsoredCount = count
    }

    fun getSponsoredCount(): Int = sponsoredCount

    override fun isProductNotifiedForOos(): Boolean = notifiedForOos

    override fun setProductToBeNotifiedForOos(notified: Boolean) {
        notifiedForOos = notified
    }

    /** The tracking parameters set for this listing win over the ones the service sent. */
    override fun getAddToCartParams(): String = listingAddToCartParams ?: super.getAddToCartParams()

    override fun setAddToCartParams(addToCartParams: String?) {
        listingAddToCartParams = addToCartParams
    }

    override fun getPromoBadges(): List<PrinoNix>? = promoBadges

    override fun setPromoBadges(promoBadges: List<PrinoNix>?) {
        this.promoBadges = promoBadges
    }

    override fun getDietary(): SingleSourceContract.Dietary = object : SingleSourceContract.Dietary {
        override fun getDietaryLifestyle(): List<DietaryContract>? = this@SingleSourceProduct.getDietaryLifestyle()
    }

    /** A marketplace product is one offered by another seller than the store itself. */
    override fun getIsMarketPlace(): Boolean = isOffer() == true

    override fun getFinalPriceFirstPart(): String = finalPriceFirstPart

    override fun setFinalPriceFirstPart(text: String?) {
        finalPriceFirstPart = text.orEmpty()
    }

    override fun getFinalPriceSecondPart(): String = finalPriceSecondPart

    override fun setFinalPriceSecondPart(text: String?) {
        finalPriceSecondPart = text.orEmpty()
    }

    override fun getOriginalPrice(): String = originalPrice

    override fun setOriginalPrice(text: String?) {
        originalPrice = text.orEmpty()
    }

    override fun getOnlyLeft(): String = onlyLeft

    override fun setOnlyLeft(text: String?) {
        onlyLeft = text.orEmpty()
    }

    override fun setIsGoneOriginalTextView() {
        goneOriginalTextView = true
    }

    fun isGoneOriginalTextView(): Boolean = goneOriginalTextView

    override fun isGoneOnlyLeftTextView(): Boolean = goneOnlyLeftTextView

    override fun setIsGoneOnlyLeftTextView() {
        goneOnlyLeftTextView = true
    }

    override fun getGoneApproximateTextView(): Boolean = goneApproximateTextView

    override fun setGoneApproximateTextView() {
        goneApproximateTextView = true
    }

    override fun setIsGoneFBCTextView() {
        goneFbcTextView = true
    }

    fun isGoneFBCTextView(): Boolean = goneFbcTextView

    override fun getGoneBundleTextView(): Boolean = goneBundleTextView

    override fun setGoneBundleTextView(gone: Boolean) {
        goneBundleTextView = gone
    }

    /** Marks the entry as the upsell carousel row of a listing. */
    fun setUpSellCarosuel(isUpSellCarousel: Boolean) {
        mIsUpSell = isUpSellCarousel
    }

    fun setUpSellProductId(upSellProductId: String?) {
        mUpSellProductId = upSellProductId
    }

    /** Set by the product finder (the assistant's recipes) on an ingredient it found no product for. */
    @SerializedName("notFound")
    var notFound: Boolean = false
}
