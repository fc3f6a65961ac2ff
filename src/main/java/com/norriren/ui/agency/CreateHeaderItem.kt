/*
 * Renders a card inside a lazy list that lets the user start a new listing or go to subscriptions.
 * Its text and buttons all depend on a single canCreate state. Because canCreate.value is read
 * inside the composable, a change to that state recomposes the card. When creation is allowed, the
 * card shows an enabled create button and one subscribe button. When it is not, the create button
 * is disabled, the text reports the reached quota, and an extra change-subscription button
 * appears.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norriren.ui.theme.blue600
import com.norriren.ui.theme.gray600

/**
 * Declared on LazyItemScope so it can only be called from a lazy list item; the receiver itself is
 * not used.
 */
@Composable
@Suppress("UnusedReceiverParameter")
internal fun LazyItemScope.CreateHeaderItem(
    onCreate: () -> Unit,
    onNavigateToSubscription: () -> Unit,
    canCreate: State<Boolean>,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Créer une nouvelle annonce", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(
                if (canCreate.value) "Publiez un nouveau bien immobilier en quelques minutes."
                else "Votre quota est atteint. Passez à un abonnement supérieur.",
                color = gray600, style = MaterialTheme.typography.bodyMedium
            )
            // The disabled container colour is gray600, the same colour as the description text
            // above.
            Button(
                onClick = onCreate,
                modifier = Modifier.fillMaxWidth(),
                enabled = canCreate.value,
                colors = ButtonDefaults.buttonColors(containerColor = blue600, disabledContainerColor = gray600)
            ) { Text("Créer une nouvelle annonce") }

            OutlinedButton(
                onClick = onNavigateToSubscription,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = blue600)
            ) { Text("S'abonner") }

            // Both subscription buttons call the same callback; this one is added only while
            // creation is blocked.
            if (!canCreate.value) {
                OutlinedButton(
                    onClick = onNavigateToSubscription,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = blue600)
                ) { Text("Changer d'abonnement") }
            }
        }
    }
}
