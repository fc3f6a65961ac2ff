/*
 * Renders the user at a given list index as a UserCard with up to two actions, both built around
 * the view model. Both actions need a non-null id, and the second also needs the AGENCY role and a
 * hasAgencyProfile of exactly false.
 */
package com.norriren.ui.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norriren.data.models.User
import com.norriren.data.models.UserRole
import com.norriren.ui.viewmodel.AdminDashboardViewModel

class UserItemContent(
    private val items: List<User>,
    private val viewModel: AdminDashboardViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val member = items[index]

        val memberId = member.id
        val primaryAction =
            if (memberId != null) {
                ToggleUserAction(viewModel, memberId)
            } else null

        // Only agency accounts without an agency profile get the extra action
        val secondaryAction =
            if (member.role == UserRole.AGENCY &&
                member.hasAgencyProfile == false &&
                member.id != null
            ) {
                // For example, an AGENCY user with an id and hasAgencyProfile false gets both
                // actions, while one that has a profile gets only the toggle action.
                ProvisionAgencyAction(viewModel, member.id)
            } else null

        UserCard(
            user = member,
            primaryAction = primaryAction,
            secondaryAction = secondaryAction
        )
    }
}
