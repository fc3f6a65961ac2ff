package com.norriren.ui.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Vide toute la pile de navigation.
 */
internal object ClearBackStackNavOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Popping up to id 0 inclusive empties the whole back stack first.
     */
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(0) { inclusive = true }
    }
}
