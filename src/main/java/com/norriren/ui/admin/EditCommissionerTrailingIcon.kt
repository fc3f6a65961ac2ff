package com.norriren.ui.admin

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Enveloppe de contenu : capture [typeExpanded] et rend l’indicateur final `ExposedDropdownMenuDefaults.TrailingIcon(expanded = …)` alimenté par cet état.
 */
private class EditCommissionerTrailingIcon(private val typeExpanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The state is read inside this composable, so the icon recomposes on its own whenever the
        // menu opens or closes.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = typeExpanded.value)
    }
}
