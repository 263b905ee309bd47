package accountmenu

import android.view.View
import app.more.menu.MoreMenuItem

/**
 * Told when a row of a More menu section is tapped: the row's view, its position in the section
 * and its item (null when the section had no item there).
 */
interface AccountMenuClickListener {
    fun onMenuItemClick(v: View, position: Int, moreMenuItemModelView: MoreMenuItem?)
}
