package pagestructure

import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure

/**
 * The page structure the home page loaded last (its top navigation tabs), for the screens around
 * it: the home shell matches its coach marks to these tabs. Empty until the first load.
 */
class PageStructureProvider private constructor() {

    @Volatile
    private var pageStructure: PageStructure = PageStructure()

    fun getPageStructure(): PageStructure = pageStructure

    fun setPageStructure(pageStructure: PageStructure) {
        this.pageStructure = pageStructure
    }

    companion object {
        private val instance = PageStructureProvider()

        @JvmStatic
        fun getInstance(): PageStructureProvider = instance
    }
}
