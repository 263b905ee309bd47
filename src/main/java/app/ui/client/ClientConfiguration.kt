package app.ui.client

import androidx.compose.ui.text.TextStyle

/** Builds a text style from a base configuration and a style laid over it. */
class ClientConfiguration {
    private var style: TextStyle = TextStyle.Default

    fun withConfig(config: TextStyle): ClientConfiguration = apply { style = style.merge(config) }

    fun withTextStyle(textStyle: TextStyle): ClientConfiguration = apply { style = style.merge(textStyle) }

    fun build(): TextStyle = style
}
