package app.persistent.internal

/** An iterator's next() past its end: throws [NoSuchElementException] unless [condition] holds. */
internal fun checkCondition(condition: Boolean) {
    if (!condition) throw NoSuchElementException()
}
