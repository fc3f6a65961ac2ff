/*
 * Callback object that writes each string it receives into the shared email state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class EmailChange(
    private val email: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        email.value = it
    }
}
