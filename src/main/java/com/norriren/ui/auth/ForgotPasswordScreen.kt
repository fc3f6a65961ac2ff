/*
 * Shows a password-reset request form that takes an e-mail address and passes it to
 * AuthViewModel.forgotPassword. The typed address lives in local composition state, while the
 * loading flag, error text and success text come from view model state flows, so the view model
 * alone decides what feedback appears. The completion callback given to forgotPassword is empty,
 * so sending never moves the user anywhere; the screen is left only through the logo or the
 * back-to-login button.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.EncheriumBrandingHeader
import com.norriren.ui.theme.goldAccent
import com.norriren.ui.viewmodel.AuthViewModel

/**
 * onNavigateToGuestHome defaults to a no-op, so the logo does nothing unless the caller supplies a
 * handler; viewModel defaults to the Hilt instance of the nearest ViewModelStoreOwner, so it can
 * be shared with other auth screens in that scope.
 */
@Composable
fun ForgotPasswordScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToGuestHome: () -> Unit = {},
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // Held with remember rather than rememberSaveable, so the typed address is lost on a
    // configuration change; starting empty keeps the send button disabled until something
    // non-blank is typed.
    var mailAddress by remember { mutableStateOf("") }
    // collectAsState recomposes the screen on each emission; isLoading drives both the button's
    // enabled state and the spinner shown inside it.
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val successMessage by viewModel.successMessage.collectAsState()

    // With no start or end offsets, the gradient runs diagonally from the top-left corner to the
    // bottom-right, dark at both ends with the brown-amber tone in the middle.
    val gradient = Brush.linearGradient(
        colors = listOf(
            Color(0xFF0F172A),
            Color(0xFF713F12),
            Color(0xFF0F172A),
        ),
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient),
    ) {
        // Vertical scrolling keeps the card and buttons reachable when the keyboard or a short
        // screen leaves too little height for the whole form.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The header sits outside the padded inner column, so it sets its own side and top
            // padding.
            EncheriumBrandingHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 28.dp, end = 20.dp),
                titleColor = Color.White,
                subtitleColor = goldAccent,
                onLogoClick = onNavigateToGuestHome,
            )

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Mot de passe oublié",
                    style = MaterialTheme.typography.headlineMedium,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                )
                Text(
                    text = "Indiquez l'adresse e-mail de votre compte",
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(0xFFCBD5E1),
                    modifier = Modifier.padding(bottom = 20.dp),
                )

                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFFF8FAFC),
                    shadowElevation = 6.dp,
                ) {
                    Column(
                        Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        OutlinedTextField(
                            value = mailAddress,
                            onValueChange = { mailAddress = it },
                            label = { Text("Adresse e-mail *") },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        )
                        // Success and error are shown independently; if the view model sets both
                        // at once, both appear, with the success text above the error.
                        successMessage?.let { success ->
                            Text(
                                text = success,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier.padding(vertical = 8.dp),
                            )
                        }
                        error?.let { message ->
                            Text(
                                text = message,
                                color = MaterialTheme.colorScheme.error,
                                modifier = Modifier.padding(vertical = 4.dp),
                            )
                        }
                        Spacer(Modifier.height(8.dp))
                        Button(
                            onClick = {
                                viewModel.forgotPassword(mailAddress) {}
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            enabled = !isLoading && mailAddress.isNotBlank(),
                        ) {
                            // Disabling the button during loading stops a second request from
                            // being sent while the spinner stands in for the label.
                            if (isLoading) {
                                CircularProgressIndicator(modifier = Modifier.size(24.dp))
                            } else {
                                Text("Envoyer le lien")
                            }
                        }
                        // Returning to login stays available even while a request is loading.
                        TextButton(
                            onClick = onNavigateToLogin,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        ) {
                            Text("Retour à la connexion")
                        }
                    }
                }
                // Leaves space under the card so it does not end flush with the bottom when
                // scrolled fully down.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}
