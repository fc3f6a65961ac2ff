/*
 * Binds a property id to a navigation callback as a no-argument action.
 */
package com.norriren.ui.properties

class NavigateToAuctionRoom(
    private val onNavigateToAuctionRoom: (Long) -> Unit,
    private val propertyId: Long,
) : () -> Unit {
    override fun invoke() {
        onNavigateToAuctionRoom(propertyId)
    }
}
