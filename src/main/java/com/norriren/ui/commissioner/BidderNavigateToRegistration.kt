/*
 * Click handler passing a bidder's registration id to the navigation callback; a bidder without an
 * id does nothing.
 */
package com.norriren.ui.commissioner

import com.norriren.data.models.CommissionerBidder

internal class BidderNavigateToRegistration(
    private val bidder: CommissionerBidder,
    private val onNavigateToRegistration: (Long) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        val registrationId = bidder.registrationId ?: return
        onNavigateToRegistration(registrationId)
    }
}
