package app.common.image

import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

/**
 * invoked to find list of fields having specified field type in the object's  field graph(i.e., object itself and its field members and so on,
 * as long as their class belongs to the given package)
 *
 */
object FieldFinder {
    /**
     * @param o               Object to be traversed for field search.
     * @param parentClassType Class whose declared fields are searched.
     * @param <T>             Generic type.
     * @param targetFieldType Target field type.
     * @param packageValue    Package name a class must have for its fields to be searched.
     * @param output          Holder for collection of search result. Resultant FieldData is added to this output as part of this method.
     * @param <F>             Generic field type.
     */
    @Throws(IllegalAccessException::class)
    fun <T, F> collectFields(
        o: T? = null,
        parentClassType: Class<T>,
        targetFieldType: Class<F>,
        packageValue: String,
        output: MutableList<FieldData>
    ) {
        val path: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        if (o != null) path.add(o)
        collectFields(o, parentClassType, targetFieldType, packageValue, output, path)
    }

    @Throws(IllegalAccessException::class)
    private fun <T, F> collectFields(
        o: T?,
        parentClassType: Class<T>,
        targetFieldType: Class<F>,
        packageValue: String,
        output: MutableList<FieldData>,
        path: MutableSet<Any>
    ) {
        // Only classes whose package name exactly equals packageValue are searched. Subpackages
        // and classes without a package are skipped.
        if (!parentClassType.isPrimitive) {
            if (parentClassType.getPackage()?.name.equals(packageValue)) {
                val fieldList =
                    parentClassType.declaredFields
                for (fieldObj in fieldList) {
                    // Allows the get below to read private fields.
                    fieldObj.isAccessible = true
                    if (fieldObj.type == targetFieldType) {
                        // Instance fields record their owning object. Static fields, and any field
                        // when o is null, record the field's type instead.
                        if (o != null && !Modifier.isStatic(fieldObj.modifiers)) {
                            output.add(FieldData(fieldObj, o!!))
                        } else {
                            output.add(FieldData(fieldObj, fieldObj.type))
                        }
                    } else {
                        // Descends using the value's runtime class. A value whose class lies
                        // outside the package stops the search there, even if the declared type is
                        // inside it.
                        val nestedParentObject =
                            if (o == null && !Modifier.isStatic(fieldObj.modifiers)) null else fieldObj.get(o)
                        if (nestedParentObject != null && path.add(nestedParentObject)) {
                            this.collectFields(
                                nestedParentObject,
                                nestedParentObject.javaClass,
                                targetFieldType,
                                packageValue,
                                output,
                                path
                            )
                            path.remove(nestedParentObject)
                        }
                    }
                }
            }
        }
    }


}
