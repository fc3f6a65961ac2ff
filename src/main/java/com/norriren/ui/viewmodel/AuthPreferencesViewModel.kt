package com.norriren.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.norriren.data.local.AuthPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Donne aux écrans Compose l'accès aux préférences de session. */
@HiltViewModel
class AuthPreferencesViewModel @Inject constructor(
    val authPreferences: AuthPreferences
) : ViewModel()
