package listener

import com.jalladex.carrefouruae.feature.pdp.domain.model.ChildElement

/** Told which variant cell of the product page was tapped (only available variants report). */
interface VariantClickListener {
    fun onVariantSelected(childElement: ChildElement)
}
