/*
 * Stand-in for the company's web API, which can't be had: the HR assistant chat. Written from the
 * app's SollaZaService (POST v1_1/answers/chat, GET v1_1/answers/chat?limit=&lastId=,
 * PATCH v1/answers/chat/{messageId}) and the answers models it sends and reads
 * (com.syrero.android.models.answers). Answers come from the company's seeded articles: the first
 * article whose keyword the question contains, else the seeded fallback text. Times are UTC, as
 * the app reads a "yyyy-MM-dd HH:mm:ss" time.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Company;
import standin.api.State.User;

final class AnswersApi {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One question and its answer, with the feedback given on it (null until rated). */
    private static final class Message {
        final String id;
        final User user;
        final String prompt;
        final String message;
        final String timeCreated;
        JsonObject feedback;

        Message(String id, User user, String prompt, String message, String timeCreated) {
            this.id = id;
            this.user = user;
            this.prompt = prompt;
            this.message = message;
            this.timeCreated = timeCreated;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("prompt", prompt);
            o.addProperty("message", message);
            o.addProperty("timeCreated", timeCreated);
            if (feedback != null) o.add("feedback", feedback.deepCopy());
            return o;
        }
    }

    private final State state;
    /** Every user's messages, oldest first. */
    private final List<Message> messages = new ArrayList<>();
    private boolean seeded;
    private int nextId = 1;

    AnswersApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("POST", Base.GATEWAY, "v1_1/answers/chat", this::ask);
        r.add("GET", Base.GATEWAY, "v1_1/answers/chat", this::history);
        r.add("PATCH", Base.GATEWAY, "v1/answers/chat/{messageId}", this::feedback);
    }

    /** Answers the question and keeps both in the user's history. */
    private Reply ask(Call c) {
        String prompt = State.str(c.json(), "prompt", null);
        if (prompt == null || prompt.isBlank()) return Reply.error(400, "invalid_request", "prompt is required.");
        synchronized (state) {
            seed(c.session.company);
            String answer = answer(c.session.company, prompt);
            Message m = new Message("ans-" + (1000 + nextId++), c.session.user, prompt.trim(), answer,
                    LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME));
            messages.add(m);
            return Reply.json(m.toJson());
        }
    }

    /**
     * A page of the user's history in time order: the latest limit messages, or with lastId the
     * limit messages just before that one. An unknown lastId gives an empty page.
     */
    private Reply history(Call c) {
        int limit;
        try {
            limit = c.query("limit") == null ? 20 : Integer.parseInt(c.query("limit").trim());
        } catch (NumberFormatException e) {
            limit = -1;
        }
        if (limit < 1) return Reply.error(400, "invalid_request", "limit must be a positive number.");
        String lastId = c.query("lastId");
        JsonArray page = new JsonArray();
        synchronized (state) {
            seed(c.session.company);
            List<Message> mine = new ArrayList<>();
            for (Message m : messages) if (m.user == c.session.user) mine.add(m);
            int end = mine.size();
            if (lastId != null && !lastId.isBlank()) {
                end = -1;
                for (int i = 0; i < mine.size(); i++) if (mine.get(i).id.equals(lastId)) end = i;
                if (end < 0) return Reply.json(page);
            }
            for (int i = Math.max(0, end - limit); i < end; i++) page.add(mine.get(i).toJson());
        }
        return Reply.json(page);
    }

    /** Stores the feedback ({"feedback": {...}}) on one of the user's answers. */
    private Reply feedback(Call c) {
        JsonObject body = c.json();
        if (!body.has("feedback") || !body.get("feedback").isJsonObject()) {
            return Reply.error(400, "invalid_request", "feedback is required.");
        }
        String id = c.param("messageId");
        synchronized (state) {
            seed(c.session.company);
            for (Message m : messages) {
                if (m.id.equals(id) && m.user == c.session.user) {
                    m.feedback = body.getAsJsonObject("feedback").deepCopy();
                    return Reply.json(m.toJson());
                }
            }
        }
        return Reply.error(404, "not_found", "No such message.");
    }

    private static String answer(Company company, String prompt) {
        JsonObject answers = company.data.has("answers") ? company.data.getAsJsonObject("answers") : new JsonObject();
        String question = prompt.toLowerCase(Locale.ROOT);
        JsonArray articles = answers.has("articles") ? answers.getAsJsonArray("articles") : new JsonArray();
        for (JsonElement a : articles) {
            for (JsonElement k : a.getAsJsonObject().getAsJsonArray("keywords")) {
                if (question.contains(k.getAsString().toLowerCase(Locale.ROOT))) {
                    return a.getAsJsonObject().get("answer").getAsString();
                }
            }
        }
        return State.str(answers, "fallback", "");
    }

    /** Loads the company's seeded history once, for the users that exist. */
    private void seed(Company company) {
        if (seeded) return;
        seeded = true;
        for (Company co : state.companies.values()) {
            if (!co.data.has("answers")) continue;
            JsonObject answers = co.data.getAsJsonObject("answers");
            if (!answers.has("history")) continue;
            for (JsonElement e : answers.getAsJsonArray("history")) {
                JsonObject h = e.getAsJsonObject();
                User user = state.users.get(h.get("userId").getAsInt());
                if (user == null) continue;
                messages.add(new Message(h.get("id").getAsString(), user, State.str(h, "prompt", ""),
                        State.str(h, "message", ""), State.str(h, "timeCreated", null)));
            }
        }
    }
}
