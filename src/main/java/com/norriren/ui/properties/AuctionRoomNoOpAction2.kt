/*
 * Action that does nothing when invoked, for callbacks needing no response.
 */
package com.norriren.ui.properties

internal object AuctionRoomNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
