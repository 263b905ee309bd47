package com.teldatec.features.postorder.myorders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.postorder.di.PostOrderComponent2
import app.postorder.state.ReturnRequestState
import app.ui.util.LocalizedStrings
import coil.compose.AsyncImage
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.Order
import language.LanguageProvider
import postorder.viewmodel.PostOrderViewModel
import javax.inject.Inject

/**
 * The items of a shipment that can still be returned (those with a returnable date, substitutes
 * after their parent); picking one starts its return. Opened through
 * PostOrderViewModel.notifyReturnRequest with "order" and "consignment".
 */
class ReturnableItemsFragment : Fragment() {

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var dataHolder: ReturnRequestState

    var consignment: Consignment? = null
        private set
    private var order: Order? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((activity as? BaseComponentProviderActivity<*>)?.component as PostOrderComponent2?)?.inject(this)
        arguments?.let { bundle ->
            order = bundle.getParcelable("order")
            consignment = bundle.getParcelable("consignment")
        }
        dataHolder.order = order
        dataHolder.consignment = consignment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.title = LocalizedStrings.getFragmentString(this, R.string.returnable_items_title)
        val content = ReturnableItemsContentLambda(this)
        return ComposeView(requireContext()).apply {
            setContent { content() }
        }
    }

    @Composable
    internal fun ConsignmentContent(consignment: Consignment) {
        val hasReturnable = consignment.items?.any { item ->
            item.bundleId.isNullOrEmpty() &&
                (!item.returnableDate.isNullOrEmpty() || item.substitutionList?.any { !it.returnableDate.isNullOrEmpty() } == true)
        } == true
        Column(modifier = Modifier.fillMaxSize()) {
            Text(
                text = stringResource(R.string.returnable_items_title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF212121),
                modifier = Modifier.padding(16.dp)
            )
            if (hasReturnable) {
                LazyColumn(modifier = Modifier.fillMaxSize(), content = ReturnableItemsListBuilder(consignment, this@ReturnableItemsFragment))
            } else {
                Text(
                    text = stringResource(R.string.returnable_items_empty),
                    color = Color(0xFF616161),
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    }

    @Composable
    internal fun ReturnableItem(item: Item) {
        val until = item.returnableDate?.let {
            DateMillisUtils.formatDate(it, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", LanguageProvider.getLocale()) ?: it
        }.orEmpty()
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemPicked(item) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(model = item.imageUrl, contentDescription = null, modifier = Modifier.size(56.dp))
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    Text(text = item.productName ?: item.name.orEmpty(), color = Color(0xFF212121))
                    Text(
                        text = stringResource(R.string.returnable_items_returnable_by, until),
                        fontSize = 12.sp,
                        color = Color(0xFF616161)
                    )
                }
            }
            HorizontalDivider()
        }
    }

    private fun onItemPicked(item: Item) {
        // The return steps that follow read the picked item from the holder.
        dataHolder.selectedItem = item
        dataHolder.returnReference = item.productCode
        dataHolder.returnable = null
        navigationViewModel.notifyClear()
    }
}
