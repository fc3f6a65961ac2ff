package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call creates a new, separate mutable state starting at null, so callers never share it.
 */
internal object PropertyStatusFilterState : () -> MutableState<String?> {

    override fun invoke(): MutableState<String?> = mutableStateOf<String?>(null)
}
