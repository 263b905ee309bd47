package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData

/**
 * The product's SHARE offer on its page: the offer's name, its subtitle and the points it gives, with
 * the call to join SHARE that hands the tap to [onJoinClick].
 */
@Composable
fun ShareOfferCard(offer: ShareOfferDetailData, onJoinClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(text = offer.offerName, fontWeight = FontWeight.Bold)
        offer.subTitle?.takeIf { it.isNotBlank() }?.let { Text(text = it) }
        Text(text = offer.pointsRewarded.toString())
        TextButton(onClick = onJoinClick) {
            Text(text = LocalizedStrings.rememberLocalizedString(R.string.pdp_share_join))
        }
    }
}
