/*
 * Renders a fragment's content for a given text, with a top progress bar while loading.
 */
package wishlist.base

import androidx.compose.runtime.Composable
import basefragment.WishlistBaseFragment

class FragmentContent( val fragment: WishlistBaseFragment,val text:String) {

    @Composable
    fun invoke() {
       fragment.renderContent(text)
        if(fragment.loading.value)
            ComposeDialogTopProgressBar()
    }
}
