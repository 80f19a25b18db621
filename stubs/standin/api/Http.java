/*
 * Stand-in for the company's web API, which can't be had: the small HTTP plumbing (router table,
 * request and reply) of the local server in StandInApi. Written from the app's Retrofit interfaces.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    /** Gson that writes nulls, so absent values reach the app as JSON null like the real API. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Where a path is rooted. */
    enum Base {
        /** {@code <apiHost>/api/}: LoginService. */
        LOGIN,
        /** {@code <apiHost>/api/gateway.php/<companyDomain>/}: every gateway service. */
        GATEWAY,
        /** The company URL: OAuthService (token.php). */
        COMPANY
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One parsed request. */
    static final class Call {
        final String verb;
        final String domain;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query;
        final String body;
        final String authorization;
        State.Session session;

        Call(String verb, String domain, Map<String, String> query, String body, String authorization) {
            this.verb = verb;
            this.domain = domain;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        /** The JSON object body; an empty or non-object body reads as an empty object. */
        JsonObject json() {
            if (body == null || body.isBlank()) return new JsonObject();
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The form-encoded body (application/x-www-form-urlencoded). */
        Map<String, String> form() {
            return decodePairs(body);
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            if (authorization == null) return null;
            String prefix = "Bearer ";
            return authorization.regionMatches(true, 0, prefix, 0, prefix.length())
                    ? authorization.substring(prefix.length()).trim() : null;
        }
    }

    /** One answer: status, body and content type. */
    static final class Reply {
        final int status;
        final String body;
        final String contentType;
        /** The Location header of a redirect, else null. */
        final String location;

        private Reply(int status, String body, String contentType) {
            this(status, body, contentType, null);
        }

        private Reply(int status, String body, String contentType, String location) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.location = location;
        }

        /** A 302 to the given address (how a sign-in page hands its result back to the app). */
        static Reply redirect(String location) {
            return new Reply(302, "", "text/plain; charset=utf-8", location);
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            return new Reply(status, text, "application/json; charset=utf-8");
        }

        /** A body of another content type: an HTML page, or a PDF written in plain ASCII. */
        static Reply of(int status, String body, String contentType) {
            return new Reply(status, body, contentType);
        }

        static Reply empty(int status) {
            return new Reply(status, "", "application/json; charset=utf-8");
        }

        /** An OAuth-style error body: {@code error} and {@code error_description}. */
        static Reply error(int status, String error, String description) {
            JsonObject body = new JsonObject();
            body.addProperty("error", error);
            body.addProperty("error_description", description);
            return json(status, body);
        }
    }

    private static final class Route {
        final String verb;
        final Base base;
        final Pattern pattern;
        final List<String> names;
        final boolean needsSession;
        final Handler handler;

        Route(String verb, Base base, Pattern pattern, List<String> names, boolean needsSession, Handler handler) {
            this.verb = verb;
            this.base = base;
            this.pattern = pattern;
            this.names = names;
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    /** The router table: (verb, base, path pattern) to a handler. */
    static final class Router {
        private final List<Route> routes = new ArrayList<>();
        private final State state;

        Router(State state) {
            this.state = state;
        }

        /** A route that needs a live session (every gateway route but the open ones). */
        void add(String verb, Base base, String template, Handler handler) {
            routes.add(compile(verb, base, template, base == Base.GATEWAY, handler));
        }

        /** A route that answers without a session. */
        void open(String verb, Base base, String template, Handler handler) {
            routes.add(compile(verb, base, template, false, handler));
        }

        private static Route compile(String verb, Base base, String template, boolean needsSession, Handler handler) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{([a-zA-Z]+)}").matcher(trimSlashes(template));
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(trimSlashes(template).substring(last, m.start())));
                regex.append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(trimSlashes(template).substring(last)));
            return new Route(verb, base, Pattern.compile(regex.toString()), names, needsSession, handler);
        }

        void dispatch(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                reply = route(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error(500, "internal_error", String.valueOf(e.getMessage()));
            }
            send(exchange, reply);
        }

        private Reply route(HttpExchange exchange) throws Exception {
            String rawPath = exchange.getRequestURI().getRawPath();
            Base base;
            String domain = null;
            String rest;
            if (rawPath.startsWith("/api/gateway.php/")) {
                base = Base.GATEWAY;
                String tail = rawPath.substring("/api/gateway.php/".length());
                int slash = tail.indexOf('/');
                domain = decode(slash < 0 ? tail : tail.substring(0, slash));
                rest = slash < 0 ? "" : tail.substring(slash + 1);
            } else if (rawPath.startsWith("/api/")) {
                base = Base.LOGIN;
                rest = rawPath.substring("/api/".length());
            } else {
                base = Base.COMPANY;
                rest = rawPath.substring(1);
                // The company URL may carry the company as its first segment: /<domain>/token.php
                int slash = rest.indexOf('/');
                if (slash > 0) {
                    domain = decode(rest.substring(0, slash));
                    rest = rest.substring(slash + 1);
                }
            }
            rest = trimSlashes(rest);

            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Call call = new Call(exchange.getRequestMethod().toUpperCase(), domain,
                    decodePairs(exchange.getRequestURI().getRawQuery()), body,
                    exchange.getRequestHeaders().getFirst("Authorization"));

            boolean pathKnown = false;
            for (Route route : routes) {
                if (route.base != base) continue;
                Matcher m = route.pattern.matcher(rest);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.verb.equals(call.verb)) continue;
                for (int i = 0; i < route.names.size(); i++) {
                    call.params.put(route.names.get(i), decode(m.group(i + 1)));
                }
                call.session = state.sessionForAccessToken(call.bearer());
                if (route.needsSession) {
                    if (call.session == null) {
                        return Reply.error(401, "invalid_token", "The access token is missing, expired or revoked.");
                    }
                    if (!call.session.company.domain.equalsIgnoreCase(domain)) {
                        return Reply.error(403, "invalid_token", "The access token does not belong to company " + domain + ".");
                    }
                }
                return route.handler.handle(call);
            }
            return pathKnown
                    ? Reply.error(405, "method_not_allowed", call.verb + " is not served on " + rawPath)
                    : Reply.error(404, "not_found", "No such endpoint: " + rawPath);
        }

        private static void send(HttpExchange exchange, Reply reply) throws IOException {
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
            boolean noBody = reply.status == 204 || "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : (bytes.length == 0 ? -1 : bytes.length));
            if (!noBody && bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        }
    }

    static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }

    static Map<String, String> decodePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(key, value);
        }
        return out;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
