/*
 * Click handler for one menu item: stores its value as the chosen type, then closes the menu by
 * clearing the expanded flag.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class SelectCommissionerType(
    private val value: String,
    private val commissionerTypeState: MutableState<String>,
    private val typeExpandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        commissionerTypeState.value = value
        typeExpandedState.value = false
    }
}
