/*
 * Handles authentication and the local session. Login, registration and token refresh write their
 * results into AuthPreferences, and the read-only properties read straight from that store. After
 * a successful login or registration, the class fetches the server profile and then registers the
 * Firebase push token; failures in either step are ignored. checkAndRefreshToken decides whether
 * to keep the session. It tries the current-user call first and only calls refresh when that call
 * fails without throwing. It clears the session only when the server rejects the credentials, not
 * when an exception reaches the network layer.
 */
package com.norriren.data.repository

import com.norriren.data.api.NorrirenApiService
import com.norriren.data.local.AuthPreferences
import com.norriren.data.models.AuthResponse
import com.norriren.data.models.ForgotPasswordRequest
import com.norriren.data.models.LoginRequest
import com.norriren.data.models.PushTokenRequest
import com.norriren.data.models.RefreshTokenRequest
import com.norriren.data.models.RegisterRequest
import com.norriren.data.models.ResetPasswordRequest
import com.norriren.data.models.User
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

@Singleton
class AuthRepository @Inject constructor(
    private val apiService: NorrirenApiService,
    private val authPreferences: AuthPreferences
) {

    /**
     * Each read goes to AuthPreferences, so it reflects the latest saveUser or logout without any
     * cached copy.
     */
    val currentUser: User?
        get() = authPreferences.getUser()

    val token: String?
        get() = authPreferences.getToken()

    val isLoggedIn: Boolean
        get() = authPreferences.isLoggedIn()

    /**
     * Returns failure instead of throwing. Both network exceptions and non-2xx responses end up as
     * Result.failure.
     */
    suspend fun login(username: String, password: String): Result<AuthResponse> {
        return try {
            val response = apiService.login(LoginRequest(username, password))
            if (response.isSuccessful && response.body() != null) {
                val authResponse = response.body()!!
                authPreferences.saveToken(authResponse.token)
                authResponse.refreshToken?.let { authPreferences.saveRefreshToken(it) }
                authPreferences.saveUser(authResponse.toUser())
                // Runs after the token is saved. If it fails, the user built from the auth
                // response stays stored.
                enrichUserFromApiAfterAuth()
                registerPushToken()
                Result.success(authResponse)
            } else {
                val errorBody = response.errorBody()?.string()
                // Turns the error body and status into a user-facing message. For example, a 401
                // with an empty body gives LOGIN_FAIL_MESSAGE.
                val message = parseLoginErrorMessage(errorBody, response.code())
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun register(request: RegisterRequest): Result<AuthResponse> {
        return try {
            val response = apiService.register(request)
            if (response.isSuccessful && response.body() != null) {
                val authResponse = response.body()!!
                authPreferences.saveToken(authResponse.token)
                authResponse.refreshToken?.let { authPreferences.saveRefreshToken(it) }
                authPreferences.saveUser(authResponse.toUser())
                enrichUserFromApiAfterAuth()
                registerPushToken()
                Result.success(authResponse)
            } else {
                // A blank or missing error body falls back to the HTTP status message.
                val errBody = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                    ?: response.message()
                Result.failure(Exception("Registration failed: $errBody"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Complète l'utilisateur local avec le profil renvoyé par l'API.
     */
    private suspend fun enrichUserFromApiAfterAuth() {
        try {
            val me = apiService.getCurrentUser()
            if (me.isSuccessful && me.body() != null) {
                authPreferences.saveUser(me.body()!!)
            }
        } catch (_: Exception) {
            // Ignorer : on garde l'utilisateur local issu de la réponse auth
        }
    }

    suspend fun forgotPassword(email: String): Result<String> {
        return try {
            // The email is trimmed before sending. Any 2xx counts as success, and a missing body
            // yields the default neutral message.
            val response = apiService.forgotPassword(ForgotPasswordRequest(email.trim()))
            if (response.isSuccessful) {
                Result.success(
                    response.body()?.message
                        ?: "Si un compte existe avec cette adresse e-mail, vous recevrez un lien pour réinitialiser votre mot de passe."
                )
            } else {
                Result.failure(Exception(response.message()))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun resetPassword(token: String, password: String): Result<String> {
        return try {
            val response = apiService.resetPassword(ResetPasswordRequest(token, password))
            if (response.isSuccessful) {
                Result.success(
                    response.body()?.message ?: "Mot de passe mis à jour. Vous pouvez vous connecter."
                )
            } else {
                val err = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                    ?: response.message()
                Result.failure(Exception(err))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun logout() {
        authPreferences.clear()
    }

    fun saveUser(user: User) {
        authPreferences.saveUser(user)
    }

    /**
     * Vérifie la session : récupère l'utilisateur courant, puis refresh si besoin.
     * Ne déconnecte pas sur erreur réseau — seulement si l'utilisateur courant est refusé sans
     * refresh token, ou si le refresh échoue.
     */
    suspend fun checkAndRefreshToken(): Boolean {
        val token = authPreferences.getToken()
        val refreshToken = authPreferences.getRefreshToken()
        // Without an access token there is no session, so this returns false without any network
        // call.
        if (token == null) {
            return false
        }

        // With no refresh token, a rejected current-user call cannot be recovered and leads to
        // logout. An exception keeps the session.
        if (refreshToken == null) {
            return try {
                val response = apiService.getCurrentUser()
                when {
                    response.isSuccessful && response.body() != null -> {
                        authPreferences.saveUser(response.body()!!)
                        true
                    }
                    // Jeton refusé sans possibilité de refresh → déconnexion.
                    else -> {
                        logout()
                        false
                    }
                }
            } catch (_: Exception) {
                // Réseau, TLS, timeout, réponse illisible : ne pas vider la session (réessai plus tard).
                true
            }
        }

        // When a refresh token exists, the current-user call comes first. A non-successful
        // response falls through to the refresh below, and an exception returns true with no
        // refresh.
        try {
            val userResponse = apiService.getCurrentUser()
            if (userResponse.isSuccessful && userResponse.body() != null) {
                authPreferences.saveUser(userResponse.body()!!)
                return true
            }
        } catch (_: Exception) {
            return true
        }

        return try {
            try {
                // refreshToken is non-null here because the null case returned above.
                val refreshResponse = apiService.refreshToken(RefreshTokenRequest(refreshToken))
                if (refreshResponse.isSuccessful && refreshResponse.body() != null) {
                    val authResponse = refreshResponse.body()!!
                    authPreferences.saveToken(authResponse.token)
                    authResponse.refreshToken?.let { authPreferences.saveRefreshToken(it) }
                    // The stored user changes only when the response carries an id. An existing
                    // user keeps its fields and takes the new id; otherwise a user is built from
                    // the response.
                    authResponse.id?.let { id ->
                        val existing = authPreferences.getUser()
                        if (existing != null) {
                            authPreferences.saveUser(existing.copy(id = id))
                        } else {
                            authPreferences.saveUser(authResponse.toUser())
                        }
                    }
                    true
                } else {
                    // A refresh rejected by the server ends the session.
                    logout()
                    false
                }
            } catch (_: IOException) {
                // Réseau indisponible pendant le refresh : on conserve les jetons locaux.
                true
            } catch (_: Exception) {
                logout()
                false
            }
        } catch (_: Exception) {
            true
        }
    }

    /** Enregistre le jeton FCM sur le backend pour les notifications push. */
    private suspend fun registerPushToken() {
        try {
            // await suspends until the Firebase task completes. The token is saved locally before
            // the API call, so it stays stored even if registration fails, and the API response is
            // not checked.
            val token = FirebaseMessaging.getInstance().token.await()
            authPreferences.savePushToken(token)
            apiService.registerPushToken(PushTokenRequest(token, "ANDROID"))
        } catch (_: Exception) {
            // Firebase non configuré ou réseau indisponible : l'app continue de fonctionner.
        }
    }

    /**
     * The order of checks is JSON "message" field, then text matching on the raw body, then the
     * HTTP code. For example, {"message":""} is blank, so it reaches the text checks, and with
     * code 429 it gives LOGIN_LOCKED_MESSAGE.
     */
    private fun parseLoginErrorMessage(errorBody: String?, httpCode: Int): String {
        if (!errorBody.isNullOrBlank()) {
            // Bodies that are not JSON throw here and are swallowed, so they still reach the text
            // checks.
            try {
                val json = JSONObject(errorBody)
                val fromApi = json.optString("message")
                if (fromApi.isNotBlank()) {
                    return fromApi
                }
            } catch (_: Exception) {
            }
            if (errorBody.contains("login ou mot de passe", ignoreCase = true)) {
                return LOGIN_FAIL_MESSAGE
            }
            if (errorBody.contains("bloqué", ignoreCase = true)) {
                return LOGIN_LOCKED_MESSAGE
            }
        }
        // Used when the body is empty or matched nothing. Codes other than 401 and 429 get a
        // generic message.
        return when (httpCode) {
            401 -> LOGIN_FAIL_MESSAGE
            429 -> LOGIN_LOCKED_MESSAGE
            else -> "Erreur de connexion"
        }
    }

    companion object {
        /**
         * Returned for failed logins, both from body text matching and from a 401.
         */
        const val LOGIN_FAIL_MESSAGE =
            "Votre login ou mot de passe est incorrect. Au bout de 5 tentatives, il est bloqué pendant une minute."

        /**
         * Returned when the body mentions a lock or the status is 429.
         */
        const val LOGIN_LOCKED_MESSAGE =
            "Trop de tentatives incorrectes. Votre accès est bloqué pendant une minute. Réessayez plus tard."
    }
}
