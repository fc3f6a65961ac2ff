/*
 * Fixed set of admin sections, each carrying the French label shown for it.
 */
package com.norriren.ui.admin

enum class AdminSection(val label: String) {
    OVERVIEW("Tableau de bord"),
    USERS("Utilisateurs"),
    AGENCIES("Agences"),
    PENDING("En attente"),
    COMMISSIONERS("Commissaires"),
    SUBSCRIPTIONS("Abonnements"),
    PROPERTIES("Annonces"),
}
