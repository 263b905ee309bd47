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
    /**
     * Built on first call only; later calls get the same stored instance.
     */
    fun getDateRange(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        // The coordinates below stay within the 0 to 24 range of the 24f arguments.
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
        val pth1Ru = PathBuilder()
        // Five sequences follow, each opened by an h call and closed by an a call.
        pth1Ru.moveTo(9f, 11f)
        pth1Ru.lineTo(7f, 11f)
        pth1Ru.verticalLineToRelative(2f)
        pth1Ru.horizontalLineToRelative(2f)
        pth1Ru.verticalLineToRelative(-2f)
        pth1Ru.close()
        // Same shape as the sequence above, started 4 further along: x goes 9, 13, 17.
        pth1Ru.moveTo(13f, 11f)
        pth1Ru.horizontalLineToRelative(-2f)
        pth1Ru.verticalLineToRelative(2f)
        pth1Ru.horizontalLineToRelative(2f)
        pth1Ru.verticalLineToRelative(-2f)
        pth1Ru.close()
        pth1Ru.moveTo(17f, 11f)
        pth1Ru.horizontalLineToRelative(-2f)
        pth1Ru.verticalLineToRelative(2f)
        pth1Ru.horizontalLineToRelative(2f)
        pth1Ru.verticalLineToRelative(-2f)
        pth1Ru.close()
        // Fourth sequence, with the b calls for the rounded corners.
        pth1Ru.moveTo(19f, 4f)
        pth1Ru.horizontalLineToRelative(-1f)
        pth1Ru.lineTo(18f, 2f)
        pth1Ru.horizontalLineToRelative(-2f)
        pth1Ru.verticalLineToRelative(2f)
        pth1Ru.lineTo(8f, 4f)
        pth1Ru.lineTo(8f, 2f)
        pth1Ru.lineTo(6f, 2f)
        pth1Ru.verticalLineToRelative(2f)
        pth1Ru.lineTo(5f, 4f)
        pth1Ru.curveToRelative(-1.11f, 0f, -1.99f, 0.9f, -1.99f, 2f)
        pth1Ru.lineTo(3f, 20f)
        pth1Ru.curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
        pth1Ru.horizontalLineToRelative(14f)
        pth1Ru.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
        pth1Ru.lineTo(21f, 6f)
        pth1Ru.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
        pth1Ru.close()
        pth1Ru.moveTo(19f, 20f)
        pth1Ru.lineTo(5f, 20f)
        pth1Ru.lineTo(5f, 9f)
        pth1Ru.horizontalLineToRelative(14f)
        pth1Ru.verticalLineToRelative(11f)
        pth1Ru.close()
        val path = builder.addPath(
            pth1Ru.nodes,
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
        // Stored so the early return serves every later call.
        cachedIcon = path.build()
        return cachedIcon!!
    }
}
