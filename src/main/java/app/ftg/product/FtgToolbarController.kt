/*
 * Drives the FTG toolbar views from a ToolbarConfig and handles back and cross taps through the
 * bound navigation controller. Until bind is called, and again after the activity is destroyed,
 * taps and back presses do nothing. Each applyToolbarConfig starts by hiding every toolbar view
 * and dropping their listeners. It then shows only what the new config asks for and finally passes
 * the binding to the config's callback.
 */
package app.ftg.product

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import databinding.FtgToolbarBinding
import app.store.BackButton
import app.store.ToolbarConfig
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R

class FtgToolbarController(private val binding: FtgToolbarBinding) : View.OnClickListener {

    /**
     * Both references are dropped on the activity's destroy event so the controller doesn't keep a
     * destroyed activity alive.
     */
    private var activity: AppCompatActivity? = null
    private var navController: NavController? = null

    init {
        // Registered at construction so both buttons respond even before any config is applied.
        binding.ftgIvCross.setOnClickListener(this)
        binding.ftgIvBack.setOnClickListener(this)
    }

    fun bind(activity: AppCompatActivity, controller: NavController) {
        this.activity = activity
        this.navController = controller
        // Clearing on ON_DESTROY turns later clicks into no-ops instead of using a controller from
        // a finished activity.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this@FtgToolbarController.activity = null
                    this@FtgToolbarController.navController = null
                }
            }
        })
    }

    /**
     * Asks the controller to navigate up and always reports false, whatever the navigation
     * outcome.
     */
    fun onBackPressed(): Boolean {
        navController?.navigateUp()
        return false
    }

    private fun hideAllToolbarViews() {
        InStoreHelper.hideView(binding.ftgIvBack)
        InStoreHelper.hideView(binding.ftgTvTitle)
        InStoreHelper.hideView(binding.ftgIvCross)
        InStoreHelper.hideView(binding.ftgToolbarRoot)
        InStoreHelper.hideView(binding.ftgHomeTitle.ftgViewHomeTitleRoot)
        InStoreHelper.hideView(binding.ftgViewAsSeparator)
        InStoreHelper.hideView(binding.ftgViewAtRight)
        InStoreHelper.hideView(binding.ftgTvAtRight)
        InStoreHelper.hideView(binding.ftgSearchView)

        // Listeners from an earlier config are cleared here so a new screen doesn't inherit click
        // or search handlers.
        binding.ftgHomeTitle.ftgHomeTitleClickArea.setOnClickListener(null)
        binding.ftgViewAtRight.setOnClickListener(null)
        binding.ftgTvAtRight.setOnClickListener(null)
        binding.ftgSearchView.setOnQueryTextListener(null)
    }

    private fun showBackButtonOnly() {
        // Hides both buttons; used when the config asks for no back button.
        InStoreHelper.hideView(binding.ftgIvBack)
        InStoreHelper.hideView(binding.ftgIvCross)
    }

    private fun showBackAndHideCross() {
        InStoreHelper.show(binding.ftgIvBack)
        InStoreHelper.hideView(binding.ftgIvCross)
    }

    private fun showCrossButtonOnly() {
        InStoreHelper.show(binding.ftgIvCross)
        InStoreHelper.hideView(binding.ftgIvBack)
    }

    private fun setToolbarTitle(title: String) {
        // The text is set even when blank so an old title never lingers in the hidden view.
        if (title.isBlank()) {
            binding.ftgTvTitle.text = title
            InStoreHelper.hideView(binding.ftgTvTitle)
        } else {
            binding.ftgTvTitle.text = title
            InStoreHelper.show(binding.ftgTvTitle)
        }
    }

    fun applyToolbarConfig(toolbarConfig: ToolbarConfig) {
        val context = binding.root.context
        val config = toolbarConfig
        hideAllToolbarViews()

        binding.ftgIvCross.setOnClickListener(this)
        binding.ftgIvBack.setOnClickListener(this)

        when (config.backButton) {
            BackButton.BACK -> showBackAndHideCross()
            BackButton.CROSS -> showCrossButtonOnly()
            BackButton.NONE -> showBackButtonOnly()
            else -> {}
        }
        // A positive resource id wins over the string title; with id 0 and title Cart, Cart is
        // shown, and with id 0 and a blank title the title view is hidden.
        if (config.toolbarTitleResId > 0) {
            setToolbarTitle(
                LocalizedStrings.getLocalizedString(
                    context,
                    config.toolbarTitleResId
                )
            )
        } else {
            val title = config.toolbarTitleAsString
            if (!title.isNullOrBlank()) {
                setToolbarTitle(title.toString())
            } else {
                InStoreHelper.hideView(binding.ftgTvTitle)
            }
        }

        if (config.showSeparators) {
            InStoreHelper.show(binding.ftgViewAsSeparator)
        } else {
            InStoreHelper.hideView(binding.ftgViewAsSeparator)
        }

        // Shown again here since the reset above hid the root too.
        InStoreHelper.show(binding.ftgToolbarRoot)
        // Runs after the defaults so that whatever the callback changes on the binding is not
        // overwritten by this method.
        config.callback?.invoke(binding)
    }

    override fun onClick(v: View) {
        // Only the two navigation buttons are handled; other views routed here are ignored, and
        // nothing happens while no controller is bound.
        if (v.id == binding.ftgIvBack.id || v.id == binding.ftgIvCross.id) {
            navController?.apply {
                // When popBackStack() returns false, the global home action is used instead.
                if (!popBackStack()) {
                    navigate(R.id.global_action_home_fragment)
                }
            }
        }
    }
}
