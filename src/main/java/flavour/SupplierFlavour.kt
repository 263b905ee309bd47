/*
 * Implements IFlavourConstants; getSupplierName always returns one fixed name.
 */
package flavour

import com.jalladex.persistence.data.base.IFlavourConstants

class SupplierFlavour : IFlavourConstants {
    override fun getSupplierName(): String {
        return "ShopMart"
    }
}
