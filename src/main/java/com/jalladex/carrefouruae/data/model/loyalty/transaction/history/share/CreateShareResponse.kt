/*
 * Response whose data object is read into a GeneratedCard, usable wherever an AcceptableResponse
 * is expected.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName
import com.teldatec.identity.data.models.register.GeneratedCard

data class CreateShareResponse
(@SerializedName("data")
 val generatedCard: GeneratedCard) : AcceptableResponse
