/*
 * A no-op text listener, used when callers ignore text changes.
 */
package app.address.dropdown

internal object EmptyStringListener : (String) -> Unit {
    override fun invoke(text: String) {
        // do nothing
    }
}
