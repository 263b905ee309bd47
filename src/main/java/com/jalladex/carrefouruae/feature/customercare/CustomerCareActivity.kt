package com.jalladex.carrefouruae.feature.customercare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.helpcenter2.CustomerCareFragment
import app.helpcenter3.HelpCenterViewModelFactory
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import javax.inject.Inject
import navigation.FragmentNavigator

/**
 * The help center: its landing page (CustomerCareFragment), from which topics, articles, search
 * and the contact options open in the same container.
 */
class CustomerCareActivity : BaseActivity() {

    @Inject
    @JvmField
    var viewModelFactory: HelpCenterViewModelFactory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_care)
        if (savedInstanceState == null) {
            FragmentNavigator.addFragment(supportFragmentManager, CustomerCareFragment(), R.id.container)
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent = Intent(context, CustomerCareActivity::class.java)
    }
}
