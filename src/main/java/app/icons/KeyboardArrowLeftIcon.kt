/*
 * Defines a left chevron vector icon as an extension on Icons.AutoMirrored.Filled. It is built
 * once in a 24 by 24 viewport, filled solid black, and cached in a file-private variable. With
 * autoMirror set, Compose flips it in right-to-left layouts.
 */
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

public val Filled._KeyboardArrowLeft: ImageVector
    get() {
        // Later reads return the cached instance, so the path is built only on first access.
        if (_keyboardArrowLeft != null) {
            return _keyboardArrowLeft!!
        }
        val builder = ImageVector.Builder(name = "AutoMirrored.Filled.KeyboardArrowLeft", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true)
        val fillType = DefaultFillType
        val fill = SolidColor(Color.Black)
        val strokeCap = StrokeCap.Butt
        val strokeJoin = StrokeJoin.Bevel
        val pathBuilder = PathBuilder()
        // Traced: from (15.41,16.59) to (10.83,12), (15.41,7.41) and (14,6), to the tip (8,12),
        // then to (14,18) and back to the start, forming a left-pointing chevron.
        pathBuilder.moveTo(15.41f, 16.59f)
        pathBuilder.lineTo(10.83f, 12.0f)
        pathBuilder.lineToRelative(4.58f, -4.59f)
        pathBuilder.lineTo(14.0f, 6.0f)
        pathBuilder.lineToRelative(-6.0f, 6.0f)
        pathBuilder.lineToRelative(6.0f, 6.0f)
        pathBuilder.lineToRelative(1.41f, -1.41f)
        pathBuilder.close()
        _keyboardArrowLeft = builder.addPath(pathBuilder.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap,
                strokeJoin, 1.0f).build()
        return _keyboardArrowLeft!!
    }

private var _keyboardArrowLeft: ImageVector? = null
