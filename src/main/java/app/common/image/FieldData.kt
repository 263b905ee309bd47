/*
 * Pairs a reflected Field with the object that holds that field.
 */
package app.common.image

import java.lang.reflect.Field

data class FieldData(val field: Field, val fieldRootObj: Any)
