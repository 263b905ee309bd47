package app.theme

/** The colours of the map screens by role. */
object ColorDefaults {
    val ActionText: TextStyles get() = TextStyles.linkColor()
    val InfoText: TextStyles get() = TextStyles.secondaryText()
    val Surface: TextStyles get() = TextStyles.surface
}
