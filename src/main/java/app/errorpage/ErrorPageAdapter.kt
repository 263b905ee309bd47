/*
 * Hosts a single PersonalizationCarouselView row on the error page; binding that row asks it to
 * load placements of type "error_page", and the row is built with a header and the "product"
 * argument.
 */
package app.errorpage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import home.personalization.PersonalizationCarouselView

class ErrorPageAdapter : RecyclerView.Adapter<PersonalizationCarouselView>() {
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: PersonalizationCarouselView, position: Int) {
        holder.loadPlacementsForType("error_page", null)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PersonalizationCarouselView(
        parent, "product", showHeader = true
    )
}
