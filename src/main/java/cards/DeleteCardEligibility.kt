/*
 * Holds the deserialized flag for whether a saved card may be deleted.
 */
package cards

import com.google.gson.annotations.SerializedName

data class DeleteCardEligibility(
    @SerializedName("cardDeletionAllowed")
    val cardDeletionAllowed: Boolean?
)
