/*
 * Callback object that writes each string it receives into the shared address state.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class AddressChange(
    private val address: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        address.value = it
    }
}
