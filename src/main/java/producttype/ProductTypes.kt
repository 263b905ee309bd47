package producttype

/** Whether a product type code names an alcoholic drink ("ALCOHOL", in any case). */
fun String.isAlcohol(): Boolean = equals("ALCOHOL", ignoreCase = true)
