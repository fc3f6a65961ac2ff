/*
 * Shows a dialog of missed notifications during a signed-in session and asks the view model to
 * check for them whenever the session becomes authenticated. A nonempty missed list plays a sound
 * and shows the dialog, and each dialog action calls markOpened before any navigation.
 */
package com.norriren.ui.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.data.models.UserRole
import com.norriren.notifications.NotificationSoundPlayer
import com.norriren.ui.navigation.Screen
import com.norriren.ui.viewmodel.AuthPreferencesViewModel
import com.norriren.ui.viewmodel.NotificationAlertViewModel

/**
 * App-level host that checks for missed notifications when the session is active and
 * shows a dialog if there are any.
 */
@Composable
fun NotificationAlertHost(
    isAuthenticated: Boolean,
    onNavigate: (String) -> Unit,
) {
    val context = LocalContext.current
    val authPrefs = hiltViewModel<AuthPreferencesViewModel>().authPreferences
    val alertViewModel = hiltViewModel<NotificationAlertViewModel>()
    val missed by alertViewModel.missed.collectAsState()

    // Keyed on isAuthenticated, so it reruns only when the session flag changes, not on every
    // recomposition.
    LaunchedEffect(isAuthenticated) {
        if (isAuthenticated) {
            alertViewModel.checkMissedOnOpen()
        } else {
            alertViewModel.resetCheck()
        }
    }
    // Past the effect above, so that a session that ends resets the check for the next one
    if (!isAuthenticated) return

    // Keyed on the list size, so the sound replays when the count changes, such as from 0 to 2,
    // but not when items change at the same size.
    LaunchedEffect(missed.size) {
        if (missed.isNotEmpty()) {
            NotificationSoundPlayer.play(context)
        }
    }

    if (missed.isNotEmpty()) {
        // Judicial commissioners go to their own notifications screen, while any other role or no
        // stored user gets the general one.
        val route = if (authPrefs.getUser()?.role == UserRole.JUDICIAL_COMMISSIONER) {
            Screen.CommissionerNotifications.route
        } else {
            Screen.Notifications.route
        }
        MissedNotificationsDialog(
            items = missed,
            onDismiss = { alertViewModel.markOpened() },
            onOpenNotifications = {
                alertViewModel.markOpened()
                onNavigate(route)
            },
            onOpenProperty = { propertyId ->
                alertViewModel.markOpened()
                onNavigate(Screen.PropertyDetail.createRoute(propertyId))
            },
        )
    }
}
