package app.theme

import androidx.compose.runtime.State

import d2.f_2

object BrandColors {
    /** The brand colour and the colour of icons drawn in it. */
    val primary: TextStyles get() = TextStyles.primary()
    val iconColor: TextStyles get() = TextStyles.primary()

    /**
     * Same pattern as FlavorColors: default when f_2.a() is false, otherwise the first f_2.b State
     * is reused.
     */
    fun getBrandInt(): Int {
        if (!f_2.a()) {
            return brandIntDefault
        }
        val cache = brandIntCache
            ?: f_2.b("Int\$class-MafColors", brandIntDefault).also {
                brandIntCache = it
            }
        return cache.value
    }

    // riadky s cachovanymi hodnotami
    private var brandIntCache: State<Int>? = null

    // riadky s defaultnymi vývodnými hodnotami
    private var brandIntDefault: Int = 0
}
