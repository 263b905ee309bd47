/*
 * Filter kinds; entries are matched to a kind by comparing their type string with the enum name.
 */
package product.filters

enum class FilterType(value: String) {
    CATEGORY("CATEGORY"),
    PRICE("PRICE"),
    SEARCH("SEARCH");
}
