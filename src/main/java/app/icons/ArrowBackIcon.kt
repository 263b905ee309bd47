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
 * The vector is built once and cached in _arrowBack. Later reads return that same instance.
 */
public val a_2._ArrowBack: d_2
    get() {
        if (_arrowBack != null) {
            return _arrowBack!!
        }
        // The viewport is 24 by 24 at a default size of 24dp, so one viewport unit maps to 1dp.
        val builder = d_2.a_2(name = "AutoMirrored.Filled.ArrowBack", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true)
        val fillType = o_2.b()
        val fill = c5_2(u1_2.b.a())
        val strokeCap = d5_2.a.a()
        val strokeJoin = e5_2.a.a()
        val pathBuilder = f_2()
        pathBuilder.h(20.0f, 11.0f)
        pathBuilder.d(7.83f)
        pathBuilder.g(5.59f, -5.59f)
        pathBuilder.f(12.0f, 4.0f)
        pathBuilder.g(-8.0f, 8.0f)
        pathBuilder.g(8.0f, 8.0f)
        pathBuilder.g(1.41f, -1.41f)
        pathBuilder.f(7.83f, 13.0f)
        pathBuilder.d(20.0f)
        pathBuilder.j(-2.0f)
        pathBuilder.a()
        _arrowBack = builder.d(pathBuilder.c(), fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin,
                1.0f).f()
        return _arrowBack!!
    }

/**
 * This is file-private, so only the getter above can set it.
 */
private var _arrowBack: d_2? = null
