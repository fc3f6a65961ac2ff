// Stand-in for the app's backend, used by tests and the start command: city suggestions
// (GET api/geocoding/cities?query=) and the address geocoder the app calls when an agency saves
// a listing (GET api/geocoding/search?q=), both answered from the built-in table in Cities.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.norriren.stubs.StandInServer.Req;
import java.util.ArrayList;
import java.util.List;

final class GeocodingRoutes {

    static void register(StandInServer s) {
        s.get("api/geocoding/cities", GeocodingRoutes::cities);
        s.get("api/geocoding/search", GeocodingRoutes::geocode);
    }

    private static Object cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (Cities.City c : Cities.suggest(r.q("query"), 10)) {
            out.add(map("city", c.name(), "postalCode", c.postalCode(), "country", "France", "latitude", c.lat(), "longitude", c.lon()));
        }
        return out;
    }

    /** [{"latitude": "<string>", "longitude": "<string>", ...}] like a Nominatim answer; [] when nothing matches. */
    private static Object geocode(Req r) {
        String q = r.q("q") != null ? r.q("q") : r.q("address");
        Cities.City c = Cities.locate(q);
        if (c == null) return List.of();
        return List.of(map("latitude", String.valueOf(c.lat()), "longitude", String.valueOf(c.lon()),
                "display_name", c.name() + ", " + c.postalCode() + ", France"));
    }
}
