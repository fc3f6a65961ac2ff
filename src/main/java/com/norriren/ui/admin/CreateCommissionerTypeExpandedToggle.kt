package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

/**
 * Porte [typeExpanded] par capture et en inverse la valeur ; le booléen reçu est ignoré.
 */
internal class CreateCommissionerTypeExpandedToggle(private val typeExpanded: MutableState<Boolean>) : (Boolean) -> Unit {
    /**
     * Flips the current state instead of copying the received flag, so calling this twice in a row
     * leaves the menu as it was.
     */
    override fun invoke(it: Boolean) {
        typeExpanded.value = !typeExpanded.value
    }
}
