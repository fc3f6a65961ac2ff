/*
 * Shows the view model's consents as a list of cards. A spinner, an error with a retry button, or
 * an empty-list message can appear above the cards. The composable observes three values from
 * ConsentsViewModel: the consent list, the loading flag and the error text. Each change to them
 * recomposes the list. The first load starts once when the screen appears, and retry repeats that
 * same call. Each card's button passes its property id to onPropertyClick, so the caller decides
 * where to navigate.
 */
package com.norriren.ui.consents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.components.NorrirenTopAppBar
import com.norriren.ui.theme.Gray600
import com.norriren.ui.viewmodel.ConsentsViewModel
import com.norriren.utils.DateFormatter

// Content of the retry button.
private val RetryButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Text("R\u00e9essayer")
    }

// Content of the button that opens the property.
private val ViewPropertyButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Icon(
            imageVector = Icons.Default.Visibility,
            contentDescription = null
        )
        Spacer(Modifier.width(8.dp))
        Text("Voir le bien")
    }

/** Conditions acceptées et signatures électroniques ; « Voir le bien » ouvre le bien concerné. */
@Composable
fun ConsentsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToHome: () -> Unit,
    onPropertyClick: (Long) -> Unit,
    viewModel: ConsentsViewModel = hiltViewModel(),
) {
    // collectAsState turns each view-model stream into Compose state, so a new list, loading flag
    // or error redraws the screen.
    val consents by viewModel.consents.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // Keying on Unit runs the load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadConsents() }

    Scaffold(
        topBar = {
            NorrirenTopAppBar(title = "Consentements", showBackButton = true, onBackClick = onNavigateBack, onTitleClick = onNavigateToHome)
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp)) {
            // At most one header item is emitted, and the branch order sets priority. If a load is
            // running with no data, the spinner wins over any error. An error wins over the empty
            // message.
            when {
                // The spinner only replaces an empty list. During a reload with existing consents,
                // the cards stay and no spinner is shown.
                isLoading && consents.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
                // This branch does not check whether consents is empty. With an error and existing
                // data, the error and retry button appear above the cards.
                error != null -> item {
                    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The fallback is needed because a delegated state value cannot be
                        // smart-cast after the null check above.
                        Text(error ?: "", color = MaterialTheme.colorScheme.error)
                        Button(onClick = { viewModel.loadConsents() }, content = RetryButtonContent)
                    }
                }
                // Reached only when not loading and no error is set.
                consents.isEmpty() -> item { Text("Aucune acceptation enregistrée.") }
            }
            // Cards are always emitted after the header. Keys must be unique ids, because
            // LazyColumn rejects duplicate keys.
            items(consents, key = { it.id }) { consent ->
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        // A missing property title falls back to the generic label "Bien".
                        Text(consent.propertyTitle ?: "Bien", style = MaterialTheme.typography.titleMedium)
                        // Null, empty and whitespace-only user names are all skipped, so no blank
                        // line is drawn.
                        consent.userName?.takeIf { it.isNotBlank() }?.let { Text(it) }
                        Text("Accepté le ${DateFormatter.formatDateTime(consent.acceptedAt)}", style = MaterialTheme.typography.bodySmall, color = Gray600)
                        // Any non-null signature is printed as-is after the label, even an empty
                        // one.
                        consent.digitalSignature?.let { Text("Signature : $it", style = MaterialTheme.typography.bodySmall, color = Gray600) }
                        // The button exists only when the consent has a property id, and that id
                        // is what the click sends.
                        consent.propertyId?.let { id ->
                            OutlinedButton(onClick = { onPropertyClick(id) }, modifier = Modifier.padding(top = 8.dp), content = ViewPropertyButtonContent)
                        }
                    }
                }
            }
        }
    }
}
