// Stand-in for the app's backend, used by tests and the start command: the admin back office
// (api/admin/*): users (enable/disable, agency-record provisioning), agencies (activate,
// deactivate, delete, monthly quota), commissioners (create with a generated login, update,
// activate/deactivate, default), listings, stats and revenue. ADMIN role only.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.lng;
import static com.norriren.stubs.StandInServer.map;
import static com.norriren.stubs.StandInServer.str;

import com.google.gson.JsonObject;
import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class AdminRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        s.get("api/admin/users", r -> admin(r).store.accounts.values().stream().map(r.store::userJson).collect(Collectors.toList()));
        s.get("api/admin/agencies", r -> admin(r).store.agencies.values().stream().map(r.store::agencyJson).collect(Collectors.toList()));
        s.get("api/admin/agencies/inactive", r -> admin(r).store.agencies.values().stream().filter(a -> !a.active)
                .map(r.store::agencyJson).collect(Collectors.toList()));
        s.get("api/admin/properties", r -> {
            List<String> statuses = PropertyRoutes.split(admin(r).q("status"));
            List<Store.Property> list = r.store.properties.values().stream()
                    .filter(p -> statuses.isEmpty() || statuses.stream().anyMatch(st -> st.equalsIgnoreCase(p.status)))
                    .collect(Collectors.toList());
            PropertyRoutes.sort(r.store, list, "createdAt", true);
            return r.store.propertiesJson(list, r.user());
        });
        s.get("api/admin/stats", AdminRoutes::stats);
        s.get("api/admin/agencies/status-counts", AdminRoutes::statusCounts);
        s.get("api/admin/agencies/subscriptions", AdminRoutes::subscriptions);
        s.get("api/admin/revenue/stats", AdminRoutes::revenue);
        s.get("api/admin/commissioners", r -> admin(r).store.commissioners.values().stream()
                .map(r.store::commissionerJson).collect(Collectors.toList()));
        s.post("api/admin/commissioners", AdminRoutes::createCommissioner);
        s.put("api/admin/commissioners/{commissionerId}", AdminRoutes::updateCommissioner);
        s.put("api/admin/commissioners/{commissionerId}/activate", r -> setCommissionerActive(r, true));
        s.put("api/admin/commissioners/{commissionerId}/deactivate", r -> setCommissionerActive(r, false));
        s.post("api/admin/commissioners/{commissionerId}/set-default", AdminRoutes::setDefault);
        s.put("api/admin/users/{userId}/toggle-enabled", AdminRoutes::toggleUser);
        s.post("api/admin/users/{userId}/provision-agency-record", AdminRoutes::provisionAgency);
        s.put("api/admin/agencies/{agencyId}/activate", r -> setAgencyActive(r, true));
        s.put("api/admin/agencies/{agencyId}/deactivate", r -> setAgencyActive(r, false));
        s.delete("api/admin/agencies/{agencyId}", AdminRoutes::deleteAgency);
        s.put("api/admin/agencies/{agencyId}/subscription/quota", AdminRoutes::updateQuota);
    }

    private static Req admin(Req r) {
        r.requireRole(Store.Role.ADMIN);
        return r;
    }

    private static Store.Agency agency(Req r) {
        admin(r);
        Store.Agency a = r.store.agencies.get(r.id("agencyId"));
        if (a == null) throw new HttpError(404, "Agence introuvable");
        return a;
    }

    private static Store.Commissioner commissioner(Req r) {
        admin(r);
        Store.Commissioner c = r.store.commissioners.get(r.id("commissionerId"));
        if (c == null) throw new HttpError(404, "Commissaire introuvable");
        return c;
    }

    // ---------------------------------------------------------------- figures

    private static Object stats(Req r) {
        admin(r);
        Instant now = Instant.now();
        return map("totalUsers", r.store.accounts.values().stream().filter(a -> a.role == Store.Role.USER).count(),
                "totalAgencies", r.store.agencies.size(), "totalCommissioners", r.store.commissioners.size(),
                "totalProperties", r.store.properties.size(),
                "activeAuctions", r.store.properties.values().stream().filter(p -> Store.isOpenForBidding(p, now)).count());
    }

    /** For each listing status, how many agencies have at least one listing in it. */
    private static Object statusCounts(Req r) {
        admin(r);
        Map<String, Object> m = map("totalAgencies", r.store.agencies.size());
        for (String st : List.of("DRAFT", "PUBLISHED", "ACTIVE", "ENDED", "SOLD", "CANCELLED", "COMPLETED")) {
            long n = r.store.agencies.values().stream()
                    .filter(a -> r.store.properties.values().stream().anyMatch(p -> p.agencyId == a.id && st.equals(p.status))).count();
            m.put(st.toLowerCase() + "Agencies", n);
        }
        return m;
    }

    private static Object subscriptions(Req r) {
        admin(r);
        List<Object> out = new ArrayList<>();
        for (Store.Agency a : r.store.agencies.values()) {
            List<Store.Property> own = r.store.properties.values().stream().filter(p -> p.agencyId == a.id).collect(Collectors.toList());
            out.add(map("agencyId", a.id, "agencyName", a.name, "agencyNumber", a.agencyNumber,
                    "publishedProperties", own.stream().filter(p -> List.of("PUBLISHED", "ACTIVE").contains(p.status)).count(),
                    "completedProperties", own.stream().filter(p -> PropertyRoutes.FINISHED.contains(p.status)).count(),
                    "totalProperties", own.size(), "subscription", r.store.subscriptionJson(a)));
        }
        return out;
    }

    /** Paid plans only: what they brought in, and what active ones will bring next month. */
    private static Object revenue(Req r) {
        admin(r);
        Instant now = Instant.now();
        double total = 0, next = 0;
        for (Store.Agency a : r.store.agencies.values()) {
            Store.Subscription s = a.subscription;
            if (s == null || !s.paid) continue;
            total += s.price;
            if (s.isActive(now) && a.active) next += s.price;
        }
        return map("totalRevenue", total, "nextMonthForecast", next);
    }

    // ---------------------------------------------------------------- commissioners

    private static Object createCommissioner(Req r) {
        admin(r);
        JsonObject b = r.json();
        String first = str(b, "firstName"), last = str(b, "lastName"), email = str(b, "email"), code = str(b, "commissionerCode");
        String phone = str(b, "phone"), address = str(b, "address");
        if (first == null || last == null || email == null || phone == null || address == null || code == null) {
            throw new HttpError(400, "Prénom, nom, e-mail, téléphone, adresse et code du commissaire sont obligatoires.");
        }
        if (r.store.findLogin(email) != null) throw new HttpError(409, "Cette adresse e-mail est déjà utilisée.");
        if (r.store.commissioners.values().stream().anyMatch(c -> code.equalsIgnoreCase(c.commissionerCode))) {
            throw new HttpError(409, "Ce code commissaire existe déjà.");
        }
        String base = Cities.norm(first.substring(0, 1) + "." + last).replaceAll("[^a-z0-9.]", "");
        String username = base;
        for (int i = 2; r.store.findLogin(username) != null; i++) username = base + i;
        String tempPassword = tempPassword();

        Store.Account acc = r.store.addAccount(username, tempPassword, Store.Role.JUDICIAL_COMMISSIONER, first, last, email, phone);
        Store.Commissioner c = r.store.addCommissioner(acc.id, code, first, last, email, phone, address, str(b, "city"),
                str(b, "postalCode"), str(b, "country") == null ? "France" : str(b, "country"),
                str(b, "commissionerType") == null ? "JUDICIAL_COMMISSIONER" : str(b, "commissionerType"),
                r.store.defaultCommissioner() == null);
        return Resp.json(201, map("success", true, "message", "Commissaire créé", "commissionerId", c.id,
                "userId", acc.id, "username", username, "tempPassword", tempPassword));
    }

    /** Random, and always valid under the password rules (upper, lower, digit, special, 14 chars). */
    private static String tempPassword() {
        String alnum = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder("Tmp");
        for (int i = 0; i < 8; i++) sb.append(alnum.charAt(RANDOM.nextInt(alnum.length())));
        return sb.append("7q#").toString();
    }

    private static Object updateCommissioner(Req r) {
        Store.Commissioner c = commissioner(r);
        JsonObject b = r.json();
        String email = str(b, "email");
        if (email != null && !email.equalsIgnoreCase(c.email)) {
            Store.Account other = r.store.findLogin(email);
            if (other != null && (c.userId == null || other.id != c.userId)) throw new HttpError(409, "Cette adresse e-mail est déjà utilisée.");
            c.email = email;
            Store.Account acc = c.userId == null ? null : r.store.accounts.get(c.userId);
            if (acc != null) acc.email = email;
        }
        if (str(b, "name") != null) c.name = str(b, "name");
        if (str(b, "phone") != null) c.phone = str(b, "phone");
        if (str(b, "address") != null) c.address = str(b, "address");
        if (str(b, "postalCode") != null) c.postalCode = str(b, "postalCode");
        if (str(b, "city") != null) c.city = str(b, "city");
        if (str(b, "country") != null) c.country = str(b, "country");
        if (str(b, "website") != null) c.website = str(b, "website");
        if (str(b, "description") != null) c.description = str(b, "description");
        if (str(b, "logoUrl") != null) c.logoUrl = str(b, "logoUrl");
        if (str(b, "commissionerType") != null) c.commissionerType = str(b, "commissionerType");
        return map("success", true, "message", "Commissaire mis à jour", "commissioner", r.store.commissionerJson(c));
    }

    private static Object setCommissionerActive(Req r, boolean active) {
        Store.Commissioner c = commissioner(r);
        if (!active && c.isDefault) throw new HttpError(400, "Le commissaire par défaut ne peut pas être désactivé.");
        c.active = active;
        return map("success", true, "id", c.id, "active", c.active, "message", active ? "Commissaire activé" : "Commissaire désactivé");
    }

    private static Object setDefault(Req r) {
        Store.Commissioner c = commissioner(r);
        if (!c.active) throw new HttpError(400, "Un commissaire inactif ne peut pas être le commissaire par défaut.");
        r.store.commissioners.values().forEach(o -> o.isDefault = o.id == c.id);
        return map("success", true, "id", c.id, "isDefault", true, "message", "Commissaire par défaut défini");
    }

    // ---------------------------------------------------------------- users and agencies

    private static Object toggleUser(Req r) {
        Store.Account me = r.requireRole(Store.Role.ADMIN);
        Store.Account a = r.store.accounts.get(r.id("userId"));
        if (a == null) throw new HttpError(404, "Utilisateur introuvable");
        if (a.id == me.id) throw new HttpError(400, "Vous ne pouvez pas désactiver votre propre compte.");
        a.enabled = !a.enabled;
        return map("success", true, "id", a.id, "enabled", a.enabled, "message", a.enabled ? "Utilisateur activé" : "Utilisateur désactivé");
    }

    private static Object provisionAgency(Req r) {
        admin(r);
        Store.Account u = r.store.accounts.get(r.id("userId"));
        if (u == null) throw new HttpError(404, "Utilisateur introuvable");
        if (u.role != Store.Role.AGENCY) throw new HttpError(400, "Seul un compte AGENCY peut recevoir une fiche agence.");
        if (r.store.agencyOfUser(u.id) != null) throw new HttpError(409, "Ce compte a déjà une fiche agence.");
        Store.Agency a = new Store.Agency();
        a.id = r.store.nextId("agency");
        a.userId = u.id;
        a.name = "Agence " + (u.fullName().isEmpty() ? u.username : u.fullName());
        a.agencyNumber = String.format("AG-%04d", a.id);
        a.email = u.email;
        a.phone = u.phone;
        a.country = "France";
        a.createdAt = Instant.now();
        r.store.agencies.put(a.id, a);
        return map("success", true, "agencyId", a.id, "message", "Fiche agence créée");
    }

    private static Object setAgencyActive(Req r, boolean active) {
        Store.Agency a = agency(r);
        a.active = active;
        return map("success", true, "id", a.id, "active", a.active, "message", active ? "Agence activée" : "Agence désactivée");
    }

    private static Object deleteAgency(Req r) {
        Store.Agency a = agency(r);
        r.store.agencies.remove(a.id);
        return map("success", true, "id", a.id, "message", "Agence supprimée");
    }

    private static Object updateQuota(Req r) {
        Store.Agency a = agency(r);
        Long max = lng(r.json(), "maxPropertiesPerMonth");
        if (max == null || max < 0) throw new HttpError(400, "maxPropertiesPerMonth doit être un entier positif.");
        if (a.subscription == null) throw new HttpError(404, "Cette agence n'a pas d'abonnement.");
        a.subscription.maxPerMonth = max.intValue();
        return map("success", true, "agencyId", a.id, "maxPropertiesPerMonth", a.subscription.maxPerMonth,
                "remainingProperties", Math.max(0, a.subscription.maxPerMonth - r.store.usedThisMonth(a)), "message", "Quota mis à jour");
    }
}
