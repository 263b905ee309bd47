package tracking

/** The label a category tap is tracked under: the category's id and name, e.g. "12_Drinks". */
fun buildCategoryTrackingCode(id: String, name: String): String = "${id}_$name"
