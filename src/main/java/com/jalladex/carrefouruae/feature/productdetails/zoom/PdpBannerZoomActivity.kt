/*
 * Shows a product's images full screen in a pager. onCreate reads the image list, start index and
 * product name from the intent extras written by createIntent, then setupViews wires the close
 * button, adapter, page indicator and page-change listener. The jump to the start page is posted
 * as a delayed Runnable kept in a field, so onDestroy can cancel it. The activity also passes
 * itself to the adapter as a ZoomControlsListener, and toggleControls flips the close button's
 * visibility and records the result in controlsVisible.
 */
package com.jalladex.carrefouruae.feature.productdetails.zoom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.databinding.ActivityPdpBannerZoomBinding

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductGalleryContract
import com.cysanex.base.presentation.BaseActivity
import com.cysanex.base.R as BaseR

import gallery.GalleryPagerAdapter

import feature.pdp.listeners.ProductPageChangeListener

import statusbar.StatusBarHelper

import zoomcontrols.ZoomControlsListener

import java.io.Serializable

class PdpBannerZoomActivity : BaseActivity(),
    ZoomControlsListener {
    private lateinit var binding: ActivityPdpBannerZoomBinding
    lateinit var imageList : List<ProductGalleryContract>
    private var initialIndex = 0
    lateinit var productName : String
    private val handler = Handler()
    private var scrollRunnable: Runnable? = null

    /**
     * Holds the close button's last toggled visibility, so the first toggleControls call always
     * sets the button to VISIBLE.
     */
    private var controlsVisible = false

    private fun setupViews() {
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
        binding.viewPager.adapter = GalleryPagerAdapter(
            this,imageList, this)
        // The jump to initialIndex is posted 75 ms after the adapter is set instead of run inline.
        // The Runnable is stored so onDestroy can remove it if the activity closes before it
        // fires.
        scrollRunnable = Runnable { scrollToInitialPage() }
        handler.postDelayed(scrollRunnable!!, 75)

        // The indicator is shown and bound to the pager only when there are at least two images.
        // With zero or one image it keeps its layout visibility.
        if (imageList.size > 1) {
            binding.pageIndicatorView.apply {
                setVisible()
                setViewPager(binding.viewPager)
            }
        }
        binding.viewPager.addOnPageChangeListener(
            ProductPageChangeListener(
                this,
                productName,
                "/product_gallery")
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdp_banner_zoom)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, BaseR.color.colorF7F8F9))
        // The extras keys "KEY", "image_index" and "product" must match the ones in createIntent.
        // A missing index defaults to page 0, while a missing product name makes the !! throw.
        imageList = intent.getSerializableExtra("KEY") as List<ProductGalleryContract>
        initialIndex = intent.getIntExtra("image_index",0)
        productName = intent.getStringExtra("product")!!
        setupViews()

    }
    override fun onDestroy() {
        super.onDestroy()
        // Remove any scheduled Runnables when the activity is destroyed
        scrollRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    override fun toggleControls() {
        if(controlsVisible){
            binding.closeButton.visibility = View.INVISIBLE
            controlsVisible = false
        }
        else {
            binding.closeButton.visibility = View.VISIBLE
            controlsVisible = true
        }
    }

    private fun scrollToInitialPage() {
        binding.viewPager.setCurrentItem(initialIndex, false) // `false` ensures no animation
    }

    private fun onCloseClick(it: View) {
        finish()
    }
    companion object IntentFactory {

        fun createIntent(
            context: Context,
            productDetails : List<ProductGalleryContract>,
            productName : String,
            imageIndex : Int
        ): Intent {
            // The list is cast to Serializable so the putExtra(String, Serializable) overload is
            // picked. If the runtime list type does not implement it, the cast throws
            // ClassCastException.
            return Intent(context, PdpBannerZoomActivity::class.java)
                .putExtra("KEY", productDetails as Serializable)
                .putExtra("product",productName)
                .putExtra("image_index",imageIndex)
        }
    }
}
