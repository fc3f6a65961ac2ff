/*
 * Composable wrapper that draws the standard exposed-dropdown trailing arrow from the shared
 * expanded flag, so the icon follows whether the menu is open or closed.
 */
package com.norriren.ui.agency

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class ExpandedTrailingIcon(val expanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded.value)
    }
}
