// Stand-in for the app's backend, used by tests and the start command: the caller's own profile
// (GET/PUT api/users/profile). PUT changes only the keys present in the body; id, username and
// role cannot be changed this way.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.str;

import com.google.gson.JsonObject;
import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;

final class ProfileRoutes {

    static void register(StandInServer s) {
        s.get("api/users/profile", r -> r.store.userJson(r.requireUser()));
        s.put("api/users/profile", ProfileRoutes::update);
    }

    private static Object update(Req r) {
        Store.Account a = r.requireUser();
        JsonObject b = r.json();
        if (b.has("email")) {
            String email = str(b, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "Adresse e-mail invalide.");
            Store.Account other = r.store.findLogin(email);
            if (other != null && other.id != a.id) throw new HttpError(409, "Cette adresse e-mail est déjà utilisée.");
            a.email = email;
        }
        if (b.has("firstName")) a.firstName = str(b, "firstName");
        if (b.has("lastName")) a.lastName = str(b, "lastName");
        if (b.has("phone")) a.phone = str(b, "phone");
        if (b.has("avatarUrl")) a.avatarUrl = str(b, "avatarUrl");
        return r.store.userJson(a);
    }
}
