/*
 * Shows an empty-cart screen inside a view-based layout, built from a Compose tree that is
 * installed once during construction. The tree renders an animation taken from cart config data,
 * two localized lines of text and a button. The button looks up a listener field each time it is
 * clicked, so setOnButtonClickListener can be called after construction and applies from the next
 * click on.
 */
package com.teldatec.features.cartv2.ui.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.cysanex.base.R
import com.cysanex.base.compose.ui.BaseComposeView
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp
import com.teldatec.features.cart.R.string
import colors.primaryColor
import dimens.Dimens
import fonts.FontProvider
import app.compose.LottieFilesAnimation as LottieAnimationComposable
import localization.getLocalizedString as localizedStringResource
import colors.TextColor
import textstyle.TextStyleBuilder

class EmptyCartComposeView(
    context: Context,
    attrs: AttributeSet?
) : BaseComposeView(context, attrs) {

    /**
     * Stays null until setOnButtonClickListener is called, and clicks before then do nothing. It
     * is a plain field rather than Compose state, which works here only because the click lambda
     * reads it at click time instead of capturing its value.
     */
    private var onButtonClickListener: (() -> Unit)? = null

    init {
        // Runs during construction, before any caller can set a listener, which is why the
        // listener must be looked up lazily.
        setContent {
            EmptyCartView()
        }
    }

    @Composable
    fun EmptyCartView() {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.colorF7F8F9))
                .padding(bottom = Dimens.bottomPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Fetched on every recomposition. If no config data is returned, the ?. below passes
            // null as the animation source.
            val cartViewConfigData = LottieFilesHelperImp.getCartViewConfigData()
            LottieAnimationComposable(Modifier, cartViewConfigData?.emptyList)

            Text(
                text = localizedStringResource(string.looking_for_something),
                modifier = Modifier.padding(top = 48.dp),
                style = TextStyleBuilder()
                    .font(FontProvider().fonts().titleFont())
                    .color(TextColor.primary)
                    .build()
            )

            Text(
                text = localizedStringResource(string.add_your_favourite_items_to_your_cart),
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyleBuilder()
                    .font(FontProvider().fonts().bodyFont())
                    .color(TextColor.primary)
                    .build()
            )

            Button(
                onClick = {
                    onButtonClickListener?.invoke()
                },
                modifier = Modifier
                    .padding(top = Dimens.buttonTopPadding)
                    .wrapContentWidth(),
                enabled = true,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    disabledBackgroundColor = primaryColor.copy(alpha = 0.2f)
                ),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 14.dp)
            ) {
                Text(text = localizedStringResource(string.start_shopping))
            }
        }
    }

    /**
     * Each call replaces the previous listener, and passing null clears it so clicks become
     * no-ops.
     */
    fun setOnButtonClickListener(listener: (() -> Unit)?) {
        onButtonClickListener = listener
    }
}
