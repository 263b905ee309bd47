/*
 * Declares the order summary repository as an OrderService with no members of its own.
 */
package app.order.repository

import postorder.service.OrderService

interface OrderSummaryRepository : OrderService
