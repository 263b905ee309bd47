package textstyle

/** A [SpanStyleBuilder] under the name the registration and loyalty screens use. */
class SpanStyleFactory : SpanStyleBuilder()
