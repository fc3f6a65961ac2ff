package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import com.norriren.data.models.JudicialCommissionerDto

/**
 * Opens the edit dialog on this commissioner by making it the one being edited.
 */
internal class CommissionerEditAction(
    private val commissioner: JudicialCommissionerDto,
    private val editingCommissioner: MutableState<JudicialCommissionerDto?>,
) : () -> Unit {
    override fun invoke() {
        editingCommissioner.value = commissioner
    }
}
