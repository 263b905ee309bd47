/*
 * Renders the product page's delivery section through Compose and reports the delivery category it
 * settles on to a listener. setup reads the stored category and installs the content.
 * DeliveryTypeView then picks one of three layouts: a cut-off promise line, a single delivery
 * tile, or two selectable tiles. The choice depends on feature toggles, the stored delivery mode
 * and which delivery texts PdpDeliverySectionViewLogic returns. The two tiles share one remembered
 * MutableState, so selecting one deselects the other. Nothing is shown until setup has been
 * called.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DeliveryPromiseCutOff
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.model.Offer
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.PdpDeliverySectionViewLogic
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.compose.ui.BaseComposeView
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences

import icons.IconTint
import icons.TileIcon

import dimens.Spacing

import text.localizedFormattedString
import text.localizedString
import text.titleText

import textstyles.deliveryTextStyle

import colors.AppColors

import tile.SelectableTile
import tile.TileContentBuilder
import tile.TileContentView
import tile.TilePadding
import tile.TileState
import tile.TileStyle

import tokens.DesignTokens

import typography.AppFonts
import textstyle.TextStyleBuilder

import viewtypes.ButtonViewTypes

class PdpDeliverySectionComposeView(context: Context, attrs: AttributeSet?) :
    BaseComposeView(context, attrs) {

    /**
     * Lazily built from the view's context and read only by the dynamic page structure branch,
     * which looks at the stored delivery mode string. It is separate from the preferences object
     * passed to setup.
     */
    private val prefs: BaseSharedPreferences by lazy { BaseSharedPreferences(context) }

    /**
     * Supplies the express and expected delivery texts that decide which layout is drawn; a null
     * result hides that option.
     */
    private val logic = PdpDeliverySectionViewLogic()

    /**
     * Called with the category the section preselects, or the one the user taps, so the host
     * screen can track the chosen delivery type.
     */
    interface OnDeliverySelectedListener {
        fun onDeliverySelected(category: DeliveryTypeCategory)
    }

    /**
     * Reads the selected category once, at call time, then replaces any previous composition
     * content with a fresh DeliveryTypeView; calling setup again rebuilds the section from
     * scratch.
     */
    fun setup(
        product: ProductContract,
        dosDetail: DosDetail?,
        deliveryCategory: BaseSharedPreferences?,
        deliverySelectionChangeListener: OnDeliverySelectedListener
    ) {
        // Null when no preferences object is passed, which leaves the two-tile view with no tile
        // preselected.
        val category = deliveryCategory?.getSelectedDeliveryTypeCategory()
        setContent {
            DeliveryTypeView(product, dosDetail, category, deliverySelectionChangeListener)
        }
    }

    /**
     * Decides the layout in a fixed order: the cut-off promise first when its toggle is on and a
     * promise is available; otherwise the stored mode in the dynamic page structure; otherwise the
     * category from setup.
     */
    @Composable
    private fun DeliveryTypeView(
        product: ProductContract,
        dosDetail: DosDetail?,
        category: DeliveryTypeCategory?,
        listener: OnDeliverySelectedListener
    ) {
        Column {

            // A plain local flag rather than Compose state: it only needs to carry the cut-off
            // decision to the fallback check below within the same composition pass.
            var isCutOffShown = false

            if (FeatureToggleHelperImp.isFeatureSupported("catl.cut_off_time.enabled")) {
                // The cast assumes the main offer is an Offer, and any other type throws
                // ClassCastException. Only the first delivery promise's cut-off is considered; a
                // missing offer, deliveryInfo, promise or cutOff falls through to the regular
                // layouts.
                product.getMainOffer()?.let { offer ->
                    val cutOff =
                        (offer as Offer).deliveryInfo?.deliveryPromises?.firstOrNull()?.cutOff
                    cutOff?.let {
                        // When the promise is available, the label, the cut-off line and a
                        // STANDARD report replace every other layout.
                        if (it.cutOffPromiseAvailable()) {
                            isCutOffShown = true
                            ItDeliveredByLabel()
                            DeliveryPromiseCutOffView(it)
                            listener.onDeliverySelected(DeliveryTypeCategory.STANDARD)
                        }
                    }
                }
            }

            // Reached when the toggle is off or no usable cut-off exists; both texts are computed
            // before branching because each mode below needs one or both.
            if (!isCutOffShown) {
                val expressDeliveryText =
                    logic.getExpressDelivery(dosDetail)

                val expectedDeliveryText =
                    logic.getExpectedDelivery(product, dosDetail)

                // With the dynamic page structure, the stored mode string is compared
                // case-insensitively against ANY, EXPRESS and STANDARD. Any other value renders
                // nothing beneath the column and reports no category.
                if (FeatureToggleHelperImp.getDynamicPageStructure()
                        .isSupported()
                ) {
                    if (prefs.getSelectedDeliveryMode().equals(
                            "ANY",
                            ignoreCase = true
                        )
                    ) {
                        // For ANY, STANDARD is passed as the preselected category, so when both
                        // texts exist the standard tile starts selected and STANDARD is reported.
                        renderDeliveryType(
                            expressDeliveryText,
                            expectedDeliveryText,
                            DeliveryTypeCategory.STANDARD,
                            listener
                        )

                    } else if (prefs.getSelectedDeliveryMode().equals(
                            "EXPRESS",
                            ignoreCase = true
                        )
                    ) {
                        // shop now
                        expressDeliveryText?.let {

                            // Shown only when the express text is non-null; a null text leaves the
                            // section empty and the listener is not called.
                            ItDeliveredByLabel()

                            SingleDeliveryTypeView(
                                BaseR.drawable.ic_shop_now_selected,
                                it
                            )
                            listener.onDeliverySelected(DeliveryTypeCategory.NOW)
                        }
                    } else if (prefs.getSelectedDeliveryMode().equals(
                            "STANDARD",
                            ignoreCase = true
                        )
                    ) {
                        // shop all
                        expectedDeliveryText?.let {

                            // Mirrors the EXPRESS branch with the expected text, the standard icon
                            // and a STANDARD report.
                            ItDeliveredByLabel()

                            SingleDeliveryTypeView(
                                BaseR.drawable.ic_shop_all_selected,
                                it
                            )
                            listener.onDeliverySelected(DeliveryTypeCategory.STANDARD)
                        }
                    }
                } else {
                    // Without the dynamic page structure, the preselection comes from the category
                    // read in setup.
                    renderDeliveryType(
                        expressDeliveryText,
                        expectedDeliveryText,
                        category,
                        listener
                    )
                }
            }
        }
    }

    /**
     * Both texts non-empty gives two selectable tiles. Exactly one gives a single tile and reports
     * NOW or STANDARD to match. Both null or empty draws nothing and calls no listener. Empty
     * strings count as absent here, unlike the null-only checks in the EXPRESS and STANDARD
     * branches.
     */
    @Composable
    private fun renderDeliveryType(
        expressDeliveryText: String?,
        expectedDeliveryText: String?,
        category: DeliveryTypeCategory?,
        listener: OnDeliverySelectedListener
    ) {
        if (!expectedDeliveryText.isNullOrEmpty() && !expressDeliveryText.isNullOrEmpty()) {

            ItDeliveredByLabel()

            MultiDeliveryTypeView(
                expressDelivery = expressDeliveryText,
                expectedDelivery = expectedDeliveryText,
                category = category,
                listener = listener
            )
        } else if (!expressDeliveryText.isNullOrEmpty()) {

            ItDeliveredByLabel()

            SingleDeliveryTypeView(
                BaseR.drawable.ic_shop_now_selected,
                expressDeliveryText
            )
            listener.onDeliverySelected(DeliveryTypeCategory.NOW)
        } else if (!expectedDeliveryText.isNullOrEmpty()) {

            ItDeliveredByLabel()

            SingleDeliveryTypeView(
                BaseR.drawable.ic_shop_all_selected,
                expectedDeliveryText
            )
            listener.onDeliverySelected(DeliveryTypeCategory.STANDARD)
        }
    }

    @Composable
    private fun ItDeliveredByLabel() {
        // A full-width heading from the feature's get_it_delivered_by string resource, with 8dp of
        // top spacing so it sits apart from the content above.
        Text(
            text = localizedString(
                R.string.get_it_delivered_by
            ),
            style = deliveryTextStyle(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 8.dp
                )
        )
    }

    @Composable
    private fun DeliveryPromiseCutOffView(cutOff: DeliveryPromiseCutOff) {
        // Builds the text as: day label (normal), delivery date (bold), space, order-before label
        // (normal), space, remaining time (bold). Every span uses the app font family and only the
        // weight changes, so the date and countdown stand out.
        val displayText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily()
                )
            ) {
                append(
                    localizedString(
                        R.string.cutoff_time_day
                    )
                )
            }
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily()
                )
            ) {
                // The date is written with toString, so its format is whatever the returned type's
                // toString produces.
                append(
                    cutOff.getCutoffDeliveryDate().toString()
                )
            }
            append(" ")
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily()
                )
            ) {
                append(
                    localizedString(
                        R.string.cutoff_order_before
                    )
                )
            }
            append(" ")
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily()
                )
            ) {
                // The remaining time is formatted with the current composition context, which
                // gives it access to localized resources.
                append(cutOff.getCutOffRemainingTime(LocalContext.current))
            }
        }

        // Passed as the named text argument, leaving data null, so SingleDeliveryTypeView takes
        // its AnnotatedString branch.
        SingleDeliveryTypeView(
            BaseR.drawable.ic_shop_all_selected,
            text = displayText
        )
    }

    @Composable
    private fun MultiDeliveryTypeView(
        expressDelivery: String,
        expectedDelivery: String,
        category: DeliveryTypeCategory?,
        listener: OnDeliverySelectedListener
    ) {
        // The remember block runs once for the life of this composition. It seeds the shared
        // selection with the incoming category and reports that category to the listener when it
        // is not null. A null category starts with neither tile selected and reports nothing.
        val selectedCategoryState = remember {
            mutableStateOf(category?.also {
                listener.onDeliverySelected(it)
            })
        }
        Column(modifier = Modifier
            .semantics {
                // Marks the row as one traversal group, so accessibility services move through
                // both tiles together before leaving the section.
                isTraversalGroup = true
            }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                // Equal weights split the row in half, with a fixed 16dp spacer between the
                // standard tile and the express tile.
                Box(modifier = Modifier.weight(1f)) {
                    MultiDeliveryTypeItemView(
                        BaseR.drawable.ic_shop_all_selected,
                        expectedDelivery,
                        localizedString(BaseR.string.standard_shipment),
                        DeliveryTypeCategory.STANDARD,
                        selectedCategoryState,
                        listener
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                Box(modifier = Modifier.weight(1f)) {
                    // The express tile's title comes from the express_in format string filled with
                    // the express text, and its subtitle is the now_title string.
                    MultiDeliveryTypeItemView(
                        BaseR.drawable.ic_shop_now_selected,
                        localizedFormattedString(
                            BaseR.string.express_in,
                            expressDelivery
                        ),
                        localizedString(LanderiaR.string.now_title),
                        DeliveryTypeCategory.NOW,
                        selectedCategoryState,
                        listener
                    )
                }
            }
        }
    }

    /**
     * A bordered row with an icon and one text. A non-null data string wins over text; if both are
     * null, only the icon is drawn.
     */
    @Composable
    private fun SingleDeliveryTypeView(
        @DrawableRes drawable: Int,
        data: String? = null,
        text: AnnotatedString? = null
    ) {
        // Modifier order matters. The outer 8dp top padding sits outside the 12dp rounded border,
        // the 16dp padding sits inside it, and the white background follows the inner padding, so
        // it fills only the content area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .border(
                    width = 1.dp,
                    color = AppColors.palette().borderColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(drawable),
                contentDescription = "",
                tint = Color.Black
            )

            when {
                data != null -> Text(
                    text = data,
                    modifier = Modifier.padding(start = 16.dp),
                    style = deliveryTextStyle()
                )

                text != null -> Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp),
                    style = deliveryTextStyle()
                )
            }
        }
    }

    @Composable
    fun MultiDeliveryTypeItemView(
        @DrawableRes icon: Int,
        title: String,
        subTitle: String,
        category: DeliveryTypeCategory,
        selectedCategoryState: MutableState<DeliveryTypeCategory?>,
        deliverySelectionChangeListener: OnDeliverySelectedListener
    ) {
        // Selection is derived on each recomposition by comparing the shared state with this
        // tile's category, so changing the state restyles both tiles.
        val tileState = if (selectedCategoryState.value == category) {
            TileState.Selected(TileStyle())
        } else {
            TileState.Unselected(TileStyle())
        }
        SelectableTile().Content(
            2,
            Modifier,
            tileState,
            TilePadding.fromSpacing(
                Spacing.Medium
            ),
            {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val tileContent = TileContentBuilder().apply {
                        setTitle(titleText(title, 1))
                        setMaxLines(2)
                        setSubtitle(subTitle)
                        setIcon(
                            TileIcon.fromPainter(painterResource(icon)),
                            IconTint.Default,
                            tileState
                        )
                        setButtonViewType(ButtonViewTypes.tile())

                        TextStyleBuilder()
                            .withStack(DesignTokens().stacks().textStack())
                            .withColor(AppColors.textColor())
                            .create()

                        setTextStylingAtom(DesignTokens().stacks().textStack(), tileState)
                        setSpacingStackAtom(DesignTokens().stacks().spacingStack(), tileState)
                    }.build()
                    TileContentView(tileContent).Render()
                }
            },
            { _ ->
                selectedCategoryState.value = category
                // The state is written before the listener runs. The tiles switch selection on the
                // next recomposition even if the listener does nothing, and tapping the tile that
                // is already selected reports the same category again.
                deliverySelectionChangeListener.onDeliverySelected(category)
            }
        )
    }
}
