/*
 * Backs three Int state values: activeState and defaultState default to 0, and stateValue defaults
 * to 8. Each getter checks isLiveLiteralsEnabled, then uses its own cached State or fetches one
 * from liveLiteral under its key and caches it. Because the two state defaults are equal,
 * activeState and defaultState compare equal unless a live value changes one of them.
 */
package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

object SelectorStateLiterals {
    /**
     * Read by activeState. Its key combines Active with SelectorState.
     */
    private var `Int$class-Active$val-activeState`: Int = 0 // default value

    /**
     * Read by defaultState. It has the same default as activeState but a separate key and cache.
     */
    private var `Int$class-Default$val-defaultState`: Int = 0 // default value

    /**
     * Read by stateValue. Its key names only SelectorState, unlike the two keys for the nested
     * names above.
     */
    private var `Int$class-SelectorState$val-state`: Int = 8 // default value

    private var `Float$class-SelectorState$val-activeAlpha`: Float = 0.38f // default value

    private var `Float$class-SelectorState$val-defaultAlpha`: Float = 0.38f // default value

    /**
     * Null until the first read of activeState with the flag on.
     */
    private var `cached-Int$class-Active$val-activeState`: State<Int>? = null

    private var `cached-Int$class-Default$val-defaultState`: State<Int>? = null

    private var `cached-Int$class-SelectorState$val-state`: State<Int>? = null

    val activeState: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-Active$val-activeState`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-Active\$class-SelectorState",
                            `Int$class-Active$val-activeState`,
                        ).also {
                            `cached-Int$class-Active$val-activeState` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-Active$val-activeState`
            }
        }

    val defaultState: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-Default$val-defaultState`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-Default\$class-SelectorState",
                            `Int$class-Default$val-defaultState`,
                        ).also {
                            `cached-Int$class-Default$val-defaultState` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-Default$val-defaultState`
            }
        }

    /**
     * Separate from the other two getters, so a State cached here does not affect activeState or
     * defaultState.
     */
    val stateValue: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-SelectorState$val-state`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorState",
                            `Int$class-SelectorState$val-state`,
                        ).also {
                            `cached-Int$class-SelectorState$val-state` =
                                it
                        }
                // Reads the cached State's current value each time, so the result follows that
                // State rather than the field.
                resolvedValue.value.toInt()
            } else {
                `Int$class-SelectorState$val-state`
            }
        }
}
