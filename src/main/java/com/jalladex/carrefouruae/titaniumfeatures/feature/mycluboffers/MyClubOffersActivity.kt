package com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.presentation.BaseActivity
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.teldatec.identity.data.repository.loyaltycard.MyClubServices
import com.teldatec.identity.domain.loyaltycard.coupon.Coupon
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The More menu's "my club card offers": the user's club card coupons in the current store, with
 * their titles, descriptions and end dates.
 */
class MyClubOffersActivity : BaseActivity() {

    private lateinit var offersList: RecyclerView
    private lateinit var messageText: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_club_offers)
        setTitle(R.string.more_my_club_card_offers_label)
        offersList = findViewById(R.id.my_club_offers_list)
        messageText = findViewById(R.id.my_club_offers_message)
        progress = findViewById(R.id.my_club_offers_progress)
        offersList.layoutManager = LinearLayoutManager(this)
        loadOffers()
    }

    private fun loadOffers() {
        val app = CarrefourApplication.getInstance()
        val preferences = app.getAppPreferences()
        val services = app.getAppComponent().provideRetrofit().create(MyClubServices::class.java)
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val coupons = try {
                val response = services.getCoupons(preferences.tryToGetStoreID(), preferences.getCurrentLanguage())
                if (response.isSuccessful) response.body()?.data?.coupons.orEmpty() else null
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            progress.visibility = View.GONE
            showOffers(coupons)
        }
    }

    /** Null when the offers could not be loaded. */
    private fun showOffers(coupons: List<Coupon>?) {
        when {
            coupons == null -> showMessage(R.string.my_club_offers_failed)
            coupons.isEmpty() -> showMessage(R.string.my_club_offers_empty)
            else -> {
                messageText.visibility = View.GONE
                offersList.adapter = OffersAdapter(coupons)
            }
        }
    }

    private fun showMessage(textRes: Int) {
        messageText.setText(textRes)
        messageText.visibility = View.VISIBLE
    }

    /** One row an offer: its title, its description and its end date. */
    private class OffersAdapter(
        private val coupons: List<Coupon>
    ) : RecyclerView.Adapter<OffersAdapter.OfferHolder>() {

        class OfferHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.my_club_offer_title)
            val description: TextView = view.findViewById(R.id.my_club_offer_description)
            val validity: TextView = view.findViewById(R.id.my_club_offer_validity)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferHolder =
            OfferHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_club_offer, parent, false))

        override fun onBindViewHolder(holder: OfferHolder, position: Int) {
            val coupon = coupons[position]
            holder.title.text = coupon.title ?: coupon.name
            holder.description.text = coupon.description ?: coupon.detailsDescription
            holder.validity.text = coupon.offerEndDate ?: coupon.expiration_date
        }

        override fun getItemCount(): Int = coupons.size
    }
}
