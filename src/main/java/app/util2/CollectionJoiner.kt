/*
 * Index-walking List versions of filterNotNull and joinToString. joinToString fills a
 * StringBuilder through joinTo. joinTo writes the prefix, then the elements through appendElement,
 * then an optional truncation marker, then the postfix.
 */
package app.util2

private fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T : Any> List<T?>.filterNotNull(): List<T> {
    val destination = ArrayList<T>(size)
    for (index in indices) {
        val element = get(index)
        if (element != null) {
            destination.add(element)
        }
    }
    return destination
}

private fun <T, A : Appendable> List<T>.joinTo(buffer: A, separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((T) -> CharSequence)? = null): A {
    buffer.append(prefix)
    var count = 0
    for (index in indices) {
        val element = get(index)
        // The separator is written before every element after the first, even for the element that
        // then hits the limit. For example, limit 2 on [a, b, c] gives "a, b, ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    if (limit in 0..<count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

fun <T> List<T>.joinToString(separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((T) -> CharSequence)? = null): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
