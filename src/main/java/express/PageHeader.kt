/*
 * Page header data built from a PageStructure, a title and a subtitle, with a check for top
 * navigation entries.
 */
package express

import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import app.readwrite.booleanOrFalse

class PageHeader(val pageStructure: PageStructure, private val index: Int, val title: String?, val subtitle: String?, private val count: Int? = null) {
    fun hasTopNavigations(): Boolean {
        // The safe call yields null when topNavigations is null, and booleanOrFalse decides the
        // result in that case.
        return pageStructure.topNavigations?.isNotEmpty().booleanOrFalse()
    }

    companion object {
        fun empty(): PageHeader = PageHeader(PageStructure(), 0, null, null)
    }
}
