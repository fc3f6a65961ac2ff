/*
 * A function object that does nothing when invoked.
 */
package com.norriren.ui.properties

private object AuctionRoomEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
