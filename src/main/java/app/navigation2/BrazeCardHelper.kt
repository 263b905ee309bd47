/*
 * Turns Braze content cards into a flat list of rows grouped by creation date, and handles clicks
 * on those cards. groupCardsByDate buckets Section items by their card's created timestamp, sorts
 * the buckets with one of the two date comparators, and emits a header row followed by one row per
 * card for each date. getUriAction builds a URI action from a card's url and extras, and
 * handleCardClick runs that action or another IAction against a context.
 */
package app.navigation2

import android.content.Context
import android.os.Bundle
import app.analytics.braze.DateHelper
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.support.BrazeLogger
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.IAction
import com.braze.ui.actions.UriAction
import model.Section
import ui.adapter.ContentCardsAdapter
import java.util.Comparator
import java.util.Date

internal object BrazeCardHelper {
    fun groupCardsByDate(
        cards: List<Section>?, isAscending: Boolean = false
    ): ArrayList<Section> {
        // Stays null when cards is null, so the result is then an empty list. Sections without a
        // card, or whose converted date is null, fall under a null key and are dropped by
        // filterKeys.
        var groupedCards: Map<Date?, List<Section>>? = null

        // With dates A earlier than B, ascending yields header A, A's cards, header B, B's cards;
        // the default false gives B first.
        if (isAscending) {
            if (cards != null) {
                groupedCards =
                    cards.groupBy { section -> section.card?.let { DateHelper.timestampToDate(it.created) } }
                        .filterKeys { it != null }  // Remove null keys
                        .toMap()
                        .toSortedMap(
                            DateAscComparator()
                        )
            }
        } else {
            if (cards != null) {
                groupedCards =
                    cards.groupBy { section -> section.card?.let { DateHelper.timestampToDate(it.created) } }
                        .filterKeys { it != null }  // Remove null keys
                        .toMap()
                        .toSortedMap(
                            DateDescComparator()
                        )
            }
        }

        val processedCards = ArrayList<Section>()
        val groupedItems = java.util.ArrayList<Section>()

        groupedCards?.let { map ->
            for (date in map.keys) {
                // groupedItems is reused for every date, so clearing it keeps an earlier bucket's
                // rows from being added again by addAll.
                groupedItems.clear()
                // Date header row
                groupedItems.add(Section(date = date, viewType = 10))
                map[date]?.let {
                    for (index in 0 until it.size) {
                        // Cards keep their input order within a date, because groupBy preserves
                        // order. The viewType follows the card class: image-only 0, captioned
                        // image 1, short news 3, text announcement 4, and any other class -1.
                        groupedItems.add(
                            Section(
                                card = map[date]?.get(index)?.card, viewType = when (map[date]?.get(index)?.card) {
                                    is ImageOnlyCard -> 0
                                    is CaptionedImageCard -> 1
                                    is TextAnnouncementCard -> 4
                                    is ShortNewsCard -> 3
                                    else -> -1
                                }
                            )
                        )
                    }
                }
                processedCards.addAll(groupedItems)
            }
        }
        return processedCards
    }

    class DateAscComparator : Comparator<Date?> {
        override fun compare(first: Date?, second: Date?): Int {
            // compareValues orders a null before any non-null date, though null keys are already
            // removed by this point.
            return compareValues(first, second)
        }
    }

    class DateDescComparator : Comparator<Date?> {
        override fun compare(first: Date?, second: Date?): Int {
            // Swapping the arguments reverses the natural order, so later dates come first.
            return compareValues(second, first)
        }
    }

    /**
     * The indicator is highlighted on every call, even when there is no action. A click is logged
     * only when an action exists, and a null context still logs the click but runs nothing.
     */
    fun handleCardClick(context: Context?, card: Card, uriAction: IAction?) {
        BrazeLogger.v(ContentCardsAdapter.getTag(), "Handling card click for card: $card")
        card.isIndicatorHighlighted = true
        if (uriAction != null) {
            card.logClick()
            BrazeLogger.v(
                ContentCardsAdapter.getTag(),
                "Card action is non-null. Attempting to perform action on card: " + card.id
            )
            // A UriAction is opened through the Braze deeplink handler; any other IAction executes
            // itself.
            if (uriAction is UriAction) {
                context?.let { BrazeDeeplinkHandler().gotoUri(it, uriAction) }
            } else {
                BrazeLogger.d(ContentCardsAdapter.getTag(), "Executing non uri action for click on card: " + card.id)
                context?.let { uriAction.execute(it) }
            }
        } else {
            BrazeLogger.v(
                ContentCardsAdapter.getTag(),
                "Card action is null. Not performing any click action on card: " + card.id
            )
        }
    }

    /**
     * Each extra is copied into a Bundle as a string, and a null url is passed as an empty string.
     * The card's web-view flag and channel are handed to the deeplink handler, whose result may be
     * null.
     */
    fun getUriAction(card: Card): UriAction? {
        val extras = Bundle()
        for (key in card.extras.keys) {
            extras.putString(key, card.extras[key] as String?)
        }
        return BrazeDeeplinkHandler.getInstance()
            .createUriActionFromUrlString(card.url ?: "", extras, card.openUriInWebView, card.channel)
    }
}
