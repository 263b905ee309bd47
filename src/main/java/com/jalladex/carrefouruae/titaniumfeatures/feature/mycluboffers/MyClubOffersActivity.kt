/*
 * Shows the current store's coupons in one of two modes, chosen by the "mshare" toggle that is
 * read once when the activity is built. onCreate attaches the matching adapter and observers,
 * onResume triggers the load, and the observed states drive the progress bar, the message text and
 * the list. Row callbacks become view-model requests whose answers come back through the same
 * observers.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ShareCouponAdapter as ShareOffersAdapter
import app.country.CountryConfigHelper
import app.share.coupon.ShareCouponAdapter
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.BaseActivity
import com.cysanex.base.viewmodel.UiState
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.CashbackCouponDetailsActivity
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.MyClubCouponDetailsActivity
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.ShareCouponDetailsActivity
import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponNumberBody
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCoupon
import coupon.state.CouponActionState
import coupon.state.CouponViewModel
import coupon.state.ShareCouponState
import identity.loyalty.coupon.CouponActionCallback
import identity.loyalty.coupon.ShareCouponCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import listeners.CouponClickListener
import session.AppSession
import support.CashbackCoupon
import support.MyClubCoupon
import support.UtilityBase
import javax.inject.Inject

/**
 * The club card's coupons in the current store (the More menu's "my club card offers", and the
 * loyalty card's coupons entry): a row a coupon, switched on while it is activated; switching a
 * row activates or deactivates it, a tap opens its details (club or, in Lebanon, cashback). A SHARE
 * member ("mshare") gets the SHARE offers instead, accepted from their rows.
 */
class MyClubOffersActivity : BaseActivity(), CouponActionCallback, CouponClickListener<ShareCoupon>, ShareCouponCallback {

    /**
     * Set by the injection in onCreate; it is lateinit, so reading it before then throws.
     */
    @Inject
    lateinit var couponViewModel: CouponViewModel

    private lateinit var offersList: RecyclerView
    private lateinit var messageText: TextView
    private lateinit var progress: ProgressBar
    /**
     * onCreate and onResume both branch on this value, so one instance never mixes the two modes'
     * adapters and observers.
     */
    private val shareSupported = FeatureToggleHelperImp.isFeatureSupported("mshare")
    private val couponsAdapter = ShareCouponAdapter()
    /**
     * Lazy, so it is built only in SHARE mode; it is given this activity.
     */
    private val shareOffersAdapter by lazy { ShareOffersAdapter(this) }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected right after super.onCreate and before couponViewModel is first read below.
        CarrefourApplication.getInstance().appComponent.inject(this)
        setContentView(R.layout.activity_my_club_offers)
        setTitle(R.string.more_my_club_card_offers_label)
        offersList = findViewById(R.id.my_club_offers_list)
        messageText = findViewById(R.id.my_club_offers_message)
        progress = findViewById(R.id.my_club_offers_progress)
        offersList.layoutManager = LinearLayoutManager(this)
        if (shareSupported) {
            shareOffersAdapter.setClickListener(this)
            shareOffersAdapter.setAcceptListener(this)
            offersList.adapter = shareOffersAdapter
            couponViewModel.getShareCouponsData().observe(this, ::onShareOffers)
            // Action events arrive on an Rx stream and are moved to the main thread because the
            // handler touches views; the subscription is not tied to the lifecycle, so it is kept
            // here to be cleared in onDestroy.
            disposables.add(couponViewModel.getActionEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(::onShareOfferAction))
        } else {
            couponsAdapter.setCallback(this)
            offersList.adapter = couponsAdapter
            couponViewModel.getCouponsData().observe(this, ::onCoupons)
            // Activation and deactivation answers share one handler, since either one ends in a
            // reload.
            couponViewModel.getActivateCouponsData().observe(this, ::onSwitched)
            couponViewModel.getDeactivateCouponsData().observe(this, ::onSwitched)
        }
    }

    /** Loaded on every return, so a coupon switched on its details screen shows its new state. */
    override fun onResume() {
        super.onResume()
        if (shareSupported) couponViewModel.loadShareCouponsByStore(storeId(), language())
        else couponViewModel.loadShareCoupons(storeId(), language())
    }

    override fun onDestroy() {
        // Disposes the action-event subscription, so no event reaches the views once the activity
        // is gone.
        disposables.clear()
        super.onDestroy()
    }

    private fun storeId(): String = CountryConfigHelper.getStoredStoreId()

    private fun language(): String = AppSession.getInstance().baseSharedPreferences.currentLanguage

    private fun onCoupons(state: UiState<BaseResponse<CouponsData>>) {
        progress.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
        // A Success with no body or no coupon list counts as zero coupons, so it shows the empty
        // message rather than an error.
        when (state) {
            is UiState.Success -> showOffers(state.data?.data?.coupons.orEmpty().size) {
                couponsAdapter.setItems(couponViewModel.toCouponItems(state.data?.data?.coupons.orEmpty()))
            }
            is UiState.Error -> showMessage(R.string.my_club_offers_failed)
            else -> Unit
        }
    }

    private fun onShareOffers(state: ShareCouponState) {
        progress.visibility = if (state is ShareCouponState.Loading) View.VISIBLE else View.GONE
        when (state) {
            is ShareCouponState.Success -> showOffers(state.shareCouponData.size) {
                shareOffersAdapter.replaceCoupons(state.shareCouponData, true)
            }
            is ShareCouponState.Error -> showMessage(R.string.my_club_offers_failed)
            else -> Unit
        }
    }

    private fun showOffers(count: Int, fill: () -> Unit) {
        // With zero items, the empty message is shown and fill is never called; otherwise the
        // message is hidden before the adapter is filled.
        if (count == 0) return showMessage(R.string.my_club_offers_empty)
        messageText.visibility = View.GONE
        fill()
    }

    private fun showMessage(textRes: Int) {
        messageText.setText(textRes)
        messageText.visibility = View.VISIBLE
    }

    /** An activation or deactivation answered: the list again as the backend holds it, or the failure. */
    private fun onSwitched(state: DataWrapper<*>) {
        // switchState is handed three lambdas that it runs as it reads the answer: one shows the
        // bar, one reloads the list, and one hides the bar, shows the activation error and also
        // reloads.
        couponViewModel.switchState(state, { progress.visibility = View.VISIBLE }, {
            couponViewModel.loadShareCoupons(storeId(), language())
        }, {
            progress.visibility = View.GONE
            showMessage(R.string.error_while_activate_message)
            couponViewModel.loadShareCoupons(storeId(), language())
        })
    }

    private fun onShareOfferAction(state: CouponActionState) {
        progress.visibility = if (state is CouponActionState.Loading) View.VISIBLE else View.GONE
        // A success marks only that coupon's row as accepted or not, with no reload; an error
        // reloads the store's SHARE offers instead of changing a row.
        when (state) {
            is CouponActionState.Success -> shareOffersAdapter.setCouponAccepted(state.couponId, state.isAccepted)
            is CouponActionState.Error -> couponViewModel.loadShareCouponsByStore(storeId(), language())
            else -> Unit
        }
    }

    override fun onCouponToggled(utilityBase: UtilityBase, isCouponAdded: Boolean) {
        // Only club and cashback rows carry a coupon; any other row returns without a request.
        val coupon = (utilityBase as? MyClubCoupon)?.coupon ?: (utilityBase as? CashbackCoupon)?.coupon ?: return
        // A coupon with no voucher numbers is sent with an empty string rather than skipped.
        val body = CouponNumberBody(coupon.numvouchers.orEmpty())
        if (isCouponAdded) couponViewModel.activateCoupons(storeId(), language(), body)
        else couponViewModel.deactivateCoupons(storeId(), language(), body)
    }

    override fun onCouponClicked(utilityBase: UtilityBase) {
        // Each details screen takes the coupon under its own extra key; other row types open
        // nothing.
        val intent = when (utilityBase) {
            is MyClubCoupon -> Intent(this, MyClubCouponDetailsActivity::class.java)
                .putExtra(MyClubCouponDetailsActivity.extraKey, utilityBase.coupon)
            is CashbackCoupon -> Intent(this, CashbackCouponDetailsActivity::class.java)
                .putExtra(CashbackCouponDetailsActivity.getCouponExtraKey(), utilityBase.coupon)
            else -> return
        }
        startActivity(intent)
    }

    override fun onClick(item: ShareCoupon) {
        startActivity(Intent(this, ShareCouponDetailsActivity::class.java).putExtra(ShareCouponDetailsActivity.extraKey, item))
    }

    /**
     * A SHARE row switched on requests activation and one switched off requests deactivation; the
     * answer arrives through onShareOfferAction.
     */
    override fun onShareCoupon(couponDataToShare: ShareCoupon, isToggledOn: Boolean) {
        if (isToggledOn) couponViewModel.activateShareCoupon(couponDataToShare, storeId(), language())
        else couponViewModel.deactivateShareCoupon(couponDataToShare, storeId(), language())
    }
}
