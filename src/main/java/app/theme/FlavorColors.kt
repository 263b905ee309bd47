package app.theme

import androidx.compose.runtime.State

import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

// hodnota sa cita z cache podla kluca, len ak je isLiveLiteralsEnabled zapnute; inak sa vrati predvolena hodnota
object FlavorColors {
    /**
     * Every getter here follows this pattern: when isLiveLiteralsEnabled is false the default is returned and no
     * cache is created or read, even one filled earlier.
     */
    fun getFlavorInt(): Int {
        if (!isLiveLiteralsEnabled) {
            return flavorIntDefault
        }
        // The State from the first liveLiteral call is kept for the object's lifetime. The key and
        // default only matter on that first call, so changing either has no effect once cached.
        val cache = flavorIntCache
            ?: liveLiteral("Int\$class-FlavorColor", flavorIntDefault).also {
                flavorIntCache = it
            }
        // Reading value on each call gives the State's current value, not a copy taken when it was
        // cached.
        return cache.value
    }

    /**
     * Blue and green keys differ only in their function segment, so the two variants of each color
     * are cached separately.
     */
    fun getBlue093Color(): Long {
        if (!isLiveLiteralsEnabled) {
            return blue093Default
        }
        val cache = blue093Cache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-Color093A6C\$\$fun-setCarrefourColors\$class-FlavorColor", blue093Default)
                .also { blue093Cache = it }
        return cache.value
    }

    fun getGreen093Color(): Long {
        if (!isLiveLiteralsEnabled) {
            return green093Default
        }
        val cache = green093Cache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-Color093A6C\$\$fun-setJordanColors\$class-FlavorColor", green093Default)
                .also { green093Cache = it }
        return cache.value
    }

    fun getBlue0E5Color(): Long {
        if (!isLiveLiteralsEnabled) {
            return blue0E5Default
        }
        val cache = blue0E5Cache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-Color0E5AA7\$\$fun-setCarrefourColors\$class-FlavorColor", blue0E5Default)
                .also { blue0E5Cache = it }
        return cache.value
    }

    fun getGreen0E5Color(): Long {
        if (!isLiveLiteralsEnabled) {
            return green0E5Default
        }
        val cache = green0E5Cache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-Color0E5AA7\$\$fun-setJordanColors\$class-FlavorColor", green0E5Default)
                .also { green0E5Cache = it }
        return cache.value
    }

    fun getBlueDdColor(): Long {
        if (!isLiveLiteralsEnabled) {
            return ddBlueDefault
        }
        val cache = ddBlueCache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-ColorDD2326\$\$fun-setCarrefourColors\$class-FlavorColor", ddBlueDefault)
                .also { ddBlueCache = it }
        return cache.value
    }

    fun getGreenDdColor(): Long {
        if (!isLiveLiteralsEnabled) {
            return ddGreenDefault
        }
        val cache = ddGreenCache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-ColorDD2326\$\$fun-setJordanColors\$class-FlavorColor", ddGreenDefault)
                .also { ddGreenCache = it }
        return cache.value
    }

    fun getBlueAccentColor(): Long {
        if (!isLiveLiteralsEnabled) {
            return accentBlueDefault
        }
        val cache = accentBlueCache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-colorAccent\$\$fun-setCarrefourColors\$class-FlavorColor", accentBlueDefault)
                .also { accentBlueCache = it }
        return cache.value
    }

    fun getGreenAccentColor(): Long {
        if (!isLiveLiteralsEnabled) {
            return accentGreenDefault
        }
        val cache = accentGreenCache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-colorAccent\$\$fun-setJordanColors\$class-FlavorColor", accentGreenDefault)
                .also { accentGreenCache = it }
        return cache.value
    }

    fun getBlueSplashColor(): Long {
        if (!isLiveLiteralsEnabled) {
            return splashBlueDefault
        }
        val cache = splashBlueCache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-splashBackground\$\$fun-setCarrefourColors\$class-FlavorColor", splashBlueDefault)
                .also { splashBlueCache = it }
        return cache.value
    }

    fun getGreenSplashColor(): Long {
        if (!isLiveLiteralsEnabled) {
            return splashGreenDefault
        }
        val cache = splashGreenCache
            ?: liveLiteral(
                "Long\$arg-0\$call-Color\$arg-0\$call-\$init\$\$arg-0\$call-\$set-splashBackground\$\$fun-setJordanColors\$class-FlavorColor", splashGreenDefault)
                .also { splashGreenCache = it }
        return cache.value
    }

    // riadky s cachovanymi hodnotami
    private var ddGreenCache:       State<Long>? = null
    /**
     * Null until the matching getter runs with isLiveLiteralsEnabled true; nothing in this object resets it.
     */
    private var green093Cache:      State<Long>? = null
    private var green0E5Cache:      State<Long>? = null
    private var accentGreenCache:   State<Long>? = null
    private var splashGreenCache:   State<Long>? = null

    private var ddBlueCache:        State<Long>? = null
    private var blue093Cache:       State<Long>? = null
    private var blue0E5Cache:       State<Long>? = null
    private var accentBlueCache:    State<Long>? = null
    private var splashBlueCache:    State<Long>? = null

    // riadky s defaultnymi vývodnými hodnotami
    private var flavorIntDefault: Int = 0
    /**
     * Each default is both the early return and the second argument to liveLiteral. The first four green
     * defaults share one value and the splash default differs; all five blue defaults share one
     * value.
     */
    private var ddGreenDefault:       Long = 4285441602L
    private var green093Default:      Long = 4285441602L
    private var green0E5Default:      Long = 4285441602L
    private var accentGreenDefault:   Long = 4285441602L
    private var splashGreenDefault:   Long = 4294967295L
    private var ddBlueDefault:        Long = 4279130791L
    private var blue093Default:       Long = 4279130791L
    private var blue0E5Default:       Long = 4279130791L
    private var accentBlueDefault:    Long = 4279130791L
    private var splashBlueDefault:    Long = 4279130791L
    /**
     * Filled only by getFlavorInt().
     */
    private var flavorIntCache: State<Int>? = null
}
