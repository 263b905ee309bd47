/*
 * Adds two Modifier extensions: one mirrors content horizontally when the app's chosen locale is
 * right to left, the other makes an element clickable without any ripple.
 */
package modifier

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import language.LanguageProvider

/**
 * Direction comes from the locale LanguageProvider returns, not the composition's layout
 * direction, and scale(-1f, 1f) mirrors only the drawing.
 */
fun Modifier.flipIfRtl(context: Context) =
    if (TextUtils.getLayoutDirectionFromLocale(LanguageProvider.getLocale(context)) == View.LAYOUT_DIRECTION_RTL) scale(-1f, 1f) else
        this

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = this.composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    // remember keeps one interaction source across recompositions instead of creating a new one
    // each time.
    val interactionSource = remember { MutableInteractionSource() }
    // Passing indication = null is what removes the ripple.
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}
