// Stand-in for the app's backend, used by tests and the start command: the public property side
// (search with every filter the app sends, published lists and pages, detail, view recording)
// and the live auction-events stream (SSE). Public lists never show DRAFT listings.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

final class PropertyRoutes {

    static final Set<String> FINISHED = Set.of("ENDED", "SOLD", "CANCELLED", "COMPLETED");

    static void register(StandInServer s) {
        s.get("api/properties/search", PropertyRoutes::search);
        s.get("api/properties/public/published", r -> r.store.propertiesJson(publicList(r.store, "publishedAt", true), r.user()));
        s.get("api/properties/public/published/paged", PropertyRoutes::paged);
        s.get("api/properties/active", r -> r.store.propertiesJson(
                filter(r.store, p -> Store.isOpenForBidding(p, Instant.now()), "auctionEndDate", false), r.user()));
        s.get("api/properties/ending-soon", r -> r.store.propertiesJson(filter(r.store, p -> {
            Instant end = p.time("auctionEndDate"), now = Instant.now();
            return Store.isOpenForBidding(p, now) && end != null && end.isBefore(now.plusSeconds(7 * 86400));
        }, "auctionEndDate", false), r.user()));
        s.get("api/properties/{id}", PropertyRoutes::detail);
        s.post("api/properties/{id}/views", PropertyRoutes::recordView);
        s.get("api/properties/{id}/auction-events", PropertyRoutes::auctionEvents).streaming();
    }

    private static Object detail(Req r) {
        Store.Account viewer = r.user();
        Store.Property p = r.store.property(r.id("id"));
        if (!r.store.canSee(p, viewer)) throw new HttpError(404, "Bien introuvable");
        return r.store.propertyJson(p, viewer);
    }

    private static Object recordView(Req r) {
        Store.Account a = r.requireUser();
        Store.Property p = r.store.property(r.id("id"));
        if (!r.store.canSee(p, a)) throw new HttpError(404, "Bien introuvable");
        Store.View v = new Store.View();
        v.userId = a.id;
        v.at = Instant.now();
        p.views.add(v);
        return map("propertyId", p.id, "viewCount", p.views.size());
    }

    private static Object auctionEvents(Req r) throws Exception {
        synchronized (r.store) {
            if (!Store.isPublic(r.store.property(r.id("id")))) throw new HttpError(404, "Bien introuvable");
        }
        r.server.events.stream(r.ex, r.id("id"));
        return Resp.STREAMED;
    }

    // ---------------------------------------------------------------- lists

    static List<Store.Property> filter(Store store, java.util.function.Predicate<Store.Property> keep, String sortBy, boolean desc) {
        List<Store.Property> list = store.properties.values().stream().filter(Store::isPublic).filter(keep).collect(Collectors.toList());
        sort(store, list, sortBy, desc);
        return list;
    }

    static List<Store.Property> publicList(Store store, String sortBy, boolean desc) {
        return filter(store, p -> true, sortBy, desc);
    }

    /** Sorts by any key of the property JSON (numbers, dates or text); publishedAt falls back to createdAt; nulls last. */
    static void sort(Store store, List<Store.Property> list, String sortBy, boolean desc) {
        String key = sortBy == null || sortBy.isBlank() ? "publishedAt" : sortBy;
        Comparator<Store.Property> byKey = (a, b) -> {
            JsonElement x = sortValue(store, a, key), y = sortValue(store, b, key);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
            int c = compare(x, y);
            return desc ? -c : c;
        };
        list.sort(byKey.thenComparing(p -> -p.id));
    }

    private static JsonElement sortValue(Store store, Store.Property p, String key) {
        JsonObject o = store.propertyJson(p, null);
        JsonElement e = o.get(key);
        if ((e == null || e.isJsonNull()) && key.equals("publishedAt")) e = o.get("createdAt");
        return e == null || e.isJsonNull() ? null : e;
    }

    private static int compare(JsonElement x, JsonElement y) {
        if (x.isJsonPrimitive() && y.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
            return Double.compare(x.getAsDouble(), y.getAsDouble());
        }
        Instant tx = Store.parseTime(x.getAsString()), ty = Store.parseTime(y.getAsString());
        if (tx != null && ty != null) return tx.compareTo(ty);
        return x.getAsString().compareToIgnoreCase(y.getAsString());
    }

    private static Object paged(Req r) {
        int page = Math.max(0, r.qInt("page", 0)), size = Math.min(100, Math.max(1, r.qInt("size", 20)));
        boolean desc = !"asc".equalsIgnoreCase(r.q("sortDir"));
        return page(r.store.propertiesJson(publicList(r.store, r.q("sortBy"), desc), r.user()), page, size);
    }

    /** A Spring-style page object: content, last, first, totalElements, totalPages, number, size... */
    static Object page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        int totalPages = (all.size() + size - 1) / size;
        return map("content", all.subList(from, to), "last", page >= totalPages - 1, "first", page == 0,
                "totalElements", all.size(), "totalPages", totalPages, "number", page, "size", size,
                "numberOfElements", to - from, "empty", to == from);
    }

    // ---------------------------------------------------------------- search

    private static Object search(Req r) {
        Instant now = Instant.now();
        List<String> cities = split(r.q("cities"));
        if (r.q("city") != null) cities.addAll(split(r.q("city")));
        List<String> postalCodes = split(r.q("postalCodes"));
        List<double[]> centers = parseCenters(r.q("centers"));
        Double lat = r.qDouble("latitude"), lon = r.qDouble("longitude"), radiusParam = r.qDouble("radius");
        double radius = radiusParam == null ? 0 : radiusParam;
        if (lat != null && lon != null) {
            centers.add(new double[] {lat, lon});
            if (radius <= 0) radius = 10;
        }
        if (radius > 0 && centers.isEmpty()) {
            for (String c : cities) {
                Cities.City city = Cities.byName(c);
                if (city != null) centers.add(new double[] {city.lat(), city.lon()});
            }
        }
        boolean hasLocation = !cities.isEmpty() || !postalCodes.isEmpty() || !centers.isEmpty();
        String q = r.q("q") == null ? null : Cities.norm(r.q("q"));
        List<String> types = split(r.q("propertyType"));
        Double minPrice = r.qDouble("minPrice"), maxPrice = r.qDouble("maxPrice");
        Double minSurface = r.qDouble("minSurface"), maxSurface = r.qDouble("maxSurface");
        List<String> statuses = split(r.q("auctionStatus"));
        double km = radius;

        List<Store.Property> out = filter(r.store, p -> {
            if (hasLocation && !matchesLocation(p, cities, postalCodes, centers, km)) return false;
            if (q != null && !Cities.norm(String.join(" ", Objects.toString(p.str("title"), ""), Objects.toString(p.str("description"), ""),
                    Objects.toString(p.str("city"), ""), Objects.toString(p.str("address"), ""))).contains(q)) return false;
            if (!types.isEmpty() && types.stream().noneMatch(t -> t.equalsIgnoreCase(p.str("propertyType")))) return false;
            double price = p.displayPrice();
            if (minPrice != null && price < minPrice) return false;
            if (maxPrice != null && price > maxPrice) return false;
            Double surface = p.num("surfaceArea");
            if (minSurface != null && (surface == null || surface < minSurface)) return false;
            if (maxSurface != null && (surface == null || surface > maxSurface)) return false;
            return statuses.isEmpty() || statuses.stream().anyMatch(s -> matchesStatus(p, s, now));
        }, "publishedAt", true);
        return r.store.propertiesJson(out, r.user());
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String part : s.split(",")) if (!part.isBlank()) out.add(part.trim());
        return out;
    }

    /** centers: "City:lat:lon|City:lat:lon" (search screen) or "lat:lon" (home), also ";" or "," separated. */
    static List<double[]> parseCenters(String s) {
        List<double[]> out = new ArrayList<>();
        if (s == null) return out;
        for (String entry : s.split("[|;,]")) {
            String[] bits = entry.trim().split(":");
            if (bits.length < 2) continue;
            try {
                out.add(new double[] {Double.parseDouble(bits[bits.length - 2].trim()), Double.parseDouble(bits[bits.length - 1].trim())});
            } catch (NumberFormatException ignored) {
                // not a coordinate pair
            }
        }
        return out;
    }

    /** A listing matches a location filter by city name, by postal code (or department prefix), or by distance. */
    private static boolean matchesLocation(Store.Property p, List<String> cities, List<String> postalCodes, List<double[]> centers, double radiusKm) {
        String city = Cities.norm(p.str("city"));
        if (cities.stream().anyMatch(c -> Cities.norm(c).equals(city))) return true;
        String pc = p.str("postalCode");
        if (pc != null && postalCodes.stream().anyMatch(code -> code.length() < 5 ? pc.startsWith(code) : pc.equals(code))) return true;
        Double lat = p.num("latitude"), lon = p.num("longitude");
        if (radiusKm > 0 && lat != null && lon != null) {
            for (double[] c : centers) if (Cities.distanceKm(c[0], c[1], lat, lon) <= radiusKm) return true;
        }
        return false;
    }

    /** active = open for bidding now; upcoming = not started yet; ended; all; or a raw status name. */
    static boolean matchesStatus(Store.Property p, String token, Instant now) {
        Instant start = p.time("auctionStartDate"), end = p.time("auctionEndDate");
        switch (token.toLowerCase(Locale.ROOT)) {
            case "all":
                return true;
            case "active":
            case "live":
                return Store.isOpenForBidding(p, now);
            case "upcoming":
                return Arrays.asList("PUBLISHED", "ACTIVE").contains(p.status) && start != null && start.isAfter(now);
            case "ended":
            case "finished":
            case "past":
                return FINISHED.contains(p.status) || (end != null && !end.isAfter(now));
            default:
                return token.equalsIgnoreCase(p.status);
        }
    }
}
