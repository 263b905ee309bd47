package app.productlisting

import android.os.Bundle
import android.view.View
import app.flutter.BaseFlutterFragment
import com.cysanex.base.utils.BaseSharedPreferences
import session.AppSession

/**
 * The Flutter search page (suggestions, history, trending searches). It opens the Flutter
 * "search-suggestion-page-demo" route once its view exists.
 */
class SearchSuggestionFragment : BaseFlutterFragment("teldatec", "teldatec") {

    override val baseSharedPreferences: BaseSharedPreferences
        get() = AppSession.getInstance().baseSharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openRoute(SEARCH_SUGGESTION_ROUTE, requireContext(), null)
    }

    companion object {
        private const val SEARCH_SUGGESTION_ROUTE = "search-suggestion-page-demo"

        fun newInstance(): SearchSuggestionFragment = SearchSuggestionFragment()
    }
}
