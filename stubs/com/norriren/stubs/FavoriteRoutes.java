// Stand-in for the app's backend, used by tests and the start command: favourites, stored per
// user (ids, paged list, add, remove, is-favorite).
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FavoriteRoutes {

    static void register(StandInServer s) {
        s.get("api/favorites/property-ids", r -> new ArrayList<>(r.store.favoritesOf(r.requireUser().id)));
        s.get("api/favorites", FavoriteRoutes::list);
        s.post("api/favorites/property/{propertyId}", r -> toggle(r, true));
        s.delete("api/favorites/property/{propertyId}", r -> toggle(r, false));
        s.get("api/favorites/property/{propertyId}/is-favorite", r -> {
            Store.Account a = r.requireUser();
            return map("isFavorite", r.store.favoritesOf(a.id).contains(r.id("propertyId")), "propertyId", r.id("propertyId"));
        });
    }

    /** Newest favourite first, as a page object. */
    private static Object list(Req r) {
        Store.Account a = r.requireUser();
        List<Store.Property> props = new ArrayList<>();
        for (Long id : r.store.favoritesOf(a.id)) {
            Store.Property p = r.store.properties.get(id);
            if (p != null && r.store.canSee(p, a)) props.add(p);
        }
        Collections.reverse(props);
        int page = Math.max(0, r.qInt("page", 0)), size = Math.min(100, Math.max(1, r.qInt("size", 20)));
        return PropertyRoutes.page(r.store.propertiesJson(props, a), page, size);
    }

    private static Object toggle(Req r, boolean add) {
        Store.Account a = r.requireUser();
        Store.Property p = r.store.property(r.id("propertyId"));
        if (!r.store.canSee(p, a)) throw new HttpError(404, "Bien introuvable");
        if (add) r.store.favoritesOf(a.id).add(p.id);
        else r.store.favoritesOf(a.id).remove(p.id);
        return map("success", true, "propertyId", p.id, "isFavorite", add,
                "message", add ? "Ajouté aux favoris" : "Retiré des favoris");
    }
}
