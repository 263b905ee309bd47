package app.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleCoroutineScope
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Map to store search jobs associated with views.
 */
private val searchJobs = LinkedHashMap<Int, Job>()

/**
 * Cancel the previous search job and initiate a new search.
 *
 * @param query The Flow of user input queries.
 * @param view The view on which the search is performed.
 * @param lifecycleCoroutineScope The lifecycle coroutine scope to launch the coroutine.
 * @param timeoutMillis The period (in milliseconds) applied to the query flow before searching.
 * @param queryLength The value applied to the query flow before searching.
 * @param onSearch The search operation to perform for each resulting query.
 */
private fun cancelPreviousAndInitiateSearch(
    query: Flow<String>,
    view: View,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    timeoutMillis: Long,
    queryLength: Int,
    onSearch: (String?) -> Unit
) {
    // Rebinding the same view cancels the previous collector. Watchers added by earlier calls stay
    // attached, but the flows they feed no longer have a collector.
    val identifier = System.identityHashCode(view)

    // Cancel the previous job if it exists
    searchJobs[identifier]?.cancel()

    // Launch a new coroutine in the lifecycleCoroutineScope
    val job = lifecycleCoroutineScope.launch {
        query
            .debounce(timeoutMillis)
            .drop(queryLength)
            .distinctUntilChanged()
            .collectLatest {
                onSearch(it)
            }
    }

    // Store the job in the map
    searchJobs[identifier] = job
    job.invokeOnCompletion {
        if (searchJobs[identifier] === job) searchJobs.remove(identifier)
    }
}

/**
 * Attach various types of text input views with a TextWatcher.
 *
 * @param view The view to attach the TextWatcher to.
 */
private fun attachTextWatchers(
    view: View,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    timeoutMillis: Long,
    queryLength: Int,
    onSearch: (String?) -> Unit
) {
    // The flow starts with an empty query, so the collector sees "" immediately. A StateFlow also
    // skips a value equal to the current one, so writing the same text again does not restart the
    // chain.
    val queryFlow = MutableStateFlow("")

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No implementation needed
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No implementation needed
        }

        override fun afterTextChanged(s: Editable?) {
            // A null editable becomes "", so the flow never holds null.
            queryFlow.value = s?.toString() ?: ""
        }
    }

    // These checks are not exclusive. An EditText is also a TextView, so it gets this watcher
    // twice; the second, equal value is dropped by the StateFlow.
    if (view is TextView) {
        view.addTextChangedListener(textWatcher)
    }
    if (view is EdittextValidation) {
        view.addTextWatcher(textWatcher)
    }
    if (view is PasswordEdittext) {
        view.addTextWatcher(textWatcher)
    }
    if (view is EditText) {
        view.addTextChangedListener(textWatcher)
    }

    cancelPreviousAndInitiateSearch(
        queryFlow,
        view,
        lifecycleCoroutineScope,
        timeoutMillis,
        queryLength,
        onSearch
    )
}

/**
 * Extension function to bind a text-based search on a view.
 *
 * @param lifecycleCoroutineScope The lifecycle coroutine scope to launch the coroutine.
 * @param timeoutMillis The period (in milliseconds) applied to the query flow before searching.
 * @param queryLength The value applied to the query flow before searching.
 * @param onSearch The search operation to perform.
 */
fun View.bindTextSearch(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    timeoutMillis: Long = 300L,
    queryLength: Int = 0,
    onSearch: (String?) -> Unit,
) = attachTextWatchers(
    this,
    lifecycleCoroutineScope,
    timeoutMillis,
    queryLength,
    onSearch
)

/**
 * Extension function to bind a search on a SearchView.
 *
 * @param lifecycleCoroutineScope The lifecycle coroutine scope to launch the coroutine.
 * @param timeoutMillis The period (in milliseconds) applied to the query flow before searching.
 * @param queryLength The value applied to the query flow before searching.
 * @param onSearch The search operation to perform.
 */
fun SearchView.bindSearchView(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    timeoutMillis: Long = 300L,
    queryLength: Int = 0,
    onSearch: (String?) -> Unit,
) {
    val queryFlow = MutableStateFlow("")

    this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // A submit calls onSearch directly, without the operators applied to typed text. Returning
        // false leaves SearchView's default submit handling in place.
        override fun onQueryTextSubmit(query: String?): Boolean {
            this@bindSearchView.isSubmitButtonEnabled = true
            onSearch(query ?: "")
            this@bindSearchView.isSubmitButtonEnabled = false
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Returning false lets SearchView keep its default change handling, such as showing
            // suggestions.
            queryFlow.value = newText ?: ""
            return false
        }
    })

    cancelPreviousAndInitiateSearch(
        queryFlow,
        this,
        lifecycleCoroutineScope,
        timeoutMillis,
        queryLength,
        onSearch
    )
}
