/*
 * Renders one agency of a lazy list as an admin card. Activate and suspend ask the view model to
 * set the status to ACTIVE or SUSPENDED, while delete only stores the agency in the caller-owned
 * pending-delete state.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.norriren.data.models.Agency
import com.norriren.ui.viewmodel.AdminDashboardViewModel

class AgencyItemContent(
    private val items: List<Agency>,
    private val viewModel: AdminDashboardViewModel,
    private val agencyPendingDelete: MutableState<Agency?>
) {
        @Composable
        operator fun invoke(
            scope: LazyItemScope,
            index: Int
        ) {
            // The index is used as given, so a value outside the bounds of items throws
            // IndexOutOfBoundsException.
            val agency = items[index]
            // Both status changes pass empty success and error callbacks, so this card reacts to
            // neither outcome.
            AgencyAdminCard(
                agency = agency,
                onActivate = {
                    viewModel.updateAgencyStatus(
                        agencyId = agency.id,
                        newStatus = "ACTIVE",
                        onSuccess = {},
                        onError = {}
                    )
                },
                onSuspend = {
                    viewModel.updateAgencyStatus(
                        agencyId = agency.id,
                        newStatus = "SUSPENDED",
                        onSuccess = {},
                        onError = {}
                    )
                },
                onDelete = { agencyPendingDelete.value = agency }
            )
        }
    }
