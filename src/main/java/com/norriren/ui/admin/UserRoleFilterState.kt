package com.norriren.ui.admin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A private factory whose every call returns a new mutable state holding null.
 */
private object UserRoleFilterState : () -> MutableState<String?> {

    override fun invoke(): MutableState<String?> = mutableStateOf<String?>(null)
}
