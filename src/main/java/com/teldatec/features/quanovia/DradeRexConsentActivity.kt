/*
 * Shows a switch with the stored single-use package consent and a save button that sends the
 * switch's current value. onCreate builds the view model through the nested factory and observes
 * two UiState streams, one for loading and one for saving. It then shows the progress bar and
 * requests the stored value. Both observers write to the same switch, progress bar and status
 * text, so whichever result arrives last decides what the screen shows.
 */
package com.teldatec.features.quanovia

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cysanex.base.presentation.BaseActivity
import com.cysanex.base.viewmodel.UiState
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import quanovia.viewmodel.SustainabilityViewModel
import tabby.api.SustainabilityPreferenceApi
import tabby.repository.TabbyRepository

/**
 * The single-use package fees consent (the More menu's row): shows whether the user opted in to
 * single-use packages, and saves a changed choice.
 */
class DradeRexConsentActivity : BaseActivity() {

    /**
     * These lateinit fields are all assigned in onCreate before either observer is registered, so
     * the callbacks can use them directly.
     */
    private lateinit var viewModel: SustainabilityViewModel
    private lateinit var consentSwitch: SwitchCompat
    private lateinit var saveButton: Button
    private lateinit var statusText: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drade_rex_consent)
        setTitle(R.string.single_use_package_fees)
        consentSwitch = findViewById(R.id.drade_rex_consent_switch)
        saveButton = findViewById(R.id.drade_rex_consent_save)
        statusText = findViewById(R.id.drade_rex_consent_status)
        progress = findViewById(R.id.drade_rex_consent_progress)

        // The factory is consulted only when this activity's ViewModelStore holds no
        // SustainabilityViewModel yet, so a recreated activity gets the existing view model back.
        viewModel = ViewModelProvider(this, Factory(application))[SustainabilityViewModel::class.java]
        viewModel.sustainability.observe(this, ::onPreferenceLoaded)
        viewModel.saveState.observe(this, ::onPreferenceSaved)
        // The switch is read at click time, so the value sent is whatever the user last set, even
        // if a load result has not yet arrived.
        saveButton.setOnClickListener { viewModel.setSustainabilityPreference(consentSwitch.isChecked) }

        // Made visible before the request; the first non-Loading load result hides it again.
        progress.visibility = View.VISIBLE
        viewModel.getSustainabilityPreference()
    }

    /**
     * The progress bar is hidden first and shown again only by the Loading branch, so a Success or
     * an Error leaves it hidden.
     */
    private fun onPreferenceLoaded(state: UiState<Boolean>) {
        progress.visibility = View.GONE
        when (state) {
            is UiState.Success -> {
                // Comparing with true maps a null value to an unchecked switch, for example
                // Success(null) shows the switch off.
                consentSwitch.isChecked = state.data == true
                // Clears any earlier failure message once a value has loaded.
                statusText.text = ""
            }
            is UiState.Error -> statusText.setText(R.string.drade_rex_consent_load_failed)
            is UiState.Loading -> progress.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the load callback, this one hides the progress bar only on a terminal state, so it
     * stays visible while the save is in flight.
     */
    private fun onPreferenceSaved(state: UiState<Boolean>) {
        when (state) {
            is UiState.Loading -> progress.visibility = View.VISIBLE
            is UiState.Success -> {
                progress.visibility = View.GONE
                // Sets the switch to the value the save returned rather than keeping the one
                // clicked; a null value turns it off.
                consentSwitch.isChecked = state.data == true
                statusText.setText(R.string.drade_rex_consent_saved)
            }
            is UiState.Error -> {
                progress.visibility = View.GONE
                statusText.setText(R.string.drade_rex_consent_save_failed)
            }
        }
    }

    /** Builds the view model on the app's main Retrofit and the user's preferences. */
    private class Factory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each call builds a new API proxy from the app component's Retrofit and a new
            // repository over that proxy and the app preferences. The modelClass argument is not
            // read.
            val app = CarrefourApplication.getInstance()
            val api = app.getAppComponent().provideRetrofit().create(SustainabilityPreferenceApi::class.java)
            return SustainabilityViewModel(application, TabbyRepository(api, app.getAppPreferences())) as T
        }
    }
}
