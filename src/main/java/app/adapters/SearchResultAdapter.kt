/*
 * Shows the rows under the search bar, built from two sources. One is a map of suggestion sections
 * sorted by component index; the other is an optional list of results for the typed term, which
 * replaces the sections while it is set. Every method that changes a source then calls refresh,
 * which rebuilds the flat rows list and notifies the whole adapter. Each Row kind maps to a view
 * type, a holder built in code by the private row factories, and a bind branch. Taps on any row
 * except the ad call the listener's onSearchItemClickOverride with the holder and either a term or
 * one of the companion constants.
 */
package app.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.CriteoListener
import callbacks.SearchResultListener
import com.bumptech.glide.Glide
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.search.autosearch.AutoSearchFeed
import com.jalladex.carrefouruae.data.model.search.autosearch.SearchResultFeed
import com.jalladex.carrefouruae.data.model.search.autosearch.ShareFeed
import com.jalladex.carrefouruae.data.model.search.autosearch.TrendingSearchResults
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.search.SearchHistoryEntity
import localization.getLocalizedFormattedString
import localization.getLocalizedString

/**
 * The rows under the search bar. Before a term is typed: the suggestion sections (recent searches
 * with their clear button, trending searches, a sponsored banner), each placed at the index of its
 * suggestion component. Once results arrive, the suggestions for the typed term (or one row that
 * searches for all of it). Taps go to the listener (see [SearchResultListener]).
 */
class SearchResultAdapter(
    private val context: Context,
    private val preferences: BaseSharedPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Most rows read this when they are tapped, but result rows receive it when bound, so they see
     * a later setListener only after their next bind.
     */
    private var listener: SearchResultListener? = null

    /** The suggestion sections by the index of their component. */
    private val sections = sortedMapOf<Int, List<Row>>()

    /** The rows for a typed term; when set they are shown instead of the sections. */
    private var results: List<Row>? = null

    /**
     * This is the snapshot every adapter callback reads. Only refresh rebuilds it, so positions
     * always match the last notify.
     */
    private var rows: List<Row> = emptyList()

    fun setListener(listener: SearchResultListener) {
        this.listener = listener
    }

    /** Drops everything: the sections and the results. */
    fun clearData() {
        sections.clear()
        results = null
        refresh()
    }

    /** The suggestions for the typed term. */
    fun replaceItems(items: List<AutoSearchFeed>) {
        // Only SearchResultFeed and ShareFeed become rows; any other feed type is dropped, and a
        // share with no prefix gets an empty term. Even an empty list is non-null, so it still
        // hides the sections.
        results = items.mapNotNull { feed ->
            when (feed) {
                is SearchResultFeed -> Row.Result(feed)
                is ShareFeed -> Row.Share(feed.termPrefix.orEmpty())
                else -> null
            }
        }
        refresh()
    }

    /** No suggestion for [filter]: one row that searches for the whole term. */
    fun addShowAllItem(filter: String?) {
        // A null filter becomes an empty term, which is then shown inside the formatted show-all
        // text.
        results = listOf(Row.ShowAll(filter.orEmpty()))
        refresh()
    }

    fun addSearchHistory(history: List<SearchHistoryEntity>, index: Int) {
        // Clearing results switches the list back to the sections. Trending does the same, but the
        // ad does not.
        results = null
        val names = history.mapNotNull { entity -> entity.name.takeIf { !it.isNullOrBlank() } }
        // An empty name list removes this section instead of showing a header with nothing under
        // it. Example: names null, a blank and "milk" give the header plus one row for milk.
        putSection(index, if (names.isEmpty()) emptyList() else listOf<Row>(Row.HistoryHeader) + names.map { Row.History(it) })
    }

    fun addTrendingSearches(trending: List<TrendingSearchResults>, index: Int) {
        // Trending rows are ordered by rank ascending, so ranks 3, 1, 2 show as 1, 2, 3. The
        // header is always added, so this section is kept even with no trending terms.
        results = null
        putSection(index, listOf<Row>(Row.TrendingHeader) + trending.sortedBy { it.rank }.map { Row.Trending(it.searchTerm) })
    }

    fun addCriteoAd(criteo: Criteo, callback: CriteoListener, index: Int) {
        // Results are left as they are, so while results show, the stored ad section stays hidden
        // until history or trending resets them.
        putSection(index, listOf(Row.Ad(criteo, callback)))
    }

    private fun putSection(index: Int, section: List<Row>) {
        // Each index holds one section. A new section at a used index replaces the old one
        // whatever its kind, and an empty one frees the index.
        if (section.isEmpty()) sections.remove(index) else sections[index] = section
        refresh()
    }

    private fun refresh() {
        // Results win whenever they are non-null. Otherwise the sections are joined in ascending
        // index order; for example, trending at 0 and history at 2 show trending first.
        rows = results ?: sections.values.flatten()
        // Every change rebinds all rows, which is why the ad holder guards its view report with a
        // flag.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Share and ShowAll use one view type because both bind into the same plain text holder.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.HistoryHeader -> TYPE_HISTORY_HEADER
        is Row.History -> TYPE_HISTORY
        is Row.TrendingHeader -> TYPE_TRENDING_HEADER
        is Row.Trending -> TYPE_TRENDING
        is Row.Ad -> TYPE_AD
        is Row.Result -> TYPE_RESULT
        is Row.Share, is Row.ShowAll -> TYPE_TERM
    }

    /**
     * Views are built in code. Each type must be paired here with the holder class that
     * onBindViewHolder casts to for the same row kind, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HISTORY_HEADER -> SearchHistoryAdapter.HeaderViewHolder(headerRow(parent.context))
        TYPE_HISTORY -> SearchHistoryAdapter.SearchHistoryItemViewHolder(textRow(parent.context))
        TYPE_TRENDING_HEADER -> TrendingSearchAdapter.HeaderViewHolder(headerRow(parent.context))
        TYPE_TRENDING -> TrendingSearchAdapter.TrendingTermViewHolder(textRow(parent.context))
        TYPE_AD -> AdViewHolder(ImageView(parent.context).apply {
            // The banner is full width and a fixed 120dp tall, with the image cropped to fill it.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent.context, 120))
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
        TYPE_RESULT -> SearchResultDelegate.SearchResultViewHolder(resultRow(parent.context))
        else -> TermViewHolder(textRow(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.HistoryHeader -> (holder as SearchHistoryAdapter.HeaderViewHolder).bind(
                getLocalizedString(context, R.string.search_recent_searches),
                getLocalizedString(context, R.string.search_clear_history)
            ) { listener?.onSearchItemClickOverride(CLEAR_BUTTON, holder) }
            is Row.History -> (holder as SearchHistoryAdapter.SearchHistoryItemViewHolder).bind(row.term) {
                // History and trending taps report the term itself. The history header's clear
                // action reports CLEAR_BUTTON instead.
                listener?.onSearchItemClickOverride(row.term, holder)
            }
            is Row.TrendingHeader -> (holder as TrendingSearchAdapter.HeaderViewHolder).bind(
                getLocalizedString(context, R.string.search_trending_searches), null, null
            )
            is Row.Trending -> (holder as TrendingSearchAdapter.TrendingTermViewHolder).bind(row.term) {
                listener?.onSearchItemClickOverride(row.term, holder)
            }
            is Row.Ad -> (holder as AdViewHolder).bind(row.criteo, row.callback)
            is Row.Result -> (holder as SearchResultDelegate.SearchResultViewHolder).bind(row.feed, listener)
            is Row.Share -> (holder as TermViewHolder).bind(
                getLocalizedFormattedString(context, R.string.search_share_item, row.term)
            ) { listener?.onSearchItemClickOverride(row.term, holder) }
            is Row.ShowAll -> (holder as TermViewHolder).bind(
                getLocalizedFormattedString(context, R.string.search_show_all_results, row.term)
            ) { listener?.onSearchItemClickOverride(row.term, holder) }
        }
    }

    /**
     * Header kinds are singletons; every other kind carries the term or object that its bind and
     * tap need.
     */
    private sealed class Row {
        object HistoryHeader : Row()
        data class History(val term: String) : Row()
        object TrendingHeader : Row()
        data class Trending(val term: String) : Row()
        data class Ad(val criteo: Criteo, val callback: CriteoListener) : Row()
        data class Result(val feed: SearchResultFeed) : Row()
        data class Share(val term: String) : Row()
        data class ShowAll(val term: String) : Row()
    }

    /** A plain row that shows a text and reports a tap. */
    open class TextRowViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        val text: TextView = view

        fun bind(value: String, onClick: () -> Unit) {
            text.text = value
            // The click listener is replaced on every bind, so a recycled holder reports the row
            // it now shows.
            itemView.setOnClickListener { onClick() }
        }
    }

    /** A section title with an optional action on its end. */
    open class SectionHeaderViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        /**
         * Child 0 must be the title and child 1 the action, which is the order headerRow adds them
         * in.
         */
        val title: TextView = view.getChildAt(0) as TextView
        val action: TextView = view.getChildAt(1) as TextView

        fun bind(titleText: String, actionText: String?, onAction: (() -> Unit)?) {
            title.text = titleText
            // A null actionText hides the action. Its click handler is still set but does nothing
            // when onAction is null.
            action.visibility = if (actionText == null) View.GONE else View.VISIBLE
            action.text = actionText
            action.setOnClickListener { onAction?.invoke() }
        }
    }

    /**
     * These objects are plain namespaces: they only group holder classes and hold no state.
     */
    object SearchHistoryAdapter {
        class HeaderViewHolder(view: LinearLayout) : SectionHeaderViewHolder(view)
        class SearchHistoryItemViewHolder(view: TextView) : TextRowViewHolder(view)
    }

    object TrendingSearchAdapter {
        class HeaderViewHolder(view: LinearLayout) : SectionHeaderViewHolder(view)
        class TrendingTermViewHolder(view: TextView) : TextRowViewHolder(view)
    }

    class TermViewHolder(view: TextView) : TextRowViewHolder(view)

    /** A sponsored banner: reported as seen when shown, its tap reported with the placement. */
    class AdViewHolder(private val image: ImageView) : RecyclerView.ViewHolder(image) {
        fun bind(criteo: Criteo, callback: CriteoListener) {
            Glide.with(image).load(criteo.imageUrl).into(image)
            // The flag lives on the Criteo object, so onCriteoViewed fires once per object however
            // often refresh rebinds the row.
            if (!criteo.isViewTrackingTriggered) {
                criteo.isViewTrackingTriggered = true
                callback.onCriteoViewed(criteo)
            }
            image.setOnClickListener { callback.onCriteoClicked(criteo.ctaUrl, criteo) }
        }
    }

    object SearchResultDelegate {
        /**
         * A suggestion for the typed term: a brand (its id and name kept under the brand text's
         * id), a subscribe & save category (its path kept under the result text's id), or a term
         * with its category, reported as "term asg_id categoryId asg_id category".
         */
        class SearchResultViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
            /**
             * requireViewById throws if these ids are missing; resultRow assigns them.
             */
            val resultText: TextView = view.requireViewById(R.id.search_result_text)
            val brandText: TextView = view.requireViewById(R.id.search_brand_text)

            fun bind(feed: SearchResultFeed, listener: SearchResultListener?) {
                resultText.text = feed.term.orEmpty()
                val brandId = feed.brandId
                val subscribeAndSave = feed.subscribeAndSaveUrl
                when {
                    // A brand id wins over subscribe & save and over category. The listener gets
                    // only BRAND_PAGE and must read the brand from the tag keyed by brandText's
                    // id.
                    !brandId.isNullOrEmpty() -> {
                        brandText.visibility = View.GONE
                        itemView.setTag(brandText.id, BrandSuggestionDTO(brandId, feed.term.orEmpty()))
                        itemView.setOnClickListener { listener?.onSearchItemClickOverride(BRAND_PAGE, this) }
                    }
                    // The sub-line shows the subscribe & save text, and the tap reports
                    // SUBSCRIBE_AND_SAVE rather than a term.
                    !subscribeAndSave.isNullOrEmpty() -> {
                        brandText.visibility = View.VISIBLE
                        brandText.text = feed.subscribeAndSaveText.orEmpty()
                        itemView.setTag(resultText.id, subscribeAndSave)
                        itemView.setOnClickListener { listener?.onSearchItemClickOverride(SUBSCRIBE_AND_SAVE, this) }
                    }
                    else -> {
                        val category = feed.category
                        brandText.visibility = if (category.isNullOrEmpty()) View.GONE else View.VISIBLE
                        brandText.text = if (category.isNullOrEmpty()) "" else
                            getLocalizedFormattedString(itemView.context, R.string.search_in_category, category)
                        // Example: term "milk", categoryId "c1" and category "Dairy" report "milk
                        // asg_id c1 asg_id Dairy". If either category field is null or empty, only
                        // "milk" is reported.
                        val suggestion = if (category.isNullOrEmpty() || feed.categoryId.isNullOrEmpty()) feed.term.orEmpty()
                        else "${feed.term.orEmpty()} asg_id ${feed.categoryId} asg_id $category"
                        itemView.setOnClickListener { listener?.onSearchItemClickOverride(suggestion, this) }
                    }
                }
            }
        }
    }

    /**
     * Shared by the history, trending, share and show-all rows.
     */
    private fun textRow(context: Context): TextView = TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 12))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }

    /**
     * The title TextView has weight 1 and fills the width, pushing the action TextView to the end.
     */
    private fun headerRow(context: Context): LinearLayout = LinearLayout(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.HORIZONTAL
        setPadding(dp(context, 16), dp(context, 16), dp(context, 16), dp(context, 4))
        addView(TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        })
        addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) })
    }

    /**
     * The ids set here are the ones SearchResultViewHolder looks up.
     */
    private fun resultRow(context: Context): LinearLayout = LinearLayout(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10))
        addView(TextView(context).apply {
            id = R.id.search_result_text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        })
        addView(TextView(context).apply {
            id = R.id.search_brand_text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        })
    }

    companion object {
        /**
         * These are sent to onSearchItemClickOverride in place of a term to mark a special tap.
         */
        const val CLEAR_BUTTON = "clearButton"
        const val BRAND_PAGE = "brandPage"
        const val SUBSCRIBE_AND_SAVE = "subscribeAndSaveAutoSuggest"

        /**
         * Each row kind needs its own distinct value; only Share and ShowAll share TYPE_TERM.
         */
        private const val TYPE_HISTORY_HEADER = 0
        private const val TYPE_HISTORY = 1
        private const val TYPE_TRENDING_HEADER = 2
        private const val TYPE_TRENDING = 3
        private const val TYPE_AD = 4
        private const val TYPE_RESULT = 5
        private const val TYPE_TERM = 6

        /**
         * Converts dp to pixels, truncating: at density 2.625, 12dp is 31.5 and becomes 31, and
         * 120dp becomes 315.
         */
        private fun dp(context: Context, value: Int): Int =
            (value * context.resources.displayMetrics.density).toInt()
    }
}
