/*
 * Repository contract for amending orders, adding no members to AmendOrderDataSource.
 */
package app.editorder

import postorder.editorder.AmendOrderDataSource

interface  EditOrdersRepository: AmendOrderDataSource {

}
