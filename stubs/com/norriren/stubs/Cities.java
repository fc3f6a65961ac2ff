// Stand-in for the app's backend, used by tests and the start command: a small built-in table of
// French cities (city, postal code, coordinates) behind the city suggestions, the address geocoder
// and radius searches, plus name normalisation and the haversine distance.
package com.norriren.stubs;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Cities {

    record City(String name, String postalCode, double lat, double lon) { }

    static final List<City> ALL = List.of(
            new City("Paris", "75001", 48.8566, 2.3522),
            new City("Marseille", "13001", 43.2965, 5.3698),
            new City("Lyon", "69001", 45.7640, 4.8357),
            new City("Toulouse", "31000", 43.6047, 1.4442),
            new City("Nice", "06000", 43.7102, 7.2620),
            new City("Nantes", "44000", 47.2184, -1.5536),
            new City("Montpellier", "34000", 43.6108, 3.8767),
            new City("Strasbourg", "67000", 48.5734, 7.7521),
            new City("Bordeaux", "33000", 44.8378, -0.5792),
            new City("Lille", "59000", 50.6292, 3.0573),
            new City("Rennes", "35000", 48.1173, -1.6778),
            new City("Reims", "51100", 49.2583, 4.0317),
            new City("Toulon", "83000", 43.1242, 5.9280),
            new City("Saint-Étienne", "42000", 45.4397, 4.3872),
            new City("Le Havre", "76600", 49.4944, 0.1079),
            new City("Grenoble", "38000", 45.1885, 5.7245),
            new City("Dijon", "21000", 47.3220, 5.0415),
            new City("Angers", "49000", 47.4784, -0.5632),
            new City("Nîmes", "30000", 43.8367, 4.3601),
            new City("Villeurbanne", "69100", 45.7719, 4.8902),
            new City("Clermont-Ferrand", "63000", 45.7772, 3.0870),
            new City("Le Mans", "72000", 48.0061, 0.1996),
            new City("Aix-en-Provence", "13100", 43.5297, 5.4474),
            new City("Brest", "29200", 48.3904, -4.4861),
            new City("Tours", "37000", 47.3941, 0.6848),
            new City("Amiens", "80000", 49.8941, 2.2958),
            new City("Limoges", "87000", 45.8336, 1.2611),
            new City("Annecy", "74000", 45.8992, 6.1294),
            new City("Perpignan", "66000", 42.6887, 2.8948),
            new City("Metz", "57000", 49.1193, 6.1757),
            new City("Besançon", "25000", 47.2378, 6.0241),
            new City("Orléans", "45000", 47.9030, 1.9093),
            new City("Rouen", "76000", 49.4432, 1.0999),
            new City("Caen", "14000", 49.1829, -0.3707),
            new City("Nancy", "54000", 48.6921, 6.1844),
            new City("Avignon", "84000", 43.9493, 4.8055),
            new City("Cannes", "06400", 43.5528, 7.0174),
            new City("Antibes", "06600", 43.5808, 7.1251),
            new City("Versailles", "78000", 48.8049, 2.1204),
            new City("Boulogne-Billancourt", "92100", 48.8397, 2.2399),
            new City("La Rochelle", "17000", 46.1603, -1.1511),
            new City("Biarritz", "64200", 43.4832, -1.5586),
            new City("Pau", "64000", 43.2951, -0.3708),
            new City("Poitiers", "86000", 46.5802, 0.3404));

    /** Lower case, no accents, hyphens as spaces: "Saint-Étienne" -> "saint etienne". */
    static String norm(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase().replace('-', ' ').replace('\'', ' ').replaceAll("\\s+", " ").trim();
    }

    static City byName(String name) {
        for (City c : ALL) if (norm(c.name).equals(norm(name))) return c;
        return null;
    }

    /** Cities whose name or postal code starts with the query (accent and case blind). */
    static List<City> suggest(String query, int max) {
        String q = norm(query);
        List<City> out = new ArrayList<>();
        if (q.isEmpty()) return out;
        for (City c : ALL) if (norm(c.name).startsWith(q) || c.postalCode.startsWith(q)) out.add(c);
        for (City c : ALL) if (!out.contains(c) && norm(c.name).contains(q)) out.add(c);
        return out.size() > max ? out.subList(0, max) : out;
    }

    /** Geocodes a free address: exact postal code, then a city name in it, then the department. */
    static City locate(String address) {
        if (address == null) return null;
        Matcher m = Pattern.compile("\\b(\\d{5})\\b").matcher(address);
        String code = m.find() ? m.group(1) : null;
        if (code != null) for (City c : ALL) if (c.postalCode.equals(code)) return c;
        String a = " " + norm(address).replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ") + " ";
        City best = null;
        for (City c : ALL) {
            if (a.contains(" " + norm(c.name) + " ") && (best == null || c.name.length() > best.name.length())) best = c;
        }
        if (best != null) return best;
        if (code != null) for (City c : ALL) if (c.postalCode.startsWith(code.substring(0, 2))) return c;
        return null;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
}
