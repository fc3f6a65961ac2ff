/*
 * Adds one lazy item per non-OVERVIEW admin section; each chip gets only its index and repeats the
 * filter to find its section.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal fun LazyListScope.AdminSectionsRowContent(
    selectedSection: MutableState<AdminSection>
) {
    val filteredSections = AdminSection.entries.filter { section ->
        section != AdminSection.OVERVIEW
    }
    items(filteredSections.size) { index ->
        AdminSectionChip(selectedSection, index)
    }
}
