/*
 * Builds a 24 by 24 vector drop-down triangle once: getArrowDropDown keeps the ImageVector in a
 * private field and returns it on later calls. On a cache miss it traces one closed path and adds
 * it to an ImageVector.Builder with a solid black fill and no stroke brush.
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

object ArrowDropDownIcon {
    private var cachedIcon: ImageVector? = null
    fun getArrowDropDown(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        val builder = ImageVector.Builder(
            "Filled.ArrowDropDown",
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
        // From (7,10) the path goes to (12,15) and then (17,10), and close() returns to (7,10),
        // giving a downward triangle 10 units wide and 5 tall.
        pathBuilder.moveTo(7f, 10f)
        pathBuilder.lineToRelative(5f, 5f)
        pathBuilder.lineToRelative(5f, -5f)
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
        // build() finishes the vector, and nothing resets the field, so every later call skips the
        // path work.
        cachedIcon = path.build()
        return cachedIcon!!
    }
}
