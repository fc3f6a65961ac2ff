/*
 * Used as a (String) -> Unit callback that stores new address text and clears the address error.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

internal class AddressChangeHandler(
    private val address: MutableState<String>,
    private val addressError: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(input: String) {
        address.value = input
        addressError.value = null
    }
}
