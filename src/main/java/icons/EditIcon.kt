/*
 * Builds a 24 by 24 vector pencil once: getEdit caches the ImageVector in a private field and
 * returns the same instance on later calls. A cache miss traces two closed subpaths, the pencil
 * body and a separate cap piece, and adds them to an ImageVector.Builder as one solid black fill
 * with no stroke brush.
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

object EditIcon {
    private var cachedIcon: ImageVector? = null

    fun getEdit(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        val builder = ImageVector.Builder(
            "Filled.Edit",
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
        // Body: from (3,17.25) down to (3,21), right to (6.75,21), up the long side to
        // (17.81,9.94), across to (14.06,6.19) and back along the other long side.
        pathBuilder.moveTo(3f, 17.25f)
        pathBuilder.verticalLineTo(21f)
        pathBuilder.horizontalLineToRelative(3.75f)
        pathBuilder.lineTo(17.81f, 9.94f)
        pathBuilder.lineToRelative(-3.75f, -3.75f)
        pathBuilder.lineTo(3f, 17.25f)
        pathBuilder.close()
        // Cap: its two curves round the right and top corners, and its lower edge runs from
        // (15.13,5.12) to (18.88,8.87), parallel to the body end, leaving a narrow gap.
        pathBuilder.moveTo(20.71f, 7.04f)
        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
        pathBuilder.lineToRelative(-2.34f, -2.34f)
        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
        pathBuilder.lineToRelative(-1.83f, 1.83f)
        pathBuilder.lineToRelative(3.75f, 3.75f)
        pathBuilder.lineToRelative(1.83f, -1.83f)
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
