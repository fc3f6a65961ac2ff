// Stand-in for the app's backend, used by tests and the start command: bids (a property's bids,
// my bids, placing a bid). A bid is accepted only while the auction window is open, from a USER
// whose registration for the property is APPROVED, and for an amount that respects the current
// price and the minimum increment; refusals are plain-text bodies (the app shows them as is).
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import java.time.Instant;
import java.util.Comparator;
import java.util.stream.Collectors;

final class BidRoutes {

    static void register(StandInServer s) {
        s.get("api/bids/property/{propertyId}", r -> {
            Store.Property p = r.store.property(r.id("propertyId"));
            if (!r.store.canSee(p, r.user())) throw new HttpError(404, "Bien introuvable");
            return r.store.bidsOf(p.id).stream().map(r.store::bidJson).collect(Collectors.toList());
        });
        s.get("api/bids/user", r -> {
            long userId = r.requireUser().id;
            return r.store.bids.values().stream().filter(b -> b.userId == userId)
                    .sorted(Comparator.comparing((Store.Bid b) -> b.time).reversed())
                    .map(r.store::bidJson).collect(Collectors.toList());
        });
        s.post("api/bids/property/{propertyId}", BidRoutes::placeBid).plainErrors();
    }

    private static Object placeBid(Req r) {
        Store.Account user = r.requireRole(Store.Role.USER);
        Store.Property p = r.store.property(r.id("propertyId"));
        if (!Store.isPublic(p)) throw new HttpError(404, "Bien introuvable");
        Double amount = r.qDouble("amount");
        if (amount == null || amount.isNaN() || amount <= 0) throw new HttpError(400, "Montant d'enchère invalide.");
        Instant now = Instant.now();
        if (!Store.isOpenForBidding(p, now)) {
            Instant start = p.time("auctionStartDate");
            throw new HttpError(400, start != null && start.isAfter(now)
                    ? "L'enchère n'a pas encore commencé." : "L'enchère n'est pas ouverte (statut " + p.status + ").");
        }
        Store.Registration reg = r.store.registrationOf(user.id, p.id);
        if (reg == null || !"APPROVED".equals(reg.status)) {
            throw new HttpError(400, "Vous devez être inscrit à cette vente et validé par le commissaire pour enchérir.");
        }
        double current = p.displayPrice();
        Double inc = p.num("minimumBidIncrement");
        double step = inc == null ? 0 : inc;
        String type = p.str("auctionType") == null ? "NORMAL" : p.str("auctionType").toUpperCase();
        if (type.equals("REVERSE")) {
            if (!(amount < current) || amount > current - step) {
                throw new HttpError(400, "Enchère inversée : l'offre doit être d'au plus " + eur(current - step)
                        + " (prix actuel " + eur(current) + " moins le pas de " + eur(step) + ").");
            }
        } else if (type.equals("NORMAL")) {
            if (!(amount > current) || amount < current + step) {
                throw new HttpError(400, "L'offre doit être d'au moins " + eur(current + step)
                        + " (prix actuel " + eur(current) + " plus le pas de " + eur(step) + ").");
            }
        } else if (!(amount > current)) {
            throw new HttpError(400, "L'offre doit dépasser le prix actuel de " + eur(current) + ".");
        }
        Store.Bid bid = r.store.addBid(p, user, amount, now);
        r.server.events.publish(p.id, "bid", StandInServer.GSON.toJson(map("propertyId", p.id, "bidId", bid.id,
                "amount", bid.amount, "currentPrice", p.currentPrice, "bidTime", Store.iso(bid.time))));
        return r.store.bidJson(bid);
    }

    static String eur(double v) {
        return (v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v)) + " €";
    }
}
