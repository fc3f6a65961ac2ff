// Stand-in for the app's backend, used by tests and the start command: the agency side of
// listings (api/agencies/me, the agency's listings and engagement, audience, can-create, create /
// update / delete, publish / start / end, images). New listings are DRAFT, owned by the caller's
// agency, use the monthly quota, and ask their commissioner (the default one when none is chosen)
// to supervise; publishing needs that supervision ACCEPTED.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.lng;
import static com.norriren.stubs.StandInServer.map;
import static com.norriren.stubs.StandInServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class AgencyRoutes {

    static void register(StandInServer s) {
        s.get("api/agencies/me", r -> r.store.agencyJson(myAgency(r)));
        s.get("api/agencies/{agencyId}", r -> {
            Store.Agency a = r.store.agencies.get(r.id("agencyId"));
            if (a == null) throw new HttpError(404, "Agence introuvable");
            return r.store.agencyJson(a);
        });
        s.get("api/properties/agency/{agencyId}", r -> r.store.propertiesJson(listingsOf(r), r.user()));
        s.get("api/properties/agency/{agencyId}/engagement", AgencyRoutes::engagement);
        s.get("api/properties/{id}/audience", AgencyRoutes::audience);
        s.get("api/properties/can-create", r -> r.store.canCreate(myAgency(r)));
        s.post("api/properties", AgencyRoutes::create);
        s.put("api/properties/{id}", AgencyRoutes::update);
        s.delete("api/properties/{id}", AgencyRoutes::delete);
        s.post("api/properties/{id}/publish", AgencyRoutes::publish);
        s.post("api/properties/{id}/start", AgencyRoutes::start);
        s.post("api/properties/{id}/end", AgencyRoutes::end);
        s.post("api/properties/{propertyId}/images", AgencyRoutes::addImage);
        s.delete("api/properties/{propertyId}/images/{imageId}", AgencyRoutes::removeImage);
    }

    static Store.Agency myAgency(Req r) {
        Store.Account a = r.requireRole(Store.Role.AGENCY);
        Store.Agency agency = r.store.agencyOfUser(a.id);
        if (agency == null) throw new HttpError(404, "Aucune fiche agence n'est associée à ce compte.");
        return agency;
    }

    /** A listing of the caller's agency (403 for anybody else's). */
    private static Store.Property owned(Req r, String idParam) {
        Store.Agency agency = myAgency(r);
        Store.Property p = r.store.property(r.id(idParam));
        if (p.agencyId != agency.id) throw new HttpError(403, "Ce bien n'appartient pas à votre agence.");
        return p;
    }

    /** The agency's own listings (all statuses); only that agency or an admin may read them. */
    private static List<Store.Property> listingsOf(Req r) {
        Store.Account caller = r.requireRole(Store.Role.AGENCY, Store.Role.ADMIN);
        long agencyId = r.id("agencyId");
        Store.Agency mine = r.store.agencyOfUser(caller.id);
        if (caller.role != Store.Role.ADMIN && (mine == null || mine.id != agencyId)) throw new HttpError(403, "Accès refusé à cette agence.");
        return r.store.properties.values().stream().filter(p -> p.agencyId == agencyId)
                .sorted(Comparator.comparing((Store.Property p) -> p.createdAt).reversed()).collect(Collectors.toList());
    }

    private static Object engagement(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Property p : listingsOf(r)) {
            long favorites = r.store.favorites.values().stream().filter(f -> f.contains(p.id)).count();
            out.add(map("propertyId", p.id, "title", p.title(), "viewCount", p.views.size(),
                    "uniqueViewers", p.views.stream().map(v -> v.userId).distinct().count(),
                    "favoriteCount", favorites, "bidCount", r.store.bidsOf(p.id).size()));
        }
        return out;
    }

    /** Who viewed (type=VIEWS, default) or favourited (type=FAVORITES) a listing. */
    private static Object audience(Req r) {
        Store.Account caller = r.requireRole(Store.Role.AGENCY, Store.Role.ADMIN);
        Store.Property p = caller.role == Store.Role.ADMIN ? r.store.property(r.id("id")) : owned(r, "id");
        String type = r.q("type") == null ? "VIEWS" : r.q("type").toUpperCase();
        List<Object> out = new ArrayList<>();
        if (type.equals("VIEWS")) {
            Map<Long, List<Store.View>> byUser = new LinkedHashMap<>();
            p.views.stream().sorted(Comparator.comparing((Store.View v) -> v.at).reversed())
                    .forEach(v -> byUser.computeIfAbsent(v.userId, k -> new ArrayList<>()).add(v));
            byUser.forEach((userId, views) -> out.add(member(r.store.accounts.get(userId), "viewCount", views.size(), "lastViewedAt", Store.iso(views.get(0).at))));
        } else if (type.equals("FAVORITES")) {
            r.store.favorites.forEach((userId, ids) -> { if (ids.contains(p.id)) out.add(member(r.store.accounts.get(userId), "type", "FAVORITES", null, null)); });
        } else {
            throw new HttpError(400, "Type d'audience inconnu : " + type);
        }
        return out;
    }

    private static Map<String, Object> member(Store.Account a, String k1, Object v1, String k2, Object v2) {
        Map<String, Object> m = map("userId", a.id, "username", a.username, "firstName", a.firstName, "lastName", a.lastName,
                "email", a.email, "phone", a.phone, k1, v1);
        if (k2 != null) m.put(k2, v2);
        return m;
    }

    // ---------------------------------------------------------------- create / update / delete

    private static Object create(Req r) {
        Store.Agency agency = myAgency(r);
        if (!agency.active) throw new HttpError(403, "Votre agence est désactivée : création impossible.");
        if (!r.store.canCreate(agency)) throw new HttpError(403, "Création impossible : aucun abonnement actif ou quota mensuel atteint.");
        JsonObject b = r.json();
        validate(b);
        Store.Property p = new Store.Property();
        p.id = r.store.nextId("property");
        p.agencyId = agency.id;
        p.status = "DRAFT";
        p.createdAt = Instant.now();
        copyListing(b, p);
        Long commissionerId = lng(b, "judicialCommissionerId");
        Store.Commissioner c = commissionerId != null ? r.store.commissioners.get(commissionerId) : r.store.defaultCommissioner();
        if (c == null || !c.active) throw new HttpError(400, "Commissaire inconnu ou inactif.");
        p.commissionerId = c.id;
        r.store.properties.put(p.id, p);
        r.store.useQuota(agency);
        r.store.requestSupervision(p);
        return Resp.json(201, r.store.propertyJson(p, r.user()));
    }

    private static Object update(Req r) {
        Store.Property p = owned(r, "id");
        if (!Set.of("DRAFT", "PUBLISHED").contains(p.status)) throw new HttpError(400, "Ce bien ne peut plus être modifié (statut " + p.status + ").");
        JsonObject b = r.json();
        validate(b);
        copyListing(b, p);
        Long commissionerId = lng(b, "judicialCommissionerId");
        boolean changed = commissionerId != null && !commissionerId.equals(p.commissionerId);
        if (changed || (commissionerId != null && "REJECTED".equals(p.supervisionStatus))) {
            if (!"DRAFT".equals(p.status)) throw new HttpError(400, "Le commissaire ne peut être changé que sur un brouillon.");
            Store.Commissioner c = r.store.commissioners.get(commissionerId);
            if (c == null || !c.active) throw new HttpError(400, "Commissaire inconnu ou inactif.");
            p.commissionerId = c.id;
            r.store.requestSupervision(p);
        }
        return r.store.propertyJson(p, r.user());
    }

    private static Object delete(Req r) {
        Store.Property p = owned(r, "id");
        if (!Set.of("DRAFT", "PUBLISHED").contains(p.status) || !r.store.bidsOf(p.id).isEmpty()) {
            throw new HttpError(400, "Seul un bien sans enchère, en brouillon ou publié, peut être supprimé.");
        }
        r.store.properties.remove(p.id);
        r.store.favorites.values().forEach(f -> f.remove(p.id));
        return Resp.empty(204);
    }

    private static void validate(JsonObject b) {
        for (String[] f : new String[][] {{"title", "Le titre"}, {"startingPrice", "Le prix de départ"}, {"address", "L'adresse"},
                {"city", "La ville"}, {"postalCode", "Le code postal"}, {"propertyType", "Le type de bien"}, {"auctionEndDate", "La date de fin"}}) {
            if (str(b, f[0]) == null) throw new HttpError(400, f[1] + " est obligatoire.");
        }
        Double price = StandInServer.dbl(b, "startingPrice");
        if (price <= 0) throw new HttpError(400, "Le prix de départ doit être positif.");
        Double increment = StandInServer.dbl(b, "minimumBidIncrement");
        if (increment != null && increment < 0) throw new HttpError(400, "Le pas d'enchère ne peut pas être négatif.");
        for (String k : List.of("auctionStartDate", "auctionEndDate", "registrationEndDate")) {
            if (str(b, k) != null && Store.parseTime(str(b, k)) == null) throw new HttpError(400, "Date invalide pour " + k + " : " + str(b, k));
        }
        Instant start = Store.parseTime(str(b, "auctionStartDate")), end = Store.parseTime(str(b, "auctionEndDate"));
        if (start != null && !start.isBefore(end)) throw new HttpError(400, "La date de fin doit être après la date de début.");
        if (!end.isAfter(Instant.now())) throw new HttpError(400, "La date de fin doit être dans le futur.");
    }

    /** Keeps the listing keys the body sends (others are cleared); the position is the one the app geocoded. */
    private static void copyListing(JsonObject b, Store.Property p) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (Store.Property.EDITABLE.contains(e.getKey()) && !e.getValue().isJsonNull()) data.add(e.getKey(), e.getValue().deepCopy());
        }
        p.data = data;
    }

    // ---------------------------------------------------------------- lifecycle

    private static Object publish(Req r) {
        Store.Property p = owned(r, "id");
        Store.Agency agency = r.store.agencies.get(p.agencyId);
        if (!"DRAFT".equals(p.status)) throw new HttpError(400, "Seul un brouillon peut être publié (statut " + p.status + ").");
        if (!agency.active) throw new HttpError(403, "Votre agence est désactivée : publication impossible.");
        if (p.commissionerId == null) throw new HttpError(400, "Impossible de publier : aucun commissaire associé à ce bien.");
        if (!"ACCEPTED".equals(p.supervisionStatus)) throw new HttpError(400, "Impossible de publier : le commissaire n'a pas encore accepté la supervision.");
        Instant end = p.time("auctionEndDate");
        if (end != null && !end.isAfter(Instant.now())) throw new HttpError(400, "Impossible de publier : la date de fin est passée.");
        p.status = "PUBLISHED";
        p.publishedAt = Instant.now();
        r.store.publishStatus(p);
        return r.store.propertyJson(p, r.user());
    }

    private static Object start(Req r) {
        Store.Property p = owned(r, "id");
        if (!"PUBLISHED".equals(p.status)) throw new HttpError(400, "Seule une annonce publiée peut démarrer (statut " + p.status + ").");
        Instant now = Instant.now(), start = p.time("auctionStartDate");
        if (start == null || start.isAfter(now)) p.data.addProperty("auctionStartDate", Store.iso(now));
        p.status = "ACTIVE";
        r.store.publishStatus(p);
        return r.store.propertyJson(p, r.user());
    }

    private static Object end(Req r) {
        Store.Property p = owned(r, "id");
        if (!"ACTIVE".equals(p.status)) throw new HttpError(400, "Seule une enchère en cours peut être terminée (statut " + p.status + ").");
        r.store.endAuction(p, Instant.now());
        return r.store.propertyJson(p, r.user());
    }

    // ---------------------------------------------------------------- images

    private static Object addImage(Req r) {
        Store.Property p = owned(r, "propertyId");
        JsonObject b = r.json();
        String url = str(b, "imageUrl");
        if (url == null) throw new HttpError(400, "imageUrl est obligatoire.");
        Store.Image img = new Store.Image();
        img.id = r.store.nextId("image");
        img.url = url;
        img.type = str(b, "imageType") == null ? "PHOTO" : str(b, "imageType").toUpperCase();
        img.name = str(b, "imageName");
        img.description = str(b, "description");
        Long order = lng(b, "displayOrder");
        img.order = order == null ? p.images.size() : order.intValue();
        p.images.add(img);
        return r.store.propertyJson(p, r.user());
    }

    private static Object removeImage(Req r) {
        Store.Property p = owned(r, "propertyId");
        long imageId = r.id("imageId");
        if (!p.images.removeIf(i -> i.id == imageId)) throw new HttpError(404, "Image introuvable");
        return r.store.propertyJson(p, r.user());
    }
}
