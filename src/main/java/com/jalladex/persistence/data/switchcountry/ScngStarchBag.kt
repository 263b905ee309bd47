package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The paper bag Scan & Go offers at checkout: whether it is asked for in a pop-up or shown in the
 * basket, its barcode and its price.
 */
data class ScngStarchBag(
    @JsonProperty("isStarchBagPopupSupported") @SerializedName("isStarchBagPopupSupported") val isStarchBagPopupSupported: Boolean? = null,
    @JsonProperty("isStarchBagComponentSupported") @SerializedName("isStarchBagComponentSupported") val isStarchBagComponentSupported: Boolean? = null,
    @JsonProperty("starchBagBarcode") @SerializedName("starchBagBarcode") val starchBagBarcode: String? = null,
    @JsonProperty("starchBagPrice") @SerializedName("starchBagPrice") val starchBagPrice: String? = null
)
