package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [typeExpanded] par capture et le remet à false (fermeture de la liste).
 */
private class EditCommissionerTypeDismiss(private val typeExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Sets the state to false instead of toggling it, so a repeated dismiss never reopens the
        // menu.
        typeExpanded.value = false
    }
}
