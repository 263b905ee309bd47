/*
 * Holds one seller's offer for a product as parsed by Gson, and exposes it through
 * MainOfferContract and OfferContract. Most contract getters return a field directly or a fixed
 * null, zero or empty value. Price, shop code, delivery fees and shipping charges are taken from
 * the first store only. Parcel support is hand-written: writeToParcel and the companion's
 * createFromParcel must read and write the same values in the same order. Each nullable value is
 * preceded by an int flag that is 0 for null and 1 for present.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.ProductServiceConstant
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.google.gson.annotations.SerializedName

/**
 * createFromParcel passes its reads to these parameters by position, so adding or reordering a
 * parameter needs matching changes in both createFromParcel and writeToParcel.
 */
data class Offer(
    @SerializedName("offerId") private val offerId: String?,
    @SerializedName("shop") private val shop: String?,
    @SerializedName("shopId") private val shopIdValue: String?,
    @SerializedName("isFBC") var isFBC: Boolean?,
    @SerializedName("shippingCountry") var shippingCountry: String?,
    @SerializedName("purchaseIndicators")
    private val purchaseIndicators: PurchaseIndicators?,
    @SerializedName("deliveryInformation") private val delivery: Delivery?,
    @SerializedName("stores") private val mStores: List<Store>?,
    @SerializedName("serviceProducts") val serviceProducts: ServiceProducts?,
    @SerializedName("amendableOrders") var mAmendableOrders: List<ProductAmendableOrder>? = null,
    @SerializedName("freeInstallation") val isFreeInstallation: Boolean? = false,
    @SerializedName("offerInstruction") var mSellerNotes: String? = null,
    @SerializedName("warrantyMessage") val warrantyMessage: String?,
    @SerializedName("warrantyType") val mWarrantyType: String? = null,
    @SerializedName("hasWarranty") val mHasWarranty: Boolean = false,
    @SerializedName("loyaltyPoints") var loyaltyPoints: Int? = null
) : MainOfferContract, OfferContract {
    override fun getDefaultMode(): String? = null

    /**
     * A null shippingCountry becomes "" rather than null.
     */
    override fun getOrigin(): String = shippingCountry.orEmpty()

    override fun getExpectedEarnedLoyaltyPoints(): Int? = loyaltyPoints

    override fun getAmendableOrders(): List<ProductAmendableOrder>? = mAmendableOrders

    /**
     * The quantity is a fixed 0 and is not read from the payload.
     */
    override fun getQuantity(): Int = 0

    override fun getSellerNotes(): String? = mSellerNotes

    // An express (when asked for) or standard store decides at once; otherwise the last store's fee decides.
    override fun isFreeDelivery(isForExpress: Boolean): Boolean {
        // With no stores, or a null store list, the result stays false. A store with null
        // deliveryFees or a null amount counts as not free, because null == 0.0 is false.
        var isFree = false
        if (!mStores.isNullOrEmpty()) {
            mStores.forEach { store ->
                if (isForExpress && store.purchaseIndicator.equals("EXPRESS", true)
                ) {
                    // When isForExpress is false, an EXPRESS store does not return here and still
                    // reaches the STANDARD check and the fallback below.
                    return store.deliveryFees?.amount == 0.0
                }
                if (store.purchaseIndicator.equals(DeliveryTypeCategory.STANDARD.value, true)
                ) {
                    return store.deliveryFees?.amount == 0.0
                }

                // Example: stores [X fee 0.0, Y fee 5.0], neither EXPRESS nor STANDARD, gives
                // isFree true after X and then false after Y, so false is returned.
                isFree = store.deliveryFees?.amount == 0.0
            }
        }

        return isFree
    }

    override fun getMaxDeliveryDay(): Int? = null

    override fun getMinDeliveryDay(): Int? = null

    override fun getPurchaseIndicators(): PurchaseIndicators? = purchaseIndicators

    override fun getServiceProductList(): List<ServiceProductContract>? =
        serviceProducts?.serviceProducts

    override fun getFulfillmentMode(): String = ""

    override fun getCode(): String? = offerId

    override fun getProductCode(): String? = null

    override fun getShopName(): String? = shop

    override fun getShopId(): String? = shopIdValue

    /**
     * Only the first store's unit price is used, even when several stores are listed.
     */
    override fun getPrice(): Price? = if (mStores.isNullOrEmpty()) null else mStores[0].pricePerUnit

    override fun getStores(): List<Store>? = mStores

    override fun getDeliveryInfo(): Delivery? = delivery

    /**
     * getOrNull returns null for an empty list instead of throwing.
     */
    override fun getDeliveryFees(): DeliveryFees? = getStores()?.getOrNull(0)?.deliveryFees

    override fun getShippingInformation(): String = ""

    override fun getIsFreeInstallation(): Boolean? = isFreeInstallation

    override fun getWarrantyDurationForOffers(): String? = warrantyMessage

    override fun getWarrantyType(): String? = mWarrantyType

    override fun hasWarranty(): Boolean = mHasWarranty

    override fun getManufacturerWarrantyMessage(): String? = warrantyMessage

    /**
     * Only the first delivery promise is used; an empty or missing list gives null.
     */
    override fun getDeliveryTimeDescription(): String? =
        delivery?.deliveryPromises?.getOrNull(0)?.promise

    override fun getShopGrade(): Double? = null

    override fun getShopCode(): String? = if (mStores.isNullOrEmpty()) null else mStores[0].id

    override fun getisFbc(): Boolean? = isFBC

    override fun getShippingCharges(): String =
        if (getStores().isNullOrEmpty()) {
            ""
        } else {
            // The Double amount is printed with toString, so a fee of 10.0 gives "10.0". A null
            // fee object or amount gives "".
            getStores()?.get(0)?.deliveryFees?.amount?.toString() ?: ""
        }

    override fun getDeliveredBy(): String? =
        (
            if (purchaseIndicators?.delivery?.any {
                // If any delivery indicator contains it (ignoring case), the seller constant wins over
                // deliveryMode. A null indicator list makes any() null, which fails the == true
                // check.
                it.contains(ProductServiceConstant.SELLER_CARREFOUR, true)
            } == true
        ) {
            ProductServiceConstant.SELLER_CARREFOUR
        } else {
            delivery?.deliveryMode
        }
        )

    companion object CREATOR : Parcelable.Creator<Offer> {
        // Reads must mirror writeToParcel exactly. A nullable Boolean uses two ints: a presence
        // flag, then 1 for true or 0 for false. Example: isFBC false was written as 1, 0, so it is
        // read back as false, while null was written as a single 0.
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else PurchaseIndicators.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Delivery.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else mutableListOf<Store>().apply {
                    // The element count written before the stores says how many Store entries
                    // follow.
                    repeat(parcel.readInt()) {
                        add(Store.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ServiceProducts.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<ProductAmendableOrder>().apply {
                        repeat(parcel.readInt()) {
                            // The !! throws if the parcel gives back null for an element, so a
                            // null entry stops the whole read.
                            add(parcel.readParcelable<ProductAmendableOrder>(Offer::class.java.classLoader)!!)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The value int is read only after a presence flag of 1, which matches how
                    // writeToParcel wrote loyaltyPoints.
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<Offer?> {
            // Every slot starts as null, as Parcelable.Creator arrays require.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every call here must stay in the same order as the reads in createFromParcel. Moving one
     * line shifts every later read and corrupts the rebuilt Offer.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(offerId)
            writeString(shop)
            writeString(shopIdValue)
            // A null isFBC writes only the 0 flag, so the reader skips the value int.
            if (isFBC == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isFBC == true) 1 else 0)
            }
            writeString(shippingCountry)
            if (purchaseIndicators == null) {
                writeInt(0)
            } else {
                writeInt(1)
                purchaseIndicators.writeToParcel(parcel, flags)
            }
            if (delivery == null) {
                writeInt(0)
            } else {
                writeInt(1)
                delivery.writeToParcel(parcel, flags)
            }
            if (mStores == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes before the elements so the reader knows how many Store entries to
                // consume.
                writeInt(mStores.size)
                mStores.forEach { it.writeToParcel(parcel, flags) }
            }
            if (serviceProducts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                serviceProducts.writeToParcel(parcel, flags)
            }
            if (mAmendableOrders == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size is written even when the list is empty, so an empty list reads back as
                // empty and not as null.
                writeInt(mAmendableOrders?.size ?: 0)
                mAmendableOrders?.forEach {
                    // Each order is written with writeParcelable, so the reader must use
                    // readParcelable with a class loader, not a direct CREATOR call.
                    writeParcelable(it, flags)
                }
            }
            if (isFreeInstallation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isFreeInstallation == true) 1 else 0)
            }
            writeString(mSellerNotes)
            writeString(warrantyMessage)
            writeString(mWarrantyType)
            // mHasWarranty is non-null, so it gets no presence flag; the reader matches this with
            // a single readInt() != 0.
            writeInt(if (mHasWarranty) 1 else 0)
            if (loyaltyPoints == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The ?: 0 only satisfies the compiler because loyaltyPoints is a var; the null
                // case already took the branch above.
                writeInt(loyaltyPoints ?: 0)
            }
        }
    }
}
