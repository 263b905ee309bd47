/*
 * Hosts a SendMessageFragment for one customer-care action. The launcher wraps the caller's type
 * in an Option and passes it under the "_option" extra. onCreate hands that Option to the fragment
 * through its arguments, and onResume reads it again to set the screen title from its text. Up
 * navigation hides the keyboard and goes back.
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
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.data.model.helpcenter.Option
import app.helpcenter2.SendMessageFragment
import navigation.FragmentNavigator

class CustomerCareActionActivity : BaseActivity() {


    override fun setupToolbar(toolbar: Toolbar?, toolbarTV: TextView?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun logScreenOpenEvent() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().mainAppComponent.injectCustomerCareActionActivity(this)
        setContentView(R.layout.activity_customer_care_action)
        // Null when the extra is missing, in which case the fragment gets a null "_option"
        // argument.
        val option: Option? = intent.getParcelableExtra("_option")
        // The fragment and its bundle are built on every creation but added only when
        // savedInstanceState is null. After a recreation the restored fragment keeps its earlier
        // arguments.
        val sendMessageFragment = SendMessageFragment()
        val bundle = Bundle()
        bundle.putParcelable("_option", option)
        sendMessageFragment.arguments = bundle
        if (savedInstanceState == null) {
            FragmentNavigator.addFragment(supportFragmentManager, sendMessageFragment, R.id.container)
        }
    }

    override fun onResume() {
        super.onResume()
        // The Option is read on each resume rather than stored. For an Option made by launch
        // below, text is null, so no title is set here.
        val option: Option? = intent.getParcelableExtra("_option")
        option?.let { opt->
            opt.text?.let {
                onTitleUpdated(it)
            }

        }

    }

    override fun onSupportNavigateUp(): Boolean {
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

    companion object CustomerCareActionLauncher {

        fun launch(context: Context, type: String) {
            // Only the caller's type is set. The other fields stay null.
            val option = Option(type = type)
            val intent = Intent(context, CustomerCareActionActivity::class.java)
            // Option must be Parcelable for this putExtra and for the getParcelableExtra reads
            // above.
            intent.putExtra("_option", option)
            context.apply {
                startActivity(intent)
            }
        }
    }
}
