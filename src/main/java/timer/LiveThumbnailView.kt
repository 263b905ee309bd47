/*
 * Draws a live-stream card for a Bambuser item: a full-size thumbnail image with a call-to-action
 * button laid over its bottom edge. Tapping the button passes the item's ctaUrl to
 * DeepLinkNavigator. The button's background color comes from the item's buttonBackground string
 * through toColor, and its content is a live icon followed by the optional title. Nothing is drawn
 * when the item is null.
 */
package timer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import color.toColor
import com.jalladex.components.R
import com.cysanex.base.feature.zenrerio.Bambuser
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.navigation.DeepLinkNavigator
import resources.DrawableLoader

@Composable
fun LiveThumbnail(
    ddmBambuser: Bambuser?
) {
    // The early return leaves this composable empty, so the space it is given shows nothing.
    ddmBambuser ?: return

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // This is skipped when thumbnail is null; because Box stacks its children in order, the
        // button below is drawn on top of this image.
        ddmBambuser.thumbnail?.let {
            Image(
                painter = rememberAsyncImagePainter(model = it),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
        }
        // A null ctaUrl makes the click do nothing rather than navigate.
        Button(
            onClick = {
                ddmBambuser.ctaUrl?.let { deepLinkUrl ->
                    DeepLinkNavigator.navigate(deepLinkUrl)
                }
            },
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomCenter),
            colors = ButtonDefaults.buttonColors(backgroundColor = ddmBambuser.buttonBackground.toColor())
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = rememberDrawablePainter(
                        drawable = DrawableLoader.getDrawable(
                            LocalContext.current,
                            R.drawable.ic_live_icon
                        )
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 4.dp)
                )
                // Without a title the button shows only the live icon.
                ddmBambuser.buttonTitle?.let {
                    Text(
                        text = it,
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
