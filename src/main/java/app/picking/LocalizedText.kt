/*
 * Holds English and Arabic variants of one text; the setters are private, so only deserialization
 * fills them.
 */
package app.picking

import com.google.gson.annotations.SerializedName

class LocalizedText {
    @SerializedName("en")
    var english: String? = null
        private set

    @SerializedName("ar")
    var arabic: String? = null
        private set
}
