package styles

import textstyle.TextStyleBuilder

/** A [TextStyleBuilder] for the large texts of the password screens. */
class StyleFormatBuilderLarge : TextStyleBuilder()
