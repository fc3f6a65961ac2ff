/*
 * Callback object that writes each string it receives into the shared logo URL state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class LogoUrlChange(
    private val logoUrl: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        logoUrl.value = it
    }
}
