package cards

import com.google.gson.annotations.SerializedName

/**
 * Data Class for Delete Card Response
 */
data class DeleteCardResponse(
    @SerializedName("result")
    val result: Boolean?
)
