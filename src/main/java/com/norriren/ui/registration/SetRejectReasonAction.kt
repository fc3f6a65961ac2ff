/*
 * Writes each reason string unchanged into rejectReason, with no trimming here, because
 * RejectSupervisionAction turns blank text into null.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState

/**
 * Stores the entered rejection reason.
 */
internal class SetRejectReasonAction(
    private val rejectReason: MutableState<String>
) : (String) -> Unit {
    override fun invoke(reason: String) {
        rejectReason.value = reason
    }
}
