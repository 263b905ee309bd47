package cards

import com.google.gson.annotations.SerializedName
import com.teldatec.features.payment.cards.data.model.CardInfo

/**
 * Data Class for Cards List Response
 */
data class CardListResponse(
    @SerializedName("data")
    val cardList: List<CardInfo?>?,
    @SerializedName("result")
    val result: Boolean?
)
