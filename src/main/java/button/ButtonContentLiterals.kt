package button

/**
 * The literal values of ButtonContentImpl (written out as the Compose live-literals class would
 * give them with live literals off): both layouts count as enabled by default, and a spacer is
 * drawn only for a spacing above 0 dp.
 */
object ButtonContentLiterals {
    fun enabledByDefault(): Boolean = true
    fun enabledLeftContent(): Boolean = true
    fun enabledRightContent(): Boolean = true
    fun leftSpacing(): Int = 0
    fun leftSpacingCompare(): Int = 0
    fun leftDisabledSpacing(): Int = 0
    fun leftDisabledSpacingCompare(): Int = 0
    fun rightSpacing(): Int = 0
    fun rightSpacingCompare(): Int = 0
    fun rightDisabledSpacing(): Int = 0
    fun rightDisabledSpacingCompare(): Int = 0
}
