/*
 * Shows a bottom sheet where the user picks an environment and flavour pair from a radio list,
 * then calls clearAllTables on both databases, stores the chosen pair in shared preferences and
 * ends the process so the next launch runs under it. The sheet content is Compose hosted in a
 * ComposeView. Each new measured content height goes to applyPeekHeight, which sets the
 * BottomSheetBehavior peek height to that height plus a 30 dp margin; the show listener does the
 * same using the sheet's own height. The action button shows a toast, waits one second on the main
 * looper, then runs startApplication on an IO coroutine, which pauses 500 ms and on Main finishes
 * the task and exits.
 */
package environment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import colors.secondaryButtonColor
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase
import com.jalladex.persistence.AppDatabase
import com.cysanex.base.R as BaseR
import com.cysanex.base.compose.ui.ActionButton
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.config.env.EnvironmentResolver
import config.EnvFlavour
import session.AppSession
import dagger.android.support.AndroidSupportInjection
import typography.TypeScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import language.LanguageProvider
import colors.AppColors
import session.SessionIdManager
import strings.capitalized
import textstyle.SpanStyleBuilder
import textstyle.TextStyleBuilder
import display.DisplayUtils
import javax.inject.Inject
import kotlin.system.exitProcess

/**
 * appDatabase and sharedPreferences come in through the constructor, while fendeMexDatabase is
 * field-injected in onAttach; startApplication uses all three.
 */
class EnvironmentToggleFragment(
    val appDatabase: AppDatabase,
    val sharedPreferences: BaseSharedPreferences
) : BottomSheetDialogFragment() {

    @Inject
    lateinit var fendeMexDatabase: FendeMexDatabase

    /**
     * This scope has no job tied to the fragment and is never cancelled in this class, so work
     * launched by startApplication keeps running after the sheet is dismissed.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Extra margin added to every peek height, for example 90 px at a density of 3. It is lazy
     * because context is only available once the fragment is attached, and the first use is in
     * applyPeekHeight.
     */
    private val bottomPeekHeight: Float by lazy {
        DisplayUtils.dpToPx(context, 30)
    }

    companion object {
        private val TAG = "EnviromentToggleFragment"

        fun getLogTag(): String = TAG
    }

    override fun getTheme(): Int = BaseR.style.BottomSheetDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach so fendeMexDatabase is set before any view or click
        // handler uses it.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The tag is read once here. ToogleView is only composed when the fragment was shown with
        // a tag, so a sheet added without one shows an empty box.
        val fragmentTag = tag
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which for a
            // fragment follows its view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Last measured size of the sheet content
                var contentSize by remember { mutableStateOf(IntSize.Zero) }
                ToggleComposable(onDismiss = {
                    this@EnvironmentToggleFragment.dismiss()
                }) {
                    // The peek height is set again only when the measured height changes, for
                    // example from 0 to 600 px, which gives a peek of 600 px plus the margin.
                    // Later layout passes with the same height skip the BottomSheetBehavior call.
                    Box(modifier = Modifier.onGloballyPositioned { coordinates ->
                        if (contentSize.height != coordinates.size.height) {
                            applyPeekHeight(coordinates.size.height)
                        }
                        // The size is stored after the comparison, so the next pass compares
                        // against this measurement.
                        contentSize = coordinates.size
                    }) {
                        if (fragmentTag != null) {
                            ToogleView()
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This needs requireView, so it can only run after onCreateView. It clears the container's
        // background so that only the composed content draws one.
        hideParentBackground()
        // The dialog already exists here, because DialogFragment creates it before onCreateView.
        registerShowListener()
        super.onViewCreated(view, savedInstanceState)
    }

    @Composable
    private fun getEnvAnnotatedString(env: EnvironmentData): AnnotatedString =
        buildAnnotatedString {
            withStyle(
                SpanStyleBuilder().color(AppColors.labelColor)
                    .font(TypeScale().fonts.labelFont).build()
            ) {
                append("Environment : ")
            }
            append(env.environment.value.capitalized())
            append("\n")
            withStyle(
                SpanStyleBuilder().color(AppColors.accentColor)
                    .font(TypeScale().fonts.secondaryLabelFont).build()
            ) {
                append("Flavour : ")
            }
            withStyle(
                SpanStyleBuilder().color(AppColors.accentColor)
                    .font(TypeScale().fonts.valueFont).build()
            ) {
                append(env.envFlavour.name)
            }
        }

    @Composable
    fun ToogleView() {
        // The initial selection is built once from stored preferences. A null environment string
        // becomes empty before resolution. The flavour goes through enum valueOf, which throws
        // IllegalArgumentException when the stored name matches no EnvFlavour constant.
        val (selectedOption, onOptionSelected) = remember {
            val prefs = AppSession.getInstance().baseSharedPreferences
            val environment = EnvironmentResolver.resolveEnvironment(prefs.primaryEnvironmentConfig.orEmpty())
            val envFlavour = EnvFlavour.valueOf(prefs.envFlavourConfig)
            mutableStateOf(EnvironmentData(environment, envFlavour))
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(
                    text = "Select Environment & Flavour",
                    modifier = Modifier.padding(start = 16.dp),
                    style = TextStyleBuilder().font(TypeScale().fonts.titleFont).build()
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Rows are marked selected by == against the current EnvironmentData. Both the row
                // and its radio button update the same selection state.
                getEnvironmentConfigs().forEach { option ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = option == selectedOption,
                                onClick = { onOptionSelected(option) }
                            )
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = option == selectedOption,
                            onClick = { onOptionSelected(option) },
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                        Text(
                            text = getEnvAnnotatedString(option),
                            modifier = Modifier.padding(start = 16.dp)
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The one-second main-thread delay lets the toast show before startApplication
                // runs. The lambda is recreated on recomposition, so it passes the selection
                // current at the click.
                ActionButton(
                    "Change Environment",
                    Color.Red,
                    secondaryButtonColor,
                    onClick = {
                        DisplayUtils.showToast(
                            context,
                            "App will close now ,Please reopen the app on exit"
                        )
                        Handler(Looper.getMainLooper()).postDelayed({
                            startApplication(selectedOption)
                        }, 1000L)
                    }
                )
            }
        }
    }

    private fun applyPeekHeight(contentHeight: Int?) {
        // These casts expect the BottomSheetDialog from BottomSheetDialogFragment, whose
        // design_bottom_sheet FrameLayout sits inside a CoordinatorLayout. A different structure
        // makes the casts throw.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    as FrameLayout

        val parent = bottomSheet.parent as CoordinatorLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // A null height comes from the show listener, before any content height is known, so the
        // sheet's current height is used instead.
        if (contentHeight != null) {
            bottomSheetBehavior.setPeekHeight(contentHeight + bottomPeekHeight.toInt())
        } else {
            bottomSheetBehavior.setPeekHeight(bottomSheet.height + bottomPeekHeight.toInt())

        }
        // Requests a layout on the coordinator's parent so the new peek height is applied.
        parent.parent.requestLayout()
    }

    private fun hideParentBackground() {
        val parent: View = requireView().parent as View
        parent.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    private fun registerShowListener() {
        dialog?.setOnShowListener { dialogInterface ->
            applyPeekHeight(null)
        }
    }

    private fun startApplication(env: EnvironmentData) {
        // Steps run in order on the IO dispatcher. Tables are cleared, then language and session
        // are handled, then preferences are flushed. The new pair is written last, so it is the
        // final preference write in this sequence.
        coroutineScope.launch {
            fendeMexDatabase.clearAllTables()
            appDatabase.clearAllTables()
            // If the fragment has detached by now, context is null and the language and session
            // steps are skipped.
            context?.let {
                LanguageProvider.apply(it)
                SessionIdManager.flush(it)
            }
            sharedPreferences.flush()
            with(AppSession.getInstance().baseSharedPreferences) {
                setEnvFlavour(env.envFlavour.name)
                setEnvironment(env.environment.value)
            }
            delay(500)
            // Exiting switches to Main because finishing activities has to happen on the UI
            // thread.
            withContext(Dispatchers.Main) {
                exitAfterDelay()
            }
        }
    }

    private fun exitAfterDelay() {
        // context must still be an Activity here. finishAffinity closes the task's activities, and
        // exitProcess(0) then ends the process so the next start reads the newly stored
        // environment.
        ActivityCompat.finishAffinity(context as Activity)
        exitProcess(0)
    }
}
