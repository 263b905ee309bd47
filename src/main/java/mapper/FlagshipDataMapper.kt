package mapper

import app.flagship.SingleSourceProductMapper
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.model.data.adtech.FlagshipResponseData
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import flagship.FlagshipViewItem
import javax.inject.Inject

/**
 * Splits the ad service's flagship answer for a listing: the custom flagship block ("customFs")
 * shown as its own row, and the sponsored carousel whose products join the listing.
 */
class FlagshipDataMapper @Inject constructor() {

    private val productMapper by lazy { SingleSourceProductMapper() }

    fun map(response: FlagshipResponseData): FlagshipListingData =
        FlagshipListingData(
            response.customFs?.let { FlagshipViewItem(it) },
            response.carousel?.let { SponsoredFlagshipProducts(it, productMapper) }
        )
}

class FlagshipListingData(
    private val flagship: FlagshipViewItem?,
    private val sponsored: SponsoredFlagshipProducts?,
) {
    fun getFlagship(): FlagshipViewItem? = flagship

    fun getSponsored(): SponsoredFlagshipProducts? = sponsored
}

class SponsoredFlagshipProducts(
    private val data: FlagshipData,
    private val productMapper: SingleSourceProductMapper,
) {
    /** The carousel's products as listing products; null when the carousel has none. */
    fun getProducts(): List<SingleSourceProduct>? = data.products?.map { productMapper.toSingleSourceProduct(it) }
}
