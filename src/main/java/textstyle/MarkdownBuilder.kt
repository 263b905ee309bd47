package textstyle

/** A [TextStyleBuilder] for the plain-text messages of the login widgets. */
class MarkdownBuilder : TextStyleBuilder()
