/*
 * Builds a 24 by 24 vector left arrow once: getArrowBack stores the ImageVector in a private field
 * and returns that same instance on later calls. On a cache miss it traces one closed outline with
 * PathBuilder and adds it to an ImageVector.Builder as a solid black fill.
 */
package icons

import androidx.compose.material.icons.Icons.Filled
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ArrowBackIcon {
    private var cachedIcon: ImageVector? = null
    fun getArrowBack(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        // Width and height of 24 dp match the 24 by 24 viewport, so path coordinates map one to
        // one onto dp.
        val builder = ImageVector.Builder(
            "Filled.ArrowBack",
            24f.dp,
            24f.dp,
            24f,
            24f,
            autoMirror = false
        )
        val fillType = DefaultFillType
        val fill = SolidColor(Color.Black)
        val strokeCap = StrokeCap.Butt
        val strokeJoin = StrokeJoin.Bevel
        val pathBuilder = PathBuilder()
        // Traced outline: along the shaft top to (7.83,11), up the head edge to (12,4), to the tip
        // at (4,12), down to (12,20), then to (13.41,18.59) and (7.83,13), and along the shaft
        // bottom to (20,13).
        pathBuilder.moveTo(20f, 11f)
        pathBuilder.horizontalLineTo(7.83f)
        pathBuilder.lineToRelative(5.59f, -5.59f)
        pathBuilder.lineTo(12f, 4f)
        pathBuilder.lineToRelative(-8f, 8f)
        pathBuilder.lineToRelative(8f, 8f)
        pathBuilder.lineToRelative(1.41f, -1.41f)
        pathBuilder.lineTo(7.83f, 13f)
        pathBuilder.horizontalLineTo(20f)
        pathBuilder.verticalLineToRelative(-2f)
        pathBuilder.close()
        // The stroke brush is null, so only the black fill at alpha 1 is drawn and the cap, join
        // and miter values show nothing.
        val path = builder.addPath(
            pathBuilder.nodes,
            fillType,
            "",
            fill,
            1f,
            null,
            1f,
            1f,
            strokeCap,
            strokeJoin,
            1f
        )
        cachedIcon = path.build()
        return cachedIcon!!
    }
}
