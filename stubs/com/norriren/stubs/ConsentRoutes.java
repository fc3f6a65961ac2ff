// Stand-in for the app's backend, used by tests and the start command: the terms-acceptance
// history (api/identity/terms-history for the caller's own acceptances, and the agency variant
// listing the acceptances made on that agency's listings). Acceptances are recorded when a
// registration is submitted (see RegistrationRoutes).
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.norriren.stubs.StandInServer.Req;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ConsentRoutes {

    static void register(StandInServer s) {
        s.get("api/identity/terms-history", r -> {
            long userId = r.requireUser().id;
            return history(r, c -> c.userId == userId);
        });
        s.get("api/identity/agency/terms-history", r -> {
            long agencyId = AgencyRoutes.myAgency(r).id;
            return history(r, c -> {
                Store.Property p = r.store.properties.get(c.propertyId);
                return p != null && p.agencyId == agencyId;
            });
        });
    }

    private static Object history(Req r, Predicate<Store.Consent> keep) {
        List<Object> items = r.store.consents.values().stream().filter(keep)
                .sorted(Comparator.comparing((Store.Consent c) -> c.acceptedAt).reversed())
                .map(c -> {
                    Store.Property p = r.store.properties.get(c.propertyId);
                    Store.Account u = r.store.accounts.get(c.userId);
                    return (Object) map("id", c.id, "propertyId", c.propertyId, "propertyTitle", p == null ? null : p.title(),
                            "acceptedAt", Store.iso(c.acceptedAt), "digitalSignature", c.signature,
                            "userId", c.userId, "userFirstName", u.firstName, "userLastName", u.lastName);
                }).collect(Collectors.toList());
        return map("success", true, "count", items.size(), "acceptances", items);
    }
}
