/*
 * Wraps one value per listing section in a sealed hierarchy whose subclasses each decide, through
 * isSameItem, whether another holder stands for the same item. A match always requires the same
 * subclass. Sponsor, buy-again and flagship holders then match only by reference, banners by their
 * gam and criteo fields, and upsell carousels by string equality.
 */
package app.productlisting

import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import flagship.FlagshipViewItem

sealed class DataHolder2<T>(private val value: T) {
    abstract fun isSameItem(other: DataHolder2<*>): Boolean
    data class SponsorListingDataHolder(val data: List<SingleSourceContract>) :
        DataHolder2<List<SingleSourceContract>>(data) {

        /**
         * Reference equality: a new list with equal contents counts as a different item, unlike
         * the generated data-class equals.
         */
        override fun isSameItem(other: DataHolder2<*>): Boolean =
            other is SponsorListingDataHolder && other.data === data
    }

    data class BuyAgainDataHolder(val data: List<SingleSourceContract>) :
        DataHolder2<List<SingleSourceContract>>(data) {

        override fun isSameItem(other: DataHolder2<*>): Boolean =
            other is BuyAgainDataHolder && other.data === data
    }

    data class AdTechBannerDataHolder(val data: PageChildComponent) :
        DataHolder2<PageChildComponent>(data) {

        override fun isSameItem(other: DataHolder2<*>): Boolean {
            // Only gam and criteo are compared, so two components that differ in other fields
            // still count as the same item.
            return other is AdTechBannerDataHolder &&
                    other.data.gam == this.data.gam
                    && other.data.criteo == this.data.criteo
        }
    }

    data class AdTechFlagshipDataHolder(val data: FlagshipViewItem) :
        DataHolder2<FlagshipViewItem>(data) {

        override fun isSameItem(other: DataHolder2<*>): Boolean {
            return other is AdTechFlagshipDataHolder &&
                    other.data === this.data
        }
    }

    data class UpsellCarouselDataHolder(val data : String) : DataHolder2<String>(data) {
        override fun isSameItem(other: DataHolder2<*>): Boolean {
            return other is UpsellCarouselDataHolder &&
                    other.data == this.data
        }
    }
}
