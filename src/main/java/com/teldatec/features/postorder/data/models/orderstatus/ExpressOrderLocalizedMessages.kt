/*
 * Groups four optional texts for an express order (status, delay, noApiUpdate and error) with
 * field-by-field equality.
 */
package com.teldatec.features.postorder.data.models.orderstatus

data class ExpressOrderLocalizedMessages(
    var status: String?,
    var delay: String?,
    var noApiUpdate: String?,
    var error: String?
) {

    /**
     * The is check admits any ExpressOrderLocalizedMessages, and all four fields must match. Two
     * instances whose fields are all null are equal and both hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpressOrderLocalizedMessages) return false

        if (status != other.status) return false
        if (delay != other.delay) return false
        if (noApiUpdate != other.noApiUpdate) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (delay?.hashCode() ?: 0)
        result = 31 * result + (noApiUpdate?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

}
