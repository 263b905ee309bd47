package cards

import com.google.gson.annotations.SerializedName

/**
 * Data Class for Save Card Response
 */
data class SaveCardResponse(
    @SerializedName("result")
    val result: Boolean?
)
