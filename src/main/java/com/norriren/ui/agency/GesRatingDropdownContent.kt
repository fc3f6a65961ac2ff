/*
 * Renders the GES rating picker inside an exposed dropdown box. A read-only text field anchors the
 * menu, and the menu lists the letters A through G. Two shared states drive it: gesExpanded opens
 * and closes the menu, and gesRating holds the chosen letter. Picking an item stores the letter
 * and then closes the menu.
 */
package com.norriren.ui.agency

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class GesRatingDropdownContent(
    private val gesExpanded: MutableState<Boolean>,
    private val gesRating: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // The scope is needed because menuAnchor and ExposedDropdownMenu are only reachable as
        // members of ExposedDropdownMenuBoxScope.
        with(scope) {
            // Read-only anchor field; shows "GES" until a rating has been picked
            OutlinedTextField(value = gesRating.value.ifEmpty { "GES" }, onValueChange = { }, readOnly = true, label = { Text("GES") }, trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(gesExpanded.value)
            }, modifier = Modifier.fillMaxWidth().menuAnchor()
            )
            // A dismiss request only closes the menu and leaves gesRating as it was.
            ExposedDropdownMenu(expanded = gesExpanded.value, onDismissRequest = { gesExpanded.value = false }, content = {
                val options: Array<out String> = arrayOf("A", "B", "C", "D", "E", "F", "G")
                options.forEach { option ->
                    DropdownMenuItem(text = { Text(option) }, onClick = {
                        gesRating.value = option
                        gesExpanded.value = false
                    })
                }
            })
        }
    }
}
