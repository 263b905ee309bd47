package recommendation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import home.personalization.PersonalizationCarouselView

/**
 * The one row under a search without results: a carousel of products recommended for the searched
 * term, from the placements of [screenType] ("search_no_result_page").
 */
class NoResultRecommendationAdapter(
    private val screenType: String,
    private val analyticsScreenName: String,
    private val searchTerm: String
) : RecyclerView.Adapter<PersonalizationCarouselView>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalizationCarouselView =
        PersonalizationCarouselView(parent, analyticsScreenName, true).apply { setScreenType(screenType) }

    override fun onBindViewHolder(holder: PersonalizationCarouselView, position: Int) {
        holder.loadSearchPlacement(searchTerm)
    }

    override fun getItemCount(): Int = 1
}
