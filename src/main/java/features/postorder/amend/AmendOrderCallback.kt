/*
 * Receives the sheet's final choice, either the cart or an existing order given as an
 * AmendOrderBody, each with the state of the set-as-default checkbox.
 */
package features.postorder.amend

import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody

interface AmendOrderCallback {
    fun onMyCartSelected(isExistingOrderSetAsDefault: Boolean)
    fun onExistingOrderSelected(amendOrderBody: AmendOrderBody,
isExistingOrderSetAsDefault: Boolean)

}
