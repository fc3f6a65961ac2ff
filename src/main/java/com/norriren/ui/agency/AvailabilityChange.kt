/*
 * Adapts a mutable string state into a callback that overwrites its value.
 */
package com.norriren.ui.agency

import androidx.compose.runtime.MutableState

private class AvailabilityChange(private val availability: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { availability.value = value }
}
