/*
 * Holds two padding defaults, both 8, behind the padding and builderPadding getters. Each getter
 * has its own key, field and cache, so a live value set for one key leaves the other getter at its
 * own default. With live literals off, both return 8, so a caller cannot tell them apart by value.
 */
package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

object SelectorContentParamsLiterals {
    /**
     * Default behind padding. Its key names SelectorContentParams and SelectorContentParamsBuilder
     * together.
     */
    private var `Int$class-SelectorContentParams$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`: Int =
        8 // default value

    /**
     * Default behind builderPadding. Its key names only SelectorContentParamsBuilder.
     */
    private var `Int$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`: Int =
        8 // default value

    private var `cached-Int$class-SelectorContentParams$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`: State<Int>? =
        null

    private var `cached-Int$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`: State<Int>? =
        null

    val padding: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                // Once cached, the key is not looked up again, so later liveLiteral results for it are
                // not seen.
                val tmp0 = `cached-Int$class-SelectorContentParams$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`
                // A null cache means no read has happened yet with the flag on. The first such
                // read fetches the State and stores it.
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorContentParams\$class-SelectorContentParamsBuilder",
                            `Int$class-SelectorContentParams$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`,
                        ).also {
                            `cached-Int$class-SelectorContentParams$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-SelectorContentParams$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`
            }
        }

    /**
     * Same flow as padding, but with the builder-only key, field and cache.
     */
    val builderPadding: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorContentParamsBuilder",
                            `Int$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`,
                        ).also {
                            `cached-Int$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding` =
                                it
                        }
                // The State's value is read on each call rather than copied into the cache.
                resolvedValue.value.toInt()
            } else {
                `Int$class-SelectorContentParamsBuilder$val-Companion$val-defaultPadding`
            }
        }
}
