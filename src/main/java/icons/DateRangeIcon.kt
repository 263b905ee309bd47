/*
 * Builds a 24 by 24 vector calendar once: getDateRange caches the ImageVector in a private field
 * and returns it on later calls. The single path holds five closed subpaths under the default
 * non-zero fill: three small squares, the outer body with two tabs and rounded corners, and an
 * inner rectangle. Because the inner rectangle winds opposite to the body it cuts a hole, and the
 * squares, winding like the body, show as filled cells inside that hole.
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

object DateRangeIcon {
    private var cachedIcon: ImageVector? = null
    fun getDateRange(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        val builder = ImageVector.Builder(
            "Filled.DateRange",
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
        // First cell, 2 by 2 from x 7 to 9 and y 11 to 13; the next two subpaths repeat it at x 11
        // and x 15.
        pathBuilder.moveTo(9f, 11f)
        pathBuilder.lineTo(7f, 11f)
        pathBuilder.verticalLineToRelative(2f)
        pathBuilder.horizontalLineToRelative(2f)
        pathBuilder.verticalLineToRelative(-2f)
        pathBuilder.close()
        pathBuilder.moveTo(13f, 11f)
        pathBuilder.horizontalLineToRelative(-2f)
        pathBuilder.verticalLineToRelative(2f)
        pathBuilder.horizontalLineToRelative(2f)
        pathBuilder.verticalLineToRelative(-2f)
        pathBuilder.close()
        pathBuilder.moveTo(17f, 11f)
        pathBuilder.horizontalLineToRelative(-2f)
        pathBuilder.verticalLineToRelative(2f)
        pathBuilder.horizontalLineToRelative(2f)
        pathBuilder.verticalLineToRelative(-2f)
        pathBuilder.close()
        // Body outline: the top edge rises to y 2 for tabs at x 16 to 18 and x 6 to 8, and each
        // corner is a curve spanning about 2 units, for example from (5,4) to (3.01,6).
        pathBuilder.moveTo(19f, 4f)
        pathBuilder.horizontalLineToRelative(-1f)
        pathBuilder.lineTo(18f, 2f)
        pathBuilder.horizontalLineToRelative(-2f)
        pathBuilder.verticalLineToRelative(2f)
        pathBuilder.lineTo(8f, 4f)
        pathBuilder.lineTo(8f, 2f)
        pathBuilder.lineTo(6f, 2f)
        pathBuilder.verticalLineToRelative(2f)
        pathBuilder.lineTo(5f, 4f)
        pathBuilder.curveToRelative(-1.11f, 0f, -1.99f, 0.9f, -1.99f, 2f)
        pathBuilder.lineTo(3f, 20f)
        pathBuilder.curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
        pathBuilder.horizontalLineToRelative(14f)
        pathBuilder.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
        pathBuilder.lineTo(21f, 6f)
        pathBuilder.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
        pathBuilder.close()
        // Runs left, up, right and down, opposite to the body, so under non-zero winding the area
        // from (5,9) to (19,20) counts zero and stays empty.
        pathBuilder.moveTo(19f, 20f)
        pathBuilder.lineTo(5f, 20f)
        pathBuilder.lineTo(5f, 9f)
        pathBuilder.horizontalLineToRelative(14f)
        pathBuilder.verticalLineToRelative(11f)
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
