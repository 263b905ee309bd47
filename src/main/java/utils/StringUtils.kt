package utils

import app.address.AddressUtils
import java.util.regex.Pattern

object StringUtils {

    /**
     * True when the whole of [text] is made of the characters that address fields accept (see
     * [AddressUtils.getAllowedCharsPattern]); null and empty text are not.
     */
    @JvmStatic
    fun isAllowedText(text: String?): Boolean =
        !text.isNullOrEmpty() && Pattern.matches(AddressUtils.getAllowedCharsPattern(), text)
}
