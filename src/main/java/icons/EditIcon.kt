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
    fun getEdit(bck: Filled): ImageVector {
        if (cachedIcon != null) return cachedIcon!!
        // The 24f sizes bound the 0 to 24 coordinates used below.
        val builder = ImageVector.a_2(
            "Filled.Edit",
            24f.dp,
            24f.dp,
            24f,
            24f,
            0L,
            0,
            false,
            96,
            null
        )

        val bfilltp = DefaultFillType
        val bsoldcolor = SolidColor(Color.Black, null)
        val scap = StrokeCap.Butt
        val sJoin = StrokeJoin.Bevel
        val pth1Ru = PathBuilder()
        // Two sequences follow, each closed by an a call: first from 3, 17.25.
        pth1Ru.h(3f, 17.25f)
        pth1Ru.i(21f)
        pth1Ru.e(3.75f)
        pth1Ru.f(17.81f, 9.94f)
        pth1Ru.g(-3.75f, -3.75f)
        pth1Ru.f(3f, 17.25f)
        pth1Ru.a()
        // Second sequence starts at 20.71, 7.04 and uses b calls between its g calls.
        pth1Ru.h(20.71f, 7.04f)
        pth1Ru.b(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
        pth1Ru.g(-2.34f, -2.34f)
        pth1Ru.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
        pth1Ru.g(-1.83f, 1.83f)
        pth1Ru.g(3.75f, 3.75f)
        pth1Ru.g(1.83f, -1.83f)
        pth1Ru.a()

        val path = ImageVector.a_2.d(
            builder,
            pth1Ru.c(),
            bfilltp,
            "",
            bsoldcolor,
            1f,
            null,
            1f,
            1f,
            scap,
            sJoin,
            1f,
            0f,
            0f,
            0f,
            14336,
            null
        )

        // Stored so later calls take the early return.
        cachedIcon = path.f()
        return cachedIcon!!
    }
}
