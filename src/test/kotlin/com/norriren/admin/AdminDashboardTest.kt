package com.norriren.admin

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as withText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.norriren.AppTest
import com.norriren.di.NetworkModule
import com.norriren.stubs.Seed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The admin dashboard, used as the ADMIN account from MainActivity. */
class AdminDashboardTest : AppTest() {
    private val agency = "Agence du Centre Immobilier"

    /** The app's own client, signed in as the admin, to read what the stand-in holds. */
    private val api by lazy { NetworkModule.provideApiService(NetworkModule.provideOkHttpClient(prefs)) }

    /** The dashboard's list (the lazy lists nested in it are left out). */
    private val list = hasScrollToIndexAction() and !hasAnyAncestor(hasScrollToIndexAction())

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(15_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun button(label: String, card: String) =
        withText(label) and hasClickAction() and hasAnyAncestor(withText(card, substring = true))

    /** Scrolls the list to the node, waiting for the data it shows. */
    private fun scrollTo(matcher: SemanticsMatcher) =
        compose.waitUntil(15_000) { runCatching { compose.onNode(list).performScrollToNode(matcher) }.isSuccess }

    private fun click(matcher: SemanticsMatcher) {
        scrollTo(matcher)
        compose.onNode(matcher).performClick()
    }

    /** Opens a section from the tab row, which scrolls sideways. */
    private fun open(section: String) = compose.onNode(withText(section) and hasClickAction()).performScrollTo().performClick()

    /** The action's message is the list's first item. */
    private fun waitForMessage(text: String) = compose.waitUntil(15_000) {
        compose.onNode(list).performScrollToIndex(0)
        hasText(text, substring = true)
    }

    /** The lazy row nested in the screen's list: Home's shortcuts, or a section's filter chips. */
    private val row = hasScrollToIndexAction() and hasAnyAncestor(hasScrollToIndexAction())

    private fun chip(label: String) {
        // Home's feed may rebuild the row while it scrolls.
        compose.waitUntil(15_000) { runCatching { compose.onNode(row).performScrollToNode(withText(label)) }.isSuccess }
        compose.onNode(withText(label) and hasClickAction()).performClick()
    }

    private fun fill(label: String, value: String) =
        compose.onNode(hasSetTextAction() and withText(label)).performScrollTo().performTextInput(value)

    /** Signs in as the admin, opens the dashboard from Home's shortcut, then the given section. */
    private fun dashboard(section: String? = null, body: () -> Unit) {
        signIn(Seed.ADMIN, Seed.ADMIN_PASSWORD)
        launch().use {
            waitForText("Mes offres")
            chip("Tableau de bord")
            waitForText("Vue d'ensemble")
            compose.waitUntil(15_000) { !hasText("Enchères en cours et à venir") }
            section?.let(::open)
            body()
        }
    }

    @Test
    fun overviewShowsTheStandInFigures() {
        server.markSubscriptionPaid(Seed.AGENCY_ID)
        dashboard {
            val stats = runBlocking { api.getAdminStats().body()!! }
            val revenue = runBlocking { api.getRevenueStats().body()!! }
            listOf(
                "Total utilisateurs" to stats.totalUsers.toString(),
                "Total agences" to stats.totalAgencies.toString(),
                "Total commissaires" to stats.totalCommissioners.toString(),
                "Total annonces" to stats.totalProperties.toString(),
                "Enchères en cours" to stats.activeAuctions.toString(),
                "Revenu total" to "${(revenue["totalRevenue"] as Number).toLong()} €",
                "Prévision mois prochain" to "${(revenue["nextMonthForecast"] as Number).toLong()} €",
            ).forEach { (title, value) ->
                compose.onNode(list).performScrollToNode(withText(title))
                waitFor(withText(title) and withText(value))
            }
            assertTrue((revenue["totalRevenue"] as Number).toDouble() > 0)
        }
    }

    @Test
    fun usersSectionListsEveryAccountAndFiltersByRole() {
        dashboard("Utilisateurs") {
            waitFor(withText("Utilisateurs (6)"))
            chip("AGENCY (1)")
            waitFor(withText("Utilisateurs (1)"))
            assertTrue(hasText("@agency · agency@example.com"))
            assertFalse(hasText("@user · user@example.com"))
        }
    }

    @Test
    fun deactivatingThenActivatingAnAgencyChangesItsStatus() {
        dashboard("Agences") {
            click(button("Désactiver", agency))
            waitForMessage("Agence désactivée")
            waitFor(withText(agency) and withText("Inactive"))
            assertEquals(listOf(Seed.AGENCY_ID), runBlocking { api.getInactiveAgencies().body()!!.map { it.id } })

            open("En attente")
            waitFor(withText("Agences en attente (1)"))
            click(button("Activer", agency))
            waitForMessage("Agence activée")
            waitFor(withText("Agences en attente (0)"))
            assertTrue(runBlocking { api.getInactiveAgencies().body()!! }.isEmpty())
        }
    }

    @Test
    fun aDeletedAgencyRecordIsCreatedAgainForItsUser() {
        dashboard("Agences") {
            click(button("Supprimer", agency))
            compose.onNode(withText("Supprimer définitivement")).performClick()
            waitForMessage("Agence supprimée")
            waitFor(withText("Aucune agence"))
            assertNull(server.agencyIdOf(Seed.AGENCY))

            open("Utilisateurs")
            click(button("Créer la fiche agence", "agency@example.com"))
            waitForMessage("Fiche agence créée")
            assertNotNull(server.agencyIdOf(Seed.AGENCY))
            // Offered only while the record is missing.
            compose.waitUntil(15_000) { !hasText("Créer la fiche agence") }
        }
    }

    @Test
    fun aQuotaChangeIsStoredAndTakesDigitsOnly() {
        dashboard("Abonnements") {
            click(button("Modifier le quota", agency))
            val field = hasSetTextAction() and withText("Annonces par mois")
            compose.onNode(field).performTextClearance()
            compose.onNode(withText("Enregistrer")).performClick()
            // An empty quota is not sent: the dialog stays.
            assertTrue(hasText("Quota mensuel"))
            compose.onNode(field).performTextInput("1a2")
            compose.onNode(field and withText("12")).assertExists()
            compose.onNode(withText("Enregistrer")).performClick()
            waitForMessage("Quota mis à jour")
            @Suppress("UNCHECKED_CAST")
            val subscription = runBlocking { api.getAgencySubscriptionsAdmin().body()!! }.single()["subscription"] as Map<String, Any>
            assertEquals(12, (subscription["maxPropertiesPerMonth"] as Number).toInt())
            scrollTo(withText("/ 12 ce mois", substring = true))
        }
    }

    @Test
    fun disablingAUserStopsTheirLogin() {
        dashboard("Utilisateurs") {
            click(button("Activer / désactiver", "user@example.com"))
            waitForMessage("Utilisateur mis à jour")
            assertFalse(server.isUserEnabled(Seed.USER))
            assertTrue(runBlocking { repository().login(Seed.USER, Seed.USER_PASSWORD) }.isFailure)
        }
    }

    @Test
    fun aCommissionerNeedsEveryRequiredFieldThenGetsALogin() {
        dashboard("Commissaires") {
            click(withText("Nouveau") and hasClickAction())
            waitForText("Nouveau commissaire")
            fill("Prénom *", "Anne")
            fill("Nom *", "Petit")
            fill("E-mail *", "anne.petit@example.com")
            fill("Adresse *", "1 rue Neuve")
            fill("Code commissaire *", "CJ-33-0003")
            compose.onNode(withText("Créer") and hasClickAction()).performClick()
            waitForText("obligatoires", substring = true)
            assertTrue(hasText("Nouveau commissaire"))

            fill("Téléphone *", "0556000000")
            compose.onNode(withText("Créer") and hasClickAction()).performClick()
            waitForText("Mot de passe temporaire :", substring = true)
            fun shown(prefix: String) = compose.onNode(withText(prefix, substring = true) and !hasAnyAncestor(list)).fetchSemanticsNode()
                .config[SemanticsProperties.Text].first().text.substringAfter(": ")
            val login = shown("Identifiant :")
            val password = shown("Mot de passe temporaire :")
            compose.onNode(withText("OK")).performClick()
            click(button("Modifier", "Anne Petit"))
            assertTrue(runBlocking { repository().login(login, password) }.isSuccess)
        }
    }

    @Test
    fun updatingACommissionerShowsItsNewDetails() {
        dashboard("Commissaires") {
            click(button("Modifier", "Paul Bernard"))
            waitForText("Modifier le commissaire")
            val city = hasSetTextAction() and withText("Ville")
            compose.onNode(city).performScrollTo().performTextClearance()
            compose.onNode(city).performTextInput("Aix-en-Provence")
            compose.onNode(withText("Enregistrer")).performClick()
            waitForMessage("Commissaire mis à jour")
            scrollTo(withText("Paul Bernard") and withText("Aix-en-Provence", substring = true))
            assertEquals("Aix-en-Provence", runBlocking { api.getAllCommissioners().body()!! }.single { it.id == Seed.COMMISSIONER2_ID }.city)
        }
    }

    @Test
    fun theDefaultCommissionerCannotBeDeactivated() {
        fun commissioner(id: Long) = runBlocking { api.getAllCommissioners().body()!! }.single { it.id == id }
        dashboard("Commissaires") {
            click(button("Désactiver", "Claire Martin"))
            waitForMessage("ne peut pas être désactivé")
            assertEquals(true, commissioner(Seed.COMMISSIONER_ID).active)

            click(button("Définir par défaut", "Paul Bernard"))
            waitForMessage("Commissaire par défaut défini")
            click(button("Désactiver", "Claire Martin"))
            waitForMessage("Commissaire désactivé")
            assertEquals(false, commissioner(Seed.COMMISSIONER_ID).active)
            assertEquals(true, commissioner(Seed.COMMISSIONER2_ID).isDefault)
        }
    }

    @Test
    fun listingsFilteredByStatusOpenTheirDetail() {
        dashboard("Annonces") {
            waitFor(withText("Annonces (9)"))
            chip("Vendue (1)")
            waitFor(withText("Annonces (1)"))
            assertFalse(hasText("Appartement haussmannien à Paris", substring = true))
            click(withText("Loft industriel à Lille", substring = true) and hasClickAction())
            // The listing's detail page replaces the dashboard.
            compose.waitUntil(15_000) { !hasText("Annonces (1)") && hasText("Loft industriel à Lille") }
        }
    }
}
