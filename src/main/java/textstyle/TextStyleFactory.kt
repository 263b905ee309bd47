package textstyle

import androidx.compose.ui.text.TextStyle

/** A [TextStyleBuilder]; [create] starts one from a style and hands it back for `.toTextStyle()`. */
class TextStyleFactory : TextStyleBuilder() {

    fun create(base: TextStyle): Created = Created(base)

    class Created(private val style: TextStyle) {
        fun toTextStyle(): TextStyle = style
    }
}
