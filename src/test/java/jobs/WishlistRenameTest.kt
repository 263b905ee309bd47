/*
 * Tests renaming a list from its own page, driving the Compose UI end to end. A list "Pantry"
 * holding one product is created through the backend first, and its id is read back to launch the
 * page. The options icon is found by its description, and "rename" is tapped once to open the
 * rename sheet and once more to save after typing. The result is checked twice: on the page title
 * and in the backend's getLists answer.
 */
package jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Renaming a list on its page: the toolbar's options open the list's sheet, "rename" opens the rename
 * sheet, the typed name is saved; the page's title shows it and the backend holds it.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistRenameTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun renameAListOnItsPage() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wishlist/createList", """{"listName": "Pantry", "defaultList": true, "products": [{"productId": "100001"}]}""")
        // Takes the first entry of getLists' data as the list just created.
        val listId = JsonParser.parseString(JobRun.get("wishlist/getLists")).asJsonObject.getAsJsonArray("data")[0].asJsonObject.get("listId").asString

        val app = RuntimeEnvironment.getApplication()
        // The title shows the name with its product count, so the one product given to createList
        // makes "Pantry (1)".
        val page = JobRun.runUntil(JobRun.launch(WishlistDetailActivityV2.getIntent(app, listId, false)!!)) {
            ComposeInput.texts(it).contains("Pantry (1)")
        }
        // the options icon has no text: it is found by its description
        val options = ComposeInput.nodes(page).last { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.children.any {
                // ContentDescription holds a list of strings, so contains needs one element equal
                // to the resource text. last throws, failing the test, when no clickable node has
                // such a child.
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.wishlist_page_options)) == true
            }
        }
        // The node's click action is invoked directly; the !! fails the test if the node carries
        // no action.
        options.config[SemanticsActions.OnClick].action!!.invoke()
        val rename = app.getString(R.string.wishlist_rename)
        // The rename label first appears in the options sheet; the same text is tapped again below
        // to save from the rename sheet.
        JobRun.runUntil(page) { ComposeInput.texts(it).contains(rename) }
        assertTrue(ComposeInput.tap(page, rename))
        // type is retried until it returns true, that is until the rename sheet's field takes the
        // text.
        JobRun.runUntil(page) { ComposeInput.type(it, "Larder") }
        // A condition that is never met waits out 500 ms before the save tap.
        JobRun.runUntil(page, 500) { false }
        assertTrue(ComposeInput.tap(page, rename))

        // The count stays 1, since renaming leaves the products alone.
        JobRun.runUntil(page) { ComposeInput.texts(it).contains("Larder (1)") }
        val shown = ComposeInput.texts(page)
        assertTrue(shown.toString(), shown.contains("Larder (1)"))
        val held = JsonParser.parseString(JobRun.get("wishlist/getLists")).asJsonObject.getAsJsonArray("data")[0].asJsonObject
        assertEquals("Larder", held.get("listName").asString)
    }
}
