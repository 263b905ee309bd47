/*
 * Gives scan screens a shared lifecycle and a set of helpers. onCreateView inflates the subclass
 * layout as a data binding, stores it, takes the dependency component from the host and calls
 * initDagger. onViewCreated then calls setupViews, so both hooks can use the binding and the
 * component. Progress and no-internet calls are forwarded to the host activity. The scan sound
 * player is owned here and released in onDestroy, and finishWithTokenExpired ends the host with a
 * result flag.
 */
package fendemex.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import analytics.AnalyticsTracker
import session.AppSession
import com.cysanex.base.presentation.BaseView
import app.store.ScngError
import statusbar.StatusBarHelper
import app.analytics5.ScanGoAnalytics
import app.ui.util.LocalizedStrings
import lifecycle.FragmentValueHolder
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.presentation.BaseFragment2

/**
 * Base for scan screens. Subclasses supply the layout, initDagger() and setupViews(). The host
 * activity must extend both FendeMexBaseActivity and BaseComponentProviderActivity, or the casts
 * below throw.
 */
abstract class BaseScanFragment<B : ViewDataBinding>: BaseFragment2() {

    /**
     * Set in onCreateView and read back through getBinding; null until the view has been inflated.
     */
    private var binding: B? = null
    /**
     * Copied from the host activity just before initDagger runs, so subclasses can inject from it
     * there; only this class assigns it.
     */
    var component: BaseView? = null
        private set

    /**
     * Null until setSoundResource succeeds, so playScanSound is silent before that; onDestroy
     * releases and clears it.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    abstract val layout: Int

    private val initialColor = Color.WHITE
    private val successColor = Color.parseColor("#0E5AA7")
    /**
     * Both URLs are read from the session preferences once, when the fragment object is
     * constructed, so this instance never sees later preference changes.
     */
    private val primaryUrl = AppSession.getInstance().baseSharedPreferences.primaryUrl.toString()
    private val secondaryUrl = AppSession.getInstance().baseSharedPreferences.secondaryUrl.toString()

    abstract fun initDagger()

    abstract fun setupViews()

    // ---------- Public helpers ----------

    fun getPrimaryUrl(): String = primaryUrl

    fun getSecondaryUrl(): String = secondaryUrl

    /**
     * The old player is released first, so repeated calls don't hold several players;
     * MediaPlayer.create returns null when it fails, which leaves the sound off.
     */
    fun setSoundResource(soundRes: Int) {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(context, soundRes)
    }

    fun playScanSound() {
        // Plays only while the scng_sound setting is on; an unset setting counts as on.
        if (AppSession.getInstance().baseSharedPreferences.getSCNGSettingsBooleanPreference("scng_sound", true)) {
            mediaPlayer?.start()
        }
    }

    fun showProgress() {
        (activity as FendeMexBaseActivity).showProgress()
    }

    fun hideProgress() {
        (activity as FendeMexBaseActivity).stopProgress()
    }

    fun getStringResource(resID: Int): String = LocalizedStrings.getFragmentString(this, resID)

    /**
     * Builds a long toast at the top of the screen from view_toast_msg: frmDrawable becomes the
     * icon and toastBackgroundDrawable the background of toast_root. The lookups use safe calls,
     * so a missing view id only skips that one part.
     */
    fun showCustomToast(frmDrawable: Int, message: String, toastBackgroundDrawable: Int) {

        val toast = Toast(context)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = Toast.LENGTH_LONG

        toast.setView(layoutInflater.inflate(R.layout.view_toast_msg, null))

        val toastMsg = toast.view?.findViewById<AppCompatTextView>(R.id.tv_toastMessage)
        val iconToast = toast.view?.findViewById<AppCompatImageView>(R.id.iv_toasticon)

        toast.view?.findViewById<LinearLayoutCompat>(R.id.toast_root)
            ?.setBackgroundResource(toastBackgroundDrawable)

        toastMsg?.text = message
        iconToast?.setImageResource(frmDrawable)

        toast.show()
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun setNavigationBarBlack(statusColor: Int) {
        (context as FendeMexBaseActivity).window.navigationBarColor = Color.BLACK
    }

    fun getBinding(): B? = binding

    // ---------- Lifecycle ----------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The root is inflated with attachToParent false because the fragment manager attaches the
        // returned view itself.
        val binding = FragmentValueHolder(
            this,
            DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                layout,
                container,
                false
            )
        ).value

        // layout must be the layout whose generated binding class is B, since the binding is cast
        // to B here.
        this.binding = binding as B
        component = (activity as BaseComponentProviderActivity<*>).component
        initDagger()

        return this.binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Returns the root already inflated in onCreateView instead of inflating again; null before
     * that.
     */
    override fun bindView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return binding?.root
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    // ---------- Analytics & Network ----------

    fun trackBackNavigation(from: String, to: String) {
            // The event name gets the prefix back_to_: from cart with to home gives the event
            // back_to_cart, home. requireContext throws when the fragment is detached.
            AnalyticsTracker.getInstance(requireContext())
            .trackEvent(ScanGoAnalytics.backNavigationEvent("back_to_$from", to))
    }

    fun trackScreenView(screenName: String) {
        // The let block skips tracking when there is no context, so the requireContext inside
        // cannot throw.
        context?.let {
                AnalyticsTracker.getInstance(requireContext())
                .trackEvent(ScanGoAnalytics.openScreen(screenName, "true"))
        }
    }

    fun showNoInternetDialog() {
        (activity as FendeMexBaseActivity).showNoInternetDialog()
    }

    fun hideKeyboard() {
        context?.let { InStoreHelper.hideKeyboard(it) }
    }

    /**
     * True only for code 401; a null error or a null errorEntity gives false.
     */
    fun isUnauthorizedError(error: ScngError?): Boolean {
        return error?.errorEntity?.code == 401
    }

    fun finishWithTokenExpired() {
        val resultIntent = Intent().apply {
            putExtra(
                "TOKEN_EXPIRE_EVENT",
                true
            )
        }
        // The caller of this activity receives RESULT_OK with TOKEN_EXPIRE_EVENT set to true; with
        // no activity attached, nothing happens.
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }

    /** Paints the host screen's status bar in [color] (a colour value, not a resource). */
    fun setStatusBarColor(color: Int) {
        activity?.let { StatusBarHelper.setStatusBarColor(it, color) }
    }
}
