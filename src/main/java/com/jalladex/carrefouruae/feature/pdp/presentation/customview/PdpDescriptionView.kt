/*
 * Shows a product's description either as HTML in a WebView or as formatted text in a text view,
 * chosen by a feature toggle, and collapses long content behind a "see more" control. setupView
 * picks the text, hides the view when there is none, and starts loading or laying out the content.
 * Only after the WebView finishes loading, or the text view has been laid out, a posted check
 * measures the content height or the line count and either hides viewMore or collapses the content
 * and shows it. Clicks on viewMore flip `expanded` through toggleExpanded, setMaxHeight applies
 * the new state to the active view, and the registered listener is told about it.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.SeeMore
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.StringUtils
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import kotlin.math.roundToInt
import databinding.DescriptionFragmentBinding
import text.setHtmlText
import com.jalladex.carrefouruae.landeria.R as LanderiaR

class PdpDescriptionView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    /**
     * Current collapse state, shared by both display modes; each check that collapses the content
     * resets it to false, and each viewMore click flips it.
     */
    private var expanded: Boolean = false
    /**
     * Line limit in text-only mode: text laid out in more than 5 lines is cut to 5 and viewMore is
     * shown.
     */
    private val maxLines = 5
    /**
     * Height limit in dp for WebView content; it is converted to pixels with ViewUtils.dpToPxFloat
     * whenever it is applied as a layout height.
     */
    private val collapsedHeight = 100
    private val theInflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater
    /**
     * Receives SeeMore.DESCRIPTION and the new expanded state after each viewMore click; while
     * null, clicks still toggle the view.
     */
    private var viewMoreListener: ((SeeMore, Boolean) -> Unit)? = null
    /**
     * Inflating with attachToRoot true adds the layout's children to this LinearLayout during
     * construction.
     */
    private val binding: DescriptionFragmentBinding = DataBindingUtil.inflate(
        theInflater,
        R.layout.description_fragment,
        this,
        true
    )

    fun setViewMoreListener(listener: (SeeMore, Boolean) -> Unit) {
        viewMoreListener = listener
    }

    /**
     * Posting defers the check until the text has been laid out, because lineCount is only
     * meaningful after layout.
     */
    private fun applyTextLineLimit() {
        binding.tvTextOnlyDescription.post { checkLineCount(binding.tvTextOnlyDescription) }
    }

    fun setupView(data: ProductContract) {
        // When both texts are blank, the whole view is hidden and nothing is loaded.
        if (StringUtils.isBlank(data.description) && StringUtils.isBlank(data.marketingDescText)) {
            this.hide()
        } else {
            this.show()
            // The description wins over the marketing text; for example, a blank description with
            // marketing text "x" shows "x".
            val htmlContent: String? =
                if (!StringUtils.isBlank(data.description)) data.description
                else data.marketingDescText
            if (FeatureToggleHelperImp.isFeatureSupported("pdp.a_plus_content.enabled")) {
                binding.tvDescription.show()
                // The client is set before loadDataWithBaseURL, so its onPageFinished fires for
                // this load and starts the height check.
                binding.tvDescription.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // A null view gives a height of 0, which is never above collapsedHeight,
                        // so no viewMore is shown.
                        setUpViewMore(view?.contentHeight ?: 0)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Hyperlink could be added to the HTML content.
                        // WebView client overrides this method to prevent open web browser when the hyperlink is clicked
                        return true
                    }
                }
                val wSettings: WebSettings = binding.tvDescription.settings
                wSettings.run {
                    databaseEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    setSupportZoom(false)
                }
                // The content is wrapped in a page whose viewport fixes the scale at 1 and whose
                // body has no margin or padding.
                binding.tvDescription.loadDataWithBaseURL(
                    "https://.",
                    "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                            "initial-scale=1.0, maximum-scale=1.0," +
                            "target-densityDpi=device-dpi\" /></head><body style=\"margin: 0; padding: 0\">$htmlContent</body></html>",
                    "text/html",
                    "utf-8",
                    ""
                )
            } else {
                binding.tvTextOnlyDescription.show()
                binding.tvTextOnlyDescription.setHtmlText(htmlContent!!)
                // Removing any earlier limit first lets lineCount reflect the full text; otherwise
                // a text collapsed by a previous setupView would measure at most 5 lines and never
                // show viewMore.
                binding.tvTextOnlyDescription.maxLines = Int.MAX_VALUE
                applyTextLineLimit()
            }
        }
    }


    private fun setUpViewMore(contentHeight: Int) {
        // Posting runs the resize after onPageFinished returns, on the WebView's own queue.
        binding.tvDescription.post { adjustWebViewHeight(binding.tvDescription, contentHeight) }
    }

    private fun adjustWebViewHeight(webView: WebView, contentHeight: Int) {
        // Example: 80 dp of content fits, so viewMore is hidden and the root gets the bottom
        // margin. 300 dp of content sets the WebView to 100 dp, which is 300 px at density 3, and
        // shows viewMore.
        if (ViewUtils.pxToDp(webView.context, contentHeight) <=
            collapsedHeight
        ) {
            // Expanded view: no "See More" button is required
            binding.root.setPadding(
                0,
                0,
                0,
                webView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin16)
            )
            binding.viewMore.visibility = GONE
        } else {
            webView.layoutParams =
                webView.layoutParams.apply {
                    this.height =
                        ViewUtils.dpToPxFloat(webView.context, collapsedHeight).roundToInt()
                }
            binding.viewMore.apply {
                setPadding(
                    0,
                    0,
                    0,
                    webView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin16)
                )
            }
            // The content was just collapsed, so the next click must expand it.
            expanded = false
            binding.viewMore.visibility = VISIBLE
            // setOnClickListener replaces any earlier handler, so repeated checks do not stack
            // click actions.
            binding.viewMore.setOnClickListener {
                val isExpanded = toggleExpanded()
                viewMoreListener?.invoke(SeeMore.DESCRIPTION, isExpanded)
            }
        }
    }

    /**
     * Example: 7 laid-out lines is more than 5, so the text is cut to 5 lines and viewMore
     * appears; 4 lines hides viewMore.
     */
    private fun checkLineCount(doubleEntryTextView: MafTextView) {
        // Check the number of lines and adjust UI accordingly
        if (doubleEntryTextView.lineCount <= maxLines) {
            // Expanded view: no "See More" button is required
            binding.root.setPadding(
                0,
                0,
                0,
                doubleEntryTextView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin16)
            )
            binding.viewMore.visibility = GONE
        } else {
            // Collapsed view: restrict the number of lines and add "See More" button
            doubleEntryTextView.maxLines = maxLines
            binding.viewMore.visibility = VISIBLE
            binding.viewMore.apply {
                setPadding(
                    0,
                    0,
                    0,
                    doubleEntryTextView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin16)
                )
            }
            expanded = false
            binding.viewMore.setOnClickListener {
                val isExpanded = toggleExpanded()
                viewMoreListener?.invoke(SeeMore.DESCRIPTION, isExpanded)
            }
        }
    }

    /**
     * Returns the new state so the click handler can pass it to the listener.
     */
    private fun toggleExpanded(): Boolean {
        expanded = !expanded
        setMaxHeight(expanded)
        return expanded
    }

    /**
     * The toggle is read again to pick the target view. Expanding gives the WebView WRAP_CONTENT
     * height or the text view unlimited lines; collapsing sets 100 dp or 5 lines.
     */
    private fun setMaxHeight(expanded: Boolean) {
        if (FeatureToggleHelperImp.isFeatureSupported("pdp.a_plus_content.enabled")) {
            if (expanded) {
                binding.tvDescription.layoutParams =
                    binding.tvDescription.layoutParams.apply {
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
            } else {
                binding.tvDescription.layoutParams =
                    binding.tvDescription.layoutParams.apply {
                        this.height = ViewUtils.dpToPxFloat(context, collapsedHeight).roundToInt()
                    }
            }
        } else {
            if (expanded) {
                binding.tvTextOnlyDescription.maxLines = Int.MAX_VALUE
            } else {
                binding.tvTextOnlyDescription.maxLines = maxLines
            }
        }
    }
}
