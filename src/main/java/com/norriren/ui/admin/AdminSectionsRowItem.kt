/*
 * Lays the section chips out in a horizontal lazy row, spaced 8 dp apart, as one item of an outer
 * lazy list, and passes the shared selection state down to every chip.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.AdminSectionsRowItem(
    selectedSection: MutableState<AdminSection>
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        AdminSectionsRowContent(selectedSection)
    }
}
