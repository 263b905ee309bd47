/*
 * Collects free-text tags typed by the user, shows them as numbered Compose rows, and submits them
 * to fetch matching products. The tags live in a fragment-local list, and each add or remove
 * rebuilds the row container from that list. The IME Done action hands the list to the tag
 * adapter, which was built with onTagsSubmitted as its callback. Submission observes the shared
 * view model's status: loading shows an animated progress page, error shows a toast, and success
 * clears the tags and product map before navigating to search results.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import databinding.TagCreateFragmentBinding
import app.widget.show
import app.wishlist.viewmodel.WishlistDetailViewModel
import wishlist.compose.TagItem
import wishlist.compose.TagLoadingPageEventDataWrapper
import wishlist.compose.TagsLoadingPage
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import adapter.TagsAdapter
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.DisposableBindingFragment
import display.DisplayUtils
import com.cysanex.base.utils.StringUtils2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wishlist.base.errorMessageFor
import wishlist.base.toErrorState

class WishlistTagCreateFragment : DisposableBindingFragment<TagCreateFragmentBinding>() {

    private val viewModel by activityViewModels<WishlistDetailViewModel>()
    private val tags = ArrayList<String>()
    /**
     * Launched on first access, from showLoader. The loop range is fixed at launch, so with 3 tags
     * progress steps through 1/5, 2/5 and 3/5 every 800 ms and never reaches 1.
     */
    private val loadingJob by lazy {
        return@lazy lifecycleScope.launch {
            for (i in 0 until tags.size) {
                delay(800)
                progressState.progressPercent.value =
                    (i + 1f) / (tags.size + 2)
            }
        }
    }

    /**
     * Clears both the local tags and the view model's product map before navigating, so neither
     * carries into the next search.
     */
    private val navigateCallback: () -> Unit = {
        tags.clear()
        viewModel.productsByCode.clear()
        view?.findNavController()?.navigate(R.id.action_wishlistCreateTagFragment_to_wishlistSearchResultFragment)

    }

    /**
     * Both properties are lazy, so progressState is created on demand even though it is declared
     * after the adapter.
     */
    private val tagAdapter: TagsAdapter by lazy { TagsAdapter(::onTagsSubmitted, progressState) }
    private val progressState by lazy {
        TagLoadingPageEventDataWrapper(mutableStateOf(0f), mutableStateOf(false))
    }

    override fun getLayout(): Int {
        return R.layout.tag_create_fragment_layout
    }


    override fun initiView() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Only the button image changes here. Clicks on an empty field are still rejected in
            // onAddTagClicked.
            override fun afterTextChanged(editable: Editable?) {
                if (!editable.isNullOrBlank()) {
                    binding.addTagButton.setBackgroundResource(R.drawable.ic_plus_submit_button)
                } else {
                    binding.addTagButton.setBackgroundResource(R.drawable.ic_add_button_tags_disabled)
                }
            }
        })

        binding.addTagButton.setOnClickListener(::onAddTagClicked)
        binding.editText.setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }
        binding.loaderPage.addView(ComposeView(requireContext()).apply {
            setContent {
                TagsLoadingPage(progressState)
            }
        })


    }

    private fun onAddTagClicked(view: View) {
        val tagName = binding.editText.text.toString()
        // The field is cleared before the blank check, so whitespace-only input is discarded too.
        // Non-blank text is stored untrimmed.
        binding.editText.text?.clear()
        if (tagName.isBlank()) return

        tags.add(tagName)
        refreshItemsInContentView()
    }

    /**
     * Returns true only for Done, consuming the event. Other actions fall through to default
     * handling.
     */
    private fun onEditorAction(actionId: Int) = when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
            tagAdapter.onSubmit(tags); true
        }
        else -> false
    }

    private fun refreshItemsInContentView() {
        // Every row is rebuilt from the list, and rows are numbered from 1 (idx 0 shows as 1).
        binding.tagsContainer.removeAllViews()
        tags.forEachIndexed { idx, tag ->
            binding.tagsContainer.addView(ComposeView(requireContext()).apply {
                setContent {
                    TagItem(
                        name = tag,
                        index = idx + 1,
                        onCrossClicked = ::removeTag
                    )
                }
            })
        }
    }

    private fun removeTag(tag: String) {
        // Removes the first equal string. With duplicate tags, the earliest one goes, whichever
        // row's cross was clicked.
        tags.remove(tag)
        refreshItemsInContentView()
    }

    private fun showError(errorMessage: String?) {
        val activity = activity
        if (activity != null) {
            DisplayUtils.showToast(
                getActivity(),
                errorMessageFor(activity, errorMessage.toErrorState())
            )
        }
    }

    private fun showLoader() {
        binding.loaderPage.show()
        progressState.showLoadingPage.value = true
        loadingJob.start()
    }

    private fun hideLoader() {
        loadingJob.cancel()
        progressState.showLoadingPage.value = false
        binding.loaderPage.setGone()
    }

    private fun onTagsSubmitted(tags: List<String>) {
        if (tags.isEmpty()) return
        StringUtils2.hideKeyboard(view)
        // Dropping earlier observers first keeps repeated submissions from registering several
        // observers that would each react to one status.
        viewModel.tagProductsStatus.removeObservers(this)
        viewModel.tagProductsStatus.observe(
            this,
            Observer { handleResourceStatus(it) })
        viewModel.fetchProductsForTags(tags)
    }

    private fun handleResourceStatus(it: Resource<*>) {
        // Any other status is ignored and leaves the loader as it is.
        when (it.status) {
            Status.SUCCESS -> {
                hideLoader()
                navigateCallback()
            }
            Status.LOADING -> showLoader()
            Status.ERROR -> {
                showError(it.message)
                hideLoader()
            }
            else -> {}
        }
    }

}
