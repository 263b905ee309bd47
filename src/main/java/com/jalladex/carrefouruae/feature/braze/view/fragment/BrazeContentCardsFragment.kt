/*
 * Shows content cards as a list grouped by date, which the user can sort by newest or oldest,
 * search, swipe to dismiss and pull to refresh, with an empty state when there are none. initiView
 * subscribes to the BrazeController.contentCardList stream. Each non-empty delivery is rebuilt
 * into date-header and card Sections in cardList, and the current sort label is then replayed
 * through onFilterSelected, which either reloads the adapter from cardList or re-sorts what the
 * adapter already shows. pendingRefresh links these steps: a delivery or a pull-to-refresh sets
 * it, and the first reload from cardList clears it.
 */
package com.jalladex.carrefouruae.feature.braze.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contentcards2.ContentCardsManager
import app.contentcards2.ResultCallback
import databinding.FragmentAppboyContentCardBinding
import app.navigation2.BrazeCardHelper
import app.navigation2.SwipeCallback
import app.analytics.braze.DateHelper
import app.ui.util.LocalizedStrings
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.braze.view.activity.ContentCardActivity
import com.jalladex.carrefouruae.feature.braze.view.customviews.BrazeEmptyCardView
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.support.BrazeLogger
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.BrazeController
import com.cysanex.base.presentation.DisposableBindingFragment
import model.Section
import ui.adapter.ContentCardsAdapter as ContentCardAdapter

class BrazeContentCardsFragment :
    DisposableBindingFragment<FragmentAppboyContentCardBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    ResultCallback,
    NotificationFilterFragment.OnFilterSelectedListener,
    BrazeEmptyCardView.BrazeEmptyListener,
    View.OnClickListener {

    /**
     * A scratch buffer for one date group, cleared at the start of each group; its contents are
     * copied into cardList by addAll, so reusing it does not change cardList.
     */
    lateinit var singleCardList: ArrayList<Section>
    /**
     * Header and card rows in delivery order, assigned only by a non-empty delivery; as a
     * lateinit, reading it before the first such delivery throws.
     */
    lateinit var cardList: ArrayList<Section>
    /**
     * True while cardList holds data the adapter has not shown yet; it makes onFilterSelected
     * rebuild from cardList and clear the search instead of re-sorting the adapter's current
     * items.
     */
    private var pendingRefresh: Boolean = false
    private var adapter: ContentCardAdapter? = null
    private var contentCardsSubscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null
    /**
     * Holds the card-stream subscription; initiView replaces it and onDestroy disposes it.
     */
    private var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable? = null
    /**
     * Holds the localized label of the chosen sort, not a key. onFilterSelected compares it to the
     * localized newest and oldest strings, so any other value makes that method do nothing.
     */
    private var currentFilter: String = ""

    /**
     * Hides the list, search, sort button and loading view and shows the error message set in
     * initiView; used for an empty delivery and for onDismiss.
     */
    private fun showEmptyState() {
        InStoreHelper.hideView(binding.comAppboyRecycler)
        InStoreHelper.hideView(binding.searchViewWidget)
        InStoreHelper.hideView(binding.imgBtnSort)
        InStoreHelper.hideView(binding.appBoyView)
        binding.brazeEmptyCardView.showErrorMessage()
    }

    /**
     * Creates the adapter around the given list, with one layout manager shared by the adapter and
     * the RecyclerView.
     */
    private fun setupAdapter(list: ArrayList<Section>) {
        val layoutManager = LinearLayoutManager(activity)
        adapter = ContentCardAdapter(context, layoutManager, list, this)
        binding.comAppboyRecycler.setAdapter(adapter)
        binding.comAppboyRecycler.setLayoutManager(layoutManager)
    }

    /**
     * Installs an adapter with an empty list so later calls can use adapter before any cards
     * arrive, and resets the sort to newest.
     */
    private fun setupViews() {
        binding.brazeEmptyCardView.setBrazeEmptyListener(this)
        binding.imgBtnSort.setOnClickListener(this)
        binding.toolbar.closeButton.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(activity)
        adapter = ContentCardAdapter(context, layoutManager, ArrayList(), this)
        binding.comAppboyRecycler.setAdapter(adapter)
        binding.comAppboyRecycler.setLayoutManager(layoutManager)
        // default filter on load is newest
        currentFilter = LocalizedStrings.getFragmentString(this, R.string.card_filter_newest)
    }

    /**
     * The subscription is made on the io scheduler and results are observed on the main thread,
     * which the handler needs because it touches views.
     */
    private fun subscribeToContentCards() {
        disposable?.add(
            BrazeController.contentCardList.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe { list ->
                if (!list.isNullOrEmpty()) {
                    // Set before the onFilterSelected call below, so that both sort branches
                    // reload the adapter from the new cardList.
                    pendingRefresh = true

                    // groupBy keeps the order in which keys first appear and the order within each
                    // group; cards created on dates A, B, A give keys A then B, with two cards
                    // under A.
                    val map = list.groupBy { DateHelper.timestampToDate(it.created) }

                    // Fresh lists on every delivery, so earlier cards are replaced, not appended.
                    cardList = ArrayList<Section>()
                    singleCardList = ArrayList()

                    for (cardDate in map.keys) {
                        singleCardList.clear()
                        // date header of the group
                        singleCardList.add(Section(cardDate, viewType = 10))
                        val cards = map[cardDate]
                        cards?.let {
                            it.indices.forEach { position ->
                                val card = it.get(position)
                                // Maps each card class to the view-type code the adapter takes;
                                // classes not listed get -1.
                                val viewType = when (card) {
                                    is ImageOnlyCard -> {
                                        0
                                    }
                                    is CaptionedImageCard -> {
                                        1
                                    }
                                    is TextAnnouncementCard -> {
                                        4
                                    }
                                    is ShortNewsCard -> {
                                        3
                                    }
                                    else -> {
                                        -1
                                    }
                                }
                                singleCardList.add(Section(card = card, viewType = viewType))
                            }
                        }
                        // When we get here, the visible cards are grouped, formatted and added to the ArrayList.
                        cardList.addAll(singleCardList)
                    }

                    // Replays the user's current sort over the new data; with pendingRefresh set,
                    // this reloads from cardList and clears the search.
                    onFilterSelected(currentFilter)

                    // Stops the pull-to-refresh spinner on both paths, so a refresh always ends
                    // once a list arrives.
                    binding.swipeRefreshLayout.isRefreshing = false
                    showCardsState()
                } else {
                    // An empty delivery leaves cardList and pendingRefresh as they were and only
                    // switches the screen to the empty state.
                    showEmptyState()
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        )
    }

    private fun showCardsState() {
        binding.comAppboyRecycler.setVisible()
        binding.searchViewWidget.setVisible()
        binding.imgBtnSort.setVisible()
        binding.brazeEmptyCardView.hideErrorCard()
        InStoreHelper.hideView(binding.appBoyView)
    }

    /**
     * Does nothing when the fragment has no context, so swipe-to-dismiss is only attached while it
     * is attached.
     */
    private fun attachSwipeHelperCallback() {
        context?.let {
            val swipeHelperCallback = SwipeHelperCallback(it, this)

            val itemTouchHelper = ItemTouchHelper(swipeHelperCallback)
            itemTouchHelper.attachToRecyclerView(binding.comAppboyRecycler)
        }
    }

    /**
     * Passing false sets the text without submitting it.
     */
    private fun clearSearch() {
        binding.searchViewWidget.setQuery("", false)
        binding.searchViewWidget.clearFocus()
    }

    override fun onEmptyAction() {
        clearSearch()
    }

    /**
     * Forwards the adapter's search outcome to the empty view, with a null query turned into an
     * empty string.
     */
    override fun onResult(hasNoResult: Boolean, query: String?) {
        binding.brazeEmptyCardView.showSearchResult(hasNoResult, query.orEmpty())
    }

    override fun onDismiss() {
        showEmptyState()
    }

    override fun getLayout(): Int = R.layout.fragment_appboy_content_card

    /**
     * The old disposable is disposed before the new one is created, so calling this again does not
     * leave a second live subscription.
     */
    override fun initiView() {
        disposable?.dispose()
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        subscribeToContentCards()
        setupViews()
        attachSwipeHelperCallback()
        binding.toolbar.setNewCarrefourNowJourneySupported(
            FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
        )
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.toolbar.titleText.text = getString(R.string.notification_center)
        binding.toolbar.imgBtnNotificationControl.setOnClickListener(this)
        binding.toolbar.closeButton.setOnClickListener(this)
        binding.brazeEmptyCardView.setBackgroundDrawables(
            ContextCompat.getDrawable(requireContext(), R.drawable.braze_notification_icon)
        )
        binding.brazeEmptyCardView.setErrorMessage(LocalizedStrings.getFragmentString(this, R.string.no_notifications))
    }

    /**
     * For newest, a pending delivery or an adapter with no items at all reloads from cardList;
     * otherwise the adapter's current items are regrouped, but only while a search is typed or
     * items exist. For oldest, only a pending delivery forces the reload; with no search and no
     * items it also rebuilds from cardList. For example, choosing oldest with the query "milk" and
     * three matching cards regroups those three oldest first, keeping both the search and
     * cardList.
     */
    override fun onFilterSelected(filterItemType: String) {
        currentFilter = filterItemType
        if (filterItemType == LocalizedStrings.getFragmentString(this, R.string.card_filter_newest)) {
            when {
                // if data is pending or the adapter holds no cards, reload all cards
                pendingRefresh or (adapter?.getAllItems()?.isEmpty() == true) -> {
                    if (adapter == null) {
                        // if 1st time nav to this fragment
                        setupAdapter(cardList)
                    } else {
                        // The boolean passed to groupCardsByDate is false for the newest order and
                        // true for the oldest.
                        adapter?.replaceItems(BrazeCardHelper.groupCardsByDate(cardList, false))
                    }
                    pendingRefresh = false
                    clearSearch()
                }
                else -> {
                    // get query
                    val query = binding.searchViewWidget.query
                    // isNotEmpty counts a whitespace-only query as a search here, while the oldest
                    // branch uses isNotBlank and does not.
                    val isSearching = query.isNotEmpty()
                    val hasCards = (adapter != null && adapter?.getItems()?.isNotEmpty() == true)

                    // only if search is ongoing or cards are available
                    if (isSearching or hasCards) {
                        val sortedCards = adapter?.getItems()?.let { BrazeCardHelper.groupCardsByDate(it) }
                        if (sortedCards != null) {
                            adapter?.setItems(sortedCards)
                        }
                    }
                }
            }
            // Applied after the items are replaced, so the adapter records the sort on every path
            // through this branch.
            adapter?.setFilterType(currentFilter)
        } else if (filterItemType == LocalizedStrings.getFragmentString(this, R.string.card_filter_oldest)) {

            when {
                // if data is pending, apply filter and refresh data
                pendingRefresh -> {
                    adapter?.replaceItems(BrazeCardHelper.groupCardsByDate(cardList, true))
                    pendingRefresh = false
                    clearSearch()
                }
                else -> {
                    // get query
                    val query = binding.searchViewWidget.query
                    val isSearching = query.isNotBlank()
                    val hasCards = adapter?.getItems()?.isNotEmpty() == true
                    // only if search is ongoing or cards are available
                    if (isSearching or hasCards) {
                        val sortedCards = adapter?.getItems()?.let { BrazeCardHelper.groupCardsByDate(it, true) }
                        if (sortedCards != null) {
                            adapter?.setItems(sortedCards)
                        }
                    } else {
                        adapter?.replaceItems(BrazeCardHelper.groupCardsByDate(cardList, true))
                    }
                }
            }

            adapter?.setFilterType(currentFilter)
        }
    }

    /**
     * The sort dialog opens with the current label and this fragment as its listener, so the
     * user's choice comes back through onFilterSelected.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        when {
            id == R.id.imgBtnSort -> {
                activity?.let {
                    NotificationFilterFragment.newInstance(currentFilter).apply {
                        attachListener(this@BrazeContentCardsFragment)
                    }.show(it.supportFragmentManager, "")
                }
            }
            id == R.id.close_btn -> {
                // Closing finishes the host only when it is a ContentCardActivity; any other host
                // ignores the tap.
                if (activity is ContentCardActivity) {
                    (activity as ContentCardActivity).finish()
                }
            }
            id == R.id.img_btn_notification_control -> {
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_BrazeContentCardsFragment_to_NotificationControlFragment)
            }
        }
    }

    /**
     * Disposing here ends the card-stream subscription made in initiView.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            Braze.getInstance(it).removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent::class.java)
        }
        // Cards still visible when the screen pauses are marked as read.
        adapter?.markOnScreenCardsAsRead()
    }

    /**
     * Listener for swipe to refresh.
     */
    override fun onRefresh() {
        context?.let {
            // The argument false is passed through as given; the refreshed cards are handled by
            // the stream subscription, not here.
            Braze.getInstance(it).requestContentCardsRefresh(false)
        }
        // clear search if refreshing data
        clearSearch()
        // Also makes any sort chosen before the next delivery reload from the existing cardList.
        pendingRefresh = true
        // The loading view stays visible and the list hidden until the next delivery shows either
        // the cards or the empty state.
        binding.appBoyView.setVisible()
        // The list stays hidden and the loading view shown until a delivery calls showCardsState
        // or showEmptyState.
        binding.comAppboyRecycler.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after initiView.
        ContentCardsManager.refreshCards(context)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Each change in the query re-filters the adapter and then reapplies the current sort
        // label to it.
        binding.searchViewWidget.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                adapter?.filter?.filter(query)
                adapter?.setFilterType(currentFilter)
                // Returning false leaves SearchView to run its default handling.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
    }

    /**
     * Turns a swipe on a row into a dismissal by the adapter, at the holder's position.
     */
    class SwipeHelperCallback(context: Context, private val fragment: BrazeContentCardsFragment) : SwipeCallback(context) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The cast assumes the RecyclerView still holds the ContentCardAdapter installed by
            // setupViews or setupAdapter.
            val adapter = fragment.binding.comAppboyRecycler.adapter as ContentCardAdapter
            adapter.onItemDismiss(viewHolder.adapterPosition)
        }
    }

    companion object {
        private val TAG = BrazeLogger.getBrazeLogTag(BrazeContentCardsFragment::class.java)
    }
}
