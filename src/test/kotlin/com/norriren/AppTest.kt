package com.norriren

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norriren.data.local.AuthPreferences
import com.norriren.data.repository.AuthRepository
import com.norriren.di.NetworkModule
import com.norriren.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith

/**
 * Base of the app's tests: a fresh stand-in server per test, the app pointed at it, and helpers
 * to start MainActivity and wait for what it shows.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var server: StandInServer

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs: AuthPreferences by lazy { AuthPreferences(context) }

    @Before
    fun startServer() {
        server = StandInServer.start()
        System.setProperty("norriren.api.host", server.url())
    }

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    @After
    fun stopServer() {
        // An activity left open by a failed test would keep later tests from getting idle.
        scenarios.forEach { runCatching { it.close() } }
        server.stop()
    }

    /** The app's own repository, joined to the network layer as Hilt joins it. */
    fun repository() = AuthRepository(NetworkModule.provideApiService(NetworkModule.provideOkHttpClient(prefs)), prefs)

    /** Signs in through the app's repository and skips the first-run permissions screen. */
    fun signIn(username: String, password: String) {
        runBlocking { repository().login(username, password).getOrThrow() }
        prefs.setPermissionsRequested(true)
    }

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> =
        (if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<MainActivity>(intent))
            .also { scenarios += it }

    fun hasText(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) =
        compose.waitUntil(timeoutMillis) { hasText(text, substring) }
}
