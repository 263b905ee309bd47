/*
 * Renders a loyalty offers screen. ShareOfferListing reads the offers for one offer type from the
 * view model and shows either a TopBar plus a list or grid of them, or NoDateLayout when there are
 * none. The chosen view mode lives in one MutableState that ShareOfferListing creates and reads,
 * and that TopBar's icon flips. Both list and grid views work out which item indices are fully on
 * screen and report each such item through analyticsHandler.viewPromotion. Activating an offer
 * starts a layout-specific action coroutine and then calls callSwitchOfferActivationAPI.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.cysanex.base.feature.loyalty.OfferListType
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.teldatec.identity.R
import colors.ThemeColors
import dimens.Dimens
import app.readwrite.intOrZero
import fontstyle.FontStyleBuilder
import icons.ImageBuilder
import localization.getLocalizedString as localizedString
import localization.rememberLocalizedFormattedString
import textstyle.TextStyleBuilder

/**
 * Empty-state column: an illustration above a centred localized message. The defaults are the
 * drawable and string that ShareOfferListing relies on when it calls this with no arguments.
 */
@Composable
fun NoDateLayout(
  iconId: Int = R.drawable.ic_no_offer_illustration, msgId: Int = R.string.text_no_offer_msg
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = Dimens.bottom()),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    ImageBuilder()
      .painter(painterResource(iconId))
      .modifier(Modifier.fillMaxWidth().wrapContentHeight())
      .Content()
    Text(
      text = localizedString(msgId),
      style = TextStyleBuilder().fontStyle(FontStyleBuilder().base().build()).textAlign(TextAlign.Center).build()
    )
  }
}

/**
 * Two-column offer grid. Item clicks pass the offer and its position, and each item's full
 * visibility drives the promotion-view analytics.
 */
@Composable
fun OfferListGridView(
  offerList: List<LoyaltyOfferData>,
  onActivateClickListener: (offerData: LoyaltyOfferData) -> Unit,
  offerItemClickListener: (offerData: LoyaltyOfferData, block: Int) -> Unit,
  analyticsHandler: LoyaltyAnalyticsEventsImpl,
  isShareSupported: Boolean,
  offerType: String
) {
  val lazyGridState: LazyGridState = rememberLazyGridState()

  // remember has no key, so one derivedStateOf is built for the grid's lifetime. It re-runs
  // whenever layoutInfo changes, but readers only recompose when the resulting index list differs.
  val fullyVisibleIndices by remember {
    derivedStateOf {
      lazyGridState.layoutInfo.run {
        val list = visibleItemsInfo.toMutableList()

        if (list.isEmpty()) {
          emptyList()
        } else {
          // Drops the last and the first row (two items each) when they are only partially visible

          if (list.last().offset.y + list.last().size.height >
            viewportEndOffset + viewportStartOffset
          ) {
            // Two removals match the two-column row set by GridCells.Fixed(2). The OrNull variants
            // avoid throwing when fewer items remain.
            list.removeLastOrNull()
            list.removeLastOrNull()
          }

          val first = list.firstOrNull()
          // An item whose top is above the viewport start is cut off, so its row is excluded.
          // first is re-read after the tail removal, which may have emptied the list.
          if (first != null && first.offset.y < viewportStartOffset) {
            list.removeFirstOrNull()
            list.removeFirstOrNull()
          }

          list.map {
            it.index
          }
        }
      }
    }
  }

  LazyVerticalGrid(
    columns = GridCells.Fixed(2),
    state = lazyGridState,
    modifier = Modifier
      .background(LoyaltyCardTheme.colors.background.color)
      .fillMaxSize(),
    contentPadding = PaddingValues(bottom = Dimens.bottom()),
    verticalArrangement = Arrangement.spacedBy(Dimens.bottom()),
    horizontalArrangement = Arrangement.spacedBy(Dimens.bottom())
  ) {
    items(offerList.size) {
      Row(
        modifier = Modifier.fillMaxWidth()
      ) {
        // The derived boolean is keyed on the index and only changes when membership flips. This
        // means the LaunchedEffect below restarts only on visibility transitions, not on every
        // scroll frame. When the boolean turns false, the restarted effect does nothing.
        val isVisible by remember(it) { derivedStateOf { fullyVisibleIndices.contains(it) } }
        // Each time the item comes fully into view the promotion view is reported
        LaunchedEffect(isVisible) {
          if (isVisible) {
            // The analytics call runs on the IO dispatcher so it stays off the main thread. It is
            // cancelled if the item leaves composition first.
            withContext(Dispatchers.IO) { analyticsHandler.viewPromotion(offerList[it], it) }
          }
        }
        // The item's own click argument is ignored. The listener always gets offerList[it], with
        // the grid position passed as block.
        OfferGridItem(offerList[it], isShareSupported, onActivateClickListener, { _ -> offerItemClickListener(offerList[it], it) }, offerType)
      }
    }
  }
}

/**
 * Single-column form of the offer list. It uses the same visibility analytics and click wiring as
 * the grid.
 */
@Composable
fun OfferListListView(
  offerType: String,
  offerList: List<LoyaltyOfferData>,
  onActivateClickListener: (offerData: LoyaltyOfferData) -> Unit,
  offerItemClickListener: (offerData: LoyaltyOfferData, block: Int) -> Unit,
  analyticsHandler: LoyaltyAnalyticsEventsImpl,
  isShareSupported: Boolean
) {
  // This scroll state belongs to this composable only. Switching to the grid drops it, so the
  // scroll position is not carried across view modes.
  val lazyListState: LazyListState = rememberLazyListState()

  val fullyVisibleIndices by remember {
    derivedStateOf {
      lazyListState.layoutInfo.run {
        val list = visibleItemsInfo.toMutableList()

        if (list.isEmpty()) {
          emptyList()
        } else {
          // Drops the last and the first item when they are only partially visible

          if (list.last().offset + list.last().size > viewportEndOffset + viewportStartOffset) {
            list.removeLastOrNull()
          }

          val first = list.firstOrNull()
          if (first != null && first.offset < viewportStartOffset) {
            list.removeFirstOrNull()
          }

          list.map {
            it.index
          }
        }
      }
    }
  }

  LazyColumn(
    state = lazyListState,
    modifier = Modifier
      .background(LoyaltyCardTheme.colors.background.color)
      .fillMaxSize(),
    contentPadding = PaddingValues(bottom = Dimens.bottom()),
    verticalArrangement = Arrangement.spacedBy(Dimens.bottom())
  ) {
    items(offerList.size) {
      Row(
        modifier = Modifier.fillMaxWidth()
      ) {
        val isVisible by remember(it) { derivedStateOf { fullyVisibleIndices.contains(it) } }
        // Each time the item comes fully into view the promotion view is reported
        LaunchedEffect(isVisible) {
          if (isVisible) {
            withContext(Dispatchers.IO) { analyticsHandler.viewPromotion(offerList[it], it) }
          }
        }
        OfferListItem(offerType, offerList[it], isShareSupported, onActivateClickListener) { _ -> offerItemClickListener(offerList[it], it) }
      }
    }
  }
}

@Composable
fun ShareOfferListing(
  viewModel: LoyaltyCardSummaryViewModel,
  offerType: String,
  offerItemClickListener: (loyaltyOfferData: LoyaltyOfferData, blockChosen: Int) -> Unit,
  analyticsHandler: LoyaltyAnalyticsEventsImpl,
  isShareSupported: Boolean,
  sharedPreferences: BaseSharedPreferences
) {
  val coroutineScope = rememberCoroutineScope()

  // The initial mode comes from the stored default view once, on first composition. Later changes
  // live in this state, which TopBar mutates.
  val offerListingType = remember {
    mutableStateOf(viewModel.getOfferViewType(sharedPreferences.getDefaultOfferView()))
  }
  Column(
    modifier = Modifier.padding(start = Dimens.bottom(), end = Dimens.bottom())
  ) {
    // With no remember key, the offers are read from the view model only on first composition and
    // kept across recompositions.
    val offerList = remember { viewModel.getOffers(offerType) }
    // A null list gives a size of null, which intOrZero turns into a number. Only a count above
    // zero shows the bar and the offers; anything else shows NoDateLayout.
    if ((offerList?.size).intOrZero() > 0) {
      TopBar(
        (offerList?.size).intOrZero(), offerListingType, analyticsHandler,
        sharedPreferences
      )

      Spacer(modifier = Modifier.padding(top = Dimens.bottom()))
      // offerList is nullable, so this check is needed for the smart cast even though the count
      // check has already passed.
      if (offerList != null) {
        when (offerListingType.value) {
          OfferListType.ListView -> {
            OfferListListView(
              offerType,
              offerList,
              {
                // launch returns at once, so the activation API call below is not ordered after
                // ShareOfferListingListAction finishes.
                coroutineScope.launch {
                  ShareOfferListingListAction(it, analyticsHandler)
                }
                viewModel.callSwitchOfferActivationAPI(it)
              },
              offerItemClickListener,
              analyticsHandler,
              isShareSupported,
            )
          }

          OfferListType.GridView -> {
            OfferListGridView(
              offerList, {
                coroutineScope.launch {
                  ShareOfferListingGridAction(it, analyticsHandler)
                }
                viewModel.callSwitchOfferActivationAPI(it)
              },
              offerItemClickListener,
              analyticsHandler,
              isShareSupported,
              offerType,
            )
          }
        }
      }
    } else {
      NoDateLayout()
    }
  }
}

@Composable
fun TopBar(
  offerCount: Int,
  offerListingType: MutableState<OfferListType>,
  analyticsHandler: LoyaltyAnalyticsEventsImpl,
  sharedPreferences: BaseSharedPreferences
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = Dimens.top()),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = rememberLocalizedFormattedString(R.string.offers, offerCount),
      style = TextStyleBuilder().fontStyle(FontStyleBuilder().base().build()).build()
    )
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
      Spacer(modifier = Modifier.padding(start = Dimens.bottom()))
      // The icon depends on the current mode. Each branch's LaunchedEffect has a constant key, so
      // it runs when its branch enters composition: once on first display, and again each time the
      // mode switches to it.
      val iconResId =
        when (offerListingType.value) {
          OfferListType.ListView -> {
            LaunchedEffect(key1 = OfferListType.ListView) {
              // TopBarListViewAction receives the shared preferences and the analytics handler and
              // runs on the IO dispatcher.
              withContext(Dispatchers.IO) {
                TopBarListViewAction(sharedPreferences, analyticsHandler)
              }
            }
            R.drawable.ic_squaresfour_thick
          }

          OfferListType.GridView -> {
            LaunchedEffect(key1 = OfferListType.GridView) {
              withContext(Dispatchers.IO) {
                TopBarGridViewAction(sharedPreferences, analyticsHandler)
              }
            }
            R.drawable.ic_listbullets_thick
          }
        }

      ImageBuilder()
        .painter(painterResource(iconResId))
        .modifier(
          Modifier
            .size(Dimens.iconSize())
            .clickable {
              // Flipping the shared state recomposes ShareOfferListing to swap list and grid, and
              // recomposes TopBar to swap the icon and start the other branch's effect.
              when (offerListingType.value) {
                OfferListType.ListView -> offerListingType.value = OfferListType.GridView
                OfferListType.GridView -> offerListingType.value = OfferListType.ListView
              }
            }
        )
        .tint(ThemeColors.iconTint)
        .Content()
    }
  }
}
