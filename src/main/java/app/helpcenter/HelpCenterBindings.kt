/*
 * Top-level binding helpers, exposed to Java under the HelpCenterBindings class name, that fill
 * help-centre views from model values. The text helpers turn HTML, options and step numbers into
 * displayed strings. The image helpers load URLs with a placeholder. Two search-result helpers
 * split one SearchResults list between a top list and the rest.
 */
@file:JvmName("HelpCenterBindings")

package app.helpcenter

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import logging.Logger
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.data.model.helpcenter.Option
import com.jalladex.carrefouruae.data.model.helpcenter.SearchResult
import com.jalladex.carrefouruae.data.model.helpcenter.SearchResults
import com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment
import com.cysanex.base.utils.StringUtils2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import java.util.Locale

/**
 * A null htmlText leaves the view untouched. Otherwise the HTML is parsed and copied into a
 * mutable SpannableString. Every URLSpan is then replaced by an ArticleDetailFragment.LinkSpan
 * over the same start and end.
 */
fun setHtmlText(view: TextView, htmlText: String?) {
    htmlText?.let {
        view.movementMethod = LinkMovementMethod.getInstance()
        val sequence: Spanned = StringUtils2.fromHtml(htmlText)
        val strBuilder = SpannableString(sequence)
        val urls = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
        for (span in urls) {
            val url = span.url
            strBuilder.setSpan(
                ArticleDetailFragment.LinkSpan(url),
                strBuilder.getSpanStart(span),
                strBuilder.getSpanEnd(span),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            strBuilder.removeSpan(span)
        }
        view.text = strBuilder
        view.linksClickable = true
        view.autoLinkMask = Linkify.WEB_URLS
    }
}

fun loadImage(imageView: ImageView, imageUrl: String?) {
    imageUrl?.let {
        ImageUtils.loadImgWithPlaceHolderGlide(
            imageView.context, imageUrl, R.drawable.emptystate_placeholder, imageView
        )
    }
}

/**
 * Shows only the option text for live chat or when there is no phone number. Otherwise the text
 * and the phone number go on separate lines.
 */
fun setOptionText(view: TextView, option: Option) {
    view.text = if (option.type.equals("live_chat") || option.phoneNumber.isNullOrEmpty()
    ) option.text else StringBuilder().apply {
        append(option.text)
        appendLine()
        append(option.phoneNumber)
    }.toString()
}

/**
 * Shows the results after the first five, which setTopSearchResults leaves out. For example, eight
 * results bind indices 5 to 7. With null or four or fewer results the view is hidden. With exactly
 * five, the adapter gets an empty list.
 */
fun setSearchResults(view: RecyclerView, results: SearchResults?) {
    if (results != null && results.results.isNotEmpty() && results.results.size > 4) {
        val context = view.context
        view.layoutManager = LinearLayoutManager(context)
        val listResults: List<SearchResult> =
            results.results.subList(5, results.results.size)
        view.adapter = SearchResultsAdapter(context, listResults)
    } else {
        view.setGone()
    }
}

fun setRoundedImage(imageView: ShapeableImageView, imageUrl: String?) {
    val radius: Float = imageView.context.resources
        .getDimension(R.dimen.scan_button_radius)

    // All four corners get the scan_button_radius dimension, whether or not an image is loaded.
    imageView.shapeAppearanceModel = imageView.shapeAppearanceModel
        .toBuilder()
        .setTopRightCorner(CornerFamily.ROUNDED, radius)
        .setTopLeftCorner(CornerFamily.ROUNDED, radius)
        .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
        .setBottomRightCorner(CornerFamily.ROUNDED, radius)
        .build()

    imageUrl?.let {
        ImageUtils.loadImgWithPlaceHolderGlide(
            imageView.context, imageUrl, R.drawable.emptystate_placeholder, imageView
        )
    }
}

/**
 * Binds at most the first five results: three results show all three, and eight show indices 0 to
 * 4. Null or empty input leaves the view as it was instead of hiding it.
 */
fun setTopSearchResults(view: RecyclerView, results: SearchResults?) {
    if (results != null && results.results.isNotEmpty()) {
        val context = view.context
        view.layoutManager = LinearLayoutManager(context)
        val listResults: List<SearchResult> =
            results.results.subList(
                0, if (results.results.size > 5) 5 else results.results.size
            )

        view.adapter = SearchResultsAdapter(context, listResults)
    }
}

fun setImageResourceId(imageView: ImageView, imageRes: Int) {
    imageView.setImageResource(imageRes)
}

fun setStepText(view: TextView, stepNumber: Int) {
    val pattern = view.context.getString(R.string.step)
    // Locale.ENGLISH keeps the number in Western digits whatever the device locale.
    view.text = String.format(Locale.ENGLISH, pattern, stepNumber)
    Logger.log("positiion: $stepNumber")
}
