/*
 * Gives a fragment whose view is a ComposeView with a full-size Column holding the subclass's
 * composeContent. After the parent's onViewCreated it calls setupViews, so subclasses declare UI
 * in composeContent and do wiring in setupViews.
 */
package app.instore.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.presentation.BaseFragment2

abstract class InstoreComposeBaseFragment : BaseFragment2() {

    @Composable
    abstract fun composeContent()

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // requireContext throws if the fragment is not attached; setContent only registers the
        // content, which is composed once the view is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxSize()) {
                    composeContent()
                }
            }
        }
    }

    abstract fun setupViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun hideKeyboard() {
        context?.let { InStoreHelper.hideKeyboard(it) }
    }

}
