/*
 * Drives the app's Firebase messaging service directly, building it under Robolectric and feeding
 * it RemoteMessage data payloads and new tokens. The tests then check each place a push lands: the
 * posted notification, NotificationHistoryStore, the local PROPERTY_UPDATE broadcast, and the
 * screens the app opens. The store's lastOpenAt links app launches to pushes. It must be set by a
 * first launch before pushes count as missed at the next launch. Viewing the list then moves it
 * forward again. The push-token test polls the server because the upload runs in the background.
 */
package com.norriren.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.norriren.AppTest
import com.norriren.data.local.NotificationHistoryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A push received, its history, the missed-notifications alert, the list. */
class NotificationsTest : AppTest() {
    /**
     * The history store shares the app's context, so it reads the same entries and lastOpenAt that
     * the service and the screens write.
     */
    private val store by lazy { NotificationHistoryStore(context) }
    /**
     * Property 3 shows this title, so it is the text awaited after a tap on a notification about
     * property 3.
     */
    private val parisTitle = "Appartement haussmannien à Paris"

    /** Plays Firebase's part: the push service hands the app's service a message. */
    private fun service() = Robolectric.buildService(NorrirenFirebaseMessagingService::class.java).create().get()

    /**
     * Sends a data-only message. propertyId is left out entirely when null, and type defaults to
     * NEW_BID.
     */
    private fun push(title: String, body: String, propertyId: Long?, type: String = "NEW_BID") =
        service().onMessageReceived(
            RemoteMessage.Builder("norriren@fcm.example")
                .addData("title", title)
                .addData("body", body)
                .addData("type", type)
                .apply { propertyId?.let { addData("propertyId", it.toString()) } }
                .build()
        )

    @Test
    fun aPushIsShownKeptAndBroadcastAndItsTapOpensTheProperty() {
        signIn("agency", "AgencyPass123!")
        val broadcasts = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent }
        }, IntentFilter("com.encherium.PROPERTY_UPDATE"))

        push("Nouvelle offre", "Une offre de 480 000 € a été placée.", 3)
        // Runs work posted to the main looper, so the notification and broadcast exist before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also asserts that exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Nouvelle offre", shadowOf(posted).contentTitle)
        val stored = store.loadAll().single()
        assertEquals("Nouvelle offre" to 3L, stored.title to stored.propertyId)
        // The default of -1 makes a missing extra fail the assertion.
        assertEquals(3L, broadcasts.single().getLongExtra("propertyId", -1))
        assertEquals("NEW_BID", broadcasts.single().getStringExtra("type"))

        // Launches the app with the intent saved in the notification's PendingIntent, as a tap
        // would.
        launch(shadowOf(posted.contentIntent).savedIntent).use { waitForText(parisTitle) }
    }

    @Test
    fun aNewTokenIsSentToTheServerOnlyForASignedInUser() {
        // While signed out, the token is only kept in prefs.
        service().onNewToken("token-signed-out")
        assertEquals("token-signed-out", prefs.getPushToken())

        signIn("user", "UserPass123!")
        service().onNewToken("token-signed-in")
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds because the upload to the server is asynchronous.
        while ("token-signed-in" !in server.pushTokensOf("user") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Keeping only "token-" entries leaves just this test's tokens, so the list also proves
        // that the signed-out token was never sent.
        assertEquals(listOf("token-signed-in"), server.pushTokensOf("user").filter { it.startsWith("token-") })
    }

    @Test
    fun theHistoryKeepsTheHundredNewestFirst() {
        // 105 entries are added (0 to 104). The store keeps the newest 100, newest first, so 104
        // leads, 5 ends, and 0 to 4 are dropped.
        repeat(105) { store.add("Notification $it", "", null, null) }
        val items = store.loadAll()
        assertEquals(100, items.size)
        assertEquals("Notification 104", items.first().title)
        assertEquals("Notification 5", items.last().title)
    }

    @Test
    fun pushesReceivedSinceTheLastOpenAreAnnouncedAtTheNextStartAndOpenTheList() {
        signIn("agency", "AgencyPass123!")
        launch().use {
            waitForText("Mes offres")
            // Waits until the first launch records lastOpenAt, so the pushes below count as
            // received after the last open.
            compose.waitUntil(5_000) { store.lastOpenAt > 0 }
            assertFalse(hasText("Notifications manquées", substring = true))
        }

        push("Enchère terminée", "La vente est close.", 3, "AUCTION_ENDED")
        // Keeps the two receipt times apart, so the newest-first order has a clear winner.
        Thread.sleep(5)
        push("Nouvelle offre", "Une offre a été placée.", 7)
        launch().use {
            waitForText("Notifications manquées (2)")
            compose.onNodeWithText("Ouvrir").performClick()
            waitForText("Une offre a été placée.")
            assertFalse(hasText("Notifications manquées", substring = true))
            // Newest first; a tap opens the property it names.
            val top = compose.onNodeWithText("Nouvelle offre").fetchSemanticsNode().boundsInRoot.top
            assertTrue(top < compose.onNodeWithText("Enchère terminée").fetchSemanticsNode().boundsInRoot.top)
            compose.onNodeWithText("Enchère terminée").performClick()
            waitForText(parisTitle)
        }
        // Seen, they are not announced again: the check finds nothing and moves the last open on.
        val seenAt = store.lastOpenAt
        launch().use {
            compose.waitUntil(15_000) { store.lastOpenAt > seenAt }
            assertFalse(hasText("Notifications manquées", substring = true))
        }
    }
}
