/*
 * Builds the profile screen's lazy list as a function applied to a LazyListScope, adding three
 * items in order: the header, the details, and a column of action buttons. The header gets the
 * same dialog flag the caller holds, so changes made there are seen by every holder of that
 * MutableState. User and upload values come through State objects and are read inside each item,
 * so the items pick up changes when those states change.
 */
package com.norriren.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norriren.data.models.User
import com.norriren.data.models.UserRole
import com.norriren.ui.theme.Blue600
import com.norriren.ui.theme.Yellow600
import com.norriren.ui.viewmodel.ProfileViewModel

/**
 * Holds only references to state, callbacks and the view model; the user may hold null, and the
 * role check below then hides the dashboard button.
 */
internal class ProfileLazyListContent(
    private val showImageSourceDialog: MutableState<Boolean>,
    private val user: State<User?>,
    private val isUploading: State<Boolean>,
    private val onEditProfile: () -> Unit,
    private val onNavigateToDashboard: () -> Unit,
    private val viewModel: ProfileViewModel,
    private val onLogout: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            ProfileHeader(
                showImageSourceDialog = showImageSourceDialog,
                user = user,
                isUploading = isUploading
            )
        }

        scope.item {
            ProfileDetails(user = user)
        }

        scope.item {
            // The buttons are stacked 12 dp apart, each stretched to full width with the same 12
            // dp rounded corners.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Button(
                    onClick = onEditProfile,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Blue600,
                    ),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    EditProfileButtonContent()
                }

                // Dashboard access is limited to agency, judicial commissioner and admin roles
                if (user.value?.role == UserRole.AGENCY ||
                    user.value?.role == UserRole.JUDICIAL_COMMISSIONER ||
                    user.value?.role == UserRole.ADMIN
                ) {
                    // For example, a user whose role is AGENCY sees this yellow button, while a
                    // null user or any other role gets none, because the safe call yields null and
                    // all three comparisons fail.
                    Button(
                        onClick = onNavigateToDashboard,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Yellow600,
                        ),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        DashboardButtonContent()
                    }
                }

                // One click calls the view model's logout first and then the onLogout callback, in
                // that order within the same handler.
                OutlinedButton(
                    onClick = { viewModel.logout(); onLogout() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.error,
                    ),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    LogoutButtonContent()
                }
            }
        }
    }
}
