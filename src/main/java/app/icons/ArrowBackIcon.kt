package app.icons

import androidx.compose.material.icons.Icons.AutoMirrored.Filled
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.unit.dp

/**
 * The vector is built once and cached in _arrowBack. Later reads return that same instance.
 */
public val Filled._ArrowBack: ImageVector
    get() {
        if (_arrowBack != null) {
            return _arrowBack!!
        }
        // The viewport is 24 by 24 at a default size of 24dp, so one viewport unit maps to 1dp.
        val builder = ImageVector.a_2(name = "AutoMirrored.Filled.ArrowBack", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true)
        val fillType = DefaultFillType
        val fill = SolidColor(Color.Black)
        val strokeCap = StrokeCap.Butt
        val strokeJoin = StrokeJoin.Bevel
        val pathBuilder = PathBuilder()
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
private var _arrowBack: ImageVector? = null
