/*
 * Supplies Gson with the full List<FtgAddOnsUiItem> type for parsing add-on lists.
 */
package app.zalnetix.convert

import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgAddOnsUiItem
import com.google.gson.reflect.TypeToken

internal class AddOnsListType : TypeToken<List<FtgAddOnsUiItem>>()
