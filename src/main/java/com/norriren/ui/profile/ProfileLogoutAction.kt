/*
 * Builds a click handler that logs the view model out, then calls onLogout.
 */
package com.norriren.ui.profile

import com.norriren.ui.viewmodel.ProfileViewModel

internal fun ProfileLogoutAction(
    viewModel: ProfileViewModel,
    onLogout: () -> Unit
): () -> Unit =     {
    viewModel.logout()
    onLogout()
    }
