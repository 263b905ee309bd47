/*
 * Gives SelectorTheme's literal values one getter each. Each getter is backed by a private default
 * field and a nullable State cache named like the field with a cached- prefix. By default the
 * top-level equality flag and the first branch flag are true, the four later branch flags are
 * false, both hash factors are 31, the two Int values are 0, and the seven strings are text
 * pieces. No two getters share a cache, so fetching or overriding one key has no effect on any
 * other getter, and a read with the flag off never touches any cache.
 */
package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * Override points for SelectorTheme values: equality outcomes, two hash factors, two Int values
 * and seven pieces of its text form. Each getter returns the field default while isLiveLiteralsEnabled is false.
 * Otherwise it returns the liveLiteral value for its key, fetched on the first such read and cached from
 * then on.
 */
object SelectorThemeLiterals {
    /**
     * Default true for the first when branch of equals. It is the only branch flag that starts
     * true.
     */
    private var `Boolean$branch$when$fun-equals$class-SelectorTheme`: Boolean =
        true // default value

    /**
     * Branch flags 1 to 4 all default to false. Each has its own key and cache below, so
     * overriding one leaves the rest false.
     */
    private var `Boolean$branch$when-1$fun-equals$class-SelectorTheme`: Boolean =
        false // default value

    private var `Boolean$branch$when-2$fun-equals$class-SelectorTheme`: Boolean =
        false // default value

    private var `Boolean$branch$when-3$fun-equals$class-SelectorTheme`: Boolean =
        false // default value

    private var `Boolean$branch$when-4$fun-equals$class-SelectorTheme`: Boolean =
        false // default value

    /**
     * Flag for equals as a whole, with its key carrying no branch part. It defaults to true, like
     * the first branch flag.
     */
    private var `Boolean$fun-equals$class-SelectorTheme`: Boolean = true // default value

    /**
     * First factor, 31, for the multiply step named in the hashCode key. Example: a running result
     * of 5 times this factor gives 155.
     */
    private var `Int$arg-0$call-times$$this$call-plus$set-result$fun-hashCode$class-SelectorTheme`: Int =
        31 // default value

    /**
     * Second factor, also 31. It is kept apart from the first, so an override of one factor leaves
     * the other at 31.
     */
    private var `Int$arg-0$call-times$$this$call-plus$set-result-1$fun-hashCode$class-SelectorTheme`: Int =
        31 // default value

    /**
     * Int default 0 keyed by SelectorTheme alone.
     */
    private var `Int$class-SelectorTheme`: Int = 0 // default value

    /**
     * Int default 0 keyed by StateColor. It shares only its value with the SelectorTheme Int
     * above; key and cache are separate.
     */
    private var `Int$class-StateColor`: Int = 0 // default value

    /**
     * The seven String defaults carry index suffixes 0, 1, 3, 4, 6, 7 and 9. Joined in that order
     * with values a, b and c at the missing indexes 2, 5 and 8, they give
     * SelectorTheme(defaultColor=a, activeColor=b, selectedColor=c).
     */
    private var `String$0$str$fun-toString$class-SelectorTheme`: String =
        "SelectorTheme(" // default value

    private var `String$1$str$fun-toString$class-SelectorTheme`: String =
        "defaultColor=" // default value

    /**
     * Same text as the index 6 piece but a separate key, so the two separators can differ once
     * live values are set for them.
     */
    private var `String$3$str$fun-toString$class-SelectorTheme`: String =
        ", " // default value

    private var `String$4$str$fun-toString$class-SelectorTheme`: String =
        "activeColor=" // default value

    private var `String$6$str$fun-toString$class-SelectorTheme`: String =
        ", " // default value

    private var `String$7$str$fun-toString$class-SelectorTheme`: String =
        "selectedColor=" // default value

    private var `String$9$str$fun-toString$class-SelectorTheme`: String =
        ")" // default value

    /**
     * Every cache starts null and is set at most once by its own getter, on that getter's first
     * read with the flag on.
     */
    private var `cached-Boolean$branch$when$fun-equals$class-SelectorTheme`: State<Boolean>? =
        null

    private var `cached-Boolean$branch$when-1$fun-equals$class-SelectorTheme`: State<Boolean>? =
        null

    private var `cached-Boolean$branch$when-2$fun-equals$class-SelectorTheme`: State<Boolean>? =
        null

    private var `cached-Boolean$branch$when-3$fun-equals$class-SelectorTheme`: State<Boolean>? =
        null

    private var `cached-Boolean$branch$when-4$fun-equals$class-SelectorTheme`: State<Boolean>? =
        null

    private var `cached-Boolean$fun-equals$class-SelectorTheme`: State<Boolean>? =
        null

    private var `cached-Int$arg-0$call-times$$this$call-plus$set-result$fun-hashCode$class-SelectorTheme`: State<Int>? =
        null

    private var `cached-Int$arg-0$call-times$$this$call-plus$set-result-1$fun-hashCode$class-SelectorTheme`: State<Int>? =
        null

    private var `cached-Int$class-SelectorTheme`: State<Int>? = null

    private var `cached-Int$class-StateColor`: State<Int>? = null

    private var `cached-String$0$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    private var `cached-String$1$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    private var `cached-String$3$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    private var `cached-String$4$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    private var `cached-String$6$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    private var `cached-String$7$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    private var `cached-String$9$str$fun-toString$class-SelectorTheme`: State<String>? =
        null

    /**
     * Returns the first branch flag, which is true by default.
     */
    val isThemeDefaultEqual: Boolean
        get() {
            // The flag is checked first on every read, so while it is false the field is returned
            // even when a State is already cached.
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Boolean$branch$when$fun-equals$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Boolean\$branch\$when\$fun-equals\$class-SelectorTheme",
                            `Boolean$branch$when$fun-equals$class-SelectorTheme`,
                        ).also {
                            // Stored before the value is read, so the next read with the flag on
                            // skips liveLiteral.
                            `cached-Boolean$branch$when$fun-equals$class-SelectorTheme` =
                                it
                        }
                // Boolean and String getters return value directly; only the Int getters
                // pass it through toInt().
                resolvedValue.value
            } else {
                `Boolean$branch$when$fun-equals$class-SelectorTheme`
            }
        }

    /**
     * The when-1 branch flag, false by default. It is read the same way as isThemeDefaultEqual but
     * through its own key and cache.
     */
    val isThemeEqualBranch: Boolean
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Boolean$branch$when-1$fun-equals$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Boolean\$branch\$when-1\$fun-equals\$class-SelectorTheme",
                            `Boolean$branch$when-1$fun-equals$class-SelectorTheme`,
                        ).also {
                            `cached-Boolean$branch$when-1$fun-equals$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `Boolean$branch$when-1$fun-equals$class-SelectorTheme`
            }
        }

    /**
     * Reads the when-2 key. With live literals off it returns false, whatever the other branch
     * flags hold.
     */
    val isThemeEqualBranchTwo: Boolean
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Boolean$branch$when-2$fun-equals$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Boolean\$branch\$when-2\$fun-equals\$class-SelectorTheme",
                            `Boolean$branch$when-2$fun-equals$class-SelectorTheme`,
                        ).also {
                            `cached-Boolean$branch$when-2$fun-equals$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `Boolean$branch$when-2$fun-equals$class-SelectorTheme`
            }
        }

    /**
     * The when-3 flag, false by default. Its key, field and cache names differ from the when-2
     * ones only in the digit, so a copied getter must have all three changed together.
     */
    val isThemeEqualBranchThree: Boolean
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Boolean$branch$when-3$fun-equals$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Boolean\$branch\$when-3\$fun-equals\$class-SelectorTheme",
                            `Boolean$branch$when-3$fun-equals$class-SelectorTheme`,
                        ).also {
                            `cached-Boolean$branch$when-3$fun-equals$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `Boolean$branch$when-3$fun-equals$class-SelectorTheme`
            }
        }

    /**
     * The last branch flag, when-4, which is false by default.
     */
    val isThemeEqualBranchFour: Boolean
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Boolean$branch$when-4$fun-equals$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Boolean\$branch\$when-4\$fun-equals\$class-SelectorTheme",
                            `Boolean$branch$when-4$fun-equals$class-SelectorTheme`,
                        ).also {
                            `cached-Boolean$branch$when-4$fun-equals$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `Boolean$branch$when-4$fun-equals$class-SelectorTheme`
            }
        }

    /**
     * Top-level equals flag. Unlike the branch flags it defaults to true, and its key has no
     * branch part.
     */
    val isThemeEqual: Boolean
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Boolean$fun-equals$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Boolean\$fun-equals\$class-SelectorTheme",
                            `Boolean$fun-equals$class-SelectorTheme`,
                        ).also {
                            `cached-Boolean$fun-equals$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `Boolean$fun-equals$class-SelectorTheme`
            }
        }

    /**
     * Returns the first factor. With the flag off it is 31, so 7 times hashPrimary is 217.
     */
    val hashPrimary: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$arg-0$call-times$$this$call-plus$set-result$fun-hashCode$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result\$fun-hashCode\$class-SelectorTheme",
                            `Int$arg-0$call-times$$this$call-plus$set-result$fun-hashCode$class-SelectorTheme`,
                        ).also {
                            `cached-Int$arg-0$call-times$$this$call-plus$set-result$fun-hashCode$class-SelectorTheme` =
                                it
                        }
                // toInt on an Int returns the same number, so this is the State's value unchanged.
                resolvedValue.value.toInt()
            } else {
                `Int$arg-0$call-times$$this$call-plus$set-result$fun-hashCode$class-SelectorTheme`
            }
        }

    /**
     * Returns the second factor. Reading it never fetches or caches the first factor's key.
     */
    val hashSecondary: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$arg-0$call-times$$this$call-plus$set-result-1$fun-hashCode$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$arg-0\$call-times\$\$this\$call-plus\$set-result-1\$fun-hashCode\$class-SelectorTheme",
                            `Int$arg-0$call-times$$this$call-plus$set-result-1$fun-hashCode$class-SelectorTheme`,
                        ).also {
                            `cached-Int$arg-0$call-times$$this$call-plus$set-result-1$fun-hashCode$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$arg-0$call-times$$this$call-plus$set-result-1$fun-hashCode$class-SelectorTheme`
            }
        }

    /**
     * Returns 0 by default under the SelectorTheme key.
     */
    val themeValue: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorTheme",
                            `Int$class-SelectorTheme`,
                        ).also {
                            `cached-Int$class-SelectorTheme` = it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-SelectorTheme`
            }
        }

    /**
     * Returns 0 by default under the StateColor key. Its cache is separate from themeValue's, so
     * the two can hold different live values.
     */
    val stateColorValue: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-StateColor`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-StateColor",
                            `Int$class-StateColor`,
                        ).also {
                            `cached-Int$class-StateColor` = it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-StateColor`
            }
        }

    /**
     * Opening piece at index 0, whose default is the type name followed by an opening parenthesis.
     */
    val themeString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$0$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$0\$str\$fun-toString\$class-SelectorTheme",
                            `String$0$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$0$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `String$0$str$fun-toString$class-SelectorTheme`
            }
        }

    /**
     * Index 1 piece, the label for the default colour including its equals sign.
     */
    val defaultColorString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$1$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$1\$str\$fun-toString\$class-SelectorTheme",
                            `String$1$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$1$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `String$1$str$fun-toString$class-SelectorTheme`
            }
        }

    /**
     * Index 3 separator, a comma followed by a space.
     */
    val separatorString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$3$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$3\$str\$fun-toString\$class-SelectorTheme",
                            `String$3$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$3$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `String$3$str$fun-toString$class-SelectorTheme`
            }
        }

    /**
     * Index 4 piece, the label for the active colour.
     */
    val activeColorString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$4$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$4\$str\$fun-toString\$class-SelectorTheme",
                            `String$4$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$4$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `String$4$str$fun-toString$class-SelectorTheme`
            }
        }

    /**
     * Index 6 separator. It has the same default as separatorString but a separate key and cache.
     */
    val secondSeparatorString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$6$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$6\$str\$fun-toString\$class-SelectorTheme",
                            `String$6$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$6$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `String$6$str$fun-toString$class-SelectorTheme`
            }
        }

    /**
     * Index 7 piece, the label for the selected colour.
     */
    val selectedColorString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$7$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$7\$str\$fun-toString\$class-SelectorTheme",
                            `String$7$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$7$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                resolvedValue.value
            } else {
                `String$7$str$fun-toString$class-SelectorTheme`
            }
        }

    /**
     * Closing piece at index 9, a single right parenthesis.
     */
    val closingString: String
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-String$9$str$fun-toString$class-SelectorTheme`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "String\$9\$str\$fun-toString\$class-SelectorTheme",
                            `String$9$str$fun-toString$class-SelectorTheme`,
                        ).also {
                            `cached-String$9$str$fun-toString$class-SelectorTheme` =
                                it
                        }
                // Returns the String held in the State with no conversion.
                resolvedValue.value
            } else {
                `String$9$str$fun-toString$class-SelectorTheme`
            }
        }
}
