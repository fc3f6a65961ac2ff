package com.norriren

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.UserRole
import com.norriren.data.repository.AuthRepository
import com.norriren.ui.navigation.NavGraph
import com.norriren.ui.navigation.Screen
import com.norriren.ui.notifications.NotificationAlertHost
import com.norriren.ui.theme.EncheriumTheme
import com.norriren.utils.DeepLinkParser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Main entry point activity for Norriren.
 * 
 * Hosts the Jetpack Compose navigation graph and handles
 * authentication state-based navigation.
 * Also handles deep links to property details.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    
    @Inject
    lateinit var authPreferences: AuthPreferences
    
    @Inject
    lateinit var authRepository: AuthRepository
    
    // State to track pending navigation from deep link
    private val pendingNavigationPropertyId = mutableStateOf<Long?>(null)

    // The graph's controller, once the graph is shown
    private var navController: NavHostController? = null
    
    /**
     * A property link in the launch intent wins; else the extra, which defaults to -1, and any
     * non-positive id means no pending link.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Read a property link, or else a positive property id extra, from the initial intent
        pendingNavigationPropertyId.value = DeepLinkParser.propertyIdFromIntent(intent)
        
        setContent {
            EncheriumTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val navController = rememberNavController()
                    
                    // Track if we've determined auth status
                    val isCheckingAuth = remember { mutableStateOf(true) }
                    // Track authentication status, checking token expiration in background
                    val isAuthenticated = remember { mutableStateOf(false) }
                    
                    // Check authentication and validate tokens asynchronously on app launch
                    LaunchedEffect(Unit) {
                        // With no stored login the token check is skipped and isAuthenticated
                        // stays false.
                        if (authPreferences.isLoggedIn()) {
                            // Check if token is expired and attempt refresh if needed
                            isAuthenticated.value = withContext(Dispatchers.IO) {
                                // The token check runs on the IO dispatcher, off the main thread,
                                // and its result alone sets the signed-in state.
                                authRepository.checkAndRefreshToken()
                            }
                        }
                        // Cleared also when not logged in or when the refresh returns false, so
                        // the graph renders after the check either way.
                        isCheckingAuth.value = false
                    }
                    
                    // Only render NavHost after auth check completes
                    if (!isCheckingAuth.value) {
                        // For permission flow, always start at Permissions if not yet requested
                        // Otherwise, determine the start destination based on auth status
                        val hasRequestedPermissions = authPreferences.hasPermissionsBeenRequested()
                        
                        val cachedUserRole = authPreferences.getUser()?.role
                        
                        // Permissions comes first even for a signed-in user. Signed-in USER roles
                        // open Search, while other roles, a missing cached user and signed-out
                        // users open Home.
                        val startDestination = when {
                            !hasRequestedPermissions -> Screen.Permissions.route
                            isAuthenticated.value -> {
                                // For authenticated users, route based on cached role
                                when (cachedUserRole) {
                                    UserRole.USER -> Screen.Search.route
                                    else -> Screen.Home.route
                                }
                            }
                            else -> Screen.Home.route
                        }
                        
                        NavGraph(
                            navController = navController,
                            startDestination = startDestination,
                            userRole = cachedUserRole
                        )
                        // Its graph is set now, so the links that reach a running activity can use it
                        this@MainActivity.navController = navController

                        // Routes from the alert host are navigated to as given, on the same
                        // controller as the graph.
                        NotificationAlertHost(
                            isAuthenticated = isAuthenticated.value,
                            onNavigate = { route ->
                                navController.navigate(route)
                            }
                        )
                        
                        // Handle deep link navigation after NavGraph is ready
                        // Use LaunchedEffect with pendingNavigationPropertyId as key so it triggers when deep link detected
                        LaunchedEffect(pendingNavigationPropertyId.value, isCheckingAuth.value) {
                            val propertyId = pendingNavigationPropertyId.value
                            // Only navigate when auth check is complete and we have a valid pending deep link
                            if (!isCheckingAuth.value && propertyId != null && propertyId > 0) {
                                // launchSingleTop keeps a repeated link from stacking a second
                                // copy of the detail screen when it is already on top.
                                navController.navigate(Screen.PropertyDetail.createRoute(propertyId)) {
                                    launchSingleTop = true
                                }
                                // Clearing the id stops this effect from navigating again and lets
                                // a second link to the same property change the key and fire.
                                pendingNavigationPropertyId.value = null
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Handle new intents when activity is already running.
     * This is called when a deep link is opened while the app is in foreground.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's stored intent, so later reads of intent return this deep link
        // rather than the launch intent.
        setIntent(intent)
        // Update state to trigger LaunchedEffect
        pendingNavigationPropertyId.value = DeepLinkParser.propertyIdFromIntent(intent)
        // Any other link that the graph knows (a password reset) opens its screen.
        intent.data?.takeIf { pendingNavigationPropertyId.value == null && navController?.graph?.hasDeepLink(it) == true }
            ?.let { navController?.navigate(it) }
    }
}
