package app.productlisting

/** Ignores the given flag. */
internal object BooleanNoOpConsumer {
    /**
     * The flag is accepted and dropped; neither value has any effect.
     */
    fun invoke(flag: Boolean) {
    }
}
