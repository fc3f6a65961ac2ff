/*
 * Provides a read-only text field whose calendar icon opens a date picker and then a time picker.
 * The chosen moment is reported through onValueChange as a string. The field never edits text
 * itself, so the icon is the only way to change the value.
 */
package com.norriren.ui.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.norriren.utils.DateFormatter
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * A date and time chosen with the system date then time pickers. The value is Paris local time
 * as "yyyy-MM-dd'T'HH:mm:ss" (the form the API and DateFormatter read); it shows as
 * "dd/MM/yyyy à HH:mm".
 */
@Composable
fun DateTimePickerField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    required: Boolean = false
) {
    val context = LocalContext.current
    // The pickers start from the current value, read as an instant and shown in the Europe/Paris
    // zone. When that parse yields null, they start from the present Paris time instead.
    val pick = {
        val paris = ZoneId.of("Europe/Paris")
        val start = DateFormatter.parseApiUtcToInstant(value)?.atZone(paris)?.toLocalDateTime() ?: LocalDateTime.now(paris)
        DatePickerDialog(context, { _, year, month, day ->
            TimePickerDialog(context, { _, hour, minute ->
                val chosen = LocalDateTime.of(year, month + 1, day, hour, minute)
                // Android's date picker counts months from 0, hence the -1 when seeding it and the
                // +1 here: a callback month of 2 becomes month 3. Seconds are always written as 00
                // because only the hour and minute are picked.
                onValueChange(chosen.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")))
            }, start.hour, start.minute, true).show()
        }, start.year, start.monthValue - 1, start.dayOfMonth).show()
    }
    // A blank value shows as an empty field; any other value goes through
    // DateFormatter.formatDateTime for display.
    OutlinedTextField(
        value = if (value.isBlank()) "" else DateFormatter.formatDateTime(value),
        onValueChange = {},
        readOnly = true,
        label = { Text(if (required) "$label *" else label) },
        trailingIcon = { IconButton(onClick = pick) { Icon(Icons.Default.CalendarMonth, contentDescription = "Choisir : $label") } },
        modifier = modifier
    )
}
