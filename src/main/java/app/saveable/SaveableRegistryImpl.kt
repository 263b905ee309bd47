/*
 * Keeps Compose saveable state for one registry. Restored values are copied, and consumeRestored
 * hands them out per key, in order. Registered providers supply the current values when
 * performSave runs. performSave starts from the restored values not yet consumed and overwrites
 * the keys that have providers, checking each non-null value with the validator passed in. Several
 * providers may share a key, and their values are saved as one list in registration order.
 */
package app.saveable

import androidx.compose.runtime.saveable.SaveableStateRegistry

internal class SaveableRegistryImpl(
    restored: Map<String, List<Any?>>?,
    private val valueValidator: (Any) -> Boolean
) : SaveableStateRegistry {

    /**
     * A copy, so consuming entries never changes the caller's map.
     */
    private val restoredValues = restored?.toMutableMap() ?: mutableMapOf()
    private val providers = mutableMapOf<String, MutableList<() -> Any?>>()

    override fun canBeSaved(value: Any) = valueValidator(value)

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry {
        require(key.isNotBlank()) { "Registered key is empty or blank" }
        val list = providers.getOrPut(key) { mutableListOf() }
        list.add(valueProvider)
        return object : SaveableStateRegistry.Entry {
            override fun unregister() {
                // Removes only this provider; the key stays registered while other providers for
                // it remain.
                val list = providers.remove(key)
                list?.remove(valueProvider)
                if (list != null && list.isNotEmpty()) {
                    providers[key] = list
                }
            }
        }
    }

    override fun performSave(): Map<String, List<Any?>> {

        // start with the restored values that were not consumed
        val map = restoredValues.toMutableMap()

        providers.forEach { (key, list) ->
            // if there is only one provider for any particular key we just call it to get
            // the current value.
            if (list.size == 1) {
                val item = list[0].invoke()
                // A null from a sole provider writes nothing, so an unconsumed restored value for
                // that key stays in the result.
                if (item != null) {
                    check(canBeSaved(item)) {
                        "item can't be saved"
                    }
                    map[key] = arrayListOf(item)
                }
            } else {
                // several providers for the same key: save their values in registration order
                val saved = ArrayList<Any?>(list.size)
                repeat(list.size) {
                    val item = list[it].invoke()
                    // Nulls are kept so that each value stays at its provider's index.
                    check(item == null || canBeSaved(item)) {
                        "item can't be saved"
                    }
                    saved.add(item)
                }
                map[key] = saved
            }
        }
        return map
    }

    override fun consumeRestored(key: String): Any? {
        val list = restoredValues.remove(key)
        return if (list != null && list.isNotEmpty()) {
            // Example: [a, b, c] returns a and leaves [b, c] for the next call; an empty list
            // returns null and drops the key.
            if (list.size > 1) {
                restoredValues[key] = list.subList(1, list.size)
            }
            list[0]
        } else {
            null
        }
    }
}
