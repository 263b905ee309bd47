package payment.model.card

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request body for adding a new card.
 */
data class AddNewCardRequest(
        var accountHolderName: String,
        var cardNickName: String,
        @get:JsonProperty("isDefault")
        var isDefault: Boolean,
        var token: String,
        var bin: String,
        var expiryYear: Int,
        var clientDeviceId: String,
        var lastFourDigits: String,
        var expiryMonth: Int,
        var IsMerchantAuthorized: Boolean = false)
