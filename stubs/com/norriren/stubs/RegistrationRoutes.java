// Stand-in for the app's backend, used by tests and the start command: auction registrations.
// A USER submits documents for a published listing while registration is open (the acceptance of
// its terms is recorded as a consent, and the listing's commissioner is notified); that
// commissioner approves or rejects it. Only an APPROVED registration lets the user bid.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;
import static com.norriren.stubs.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Handlers here read and change the shared Store under the server's dispatch lock, since none of
 * these routes is marked streaming. Submitting first checks the USER role, that Store.isPublic
 * accepts the listing, that the sale is neither finished nor past its registration end date, and
 * that any earlier registration was REJECTED; it then requires at least one document carrying a
 * fileUrl. Only then does the package-level submit create the records, and Seed builds its
 * registrations through that same method. Commissioner endpoints see only registrations whose
 * property's commissionerId equals the caller's id, and review acts on PENDING ones only. Lists
 * come back newest submission first, each entry joined with its account, property and agency.
 */
final class RegistrationRoutes {

    static void register(StandInServer s) {
        s.post("api/auction-registrations/property/{propertyId}", RegistrationRoutes::submit);
        s.get("api/auction-registrations/my", r -> {
            long userId = r.requireUser().id;
            return list(r.store, reg -> reg.userId == userId);
        });
        s.get("api/auction-registrations/commissioner/pending", r -> {
            Store.Commissioner c = CommissionerRoutes.me(r);
            return list(r.store, reg -> "PENDING".equals(reg.status) && isFor(r.store, reg, c));
        });
        s.get("api/auction-registrations/commissioner/{id}", r -> json(r.store, mine(r)));
        s.post("api/auction-registrations/commissioner/{id}/approve", r -> review(r, "APPROVED"));
        s.post("api/auction-registrations/commissioner/{id}/reject", r -> review(r, "REJECTED"));
    }

    private static Object submit(Req r) {
        Store.Account user = r.requireRole(Store.Role.USER);
        Store.Property p = r.store.property(r.id("propertyId"));
        if (!Store.isPublic(p)) throw new HttpError(404, "Bien introuvable");
        Instant now = Instant.now();
        Instant regEnd = p.time("registrationEndDate"), end = p.time("auctionEndDate");
        if (PropertyRoutes.FINISHED.contains(p.status) || (end != null && !end.isAfter(now))) throw new HttpError(400, "Cette vente est terminée.");
        if (regEnd != null && now.isAfter(regEnd)) throw new HttpError(400, "La période d'inscription à cette vente est terminée.");
        Store.Registration existing = r.store.registrationOf(user.id, p.id);
        if (existing != null && !"REJECTED".equals(existing.status)) {
            throw new HttpError(409, "Une demande d'inscription existe déjà pour ce bien (statut " + existing.status + ").");
        }
        JsonArray docs = r.json().has("documents") && r.json().get("documents").isJsonArray() ? r.json().getAsJsonArray("documents") : new JsonArray();
        List<String[]> files = new ArrayList<>();
        for (JsonElement e : docs) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "fileUrl") == null) throw new HttpError(400, "Chaque document doit avoir un fileUrl.");
            files.add(new String[] {str(d, "fileUrl"), str(d, "fileName"), str(d, "documentLabel")});
        }
        if (files.isEmpty()) throw new HttpError(400, "Au moins un justificatif est requis.");
        return Resp.json(201, json(r.store, submit(r.store, user, p, files, now)));
    }

    /** Records a PENDING registration, the consent to the listing's terms and the commissioner's notification. */
    static Store.Registration submit(Store store, Store.Account user, Store.Property p, List<String[]> files, Instant at) {
        Store.Registration reg = new Store.Registration();
        reg.id = store.nextId("registration");
        reg.userId = user.id;
        reg.propertyId = p.id;
        reg.submittedAt = at;
        for (String[] f : files) {
            Store.Document d = new Store.Document();
            d.id = store.nextId("document");
            d.fileUrl = f[0];
            d.fileName = f[1];
            d.label = f[2];
            d.uploadedAt = at;
            reg.documents.add(d);
        }
        store.registrations.put(reg.id, reg);
        Store.Consent c = new Store.Consent();
        c.id = store.nextId("consent");
        c.userId = user.id;
        c.propertyId = p.id;
        c.acceptedAt = at;
        c.signature = user.fullName().isEmpty() ? user.username : user.fullName();
        store.consents.put(c.id, c);
        Store.Notification n = store.notify(p.commissionerId, "AUCTION_REGISTRATION_REQUEST",
                user.fullName() + " demande à s'inscrire à la vente « " + p.title() + " ».", p, user, reg, null);
        if (n != null) n.createdAt = at;
        return reg;
    }

    private static boolean isFor(Store store, Store.Registration reg, Store.Commissioner c) {
        Store.Property p = store.properties.get(reg.propertyId);
        return p != null && p.commissionerId != null && p.commissionerId == c.id;
    }

    /** A registration of one of the calling commissioner's listings. */
    private static Store.Registration mine(Req r) {
        Store.Commissioner c = CommissionerRoutes.me(r);
        Store.Registration reg = r.store.registrations.get(r.id("id"));
        if (reg == null) throw new HttpError(404, "Inscription introuvable");
        if (!isFor(r.store, reg, c)) throw new HttpError(403, "Cette inscription concerne un bien que vous ne supervisez pas.");
        return reg;
    }

    private static Object review(Req r, String status) {
        Store.Registration reg = mine(r);
        if (!"PENDING".equals(reg.status)) throw new HttpError(400, "Cette inscription a déjà été traitée (statut " + reg.status + ").");
        if (status.equals("REJECTED")) {
            JsonObject b = r.json();
            reg.rejectionReason = str(b, "reason") != null ? str(b, "reason") : str(b, "rejectionReason");
        }
        reg.status = status;
        reg.reviewedAt = Instant.now();
        r.store.notifications.values().forEach(n -> { if (n.registrationId != null && n.registrationId == reg.id) n.read = true; });
        return json(r.store, reg);
    }

    private static List<Object> list(Store store, java.util.function.Predicate<Store.Registration> keep) {
        return store.registrations.values().stream().filter(keep)
                .sorted(Comparator.comparing((Store.Registration x) -> x.submittedAt).reversed())
                .map(reg -> json(store, reg)).collect(Collectors.toList());
    }

    static Map<String, Object> json(Store store, Store.Registration reg) {
        Store.Account u = store.accounts.get(reg.userId);
        Store.Property p = store.properties.get(reg.propertyId);
        Store.Agency a = p == null ? null : store.agencies.get(p.agencyId);
        List<Object> docs = new ArrayList<>();
        for (Store.Document d : reg.documents) {
            docs.add(map("id", d.id, "fileUrl", d.fileUrl, "fileName", d.fileName, "documentLabel", d.label, "uploadedAt", Store.iso(d.uploadedAt)));
        }
        return map("id", reg.id, "userId", reg.userId, "userFirstName", u.firstName, "userLastName", u.lastName,
                "userEmail", u.email, "userPhone", u.phone, "propertyId", reg.propertyId,
                "propertyTitle", p == null ? null : p.title(), "propertyCity", p == null ? null : p.str("city"),
                "propertyAddress", p == null ? null : p.str("address"), "agencyId", a == null ? null : a.id,
                "agencyName", a == null ? null : a.name, "status", reg.status, "rejectionReason", reg.rejectionReason,
                "submittedAt", Store.iso(reg.submittedAt), "reviewedAt", Store.iso(reg.reviewedAt), "documents", docs);
    }
}
