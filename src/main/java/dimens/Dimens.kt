/*
 * Holds fixed Dp sizes as plain vals plus a set of no-argument functions; nothing is computed from
 * the screen or the theme. Some functions return the property of the same name, so both spellings
 * follow one value, while others return a literal of their own that changes separately. The
 * uppercase properties carry a JvmName so their Java getters stay apart from those of the
 * lowercase ones.
 */
package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sizes of the design system (paddings, spacings, corner radii, component sizes), in dp.
 * Screens read each as a property (`Dimens.contentPadding`) or, in some files, as a call
 * (`Dimens.contentPadding()`); both give the same value.
 */
object Dimens {
    /**
     * Without the rename, CornerRadius and cornerRadius would both compile to the Java getter
     * getCornerRadius and clash.
     */
    @get:JvmName("getCornerRadiusUpper")
    val CornerRadius: Dp = 8.dp
    @get:JvmName("getFullHeightUpper")
    val FullHeight: Dp = 600.dp
    @get:JvmName("getHugeUpper")
    val Huge: Dp = 48.dp
    @get:JvmName("getMarginUpper")
    val Margin: Dp = 16.dp
    @get:JvmName("getShareIconMarginUpper")
    val ShareIconMargin: Dp = 16.dp
    /**
     * Same reason as for CornerRadius: Spacing and spacing would share the getter getSpacing.
     */
    @get:JvmName("getSpacingUpper")
    val Spacing: Dp = 8.dp
    /**
     * The lowercase properties are kept in alphabetical order; many share a value (16 dp, 8 dp)
     * but are separate fields, so changing one leaves its twins as they are.
     */
    val activateRowHeight: Dp = 48.dp
    val addInAmendOrderIconSize: Dp = 20.dp
    val badgeSize: Dp = 20.dp
    val badgeSpacing: Dp = 8.dp
    val barcodeHeight: Dp = 80.dp
    val barcodeWidth: Dp = 240.dp
    val bottom: Dp = 16.dp
    val bottomBarHeight: Dp = 56.dp
    val bottomPadding: Dp = 16.dp
    val breakdownWidth: Dp = 120.dp
    val buttonCornerRadius: Dp = 8.dp
    val buttonHeight: Dp = 48.dp
    val buttonHorizontalPadding: Dp = 16.dp
    val buttonSpacing: Dp = 8.dp
    val buttonTopPadding: Dp = 16.dp
    val buttonVerticalPadding: Dp = 12.dp
    val cardCornerRadius: Dp = 8.dp
    val cardTopPadding: Dp = 16.dp
    val closeImageModifier: Dp = 8.dp
    /**
     * contentPadding() returns this property, so the call and property spellings give the same 16
     * dp.
     */
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 8.dp
    val contentTopPadding: Dp = 16.dp
    /**
     * cornerRadius() forwards here (8 dp); the uppercase CornerRadius is a separate 8 dp field.
     */
    val cornerRadius: Dp = 8.dp
    val defaultPadding: Dp = 16.dp
    val descriptionSpacing: Dp = 8.dp
    val dividerSpacing: Dp = 8.dp
    val edgeInset: Dp = 4.dp
    val elevation: Dp = 2.dp
    val esaadIconSize: Dp = 24.dp
    val fieldSpacing: Dp = 8.dp
    val formBottomPadding: Dp = 16.dp
    val formPadding: Dp = 16.dp
    val formSpacing: Dp = 8.dp
    val grid: Dp = 8.dp
    val gridItemWidth: Dp = 160.dp
    val groupSpacing: Dp = 8.dp
    val headerEndPadding: Dp = 16.dp
    val headerHeight: Dp = 56.dp
    val headerIconBottomSpacing: Dp = 8.dp
    val headerIconTopPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalProducts: Dp = 8.dp
    val iconHeight: Dp = 24.dp
    val iconSize: Dp = 24.dp
    val iconWidth: Dp = 24.dp
    val imageCorner: Dp = 8.dp
    val imageMaxHeight: Dp = 240.dp
    val imageSize: Dp = 64.dp
    val imageTopSpacing: Dp = 8.dp
    val indicatorPadding: Dp = 16.dp
    val itemGap: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    val labelPadding: Dp = 8.dp
    val labelSize: Dp = 20.dp
    val large: Dp = 24.dp
    val logoHeight: Dp = 40.dp
    val medium: Dp = 16.dp
    val optionSpacing: Dp = 8.dp
    val padding: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    /**
     * paddingTiny is 2 dp, the smallest step in the padding series that goes 2, 4, 8, 16, 24 and
     * 32 dp.
     */
    val paddingTiny: Dp = 2.dp
    val paddingXLarge: Dp = 32.dp
    val paddingXSmall: Dp = 4.dp
    val progressBarHeight: Dp = 4.dp
    val quantityControllerLoaderPadding: Dp = 4.dp
    val quantityControllerLoaderSize: Dp = 20.dp
    val quantityIncreaseIconHeight: Dp = 24.dp
    val quantityTextMinWidth: Dp = 32.dp
    val rowPadding: Dp = 16.dp
    val rowSpacing: Dp = 8.dp
    val s: Dp = 8.dp
    val screenPadding: Dp = 16.dp
    val scrollableTabHeight: Dp = 40.dp
    val secondaryCornerRadius: Dp = 8.dp
    val sectionSpacing: Dp = 8.dp
    val sheetCornerRadius: Dp = 16.dp
    /**
     * sheetHeight is 400 dp and sheetHeight() returns it; sheetHeightExtra is a separate 120 dp.
     */
    val sheetHeight: Dp = 400.dp
    val sheetHeightExtra: Dp = 120.dp
    val sheetTopPadding: Dp = 16.dp
    val shimmerBlockHeight: Dp = 48.dp
    val shimmerCardHeight: Dp = 120.dp
    val shimmerLineHeight: Dp = 16.dp
    val shimmerRowHeight: Dp = 48.dp
    val sizeMedium: Dp = 24.dp
    val small: Dp = 8.dp
    val smallCorner: Dp = 4.dp
    val smallInset: Dp = 4.dp
    val smallSpacing: Dp = 8.dp
    /**
     * space_2 and spacingTiny are both 2 dp but independent of each other.
     */
    val space_2: Dp = 2.dp
    val spacing: Dp = 8.dp
    val spacingLarge: Dp = 24.dp
    val spacingMedium: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingTiny: Dp = 2.dp
    val spacingXLarge: Dp = 32.dp
    val spacingXSmall: Dp = 4.dp
    val startPadding: Dp = 16.dp
    val statusMaxWidth: Dp = 240.dp
    val stripHeight: Dp = 32.dp
    val stripSpacing: Dp = 8.dp
    val subtitleSpacing: Dp = 8.dp
    val summaryIconSize: Dp = 24.dp
    val tabHeight: Dp = 40.dp
    val tabHorizontalPadding: Dp = 16.dp
    val tabIconEndPadding: Dp = 16.dp
    val tabMinWidth: Dp = 72.dp
    val tabPadding: Dp = 16.dp
    val tabSpacing: Dp = 8.dp
    val tabTopPadding: Dp = 16.dp
    val tenureItemSpacing: Dp = 8.dp
    val textHorizontalPadding: Dp = 16.dp
    val textPadding: Dp = 16.dp
    val textSpacing: Dp = 8.dp
    val textVerticalPadding: Dp = 8.dp
    val titlePadding: Dp = 16.dp
    val titleSpacing: Dp = 8.dp
    val titleTopPadding: Dp = 16.dp
    val toolbarHeight: Dp = 56.dp
    val toolbarSpacing: Dp = 8.dp
    val top: Dp = 16.dp
    val topPadding: Dp = 16.dp
    val topSpacing: Dp = 8.dp
    /**
     * The uiConstant names repeat their value in dp (48, 60 and 8).
     */
    val uiConstant48: Dp = 48.dp
    val uiConstant60: Dp = 60.dp
    val uiConstant8: Dp = 8.dp
    val verticalPadding: Dp = 16.dp
    /**
     * Likewise x8 to x24 are 8, 12, 16, 20 and 24 dp.
     */
    val x12: Dp = 12.dp
    val x16: Dp = 16.dp
    val x20: Dp = 20.dp
    val x24: Dp = 24.dp
    val x8: Dp = 8.dp
    /**
     * xl and xs are 32 and 4 dp, the same as paddingXLarge and paddingXSmall.
     */
    val xl: Dp = 32.dp
    val xs: Dp = 4.dp

    /**
     * The functions are alphabetical as well; balanceTopPadding has no property of its own name
     * and returns a literal 16 dp.
     */
    fun balanceTopPadding(): Dp = 16.dp
    fun barMargin(): Dp = 16.dp
    /**
     * Forwards to the bottom property, so bottom and bottom() always agree.
     */
    fun bottom(): Dp = bottom
    fun bottomSpacerHeight(): Dp = 16.dp
    fun buttonHorizontalPadding(): Dp = buttonHorizontalPadding
    fun buttonPadding(): Dp = 16.dp
    fun buttonVerticalPadding(): Dp = buttonVerticalPadding
    fun campaignTextWidth(): Dp = 120.dp
    fun cardImageHeight(): Dp = 160.dp
    fun contentPadding(): Dp = contentPadding
    fun cornerRadius(): Dp = cornerRadius
    fun currencyTopPadding(): Dp = 16.dp
    fun defaultPadding(): Dp = defaultPadding
    /**
     * Returns 16 dp, while the property spacing and spacing() give 8 dp; the two are not linked.
     */
    fun defaultSpacing(): Dp = 16.dp
    fun expressImageSize(): Dp = 16.dp
    /**
     * extraSmall() returns 4 dp as a literal, independent of xs and spacingXSmall.
     */
    fun extraSmall(): Dp = 4.dp
    fun headerPadding(): Dp = 16.dp
    fun heightLarge(): Dp = 24.dp
    fun heightSmall(): Dp = 12.dp
    fun horizontalPadding(): Dp = horizontalPadding
    fun iconSize(): Dp = iconSize
    fun imageHeight(): Dp = 120.dp
    fun imageSize(): Dp = imageSize
    fun imageWidth(): Dp = 120.dp
    fun itemSpacing(): Dp = itemSpacing
    fun medium(): Dp = medium
    fun noteSpacing(): Dp = 8.dp
    fun offerDivderTopPadding(): Dp = 16.dp
    fun offerHorizontalPadding(): Dp = 16.dp
    fun offerImageCornerRadius(): Dp = 8.dp
    fun offerImageSize(): Dp = 64.dp
    fun offerItemWidth(): Dp = 160.dp
    fun offerTimingsLoadingTopPadding(): Dp = 16.dp
    fun offerTimingsLoadingWidth(): Dp = 120.dp
    fun offerTitleLoadingHeight(): Dp = 16.dp
    fun offerTitleLoadingWidth(): Dp = 120.dp
    /**
     * qrCodeSize() is a literal 200 dp, the same as the property Height further down but not tied
     * to it.
     */
    fun qrCodeSize(): Dp = 200.dp
    fun radiusSmall(): Dp = 4.dp
    fun searchBarHeight(): Dp = 48.dp
    fun sectionSpacing(): Dp = sectionSpacing
    fun separatorPadding(): Dp = 16.dp
    /**
     * Forwards to the 400 dp sheetHeight property.
     */
    fun sheetHeight(): Dp = sheetHeight
    fun small(): Dp = small
    fun spacing(): Dp = spacing
    fun spacingExtraSmall(): Dp = 4.dp
    fun spacingLarge(): Dp = spacingLarge
    fun spacingMedium(): Dp = spacingMedium
    /**
     * spacingRegular() is a literal 12 dp, matching x12 without referring to it.
     */
    fun spacingRegular(): Dp = 12.dp
    fun spacingSmall(): Dp = spacingSmall
    fun spacingXSmall(): Dp = spacingXSmall
    fun top(): Dp = top
    fun verticalPadding(): Dp = verticalPadding
    /**
     * widthLarge() returns 160 dp, the same value as gridItemWidth but set on its own.
     */
    fun widthLarge(): Dp = 160.dp

    /** The padding around a search sheet and between its search field and list. */
    val verticalSearchPadding: Dp = 16.dp
    /** The spacing between list rows and the side padding of their text. */
    val normalSpace: Dp = 8.dp
    /** The vertical padding of a list row's text and the corner radius of its highlight. */
    val mediumSpace: Dp = 12.dp
    /** The height of the in-store map under the store message. */
    val Height: Dp = 200.dp
    /** The gap below the cart's bin-promotion banners. */
    val bannerSpacing: Dp = 16.dp
}
