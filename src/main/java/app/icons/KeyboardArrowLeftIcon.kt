package app.icons

import o1.a_2
import o2.c5_2
import o2.d5_2
import o2.e5_2
import o2.u1_2
import r2.d_2
import r2.f_2
import r2.o_2
import x3.dp

/**
 * The vector is built once and cached in _keyboardArrowLeft. Later reads return that same
 * instance.
 */
public val a_2._KeyboardArrowLeft: d_2
    get() {
        if (_keyboardArrowLeft != null) {
            return _keyboardArrowLeft!!
        }
        // The viewport is 24 by 24 at a default size of 24dp, so one viewport unit maps to 1dp.
        val builder = d_2.a_2(name = "AutoMirrored.Filled.KeyboardArrowLeft", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true)
        val fillType = o_2.b()
        val fill = c5_2(u1_2.b.a())
        val strokeCap = d5_2.a.a()
        val strokeJoin = e5_2.a.a()
        val pathBuilder = f_2()
        pathBuilder.h(15.41f, 16.59f)
        pathBuilder.f(10.83f, 12.0f)
        pathBuilder.g(4.58f, -4.59f)
        pathBuilder.f(14.0f, 6.0f)
        pathBuilder.g(-6.0f, 6.0f)
        pathBuilder.g(6.0f, 6.0f)
        pathBuilder.g(1.41f, -1.41f)
        pathBuilder.a()
        _keyboardArrowLeft = builder.d(pathBuilder.c(), fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap,
                strokeJoin, 1.0f).f()
        return _keyboardArrowLeft!!
    }

/**
 * This is file-private, so only the getter above can set it.
 */
private var _keyboardArrowLeft: d_2? = null
