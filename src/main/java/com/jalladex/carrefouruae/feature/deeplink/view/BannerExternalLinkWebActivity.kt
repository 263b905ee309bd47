/*
 * Opens a banner's external link in a WebView and picks one of several start paths from the URL
 * passed as an intent extra. A URL matching a third-party service config gets a close icon, the
 * config's title and an exit confirmation on up navigation. A URL with an eventId query parameter
 * loads at once while the show's title is fetched. A link on one particular host needs a logged-in
 * user and a token added by the view model before it loads, and any other valid URL just loads.
 * ViewClient and ChromeClient drive the progress indicator and route some in-page navigations out
 * of the WebView.
 */
package com.jalladex.carrefouruae.feature.deeplink.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.ConsoleMessage
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import app.banner.auth.BannerExternalLinkViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.ThirdPartyServiceConfig
import com.cysanex.base.viewmodel.UiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.readwrite.booleanOrFalse
import feedback.DialogBuilder
import feedback.ToastHelper
import feedback.ToastType
import logging.Logger
import app.navigation.DeepLinkNavigator
import app.ui.util.LocalizedStrings
import viewmodels.VideoShowsViewModel
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject

class BannerExternalLinkWebActivity : BaseActivity() {

    @Inject
    lateinit var videoShowsViewModel: VideoShowsViewModel

    @Inject
    lateinit var bannerExternalLinkViewModel: BannerExternalLinkViewModel

    private var webView: WebView? = null
    private var bannerLinkUrl: String? = null
    private var serviceConfig: ThirdPartyServiceConfig? = null


    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * result API requires. Any result other than RESULT_OK, including backing out of login, closes
     * this screen.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            observeBannerLink()
        } else {
            finish()
        }
    }

    override fun logScreenOpenEvent() {}


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banner_external_link_web)
        // Injection must happen before either lateinit view model is read further down, or the
        // read throws.
        CarrefourApplication.getInstance().getMainAppComponent().injectBannerExternalLinkWebActivity(this)
        webView = findViewById(R.id.external_link_web_view)

        val extras = intent.extras
        if (extras != null) {
            // A missing bundle or key leaves bannerLinkUrl null, and the check below then finishes
            // the activity.
            bannerLinkUrl = extras.getString("banner_link_url")
        }

        // Cached for the toolbar title and the exit dialog. hasServiceConfig repeats the lookup
        // instead of reading this field.
        serviceConfig = findServiceConfigForUrl()

        if (!bannerLinkUrl.isNullOrEmpty() && URLUtil.isValidUrl(bannerLinkUrl)) {
            if (hasServiceConfig()) {
                @Suppress("DEPRECATION")
                toolbar.setNavigationIcon(R.drawable.ic_close_grey)
                onTitleUpdated(serviceConfig?.title ?: "")
                toolbar.subtitle = serviceConfig?.title ?: ""
                loadWebPage()
            } else {
                // A link ending in ?eventId=42 yields "42" and takes the show path. A link without
                // that parameter yields null and falls through to the host check.
                val eventId = extractEventId(bannerLinkUrl)
                if (!eventId.isNullOrEmpty()) {
                    videoShowsViewModel.fetchShowById(eventId)
                    // Bound to this activity's lifecycle. It reacts only to Success with a
                    // non-empty list and uses the first show's title, so other states leave the
                    // toolbar unchanged.
                    videoShowsViewModel.showsState().observe(this) { showsAppViewState ->
                        if (showsAppViewState is UiState.Success) {
                            val shows = showsAppViewState.data
                            if (!shows.isNullOrEmpty()) {
                                val title = shows[0].title
                                if (!TextUtils.isEmpty(title)) {
                                    onTitleUpdated(title)
                                    toolbar.subtitle = title
                                }
                            }
                        }
                    }

                    // The page load does not wait for the title, so both requests run side by
                    // side.
                    loadWebPage()
                } else {
                    // Copied into a local val so the null check can smart-cast, because the
                    // property is a var that observeBannerLink reassigns.
                    val bannerLinkUrl = bannerLinkUrl
                    if (bannerLinkUrl != null) {
                        // Matches the bare host or any subdomain of it. The leading dot in
                        // endsWith stops hosts that only share trailing letters from matching, and
                        // a URL with no host loads directly.
                        if (Uri.parse(bannerLinkUrl).host?.let { it == "rippl.club" || it.endsWith(".rippl.club") } == true) {
                            // Logged-in users go straight to the token flow. Others log in first
                            // with redirection code 10, and resultLauncher resumes the token flow
                            // afterwards.
                            if (preferences.isUserLoggedIn()) {
                                showProgress()
                                observeBannerLink()
                            } else {
                                val intent = Intent(this, LoginActivityV2.getLoginClass())
                                intent.putExtra("KEY_REDIRECTION", 10)
                                resultLauncher.launch(intent)
                            }
                        } else {
                            loadWebPage()
                        }
                    }
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Recomputes from the current bannerLinkUrl on every call instead of reading serviceConfig.
     */
    private fun hasServiceConfig(): Boolean {
        return findServiceConfigForUrl() != null
    }

    private fun findServiceConfigForUrl(): ThirdPartyServiceConfig? {
        val url = bannerLinkUrl ?: return null

        // Matching is exact string equality, so a trailing slash or an extra query parameter finds
        // no config.
        return FeatureToggleHelperImp.getThirdPartyServiceConfigList().find {
            url == it.url
        }
    }

    private fun observeBannerLink() {
        // A non-null token rewrites bannerLinkUrl through buildBannerUrl and loads the page. A
        // null token shows an error toast and closes the screen.
        bannerExternalLinkViewModel.token.observe(this) { token ->
            token?.let {
                bannerLinkUrl?.let { url ->
                    bannerLinkUrl = bannerExternalLinkViewModel.buildBannerUrl(url, it)
                }
                // runOnUiThread runs the load immediately when the callback is already on the main
                // thread.
                runOnUiThread {
                    loadWebPage()
                }
            } ?: run {
                ToastHelper.show(ToastType.Error, this, getString(R.string.something_went_wrong))
                finish()
            }
        }

        bannerExternalLinkViewModel.generateToken()
    }


    private fun extractEventId(url: String?): String? {
        return try {
            // getQueryParameter throws on opaque URIs, such as a mailto link. Such an exception is
            // recorded and treated as no event.
            Uri.parse(url)?.getQueryParameter("eventId")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }


    @Suppress("DEPRECATION")
    private fun loadWebPage() {
        // ViewClient and ChromeClient hide this again when the page finishes or passes 70 percent.
        showProgress()

        webView?.webViewClient = ViewClient()
        webView?.webChromeClient = ChromeClient()
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true

        val urlToLoad = bannerLinkUrl

        // If the URL is null or the WebView was not found in the layout, the screen backs out
        // instead of showing a blank page.
        if (urlToLoad != null && webView != null) {
            webView?.loadUrl(urlToLoad)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }
    private inner class ViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            hideProgress()
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showProgress()
        }

        @Deprecated("use shouldOverrideUrlLoading(WebView view, WebResourceRequest request)")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

            try {
                // java.net.URL throws MalformedURLException for an unknown protocol such as a
                // custom app scheme, and the first catch hands that URL to the system as an
                // ACTION_VIEW intent.
                val parsedUrl = URL(url)
                // Bambuser links are opened inside the app like deep links
                if (!parsedUrl.query.isNullOrEmpty() && parsedUrl.query.contains("isBambuser=true")) {
                    DeepLinkNavigator.navigate(parsedUrl.file, false, false, "")
                } else if (!parsedUrl.query.isNullOrEmpty() && url?.contains("eud4.adj.st").booleanOrFalse()) {
                    DeepLinkNavigator.navigate(parsedUrl.file, true, false, "")
                } else if (url != null && url.contains("sharerewards.com")) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(i)
                    finish()
                } else {
                    url?.let { view.loadUrl(url) }
                }
            } catch (e: MalformedURLException) {
                Logger.logError(e)
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: Exception) {
                    Logger.logError(ex)
                }
            } catch (ex: Exception) {
                Logger.logError(ex)
                url?.let { view.loadUrl(url) }
            }

            // Always returns true, so the WebView never navigates on its own and every in-page
            // load goes through the branches above.
            return true
        }
    }

    private inner class ChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Hides the spinner before onPageFinished once loading passes 70 percent.
            // ViewClient.onPageStarted can show it again on a later navigation.
            if (newProgress > 70) {
                this@BannerExternalLinkWebActivity.hideProgress()
            }
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Page console output goes to the app log, and returning true marks the message as
            // handled.
            Logger.log(consoleMessage.message() + " at " +
                    consoleMessage.sourceId() + ":" + consoleMessage.lineNumber())
            return true
        }
    }

    @Suppress("DEPRECATION")
    override fun setupToolbar(toolbar: Toolbar, title: TextView?) {
        // onSupportNavigateUp handles taps on the up arrow enabled here.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun getSelectedNavigationItemId(): Int {
        return 0
    }

    override fun hasBottomNavigation(): Boolean {
        return false
    }

    override fun onSupportNavigateUp(): Boolean {
        val view = currentFocus
        if (view != null) {
            // Closes the soft keyboard before leaving or showing the dialog.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // With a service config, up navigation returns false and the screen stays open until the
        // dialog's positive button triggers back. Without a config, it backs out right away.
        if (hasServiceConfig()) {
            showExitConfirmation()
            return false
        } else
            onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun showExitConfirmation() {
        DialogBuilder.buildDialog(
            this,
            serviceConfig?.alertTitle ?: "",
            serviceConfig?.alertMessage
                ?: LocalizedStrings.getLocalizedString(this, R.string.something_went_wrong),
            LocalizedStrings.getLocalizedString(this, R.string.yes),
            LocalizedStrings.getLocalizedString(this, R.string.no),
            onPositiveClick = {
                onBackPressedDispatcher.onBackPressed()
            }
        ).show()
    }

    companion object
}
