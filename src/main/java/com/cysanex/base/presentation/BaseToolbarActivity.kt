/*
 * Activity base that wraps each subclass layout in a shared toolbar screen. setContentView
 * inflates activity_base_toolbar, finds the toolbar, content frame and loader views, then
 * data-binds the subclass layout into the frame. The toolbar becomes the action bar, with a back
 * arrow that calls onBackPressed. showProgress and hideProgress toggle a loader overlay above the
 * content. The view fields stay null until setContentView runs.
 */
package com.cysanex.base.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import logging.Logger
import com.cysanex.base.R
import com.cysanex.base.utils.ImageUtils

@SuppressLint("Registered")
open class BaseToolbarActivity<Bindings : ViewDataBinding> : BaseActivity() {

    private var toolbar: Toolbar? = null

    private var contentFrame: FrameLayout? = null

    /**
     * Null until setContentView binds the subclass layout.
     */
    protected var binding: Bindings? = null //NOSONAR : Convention Name Bindings is declared PascalCase
        private set
    private var progressBarLayout: RelativeLayout? = null
    private var mafLoaderView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Toolbar is still null here unless setContentView already ran; setContentView sets the
        // action bar again once the toolbar exists.
        setSupportActionBar(toolbar)
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(R.layout.activity_base_toolbar)
        toolbar = findViewById(R.id.app_toolbar)
        contentFrame = findViewById(R.id.content_frame)
        progressBarLayout = findViewById(R.id.progress_bar_layout)
        mafLoaderView = findViewById(R.id.maf_loader_view)
        contentFrame = findViewById(R.id.content_frame)
        // attachToParent is true, so the subclass layout is added straight into the frame.
        binding =
            DataBindingUtil.inflate(layoutInflater, layoutResID, contentFrame, true)

        setSupportActionBar(toolbar)
        setupToolbar()
    }

    override fun showProgress() {
        try {
            progressBarLayout?.run {
                // The GONE check means repeated calls start the loader only once while the overlay
                // is shown.
                if (visibility == View.GONE){
                    visibility = View.VISIBLE
                    bringToFront()
                    mafLoaderView?.let { ImageUtils.loadMafLoader(this@BaseToolbarActivity, it) }
                }

            }
        } catch (e : Exception){
            // Failures while showing the loader are logged, not rethrown.
            Logger.e(e)
        }

    }

    override fun hideProgress() {
        progressBarLayout?.visibility = View.GONE
        // Puts the content frame back on top after showProgress raised the overlay.
        contentFrame?.bringToFront()
    }

    protected fun setupToolbar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar?.run {
            navigationIcon = ContextCompat.getDrawable(this@BaseToolbarActivity, R.drawable.baseline_arrow_back_white_24)
            setNavigationOnClickListener { onNavigationClick(this@BaseToolbarActivity) }
        }
    }

    private fun onNavigationClick(activity: BaseToolbarActivity<Bindings>) {
        activity.onBackPressed()
    }

    companion object
}
