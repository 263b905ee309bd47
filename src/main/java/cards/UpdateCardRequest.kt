/*
 * Request body with a card's new nickname and default-card flag.
 */
package cards

import com.google.gson.annotations.SerializedName

data class UpdateCardRequest(
    @SerializedName("cardNickName")
    val cardNickName: String,
    @SerializedName("isDefault")
    val isDefault: Boolean
)
