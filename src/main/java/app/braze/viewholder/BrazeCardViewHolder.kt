/*
 * RecyclerView view holders for Braze content cards, with one subclass per card layout plus a
 * header row showing plain text. Each card holder's bind fills text and image from the card and
 * styles the card view by its highlighted state. It then installs a click listener that resolves
 * the card's URI action through BrazeCardHelper, stores it in the shared action field and passes
 * both to handleCardClick. Because holders are recycled, bind resets elevation and background on
 * every call rather than relying on the previous card's state.
 */
package app.braze.viewholder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.BrazeBannerCardBinding as BannerImageCardBinding
import app.databinding.BrazeCaptionedCardBinding as CaptionedImageCardBinding
import app.databinding.BrazeCardDateBinding as HeaderCardBinding
import app.databinding.BrazeShortcardBinding as ShortNewsCardBinding
import app.databinding.BrazeTextannouncementCardviewBinding as TextAnnouncementCardBinding
import app.navigation2.BrazeCardHelper
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.jalladex.carrefouruae.R.drawable
import com.jalladex.carrefouruae.titaniumfeatures.R.color
import com.braze.ui.actions.IAction
import com.bumptech.glide.Glide

sealed class BrazeCardViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds the action resolved on the most recent click; it stays null until the first tap and is
     * overwritten on each one.
     */
    var action: IAction? = null

    /**
     * Shows only an image from an ImageOnlyCard, with no title or description.
     */
    class BannerImageViewHolder(val binding: BannerImageCardBinding) :
        BrazeCardViewHolder(binding) {
        /**
         * Read once at construction from the inflated layout. A holder rebound from a highlighted
         * card (elevation 0) to a non-highlighted one can then restore the layout's value.
         */
        private val defaultElevation = binding.cardView.cardElevation

        fun bind(bannerImageCard: ImageOnlyCard) {
            // Glide shows the placeholder drawable until the image URL loads, tying the request to
            // the root view's context.
            Glide.with(binding.root.context)
                .load(bannerImageCard.imageUrl)
                .placeholder(drawable.ic_placeholder_image)
                .into(binding.imageView)

            // Non-highlighted cards get the layout's elevation and the unread background colour,
            // while highlighted cards are drawn flat on white.
            if (!bannerImageCard.isIndicatorHighlighted) {
                binding.cardView.cardElevation = defaultElevation
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        color.braze_unread_card
                    )
                )
            } else {
                binding.cardView
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            com.cysanex.base.R.color.white
                        )
                    )
                binding.cardView.cardElevation = 0f
            }
            // The action is resolved at click time, so it always matches the card bound when the
            // tap happens.
            binding.cardView.setOnClickListener {
                this@BannerImageViewHolder.action =
                    BrazeCardHelper.getUriAction(bannerImageCard)
                BrazeCardHelper.handleCardClick(
                    binding.root.context,
                    bannerImageCard, this@BannerImageViewHolder.action
                )
            }
        }
    }

    /**
     * Shows title, description and image from a CaptionedImageCard.
     */
    class CaptionedImageViewHolder(val binding: CaptionedImageCardBinding) :
        BrazeCardViewHolder(binding) {
        /**
         * Kept for the same reason as in the banner holder: to restore elevation after a recycled
         * highlighted bind set it to zero.
         */
        private val defaultElevation = binding.cardView.cardElevation

        fun bind(captionedImageCard: CaptionedImageCard) {
            binding.titleText.text = captionedImageCard.title
            binding.descriptionText.text = captionedImageCard.description
            Glide.with(binding.root.context)
                .load(captionedImageCard.imageUrl)
                .placeholder(drawable.ic_placeholder_image)
                .into(binding.imageView)

            // Same two-way styling rule as the banner holder, reapplied on every bind.
            if (!captionedImageCard.isIndicatorHighlighted) {
                binding.cardView.cardElevation = defaultElevation
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        color.braze_unread_card
                    )
                )
            } else {
                binding.cardView
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            com.cysanex.base.R.color.white
                        )
                    )
                binding.cardView.cardElevation = 0f
            }
            binding.cardView.setOnClickListener {
                this@CaptionedImageViewHolder.action =
                    BrazeCardHelper.getUriAction(captionedImageCard)
                BrazeCardHelper.handleCardClick(
                    binding.root.context,
                    captionedImageCard, this@CaptionedImageViewHolder.action
                )
            }
        }
    }

    /**
     * Shows title, description and image from a ShortNewsCard, using the same styling and click
     * flow as the other card holders.
     */
    class ShortNewsViewHolder(val binding: ShortNewsCardBinding) :
        BrazeCardViewHolder(binding) {
        private val defaultElevation = binding.cardView.cardElevation

        fun bind(shortNewCard: ShortNewsCard) {
            binding.titleText.text = shortNewCard.title
            binding.descriptionText.text = shortNewCard.description
            Glide.with(binding.root.context).load(shortNewCard.imageUrl).placeholder(drawable.ic_placeholder_image)
                .into(binding.imageView)

            // Both branches set background and elevation, so no state leaks from a previously
            // bound card.
            if (!shortNewCard.isIndicatorHighlighted) {
                binding.cardView.cardElevation = defaultElevation
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        color.braze_unread_card
                    )
                )
            } else {
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        com.cysanex.base.R.color.white
                    )
                )
                binding.cardView.cardElevation = 0f
            }

            binding.cardView.setOnClickListener {
                this@ShortNewsViewHolder.action =
                    BrazeCardHelper.getUriAction(shortNewCard)
                BrazeCardHelper.handleCardClick(
                    binding.root.context,
                    shortNewCard, this@ShortNewsViewHolder.action
                )
            }
        }
    }

    /**
     * Shows only title and description; this layout loads no image.
     */
    class TextAnnouncementViewHolder(val binding: TextAnnouncementCardBinding) :
        BrazeCardViewHolder(binding) {
        private val defaultElevation = binding.cardView.cardElevation

        fun bind(textAnnouncementCard: TextAnnouncementCard) {
            binding.titleText.text = textAnnouncementCard.title
            binding.descriptionText.text = textAnnouncementCard.description

            // Same highlighted and non-highlighted styling as the other card holders.
            if (!textAnnouncementCard.isIndicatorHighlighted) {
                binding.cardView.cardElevation = defaultElevation
                binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        color.braze_unread_card
                    )
                )
            } else {
                binding.cardView
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            com.cysanex.base.R.color.white
                        )
                    )
                binding.cardView.cardElevation = 0f
            }
            binding.cardView.setOnClickListener {
                this@TextAnnouncementViewHolder.action =
                    BrazeCardHelper.getUriAction(textAnnouncementCard)
                BrazeCardHelper.handleCardClick(
                    binding.root.context,
                    textAnnouncementCard, this@TextAnnouncementViewHolder.action
                )
            }
        }
    }

    /**
     * Header row whose binding is private; it sets no click listener, so its action field stays
     * null.
     */
    class HeaderViewHolder(private val binding: HeaderCardBinding) :
        BrazeCardViewHolder(binding) {
        fun bindText(text: String?) {
            // A null text clears the header.
            binding.headerText.text = text
        }
    }
}
