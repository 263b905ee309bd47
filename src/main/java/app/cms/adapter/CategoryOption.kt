/*
 * Category option, typed CATEGORY and unselected at first; equality uses the overridden name, not
 * the value.
 */
package app.cms.adapter

class CategoryOption(private val name: String, private val value: String) :
    SelectableOption<String>(value, value, "CATEGORY", false) {

    override fun getName(): String {
        return name
    }

    override fun getValue(): String {
        return value
    }
}
