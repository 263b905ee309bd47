/*
 * Holds a typed value with a display name, a type label and a mutable selected flag, for
 * subclasses to override. Equality and hashing both go through the overridable getName and
 * getType, which keeps them consistent with each other.
 */
package app.cms.adapter

abstract class SelectableOption<out T : Any>(
        private val name: String,
        private val value: T,
        private val type: String,
        private var selected: Boolean
) {
    open fun getName(): String {
        return name
    }

    open fun getType(): String {
        return type
    }

    open fun getValue(): T {
        return value
    }

    open fun isSelected(): Boolean {
        return selected
    }

    open fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * Value and selection are ignored, so options that differ only in value or selected state
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectableOption<*>) {
            return false
        }
        if (getName() != other.getName()) {
            return false
        }
        if (getType() != other.getType()) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = getName().hashCode()
        result = 31 * result + getType().hashCode()
        return result
    }
}
