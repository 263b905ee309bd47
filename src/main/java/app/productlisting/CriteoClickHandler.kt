package app.productlisting

import com.jalladex.persistence.data.criteo.Criteo
import com.cysanex.base.utils.CriteoUtils as CriteoEventHelper

/** Reports a Criteo event when one is present. */
internal object CriteoClickHandler {
    /**
     * A null event is dropped and nothing is sent.
     */
    fun trackCriteo(criteo: Criteo?) {
        if (criteo != null) {
            CriteoEventHelper.trackClick(criteo)
        }
    }
}
