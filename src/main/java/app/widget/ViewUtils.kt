/*
 * Shared view helpers kept in a companion object: clickable text links, dp and px conversion,
 * margins, sizes, colours parsed from strings, icon choices and banner backgrounds. Links are
 * built from ClickLinkSpan on top of LinkSpan, which sets the underline and passes a tap on to the
 * caller's listener. Colour strings and banners share colorFromString, whose fallback colour is
 * resolved through AppSession's context. Several of the view helpers catch and log exceptions
 * rather than throw them, and the overloads that take the view as a parameter forward to the
 * Kotlin extensions.
 */
package app.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.R
import com.cysanex.base.utils.ImageUtils
import logging.Logger
import session.AppSession

open class ViewUtils {
    companion object Helpers {

        fun TextView.setClickableLinks(
            links: Array<Pair<String, View.OnClickListener>>,
            underline: Boolean = true,
            bold: Boolean = false
        ) {
            // Each pair maps a piece of the text to the listener run when that piece is tapped
            val string = SpannableString(text)
            // Only the first occurrence of each link text gets spans, because indexOf stops at the
            // first match: in "Terms and Terms" the second "Terms" stays plain.
            for (link in links) {
                val clickableSpan = ClickLinkSpan(underline, link)
                val startIndex = text.toString().indexOf(link.first)
                // A link whose text does not appear in the view is skipped rather than failing.
                if (startIndex < 0) continue
                val endIndex = startIndex + link.first.length

                string.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string.setSpan(
                    ForegroundColorSpan(Color.parseColor("#0E5AA7")),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (bold) {
                    string.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Taps on a ClickableSpan reach its onClick only when the TextView has a
            // LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            setText(string)
        }

        /**
         * Ties one link's listener to its span, so each link in the text calls only its own
         * listener.
         */
        private class ClickLinkSpan(
            underline: Boolean,
            private val link: Pair<String, View.OnClickListener>
        ) : LinkSpan(underline) {
            override fun onClick(widget: View) {
                // Moving the selection to 0 clears the highlight LinkMovementMethod leaves on the
                // tapped span, and invalidate redraws it; the casts expect a TextView whose text
                // is Spannable.
                Selection.setSelection((widget as TextView).text as Spannable, 0)
                widget.invalidate()
                // The caller's listener receives the TextView itself as the clicked view.
                link.second.onClick(widget)
            }
        }

        /**
         * Abstract so that subclasses supply onClick; this class only controls the underline.
         */
        abstract class LinkSpan(private val underline: Boolean) :
            ClickableSpan() {
            /**
             * super applies the default link colour and underline to the paint; the underline flag
             * is then replaced with this span's setting.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
            }
        }

        /**
         * Full width, content height and a 16dp top margin, built as RelativeLayout params.
         */
        private fun createFullWidthParams(view: ConstraintLayout): RelativeLayout.LayoutParams {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val marginTop = view.viewDpToPx(16f)
            params.setMargins(0, marginTop, 0, 0)
            return params
        }

        /**
         * Truncates toward zero: 16dp at density 2.625 gives 42px, and 0.3dp at density 1 gives 0.
         */
        fun View.viewDpToPx(dp: Float): Int = context.dpToPxInt(dp)

        /** The size in pixels of [dp] on the view's screen. */
        @JvmName("viewDpToPxOf")
        fun viewDpToPx(view: View, dp: Float): Int = view.viewDpToPx(dp)

        fun resizeImageUrl(imageUrl: String?, width: Int, height: Int = 0): String {
            return if (imageUrl != null) {
                // Matches an existing resize parameter in either form, for example im=Resize=300
                // or im=Resize=(300,200).
                val regex = Regex("im=Resize=(\\(\\d+,\\d+\\)|\\d+)")
                if(regex.containsMatchIn(imageUrl)) {
                    // Every match is rewritten to the pair form: with width 200 and the default
                    // height, "a.jpg?im=Resize=300" becomes "a.jpg?im=Resize=(200,0)".
                    regex.replace(imageUrl, "im=Resize=($width,$height)")
                } else {
                    // Otherwise the parameter is appended, with & when the URL already has a query
                    // string; a null URL gives an empty string.
                    val separator = if (imageUrl.contains('?')) "&" else "?"
                    "$imageUrl${separator}im=Resize=($width,$height)"
                }
            } else {
                ""
            }
        }

        fun TextView.setTextColorRes(@ColorRes color: Int) =
            setTextColor(ContextCompat.getColor(context, color))

        /** [setTextColorRes] for callers that pass the view. */
        @JvmName("setTextColorResOf")
        fun setTextColorRes(textView: TextView, @ColorRes color: Int) = textView.setTextColorRes(color)

        fun RecyclerView.removeItemDecorations() {
            // Always removes index 0, since each removal shifts the remaining decorations down;
            // the loop ends when the count reaches 0.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
        }

        fun pxToDp(context: Context, px: Float): Float {
            // Divides by the display density: 84px at density 2.625 is 32dp.
            return px / context.resources.displayMetrics.density
        }

        fun pxToDp(context: Context, px: Int): Float = pxToDp(context, px.toFloat())

        fun dpToPxFloat(context: Context, dp: Int): Float = dpToPx(context, dp)

        /**
         * Gives the view a rounded background: its current colour (white when it has none) with
         * the four corner radii in dp, clockwise from the top left.
         */
        fun setCornerRadii(view: View, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
            val density = view.resources.displayMetrics.density
            // Only a plain ColorDrawable background keeps its colour; any other background, or
            // none, becomes white.
            val color = (view.background as? android.graphics.drawable.ColorDrawable)?.color ?: android.graphics.Color.WHITE
            view.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(color)
                // GradientDrawable takes eight values, an x and a y radius per corner, in pixels:
                // 8dp at density 3 gives 24px for both.
                cornerRadii = floatArrayOf(
                    topLeft * density, topLeft * density, topRight * density, topRight * density,
                    bottomRight * density, bottomRight * density, bottomLeft * density, bottomLeft * density
                )
            }
        }

        /**
         * Unlike dpToPxInt, this keeps the fraction: 10dp at density 1.5 is 15.0, and 1dp at
         * density 0.75 stays 0.75.
         */
        fun dpToPx(context: Context, dp: Int): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )

        /**
         * Converts with applyDimension and then truncates to Int.
         */
        fun Context.dpToPxInt(dp: Float): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()

        fun nowDrawableRes(isSelected: Boolean?, isDelivery: Boolean?): Int {
            // Selection takes precedence over delivery; null counts as false for both.
            return when {
                isSelected == true -> R.drawable.ic_shop_now_selected
                isDelivery == true -> R.drawable.ic_now_delivering
                else -> R.drawable.ic_now
            }
        }

        fun nowIconRes(isV2: Boolean?): Int {
            return if (isV2 == true)
                R.drawable.ic_now_icon_v2
            else
                R.drawable.ic_now_icon
        }

        fun colorFromString(
            color: String?,
            @ColorRes colorRes: Int = R.color.default_background,
        ): Int {
            // A null or empty string and a string Color.parseColor rejects both end in the colour
            // resource, which is resolved through AppSession's context rather than a caller's.
            return if (!color.isNullOrEmpty())
                try {
                    Color.parseColor(color)
                } catch (ex: Exception) {
                    Logger.logException(ex)
                    ContextCompat.getColor(AppSession.getContext(), colorRes)
                }
            else
                ContextCompat.getColor(AppSession.getContext(), colorRes)
        }

        fun RadioGroup.checkedRadioTag(): String? {
            // With nothing checked the id is View.NO_ID, so findViewById returns null and so does
            // this; a checked button without a tag also gives null.
            return findViewById<RadioButton>(checkedRadioButtonId)?.tag?.toString()
        }

        fun statusBarHeight(window: Window): Int {
            val rect = Rect()
            // The visible display frame leaves out the area covered by system decorations, so its
            // top edge is taken as the status bar height.
            window.decorView.getWindowVisibleDisplayFrame(rect)
            return rect.top
        }

        /**
         * Uses the system density rather than a Context's, and truncates: 5dp at density 2.75
         * gives 13px.
         */
        fun dpToPxSystem(dp: Int): Int =
            (dp * Resources.getSystem().displayMetrics.density).toInt()

        fun isRtlLayout(context: Context): Boolean {
            return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

        fun View.setMarginsRes(marginStart: Int? = null,
                               marginTop: Int? = null,
                               marginEnd: Int? = null,
                               marginBottom: Int? = null) {
            // Each null argument leaves that margin as it was; a view whose layout params are not
            // MarginLayoutParams is left unchanged, and exceptions are logged instead of thrown.
            try {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Arguments here are dimension resource ids, not pixels; dimenResToPx
                        // resolves them and truncates the result.
                        if (marginStart != null) this.marginStart = dimenResToPx(marginStart)
                        if (marginTop != null) this.topMargin = dimenResToPx(marginTop)
                        if (marginEnd != null) this.marginEnd = dimenResToPx(marginEnd)
                        if (marginBottom != null) this.bottomMargin = dimenResToPx(marginBottom)
                    }
                }
            } catch (e: Exception) {
                Logger.logMessage(e.message)
            }
        }

        fun View.setMarginsDp(marginStart: Float? = null,
                              marginTop: Float? = null,
                              marginEnd: Float? = null,
                              marginBottom: Float? = null) {
            try {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Arguments here are dp values, converted with viewDpToPx.
                        if (marginStart != null) this.marginStart = viewDpToPx(marginStart)
                        if (marginTop != null) this.topMargin = viewDpToPx(marginTop)
                        if (marginEnd != null) this.marginEnd = viewDpToPx(marginEnd)
                        if (marginBottom != null) this.bottomMargin = viewDpToPx(marginBottom)
                    }
                }
            } catch (e: Exception) {
                Logger.logMessage(e.message)
            }
        }

        fun View.setSize(width: Int, height: Int) {
            try {
                // The type check also fails on null params, so a view that has no layout params
                // yet keeps none.
                if (layoutParams is ViewGroup.LayoutParams) {
                    layoutParams?.apply {
                        // Values are pixels or the MATCH_PARENT and WRAP_CONTENT constants.
                        this.width = width
                        this.height = height
                    }
                }
            } catch (e: Exception) {
                Logger.logMessage(e.message)
            }
        }

        @DrawableRes
        fun deliveryIconRes(isExpress: Boolean, isSelected: Boolean): Int {
            return if(isExpress) {
                if (isSelected) {
                    R.drawable.ic_shop_now_selected
                } else {
                    R.drawable.ic_shop_all_selected
                }
            } else {
                if (isSelected) {
                    R.drawable.ic_now_icon
                } else {
                    com.jalladex.carrefouruae.landeria.R.drawable.ic_black_delivery_slot
                }
            }
        }

        fun ConstraintLayout.bindBannerLayout(
            color: String?,
            image: String?,
            isNow: Boolean,
            widgetTrackingContext: Map<String, String>?
        ) {
            // Cases are tried in order: isNow wins even when an image is given, an image beats a
            // colour, and with none of them the layout is left as it was.
            when {
                // The colour may be null or empty here, and colorFromString then supplies the
                // default background colour.
                isNow -> {
                    val params = createFullWidthParams(this)
                    setBackgroundColor(colorFromString(color))
                    setPadding(0, viewDpToPx(16f),
                        0, viewDpToPx(16f))
                    layoutParams = params
                }
                !image.isNullOrEmpty() -> {
                    val params = createFullWidthParams(this)
                    // The image branch uses a 72dp top padding instead of 16dp; the bottom padding
                    // is 16dp in all three branches.
                    ImageUtils.loadImageForLayout(context, image, this, widgetTrackingContext)
                    setPadding(0, viewDpToPx(72f),
                        0, viewDpToPx(16f))
                    layoutParams = params
                }
                !color.isNullOrEmpty() -> {
                    val params = createFullWidthParams(this)
                    setBackgroundColor(colorFromString(color))
                    setPadding(0, viewDpToPx(16f),
                        0, viewDpToPx(16f))
                    layoutParams = params
                }
            }
        }

        private fun View.dimenResToPx(@DimenRes dimenRes: Int): Int {
            // getDimension returns pixels for the current density, and toInt truncates them, so
            // 10.5px becomes 10.
            return this.context.resources.getDimension(dimenRes).toInt()
        }

        /**
         * The form the CMS components call: their layout's root view (a ConstraintLayout) and
         * tracking data whose missing values are sent empty.
         */
        fun bindBannerLayout(
            root: View,
            backgroundColor: String?,
            backgroundImage: String?,
            shouldRenderBackground: Boolean,
            trackingData: Map<String, String?>?
        ) {
            (root as ConstraintLayout).bindBannerLayout(
                backgroundColor,
                backgroundImage,
                shouldRenderBackground,
                trackingData?.mapValues { it.value.orEmpty() }
            )
        }

        /** Sets the view's margins (start, top, end, bottom) from dimension resources. */
        fun setMarginsRes(
            view: View,
            @DimenRes start: Int,
            @DimenRes top: Int,
            @DimenRes end: Int,
            @DimenRes bottom: Int
        ) {
            // Returns without change when the params are not MarginLayoutParams; assigning
            // layoutParams back makes the view request a new layout that uses the new margins.
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.setMargins(view.dimenResToPx(start), view.dimenResToPx(top), view.dimenResToPx(end), view.dimenResToPx(bottom))
            view.layoutParams = params
        }
    }
}
