/*
 * Shows a fixed list of OnboardingData in a RecyclerView, with one data-bound item_message row per
 * entry. The adapter never changes the list. Each bind pushes the item's URL, plus its message and
 * description in the current app language, into the binding. The companion object wraps Glide
 * loading through ImageUtils. loadImage is marked @JvmStatic, so it can be called as a static
 * method, for example from binding expressions.
 */
package payment.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.wallet.model2.OnboardingData
import databinding.ItemMessageBinding
import language.LanguageProvider

class MessageAdapter(private val list: List<OnboardingData>) :
    RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // RecyclerView only asks for positions from 0 up to getItemCount minus one, so the index
        // stays inside the list.
        val item = list[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = list.size

    inner class MessageViewHolder(private val binding: ItemMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OnboardingData) {
            binding.setUrl(item.url)
            // The language is looked up from the row's context on each bind. If either the
            // localized object or its lookup is null, the result is an empty string, so a recycled
            // row does not keep the previous item's text.
            binding.setMessage(
                item.localizedMessage?.getString(LanguageProvider.getLanguage(binding.root.context)) ?: ""
            )
            binding.setDescription(
                item.localizedDescription?.getString(LanguageProvider.getLanguage(binding.root.context)) ?: ""
            )
        }
    }

    companion object {
        fun loadImageWithPlaceholder(
            context: Context?,
            imageUrl: String?,
            placeHolderId: Int,
            imageView: ImageView?
        ) {
            ImageUtils.loadImgWithPlaceHolderGlide(
                context,
                imageUrl,
                placeHolderId,
                imageView
            )
        }

        @JvmStatic
        fun loadImage(imageView: ImageView, imageUrl: String?) {
            // A null URL loads nothing, not even the placeholder. Otherwise the image is loaded
            // with the base ic_placeholder drawable as its placeholder.
            imageUrl?.let {
                loadImageWithPlaceholder(
                    imageView.context, it,
                    com.cysanex.base.R.drawable.ic_placeholder, imageView
                )
            }
        }
    }
}
