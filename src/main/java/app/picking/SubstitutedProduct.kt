/*
 * Pairs an original sku with the sku chosen to replace it. Equality and hashing use both skus, so
 * two pairs match only when both strings match.
 */
package app.picking

import com.google.gson.annotations.SerializedName

class SubstitutedProduct(
    @SerializedName("sku")
    private val sku: String,

    @SerializedName("substitutedSku")
    private val substitutedSku: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubstitutedProduct) return false

        if (sku != other.sku) return false
        if (substitutedSku != other.substitutedSku) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        // The factor 31 makes order matter, so swapping the two skus usually changes the hash.
        result = 31 * result + substitutedSku.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubstitutedProduct(sku=$sku, substitutedSku=$substitutedSku)"
    }
}
