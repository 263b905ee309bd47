/*
 * Holds one currency record parsed by Gson, with SerializedName mapping the JSON's underscored
 * keys onto these properties.
 */
package currency

import com.google.gson.annotations.SerializedName

data class IsoCode(

    @SerializedName(value = "Alphabetic_Code")
    var alphabeticCode: String,

    @SerializedName(value = "Currency")
    var currency: String,

    @SerializedName(value = "Entity")
    var entity: String,

    @SerializedName(value = "Minor_Unit")
    var minorUnit: Int,

    @SerializedName(value = "Numeric_Code")
    var numericCode: String,
)
