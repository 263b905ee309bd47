/*
 * Holds the last listing that onListingLoaded reported in plain properties.
 */
package plp

import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3

/**
 * Keeps the last listing page in memory for as long as its activity component lives.
 */
class PlpManagerImpl : PlpManager {
    override var lastResponse: PLPResponseV3? = null
        private set
    override var itemCount: Int = 0
        private set
    override var l1Category: String = ""
        private set
    override var l2Category: String = ""
        private set
    override var l3Category: String = ""
        private set

    /**
     * Fields keep their defaults (null, 0, empty strings) until the first call. Each call
     * overwrites all five together, so they always describe the same listing.
     */
    override fun onListingLoaded(
        response: PLPResponseV3,
        itemCount: Int,
        l1Category: String,
        l2Category: String,
        l3Category: String
    ) {
        lastResponse = response
        this.itemCount = itemCount
        this.l1Category = l1Category
        this.l2Category = l2Category
        this.l3Category = l3Category
    }
}
