/*
 * Sets the shared flag to true to reveal the reject form; repeated calls keep it true.
 */
package com.norriren.ui.registration

import androidx.compose.runtime.MutableState

@Suppress("ktlint:standard:function-naming")
internal class CommissionerShowRejectForm(
    private val showRejectState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRejectState.value = true
    }
}
