package com.norriren.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.norriren.ui.profile.EditProfileScreen

/**
 * Destination de l'ecran de modification du profil.
 *
 * Le retour et la fin de la mise a jour du profil reviennent tous deux a l'ecran precedent.
 *
 * @param navController controleur utilise pour quitter l'ecran d'edition.
 */
internal class EditProfileDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Cancelling and a finished update both pop this screen, so saving returns to the same
        // entry as pressing back.
        EditProfileScreen(
            onBack = PopBackStackAction(navController),
            onProfileUpdated = PopBackStackAction(navController)
        )
    }
}

/** Destination "edit_profile" du graphe. */
@Composable
internal fun AnimatedContentScope.editProfileScreen(navController: NavHostController) =
    EditProfileDestination(navController)(this, currentEntry())
