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

    /**
     * Built on first call only; every later call returns the same stored instance.
     */
    fun getEdit(filled: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        // The 24f sizes bound the 0 to 24 coordinates used below.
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
        val pth1Ru = PathBuilder()
        // Two sequences follow, each closed by an a call: first from 3, 17.25.
        pth1Ru.moveTo(3f, 17.25f)
        pth1Ru.verticalLineTo(21f)
        pth1Ru.horizontalLineToRelative(3.75f)
        pth1Ru.lineTo(17.81f, 9.94f)
        pth1Ru.lineToRelative(-3.75f, -3.75f)
        pth1Ru.lineTo(3f, 17.25f)
        pth1Ru.close()
        // Second sequence starts at 20.71, 7.04 and uses b calls between its g calls.
        pth1Ru.moveTo(20.71f, 7.04f)
        pth1Ru.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
        pth1Ru.lineToRelative(-2.34f, -2.34f)
        pth1Ru.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
        pth1Ru.lineToRelative(-1.83f, 1.83f)
        pth1Ru.lineToRelative(3.75f, 3.75f)
        pth1Ru.lineToRelative(1.83f, -1.83f)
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

        // Stored so later calls take the early return.
        cachedIcon = path.build()
        return cachedIcon!!
    }
}
