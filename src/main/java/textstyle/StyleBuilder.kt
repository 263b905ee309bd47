package textstyle

/** A [TextStyleBuilder] under the name the tab and loyalty screens use. */
class StyleBuilder : TextStyleBuilder()
