/*
 * A composable renders the cold-cut UI from a Freshcuts config by passing its arguments to
 * ColdCutUiCreator and calling createUi.
 */
package pdp.uimanager

import androidx.compose.runtime.Composable
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.Freshcuts
import pdp.coldcut.ColdCutUiCreator

@Composable
fun getColdCutResponsiveUi(
    uiConfig: Freshcuts,
    crossIconListener: () -> Unit,
    callbackListener: (intent: String, productCode: String) -> Unit,
    name: String,
) {
    // The callbackListener is passed on as callIconListener, and a new creator is built each time
    // this function recomposes.
    ColdCutUiCreator(
        uiConfig = uiConfig,
        crossIconListener = crossIconListener,
        callIconListener = callbackListener,
        name = name,
    ).createUi()
}
