/*
 * Labels a toggle button by the action it will perform on the commissioner, inside a Row.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norriren.data.models.JudicialCommissionerDto

internal class CommissionerToggleLabel(private val commissioner: JudicialCommissionerDto) {

    @Composable
    operator fun RowScope.invoke() {
        // The flag is nullable, so null counts as inactive and shows "Activer".
        Text(if (commissioner.active == true) "Désactiver" else "Activer")
    }
}
