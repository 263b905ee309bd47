package accountmenu

import android.view.View
import app.more.menu.MoreMenuBuilder
import app.more.menu.MoreMenuItem

/**
 * The host of the More menu: told when a section's info link is tapped, and when a row of any
 * section is tapped.
 */
interface AccountMenuHeaderClickListener {
    fun onHeaderInfoClick(item: MoreMenuBuilder?)

    fun onHeaderMenuItemClick(v: View, position: Int, moreMenuItemModelView: MoreMenuItem?)
}
