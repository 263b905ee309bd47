/*
 * Lays out a scrollable wallet payment screen, centred on the horizontal axis. The screen shows a
 * title, a balance label, the caller's currency and price strings, a localized instruction, the
 * supplied bitmap as the scannable code, and a logo. The caller must pass all three arguments
 * already formatted and already rendered. This view only places them and does no formatting or
 * code generation. Each element carries a test tag so UI tests can find it by a stable name,
 * independent of its localized text.
 */
package com.teldatec.features.payment.lorletix.fragment

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.jalladex.carrefouruae.landeria.R
import com.teldatec.features.payment.R as PaymentR

import app.ui.util.LocalizedStrings
import dimens.Dimens
import app.theme.TextStyles
import textstyle.TextStyleBuilder
import typography.ConfigBuilder

@Composable
fun WalletQRCodeView(
    currency: String, price: String, barcode: Bitmap
) {
    // The state is remembered across recompositions, so the scroll position is kept when the
    // arguments change. The vertical scroll lets the whole column stay reachable on short screens.
    val scrollState = rememberScrollState()

    // Modifier order matters here: the scroll is applied outside the padding, so the padding
    // scrolls together with the content.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(Dimens.defaultPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = LocalizedStrings.getString(PaymentR.string.pay_with_wallet),
            modifier = Modifier.testTag("pay_with_wallet"),
            style = TextStyleBuilder().font(ConfigBuilder().fonts().title()
            ).build(),
        )

        Text(
            text = LocalizedStrings.getString(PaymentR.string.current_wallet_balance),
            modifier = Modifier
                .padding(top = Dimens.balanceTopPadding())
                .testTag("current_wallet_balance"),
            style = TextStyleBuilder().font(ConfigBuilder().fonts().label()
            ).build(),
        )
        // Currency and price are two separate Text elements so each can take its own style. Only
        // the currency gets an explicit colour on top of its font.
        Text(
            text = currency,
            modifier = Modifier
                .padding(top = Dimens.currencyTopPadding())
                .testTag("currency"),
            style = TextStyleBuilder().font(ConfigBuilder().fonts().currency()
            ).color(TextStyles.currencyColor()).build()
        )
        Text(
            text = price,
            modifier = Modifier.testTag("price"),
            style = TextStyleBuilder().font(ConfigBuilder().fonts().price()
            ).build(),
        )

        // The instruction is padded at the start, top and end but not the bottom. Centre alignment
        // keeps wrapped lines centred under the amount.
        Text(
            text = LocalizedStrings.getString(PaymentR.string.show_qr_code_desc),
            modifier = Modifier
                .padding(
                    start = Dimens.defaultPadding(),
                    top = Dimens.defaultPadding(),
                    end = Dimens.defaultPadding(),
                )
                .testTag("show_qr_code_desc"),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder().font(ConfigBuilder().fonts().description()
            ).build(),
        )

        // Because size comes before padding, the top padding is taken from inside the qrCodeSize
        // box. This shrinks the drawn bitmap instead of adding space above it. ContentScale.Fit
        // then keeps the bitmap's aspect ratio inside the space that remains.
        Image(
            bitmap = barcode.asImageBitmap(),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(Dimens.qrCodeSize())
                .padding(top = Dimens.defaultPadding())
                .testTag("qr_code"),
            contentScale = ContentScale.Fit
        )

        Image(
            painter = painterResource(R.drawable.ic_logo_carrefour_full),
            contentDescription = "",
            modifier = Modifier
                .padding(top = Dimens.defaultPadding())
                .testTag("ic_logo_carrefour_full"),
        )

        // The bottom spacer keeps the logo clear of the screen edge when the column is scrolled to
        // its end.
        Spacer(
            modifier = Modifier.height(Dimens.bottomSpacerHeight())
        )
    }
}
