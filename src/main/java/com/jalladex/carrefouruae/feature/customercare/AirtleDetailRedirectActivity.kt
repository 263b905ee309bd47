/*
 * Shows a web page in a WebViewFragment under a toolbar with an up arrow. The launcher in the
 * companion object puts the URL and title into intent extras, and onCreate reads them back under
 * the same keys, adds the fragment to R.id.container and sets the title. Up navigation hides the
 * keyboard before going back.
 */
package com.jalladex.carrefouruae.feature.customercare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import helpcenter.WebViewFragment
import navigation.FragmentNavigator

class AirtleDetailRedirectActivity : BaseSearchActivity() {

    /**
     * Title from the "redirect_title" extra. It is null when the extra is absent and is passed as
     * it is to onTitleUpdated.
     */
    private var redirectTitle: String? = null

    override fun setupToolbar(toolbar: Toolbar?, toolbarTV: TextView?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun logScreenOpenEvent() {}

    override fun setupSearchLayout() {
        setSearchState(false, false, false, true, false)
        // Runs after setSearchState, so the scan layout ends hidden.
        hideScanLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().mainAppComponent.injectAirtleDetailRedirectActivity(this)
        setContentView(R.layout.activity_redirect_web_view)
        val url = intent.getStringExtra("redirect_url")
        redirectTitle = intent.getStringExtra("redirect_title")
        // When newInstance returns null, no fragment is added and the screen shows only the title.
        val helpCenterWebViewFragment = WebViewFragment.newInstance(url)
        if (helpCenterWebViewFragment != null) {
            // The fragment is tagged with WebViewFragment's class name.
            FragmentNavigator.addFragment(
                supportFragmentManager,
                helpCenterWebViewFragment,
                R.id.container,
                WebViewFragment::class.java.name
            )
        }
        onTitleUpdated(redirectTitle)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Hides the soft keyboard from the focused view, if there is one, before leaving, so it
        // does not stay open over the previous screen.
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onBackPressed()
        return true
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.more_action_item
    }

    companion object AirtleDetailLauncher {

        /**
         * The extra keys used here must match the ones onCreate reads: "redirect_url" and
         * "redirect_title".
         */
        fun launch(context: Context, redirectURL: String, redirectTitle: String) {
            val intent = Intent(context, AirtleDetailRedirectActivity::class.java)
            intent.putExtra("redirect_url", redirectURL)
            intent.putExtra("redirect_title", redirectTitle)
            context.startActivity(intent)
        }

    }
}
