/*
 * Part of the backend stand-in (BackendServer): the identity part's endpoints (the e-mail or phone sign-in).
 * The customers come from the seed's "users" (email, phone, password, names); the tokens handed out at sign-in
 * are kept in the backend's shared token map until they are revoked (access tokens: "user:<e-mail>"; refresh
 * tokens: "refresh:user:<e-mail>", which StartRoutes' oauth/token renews).
 *   GET  customers/channel/search?email=..|phone=..   whether a customer has that e-mail or phone, as
 *                                                     {"result": true, "data": {isAuthUser, isResetPasswordCase,
 *                                                     forgetPasswordMode, isAccountVerificationRequired, socialSources}}
 *   POST customers/login                              {username (e-mail or phone), password (Base64) or otp (the code the
 *                                                     e-mail sign-in sent, OtpRoutes)}: the customer
 *                                                     with a new access, id and refresh token (meta.statusCode 200); 401 for an unknown
 *                                                     user or a wrong password
 *   GET  [{version}/]customers/check?email=..|phone=..  {customerExist, isPhoneAvailable, isReachable} (registration's,
 *                                                     profile completion's, code screen's and the profile's check)
 *   POST [{version}/]customers                       a new customer from the registration form, signed in (tokens)
 *   POST oauth/revoke                                 {token}: forgets the token; a customer's refresh token (the
 *                                                     sign-out) forgets all that customer's tokens
 *   GET  authorize?connection=..&redirect_uri=..&login_hint=..   the sign-in tenant's web login (the stand-in of the
 *                                                     provider's page, e.g. google-oauth2): a customer whose seed
 *                                                     "identities" hold the connection is sent back to redirect_uri
 *                                                     with a one-time code; anyone else with error=access_denied
 *   POST oauth/token  grant_type=authorization_code   (form, StartRoutes hands it on) the code's customer's tokens
 *   GET  unmannedstore/countryphonecodes              the countries (name, ISO code, calling code) a guest's phone may
 *                                                     come from (the guest and international registration's picker)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

final class IdentityRoutes implements Routes {

    private final BackendServer backend;
    private final JsonObject seed;

    IdentityRoutes(BackendServer backend) {
        this.backend = backend;
        this.seed = backend.seed;
    }

    @Override
    public Reply route(String method, Request r) {
        String[] s = r.segments;
        if (method.equals("GET") && s.length == 3 && s[0].equals("customers") && s[1].equals("channel") && s[2].equals("search")) {
            return findCustomer(r.query("email"), r.query("phone"));
        }
        if (method.equals("POST") && s.length == 2 && s[0].equals("customers") && s[1].equals("login")) return login(r.jsonBody());
        if (method.equals("POST") && s.length == 2 && s[0].equals("oauth") && s[1].equals("revoke")) return revoke(r.jsonBody());
        if (method.equals("GET") && String.join("/", s).matches("(v[0-9]/)?customers/check")) {
            return checkCustomer(r.query("email"), r.query("phone"));
        }
        if (method.equals("POST") && String.join("/", s).matches("(v[0-9]/)?customers")) return register(r, s.length == 1);
        if (method.equals("GET") && s.length == 1 && s[0].equals("authorize")) return authorize(r);
        if (method.equals("GET") && String.join("/", s).equals("unmannedstore/countryphonecodes")) return countryPhoneCodes();
        return null;
    }

    /** The countries a guest's phone may come from (the seed's "countryPhoneCodes"), judged by meta.statusCode. */
    private Reply countryPhoneCodes() {
        return Reply.meta(200, null, seed.getAsJsonArray("countryPhoneCodes"));
    }

    /** The provider's page: the customer named by login_hint signs in with the connection, if it is theirs. */
    private Reply authorize(Request r) {
        String redirect = r.query("redirect_uri");
        if (redirect == null) return Reply.status(400, "No redirect_uri");
        JsonObject user = find(r.query("login_hint"));
        String connection = r.query("connection");
        String back = redirect + (redirect.contains("?") ? "&" : "?");
        if (user == null || !user.has("identities") || !Json.contains(user.getAsJsonArray("identities"), connection)) {
            return Reply.redirect(back + "error=access_denied&error_description=No+" + connection + "+account");
        }
        String code = UUID.randomUUID().toString();
        backend.tokens.put(code, "code:" + user.get("email").getAsString());
        return Reply.redirect(back + "code=" + code);
    }

    /** A one-time code of authorize() for its customer's tokens (OAuth field names); 403 invalid_grant otherwise. */
    Reply codeToken(JsonObject form) {
        String kind = form.has("code") ? backend.tokens.remove(form.get("code").getAsString()) : null;
        if (kind == null || !kind.startsWith("code:")) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "Invalid authorization code");
            return new Reply(403, error, null);
        }
        JsonObject tokens = new JsonObject();
        addTokens(tokens, kind.substring("code:".length()));
        JsonObject out = new JsonObject();
        out.add("access_token", tokens.get("accessToken"));
        out.add("id_token", tokens.get("idToken"));
        out.add("refresh_token", tokens.get("refreshToken"));
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", 3600);
        return Reply.ok(out);
    }

    /**
     * Whether a customer has the e-mail (or else the phone); for a phone, whether it may still be taken over (its
     * owner never verified it); whether an unknown e-mail can be reached (a well-formed address).
     */
    private Reply checkCustomer(String email, String phone) {
        boolean byEmail = email != null && !email.trim().isEmpty();
        JsonObject user = find(byEmail ? email : phone);
        JsonObject data = new JsonObject();
        data.addProperty("customerExist", user != null);
        data.addProperty("isPhoneAvailable", user != null && !byEmail && !phoneVerified(user));
        data.addProperty("isReachable", byEmail && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"));
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data);
        return Reply.ok(body);
    }

    private static boolean phoneVerified(JsonObject user) {
        return !user.has("phoneVerified") || user.get("phoneVerified").getAsBoolean();
    }

    /**
     * A new customer from the registration form: its e-mail and password (Base64) sign in from now on; its mobile
     * number is not verified yet. 409 when the e-mail is taken, or the phone is a verified one of another customer
     * (error code CustomerPhoneConflictError); an unverified phone passes to the new customer. The answer: the new
     * customer's profile and session tokens.
     */
    private Reply register(Request r, boolean classic) {
        JsonObject body = r.jsonBody();
        if (body == null || !body.has("username") || !body.has("password") || !body.has("mobileNumber")) {
            return Reply.status(400, "A registration needs a username, a password and a mobile number");
        }
        if (!"y".equalsIgnoreCase(body.has("policyAccept") ? body.get("policyAccept").getAsString() : "")) {
            return Reply.status(400, "The terms and the privacy policy must be accepted");
        }
        String email = body.get("username").getAsString().trim().toLowerCase(java.util.Locale.ROOT);
        String mobile = body.get("mobileNumber").getAsString();
        if (find(email) != null) return conflict("CustomerEmailConflictError", "A customer already exists for this e-mail");
        JsonObject owner = find(mobile);
        if (owner != null && phoneVerified(owner)) return conflict("CustomerPhoneConflictError", "An account with this phone number already exists");
        if (owner != null) owner.remove("phone");
        String password;
        try {
            password = new String(Base64.getDecoder().decode(body.get("password").getAsString()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Reply.status(400, "The password is not Base64");
        }
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("phone", mobile.replaceAll("[^0-9]", ""));
        user.addProperty("phoneVerified", false);
        user.addProperty("password", password);
        for (String name : new String[]{"firstName", "lastName", "title", "birthday", "nationality"}) {
            if (body.has(name) && !body.get(name).isJsonNull()) user.add(name, body.get(name));
        }
        JsonObject country = r.country();
        user.addProperty("country", country == null ? "" : country.get("code").getAsString());
        user.addProperty("preferredLanguage", r.language(country));
        seed.getAsJsonArray("users").add(user);

        JsonObject out = new JsonObject();
        for (String name : new String[]{"firstName", "lastName", "title", "birthday", "nationality", "preferredLanguage"}) {
            if (user.has(name)) out.add(name, user.get(name));
        }
        out.addProperty("username", email);
        out.addProperty("mobileNumber", mobile);
        out.addProperty("countryOfOperation", user.get("country").getAsString());
        out.addProperty("policyAccept", "y");
        out.addProperty("isPrivacyPolicyAccepted", true);
        out.addProperty("isPhoneVerified", false);
        addTokens(out, email);
        if (!classic) return Reply.data(out);
        // the classic form's answer (unversioned path) is judged by meta.statusCode (BaseResponse)
        return Reply.meta(201, null, out);
    }

    /** A 409 whose error code tells which detail is taken (the registration's error model reads error.code). */
    private static Reply conflict(String code, String message) {
        JsonObject body = Reply.error(409, message);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        body.add("error", error);
        return new Reply(409, body, null);
    }

    /** A new session of the customer: access and refresh tokens in the backend's token map, added to the answer. */
    private void addTokens(JsonObject out, String email) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        backend.tokens.put(access, "user:" + email);
        backend.tokens.put(refresh, "refresh:user:" + email);
        out.addProperty("accessToken", access);
        out.addProperty("idToken", UUID.randomUUID().toString());
        out.addProperty("refreshToken", refresh);
        out.addProperty("tokenType", "bearer");
        out.addProperty("expiresIn", 3600);
    }

    /** The seeded customer whose e-mail (any case) or phone (digits only) is the one given, or null. */
    JsonObject find(String emailOrPhone) {
        JsonArray users = seed.getAsJsonArray("users");
        if (users == null || emailOrPhone == null || emailOrPhone.trim().isEmpty()) return null;
        String wanted = emailOrPhone.trim();
        String digits = wanted.replaceAll("[^0-9]", "");
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("email") && u.get("email").getAsString().equalsIgnoreCase(wanted)) return u;
            if (!digits.isEmpty() && u.has("phone") && u.get("phone").getAsString().replaceAll("[^0-9]", "").equals(digits)) return u;
        }
        return null;
    }

    private Reply findCustomer(String email, String phone) {
        JsonObject user = find(email != null && !email.isEmpty() ? email : phone);
        JsonObject data = new JsonObject();
        data.addProperty("isAuthUser", user != null);
        data.addProperty("isResetPasswordCase", false);
        // a forgotten password is reset through a code sent by SMS ("otp", the app's default OTP mode)
        data.addProperty("forgetPasswordMode", "otp");
        data.addProperty("isAccountVerificationRequired", false);
        data.add("socialSources", new JsonArray());
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data);
        return Reply.ok(body);
    }

    /** A sign-in with the password, or with the code the e-mail sign-in sent (OtpRoutes). */
    private Reply login(JsonObject body) {
        if (body != null && body.has("username") && body.has("otp") && !body.get("otp").isJsonNull()) {
            JsonObject user = find(body.get("username").getAsString());
            if (user == null || !backend.part(OtpRoutes.class).signInCode(user.get("email").getAsString(), body.get("otp").getAsString())) {
                return Reply.status(401, "The code is not right");
            }
            return signedIn(user);
        }
        if (body == null || !body.has("username") || !body.has("password")) return Reply.status(400, "A sign-in needs a username and a password");
        JsonObject user = find(body.get("username").getAsString());
        String password;
        try {
            password = new String(Base64.getDecoder().decode(body.get("password").getAsString()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Reply.status(400, "The password is not Base64");
        }
        if (user == null || !password.equals(user.get("password").getAsString())) return Reply.status(401, "Invalid password, please try again");
        return signedIn(user);
    }

    /** A sign-in's answer: the session, with the meta status that the classic sign-in (Auth0LoginService) judges. */
    private Reply signedIn(JsonObject user) {
        return Reply.meta(200, null, session(user));
    }

    /** The customer's profile with a new session's tokens: what a sign-in answers. */
    JsonObject session(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("username", user.get("email").getAsString());
        for (String name : new String[]{"firstName", "lastName", "title", "nationality", "preferredLanguage"}) {
            if (user.has(name)) out.add(name, user.get(name));
        }
        out.addProperty("countryOfOperation", user.has("country") ? user.get("country").getAsString() : "");
        JsonArray contacts = new JsonArray();
        if (user.has("phone")) {
            JsonObject contact = new JsonObject();
            contact.addProperty("number", user.get("phone").getAsString());
            contact.addProperty("type", "MOBILE");
            contact.addProperty("isVerified", phoneVerified(user));
            contacts.add(contact);
        }
        out.add("userContactNumberList", contacts);
        out.addProperty("isPhoneVerified", user.has("phone") && phoneVerified(user));
        // a MyClub member's card (the seed's "loyalty" of the e-mail, InStoreRoutes), as the sign-in answer carries it
        JsonObject loyalty = backend.seed.has("loyalty") ? backend.seed.getAsJsonObject("loyalty").getAsJsonObject(user.get("email").getAsString()) : null;
        if (loyalty != null && loyalty.has("cardNumber")) out.add("userLoyalty", Json.GSON.toJsonTree(java.util.Map.of("cardNumber", loyalty.get("cardNumber").getAsString())));
        addTokens(out, user.get("email").getAsString());
        return out;
    }

    /** A customer's refresh token ends their session: their access and refresh tokens are forgotten with it. */
    private Reply revoke(JsonObject body) {
        if (body == null || !body.has("token")) return Reply.status(400, "No token to revoke");
        String kind = backend.tokens.remove(body.get("token").getAsString());
        boolean known = kind != null;
        if (known && kind.startsWith("refresh:")) {
            String who = kind.substring("refresh:".length());
            backend.tokens.values().removeIf(k -> k.equals(who) || k.equals(kind));
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", known);
        return Reply.ok(out);
    }
}
