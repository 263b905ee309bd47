/*
 * Interface with no members; implementing it adds no methods.
 */
package com.cysanex.base.utils

interface RipplRepository {

}
