/*
 * Renders one dropdown item's label as plain text with default styling.
 */
package com.norriren.ui.admin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DropdownItemLabel(label: String) {
    Text(text = label)
}
