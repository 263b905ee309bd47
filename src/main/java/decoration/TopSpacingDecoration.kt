package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopSpacingDecoration(private val space : Int) : RecyclerView.ItemDecoration(){
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The view tag marks views that already received their top offset
        if (view.tag as? Boolean != true && parent.getChildAdapterPosition(view)!=0) {
            view.tag = true
            outRect.top = space
        }
    }
}
