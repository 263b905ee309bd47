/*
 * Wraps the facet list of a category-filter response; Jackson skips unknown JSON keys, and facets
 * stays null when the key is absent.
 */
package com.jalladex.carrefouruae.api.model.product

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoriesFiltersResponseWrapper (
        var facets: List<CategoriesFilterResponse>? = null,

) : IAcceptableResponse
