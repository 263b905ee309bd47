/*
 * Shows the services list and handles taps on the promotions entry. A tap opens one of three
 * flows, depending on the "digital_leaflet" and "multiple_leaflet" feature toggles. The third flow
 * loads promotion PDFs through a `BarcodeFragment` that reports back to this adapter as its
 * callback. It shows a progress indicator, which each callback hides, and then opens either a list
 * sheet or a single PDF viewer. The callbacks cast the stored context to activity types, so that
 * context must come from a hosting `BaseActivity`.
 */
package myservices.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.databinding.ItemMyServicesBinding
import app.common.image.CashbackFormatter
import com.jalladex.carrefouruae.api.model.myservices.MyServicesData
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity
import com.jalladex.carrefouruae.feature.more.view.activity.MoreActivity
import com.jalladex.carrefouruae.feature.telriRia.TelriRiaActivity
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragment
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerActivity
import com.jalladex.persistence.data.pdf.model.PromotionsPdfListResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import promotions.BarcodeFragment
import analytics.AnalyticsTracker
import network.NetworkUtils
import leaflet.LeafletAnalytics
import pdf.PdfFileValidator
import logging.Logger
import myservices.MyServicesViewHolder

class MyServicesAdapter(
    context: Context,
    private val servicesList: List<MyServicesData>,
    private val sharedPreferences: BaseSharedPreferences,
) : RecyclerView.Adapter<MyServicesViewHolder>(), BarcodeFragment.MyServicesCallback {
    /**
     * Each bind replaces this with the row view's context, and the promotions callbacks later use
     * it as the activity.
     */
    private var context: Context = context

    override fun getItemCount(): Int = servicesList.size

    override fun onBindViewHolder(
        holder: MyServicesViewHolder,
        position: Int,
    ) {
        context = holder.binding.root.context
        // `adapterPosition` is used rather than `position`, so both the bind and the click read
        // the item's current index.
        holder.bind(servicesList[holder.adapterPosition])
        holder.binding.itemContainer.setOnClickListener {
            // Only items of type "PROMOTIONS_PAGE" react to a tap; any other type has no click
            // action here.
            if (servicesList[holder.adapterPosition].type == "PROMOTIONS_PAGE") {
                val isDigitalLeafletSupported = FeatureToggleHelperImp.isFeatureSupported("digital_leaflet")
                val isMultipleLeafletSupported = FeatureToggleHelperImp.isFeatureSupported("multiple_leaflet")
                // This reduces to just the multiple-leaflet flag. For example, with digital on and
                // multiple off, this branch is skipped and the next one is taken.
                if (isDigitalLeafletSupported && isMultipleLeafletSupported || isMultipleLeafletSupported) {
                    context?.let {
                        it.startActivity(
                            TelriRiaActivity.getIntent(
                                it,
                                position,
                                true,
                            ),
                        )
                    }
                } else if (isDigitalLeafletSupported) {
                    // The analytics call records the tap with the user id and current language
                    // before the single-leaflet screen opens.
                    LeafletAnalytics(context)
                        .trackLeafletClicked(
                            "more",
                            "more",
                            sharedPreferences.getUserId().toString(),
                            sharedPreferences.currentLanguage,
                        )
                    context?.startActivity(Intent(context, DigitalLeafletActivity::class.java))
                } else {
                    // This is the fallback when neither leaflet toggle is on. If no country is
                    // selected, an empty string is sent as the store id.
                    AnalyticsTracker.getInstance(
                        context,
                    ).trackEvent(
                        AnalyticsEvents.createPromotionsEvent(
                            "",
                            CountryConfigHelper.getSelectedCountry(
                                context,
                            )?.storeId
                                ?: "",
                            CountryConfigHelper
                                .getCurrencyOrEmpty(),
                        ),
                    )
                    (context as BaseActivity).showProgress()
                    // The adapter passes itself as the callback, so the result comes back through
                    // `onPromotionsLoaded` or `onPromotionsError`. Both of these hide the progress
                    // shown just before.
                    val myServicesCallback1 = BarcodeFragment(this)
                    myServicesCallback1.loadPromotions()
                }
            }
        }
    }

    /**
     * The progress is hidden first, so it is cleared on every path, including a null or empty
     * response.
     */
    override fun onPromotionsLoaded(promotionsListResponse: PromotionsPdfListResponse?) {
        (context as BaseActivity).hideProgress()
        // Nothing opens unless the response holds at least one promotion and the activity has not
        // been destroyed.
        if (promotionsListResponse != null &&
            promotionsListResponse.data?.promotions != null &&
            promotionsListResponse.data!!.promotions.isNotEmpty() &&
            !(context as MoreActivity).isDestroyed
        ) {
            // Two or more promotions open a picker sheet built from the response data. Exactly one
            // opens the viewer directly.
            if (promotionsListResponse.data!!.promotions.size > 1) {
                val promotionPdfListFragment =
                    PromotionPdfListFragment.newInstance(promotionsListResponse.data)
                try {
                    // If the fragment's state is already saved, the sheet is skipped. An
                    // `IllegalStateException` from showing it is logged rather than thrown.
                    if (!promotionPdfListFragment.isStateSaved) {
                        promotionPdfListFragment.show(
                            (context as AppCompatActivity).supportFragmentManager,
                            promotionPdfListFragment.tag,
                        )
                    }
                } catch (e: IllegalStateException) {
                    Logger.log(e)
                }
            } else if (promotionsListResponse.data!!.promotions.isNotEmpty()) {
                // The PDF file name is derived from the first promotion's file, to check whether a
                // local copy already exists.
                val isDownloaded: Boolean =
                    PdfFileValidator.isFileDownloaded(
                        CashbackFormatter.getPDFFileName(promotionsListResponse.data!!.promotions[0].file),
                    )
                // The viewer opens if the file is cached or the network is available. When offline
                // with no cached copy, nothing happens.
                if (isDownloaded || NetworkUtils.isNetworkAvailable(context)) {
                    val intent1 = PdfViewerActivity.createIntent(context)
                    intent1.putExtra(
                        "BUNDLE_PDF_LIST_MODULE",
                        promotionsListResponse.data!!.promotions[0],
                    )
                    context!!.startActivity(intent1)
                }
            }
        }
    }

    /**
     * The progress dialog is hidden and the loader's message, if any, is shown.
     */
    override fun onPromotionsError(message: String?) {
        (context as BaseActivity).hideProgress()
        // A null or blank message shows no toast.
        if (!message.isNullOrBlank()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each row inflates its own binding without attaching it to the parent, because the
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyServicesViewHolder =
        MyServicesViewHolder(
            ItemMyServicesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
}
