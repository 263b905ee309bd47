/*
 * Renders the top navigation tabs of a page from the page structure's topNavigations list, either
 * as a fixed row or as a horizontally scrollable row. Tabs turns each TopNavigationBar into a
 * TabItem through getTabList and toTabItem. Scrollable tabs use remote images and an optional
 * Lottie animation from getTabLottieAnimation. Fixed tabs use bundled drawables picked by page
 * type and build flavour. Both variants write the clicked index into the caller's selectedTab
 * state and report the matching TopNavigationBar through onTabSelected. In scrollable mode each
 * tab sits in its own ComposeView, so the caller can receive those Android views once all of them
 * exist.
 */
package ralrinia

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import animation.LottieParameters
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.R
import app.cyrorex.BuildFlavour
import dimens.Dimens
import flavour.FlavourConstants
import icons.IconParams
import icons.IconType
import shapes.ShapeType
import shapes.Shapes
import tabs.TabsImpl
import tabs.TabDataImpl
import tabs.TabItem
import app.theme.TextStyles

/**
 * The index passed back by either variant is a position in tabList, which getTabList builds
 * one-to-one and in order from topNavigations, so topNavigations[index] is the clicked bar. An
 * empty topNavigations list leaves only the padded, transparent box.
 */
@Composable
fun Tabs(
    onTabSelected: (TopNavigationBar) -> Unit,
    pageStructureMutableState: MutableState<PageStructure>,
    selectedTab: MutableState<Int>,
    isScrollable: Boolean = false,
    onViewsReady: ((List<View>) -> Unit)? = null
) {
    // isTraversalGroup makes accessibility services visit the tabs as one group. The fixed height
    // comes from Dimens.tabHeight.
    Box(
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .padding(top = Dimens.tabTopPadding)
            .height(Dimens.tabHeight)
            .wrapContentHeight()
            .background(Color.Transparent)
    ) {
        // This keeps the MutableState object received at first composition, and later
        // recompositions keep writing to that same object.
        val selectedTabState = remember { selectedTab }
        // The list is rebuilt on every recomposition from the current PageStructure value, so
        // assigning a new PageStructure redraws the tabs.
        val tabList = getTabList(pageStructureMutableState.value.topNavigations, isScrollable)
        if (tabList.isNotEmpty()) {
            if (isScrollable) {
                // Scrollable mode reports the selection first and then stores the index.
                ScrollableTabs(tabList, selectedTabState.value, onTabSelected = { index ->
                    onTabSelected(pageStructureMutableState.value.topNavigations[index])
                    selectedTabState.value = index
                }, onViewsReady = onViewsReady)
            } else {
                // Fixed mode stores the index first, then flags the bar with isTabToggling = true
                // before reporting it, so the receiver sees the flag already set.
                CustomTabs(tabList, selectedTabState, onTabSelected = { index ->
                    selectedTabState.value = index
                    pageStructureMutableState.value.topNavigations[index].isTabToggling = true
                    onTabSelected(pageStructureMutableState.value.topNavigations[index])
                })
            }
        }
    }
}

/**
 * Receives the MutableState itself rather than its value, so TabsImpl can read the current
 * selection when it draws.
 */
@Composable
fun CustomTabs(
    tabList: ArrayList<TabItem>,
    selectedTabIndex: MutableState<Int>,
    onTabSelected: (Int) -> Unit,
) {
    // For the flavour compared here the content colour is a fixed value from colorOf; other
    // flavours get tabFillColor at 5% alpha. Alpha 0 makes the container fully transparent.
    TabsImpl().CustomTab(
        tabList = tabList,
        selectedTabIndex,
        modifier = Modifier
            .padding(start = Dimens.tabHorizontalPadding, end = Dimens.tabHorizontalPadding)
            .height(Dimens.tabHeight)
            .clip(Shapes.forType(ShapeType.Rounded).shape),
        contentColor = if (FlavourConstants().getFlavourEnum() == BuildFlavour.Jordan) TextStyles.colorOf(4285441602L) else TextStyles.tabFillColor.copy(alpha = 0.05f),
        containerColor = TextStyles.tabSelectedColor.copy(alpha = 0.0f),
        onSelected = { index ->
            onTabSelected(index)
        }
    )
}

/**
 * Takes the selected index as a plain Int, so a selection change reaches this function as a
 * recomposition from Tabs.
 */
@Composable
fun ScrollableTabs(
    tabList: ArrayList<TabItem>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    onViewsReady: ((List<View>) -> Unit)?
) {
    // Both values survive recomposition. Once the flag is set, no more views are collected, so
    // onViewsReady fires at most once while this composable stays in the composition.
    val isViewsReady = remember { mutableStateOf(false) }
    val composeViews = remember { mutableListOf<View>() }

    TabsImpl().ScrollableCustomTab(
        selectedTabIndex,
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .height(Dimens.scrollableTabHeight)
            .clip(Shapes.forType(ShapeType.Rounded).shape),
        containerColor = TextStyles.tabSelectedColor.copy(alpha = 0.0f),
        tabs = {
            tabList.forEachIndexed { index, tabItem ->

                val context = LocalContext.current
                // Each call to remember here is tied to its position in the loop, so each tab
                // keeps the same ComposeView across recompositions.
                val composeView = remember { ComposeView(context) }

                // setContent runs again on each recomposition, so the hosted tab is redrawn with
                // the current selectedTabIndex and tab count.
                composeView.setContent {
                    tabItem.drawTab(
                        index,
                        onTabSelected,
                        selectedTabIndex,
                        tabList.size
                    )
                }

                // The factory hands over the remembered view. update runs after the view is
                // created and again on later recompositions.
                AndroidView(
                    factory = { composeView },
                    update = { view ->
                        // Report the views once every tab's view has been collected
                        if (!isViewsReady.value) {
                            // For example, with three tabs the update call of each tab adds one
                            // view. When the third is added, the size is 3, so the flag is set and
                            // the callback receives all three.
                            composeViews.add(view)
                            if (composeViews.size == tabList.size) {
                                isViewsReady.value = true
                                // The callback receives the remembered mutable list itself, in the
                                // order the update calls ran.
                                onViewsReady?.invoke(composeViews)
                            }
                        }
                    }
                )

            }
        })
}

/**
 * Composable because toTabItem calls remember-based functions. mapIndexedTo appends to the new
 * ArrayList in source order, and empty input gives an empty list.
 */
@Composable
fun getTabList(
    topNavigationArray: List<TopNavigationBar>,
    isScrollable: Boolean
) = arrayListOf<TabItem>().apply {
    topNavigationArray.mapIndexedTo(this) { index, topNavigationBar ->
        topNavigationBar.toTabItem(index = index, isScrollable)
    }
}

/**
 * Scrollable tabs return from the first branch. Only fixed tabs reach the bundled-drawable logic
 * below.
 */
@Composable
private fun TopNavigationBar.toTabItem(index: Int, isScrollable: Boolean): TabDataImpl {
    if (isScrollable) {
        // Coil loads the active and inactive images asynchronously from mediaActive and
        // mediaInactive, and the painters update when loading finishes.
        val activePainter = rememberAsyncImagePainter(this.mediaActive)
        val inactivePainter = rememberAsyncImagePainter(this.mediaInactive)
        // This is null when documentTitleAnimation is null or empty, and the tab then has no
        // animation.
        val animation = getTabLottieAnimation(this.documentTitleAnimation)
        val iconType = IconType.Default
        return TabDataImpl(
            index = index,
            label = this.title,
            selectedIcon = IconParams()
                .setIconType(iconType)
                .setIconDrawable(activePainter),
            unSelectedIcon = IconParams()
                .setIconType(iconType)
                .setIconDrawable(inactivePainter),
            animation = animation,
            selectedColor = TextStyles.tabFillColor,
            selectedTextColor = TextStyles.tabSelectedColor,
            unSelectedColor = TextStyles.tabSelectedColor,
            unSelectedTextColor = TextStyles.tabUnselectedColor,
        )
    }

    // Declared without initializers. Every branch below assigns both, which Kotlin checks before
    // the return.
    val selectedIcon: IconParams
    val unSelectedIcon: IconParams
    // For this flavour both icons also get a tint: the selected one a fixed colorOf value, the
    // unselected one tabSelectedColor.
    if (FlavourConstants().getFlavourEnum() == BuildFlavour.Jordan) {
        // Only an exact "Homepage" match picks the shop_all icons. Any other pageType, including
        // null, picks the shop_now icons.
        if (this.pageType == "Homepage") {
            selectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setTint(TextStyles.colorOf(4278528852L))
                .setIconDrawable(painterResource(R.drawable.ic_shop_all_selected))
            unSelectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setTint(TextStyles.tabSelectedColor)
                .setIconDrawable(painterResource(R.drawable.ic_shop_all_unselected))
        } else {
            selectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setTint(TextStyles.colorOf(4278528852L))
                .setIconDrawable(painterResource(R.drawable.ic_shop_now_selected))
            unSelectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setTint(TextStyles.tabSelectedColor)
                .setIconDrawable(painterResource(R.drawable.ic_shop_now_unselected))
        }
    } else {
        // These are the same icon choices as above, but without a tint.
        if (this.pageType == "Homepage") {
            selectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setIconDrawable(painterResource(R.drawable.ic_shop_all_selected))
            unSelectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setIconDrawable(painterResource(R.drawable.ic_shop_all_unselected))
        } else {
            selectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setIconDrawable(painterResource(R.drawable.ic_shop_now_selected))
            unSelectedIcon = IconParams()
                .setModifier(Modifier.padding(end = Dimens.tabIconEndPadding))
                .setIconDrawable(painterResource(R.drawable.ic_shop_now_unselected))
        }
    }

    // Fixed tabs get no animation. The selected colour is always tabSelectedColor, while the
    // unselected colours depend on the flavour.
    return TabDataImpl(
        index = index,
        label = this.title,
        selectedIcon = selectedIcon,
        unSelectedIcon = unSelectedIcon,
        selectedColor = TextStyles.tabSelectedColor,
        unSelectedColor = if (FlavourConstants().getFlavourEnum() == BuildFlavour.Jordan)
            TextStyles.tabUnselectedColor
        else TextStyles.tabFillColor,
        unSelectedTextColor = if (FlavourConstants().getFlavourEnum() == BuildFlavour.Jordan)
            TextStyles.tabSelectedColor
        else TextStyles.tabFillColor,
    )
}

@Composable
fun getTabLottieAnimation(url: String?): LottieParameters? {
    // A null or empty URL returns null before any remember call, so nothing is loaded.
    return if (!url.isNullOrEmpty()) {
        // In a Lottie key path "**" matches any depth, so each matcher hits a layer with that name
        // anywhere in the composition.
        val backgroundChipBgLayerMatcher = arrayOf("**", "Chip Bg", "**")
        val compositionLabelLayerMatcher = arrayOf("**", "Label", "**")
        val iconLayerMatcher = arrayOf("**", "Icon", "**")
        // The composition loads from the URL asynchronously, and composition.value stays null
        // until it arrives.
        val composition = rememberLottieComposition(
            spec = LottieCompositionSpec.Url(url)
        )
        // The animation plays three times and then holds at its end.
        val progress = animateLottieCompositionAsState(
            composition = composition.value,
            iterations = 3
        )

        // When selected, the chip background takes tabFillColor, and the label and icon take
        // tabSelectedColor.
        val selectedProperties =
            rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(TextStyles.tabFillColor.toComposeColor().toArgb()),
                    keyPath = *backgroundChipBgLayerMatcher
                ),
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(TextStyles.tabSelectedColor.toComposeColor().toArgb()),
                    keyPath = *compositionLabelLayerMatcher
                ),
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(TextStyles.tabSelectedColor.toComposeColor().toArgb()),
                    keyPath = *iconLayerMatcher
                ),
            )

        // When unselected, the chip background takes tabSelectedColor, and the label and icon take
        // tabUnselectedColor.
        val unSelectedProperties =
            rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(TextStyles.tabSelectedColor.toComposeColor().toArgb()),
                    keyPath = *backgroundChipBgLayerMatcher
                ),
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(TextStyles.tabUnselectedColor.toComposeColor().toArgb()),
                    keyPath = *compositionLabelLayerMatcher
                ),
                rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(TextStyles.tabUnselectedColor.toComposeColor().toArgb()),
                    keyPath = *iconLayerMatcher
                ),
            )

        // Progress is passed as a lambda, so the per-frame value is read where the animation is
        // drawn rather than in this function.
        LottieParameters()
            .modifier(Modifier)
            .composition(composition.value)
            .progress({ progress.value })
            .selectedProperties(selectedProperties)
            .unselectedProperties(unSelectedProperties)
    } else
        null
}
