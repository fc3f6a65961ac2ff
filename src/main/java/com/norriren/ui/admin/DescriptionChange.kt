/*
 * Callback object that writes each string it receives into the shared description state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class DescriptionChange(
    private val description: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        description.value = it
    }
}
