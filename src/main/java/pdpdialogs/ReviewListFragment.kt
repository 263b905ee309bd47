/*
 * Shows the reviews handed to newInstance in a vertical list. The list goes into the fragment's
 * arguments as a parcelable ArrayList and is read back in onCreateView, which gives it to
 * ReviewAdapter.
 */
package pdpdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentProductDetailsReviewListAllBinding
import app.pdp.adapters.ReviewAdapter
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract

/** Every review of a product, opened from the product page's "show all reviews". */
class ReviewListFragment : Fragment() {

    companion object {
        private const val ARG_REVIEWS = "reviews"

        fun newInstance(reviews: ArrayList<ReviewContract>): ReviewListFragment = ReviewListFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(ARG_REVIEWS, reviews) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProductDetailsReviewListAllBinding.inflate(inflater, container, false)
        // When there are no arguments, or no list under the key, the list is shown empty rather
        // than failing. BundleCompat reads the typed list the same way on old and new API levels.
        val reviews = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_REVIEWS, ReviewContract::class.java)
        }.orEmpty()
        binding.reviewListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.reviewListRecyclerView.adapter = ReviewAdapter(requireContext(), reviews)
        return binding.root
    }
}
