/*
 * Hosts the post-order substitution flow in a navigation host, and is launched only while the
 * "post_order_substitution" feature toggle is on, carrying a token extra. On create, it injects
 * itself from a component built once on first use, then sets the layout and status bar colour.
 * Whenever the substitution fragment destination is reached, it passes the token into that
 * destination as an argument's default value. Every back press goes through showLeaveDialog, which
 * asks for confirmation unless the current destination is the missed-chance or submitted screen.
 */
package com.teldatec.features.postorder.substitution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di4.AppContextModule
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.teldatec.features.postorder.R
import dialog.ConfirmationDialog
import session.AppSession
import statusbar.StatusBarHelper
import substitutiondi.DaggerSubstitutionComponent
import postorder.substitution.SubstitutionComponent
import postorder.substitution.SubstitutionModule

class PostOrderSubstitutionActivity : BaseComponentProviderActivity<SubstitutionComponent>() {

    companion object {
        /**
         * Gives other classes, such as the fragment, the same key used for the intent extra and
         * for the destination argument.
         */
        fun getTokenKey(): String = TOKEN_KEY

        private const val TOKEN_KEY = "token"

        fun start(context: Context, token: String) {
            // When the toggle is off, start does nothing and no activity is launched.
            if (FeatureToggleHelperImp.isFeatureSupported("post_order_substitution")) {
                val intent = Intent(context, PostOrderSubstitutionActivity::class.java)
                intent.putExtra(getTokenKey(), token)
                // Assigning flags replaces any earlier ones, and addFlags then adds NEW_TASK, so
                // the intent carries both and can be started from a non-activity context.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    private lateinit var navController: NavController

    override fun logScreenOpenEvent() {}

    override fun getComponent(): SubstitutionComponent? {
        // The component is built once and cached in mComponent, and later calls reuse it.
        if (mComponent == null) {
            mComponent = DaggerSubstitutionComponent.builder()
                .appContextModule(AppContextModule(AppSession.getInstance()))
                .build()
                .appContextInjector(SubstitutionModule())
        }
        return mComponent!! as SubstitutionComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before the base
        // class's creation work runs.
        component?.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_order_substitution)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, com.cysanex.base.R.color.colorF7F8F9))

        // Must follow setContentView, because nav_fragment comes from that layout; the cast throws
        // if it is not a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController
        // Runs on each navigation; the fragment later reads the token from
        // currentDestination.arguments, and no argument is added when the extra is missing.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.postOrderSubstitutionFragment) {
                val token = intent?.extras?.getString(TOKEN_KEY)
                token?.let {
                    destination.addArgument(
                        TOKEN_KEY,
                        NavArgument.Builder().setDefaultValue(it).build()
                    )
                }
            }
        }

        // Every back press is consumed here; while the substitution is in progress the activity
        // only closes through the dialog's positive button.
        onBackPressedDispatcher.addCallback(this) {
            showLeaveDialog()
        }
    }

    /**
     * For example, on the submitted screen a back press finishes at once, with no dialog.
     */
    private fun showLeaveDialog() {
        // Leaving needs confirmation only while the substitution is still in progress
        if (navController.currentDestination?.id != R.id.postOrderSubstitutionMissedChanceFragment &&
            navController.currentDestination?.id != R.id.postOrderSubstitutionSubmitedFragment
        ) {
            ConfirmationDialog.newInstance(
                getString(R.string.sb_leave_substitution_title),
                getString(R.string.sb_leave_substitution_description),
                getString(com.cysanex.base.R.string.yes),
                getString(com.cysanex.base.R.string.no)
            )
                .setListener(object : ConfirmationDialog.Listener {
                    override fun onPositiveButtonClick() {
                        // Closes the whole activity rather than popping the navigation back stack.
                        finish()
                    }

                    override fun onNegativeButtonClick() {
                        // nop
                    }
                }).show(this)
        } else {
            finish()
        }
    }
}
