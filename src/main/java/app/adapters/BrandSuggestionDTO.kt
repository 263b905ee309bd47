/*
 * Immutable pair of a brand's identifier and its display name.
 */
package app.adapters

data class BrandSuggestionDTO(val brandId: String, val brandName: String)
