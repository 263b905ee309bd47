package callbacks

import com.jalladex.persistence.data.criteo.Criteo

/**
 * Told when a sponsored (Criteo) placement of a listing is seen or tapped; url is the placement's
 * target.
 */
interface CriteoListener {
    fun onCriteoViewed(criteo: Criteo?)
    fun onCriteoClicked(url: String?, criteo: Criteo?)
}
