/*
 * String callback that ignores its argument, for places requiring a handler.
 */
package checkout.view

object NoOpStringConsumer : Function1<String, Unit> {
    override fun invoke(value: String) {}
}
