/*
 * A stateless composable whose output depends only on the message and on the icon drawable from
 * resources.
 */
package com.jalladex.carrefouruae.landeria.promobundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.carrefouruae.R

/**
 * A product's bundle promotion: the bundle icon followed by the promotion's message, on a light
 * tinted chip. An empty message draws nothing.
 */
@Composable
fun PromoMessageIconComponent(promoMessage: String) {
    // Returning before the Row leaves no empty chip, padding or icon in the layout. Only an empty
    // string is skipped, so a message made of spaces still draws.
    if (promoMessage.isEmpty()) return
    Row(
        modifier = Modifier
            .background(Color(0xFFFFF1E6), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The drawable is loaded through the current context and wrapped in a remembered painter.
        // The icon is decorative, so it has no content description.
        Image(
            painter = rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_promo_cart_bundle)),
            contentDescription = null,
            modifier = Modifier.size(16.dp).padding(end = 4.dp)
        )
        Text(text = promoMessage, color = Color(0xFF1A1A1A), fontSize = 12.sp)
    }
}
