package com.cysanex.base.presentation

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.base.utils.ImageUtils

/**
 * The root of the app's data-binding and component screens: the action bar (shown or hidden, with
 * or without a back arrow, left alone when the screen has its own toolbar), a screen-open event each time the screen shows, a loader over
 * the content and the keyboard's hiding.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var progressOverlay: View? = null

    /**
     * The screen's layout; 0 for a screen that sets its content itself.
     */
    @LayoutRes
    open fun getLayoutId(): Int = 0

    /**
     * True when the screen lays out its own toolbar; otherwise the action bar gets a back arrow.
     */
    protected open fun isCustomToolbarEnabled(): Boolean = false

    /**
     * False for a screen shown without the action bar.
     */
    protected open fun shouldShowToolbar(): Boolean = true

    /**
     * False for a screen whose action bar has no back arrow.
     */
    protected open fun isHomeEnabled(): Boolean = true

    /**
     * Reports that the screen was opened; called each time it comes to the front.
     */
    protected open fun logScreenOpenEvent() {}

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!shouldShowToolbar()) {
            supportActionBar?.hide()
        } else if (!isCustomToolbarEnabled()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(isHomeEnabled())
        }
    }

    override fun onResume() {
        super.onResume()
        logScreenOpenEvent()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Shows a spinner over the whole content; the content underneath takes no touches meanwhile.
     */
    open fun showProgress() {
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        val overlay = progressOverlay ?: FrameLayout(this).apply {
            isClickable = true
            addView(ProgressBar(this@BaseActivity), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }.also { progressOverlay = it }
        if (overlay.parent == null) {
            content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        overlay.visibility = View.VISIBLE
        overlay.bringToFront()
    }

    open fun hideProgress() {
        progressOverlay?.visibility = View.GONE
    }

    /**
     * Shows the screen's own loader container, with the animated loader in imageView when given.
     */
    protected open fun showProgressBar(imageView: ImageView?, view: View) {
        view.visibility = View.VISIBLE
        imageView?.let { ImageUtils.loadMafLoader(this, it) }
        view.bringToFront()
    }

    protected open fun hideProgressBar(view: View) {
        view.visibility = View.GONE
    }

    fun hideKeyboard() {
        val focused = currentFocus ?: window?.decorView ?: return
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** Paints the status bar in the colour resource [colorRes]. */
    fun setStatusBarColor(@androidx.annotation.ColorRes colorRes: Int) {
        statusbar.StatusBarHelper.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this, colorRes))
    }
}
