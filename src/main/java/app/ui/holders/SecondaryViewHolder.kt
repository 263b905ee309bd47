/*
 * Bare public RecyclerView holder wrapping a given view, with no binding logic.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SecondaryViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
