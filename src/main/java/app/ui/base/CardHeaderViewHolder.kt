/*
 * Card holder that finds its header, subheader and card views, then offers setters for the card's
 * elevation, color and radius and for hiding either text.
 */
package app.ui.base

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.jalladex.carrefouruae.landeria.R

abstract class CardHeaderViewHolder<B, VM>
constructor(
    @LayoutRes layoutId: Int,
    parent: ViewGroup
)
    : BaseViewHolder<B, VM>(layoutId, parent) {

    private var subheaderView: TextView? = null
    private var headerView: TextView? = null
    private var cardView: CardView? = null

    /**
     * The card setters do nothing while cardView is null, that is, until findViews has run.
     */
    fun setCardElevation(anInt: Float) {
        cardView?.cardElevation = anInt

    }

    fun setCardColor(color: String) {
        // An empty string or "0" gives a transparent card (color 0). Other strings go through
        // Color.parseColor, which accepts forms like "#FF0000" and throws on text it cannot parse.
        if (!TextUtils.isEmpty(color) && color != "0") {
            cardView?.setCardBackgroundColor(Color.parseColor(color))
        } else {
            cardView?.setCardBackgroundColor(0)
        }
    }

    fun setCardRadius(cardRadius: Float) {
        cardView?.radius = cardRadius
    }


    fun hideText(header: Int) {
        // 1 hides the header and 2 the subheader; other values do nothing, and nothing here makes
        // either one visible again.
        when (header) {
            1 -> headerView?.visibility = View.GONE
            2 -> subheaderView?.visibility = View.GONE
        }
    }

    protected fun findViews() {
        subheaderView = itemView.findViewById(R.id.subheader)
        headerView = itemView.findViewById(R.id.header)
        cardView = itemView.findViewById(R.id.cardview)
        bindViews(itemView)

    }

    /**
     * Runs after BaseViewHolder's init, so bindViews, initData, setupListeners and setupLayout
     * each run twice per holder: once from the base class, then again here through findViews.
     */
    init {
        findViews()
        initData()
        setupListeners()
        setupLayout(parent, itemView)
    }

}
