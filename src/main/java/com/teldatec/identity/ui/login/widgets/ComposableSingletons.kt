/*
 * Keeps composable lambdas as object properties, so each lambda is created once and shared by the
 * login top bar and the no-network layout. The back icon pairs a drawable with a localized content
 * description. The button label reads a localized string and builds its style on each composition
 * from a new ConfigBuilder font and the theme's button text color.
 */
package com.teldatec.identity.ui.login.widgets

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope
import com.cysanex.base.R
import com.teldatec.identity.R as IdentityR
import typography.ConfigBuilder
import localization.rememberLocalizedString
import app.theme.TextStyles
import textstyle.TextStyleBuilder

internal object LoginTopBarContent {
    // Back arrow icon of the login top bar, mirrored for the layout direction
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = IdentityR.drawable.arrow_back_blue),
            contentDescription = stringResource(id = R.string.cd_back),
            modifier = Modifier.mirror()
        )
    }
}

/**
 * The RowScope receiver lets this lambda serve as the content of a row-based button.
 */
internal object NoNetworkLayoutContent {
    // Label of the "got it" button in the no-network layout
    internal val gotItButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberLocalizedString(IdentityR.string.btn_title_got_it),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder().font(ConfigBuilder().build().font()).color(TextStyles.buttonText()).build()
        )
    }
}
