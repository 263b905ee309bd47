package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The Food-To-Go graph's action out of the add-card screen, back to the saved cards, as Safe Args generates it. */
object FtgNavigation {
    fun addCardDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_fragment_add_new_card_to_fragment_cards)
}
