/*
 * Lists reviews, each with a star bar, date, headline and a comment that collapses to six lines
 * with a tappable read-more label. Binding sets the full comment first, then posts a check that
 * runs after layout. Only when the comment has more lines than the limit is it cut and given a
 * clickable label, whose listener restores the full text with no line cap.
 */
package app.pdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LocalizedStrings
import databinding.ReviewViewBinding
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import text.setClickableLinks
import kotlin.math.roundToInt

/**
 * Adapter listing product reviews.
 *
 * @param context used to resolve strings
 * @param list reviews to show
 */
class ReviewAdapter(
    private val context: Context,
    private val list: List<ReviewContract>
) : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {
    /**
     * Number of lines a comment may show before it is collapsed; truncateText uses it both as
     * maxLines and to find the end of the last visible line.
     */
    private val maxCollapsedLines = 6

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: ReviewViewHolder, position: Int) {
        viewHolder.bind(list[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReviewViewHolder {
        val inflater: LayoutInflater =
            viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ReviewViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.review_view_cell, viewGroup, false)
        return ReviewViewHolder(binding)
    }

    /**
     * View holder for a single review.
     */
    inner class ReviewViewHolder(private val binding: ReviewViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun readMoreClickListener(fullText: String?): View.OnClickListener {
            return View.OnClickListener {
                binding.tvComment.maxLines = Int.MAX_VALUE
                binding.tvComment.text = fullText
            }
        }

        private fun truncateAfterLayout(
            textView: TextView,
            readMore: String,
            fullText: String?
        ) {
            // Posting waits until the text has been measured, because lineCount and layout have no
            // meaningful values before the view is laid out.
            textView.post {
                if (textView.lineCount > maxCollapsedLines) {
                    truncateText(textView, readMore, fullText)
                }
            }
        }

        private fun truncateText(
            reviewTextView: TextView,
            readMoreText: String,
            fullText: String?
        ) {
            reviewTextView.maxLines = maxCollapsedLines
            // getLineEnd is zero-based, so index 5 gives the character offset just after the sixth
            // line. The cut leaves room for the label's length plus ten characters. With end 300
            // and a nine-letter label, the text becomes its first 281 characters, a space and the
            // label. A small end such as 12 would give -7, which is clamped to 0.
            val end = reviewTextView.layout.getLineEnd(maxCollapsedLines - 1)
            // Leave room for the read-more label on the last visible line
            reviewTextView.text = reviewTextView.text.subSequence(
                0,
                (end - (readMoreText.length + 10)).coerceAtLeast(0)
            ).toString() + " " + readMoreText
            reviewTextView.setClickableLinks(readMoreText to readMoreClickListener(fullText))
        }

        private fun showReadMore(fullText: String?) {
            val readMoreText =
                LocalizedStrings.getLocalizedString(context, R.string.pdp_rating_read_more)
            truncateAfterLayout(binding.tvComment, readMoreText, fullText)
        }

        /**
         * Bind method for ReviewViewHolder class.
         */
        fun bind(item: ReviewContract) {
            // A null rating counts as 0. Rounding maps 4.5 to 5 and 0.4 to 0. Only values from 1
            // to 5 show the bar, with that many stars, all filled.
            val numStars = item.rating?.roundToInt() ?: 0
            if (numStars in 1..5) {
                binding.ratingBar.visibility = View.VISIBLE
                binding.ratingBar.numStars = numStars
                binding.ratingBar.rating = numStars.toFloat()
            } else {
                binding.ratingBar.visibility = View.GONE
            }
            binding.tvDate.text = item.date
            binding.tvHeadline.text = item.headline
            binding.tvComment.text = item.comment
            showReadMore(item.comment)
        }
    }
}
