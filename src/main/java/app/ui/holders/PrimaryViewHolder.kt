/*
 * Bare RecyclerView holder wrapping a view with no binding logic, visible only inside its module.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PrimaryViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
