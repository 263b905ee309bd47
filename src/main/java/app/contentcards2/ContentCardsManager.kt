/*
 * Keeps one Braze content-card subscription and republishes each card update to the rest of the
 * app. refreshCards runs inside the coroutine scope helper, removes the subscriber stored from the
 * last call, registers a new one and asks Braze to refresh. On each update the subscriber runs the
 * event through the handler, saves the count of unviewed cards in app preferences and pushes the
 * list to BrazeController.contentCardList.
 */
package app.contentcards2

import android.content.Context
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.cysanex.base.helper.core.BrazeController
import com.cysanex.base.utils.doInCoroutineScope

object ContentCardsManager {
    private val defaultHandler: IContentCardsUpdateHandler = DefaultContentCardsUpdateHandler()
    private var customHandler: IContentCardsUpdateHandler? = null
    private var contentCardsSubscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null

    fun refreshCards(context: Context?) {
        doInCoroutineScope {
            subscribeToUpdates(context)
        }
    }

    private fun subscribeToUpdates(context: Context?) {
        // Removing the old subscriber first keeps repeated refreshes from stacking listeners. With
        // a null context nothing is removed or subscribed.
        context?.let { Braze.getInstance(it).removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent::class.java) }
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
            getHandler()?.let { handler ->
                val cards = handler.handleCardUpdate(event)
                // stores how many of the cards the user has not viewed yet
                CarrefourApplication.getInstance().getAppPreferences()
                    .setNotificationCount(cards.filter { card -> !card.viewed }.size)
                BrazeController.contentCardList.onNext(cards)
            }
        }
        context?.apply {
            Braze.getInstance(this).apply {
                subscribeToContentCardsUpdates(subscriber)
                // The subscriber is stored so the next refresh can unsubscribe it.
                contentCardsSubscriber = subscriber
                requestContentCardsRefresh(false)
            }
        }
    }

    fun getHandler(): IContentCardsUpdateHandler? {
        return customHandler ?: defaultHandler
    }
}
