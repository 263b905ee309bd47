/*
 * Groups a type label with a mutable list of ISubCategories that starts empty.
 */
package com.jalladex.carrefouruae.data.model.home.subcategories

import java.util.ArrayList

class SubCategoryType(var type: String? = null, var subCategories: MutableList<ISubCategories> = ArrayList())
