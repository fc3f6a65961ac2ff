/*
 * A click handler that opens one registration by id, or the whole list when regId is null.
 */
package com.norriren.ui.commissioner

internal class NotificationCardRegistrationClick(private val regId: Long?, private val onNavigateToRegistration: (Long) -> Unit, private val onNavigateToRegistrations: () -> Unit) : () -> Unit {
    override fun invoke() {
        // This uses the same null check as NotificationCardButtonLabel, so the label and the
        // destination agree.
        if (regId == null) onNavigateToRegistrations()
        else onNavigateToRegistration(regId)
    }
}
