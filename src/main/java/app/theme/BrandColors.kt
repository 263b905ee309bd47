package app.theme

import androidx.compose.runtime.State

import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

object BrandColors {
    /** The brand colour and the colour of icons drawn in it. */
    val primary: TextStyles get() = TextStyles.primary()
    val iconColor: TextStyles get() = TextStyles.primary()

    /**
     * Same pattern as FlavorColors: default when isLiveLiteralsEnabled is false, otherwise the first liveLiteral State
     * is reused.
     */
    fun getBrandInt(): Int {
        if (!isLiveLiteralsEnabled) {
            return brandIntDefault
        }
        val cache = brandIntCache
            ?: liveLiteral("Int\$class-MafColors", brandIntDefault).also {
                brandIntCache = it
            }
        return cache.value
    }

    // riadky s cachovanymi hodnotami
    private var brandIntCache: State<Int>? = null

    // riadky s defaultnymi vývodnými hodnotami
    private var brandIntDefault: Int = 0
}
