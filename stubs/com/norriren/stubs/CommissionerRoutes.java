// Stand-in for the app's backend, used by tests and the start command: the judicial
// commissioner's side (dashboard overview, supervised listings with bids and bidders,
// notifications with read flags, the validation queue with validate-winner / reject-auction /
// notify-reserve-not-met, supervision requests) and the public list of active commissioners.
// A commissioner only sees the listings assigned to its own record.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;
import static com.norriren.stubs.StandInServer.str;

import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class CommissionerRoutes {

    static void register(StandInServer s) {
        s.get("api/commissioners", r -> r.store.commissioners.values().stream().filter(c -> c.active)
                .map(r.store::commissionerJson).collect(Collectors.toList()));

        s.get("api/commissioner/dashboard/overview", CommissionerRoutes::overview);
        s.get("api/commissioner/dashboard/properties", r -> r.store.propertiesJson(supervised(r.store, me(r)), r.user()));
        s.get("api/commissioner/dashboard/auctions", r -> r.store.propertiesJson(supervised(r.store, me(r)), r.user()));
        s.get("api/commissioner/dashboard/properties/{propertyId}", r -> r.store.propertyJson(mine(r), r.user()));
        s.get("api/commissioner/dashboard/properties/{propertyId}/bids", CommissionerRoutes::bids);
        s.get("api/commissioner/dashboard/bidders/{propertyId}", CommissionerRoutes::bidders);
        s.get("api/commissioner/dashboard/notifications", CommissionerRoutes::notifications);
        s.post("api/commissioner/dashboard/notifications/{id}/read", CommissionerRoutes::markRead);
        s.post("api/commissioner/dashboard/notifications/read-all", r -> {
            long me = me(r).id;
            r.store.notifications.values().forEach(n -> { if (n.commissionerId == me) n.read = true; });
            return Resp.empty(200);
        });
        s.get("api/commissioner/dashboard/validation", r -> {
            Store.Commissioner c = me(r);
            return r.store.properties.values().stream()
                    .filter(p -> p.commissionerId != null && p.commissionerId == c.id && p.validationStatus != null)
                    .sorted(Comparator.comparing((Store.Property p) -> p.time("auctionEndDate"), Comparator.nullsLast(Comparator.reverseOrder())))
                    .map(p -> validationJson(r.store, p)).collect(Collectors.toList());
        });
        s.post("api/commissioner/auctions/{propertyId}/validate-winner", CommissionerRoutes::validateWinner);
        s.post("api/commissioner/auctions/{propertyId}/reject-auction", CommissionerRoutes::rejectAuction);
        s.post("api/commissioner/auctions/{propertyId}/notify-reserve-not-met", CommissionerRoutes::notifyReserveNotMet);

        s.get("api/commissioner/supervision/pending", r -> {
            Store.Commissioner c = me(r);
            return r.store.properties.values().stream()
                    .filter(p -> p.commissionerId != null && p.commissionerId == c.id && "PENDING".equals(p.supervisionStatus))
                    .map(p -> supervisionJson(r.store, p)).collect(Collectors.toList());
        });
        s.post("api/commissioner/supervision/{propertyId}/accept", r -> supervise(r, true));
        s.post("api/commissioner/supervision/{propertyId}/reject", r -> supervise(r, false));
    }

    /** The commissioner record of the caller (a JUDICIAL_COMMISSIONER login). */
    static Store.Commissioner me(Req r) {
        Store.Account a = r.requireRole(Store.Role.JUDICIAL_COMMISSIONER);
        Store.Commissioner c = r.store.commissionerOfUser(a.id);
        if (c == null) throw new HttpError(403, "Aucune fiche commissaire n'est associée à ce compte.");
        if (!c.active) throw new HttpError(403, "Votre fiche commissaire est désactivée.");
        return c;
    }

    /** One of the caller's listings (any status). */
    private static Store.Property mine(Req r) {
        Store.Commissioner c = me(r);
        Store.Property p = r.store.property(r.id("propertyId"));
        if (p.commissionerId == null || p.commissionerId != c.id) throw new HttpError(403, "Vous ne supervisez pas ce bien.");
        return p;
    }

    /** Listings assigned to the commissioner, drafts excluded (those are supervision requests). */
    static List<Store.Property> supervised(Store store, Store.Commissioner c) {
        return store.properties.values().stream()
                .filter(p -> p.commissionerId != null && p.commissionerId == c.id && Store.isPublic(p))
                .sorted(Comparator.comparing((Store.Property p) -> p.time("auctionEndDate"), Comparator.nullsLast(Comparator.reverseOrder())))
                .collect(Collectors.toList());
    }

    private static Object overview(Req r) {
        Store.Commissioner c = me(r);
        List<Store.Property> props = supervised(r.store, c);
        Instant now = Instant.now();
        return map("activeAuctions", props.stream().filter(p -> Store.isOpenForBidding(p, now)).count(),
                "totalProperties", props.size(),
                "endedAuctions", props.stream().filter(p -> PropertyRoutes.FINISHED.contains(p.status)).count(),
                "unreadNotifications", r.store.notifications.values().stream().filter(n -> n.commissionerId == c.id && !n.read).count(),
                "pendingRegistrations", r.store.registrations.values().stream().filter(reg -> "PENDING".equals(reg.status)
                        && c.id == nz(r.store.properties.get(reg.propertyId))).count(),
                "pendingSupervisions", r.store.properties.values().stream().filter(p -> p.commissionerId != null
                        && p.commissionerId == c.id && "PENDING".equals(p.supervisionStatus)).count(),
                "pendingAuctionValidations", props.stream().filter(p -> "PENDING_VALIDATION".equals(p.validationStatus)).count());
    }

    private static long nz(Store.Property p) {
        return p == null || p.commissionerId == null ? -1 : p.commissionerId;
    }

    private static Object bids(Req r) {
        Store.Property p = mine(r);
        List<Object> out = new ArrayList<>();
        for (Store.Bid b : r.store.bidsOf(p.id)) {
            out.add(map("id", b.id, "amount", b.amount, "createdAt", Store.iso(b.time), "isWinning", b.winning,
                    "user", bidUser(r.store, r.store.accounts.get(b.userId), p)));
        }
        return out;
    }

    private static Map<String, Object> bidUser(Store store, Store.Account u, Store.Property p) {
        Store.Registration reg = store.registrationOf(u.id, p.id);
        return map("id", u.id, "username", u.username, "firstName", u.firstName, "lastName", u.lastName, "email", u.email,
                "phone", u.phone, "identityVerified", reg != null && "APPROVED".equals(reg.status));
    }

    /** Everyone registered for or bidding on the listing, with their best bid and registration. */
    private static Object bidders(Req r) {
        Store.Property p = mine(r);
        Map<Long, Store.Account> users = new LinkedHashMap<>();
        r.store.registrations.values().stream().filter(reg -> reg.propertyId == p.id).forEach(reg -> users.put(reg.userId, r.store.accounts.get(reg.userId)));
        r.store.bidsOf(p.id).forEach(b -> users.putIfAbsent(b.userId, r.store.accounts.get(b.userId)));
        List<Object> out = new ArrayList<>();
        for (Store.Account u : users.values()) {
            List<Store.Bid> own = r.store.bidsOf(p.id).stream().filter(b -> b.userId == u.id).collect(Collectors.toList());
            Store.Registration reg = r.store.registrationOf(u.id, p.id);
            Map<String, Object> m = bidUser(r.store, u, p);
            m.remove("id");
            Map<String, Object> row = map("userId", u.id);
            row.putAll(m);
            java.util.OptionalDouble max = own.stream().mapToDouble(b -> b.amount).max();
            row.putAll(map("maxBid", max.isPresent() ? max.getAsDouble() : null,
                    "bidCount", own.size(), "isWinning", own.stream().anyMatch(b -> b.winning),
                    "registrationId", reg == null ? null : reg.id, "registrationStatus", reg == null ? null : reg.status,
                    "type", reg != null ? "REGISTERED" : "BIDDER_ONLY"));
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- notifications

    private static Object notifications(Req r) {
        Store.Commissioner c = me(r);
        return r.store.notifications.values().stream().filter(n -> n.commissionerId == c.id)
                .sorted(Comparator.comparing((Store.Notification n) -> n.createdAt).thenComparingLong(n -> n.id).reversed())
                .map(n -> notificationJson(r.store, n)).collect(Collectors.toList());
    }

    private static Object markRead(Req r) {
        Store.Commissioner c = me(r);
        Store.Notification n = r.store.notifications.get(r.id("id"));
        if (n == null || n.commissionerId != c.id) throw new HttpError(404, "Notification introuvable");
        n.read = true;
        return Resp.empty(200);
    }

    static Map<String, Object> notificationJson(Store store, Store.Notification n) {
        Store.Property p = n.propertyId == null ? null : store.properties.get(n.propertyId);
        Store.Account b = n.bidderId == null ? null : store.accounts.get(n.bidderId);
        return map("id", n.id, "message", n.message, "isRead", n.read, "createdAt", Store.iso(n.createdAt),
                "notificationType", n.type, "propertyId", n.propertyId, "propertyName", p == null ? null : p.title(),
                "bidderId", n.bidderId, "bidderFirstName", b == null ? null : b.firstName,
                "bidderLastName", b == null ? null : b.lastName, "bidderEmail", b == null ? null : b.email,
                "reserveMet", n.reserveMet, "registrationId", n.registrationId, "actionUrl", n.actionUrl);
    }

    private static void markReadFor(Store store, Store.Property p) {
        store.notifications.values().forEach(n -> {
            if (n.propertyId != null && n.propertyId == p.id && n.registrationId == null) n.read = true;
        });
    }

    // ---------------------------------------------------------------- validation

    static Map<String, Object> validationJson(Store store, Store.Property p) {
        Store.Bid w = store.winningBid(p.id);
        Store.Account winner = w == null ? null : store.accounts.get(w.userId);
        Store.Agency a = store.agencies.get(p.agencyId);
        return map("id", p.id, "title", p.title(), "address", p.str("address"), "city", p.str("city"),
                "finalPrice", w == null ? null : w.amount, "reservePrice", p.num("reservePrice"),
                "auctionEndDate", p.str("auctionEndDate"), "bidCount", store.bidsOf(p.id).size(),
                "agencyName", a == null ? null : a.name, "winnerName", winner == null ? null : winner.fullName(),
                "winnerEmail", winner == null ? null : winner.email, "winnerPhone", winner == null ? null : winner.phone,
                "winnerId", winner == null ? null : winner.id, "isReserveMet", Store.reserveMet(p, w),
                "status", p.validationStatus, "propertyStatus", p.status);
    }

    private static Object validateWinner(Req r) {
        Store.Property p = mine(r);
        Double winnerId = r.qDouble("winnerId");
        if (winnerId == null) throw new HttpError(400, "winnerId est obligatoire.");
        if (!"ENDED".equals(p.status) || !"PENDING_VALIDATION".equals(p.validationStatus)) {
            throw new HttpError(400, "Seule une enchère terminée en attente de validation peut être validée (statut " + p.status + ").");
        }
        Store.Bid w = r.store.winningBid(p.id);
        if (w == null) throw new HttpError(400, "Aucun gagnant : aucune enchère n'a été placée.");
        if (w.userId != winnerId.longValue()) throw new HttpError(400, "Cet utilisateur n'est pas le meilleur enchérisseur.");
        if (!Store.reserveMet(p, w)) throw new HttpError(400, "Le prix de réserve n'est pas atteint : le gagnant ne peut pas être validé.");
        p.status = "SOLD";
        p.validationStatus = "VALIDATED";
        markReadFor(r.store, p);
        r.store.publishStatus(p);
        return map("success", true, "message", "Gagnant validé", "propertyId", p.id, "winnerId", w.userId,
                "finalPrice", w.amount, "status", p.status);
    }

    private static Object rejectAuction(Req r) {
        Store.Property p = mine(r);
        if (!"ENDED".equals(p.status) || !"PENDING_VALIDATION".equals(p.validationStatus)) {
            throw new HttpError(400, "Seule une enchère terminée en attente de validation peut être rejetée (statut " + p.status + ").");
        }
        p.status = "CANCELLED";
        p.validationStatus = "REJECTED";
        r.store.bids.values().forEach(b -> { if (b.propertyId == p.id) b.winning = false; });
        markReadFor(r.store, p);
        r.store.publishStatus(p);
        return map("success", true, "message", "Enchère rejetée", "propertyId", p.id, "status", p.status);
    }

    /** Declares the ended auction unsold because the reserve was not met (or nobody bid). */
    private static Object notifyReserveNotMet(Req r) {
        Store.Property p = mine(r);
        if (!"ENDED".equals(p.status) || !"PENDING_VALIDATION".equals(p.validationStatus)) {
            throw new HttpError(400, "Notification impossible : l'enchère n'est pas terminée ou a déjà été traitée.");
        }
        if (Store.reserveMet(p, r.store.winningBid(p.id))) throw new HttpError(400, "Le prix de réserve est atteint.");
        p.reserveNotMetNotifiedAt = Instant.now();
        p.validationStatus = "REJECTED";
        markReadFor(r.store, p);
        return map("success", true, "message", "Vendeur et enchérisseurs notifiés : prix de réserve non atteint",
                "propertyId", p.id, "notifiedAt", Store.iso(p.reserveNotMetNotifiedAt));
    }

    // ---------------------------------------------------------------- supervision

    static Map<String, Object> supervisionJson(Store store, Store.Property p) {
        Store.Agency a = store.agencies.get(p.agencyId);
        return map("propertyId", p.id, "title", p.title(), "city", p.str("city"), "address", p.str("address"),
                "status", p.status, "agencyId", p.agencyId, "agencyName", a == null ? null : a.name,
                "supervisionStatus", p.supervisionStatus, "supervisionAcceptedAt", Store.iso(p.supervisionAcceptedAt),
                "supervisionRejectionReason", p.supervisionRejectionReason,
                "auctionStartDate", p.str("auctionStartDate"), "auctionEndDate", p.str("auctionEndDate"));
    }

    private static Object supervise(Req r, boolean accept) {
        Store.Property p = mine(r);
        if (!"PENDING".equals(p.supervisionStatus)) throw new HttpError(400, "Aucune demande de supervision en attente pour ce bien.");
        if (accept) {
            p.supervisionStatus = "ACCEPTED";
            p.supervisionAcceptedAt = Instant.now();
        } else {
            p.supervisionStatus = "REJECTED";
            p.supervisionRejectionReason = str(r.json(), "reason");
        }
        r.store.notifications.values().forEach(n -> {
            if (n.propertyId != null && n.propertyId == p.id && "COMMISSIONER_SUPERVISION_REQUEST".equals(n.type)) n.read = true;
        });
        return supervisionJson(r.store, p);
    }
}
