/*
 * Renders the judicial commissioner at a given list index as an admin card and decides which of
 * three actions the card receives. Every action needs a non-null id, so a commissioner without one
 * gets a card with no actions. The edit action holds the shared editingCommissioner state, and the
 * other two hold the view model.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norriren.data.models.JudicialCommissionerDto
import com.norriren.ui.viewmodel.AdminDashboardViewModel

class CommissionerItemContent(
    private val items: List<JudicialCommissionerDto>,
    private val editingCommissioner: MutableState<JudicialCommissionerDto?>,
    private val viewModel: AdminDashboardViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val commissioner = items[index]

        val primaryAction =
            commissioner.id?.let {

                // Keyed on the state holder and the commissioner, so recompositions reuse one edit
                // action until either of them changes.
                remember(editingCommissioner, commissioner) {
                    CommissionerEditAction(
                        commissioner,
                        editingCommissioner
                    )
                }
            }

        // Only a commissioner that is not yet the default can be made the default
        val secondaryAction =
            if (commissioner.isDefault != true && commissioner.id != null) {
                // Reached when isDefault is false or null, so a null isDefault counts as not
                // default here.
                SetDefaultCommissionerAction(viewModel, commissioner.id)
            } else null

        val tertiaryAction =
            commissioner.id?.let {
                ToggleCommissionerActiveAction(viewModel, it, commissioner)
            }

        CommissionerAdminCard(
            commissioner = commissioner,
            primaryAction = primaryAction,
            secondaryAction = secondaryAction,
            tertiaryAction = tertiaryAction
        )
    }
}
