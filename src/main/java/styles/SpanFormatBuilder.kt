package styles

import textstyle.SpanStyleBuilder

/** A [SpanStyleBuilder] under the name the loyalty offer cards use. */
class SpanFormatBuilder : SpanStyleBuilder()
