package orderlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import order.InstoreOrder
import com.jalladex.carrefouruae.zalnetix.R

/**
 * The paged list of the user's Food-To-Go orders: store, date, status and total of each. A tap
 * opens the order, "reorder" asks the caller to reload; a failed load goes to the error handler
 * with a retry. The screen draws no toolbar of its own (hideToolbar: the host's stays hidden).
 */
@Composable
fun OrdersScreen(
    ordersList: Flow<PagingData<InstoreOrder>>,
    hideToolbar: Boolean,
    erroHandler: (Throwable, () -> Unit) -> Unit,
    onStartShopClick: (InstoreOrder) -> Unit,
    onReorderClick: (InstoreOrder) -> Unit
) {
    val orders = remember { mutableStateListOf<InstoreOrder>() }
    var loading by remember { mutableStateOf(true) }
    val differ = remember {
        AsyncPagingDataDiffer(OrderDiff, NoListUpdates, Dispatchers.Main, Dispatchers.Default)
    }
    LaunchedEffect(ordersList) {
        ordersList.collectLatest { differ.submitData(it) }
    }
    DisposableEffect(differ) {
        val listener: (CombinedLoadStates) -> Unit = { states ->
            loading = states.refresh is LoadState.Loading
            orders.clear()
            orders.addAll(differ.snapshot().items)
            (states.refresh as? LoadState.Error ?: states.append as? LoadState.Error)?.let {
                erroHandler(it.error) { differ.retry() }
            }
        }
        differ.addLoadStateListener(listener)
        onDispose { differ.removeLoadStateListener(listener) }
    }
    Column(Modifier.fillMaxSize()) {
        if (loading && orders.isEmpty()) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            itemsIndexed(orders) { index, order ->
                // Reading the item through the differ tells the pager how far the list is shown,
                // so the next page loads when the end comes near.
                if (index == orders.lastIndex) differ.getItem(index)
                OrderRow(order, onStartShopClick, onReorderClick)
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun OrderRow(
    order: InstoreOrder,
    onOrderClick: (InstoreOrder) -> Unit,
    onReorderClick: (InstoreOrder) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable { onOrderClick(order) }
            .padding(16.dp)
    ) {
        Text(text = order.store.name)
        Text(text = order.store.date)
        Text(text = order.statusText)
        Text(text = order.summary.currency + " " + order.summary.getFormattedTotal())
        TextButton(onClick = { onReorderClick(order) }) {
            Text(text = stringResource(R.string.ftg_reorder))
        }
    }
}

private object OrderDiff : DiffUtil.ItemCallback<InstoreOrder>() {
    override fun areItemsTheSame(oldItem: InstoreOrder, newItem: InstoreOrder): Boolean =
        oldItem.summary.basketId == newItem.summary.basketId

    override fun areContentsTheSame(oldItem: InstoreOrder, newItem: InstoreOrder): Boolean = oldItem == newItem
}

/** The list is read from the differ's snapshot on each load-state change, so no per-item updates are needed. */
private object NoListUpdates : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) = Unit
    override fun onRemoved(position: Int, count: Int) = Unit
    override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
    override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
}
