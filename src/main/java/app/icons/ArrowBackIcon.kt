/*
 * Defines a back arrow vector icon as an extension on Icons.AutoMirrored.Filled. It is built once
 * in a 24 by 24 viewport, filled solid black, and cached in a file-private variable. With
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

public val Filled._ArrowBack: ImageVector
    get() {
        // Later reads return the cached instance, so the path is built only on first access.
        if (_arrowBack != null) {
            return _arrowBack!!
        }
        val builder = ImageVector.Builder(name = "AutoMirrored.Filled.ArrowBack", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true)
        val fillType = DefaultFillType
        val fill = SolidColor(Color.Black)
        val strokeCap = StrokeCap.Butt
        val strokeJoin = StrokeJoin.Bevel
        val pathBuilder = PathBuilder()
        // Traced: from (20,11) left to (7.83,11), up to (13.42,5.41) and (12,4), down to the tip
        // (4,12), on to (12,20), (13.41,18.59) and (7.83,13), right to (20,13), then back up to
        // (20,11).
        pathBuilder.moveTo(20.0f, 11.0f)
        pathBuilder.horizontalLineTo(7.83f)
        pathBuilder.lineToRelative(5.59f, -5.59f)
        pathBuilder.lineTo(12.0f, 4.0f)
        pathBuilder.lineToRelative(-8.0f, 8.0f)
        pathBuilder.lineToRelative(8.0f, 8.0f)
        pathBuilder.lineToRelative(1.41f, -1.41f)
        pathBuilder.lineTo(7.83f, 13.0f)
        pathBuilder.horizontalLineTo(20.0f)
        pathBuilder.verticalLineToRelative(-2.0f)
        pathBuilder.close()
        _arrowBack = builder.addPath(pathBuilder.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin,
                1.0f).build()
        return _arrowBack!!
    }

private var _arrowBack: ImageVector? = null
