/*
 * Callback that sets the shared showCreateCommissioner state to true and never sets it back.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class OpenCreateCommissioner(
    private val showCreateCommissioner: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCreateCommissioner.value = true
    }
}
