/*
 * Builds a 24 by 24 vector check mark once: getCheck caches the ImageVector in a private field and
 * returns that instance afterward. A cache miss traces a single closed polygon and adds it to an
 * ImageVector.Builder as a solid black fill with no stroke brush.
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

object CheckIcon {
    private var cachedIcon: ImageVector? = null
    fun getCheck(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        val builder = ImageVector.Builder(
            "Filled.Check",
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
        // Outline: inner corner (9,16.17), short arm out to (4.83,12) and (3.41,13.41), bottom
        // point (9,19), long arm up to (21,7) and (19.59,5.59), then close() back to the inner
        // corner.
        pathBuilder.moveTo(9f, 16.17f)
        pathBuilder.lineTo(4.83f, 12f)
        pathBuilder.lineToRelative(-1.42f, 1.41f)
        pathBuilder.lineTo(9f, 19f)
        pathBuilder.lineTo(21f, 7f)
        pathBuilder.lineToRelative(-1.41f, -1.41f)
        pathBuilder.close()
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
