/*
 * Builds the Compose content of a message bottom sheet. It shows a title with a close icon,
 * contact categories as radio buttons, two chained dropdowns for subcategory and issue, an FAQ
 * list with a yes/no "resolved" question, and finally a contact form that emits a request. The
 * host feeds data in through setSubCategories and setArticles, which write Compose-observed fields
 * so the sheet recomposes. User choices go out through listener lambdas. SetBottomSheetContent
 * must compose before anything reads uiListener or phoneRepo, because it assigns both lateinit
 * fields. The nested internal classes wrap MutableState holders in function objects that do the
 * same reset and forward steps as the inline lambdas.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsArticleResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageRequest
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSubCategoryResponse
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.PhoneNumberValidator
import app.country.CountryConfigHelper.getCountryConfig
import app.common.image.CountryFlagUtils
import app.country.CountryConfigHelper.getSelectedCountry
import app.helpcenter2.CategoriesBottomSheet
import fonts.appFontFamily
import localization.getLocalizedString as translatedStringResource
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.regex.Pattern
import javax.inject.Inject
import com.jalladex.carrefour.instore.style.R as InstoreStyleR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.jalladex.carrefouruae.landeria.R.color
import com.jalladex.carrefouruae.data.model.helpcenter.StateLocation
import localization.getLocalizedString as localizedStringResource
import typography.textFontFamily

/**
 * Its fields outlive recompositions because they belong to this instance, not to remembered state.
 * The injected context is read to find the selected country for the phone flag and for the
 * outgoing request.
 */
class SendMsgBottomSheetUiHelper @Inject constructor(
    private val context: Context
) {

    /**
     * Assigned on every composition of SetBottomSheetContent. A click that reads it before that
     * first composition throws UninitializedPropertyAccessException.
     */
    lateinit var uiListener: (CategoriesBottomSheet.SheetAction) -> Unit
    /**
     * Stays null until setRequestListener runs. The send button still builds the request, but
     * nothing receives it.
     */
    private var sendRequestListener: ((ContactUsSendMessageRequest) -> Unit)? = null
    /**
     * Assigned in SetBottomSheetContent and read only by the send button's phone validation.
     */
    lateinit var phoneRepo: PhoneNumberRepo
    /**
     * Receives both subcategory picks and issue picks through the same callback. The nested
     * listener classes set stateLocation on the item first, so the receiver can tell the two
     * levels apart.
     */
    private var subCategoryListener: ((ContactUsSubCategoryResponse) -> Unit)? = null
    /**
     * Gets true when a pre-scroll arrives while the sheet's column is at scroll position 0, and
     * false otherwise.
     */
    internal var visibilityListener: ((Boolean) -> Unit)? = null

    /**
     * The custom JVM setter name stops the property's generated setter from clashing with the
     * public setSubCategories(List) method, which has the same JVM signature. mutableStateOf makes
     * every reader recompose when the host pushes a new list.
     */
    @set:JvmName("setSubCategoriesState")
    private var subCategories: List<ContactUsSubCategoryResponse> by mutableStateOf(emptyList())

    /**
     * Renamed for the same clash, here with setArticles(List). The FAQ, the resolved question and
     * the form gate all read this list.
     */
    @set:JvmName("setArticlesState")
    private var articles: List<ContactUsArticleResponse> by mutableStateOf(emptyList())

    /**
     * Set true when the contact form branch composes and false after the close that follows a
     * "yes" answer.
     */
    internal var categorySelected by mutableStateOf(false)
    /**
     * Holds back the contact form between an issue pick and the arrival of articles. An issue pick
     * sets it true, and setArticles sets it back to false. So an empty article list only opens the
     * form once the host has actually delivered it.
     */
    private var subcategorySelected by mutableStateOf(false)

    companion object

    /**
     * Takes the latest listener and repo on every composition, so the most recent arguments are
     * always the ones in use. The Scaffold wraps a single scrollable column, and a nested-scroll
     * hook reports whether that column is at its top.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun SetBottomSheetContent(
        phoneNumberRepo: PhoneNumberRepo,
        sendMessageReqTypes: List<ContactUsCategoryResponse>,
        uiListener: (CategoriesBottomSheet.SheetAction) -> Unit
    ) {
        // Starts at the top, so the first pre-scroll reports true.
        val verticalScrollState = rememberScrollState(0)
        this.uiListener = uiListener
        this.phoneRepo = phoneNumberRepo
        val scaffoldState = rememberScaffoldState()
        // Created once and kept. It reads verticalScrollState.value at each event, and
        // rememberScrollState returns the same instance across recompositions, so the value is
        // current. The value is read before this scroll is applied, so it reflects the position
        // the gesture started from.
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    visibilityListener?.invoke(verticalScrollState.value == 0)
                    // Consumes nothing, so the whole scroll delta still reaches the column.
                    return Offset.Zero
                }
            }
        }

        Scaffold(
            modifier = Modifier.nestedScroll(nestedScrollConnection),
            scaffoldState = scaffoldState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(verticalScrollState)
            ) {
                // The title comes first and the category list follows in the same scrolling
                // column.
                SetTitle(translatedStringResource(R.string.send_us_message))
                ShowRequestType(sendMessageReqTypes)
            }
        }
    }

    /**
     * The text takes all width left over by weight(1f), so it stays centred while the 10 dp cross
     * icon sits at the end. Tapping the icon sends CLOSE through uiListener.
     */
    @Composable
    fun SetTitle(string: String) {
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = string,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily(),
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource(id = LandeRiaR.drawable.ic_img_cross),
                contentDescription = "",
                modifier = Modifier
                    .width(10.dp)
                    .height(10.dp)
                    .clickable {
                        uiListener(CategoriesBottomSheet.SheetAction.CLOSE)
                    }
            )
        }
    }

    /**
     * Draws one radio row per category. Only the category whose id matches selectedCategoryId
     * shows its dropdowns, FAQ, answer controls and form. The dropdown texts hold either a hint
     * string or a chosen title, and comparing them with the hint is how "nothing chosen yet" is
     * detected. resolvedAnswer uses -1 for no answer, 1 for yes and 2 for no.
     */
    @Composable
    fun ShowRequestType(list: List<ContactUsCategoryResponse>) {
        // -1 means no category is chosen. A category with a null id is stored as -1, which never
        // equals its null id, so its dropdowns stay hidden.
        val selectedCategoryId = remember { mutableStateOf(-1) }
        // Starts empty, not as the hint. The dropdown is only visible after a category tap, and
        // that tap writes the hint into it.
        var selectedSubCategory by remember { mutableStateOf("") }
        var selectedIssue by remember { mutableStateOf("") }
        var isAnswerSubmitted by remember { mutableStateOf(false) }
        var isAnswerSelected by remember { mutableStateOf(false) }
        var resolvedAnswer by remember { mutableStateOf(-1) }
        // Resolved here so the same strings can be written as resets and compared later.
        // ShowSubcategories resolves them again to decide placeholder styling.
        val chooseCategoryHint = translatedStringResource(R.string.pdp_hint_choose_category)
        val chooseIssueHint = translatedStringResource(R.string.pdp_hint_choose_issue)

        Column(modifier = Modifier.padding(bottom = 15.dp)) {
            for (category in list) {
                Row(
                    modifier = Modifier.padding(top = 30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio button and its title share the same reset. Switching category puts
                    // both dropdown texts back to hints and clears the host-pushed issues and
                    // articles, so entries from the previous category never show under the new
                    // one.
                    RadioButton(selectedCategoryId.value, category) { selected ->
                        selectedCategoryId.value = selected.id ?: -1
                        selectedSubCategory = chooseCategoryHint
                        selectedIssue = chooseIssueHint
                        subCategories = emptyList()
                        articles = emptyList()
                    }
                    RadioButtonTitle(category) { selected ->
                        selectedCategoryId.value = selected.id ?: -1
                        selectedSubCategory = chooseCategoryHint
                        selectedIssue = chooseIssueHint
                        subCategories = emptyList()
                        articles = emptyList()
                    }
                }

                // This dropdown lists the category's own children. A pick resets the issue text to
                // the hint and empties the issue list, then forwards the pick. The second dropdown
                // stays empty until the host calls setSubCategories.
                AnimatedVisibility(visible = selectedCategoryId.value == category.id) {
                    ShowSubcategories(
                        subcategories = category.children,
                        leadingText = selectedSubCategory,
                        isCategorySelected = false,
                        modifier = Modifier.padding(top = 20.dp)
                    ) { subCategory ->
                        selectedSubCategory = subCategory.title ?: ""
                        // Resetting the issue hides everything under the second dropdown, because
                        // that block needs selectedIssue to differ from the hint.
                        selectedIssue = chooseIssueHint
                        resolvedAnswer = -1
                        subCategories = emptyList()
                        subCategoryListener?.invoke(subCategory)
                    }
                }

                // This dropdown lists the host-pushed subCategories. A pick sets
                // subcategorySelected so the form waits for setArticles, and it clears any earlier
                // answer so the yes/no flow starts over.
                AnimatedVisibility(visible = selectedCategoryId.value == category.id) {
                    ShowSubcategories(
                        subcategories = subCategories,
                        leadingText = selectedIssue,
                        isCategorySelected = false,
                        modifier = Modifier.padding(top = 16.dp)
                    ) { issue ->
                        selectedIssue = issue.title ?: ""
                        resolvedAnswer = -1
                        isAnswerSubmitted = false
                        isAnswerSelected = false
                        subcategorySelected = true
                        subCategoryListener?.invoke(issue)
                    }
                }

                // Content below the dropdowns appears only for the open category, and only once an
                // issue title has replaced the hint.
                if (selectedCategoryId.value == category.id) {
                    if (selectedIssue != chooseIssueHint) {
                        // Both CreateFAQ and createIssueResolved draw nothing when articles is
                        // empty, so with no articles only the form branch below can appear.
                        CreateFAQ(articles)
                        // Choosing an answer marks it selected but not submitted. "Yes" still
                        // needs the CTA press, while "no" is submitted on the next composition.
                        createIssueResolved { answer ->
                            resolvedAnswer = answer
                            isAnswerSubmitted = false
                            isAnswerSelected = true
                        }
                        // Example: answer 1 shows the CTA, and pressing it sets submitted, which
                        // triggers the close effect below. Answer 2 skips the CTA and is marked
                        // submitted straight away, which opens the form.
                        if (isAnswerSelected) {
                            if (resolvedAnswer == 1) {
                                createCTA {
                                    isAnswerSubmitted = true
                                    isAnswerSelected = false
                                }
                            } else if (resolvedAnswer == 2) {
                                isAnswerSubmitted = true
                                isAnswerSelected = false
                            }
                        } else if (resolvedAnswer == -1 && !subcategorySelected && articles.isNotEmpty()) {
                            // Divider between the FAQ block and the following content
                            Spacer(
                                modifier = Modifier
                                    .padding(top = 27.dp, bottom = 6.dp)
                                    .height(2.dp)
                                    .fillMaxWidth()
                                    .background(colorResource(id = InstoreStyleR.color.disable_btn_color))
                            )
                        }

                        if (isAnswerSubmitted && resolvedAnswer == 1) {
                            // The close action runs once each time the answer becomes submitted
                            // as yes, not on every recomposition.
                            LaunchedEffect(Unit) {
                                uiListener(CategoriesBottomSheet.SheetAction.CLOSE)
                                // Cleared together with the close call. The form branch below is
                                // the only place that sets it true.
                                categorySelected = false
                            }
                        } else if (isAnswerSubmitted && resolvedAnswer == 2 || articles.isEmpty() && !subcategorySelected) {
                            // The dropdowns keep only titles, so ids are recovered by matching the
                            // title in each list. The first match wins, and no match gives an
                            // empty id.
                            val subCategory = findSubCategoryByTitle(category.children, selectedSubCategory)
                            val issue = findSubCategoryByTitle(subCategories, selectedIssue)
                            categorySelected = true
                            setSendMessageField(
                                category.categoryId ?: "",
                                subCategory?.categoryId ?: "",
                                issue?.categoryId ?: ""
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. It is read only when the send button passes validation.
     */
    fun setRequestListener(func: (ContactUsSendMessageRequest) -> Unit) {
        sendRequestListener = func
    }

    /**
     * Replaces any earlier listener. It fires on both dropdown levels.
     */
    fun setSubCategoryListener(func: (ContactUsSubCategoryResponse) -> Unit) {
        subCategoryListener = func
    }

    /**
     * Replaces any earlier listener. It fires on each nested pre-scroll of the sheet.
     */
    fun setVisibilityListener(func: (Boolean) -> Unit) {
        visibilityListener = func
    }

    /**
     * Resetting the gate first means any delivery, even an empty list, opens the form path. An
     * empty list sends the user straight to the form.
     */
    fun setArticles(list: List<ContactUsArticleResponse>) {
        subcategorySelected = false
        articles = list
    }

    /**
     * Fills the issue dropdown. The list stays until the next category or subcategory pick empties
     * it.
     */
    fun setSubCategories(list: List<ContactUsSubCategoryResponse>) {
        subCategories = list
    }

    /**
     * Uses only the first component's text. It returns an empty string when components is null or
     * empty, or when that text is null. Any later components are ignored.
     */
    private fun getArticleText(article: ContactUsArticleResponse): String {
        val components = article.components
        return if (components.isNullOrEmpty()) "" else components[0].text ?: ""
    }

    /**
     * Up arrow when expanded, down arrow when collapsed.
     */
    private fun getArrowIcon(isExpanded: Boolean): Int =
        if (isExpanded) LandeRiaR.drawable.arrow_up else LandeRiaR.drawable.arrow_down

    /**
     * A linear scan that returns the first item whose title equals the given title. It returns
     * null for a null list or no match. Items with a null title never match, because the title
     * argument is non-null.
     */
    private fun findSubCategoryByTitle(
        list: List<ContactUsSubCategoryResponse>?,
        title: String
    ): ContactUsSubCategoryResponse? {
        if (list != null) {
            for (subCategory in list) {
                if (subCategory.title == title) {
                    return subCategory
                }
            }
        }
        return null
    }

    /**
     * Compiles the pattern on each call. matches() requires the whole input to fit, not just a
     * part of it.
     */
    private fun matchesPattern(regex: String, input: String): Boolean =
        Pattern.compile(regex).matcher(input).matches()

    /**
     * Only checks that all five values are present and not blank, so whitespace alone counts as
     * missing. Email and phone format are checked only when the button is pressed.
     */
    private fun isFormValid(
        message: String?,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        email: String?
    ): Boolean {
        return !message.isNullOrBlank() &&
                !firstName.isNullOrBlank() &&
                !lastName.isNullOrBlank() &&
                !phoneNumber.isNullOrBlank() &&
                !email.isNullOrBlank()
    }

    /**
     * Both calls in ShowRequestType pass false, so the fields there show the disabled arrow.
     */
    @Composable
    private fun getDropdownIcon(isEnabled: Boolean): Painter =
        if (isEnabled) {
            painterResource(id = R.drawable.ic_down_arrow_blue)
        } else {
            painterResource(id = R.drawable.ic_arrow_disabled)
        }

    /**
     * The id comes from ContactUsCategoryResponse.id, or from the item itself cast to Int, so any
     * other item type throws ClassCastException. The inner call uses the named selected and
     * onClick parameters, which resolves it to the material RadioButton rather than this overload.
     */
    @Composable
    private fun <T> RadioButton(selectedId: Int, item: T, onClick: (T) -> Unit) {
        val itemId = if (item is ContactUsCategoryResponse) item.id else item as Int
        RadioButton(
            selected = selectedId == itemId,
            onClick = { onClick(item) },
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = BaseR.color.color_primary),
                unselectedColor = colorResource(id = R.color.quantity_picker_border)
            )
        )
    }

    /**
     * The text is either a category title or the item cast to String, so other types throw. Two
     * spaces on each side keep the label apart from the radio circle and its neighbours.
     */
    @Composable
    private fun <T> RadioButtonTitle(item: T, onClick: (T) -> Unit) {
        val title = if (item is ContactUsCategoryResponse) item.title else item as String
        val buttonText = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                append("  $title  ")
            }
        }

        Text(
            text = buttonText,
            modifier = Modifier.clickable { onClick(item) },
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = BaseR.color.black),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily()
            )
        )
    }

    /**
     * Returns before any layout when the list is empty, so no heading appears without articles.
     */
    @Composable
    private fun CreateFAQ(articles: List<ContactUsArticleResponse>) {
        if (articles.isEmpty()) return
        Column(modifier = Modifier.padding(top = 24.dp)) {
            Text(
                text = translatedStringResource(R.string.pdp_faq_title),
                color = colorResource(id = LandeRiaR.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily()
            )
            for (article in articles) {
                // A null article title shows as an empty header. The body is the first component's
                // text.
                CreateFaqField(article.title ?: "", getArticleText(article))
            }
        }
    }

    /**
     * Each card keeps its own expanded flag, so cards open independently. Tapping the header row
     * toggles the flag, and the arrow icon follows it.
     */
    @Composable
    private fun CreateFaqField(headerText: String, description: String) {
        var expanded by remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .padding(top = 12.dp)
                .background(color = colorResource(id = android.R.color.transparent))
                .fillMaxWidth(),
            elevation = 4.dp
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 16.dp, end = 13.dp, bottom = 16.dp)
                        .background(colorResource(id = BaseR.color.white), RoundedCornerShape(4.dp))
                        .composed { clickable { expanded = !expanded } }
                ) {
                    Text(
                        text = headerText,
                        color = colorResource(id = LandeRiaR.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(id = getArrowIcon(expanded)),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                AnimatedVisibility(visible = expanded) {
                    // The content is built from the description and then invoked with this
                    // AnimatedVisibility scope as its argument.
                    FaqFieldAnimatedContent(description)(this)
                }
            }
        }
    }

    /**
     * Draws a field row with a DropdownMenu anchored in the same Box. A tap opens the menu only
     * when the list is non-empty. The row's laid-out width becomes the menu's minimum width, and
     * the maximum is unbounded. Example: a 1080 px row at density 3 gives a 360 dp minimum.
     */
    @Composable
    private fun ShowSubcategories(
        subcategories: List<ContactUsSubCategoryResponse>?,
        leadingText: String,
        isCategorySelected: Boolean,
        modifier: Modifier,
        onSubcategoryClick: (ContactUsSubCategoryResponse) -> Unit
    ) {
        // The hints are resolved again here to decide styling. A text equal to either hint is
        // drawn grey and normal weight, and a chosen title is drawn dark and medium weight.
        val chooseCategoryHint = translatedStringResource(R.string.pdp_hint_choose_category)
        val chooseIssueHint = translatedStringResource(R.string.pdp_hint_choose_issue)
        val isPlaceholder = leadingText == chooseCategoryHint || leadingText == chooseIssueHint
        var expanded by remember { mutableStateOf(false) }
        // Zero until the first layout pass, so a menu opened before then has no minimum width.
        var fieldSize by remember { mutableStateOf(IntSize.Zero) }

        Column(modifier = modifier) {
            Box {
                // The first colour applies only when isCategorySelected is true. Both calls in
                // ShowRequestType pass false.
                val backgroundColor = if (isCategorySelected) {
                    colorResource(id = LandeRiaR.color.color_F3F5F8)
                } else {
                    colorResource(id = R.color.braze_cardBackground)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor, RoundedCornerShape(4.dp))
                        .onGloballyPositioned { fieldSize = it.size }
                        .composed {
                            clickable {
                                if (!subcategories.isNullOrEmpty()) {
                                    expanded = !expanded
                                }
                            }
                        }
                ) {
                    Text(
                        text = leadingText,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                        color = colorResource(
                            id = if (!isPlaceholder) LandeRiaR.color.color_000408 else LandeRiaR.color.color_666666
                        ),
                        fontSize = 16.sp,
                        fontWeight = if (!isPlaceholder) FontWeight.Medium else FontWeight.Normal,
                        fontFamily = appFontFamily()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = getDropdownIcon(isCategorySelected),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 14.dp)
                    )
                }
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.then(
                        Modifier.widthIn(
                            with(LocalDensity.current) { fieldSize.width.toDp() },
                            Dp.Infinity
                        )
                    )
                ) {
                    // Each item closes the menu before forwarding the pick, so the callback runs
                    // with the menu already collapsed. Null titles show as empty rows.
                    subcategories?.forEach { subcategory ->
                        DropdownMenuItem(onClick = {
                            expanded = false
                            onSubcategoryClick(subcategory)
                        }) {
                            Text(text = subcategory.title ?: "", fontFamily = appFontFamily())
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the primary colour and the enabled flag. The label content is built from the enabled
     * flag and invoked with the Button's RowScope.
     */
    @Composable
    private fun createButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
        Button(
            onClick = { onClick() },
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = BaseR.color.color_primary)
            )
        ) {
            ButtonTextContent(enabled)(this)
        }
    }

    /**
     * A full-width 48 dp button labelled "yes". The caller decides what a press means.
     */
    @Composable
    private fun createCTA(onClick: () -> Unit) {
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 27.dp, bottom = 6.dp)
                .height(48.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = BaseR.color.color_primary)
            )
        ) {
            Text(
                text = translatedStringResource(R.string.yes),
                color = colorResource(id = BaseR.color.white),
                fontSize = 14.sp,
                fontFamily = appFontFamily()
            )
        }
    }

    /**
     * Reads the class's articles field, not a parameter, so it hides itself exactly when CreateFAQ
     * does. selectedIndex uses -1 for nothing chosen. The radio circle and the label beside it
     * both choose the same value, 1 for yes and 2 for no.
     */
    @Composable
    private fun createIssueResolved(onRadioButtonSelect: (Int) -> Unit) {
        if (articles.isEmpty()) return
        var selectedIndex by remember { mutableStateOf(-1) }
        Column(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = translatedStringResource(R.string.pdp_field_label_resolved_issue),
                color = colorResource(id = LandeRiaR.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.padding(top = 16.dp))

            Row {
                // Passing 1 and 2 as items takes the Int branch of the generic RadioButton, so
                // these values are compared with selectedIndex.
                RadioButton(selectedIndex, 1) {
                    selectedIndex = 1
                    onRadioButtonSelect(1)
                }
                RadioButtonTitle(translatedStringResource(R.string.yes)) {
                    selectedIndex = 1
                    onRadioButtonSelect(1)
                }
                Spacer(modifier = Modifier.padding(end = 36.dp))
                RadioButton(selectedIndex, 2) {
                    selectedIndex = 2
                    onRadioButtonSelect(2)
                }
                RadioButtonTitle(translatedStringResource(R.string.no)) {
                    selectedIndex = 2
                    onRadioButtonSelect(2)
                }
            }
        }
    }

    /**
     * The text is kept with rememberSaveable, so it survives activity recreation, while the focus
     * flag does not. The modifier argument styles the decoration column, not the BasicTextField
     * itself. A phone field gets different colours and size plus an optional flag and prefix, and
     * a prefixIconRes of 0 means no flag.
     */
    @Composable
    private fun createTextField(
        keyboardOptions: KeyboardOptions,
        isPhoneNumber: Boolean,
        prefixIconRes: Int = 0,
        prefixText: String = "",
        modifier: Modifier,
        maxLines: Int,
        singleLine: Boolean,
        labelRes: Int,
        errorRes: Int,
        isError: Boolean,
        onValueChange: (String) -> Unit
    ) {
        var text by rememberSaveable { mutableStateOf("") }
        var isFocused by remember { mutableStateOf(false) }

        BasicTextField(
            value = text,
            onValueChange = {
                text = it
                onValueChange(it)
            },
            modifier = Modifier.onFocusChanged { isFocused = it.isFocused },
            textStyle = TextStyle(
                color = colorResource(
                    id = if (isPhoneNumber) LandeRiaR.color.color4d4d4d else BaseR.color.color_primary
                ),
                fontSize = if (isPhoneNumber) 16.sp else 12.sp
            ),
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            maxLines = maxLines,
            cursorBrush = SolidColor(colorResource(id = BaseR.color.color_primary)),
            decorationBox = { innerTextField ->
                Column(modifier = modifier) {
                    Text(
                        text = translatedStringResource(labelRes),
                        color = colorResource(
                            id = if (isFocused) BaseR.color.color_primary else LandeRiaR.color.color_666666
                        ),
                        fontSize = 12.sp,
                        fontFamily = appFontFamily()
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (isPhoneNumber) {
                            if (prefixIconRes != 0) {
                                Image(
                                    painter = painterResource(id = prefixIconRes),
                                    contentDescription = ""
                                )
                            }
                            Text(
                                text = prefixText,
                                fontSize = 16.sp,
                                fontFamily = appFontFamily()
                            )
                        }
                        innerTextField()
                    }
                }
            }
        )

        // The error line sits under the field and shows only while isError is true.
        if (isError) {
            Text(
                text = translatedStringResource(errorRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                color = colorResource(id = LandeRiaR.color.errorLabelColor),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily(),
                textAlign = TextAlign.Start
            )
        }
    }

    /**
     * Each field writes its value into local state and recomputes isButtonEnabled, so the button
     * unlocks once all five values are non-blank. A press first clears the email and phone errors,
     * then runs both checks, so both errors can show at once. Only when neither fails is the
     * request built and forwarded.
     */
    @Composable
    private fun setSendMessageField(categoryId: String, subCategoryId: String, issueId: String) {
        Column(modifier = Modifier.fillMaxWidth()) {
            val fieldModifier = Modifier.fillMaxWidth()
            var isButtonEnabled by remember { mutableStateOf(false) }
            val isMessageError by remember { mutableStateOf(false) }
            var message by remember { mutableStateOf("") }
            val isFirstNameError by remember { mutableStateOf(false) }
            var firstName by remember { mutableStateOf("") }
            val isLastNameError by remember { mutableStateOf(false) }
            var lastName by remember { mutableStateOf("") }
            var isPhoneError by remember { mutableStateOf(false) }
            var phoneNumber by remember { mutableStateOf("") }
            var isEmailError by remember { mutableStateOf(false) }
            var email by remember { mutableStateOf("") }

            createTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                isPhoneNumber = false,
                modifier = fieldModifier
                    .padding(top = 27.dp)
                    .height(94.dp),
                maxLines = 4,
                singleLine = false,
                labelRes = R.string.send_us_message,
                errorRes = R.string.please_explain_issue,
                isError = isMessageError,
                onValueChange = {
                    message = it
                    isButtonEnabled = isFormValid(message, firstName, lastName, phoneNumber, email)
                }
            )
            createTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                isPhoneNumber = false,
                modifier = fieldModifier.padding(top = 24.dp),
                maxLines = 1,
                singleLine = true,
                labelRes = R.string.hint_first_name,
                errorRes = R.string.enter_first_name_error,
                isError = isFirstNameError,
                onValueChange = {
                    firstName = it
                    isButtonEnabled = isFormValid(message, firstName, lastName, phoneNumber, email)
                }
            )
            createTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                isPhoneNumber = false,
                modifier = fieldModifier.padding(top = 24.dp),
                maxLines = 1,
                singleLine = true,
                labelRes = R.string.hint_last_name,
                errorRes = R.string.enter_last_name_error,
                isError = isLastNameError,
                onValueChange = {
                    lastName = it
                    isButtonEnabled = isFormValid(message, firstName, lastName, phoneNumber, email)
                }
            )
            // The country code comes from the country config, or is empty when there is none. The
            // flag id comes from the selected country's code, and a null code gives 0, which hides
            // the flag.
            val phoneCountryCode = getCountryConfig()?.phoneCountryCode ?: ""
            val country = getSelectedCountry(context)
            createTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                isPhoneNumber = true,
                prefixIconRes = country.code?.let { CountryFlagUtils.getFlagResId(it, context) } ?: 0,
                prefixText = phoneCountryCode,
                modifier = fieldModifier.padding(top = 24.dp),
                maxLines = 1,
                singleLine = true,
                labelRes = R.string.register_phone_number_hint,
                errorRes = R.string.incorrect_number,
                isError = isPhoneError,
                onValueChange = {
                    phoneNumber = it
                    isButtonEnabled = isFormValid(message, firstName, lastName, phoneNumber, email)
                }
            )
            createTextField(
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                isPhoneNumber = false,
                modifier = fieldModifier.padding(top = 24.dp),
                maxLines = 1,
                singleLine = true,
                labelRes = R.string.email_address,
                errorRes = R.string.invalid_error,
                isError = isEmailError,
                onValueChange = {
                    email = it
                    isButtonEnabled = isFormValid(message, firstName, lastName, phoneNumber, email)
                }
            )
            // Validation runs at press time, not while typing. The typed values stay as entered
            // even when a check fails.
            createButton(
                modifier = fieldModifier
                    .padding(top = 24.dp, bottom = 6.dp)
                    .height(48.dp),
                enabled = isButtonEnabled,
                onClick = {
                    var hasError = false
                    isEmailError = false
                    isPhoneError = false
                    if (!matchesPattern(
                            "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$",
                            email
                        )
                    ) {
                        isEmailError = true
                        hasError = true
                    }
                    if (!PhoneNumberValidator.isValidPhoneNumber(phoneNumber, PhoneNumberUtil.getInstance(), phoneRepo)) {
                        isPhoneError = true
                        hasError = true
                    }
                    if (!hasError) {
                        // The arguments are positional, so their order must match the request
                        // constructor. The country code is read again at click time, so it
                        // reflects the country selected at that moment.
                        val request = ContactUsSendMessageRequest(
                            firstName,
                            lastName,
                            getSelectedCountry(context).code,
                            phoneNumber,
                            email,
                            categoryId,
                            subCategoryId,
                            issueId,
                            message
                        )
                        sendRequestListener?.invoke(request)
                    }
                }
            )
        }
    }


    /**
     * Lays out a tinted box with a label, an optional error icon and text, and the inner field,
     * followed by a 2 dp primary-coloured underline. The label reads showLabel.value, so changing
     * that state switches it between primary semibold and grey normal styling.
     */
    internal class TextFieldDecorator(
        private val modifier: Modifier,
        private val labelRes: Int,
        private val showLabel: MutableState<Boolean>,
        private val showError: Boolean,
        private val errorRes: Int,
        private val errorText: String
    ) {
        @Composable
        operator fun invoke(innerTextField: @Composable () -> Unit) {
            Column {
                Column(
                    modifier = modifier
                        .background(colorResource(color.color_F3F7FB))
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = localizedStringResource(labelRes),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                        color = if (showLabel.value) {
                            colorResource(com.cysanex.base.R.color.color_primary)
                        } else {
                            colorResource(color.color_666666)
                        },
                        fontSize = 12.sp,
                        fontWeight = if (showLabel.value) FontWeight.SemiBold else FontWeight.Normal,
                        fontFamily = textFontFamily(),
                        textAlign = TextAlign.Start
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (showError) {
                            Image(
                                painter = painterResource(errorRes),
                                contentDescription = "",
                                modifier = Modifier.width(16.dp).height(16.dp)
                            )
                            Text(
                                text = errorText,
                                modifier = Modifier.padding(start = 4.dp, end = 16.dp),
                                color = colorResource(com.cysanex.base.R.color.color_primary),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = textFontFamily(),
                                textAlign = TextAlign.Start
                            )
                        }
                        innerTextField()
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(colorResource(com.cysanex.base.R.color.color_primary))
                ) {
                }
            }
        }
    }

    /**
     * A callback object for a category pick. It stores the item's id, using 0 for null, and writes
     * the title and code captured at construction rather than the item's. It then empties both
     * host lists, and setArticles also resets subcategorySelected.
     */
    internal class ContactCategorySelectAction(
        private val selectedCategoryId: MutableState<Int>,
        private val categoryTitle: String,
        private val categoryCode: String,
        private val helper: SendMsgBottomSheetUiHelper,
        private val categoryNameState: MutableState<String>,
        private val categoryCodeState: MutableState<String>
    ) : Function1<ContactUsCategoryResponse, Unit> {
        override fun invoke(item: ContactUsCategoryResponse) {
            selectedCategoryId.value = item.id ?: 0
            categoryNameState.value = categoryTitle
            categoryCodeState.value = categoryCode
            helper.setSubCategories(emptyList())
            helper.setArticles(emptyList())
        }
    }

    /**
     * Runs exactly the same steps as ContactCategorySelectAction, with the same inputs.
     */
    internal class ContactCategorySelectFallback(
        private val selectedCategoryId: MutableState<Int>,
        private val categoryTitle: String,
        private val categoryCode: String,
        private val helper: SendMsgBottomSheetUiHelper,
        private val categoryNameState: MutableState<String>,
        private val categoryCodeState: MutableState<String>
    ) : Function1<ContactUsCategoryResponse, Unit> {
        override fun invoke(item: ContactUsCategoryResponse) {
            selectedCategoryId.value = item.id ?: 0
            categoryNameState.value = categoryTitle
            categoryCodeState.value = categoryCode
            helper.setSubCategories(emptyList())
            helper.setArticles(emptyList())
        }
    }

    /**
     * Each call returns a new MutableState holding an empty string.
     */
    internal object EmptyStringStateFactory : Function0<MutableState<String>> {
        override fun invoke(): MutableState<String> = mutableStateOf("")
    }

    /**
     * Does nothing when the picked title equals the current one, so re-picking the same
     * subcategory makes no host call. It sets stateLocation on the item before forwarding, so the
     * listener sees the CATEGORY tag. It then clears the answer index and puts the issue text back
     * to resetText.
     */
    internal class SubCategoryClickListener(
        private val helper: SendMsgBottomSheetUiHelper,
        private val resetText: String,
        private val selectedTitle: MutableState<String>,
        private val selectedIndex: MutableState<Int>,
        private val subCategoryText: MutableState<String>
    ) : Function1<ContactUsSubCategoryResponse, Unit> {
        override fun invoke(item: ContactUsSubCategoryResponse) {
            if (selectedTitle.value != item.title) {
                selectedTitle.value = item.title ?: ""
                item.stateLocation = StateLocation.CATEGORY
                helper.setSubCategories(emptyList())
                helper.subcategorySelected = true
                helper.subCategoryListener?.invoke(item)
                selectedIndex.value = -1
                subCategoryText.value = resetText
            }
        }
    }

    /**
     * Skips a repeat of the current title. Otherwise it clears the articles, which also resets
     * subcategorySelected to false. It then tags the item as SUBCATEGORY before forwarding it and
     * clears the answer index and both flags.
     */
    internal class SubCategorySelectListener(
        private val helper: SendMsgBottomSheetUiHelper,
        private val selectedText: MutableState<String>,
        private val selectedIndex: MutableState<Int>,
        private val isReset: MutableState<Boolean>,
        private val isItemSelected: MutableState<Boolean>
    ) : Function1<ContactUsSubCategoryResponse, Unit> {
        override fun invoke(item: ContactUsSubCategoryResponse) {
            if (selectedText.value != item.title) {
                selectedText.value = item.title ?: ""
                helper.setArticles(emptyList())
                item.stateLocation = StateLocation.SUBCATEGORY
                helper.subCategoryListener?.invoke(item)
                selectedIndex.value = -1
                isReset.value = false
                isItemSelected.value = false
            }
        }
    }

    /**
     * Choosing the index already selected changes nothing. A new index marks an item as selected
     * and clears the reset flag.
     */
    internal class CategoryIndexChangeListener(
        private val selectedIndex: MutableState<Int>,
        private val isReset: MutableState<Boolean>,
        private val isItemSelected: MutableState<Boolean>
    ) : Function1<Int, Unit> {
        override fun invoke(index: Int) {
            if (index != selectedIndex.value) {
                selectedIndex.value = index
                isReset.value = false
                isItemSelected.value = true
            }
        }
    }

    /**
     * Sets the reset flag and clears the item-selected flag in one step.
     */
    internal class ResetDropdownAction(
        private val isReset: MutableState<Boolean>,
        private val isItemSelected: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            isReset.value = true
            isItemSelected.value = false
        }
    }

    /**
     * Its signature fits an onGloballyPositioned callback. Each layout pass stores the laid-out
     * size, despite the holder's name.
     */
    internal class TextValueChangeListener(
        private val colorState: MutableState<IntSize>
    ) : Function1<LayoutCoordinates, Unit> {
        override fun invoke(state: LayoutCoordinates) {
            colorState.value = state.size
        }
    }

    /**
     * Collapses the dropdown by setting its state to false.
     */
    internal class CloseDropdownAction(
        private val isExpanded: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            isExpanded.value = false
        }
    }

    /**
     * Forwards the response first and collapses the menu afterwards, so the callback runs while
     * the menu is still marked expanded.
     */
    internal class SubCategoryConfirmAction(
        private val onSelected: Function1<ContactUsSubCategoryResponse, Unit>,
        private val response: ContactUsSubCategoryResponse,
        private val isExpanded: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            onSelected.invoke(response)
            isExpanded.value = false
        }
    }

    /**
     * Keeps the response so the item text can be drawn later from its title, with an empty string
     * for a null title.
     */
    internal class DropdownItemContent(
        private val response: ContactUsSubCategoryResponse
    ) {
        // Content of a dropdown menu item; the row scope is not used.
        @Composable
        operator fun invoke(scope: RowScope) {
            Text(response.title ?: "")
        }
    }
}
