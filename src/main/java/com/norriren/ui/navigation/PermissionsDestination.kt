/*
 * First-launch permission screen. It shows the branding, a title and an explanation, then lets the
 * user ask for permissions or skip. Every path ends in onContinue: after the system dialog
 * returns, whatever the answer; at once below API 33; or from the later button.
 */
package com.norriren.ui.navigation

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.ui.components.EncheriumBrandingHeader

/**
 * Premier lancement : explique les autorisations (notifications des enchères), les demande, puis
 * continue quelle que soit la réponse.
 */
@Composable
internal fun permissionsScreen(onContinue: () -> Unit) {
    // The launcher is registered during composition, before any click can use it. Its result
    // callback ignores the grant map and simply moves on.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onContinue()
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        EncheriumBrandingHeader()
        Text("Autorisations", style = MaterialTheme.typography.headlineSmall)
        Text(
            "Les notifications vous préviennent des nouvelles offres, de la fin des enchères et des " +
                "réponses à vos inscriptions. L'appareil photo sert à ajouter des photos à une annonce."
        )
        Button(
            onClick = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The request array holds only the notification permission.
                    launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    // Before API 33, notifications need no runtime grant, so nothing is requested.
                    onContinue()
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Autoriser et continuer") }
        // Skipping requests nothing and continues straight away.
        TextButton(onClick = onContinue) { Text("Plus tard") }
    }
}
