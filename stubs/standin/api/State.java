/*
 * Stand-in for the company's web API, which can't be had: the in-memory state of the local
 * server, seeded from the classpath resource /standin/api/seed.json. Every answer of the server is
 * read from here, and every write changes it.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {
    static final Duration ACCESS_TOKEN_LIFE = Duration.ofHours(1);
    static final Duration REFRESH_TOKEN_LIFE = Duration.ofDays(30);
    static final Duration CHALLENGE_LIFE = Duration.ofMinutes(10);
    static final Duration RESET_TICKET_LIFE = Duration.ofHours(24);
    /** Failed password or code attempts in a row before an account locks. */
    static final int MAX_FAILED_ATTEMPTS = 5;

    static final class Company {
        final String domain;
        final JsonObject data;
        final ZoneId zone;

        Company(JsonObject data) {
            this.data = data;
            this.domain = data.get("domain").getAsString();
            this.zone = ZoneId.of(str(data, "timezone", "UTC"));
        }
    }

    static final class Employee {
        final String id;
        final Company company;
        /** The record the API serves: every seed field but the internal ones below. */
        final JsonObject record;
        final Map<String, Boolean> features = new LinkedHashMap<>();
        final Map<String, Double> balances = new LinkedHashMap<>();
        final JsonObject timesheet;

        Employee(JsonObject seed, Company company) {
            this.id = seed.get("id").getAsString();
            this.company = company;
            this.record = seed.deepCopy();
            record.remove("company");
            record.remove("features");
            record.remove("timeOffBalances");
            record.remove("timesheet");
            // A hire date given in days before today (a new hire stays new whenever the stand-in runs).
            if (seed.has("hiredDaysAgo")) {
                record.remove("hiredDaysAgo");
                record.addProperty("hireDate", java.time.LocalDate.now(company.zone).minusDays(seed.get("hiredDaysAgo").getAsLong()).toString());
            }
            if (seed.has("features")) {
                seed.getAsJsonObject("features").entrySet()
                        .forEach(e -> features.put(e.getKey(), e.getValue().getAsBoolean()));
            }
            if (seed.has("timeOffBalances")) {
                seed.getAsJsonObject("timeOffBalances").entrySet()
                        .forEach(e -> balances.put(e.getKey(), e.getValue().getAsDouble()));
            }
            this.timesheet = seed.has("timesheet") ? seed.getAsJsonObject("timesheet") : null;
        }
    }

    static final class User {
        final int id;
        final Company company;
        final String employeeId;
        final String username;
        String password;
        boolean mfaRequired;
        String authenticatorSecret;
        String phone;
        String preferredChannel;
        int failedAttempts;
        boolean locked;

        User(JsonObject seed, Company company) {
            this.id = seed.get("id").getAsInt();
            this.company = company;
            this.employeeId = str(seed, "employeeId", null);
            this.username = seed.get("username").getAsString();
            this.password = seed.get("password").getAsString();
            JsonObject mfa = seed.has("mfa") && seed.get("mfa").isJsonObject() ? seed.getAsJsonObject("mfa") : null;
            if (mfa != null) {
                mfaRequired = mfa.has("required") && mfa.get("required").getAsBoolean();
                authenticatorSecret = str(mfa, "authenticatorSecret", null);
                phone = str(mfa, "phone", null);
                preferredChannel = str(mfa, "preferred", null);
            }
        }

        boolean hasMfaChannel() {
            return authenticatorSecret != null || phone != null;
        }
    }

    /** A signed-in session: one access token and one refresh token, both rotated on refresh. */
    static final class Session {
        final User user;
        final Company company;
        String accessToken;
        Instant accessExpires;
        String refreshToken;
        Instant refreshExpires;

        Session(User user) {
            this.user = user;
            this.company = user.company;
        }
    }

    /** A pending multi-factor check, named by the assertion ("mfa_token") the login answer gave. */
    static final class Challenge {
        final String assertion;
        final User user;
        final Instant expires;
        String smsCode;
        String pendingPhone;
        String pendingCountryId;

        Challenge(String assertion, User user, Instant expires) {
            this.assertion = assertion;
            this.user = user;
            this.expires = expires;
        }
    }

    /** A password reset ticket, sent to the user as a change_password.php link. */
    static final class ResetTicket {
        final String ticketId;
        final String secret;
        final User user;
        final Instant expires;

        ResetTicket(String ticketId, String secret, User user, Instant expires) {
            this.ticketId = ticketId;
            this.secret = secret;
            this.user = user;
            this.expires = expires;
        }
    }

    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Employee> employees = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final JsonArray mfaCountries;
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, Challenge> challenges = new LinkedHashMap<>();
    private final Map<String, ResetTicket> tickets = new LinkedHashMap<>();
    /** Registered devices for push notifications, by push token. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Messages the real service would send by e-mail or SMS; the stand-in keeps and logs them. */
    final List<String> outbox = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();

    State(JsonObject seed) {
        for (JsonElement c : seed.getAsJsonArray("companies")) {
            Company company = new Company(c.getAsJsonObject());
            companies.put(company.domain.toLowerCase(), company);
        }
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            JsonObject o = e.getAsJsonObject();
            Employee employee = new Employee(o, company(o.get("company").getAsString()));
            employees.put(employee.id, employee);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = new User(o, company(o.get("company").getAsString()));
            users.put(user.id, user);
        }
        mfaCountries = seed.has("mfaCountries") ? seed.getAsJsonArray("mfaCountries") : new JsonArray();
    }

    static State fromSeedResource() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) throw new IOException("seed resource /standin/api/seed.json not on the class path");
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    Company company(String domain) {
        return domain == null ? null : companies.get(domain.toLowerCase());
    }

    synchronized User userByName(String username, String domain) {
        if (username == null) return null;
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username.trim())
                    && (domain == null || domain.isBlank() || user.company.domain.equalsIgnoreCase(domain.trim()))) {
                return user;
            }
        }
        return null;
    }

    Employee employee(String id) {
        return id == null ? null : employees.get(id);
    }

    // ---- sessions ----

    synchronized Session openSession(User user) {
        Session session = new Session(user);
        rotate(session);
        sessions.add(session);
        return session;
    }

    private void rotate(Session session) {
        Instant now = Instant.now();
        session.accessToken = token();
        session.accessExpires = now.plus(ACCESS_TOKEN_LIFE);
        session.refreshToken = token();
        session.refreshExpires = now.plus(REFRESH_TOKEN_LIFE);
    }

    synchronized Session sessionForAccessToken(String accessToken) {
        if (accessToken == null) return null;
        Instant now = Instant.now();
        for (Session s : sessions) {
            if (s.accessToken.equals(accessToken)) return now.isBefore(s.accessExpires) ? s : null;
        }
        return null;
    }

    /** Trades a refresh token for new tokens; the old pair stops working. Null if unknown or expired. */
    synchronized Session refresh(String refreshToken) {
        if (refreshToken == null) return null;
        Instant now = Instant.now();
        for (Session s : sessions) {
            if (s.refreshToken.equals(refreshToken) && now.isBefore(s.refreshExpires)) {
                rotate(s);
                return s;
            }
        }
        return null;
    }

    synchronized void endSession(Session session) {
        sessions.remove(session);
    }

    synchronized void endSessionsOf(User user) {
        sessions.removeIf(s -> s.user == user);
    }

    synchronized int sessionCount() {
        return sessions.size();
    }

    // ---- multi-factor checks ----

    synchronized Challenge openChallenge(User user) {
        Challenge challenge = new Challenge(token(), user, Instant.now().plus(CHALLENGE_LIFE));
        challenges.put(challenge.assertion, challenge);
        return challenge;
    }

    synchronized Challenge challenge(String assertion) {
        if (assertion == null) return null;
        Challenge challenge = challenges.get(assertion);
        if (challenge != null && Instant.now().isAfter(challenge.expires)) {
            challenges.remove(assertion);
            return null;
        }
        return challenge;
    }

    synchronized void closeChallenge(Challenge challenge) {
        challenges.remove(challenge.assertion);
    }

    // ---- password reset ----

    synchronized ResetTicket openResetTicket(User user) {
        tickets.values().removeIf(t -> t.user == user);
        ResetTicket ticket = new ResetTicket(token().substring(0, 12), token(), user, Instant.now().plus(RESET_TICKET_LIFE));
        tickets.put(ticket.ticketId, ticket);
        return ticket;
    }

    /** Consumes the ticket when id and secret match and it has not expired. */
    synchronized ResetTicket takeResetTicket(String ticketId, String secret) {
        ResetTicket ticket = ticketId == null ? null : tickets.get(ticketId);
        if (ticket == null || !ticket.secret.equals(secret) || Instant.now().isAfter(ticket.expires)) return null;
        tickets.remove(ticketId);
        return ticket;
    }

    synchronized void send(String message) {
        outbox.add(message);
        System.out.println("[stand-in API] " + message);
    }

    synchronized String lastMessage() {
        return outbox.isEmpty() ? null : outbox.get(outbox.size() - 1);
    }

    String sixDigitCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private String token() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    /** Drops expired sessions, challenges and tickets. */
    synchronized void sweep() {
        Instant now = Instant.now();
        sessions.removeIf(s -> now.isAfter(s.refreshExpires));
        for (Iterator<Challenge> it = challenges.values().iterator(); it.hasNext(); ) {
            if (now.isAfter(it.next().expires)) it.remove();
        }
        tickets.values().removeIf(t -> now.isAfter(t.expires));
    }
}
