package rank

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import home.personalization.PersonalizationCarouselView

/**
 * One row: a carousel that loads the given recommendation placements (joined into one request) as
 * [placementType], tracked under [screenName].
 */
class PersonalRankAdapter(
    private val placementType: String,
    private val screenName: String,
    private val placements: List<String>
) : RecyclerView.Adapter<PersonalizationCarouselView>() {

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: PersonalizationCarouselView, position: Int) {
        holder.loadPlacementsForType(placementType, placements)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PersonalizationCarouselView(parent, screenName, true)
}
