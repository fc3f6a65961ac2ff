// Stand-in for the app's backend, used by tests and the start command: authentication
// (api/auth/login, register, me, refresh, forgot-password, reset-password) and push-token
// registration (api/push/register). Five wrong passwords in a row lock an account for a minute.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;
import static com.norriren.stubs.StandInServer.str;

import com.google.gson.JsonObject;
import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;

final class AuthRoutes {

    static final String LOGIN_FAILED = "Votre login ou mot de passe est incorrect. Au bout de 5 tentatives, il est bloqué pendant une minute.";
    static final String LOCKED = "Trop de tentatives incorrectes. Votre compte est bloqué pendant une minute. Réessayez plus tard.";
    static final String PASSWORD_RULES = "Le mot de passe doit contenir au moins 12 caractères, dont une majuscule, une minuscule, un chiffre et un caractère spécial (@#$%^&+=!).";
    static final int MAX_FAILURES = 5;

    static void register(StandInServer s) {
        s.post("api/auth/login", AuthRoutes::login);
        s.post("api/auth/register", AuthRoutes::registerUser);
        s.get("api/auth/me", r -> r.store.userJson(r.requireUser()));
        s.post("api/auth/refresh", AuthRoutes::refresh);
        s.post("api/auth/forgot-password", AuthRoutes::forgotPassword);
        s.post("api/auth/reset-password", AuthRoutes::resetPassword);
        s.post("api/push/register", AuthRoutes::pushRegister);
    }

    private static Object login(Req r) {
        JsonObject b = r.json();
        String login = str(b, "username") != null ? str(b, "username") : str(b, "email");
        String password = b.has("password") && !b.get("password").isJsonNull() ? b.get("password").getAsString() : null;
        if (login == null || password == null) throw new HttpError(400, "Identifiant et mot de passe requis.");
        Store.Account a = r.store.findLogin(login);
        Instant now = Instant.now();
        if (a != null && a.lockedUntil != null) {
            if (now.isBefore(a.lockedUntil)) throw new HttpError(429, LOCKED);
            a.lockedUntil = null;
            a.failedLogins = 0;
        }
        if (a == null || !a.password.equals(password)) {
            if (a != null && ++a.failedLogins >= MAX_FAILURES) {
                a.failedLogins = 0;
                a.lockedUntil = now.plus(Duration.ofMinutes(1));
                throw new HttpError(429, LOCKED);
            }
            throw new HttpError(401, LOGIN_FAILED);
        }
        if (!a.enabled) throw new HttpError(403, "Ce compte est désactivé. Contactez l'administrateur.");
        a.failedLogins = 0;
        return authResponse(r.store, a);
    }

    static Map<String, Object> authResponse(Store store, Store.Account a) {
        Store.Session session = store.issueSession(a.id);
        return map("token", session.token, "refreshToken", store.issueRefreshToken(a.id), "type", "Bearer",
                "expiresAt", Store.iso(session.expiresAt), "id", a.id, "username", a.username, "email", a.email,
                "role", a.role.name());
    }

    private static Object registerUser(Req r) {
        JsonObject b = r.json();
        String username = str(b, "username"), email = str(b, "email");
        String password = b.has("password") && !b.get("password").isJsonNull() ? b.get("password").getAsString() : null;
        if (username == null || email == null || password == null) throw new HttpError(400, "Nom d'utilisateur, e-mail et mot de passe requis.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "Adresse e-mail invalide.");
        if (r.store.findLogin(username) != null) throw new HttpError(409, "Ce nom d'utilisateur est déjà utilisé.");
        if (r.store.findLogin(email) != null) throw new HttpError(409, "Cette adresse e-mail est déjà utilisée.");
        checkPassword(password);
        Store.Account a = r.store.addAccount(username, password, Store.Role.USER, str(b, "firstName"), str(b, "lastName"), email, str(b, "phone"));
        return authResponse(r.store, a);
    }

    static void checkPassword(String p) {
        boolean ok = p.length() >= 12 && p.chars().anyMatch(Character::isDigit) && p.chars().anyMatch(Character::isLowerCase)
                && p.chars().anyMatch(Character::isUpperCase) && p.chars().anyMatch(c -> "@#$%^&+=!".indexOf(c) >= 0);
        if (!ok) throw new HttpError(400, PASSWORD_RULES);
    }

    private static Object refresh(Req r) {
        String token = str(r.json(), "refreshToken");
        Long accountId = token == null ? null : r.store.refreshTokens.get(token);
        Store.Account a = accountId == null ? null : r.store.accounts.get(accountId);
        if (a == null || !a.enabled) throw new HttpError(401, "Jeton de rafraîchissement invalide ou expiré.");
        r.store.refreshTokens.remove(token);
        return authResponse(r.store, a);
    }

    private static Object forgotPassword(Req r) {
        String email = str(r.json(), "email");
        if (email == null) throw new HttpError(400, "Adresse e-mail requise.");
        Store.Account a = r.store.findLogin(email);
        if (a != null && a.email != null && a.email.equalsIgnoreCase(email)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            Store.Reset reset = new Store.Reset();
            reset.accountId = a.id;
            reset.expiresAt = Instant.now().plus(Duration.ofHours(1));
            r.store.resetTokens.put(token, reset);
            r.store.lastResetTokenByEmail.put(a.email.toLowerCase(), token);
        }
        return map("message", "Si un compte existe avec cette adresse e-mail, vous recevrez un lien pour réinitialiser votre mot de passe.");
    }

    private static Object resetPassword(Req r) {
        JsonObject b = r.json();
        String token = str(b, "token");
        String password = b.has("password") && !b.get("password").isJsonNull() ? b.get("password").getAsString() : null;
        Store.Reset reset = token == null ? null : r.store.resetTokens.get(token);
        if (reset == null || !reset.expiresAt.isAfter(Instant.now())) throw new HttpError(400, "Lien invalide ou expiré. Refaites une demande de réinitialisation.");
        if (password == null) throw new HttpError(400, "Nouveau mot de passe requis.");
        checkPassword(password);
        Store.Account a = r.store.accounts.get(reset.accountId);
        a.password = password;
        a.failedLogins = 0;
        a.lockedUntil = null;
        r.store.resetTokens.remove(token);
        return map("message", "Mot de passe mis à jour. Vous pouvez vous connecter.");
    }

    private static Object pushRegister(Req r) {
        Store.Account a = r.requireUser();
        String token = str(r.json(), "token");
        if (token == null) throw new HttpError(400, "Jeton push requis.");
        if (!a.pushTokens.contains(token)) a.pushTokens.add(token);
        return Resp.empty(200);
    }
}
