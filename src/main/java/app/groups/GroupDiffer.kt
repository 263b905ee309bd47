/*
 * Stores the latest collection of groups and starts an asynchronous diff for it through a
 * GroupDiffTask run by AsyncTaskInstrumentation. Each submission is given a new request id.
 */
package app.groups

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.list.DataChangeNotifier
import app.list.ItemAdapter
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class GroupDiffer(val callback: GroupsCallback) {
    var groups: Collection<ItemAdapter>? = null
        private set
    /**
     * Incremented before use, so the first task gets 1 and the next gets 2. Each task is built
     * with the value current at its own submission.
     */
    var requestId = 0
        private set

    fun submitGroups(newGroups: Collection<ItemAdapter>, diffUtilCallback: DiffUtil.Callback, notifier: DataChangeNotifier?) {
        // groups points at the new collection as soon as submission starts, before the diff has
        // finished.
        this.groups = newGroups

        val diffTask = GroupDiffTask(this, diffUtilCallback, ++requestId)
        diffTask.setNotifier(notifier)

        AsyncTaskInstrumentation.execute(diffTask)
    }

    interface GroupsCallback : ListUpdateCallback {
        fun onGroupsUpdated(groups: Collection<ItemAdapter>)
    }
}
