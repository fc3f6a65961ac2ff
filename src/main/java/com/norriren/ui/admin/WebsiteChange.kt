/*
 * Callback object that writes each string it receives into the shared website state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class WebsiteChange(
    private val website: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        website.value = it
    }
}
