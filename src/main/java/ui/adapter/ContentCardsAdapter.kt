package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.braze.DateHelper
import app.braze.viewholder.BrazeCardViewHolder
import app.contentcards2.ResultCallback
import app.databinding.BrazeBannerCardBinding
import app.databinding.BrazeCaptionedCardBinding
import app.databinding.BrazeCardDateBinding
import app.databinding.BrazeShortcardBinding
import app.databinding.BrazeTextannouncementCardviewBinding
import app.navigation2.BrazeCardHelper
import app.ui.util.LocalizedStrings
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.support.BrazeLogger
import com.jalladex.carrefouruae.R
import model.Section

/**
 * The notification centre's list: Braze content cards grouped under date headers (rows as
 * BrazeCardHelper builds them: view type 10 a date header, 0 banner, 1 captioned image,
 * 3 short news, 4 text announcement; other card types take no room). It keeps the full list
 * beside the rows shown, so that a search ([getFilter]) narrows the rows and an empty query
 * brings them all back, each time grouped in the order of the chosen sort ([setFilterType]).
 * A swiped card is dismissed; when none is left the callback hears of it.
 */
class ContentCardsAdapter(
    private val context: Context?,
    private val layoutManager: LinearLayoutManager,
    items: ArrayList<Section>,
    private val callback: ResultCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private var allItems: ArrayList<Section> = ArrayList(items)
    private var items: ArrayList<Section> = ArrayList(items)
    private var filterType: String = ""
    private val impressedCardIds = HashSet<String>()

    fun getAllItems(): ArrayList<Section> = allItems

    fun getItems(): ArrayList<Section> = items

    /** Shows [list] in place of the rows shown now (the full list stays). */
    fun setItems(list: ArrayList<Section>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    /** New data: [list] becomes the full list and the rows shown. */
    fun replaceItems(list: ArrayList<Section>) {
        allItems = ArrayList(list)
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    fun setFilterType(type: String) {
        filterType = type
    }

    private fun isOldestFirst(): Boolean =
        context != null && filterType == LocalizedStrings.getLocalizedString(context, R.string.card_filter_oldest)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_BANNER -> BrazeCardViewHolder.BannerImageViewHolder(BrazeBannerCardBinding.inflate(inflater, parent, false))
            VIEW_TYPE_CAPTIONED -> BrazeCardViewHolder.CaptionedImageViewHolder(BrazeCaptionedCardBinding.inflate(inflater, parent, false))
            VIEW_TYPE_SHORT_NEWS -> BrazeCardViewHolder.ShortNewsViewHolder(BrazeShortcardBinding.inflate(inflater, parent, false))
            VIEW_TYPE_TEXT -> BrazeCardViewHolder.TextAnnouncementViewHolder(BrazeTextannouncementCardviewBinding.inflate(inflater, parent, false))
            VIEW_TYPE_HEADER -> BrazeCardViewHolder.HeaderViewHolder(BrazeCardDateBinding.inflate(inflater, parent, false))
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = items[position]
        val card = section.card
        when (holder) {
            is BrazeCardViewHolder.HeaderViewHolder -> holder.bindText(section.date?.let { DateHelper.formatDayAndMonth(it) })
            is BrazeCardViewHolder.BannerImageViewHolder -> (card as? ImageOnlyCard)?.let { holder.bind(it) }
            is BrazeCardViewHolder.CaptionedImageViewHolder -> (card as? CaptionedImageCard)?.let { holder.bind(it) }
            is BrazeCardViewHolder.ShortNewsViewHolder -> (card as? ShortNewsCard)?.let { holder.bind(it) }
            is BrazeCardViewHolder.TextAnnouncementViewHolder -> (card as? TextAnnouncementCard)?.let { holder.bind(it) }
        }
        // A card's impression is logged the first time it is shown.
        if (card != null && impressedCardIds.add(card.id)) {
            card.logImpression()
        }
    }

    /** Marks the cards on screen as read (no longer highlighted as new). */
    fun markOnScreenCardsAsRead() {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        for (position in first..minOf(last, items.size - 1)) {
            items[position].card?.let {
                it.isIndicatorHighlighted = true
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Dismisses the card swiped away at [position]: Braze hears of it, the card leaves both lists,
     * and its date header too when it was the last card of its date.
     */
    fun onItemDismiss(position: Int) {
        if (position !in items.indices) return
        val section = items[position]
        val card = section.card ?: run {
            notifyItemChanged(position)
            return
        }
        BrazeLogger.v(getTag(), "Dismissing card: " + card.id)
        card.isDismissed = true
        items.removeAt(position)
        allItems.remove(section)
        notifyItemRemoved(position)
        removeEmptyHeaders()
        if (allItems.none { it.card != null }) {
            callback.onDismiss()
        }
    }

    private fun removeEmptyHeaders() {
        var index = 0
        while (index < items.size) {
            val isHeader = items[index].viewType == VIEW_TYPE_HEADER
            val nextIsHeaderOrEnd = index + 1 >= items.size || items[index + 1].viewType == VIEW_TYPE_HEADER
            if (isHeader && nextIsHeaderOrEnd) {
                allItems.remove(items[index])
                items.removeAt(index)
                notifyItemRemoved(index)
            } else {
                index++
            }
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim().orEmpty()
            val cards = allItems.filter { it.card != null }
            val matching = if (query.isEmpty()) cards else cards.filter { matches(it, query) }
            return FilterResults().apply {
                values = matching
                count = matching.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val matching = (results?.values as? List<Section>).orEmpty()
            items = BrazeCardHelper.groupCardsByDate(matching, isOldestFirst())
            notifyDataSetChanged()
            callback.onResult(matching.isEmpty(), constraint?.toString().orEmpty())
        }
    }

    private fun matches(section: Section, query: String): Boolean {
        val texts = when (val card = section.card) {
            is CaptionedImageCard -> listOf(card.title, card.description)
            is ShortNewsCard -> listOf(card.title, card.description)
            is TextAnnouncementCard -> listOf(card.title, card.description)
            else -> emptyList()
        }
        return texts.any { it?.contains(query, ignoreCase = true) == true }
    }

    companion object {
        const val VIEW_TYPE_BANNER = 0
        const val VIEW_TYPE_CAPTIONED = 1
        const val VIEW_TYPE_SHORT_NEWS = 3
        const val VIEW_TYPE_TEXT = 4
        const val VIEW_TYPE_HEADER = 10

        private val TAG = BrazeLogger.getBrazeLogTag(ContentCardsAdapter::class.java)

        @JvmStatic
        fun getTag(): String = TAG
    }
}
