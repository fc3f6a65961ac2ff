/*
 * Builds a composable lambda that shows the given error message as Text.
 */
package com.norriren.ui.agency

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun AddressErrorText(
    addressErrorValue: String
): @Composable () -> Unit = {
    Text(addressErrorValue)
}
