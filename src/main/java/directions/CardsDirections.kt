package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class CardsDirections private constructor() {
  public companion object {
    public fun actionFragmentCardsToFragmentAddNewCard(): NavDirections = ActionOnlyNavDirections(R.id.action_fragment_cards_to_fragment_add_new_card)
  }
}
