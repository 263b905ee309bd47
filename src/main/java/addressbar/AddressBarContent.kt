package addressbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.persistence.data.cms.pagestructure.model.Components

/**
 * The address bar under the home toolbar: the page structure's title over the selected delivery
 * address (one line, cut with an ellipsis). A tap anywhere on the bar asks to change the address.
 */
@Composable
fun AddressBarContent(
    pageStructure: MutableState<Components>,
    selectedAddressText: MutableState<String>,
    onChangeAddressClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onChangeAddressClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        pageStructure.value.title?.takeIf { it.isNotEmpty() }?.let { title ->
            Text(text = title, fontSize = 12.sp)
        }
        Text(
            text = selectedAddressText.value,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
