/*
 * Shows a list of selected product variants inside a frame view, but only when the
 * "product_variants" feature toggle is on; when it is off, the list is hidden instead.
 * Construction inflates the layout first and then looks up the RecyclerView. Each setVariants call
 * fills that list through a SelectedVariantAdapter in the requested orientation.
 */
package com.teldatec.common.checkout.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.hide
import app.widget.show
import checkout.variant.SelectedVariantAdapter
import com.jalladex.persistence.data.checkout.product.SelectedVariants
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.common.checkout.R

class ProductVariantsView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs),
    LifecycleOwner {
    private var variants: List<SelectedVariants>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned during init and reused by setVariants to build the adapter.
     */
    private lateinit var inflater: LayoutInflater

    init {
        // Must run before initViews, because findViewById only finds children after the layout is
        // attached to this view.
        inflateLayout()
        initViews()
    }
    
    private fun initViews() {
        recyclerView = findViewById(R.id.variants_recycler_view)
    }

    /**
     * Borrows the host activity's lifecycle, so the view's context must be an AppCompatActivity or
     * this cast throws.
     */
    override val lifecycle: Lifecycle get() = (context as AppCompatActivity).lifecycle

    private fun inflateLayout() {
        inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_product_variants_view, this, true)
    }

    /**
     * layoutDirection is passed as the LinearLayoutManager orientation, such as
     * RecyclerView.HORIZONTAL or RecyclerView.VERTICAL, not as a right-to-left setting.
     */
    fun setVariants(variants: List<SelectedVariants>, layoutDirection: Int) {
        if (FeatureToggleHelperImp.isFeatureSupported("product_variants")) {
            this.variants = variants
            val layoutManager = LinearLayoutManager(context, layoutDirection, false)
            recyclerView?.layoutManager = layoutManager
            // Shows the list again in case an earlier call with the toggle off hid it.
            resetRecyclerView()
            recyclerView?.adapter = SelectedVariantAdapter(inflater, variants)
        } else {
            recyclerView?.hide()
        }
    }

    private fun resetRecyclerView() {
        recyclerView?.show()
    }
    }
