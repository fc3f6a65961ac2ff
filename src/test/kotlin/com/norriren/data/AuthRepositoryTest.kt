/*
 * Runs the repository's startup session check against the test server, blocking on it through
 * check(). Each case signs in first, then alters the stored prefs or the server before checking.
 * The cases are a valid token, an expired token that gets refreshed, a refresh that is refused or
 * missing, and an unreachable server.
 */
package com.norriren.data

import com.norriren.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The session check that MainActivity runs at start (AuthRepository.checkAndRefreshToken). */
class AuthRepositoryTest : AppTest() {
    private fun check() = runBlocking { repository().checkAndRefreshToken() }

    @Test
    fun aValidTokenKeepsTheSessionAndReloadsTheUser() {
        signIn("user", "UserPass123!")
        // Stores a stale email, so the following assertion proves that the check reloaded the user
        // from the server.
        prefs.saveUser(prefs.getUser()!!.copy(email = "stale@example.test"))
        assertTrue(check())
        assertEquals(server.findUser("user")["email"], prefs.getUser()!!.email)
    }

    @Test
    fun anExpiredTokenIsRefreshed() {
        signIn("user", "UserPass123!")
        val old = prefs.getToken()!!
        server.expireToken(old)
        assertTrue(check())
        assertNotEquals(old, prefs.getToken())
        // A second check must accept the new token without another refresh.
        assertTrue(check())
        assertTrue(prefs.isLoggedIn())
    }

    @Test
    fun aRefusedSessionIsCleared() {
        signIn("user", "UserPass123!")
        server.expireToken(prefs.getToken()!!)
        prefs.saveRefreshToken("not-a-refresh-token")
        assertFalse(check())
        assertFalse(prefs.isLoggedIn())

        signIn("user", "UserPass123!")
        val token = prefs.getToken()!!
        val user = prefs.getUser()!!
        // Only the token and user are put back, so this time no refresh token is stored at all.
        prefs.clear()
        prefs.saveToken(token)
        prefs.saveUser(user)
        server.expireToken(token)
        assertFalse(check())
        assertFalse(prefs.isLoggedIn())
    }

    @Test
    fun aNetworkFailureKeepsTheSession() {
        signIn("user", "UserPass123!")
        // With the server stopped, the check fails to reach it, and that failure must not sign the
        // user out.
        server.stop()
        assertTrue(check())
        assertTrue(prefs.isLoggedIn())
    }
}
