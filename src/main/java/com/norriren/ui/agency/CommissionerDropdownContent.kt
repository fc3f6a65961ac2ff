package com.norriren.ui.agency

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import com.norriren.data.models.JudicialCommissionerDto

/**
 * Dropdown body for choosing a commissioner; it reads the shared states during composition, so
 * changes to them recompose this content.
 */
internal class CommissionerDropdownContent(
    private val commissionerExpanded: MutableState<Boolean>,
    private val commissioners: State<List<JudicialCommissionerDto>>,
    private val selectedCommissionerId: MutableState<Long?>
) : (ExposedDropdownMenuBoxScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ExposedDropdownMenuBoxScope,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        if (changed and 0xe == 0) {
            changed = changed or
                    if (composer.changed(scope)) 4 else 2
        }
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0x5b != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2066734969,
                    changed,
                    -1,
                    "com.norriren.ui.agency.CreateEditPropertyScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateEditPropertyScreen.kt:751)"
                )
            }
            // A null selection or an id missing from the list falls back to the placeholder; with
            // duplicate ids the first match is shown.
            val selectedCommissioner =
                commissioners.value.find { it.id == selectedCommissionerId.value }
            val selectedText = selectedCommissioner?.name ?: "Sélectionner un commissaire"
            // menuAnchor is available only on the box scope, and the menu positions itself against
            // this field.
            val modifier =
                with(scope) { Modifier.fillMaxWidth().menuAnchor() }
            // Read-only with an ignored onValueChange: the shown text changes only through
            // selectedCommissionerId.
            OutlinedTextField(
                value = selectedText,
                onValueChange = { },
                modifier = modifier,
                readOnly = true,
                label = { Text("Commissaire Judiciaire *") },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        expanded = commissionerExpanded.value
                    )
                }
            )
            val expanded = commissionerExpanded.value
            val onDismissRequest = commissionerExpanded
            composer.startReplaceableGroup(1157296644)
            sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            // The dismiss callback is rebuilt only when a different state object is passed, not
            // when its value flips, so recompositions reuse one instance.
            val invalid = composer.changed(onDismissRequest)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = CommissionerDismissRequest(onDismissRequest)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            scope.ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = rememberedValue as () -> Unit,
                content = composableLambda(
                    composer,
                    -689268150,
                    true,
                    CommissionerMenuItems(
                        commissioners,
                        selectedCommissionerId,
                        commissionerExpanded
                    )
                ) as @Composable ColumnScope.() -> Unit
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Leaves the previous output unchanged.
            composer.skipToGroupEnd()
        }
    }
}
