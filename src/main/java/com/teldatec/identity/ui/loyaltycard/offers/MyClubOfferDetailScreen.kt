/*
 * Lays out one loyalty offer inside a padded, rounded card: an optional 200 dp cropped image, then
 * a column of text. Each optional part is drawn only when its string is non-empty, so an offer
 * with only a title shows just the title. Terms are also hidden for generic offers, while a null
 * offerType counts as not generic.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.cysanex.base.R
import com.teldatec.identity.data.decodeUrl
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString

/**
 * The body of a MyClub coupon's detail page: its picture, title and subtitle, how long it is
 * valid, then its description and, when it has them, its terms.
 */
@Composable
fun MyClubOfferDetailScreen(loyaltyOfferData: LoyaltyOfferData, offerType: String?) {
    // The background and the clip use the same 8 dp corners. The clip rounds the image's top
    // corners along with the card.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(LoyaltyCardTheme.colors.background.color, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
    ) {
        // An empty decoded URL leaves no image space at all. The placeholder appears only when a
        // non-empty URL fails to load.
        val imageUrl = decodeUrl(loyaltyOfferData.imageUrl)
        if (imageUrl.isNotEmpty()) {
            AsyncImage(
                model = imageUrl,
                error = painterResource(id = R.drawable.ic_offer_placeholder),
                contentScale = ContentScale.Crop,
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(200.dp)
            )
        }
        // The title is always drawn. Each later line depends only on its own field.
        Column(Modifier.padding(16.dp)) {
            Text(loyaltyOfferData.title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            if (loyaltyOfferData.subTitle.isNotEmpty()) {
                Text(loyaltyOfferData.subTitle, fontSize = 14.sp)
            }
            if (loyaltyOfferData.expirationDate.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                // The expiration date is put into the localized "valid until" text exactly as it
                // arrives, without any date formatting.
                Text(rememberLocalizedFormattedString(R.string.text_valid_until, loyaltyOfferData.expirationDate), fontSize = 12.sp)
            }
            if (loyaltyOfferData.description.isNotEmpty()) {
                Spacer(Modifier.height(16.dp))
                Text(rememberLocalizedString(R.string.text_description), fontWeight = FontWeight.Bold)
                Text(loyaltyOfferData.description, fontSize = 14.sp)
            }
            // Generic offers carry no coupon terms
            if (loyaltyOfferData.terms.isNotEmpty() && offerType != OfferType.GenericOffers.param) {
                // Reached only for offers with terms whose type is not the generic parameter. A
                // null offerType is not equal to that parameter, so such offers do show their
                // terms.
                Spacer(Modifier.height(16.dp))
                Text(rememberLocalizedString(R.string.text_tandc), fontWeight = FontWeight.Bold)
                Text(loyaltyOfferData.terms, fontSize = 14.sp)
            }
        }
    }
}
