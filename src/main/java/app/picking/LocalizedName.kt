package app.picking

import com.google.gson.annotations.SerializedName

/**
 * Class used to store localized name for the product
 *
 */
class LocalizedName  : cart3.LocalizedName {
    /**
     * Name in Arabic
     */
    @SerializedName("ar")
    private var arabicName: String? = null

    /**
     * Name in English
     */
    @SerializedName("en")
    private var englishName: String? = null

    /**
     * Returns null when the "ar" key is missing. en() behaves the same for "en".
     */
    override fun ar(): String? {
        return arabicName
    }

    override fun en(): String? {
        return englishName
    }

}
