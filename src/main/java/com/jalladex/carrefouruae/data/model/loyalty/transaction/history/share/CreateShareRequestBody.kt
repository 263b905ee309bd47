/*
 * Request body holding only a share type, sent under the key type.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share

import com.google.gson.annotations.SerializedName

class CreateShareRequestBody(@SerializedName("type") var type: String)
