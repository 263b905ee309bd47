package button

/** The literal values of ButtonStroke: a 1 dp border. */
object ButtonStrokeLiterals {
    fun borderWidth(): Int = 1
}
