package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

/**
 * Implementing (String) -> Unit lets an instance be passed straight as onValueChange.
 */
internal class AddressChangeHandler(
    private val addressArg: MutableState<String>,
    private val addressErrorArg: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(input: String) {
        addressArg.value = input
        // Clearing the error on every edit matches the starting-price field.
        addressErrorArg.value = null
    }
}
