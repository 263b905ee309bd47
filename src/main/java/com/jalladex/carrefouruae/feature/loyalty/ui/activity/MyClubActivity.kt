/*
 * Shows the user's club points in a Compose column, with the wallet title and balance and a
 * sign-in button each drawn only while its visibility value is View.VISIBLE. The view model is
 * built lazily from the session's base component on first use. Each onResume copies the signed-in,
 * share-member, club-card and "myclub" toggle values into it, then starts the points and wallet
 * loads for the current store id and language. The composable observes the view model's two
 * LiveData values, so a new value posted to either one redraws its text.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.country.CountryConfigHelper
import app.myclub.MyClubViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import localization.rememberLocalizedString
import session.AppSession

/**
 * The MyClub loyalty screen, shown instead of the loyalty card dashboard while the rewards revamp
 * is off: the user's club points and, where the wallet is supported, its balance. A guest is
 * offered to sign in; the MyClub feature toggle ("myclub") turns the loading off.
 */
class MyClubActivity : AppCompatActivity() {

    /**
     * This is an ordinary field of this activity instance, not one kept by the framework. An
     * activity that is recreated, for example after rotation, builds a new view model, and its
     * onResume starts both loads again.
     */
    private val viewModel: MyClubViewModel by lazy {
        // Every constructor argument comes from the session's base component. The only object
        // built here is ComponentsImpl, wrapped around the database's componentsDao.
        val base = AppSession.getInstance().getBaseComponent()
        MyClubViewModel(
            base.application(),
            base.schedulerProvider(),
            base.walletService(),
            base.cmsCategoryService(),
            ComponentsImpl(base.appDatabase().componentsDao),
            base.pageComponentService(),
            base.getBaseSharedPreferences()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MyClubContent() }
    }

    override fun onResume() {
        super.onResume()
        // The flags are read again each time, so a sign-in made from here shows on return.
        val preferences = AppSession.getInstance().baseSharedPreferences
        viewModel.loggedIn = preferences.isUserLoggedIn()
        viewModel.subscribed = preferences.isShareMember()
        // This is true only for a non-empty card number. Both null and "" give false.
        viewModel.hasClubCard = !preferences.getLoyaltyCardNumber().isNullOrEmpty()
        viewModel.featureEnabled = FeatureToggleHelperImp.isFeatureSupported("myclub")
        // Without a country config the store id is an empty string, and both loads are still
        // started with it.
        val storeId = CountryConfigHelper.getCountryConfig()?.storeId.orEmpty()
        val language = preferences.getCurrentLanguage().orEmpty()
        // Both loads start on every resume, not only the first, and they use the same store id and
        // language.
        viewModel.loadPoints(storeId, language)
        viewModel.loadWallet(storeId, language)
    }

    @Composable
    private fun MyClubContent() {
        // Before either LiveData holds a value, observeAsState yields null, and orEmpty turns that
        // into blank text.
        val points = viewModel.pointsData.observeAsState()
        val balance = viewModel.walletBalanceData.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(16.dp)
        ) {
            // The arrow is plain text, and tapping it finishes the activity.
            Text(
                text = "←",
                modifier = Modifier.clickable { finish() }.padding(bottom = 16.dp),
                fontSize = 20.sp
            )
            Text(
                text = rememberLocalizedString(viewModel.pointsLabelRes),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(text = points.value.orEmpty(), fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F5BA8))
            // The check is an equality test with View.VISIBLE, so View.GONE and View.INVISIBLE
            // both leave the whole section out of the column.
            if (viewModel.walletVisibility == View.VISIBLE) {
                Text(
                    text = rememberLocalizedString(viewModel.walletTitleRes),
                    modifier = Modifier.padding(top = 24.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(text = balance.value.orEmpty(), fontSize = 22.sp)
            }
            if (viewModel.loginButtonVisibility == View.VISIBLE) {
                // The login screen is started without finish(), so going back from it returns here
                // and onResume runs again.
                Button(
                    onClick = { startActivity(AppSession.getInstance().intentFactory.getLoginIntent(this@MyClubActivity)) },
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp)
                ) {
                    Text(text = rememberLocalizedString(viewModel.loginTitleRes))
                }
            }
        }
    }
}
