/*
 * Renders a password-reset form for a reset token, checks the new password locally, and passes it
 * with the token to AuthViewModel.resetPassword. The typed values and the local error are
 * remembered Compose state inside ResetPasswordScreen, while the loading flag and the server error
 * come from the view model's flows, so the form redraws when either changes. Pressing the save
 * button runs validatePassword, then the match check, and calls the view model only when both
 * pass.
 */
package com.norriren.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.EncheriumBrandingHeader
import com.norriren.ui.theme.GoldAccent
import com.norriren.ui.viewmodel.AuthViewModel

/**
 * resetToken arrives from the caller as-is; the only local check on it is that it is not blank.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordScreen(
    resetToken: String,
    onNavigateToLogin: () -> Unit,
    onNavigateToGuestHome: () -> Unit = {},
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // Both fields are held with remember, so they survive recomposition.
    var newPassword by remember { mutableStateOf("") }
    var confirmNewPassword by remember { mutableStateOf("") }
    // Null means no local error; it is set only inside the button handler, so it stays on screen
    // while the user retypes, until the next press.
    var validationError by remember { mutableStateOf<String?>(null) }
    // Collecting these flows makes the screen recompose whenever the view model starts or ends a
    // request or reports an error.
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // A blank token disables both fields and the button and shows the invalid-link message; a
    // non-blank token that the server rejects gets no local check.
    val tokenValid = resetToken.isNotBlank()

    val gradient = Brush.linearGradient(
        colors = listOf(
            Color(0xFF0F172A),
            Color(0xFF713F12),
            Color(0xFF0F172A),
        )
    )
    val brandWhite = Color.White
    val mutedLabel = Color(0xFFCBD5E1)
    val cardBackground = Color(0xFFF8FAFC)
    val cardShape = RoundedCornerShape(20.dp)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Tapping the logo leaves through onNavigateToGuestHome, which does nothing unless the
            // caller supplies it.
            EncheriumBrandingHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 28.dp, end = 20.dp),
                titleColor = brandWhite,
                subtitleColor = GoldAccent,
                onLogoClick = onNavigateToGuestHome,
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Nouveau mot de passe",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = brandWhite,
                    modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
                )

                // This hint lists the same rules that validatePassword enforces, so a change to
                // one should be mirrored in the other.
                Text(
                    text = "12 caractères min., majuscule, minuscule, chiffre et symbole",
                    style = MaterialTheme.typography.bodyMedium,
                    color = mutedLabel,
                    modifier = Modifier.padding(bottom = 20.dp)
                )

                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = cardShape,
                    color = cardBackground,
                    shadowElevation = 6.dp
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The fields stay visible but disabled in this case, so the layout does
                        // not shift between valid and invalid links.
                        if (!tokenValid) {
                            Text(
                                text = "Lien invalide ou expiré. Demandez un nouveau mot de passe oublié.",
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                        OutlinedTextField(
                            value = newPassword,
                            onValueChange = { newPassword = it },
                            label = { Text("Nouveau mot de passe") },
                            enabled = tokenValid,
                            modifier = Modifier.fillMaxWidth(),
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )
                        OutlinedTextField(
                            value = confirmNewPassword,
                            onValueChange = { confirmNewPassword = it },
                            label = { Text("Confirmer le mot de passe") },
                            enabled = tokenValid,
                            modifier = Modifier.fillMaxWidth(),
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )

                        // Local validation errors take precedence over the view model's error
                        val displayError = validationError ?: error
                        // Only one message shows at a time; if both validationError and the view
                        // model's error are null, nothing is drawn.
                        if (displayError != null) {
                            Text(
                                text = displayError,
                                color = MaterialTheme.colorScheme.error,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        // The password rules are checked before the match, so a weak mismatched
                        // pair such as "abc" and "abd" reports the length error, not the mismatch.
                        // Navigation to login happens only through the trailing lambda given to
                        // resetPassword; when it is called is up to the view model.
                        Button(
                            onClick = {
                                validationError = validatePassword(newPassword)
                                if (validationError != null) return@Button
                                if (newPassword != confirmNewPassword) {
                                    // Comparison is exact and case-sensitive, so "Secret#2024ab"
                                    // and "secret#2024ab" do not match.
                                    validationError = "Les mots de passe ne correspondent pas"
                                    return@Button
                                }
                                validationError = null
                                viewModel.resetPassword(resetToken, newPassword) {
                                    onNavigateToLogin()
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            enabled = !isLoading
                                && tokenValid
                                && newPassword.isNotBlank()
                                && confirmNewPassword.isNotBlank(),
                        ) {
                            // The spinner replaces the label while loading, and the disabled state
                            // above blocks further presses until isLoading turns false.
                            if (isLoading) {
                                CircularProgressIndicator(modifier = Modifier.size(24.dp))
                            } else {
                                Text("Enregistrer")
                            }
                        }

                        // This link leaves without sending anything, and it stays usable even when
                        // the token is blank.
                        TextButton(
                            onClick = onNavigateToLogin,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        ) {
                            Text("Retour à la connexion")
                        }
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Returns the message for the first failing rule, in the order length, digit, lowercase,
 * uppercase, special, or null when all pass.
 */
private fun validatePassword(password: String): String? {
    // Length counts every char, spaces included. An 11-character input stops here even if it has
    // every character class.
    if (password.length < 12) return "Au moins 12 caractères requis"
    // For example, "abcdefghijkl" passes the length check, then fails here and never reaches the
    // case checks. isDigit, isLowerCase and isUpperCase are Unicode-aware, so non-ASCII letters
    // and digits also count.
    if (!password.any { it.isDigit() }) return "Au moins un chiffre requis"
    if (!password.any { it.isLowerCase() }) return "Au moins une minuscule requise"
    if (!password.any { it.isUpperCase() }) return "Au moins une majuscule requise"
    // Only the nine characters in this string count as special, so a password whose only symbol is
    // '*' or '-' is rejected. The backslash only escapes '$' in the Kotlin literal and is not
    // itself accepted.
    if (!password.any { it in "@#\$%^&+=!" }) return "Au moins un caractère spécial (@#\$%^&+=!) requis"
    return null
}
