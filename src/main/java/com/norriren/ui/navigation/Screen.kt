/*
 * Declares each navigation destination as a singleton subclass of a sealed class that carries its
 * route pattern, so a when over Screen can be checked for every case. Patterns with braced
 * placeholders such as {id} name the arguments a destination expects. The matching createRoute
 * helpers fill those placeholders to give the concrete string to navigate to, and each helper must
 * produce exactly the shape of its pattern, or the route will not match its destination.
 */
package com.norriren.ui.navigation

import android.net.Uri

// ─────────────────────────────────────────────────────────────────────────────
// Définition des routes de navigation
// ─────────────────────────────────────────────────────────────────────────────

sealed class Screen(val route: String) {

    // ── Auth ──────────────────────────────────────────────────────────────────
    object Login          : Screen("login")
    object Register       : Screen("register")
    object ForgotPassword : Screen("forgot_password")
    /**
     * The token is a query argument, so it is URL-encoded before it is inserted: a token such as
     * a&b becomes a%26b and cannot split into extra parameters.
     */
    object ResetPassword : Screen("reset_password?token={token}") {
        fun createRoute(token: String) = "reset_password?token=${Uri.encode(token)}"
    }

    // ── Mode visiteur ─────────────────────────────────────────────────────────
    object GuestProperties : Screen("guest_properties")

    // ── App principale ────────────────────────────────────────────────────────
    object Home           : Screen("home")
    object Search         : Screen("search")
    object Favorites      : Screen("favorites")
    object Notifications  : Screen("notifications")
    object Profile        : Screen("profile")

    object MyAuctionRegistrations : Screen("my_auction_registrations")

    // ── Paramètres ───────────────────────────────────────────────────────────
    object Permissions              : Screen("permissions")
    object Consents                 : Screen("consents")
    object SubscriptionManagement  : Screen("subscription_management")

    // ── Fiche bien ───────────────────────────────────────────────────────────
    object PropertyDetail : Screen("property_detail/{id}") {
        /**
         * The Long id is written straight into the path, so 42 gives property_detail/42, and
         * digits or a minus sign need no encoding.
         */
        fun createRoute(id: Long) = "property_detail/$id"
    }

    // ── Ajout / Modification bien ─────────────────────────────────────────────
    object CreateProperty : Screen("create_property")
    object EditProperty   : Screen("edit_property/{id}") {
        fun createRoute(id: Long) = "edit_property/$id"
    }

    // ── Profil & Réglages ─────────────────────────────────────────────────────
    object EditProfile : Screen("edit_profile")

    // ── Mes enchères ──────────────────────────────────────────────────────────
    object MyBids : Screen("my_bids")

    // ── Tableaux de bord ──────────────────────────────────────────────────────
    object AgencyDashboard      : Screen("agency_dashboard")
    object AdminDashboard       : Screen("admin_dashboard")
    object CommissionerDashboard        : Screen("commissioner_dashboard")

    // ── Fonctionnalités commissaire-priseur ───────────────────────────────────
    object CommissionerValidation       : Screen("commissioner_validation")
    object CommissionerSupervision       : Screen("commissioner_supervision")
    object CommissionerNotifications    : Screen("commissioner_notifications")

    // ── Espace commissaire ────────────────────────────────────────────────────
    object CommissionerAuctions            : Screen("commissioner_auctions")
    /**
     * The id sits in the path and initialTab in the query. createRoute(7) uses the default tab 0
     * and yields commissioner_auction/7?initialTab=0, while createRoute(7, 2) ends in
     * initialTab=2.
     */
    object CommissionerAuctionDetail       : Screen("commissioner_auction/{id}?initialTab={initialTab}") {
        fun createRoute(id: Long, initialTab: Int = 0) = "commissioner_auction/$id?initialTab=$initialTab"
    }
    object CommissionerRegistrations  : Screen("commissioner_registrations")
    object CommissionerRegistrationDetail : Screen("commissioner_registration/{id}") {
        fun createRoute(id: Long) = "commissioner_registration/$id"
    }

    // ── Interfaces métier enchères ────────────────────────────────────────────
    object AuctionRegister   : Screen("auction_register/{id}") {
        fun createRoute(id: Long) = "auction_register/$id"
    }
    object PropertyAuctionRoom : Screen("property_auction/{id}") {
        fun createRoute(id: Long) = "property_auction/$id"
    }
}
