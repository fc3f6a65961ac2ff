/*
 * Draws one filter chip for the admin section at a given position among the non-OVERVIEW entries;
 * clicking it writes that section into the caller's shared state.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.AdminSectionChip(
    selectedSection: MutableState<AdminSection>,
    index: Int
) {
    // The overview is not offered as a chip.
    val filteredSections = AdminSection.entries.filter { section ->
        section != AdminSection.OVERVIEW
    }
    // The index must be below the filtered count or get throws; AdminSectionsRowContent applies
    // the same filter, so its indices match.
    val section = filteredSections.get(index)

    FilterChip(
        selected = false,
        onClick = { selectedSection.value = section },
        label = { Text(text = section.label) }
    )
}
