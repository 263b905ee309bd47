/*
 * Declares two card-action hooks on a singleton: handleCardAction returns false for every card and
 * action, and validateCardAction takes its arguments without using them.
 */
package app.contentcards

import android.content.Context
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener

object ContentCardActions {
    fun handleCardAction(
        listener: IContentCardsActionListener?,
        context: Context,
        card: Card,
        action: IAction?
    ): Boolean {
        return false
    }

    fun validateCardAction(
        listener: IContentCardsActionListener?,
        context: Context,
        card: Card
    ) {
    }
}
