/*
 * Lists published properties for visitors without an account. The list, loading flag and error
 * message are read from GuestPropertiesViewModel's flows. The list is requested once when the
 * screen enters composition, and again whenever the user taps retry. Tapping a card passes its id
 * to onNavigateToPropertyDetail, and the top bar offers back and login actions.
 */
package com.norriren.ui.guest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norriren.ui.home.PropertyCard
import com.norriren.ui.viewmodel.GuestPropertiesViewModel

/** Biens publiés, consultables sans compte : un appui ouvre la fiche, « Se connecter » la connexion. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuestPropertiesScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToPropertyDetail: (Long) -> Unit,
    onNavigateBack: () -> Unit = {},
    viewModel: GuestPropertiesViewModel = hiltViewModel(),
) {
    val properties by viewModel.properties.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadProperties() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Biens aux enchères") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "Retour") }
                },
                actions = { TextButton(onClick = onNavigateToLogin) { Text("Se connecter") } }
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(vertical = 8.dp)) {
            // Only the first matching case shows. The order is a spinner while loading with
            // nothing to show yet, otherwise the error with a retry button, otherwise the empty
            // message. The property items below sit outside this when, so an error still appears
            // above any properties already loaded.
            when {
                isLoading && properties.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
                error != null -> item {
                    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // error is a delegated property and cannot be smart-cast, so the elvis
                        // supplies a non-null String even though this branch runs only when error
                        // is non-null.
                        Text(error ?: "", color = MaterialTheme.colorScheme.error)
                        Button(onClick = { viewModel.loadProperties() }) { Text("Réessayer") }
                    }
                }
                properties.isEmpty() -> item { Text("Aucun bien publié pour le moment.", modifier = Modifier.padding(16.dp)) }
            }
            // Items are keyed by id, and a property without an id falls back to its hash code.
            // Tapping such a card does nothing, because the navigation callback runs only for a
            // non-null id.
            items(properties, key = { it.id ?: it.hashCode().toLong() }) { property ->
                PropertyCard(property = property, onClick = { property.id?.let(onNavigateToPropertyDetail) })
            }
        }
    }
}
