package plp

import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3

/**
 * The product listing state one activity shares between its fragments: the last listing page
 * loaded and the category path it belongs to, read when the filter sheet opens.
 */
interface PlpManager {
    val lastResponse: PLPResponseV3?
    val itemCount: Int
    val l1Category: String
    val l2Category: String
    val l3Category: String

    fun onListingLoaded(response: PLPResponseV3, itemCount: Int, l1Category: String, l2Category: String, l3Category: String)
}
