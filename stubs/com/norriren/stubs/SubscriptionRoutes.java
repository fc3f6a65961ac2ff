// Stand-in for the app's backend, used by tests and the start command: agency plans
// (api/subscriptions/plans, current, and POST api/subscriptions?type=). Buying is billing, which
// is not rebuilt here: a chosen plan is recorded UNPAID and stays inactive until a test calls
// StandInServer.markSubscriptionPaid(agencyId). Nothing else marks a plan paid.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SubscriptionRoutes {

    record Plan(String type, String name, double price, int maxPropertiesPerMonth, String description) { }

    static final List<Plan> PLANS = List.of(
            new Plan("BASIC", "Essentiel", 49.0, 5, "Jusqu'à 5 annonces par mois"),
            new Plan("PREMIUM", "Premium", 99.0, 20, "Jusqu'à 20 annonces par mois"),
            new Plan("ENTERPRISE", "Entreprise", 199.0, 100, "Jusqu'à 100 annonces par mois"));

    static void register(StandInServer s) {
        s.get("api/subscriptions/plans", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Plan p : PLANS) {
                out.add(map("type", p.type(), "name", p.name(), "price", p.price(),
                        "maxPropertiesPerMonth", p.maxPropertiesPerMonth(), "description", p.description()));
            }
            return out;
        });
        s.get("api/subscriptions/current", r -> {
            Store.Agency a = AgencyRoutes.myAgency(r);
            if (a.subscription == null) throw new HttpError(404, "Aucun abonnement pour cette agence.");
            return r.store.subscriptionJson(a);
        });
        s.post("api/subscriptions", SubscriptionRoutes::subscribe);
    }

    private static Object subscribe(Req r) {
        Store.Agency a = AgencyRoutes.myAgency(r);
        String type = r.q("type");
        if (type == null) throw new HttpError(400, "Le type d'abonnement est obligatoire.");
        if (PLANS.stream().noneMatch(p -> p.type().equalsIgnoreCase(type))) throw new HttpError(400, "Abonnement inconnu : " + type);
        Store.Subscription current = a.subscription;
        if (current != null && current.type.equalsIgnoreCase(type)) {
            if (current.isActive(Instant.now())) throw new HttpError(409, "Vous êtes déjà abonné à cette formule.");
            return r.store.subscriptionJson(a); // same plan still waiting for payment
        }
        a.subscription = newSubscription(r.store, type.toUpperCase(), Instant.now());
        return r.store.subscriptionJson(a);
    }

    /** A new, UNPAID (so inactive) subscription to the plan. */
    static Store.Subscription newSubscription(Store store, String type, Instant at) {
        Plan plan = PLANS.stream().filter(p -> p.type().equals(type)).findFirst().orElseThrow();
        Store.Subscription s = new Store.Subscription();
        s.id = store.nextId("subscription");
        s.type = plan.type();
        s.price = plan.price();
        s.maxPerMonth = plan.maxPropertiesPerMonth();
        s.createdAt = at;
        return s;
    }
}
