package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.productlisting.isViewTypeSupported

/**
 * A listing adapter whose rows may be cached under an id. Only the rows that ListingArranger
 * places among the products (carousels, sponsored blocks, ads) are cacheable; product cards are not.
 */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The id the row at position is cached under, or "NO_CACHED_ITEM_ID" for a row that is not. */
    abstract fun getCachedItemId(position: Int): String

    protected fun isCacheableType(viewType: Int): Boolean = isViewTypeSupported(viewType)
}
