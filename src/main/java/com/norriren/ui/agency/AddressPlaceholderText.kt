/*
 * Builds a composable lambda that shows the given placeholder string as Text.
 */
package com.norriren.ui.agency

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun AddressPlaceholderText(
    stringResourceValue: String
): @Composable () -> Unit = {
    Text(stringResourceValue)
}
