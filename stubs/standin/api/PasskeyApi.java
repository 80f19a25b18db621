/*
 * Stand-in for the company's web API, which can't be had: passkey registration, the signed-in
 * user's passkey list and its deletion, and passkey sign-in. Written from the app's
 * AuthenticationService (v1/passkey/..., v1/users/{userId}/passkeys) and the passkey models it
 * sends and reads (com.syrero.bamboodata.models.passkeys). A registration keeps the credential's
 * public key (the response's publicKey, X.509 SubjectPublicKeyInfo); a sign-in accepts only a
 * credential registered so for that user, whose ES256 signature over authenticatorData and the
 * SHA-256 of clientDataJSON (which must carry the sign-in's challenge) the public key verifies.
 * Passkeys of seed.json have no public key: they are listed and deleted, never signed in with.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.User;

final class PasskeyApi {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One registered passkey. */
    private static final class Passkey {
        final String credentialId;
        final User user;
        final String name;
        final String createdAt;
        /** Null for the seed's passkeys. */
        final PublicKey publicKey;
        String lastUsedAt;
        int counter;

        Passkey(String credentialId, User user, String name, String createdAt, PublicKey publicKey) {
            this.credentialId = credentialId;
            this.user = user;
            this.name = name;
            this.createdAt = createdAt;
            this.lastUsedAt = createdAt;
            this.publicKey = publicKey;
        }
    }

    /** An open sign-in: its challenge, and the user signing in (null when the passkey tells who). */
    private static final class SignIn {
        final String challenge;
        final User user;
        final String domain;

        SignIn(String challenge, User user, String domain) {
            this.challenge = challenge;
            this.user = user;
            this.domain = domain;
        }
    }

    private final State state;
    private final List<Passkey> passkeys = new ArrayList<>();
    /** Open registration challenges: challenge to the user registering. */
    private final Map<String, User> registrations = new HashMap<>();
    /** Open sign-in ceremonies by token. */
    private final Map<String, SignIn> signIns = new HashMap<>();

    PasskeyApi(State state) {
        this.state = state;
        // Passkeys registered before the run: seed.json "passkeys" (userId, credentialId, name, createdAt).
        try (java.io.InputStream in = PasskeyApi.class.getResourceAsStream("/standin/api/seed.json")) {
            JsonObject seed = in == null ? new JsonObject()
                    : com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("passkeys")) {
                for (com.google.gson.JsonElement e : seed.getAsJsonArray("passkeys")) {
                    JsonObject o = e.getAsJsonObject();
                    passkeys.add(new Passkey(State.str(o, "credentialId", null), state.users.get(o.get("userId").getAsInt()),
                            State.str(o, "name", null), State.str(o, "createdAt", now()), null));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    void register(Router r) {
        // AuthenticationService, relative to the gateway
        r.add("POST", Base.GATEWAY, "v1/passkey/registration/start", this::startRegistration);
        r.add("POST", Base.GATEWAY, "v1/passkey/registration/complete", this::completeRegistration);
        r.add("GET", Base.GATEWAY, "v1/users/{userId}/passkeys", this::list);
        r.add("DELETE", Base.GATEWAY, "v1/users/{userId}/passkeys/{credentialId}", this::deleteOne);
        r.add("DELETE", Base.GATEWAY, "v1/users/{userId}/passkeys", this::deleteAll);
        // Signing in happens before there is a session.
        r.open("POST", Base.GATEWAY, "v1/passkey/authentication/start", this::startSignIn);
        r.open("POST", Base.GATEWAY, "v1/passkey/authentication/complete", this::completeSignIn);
    }

    // ---- registration ----

    private Reply startRegistration(Call c) {
        User user = c.session.user;
        String challenge = state.sixDigitCode() + state.sixDigitCode();
        JsonArray exclude = new JsonArray();
        synchronized (state) {
            registrations.put(challenge, user);
            for (Passkey p : passkeys) {
                if (p.user == user) exclude.add(credentialRef(p.credentialId));
            }
        }
        JsonObject rp = new JsonObject();
        rp.addProperty("name", user.company.data.has("name") ? user.company.data.get("name").getAsString() : user.company.domain);
        rp.addProperty("id", user.company.domain + ".stand-in");
        JsonObject registrationUser = new JsonObject();
        registrationUser.addProperty("id", String.valueOf(user.id));
        registrationUser.addProperty("name", user.username);
        registrationUser.addProperty("displayName", user.username);
        JsonArray params = new JsonArray();
        for (int alg : new int[] {-7, -257}) {
            JsonObject param = new JsonObject();
            param.addProperty("type", "public-key");
            param.addProperty("alg", alg);
            params.add(param);
        }
        JsonObject selection = new JsonObject();
        selection.addProperty("userVerification", "required");
        selection.addProperty("residentKey", "required");
        selection.addProperty("requireResidentKey", true);
        selection.addProperty("authenticatorAttachment", "platform");

        JsonObject options = new JsonObject();
        options.addProperty("challenge", challenge);
        options.add("rp", rp);
        options.add("user", registrationUser);
        options.add("pubKeyCredParams", params);
        options.addProperty("timeout", 60000);
        options.addProperty("attestation", "none");
        options.add("authenticatorSelection", selection);
        options.add("excludeCredentials", exclude);

        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("options", options);
        return Reply.json(out);
    }

    private Reply completeRegistration(Call c) {
        JsonObject body = c.json();
        JsonObject attestation = body.has("attestation") && body.get("attestation").isJsonObject()
                ? body.getAsJsonObject("attestation") : null;
        String credentialId = attestation == null ? null : State.str(attestation, "id", null);
        if (blank(credentialId)) return Reply.error(400, "invalid_request", "attestation.id is required.");
        JsonObject response = attestation.has("response") && attestation.get("response").isJsonObject()
                ? attestation.getAsJsonObject("response") : new JsonObject();
        JsonObject clientData = clientData(response);
        PublicKey publicKey = publicKey(State.str(response, "publicKey", null));
        if (clientData == null || !"webauthn.create".equals(State.str(clientData, "type", null)) || publicKey == null) {
            return Reply.error(400, "invalid_request", "attestation.response needs clientDataJSON and the publicKey.");
        }
        User user = c.session.user;
        Passkey passkey;
        synchronized (state) {
            if (registrations.get(State.str(clientData, "challenge", "")) != user) {
                return Reply.error(400, "invalid_request", "No passkey registration was started.");
            }
            registrations.remove(State.str(clientData, "challenge", ""));
            for (Passkey p : passkeys) {
                if (p.credentialId.equals(credentialId)) {
                    return Reply.error(409, "conflict", "This passkey is already registered.");
                }
            }
            String name = State.str(body, "name", null);
            passkey = new Passkey(credentialId, user, blank(name) ? "Passkey " + (countOf(user) + 1) : name, now(), publicKey);
            passkeys.add(passkey);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("credentials", describe(passkey));
        return Reply.json(out);
    }

    // ---- the signed-in user's passkeys ----

    private Reply list(Call c) {
        if (!ownUser(c)) return Reply.error(403, "forbidden", "Only your own passkeys can be listed.");
        JsonArray credentials = new JsonArray();
        synchronized (state) {
            for (Passkey p : passkeys) {
                if (p.user == c.session.user) credentials.add(describe(p));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("credentials", credentials);
        return Reply.json(out);
    }

    private Reply deleteOne(Call c) {
        if (!ownUser(c)) return Reply.error(403, "forbidden", "Only your own passkeys can be deleted.");
        boolean removed = false;
        synchronized (state) {
            for (Iterator<Passkey> it = passkeys.iterator(); it.hasNext(); ) {
                Passkey p = it.next();
                if (p.user == c.session.user && p.credentialId.equals(c.param("credentialId"))) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (!removed) return Reply.error(404, "not_found", "No such passkey.");
        return deleted("Passkey deleted.");
    }

    private Reply deleteAll(Call c) {
        if (!ownUser(c)) return Reply.error(403, "forbidden", "Only your own passkeys can be deleted.");
        synchronized (state) {
            passkeys.removeIf(p -> p.user == c.session.user);
        }
        return deleted("All passkeys deleted.");
    }

    // ---- signing in with a passkey ----

    private Reply startSignIn(Call c) {
        JsonObject body = c.json();
        String username = State.str(body, "username", null);
        String domain = State.str(body, "domain", c.domain);
        User user = blank(username) ? null : state.userByName(username, domain);
        if (!blank(username) && user == null) return Reply.error(404, "not_found", "No account matches that e-mail.");
        if (user != null) domain = user.company.domain;
        if (blank(domain)) return Reply.error(400, "invalid_request", "domain or username is required.");
        String challenge = state.sixDigitCode() + state.sixDigitCode();
        String token = state.sixDigitCode() + state.sixDigitCode();
        // Without a user the passkey is discoverable: the device offers the ones it keeps for the company.
        JsonArray allow = new JsonArray();
        synchronized (state) {
            for (Passkey p : passkeys) {
                if (user != null && p.user == user && p.publicKey != null) allow.add(credentialRef(p.credentialId));
            }
            if (user != null && allow.size() == 0) {
                return Reply.error(400, "invalid_request", "No passkey is registered for this account.");
            }
            signIns.put(token, new SignIn(challenge, user, domain));
        }
        JsonObject options = new JsonObject();
        options.addProperty("challenge", challenge);
        options.addProperty("timeout", 60000);
        options.addProperty("rpId", domain + ".stand-in");
        options.addProperty("userVerification", "required");
        options.add("allowCredentials", allow);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("options", options);
        out.addProperty("token", token);
        return Reply.json(out);
    }

    /** Answers a sign-in ceremony with a refresh token, which the app trades at token.php. */
    private Reply completeSignIn(Call c) {
        JsonObject body = c.json();
        if (blank(State.str(body, "client_id", null))) return Reply.error(400, "invalid_client", "client_id is required.");
        String token = State.str(body, "token", null);
        JsonObject assertion = body.has("assertion") && body.get("assertion").isJsonObject()
                ? body.getAsJsonObject("assertion") : null;
        String credentialId = assertion == null ? null : State.str(assertion, "id", null);
        JsonObject response = assertion != null && assertion.has("response") && assertion.get("response").isJsonObject()
                ? assertion.getAsJsonObject("response") : new JsonObject();
        Passkey used = null;
        synchronized (state) {
            SignIn signIn = token == null ? null : signIns.remove(token);
            if (signIn == null) return Reply.error(400, "invalid_token", "The passkey sign-in has expired; start again.");
            for (Passkey p : passkeys) {
                if (p.credentialId.equals(credentialId) && p.publicKey != null
                        && (signIn.user == null ? p.user.company.domain.equalsIgnoreCase(signIn.domain) : p.user == signIn.user)) {
                    used = p;
                }
            }
            if (used == null) return Reply.error(400, "invalid_grant", "This passkey is not registered.");
            JsonObject clientData = clientData(response);
            if (clientData == null || !"webauthn.get".equals(State.str(clientData, "type", null))
                    || !signIn.challenge.equals(State.str(clientData, "challenge", null))
                    || !signed(used, signIn.domain + ".stand-in", response)) {
                return Reply.error(400, "invalid_grant", "The passkey's signature does not answer this sign-in.");
            }
            if (used.user.locked) return Reply.error(400, "account_locked", "Too many failed attempts. Reset your password to unlock the account.");
            used.counter++;
            used.lastUsedAt = now();
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("token", state.openSession(used.user).refreshToken);
        return Reply.json(out);
    }

    /** The assertion's signature over authenticatorData (for this relying party) and the SHA-256 of clientDataJSON. */
    private static boolean signed(Passkey passkey, String rpId, JsonObject response) {
        try {
            byte[] authenticatorData = decode(State.str(response, "authenticatorData", ""));
            byte[] clientData = decode(State.str(response, "clientDataJSON", ""));
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] rpIdHash = sha256.digest(rpId.getBytes(StandardCharsets.UTF_8));
            if (authenticatorData.length < 37 || !Arrays.equals(Arrays.copyOf(authenticatorData, 32), rpIdHash)) return false;
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(passkey.publicKey);
            signature.update(authenticatorData);
            signature.update(sha256.digest(clientData));
            return signature.verify(decode(State.str(response, "signature", "")));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The decoded clientDataJSON of a WebAuthn response, or null. */
    private static JsonObject clientData(JsonObject response) {
        try {
            JsonElement parsed = JsonParser.parseString(new String(decode(State.str(response, "clientDataJSON", "")), StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An X.509 SubjectPublicKeyInfo (base64url) of an EC key, or null. */
    private static PublicKey publicKey(String encoded) {
        if (blank(encoded)) return null;
        try {
            return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(decode(encoded)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] decode(String base64url) {
        return Base64.getUrlDecoder().decode(base64url.replace('+', '-').replace('/', '_').replace("=", ""));
    }

    // ---- helpers ----

    private boolean ownUser(Call c) {
        return String.valueOf(c.session.user.id).equals(c.param("userId"));
    }

    private int countOf(User user) {
        int n = 0;
        for (Passkey p : passkeys) {
            if (p.user == user) n++;
        }
        return n;
    }

    private static JsonObject credentialRef(String credentialId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", credentialId);
        o.addProperty("type", "public-key");
        JsonArray transports = new JsonArray();
        transports.add("internal");
        o.add("transports", transports);
        return o;
    }

    private static JsonObject describe(Passkey p) {
        JsonObject o = new JsonObject();
        o.addProperty("credentialId", p.credentialId);
        o.addProperty("name", p.name);
        o.addProperty("lastUsedAt", p.lastUsedAt);
        o.addProperty("createdAt", p.createdAt);
        o.addProperty("counter", String.valueOf(p.counter));
        o.addProperty("userId", String.valueOf(p.user.id));
        return o;
    }

    private static Reply deleted(String details) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("details", details);
        return Reply.json(out);
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
