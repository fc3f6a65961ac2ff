/*
 * Closes the commissioner type dropdown by setting the shared expanded flag to false.
 */
package com.norriren.ui.admin

import androidx.compose.runtime.MutableState

internal class CloseTypeMenu(
    private val typeExpandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        typeExpandedState.value = false
    }
}
