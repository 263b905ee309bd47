package app.groups

import android.os.AsyncTask
import androidx.recyclerview.widget.DiffUtil
import app.list.DataChangeNotifier
import java.lang.ref.WeakReference

/**
 * Works out the difference between the old and the new groups of a [GroupDiffer] off the main
 * thread, then, back on it, hands the new groups and the changes to the differ's callback, and
 * tells the notifier. A result is dropped when the differ is gone or a newer submission
 * ([requestId]) has been made since.
 */
@Suppress("DEPRECATION")
class GroupDiffTask(
    groupDiffer: GroupDiffer,
    private val diffCallback: DiffUtil.Callback,
    private val requestId: Int,
) : AsyncTask<Void, Void, DiffUtil.DiffResult?>() {

    private val differ = WeakReference(groupDiffer)
    private var notifier: WeakReference<DataChangeNotifier>? = null
    private var failure: Exception? = null

    fun setNotifier(notifier: DataChangeNotifier?) {
        this.notifier = notifier?.let { WeakReference(it) }
    }

    override fun doInBackground(vararg params: Void): DiffUtil.DiffResult? =
        try {
            DiffUtil.calculateDiff(diffCallback, true)
        } catch (e: Exception) {
            failure = e
            null
        }

    override fun onPostExecute(result: DiffUtil.DiffResult?) {
        failure?.let { throw RuntimeException(it) }
        val groupDiffer = differ.get() ?: return
        val groups = groupDiffer.groups ?: return
        if (result == null || requestId != groupDiffer.requestId) return
        groupDiffer.callback.onGroupsUpdated(groups)
        result.dispatchUpdatesTo(groupDiffer.callback)
        notifier?.get()?.notifyDataChanged()
    }
}
