package com.jalladex.carrefouruae.feature.checkout

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.model.CheckoutOrderSummaryLabelsResponseModel
import checkout.summary.CheckoutService
import checkout.summary.CheckoutSummaryRepositoryImpl
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import kotlinx.coroutines.launch
import session.AppSession

/**
 * Checkout host (IntentRouter screen 35): a scaffold with the checkout toolbar whose body loads the
 * checkout's order summary once and shows progress until it has arrived.
 */
class CheckoutActivity : AppCompatActivity() {

    private var checkoutLoaded by mutableStateOf(false)
    private var progressVisible by mutableStateOf(false)
    private var summary by mutableStateOf<CheckoutOrderSummaryLabelsResponseModel?>(null)
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold(topBar = { Toolbar() }) { paddingValues ->
                content(paddingValues)
                if (!isCheckoutLoaded()) {
                    loadCheckout()
                    setProgressVisible(true)
                }
            }
        }
    }

    @Composable
    fun Toolbar() {
        TopAppBar(
            title = { Text(getString(R.string.checkout_title)) },
            navigationIcon = {
                IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
    }

    @Composable
    fun content(paddingValues: PaddingValues) {
        Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
            if (progressVisible) {
                CircularProgressIndicator()
            } else if (summary == null) {
                Text(getString(R.string.checkout_load_failed))
            }
        }
    }

    fun isCheckoutLoaded(): Boolean = checkoutLoaded

    fun setProgressVisible(visible: Boolean) {
        progressVisible = visible
    }

    /** Fetches the order summary; a second call while one is running is ignored. */
    fun loadCheckout() {
        if (loading) return
        loading = true
        val service = CarrefourApplication.getInstance().appComponent.provideRetrofitD()
            .create(CheckoutService::class.java)
        val repository = CheckoutSummaryRepositoryImpl(service, AppSession.getInstance().baseSharedPreferences)
        lifecycleScope.launch {
            val response = runCatching { repository.fetchSummaryItems() }.getOrNull()
            summary = if (response != null && response.isSuccessful) response.body() else null
            checkoutLoaded = true
            loading = false
            setProgressVisible(false)
        }
    }
}
