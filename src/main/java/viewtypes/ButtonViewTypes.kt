package viewtypes

/** How a pressable view of the design system is laid out: a full button, or a tile (icon above text). */
enum class ButtonViewType { BUTTON, TILE }

object ButtonViewTypes {
    fun button(): ButtonViewType = ButtonViewType.BUTTON

    fun tile(): ButtonViewType = ButtonViewType.TILE
}
