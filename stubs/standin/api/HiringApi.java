/*
 * Stand-in for the company's web API, which can't be had: the hiring (applicant tracking) endpoints
 * of the app's JobService, ApplicationService and SearchService. Written from those interfaces and
 * the models they read (JobInfo, Application, ApplicationListResponse, ApplicationDetail,
 * FilterOptions, SortOption, StatusOption, GenericReturn, LorvoFenWrapper, HistoryWrapper,
 * EmailInfoV1, CandidateEmailsSummary, SearchResults, RecentlyViewedItem, MovementWrapper).
 *
 * Job openings, candidates (applications), statuses, filter and sort options and email templates
 * come from the "hiring" section of seed.json. Status changes, ratings, comments, emails (sent or
 * scheduled, rescheduled or cancelled) and the recently viewed list are kept in memory, so every
 * read shows the writes before it.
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
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

/**
 * Serves the applicant tracking routes from an in-memory copy of the seed's hiring section. The
 * constructor deep-copies the jobs and applications, starts each application's history with one
 * apply event, and moves its seeded comments and emails into separate per-application lists.
 * register binds each route to a handler. Most handlers are synchronized on the instance and read
 * or change the jobs, applications, history, comments, emails and recently viewed lists, so later
 * reads see earlier writes. Replies for jobs and applications are rebuilt on each call by jobView
 * and applicationView, which count applicants per job and drop the status codes. nextId, starting
 * at 9000, numbers every new event, comment, email and email batch.
 */
final class HiringApi {
    /** Applications per page of a candidate list. */
    static final int PAGE_SIZE = 20;

    private final State state;
    private final JsonObject seed;
    final Map<Integer, JsonObject> jobs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> applications = new LinkedHashMap<>();
    /** The history events (apply, status change, rating, move ...) of each application, oldest first. */
    final Map<Integer, JsonArray> history = new LinkedHashMap<>();
    /** The comments of each application, oldest first. */
    final Map<Integer, JsonArray> comments = new LinkedHashMap<>();
    /** The emails of each application. */
    final Map<Integer, JsonArray> emails = new LinkedHashMap<>();
    final List<JsonObject> recentlyViewed = new ArrayList<>();
    private int nextId = 9000;

    HiringApi(State state) {
        this(state, seedSection());
    }

    HiringApi(State state, JsonObject seed) {
        this.state = state;
        this.seed = seed;
        for (JsonElement el : array(seed, "jobs")) {
            JsonObject job = el.getAsJsonObject().deepCopy();
            jobs.put(job.get("id").getAsInt(), job);
        }
        for (JsonElement el : array(seed, "applications")) {
            JsonObject app = el.getAsJsonObject().deepCopy();
            int id = app.get("id").getAsInt();
            applications.put(id, app);
            JsonArray events = new JsonArray();
            JsonObject apply = new JsonObject();
            JsonObject applyInfo = new JsonObject();
            applyInfo.add("job", jobRef(app.get("jobId").getAsInt()));
            applyInfo.addProperty("dateChanged", str(app, "appliedDate"));
            apply.add("apply", applyInfo);
            events.add(apply);
            history.put(id, events);
            comments.put(id, app.has("comments") ? app.remove("comments").getAsJsonArray() : new JsonArray());
            emails.put(id, app.has("emails") ? app.remove("emails").getAsJsonArray() : new JsonArray());
        }
    }

    private static JsonObject seedSection() {
        try (InputStream in = HiringApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("hiring") ? seed.getAsJsonObject("hiring") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    void register(Router r) {
        String at = "v1/applicant_tracking/";
        r.add("GET", Base.GATEWAY, at + "jobs/status/filter_options", c -> Reply.json(seed.get("jobFilterOptions")));
        r.add("GET", Base.GATEWAY, at + "jobs/sort/options", c -> Reply.json(seed.get("jobSortOptions")));
        r.add("GET", Base.GATEWAY, at + "jobs", this::jobList);
        r.add("GET", Base.GATEWAY, at + "jobs/{jobId}/applications", this::jobApplications);
        r.add("GET", Base.GATEWAY, at + "jobs/{jobId}", this::job);
        r.add("GET", Base.GATEWAY, at + "applications/status/filter_options", c -> Reply.json(seed.get("applicationFilterOptions")));
        r.add("GET", Base.GATEWAY, at + "applications/sort_options", c -> Reply.json(seed.get("applicationSortOptions")));
        r.add("GET", Base.GATEWAY, at + "applications", this::applicationList);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/counts", this::counts);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/movement", this::movement);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/also_considered", this::alsoConsidered);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/duplicates", this::duplicates);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/status/options", c -> Reply.json(seed.get("statusOptions")));
        r.add("POST", Base.GATEWAY, at + "applications/{id}/status", this::postStatus);
        r.add("POST", Base.GATEWAY, at + "applications/{id}/ratings", this::postRating);
        r.add("DELETE", Base.GATEWAY, at + "applications/{id}/ratings", this::deleteRating);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/comments/history", this::commentHistory);
        r.add("POST", Base.GATEWAY, at + "applications/{id}/comments", this::createComment);
        r.add("PUT", Base.GATEWAY, at + "applications/{id}/comments/{commentId}", this::editComment);
        r.add("DELETE", Base.GATEWAY, at + "applications/{id}/comments/{commentId}", this::deleteComment);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/notes", this::notes);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/templates/email", this::templates);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/templates/{templateId}", this::template);
        r.add("POST", Base.GATEWAY, at + "applications/{id}/emails", this::createEmail);
        r.add("GET", Base.GATEWAY, at + "search/{query}", this::search);
        r.add("GET", Base.GATEWAY, at + "recently_viewed", this::recentlyViewedList);
        r.add("POST", Base.GATEWAY, at + "recently_viewed", this::addRecentlyViewed);
        r.add("GET", Base.GATEWAY, at + "applications/{id}/files/{fileId}/status", this::fileStatus);
        r.add("GET", Base.GATEWAY, "v1/hiring/applications/{id}/files/{fileId}", this::file);
        r.add("GET", Base.GATEWAY, "v1/hiring/applications/{id}/files/{fileId}/preview", this::file);
        r.add("GET", Base.GATEWAY, "v1/hiring/applications/{id}/emails", this::emailSummary);
        r.add("GET", Base.GATEWAY, "v1/hiring/applications/{id}", this::detail);
        r.add("PUT", Base.GATEWAY, "v1/hiring/email_batches/{batchId}/reschedule", this::reschedule);
        r.add("DELETE", Base.GATEWAY, "v1/hiring/email_batches/{batchId}", this::cancelEmail);
    }

    /** The home summary's hiring block: how many jobs are open and how many candidates are new. */
    synchronized JsonObject homeSummary() {
        int open = 0;
        for (JsonObject job : jobs.values()) if ("OPEN".equals(str(job, "statusCode"))) open++;
        int fresh = 0;
        for (JsonObject app : applications.values()) if (app.has("isNew") && app.get("isNew").getAsBoolean()) fresh++;
        JsonObject out = new JsonObject();
        out.addProperty("activeJobs", open);
        out.addProperty("newApplicantCount", fresh);
        return out;
    }

    // ---- job openings ----

    private synchronized Reply jobList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            if (jobMatches(job, c.query("status_ids"), c.query("statusGroups"))) out.add(jobView(job));
        }
        sortJobs(out, c.query("sortBy"));
        JsonArray array = new JsonArray();
        out.forEach(array::add);
        return Reply.json(array);
    }

    private synchronized Reply job(Call c) {
        JsonObject job = jobs.get(intOrMinus(c.param("jobId")));
        return job == null ? notFound("job") : Reply.json(jobView(job));
    }

    /** A status id, else a status group: ALL, OPEN, DRAFT, DRAFT_AND_OPEN, CLOSED (no filter: every job). */
    static boolean jobMatches(JsonObject job, String statusId, String group) {
        JsonObject status = job.getAsJsonObject("status");
        if (statusId != null) return statusId.equals(status.get("id").getAsString());
        if (group == null || group.equalsIgnoreCase("ALL")) return true;
        String code = str(job, "statusCode");
        switch (group.toUpperCase(Locale.ROOT)) {
            case "DRAFT_AND_OPEN": return "OPEN".equals(code) || "DRAFT".equals(code);
            default: return group.equalsIgnoreCase(code);
        }
    }

    private static void sortJobs(List<JsonObject> list, String sortBy) {
        Comparator<JsonObject> order;
        if ("title".equals(sortBy) || "job_title".equals(sortBy)) {
            order = Comparator.comparing(j -> j.getAsJsonObject("title").get("label").getAsString().toLowerCase(Locale.ROOT));
        } else if ("applicants".equals(sortBy)) {
            order = Comparator.comparing((JsonObject j) -> j.get("totalApplicantsCount").getAsInt()).reversed();
        } else {
            // "created" and anything else: newest first.
            order = Comparator.comparing((JsonObject j) -> str(j, "postedDate") == null ? "" : str(j, "postedDate")).reversed();
        }
        list.sort(order);
    }

    private JsonObject jobView(JsonObject job) {
        JsonObject out = job.deepCopy();
        out.remove("statusCode");
        int id = job.get("id").getAsInt();
        int total = 0;
        int fresh = 0;
        for (JsonObject app : applications.values()) {
            if (app.get("jobId").getAsInt() != id) continue;
            total++;
            if (app.has("isNew") && app.get("isNew").getAsBoolean()) fresh++;
        }
        out.addProperty("totalApplicantsCount", total);
        out.addProperty("newApplicantsCount", fresh);
        out.addProperty("isDraft", "DRAFT".equals(str(job, "statusCode")));
        if (!out.has("onHold")) out.addProperty("onHold", false);
        return out;
    }

    private JsonObject jobRef(int jobId) {
        JsonObject job = jobs.get(jobId);
        return job == null ? null : jobView(job);
    }

    // ---- candidates ----

    private synchronized Reply applicationList(Call c) {
        return Reply.json(applicationPage(null, c));
    }

    private synchronized Reply jobApplications(Call c) {
        if (!jobs.containsKey(intOrMinus(c.param("jobId")))) return notFound("job");
        return Reply.json(applicationPage(intOrMinus(c.param("jobId")), c));
    }

    /** One page of candidates with the counts per status of the whole list and whether it was the last page. */
    JsonObject applicationPage(Integer jobId, Call c) {
        String statusId = c.query("applicationStatusId");
        String group = c.query("applicationStatus");
        String jobStatus = c.query("jobStatus");
        List<JsonObject> all = new ArrayList<>();
        JsonObject counts = new JsonObject();
        for (JsonObject app : applications.values()) {
            int appJob = app.get("jobId").getAsInt();
            if (jobId != null && appJob != jobId) continue;
            JsonObject job = jobs.get(appJob);
            if (jobId == null && job != null && !jobMatches(job, null, jobStatus)) continue;
            String status = app.getAsJsonObject("status").get("id").getAsString();
            counts.addProperty(status, counts.has(status) ? counts.get(status).getAsInt() + 1 : 1);
            if (statusId != null && !statusId.equals(status)) continue;
            if (statusId == null && !applicationInGroup(app, group)) continue;
            all.add(app);
        }
        counts.addProperty("currentFilterCount", all.size());
        sortApplications(all, c.query("sortBy"));
        int page = c.query("page") == null ? 1 : Math.max(1, Integer.parseInt(c.query("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject app : all.subList(from, to)) list.add(applicationView(app));
        JsonObject out = new JsonObject();
        out.add("applicationStatusCounts", counts);
        out.add("applications", list);
        out.addProperty("paginationComplete", to >= all.size());
        return out;
    }

    /** ALL, ALL_ACTIVE / DRAFT_AND_OPEN (not hired or rejected), NEW, or a status group code of the seed. */
    private boolean applicationInGroup(JsonObject app, String group) {
        if (group == null || group.equalsIgnoreCase("ALL")) return true;
        String code = str(app.getAsJsonObject("status"), "code");
        switch (group.toUpperCase(Locale.ROOT)) {
            case "ALL_ACTIVE":
            case "DRAFT_AND_OPEN":
                return !"HIRED".equals(code) && !"NOT_A_FIT".equals(code);
            case "NEW":
                return app.has("isNew") && app.get("isNew").getAsBoolean();
            default:
                return group.equalsIgnoreCase(code);
        }
    }

    private static void sortApplications(List<JsonObject> list, String sortBy) {
        Comparator<JsonObject> order;
        if ("rating".equals(sortBy)) {
            order = Comparator.comparing((JsonObject a) -> a.has("rating") && !a.get("rating").isJsonNull() ? a.get("rating").getAsDouble() : 0).reversed();
        } else if ("name".equals(sortBy) || "last_name".equals(sortBy)) {
            order = Comparator.comparing(a -> str(a.getAsJsonObject("applicant"), "lastName"));
        } else {
            // created_date, last_updated and anything else: most recent first.
            order = Comparator.comparing((JsonObject a) -> str(a, "appliedDate")).reversed();
        }
        list.sort(order);
    }

    private JsonObject applicationView(JsonObject app) {
        JsonObject out = new JsonObject();
        out.add("id", app.get("id"));
        out.add("applicant", app.get("applicant"));
        out.add("job", jobRef(app.get("jobId").getAsInt()));
        JsonObject status = app.getAsJsonObject("status").deepCopy();
        status.remove("code");
        out.add("status", status);
        out.add("appliedDate", app.get("appliedDate"));
        out.add("rating", app.has("rating") ? app.get("rating") : null);
        out.addProperty("isNew", app.has("isNew") && app.get("isNew").getAsBoolean());
        JsonObject job = jobs.get(app.get("jobId").getAsInt());
        out.addProperty("isOpen", job != null && "OPEN".equals(str(job, "statusCode")));
        return out;
    }

    private synchronized Reply detail(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonObject out = applicationView(app);
        out.remove("isNew");
        out.remove("isOpen");
        for (String key : new String[]{"resumeFile", "coverLetterFile", "attachments", "questionsAndAnswers", "movedFrom",
                "movedTo", "referredBy", "desiredSalary", "applicationReferences"}) {
            out.add(key, app.has(key) ? app.get(key) : null);
        }
        out.addProperty("duplicateApplicationCount", duplicatesOf(app).size());
        out.addProperty("alsoConsideredForCount", alsoConsideredFor(app).size());
        JsonObject counts = countsOf(app.get("id").getAsInt());
        for (String key : counts.keySet()) out.add(key, counts.get(key));
        return Reply.json(out);
    }

    private synchronized Reply counts(Call c) {
        int id = intOrMinus(c.param("id"));
        return applications.containsKey(id) ? Reply.json(countsOf(id)) : notFound("application");
    }

    private JsonObject countsOf(int id) {
        JsonObject out = new JsonObject();
        out.addProperty("commentCount", comments.get(id).size());
        out.addProperty("emailCount", emails.get(id).size());
        out.addProperty("eventCount", history.get(id).size());
        return out;
    }

    private synchronized Reply movement(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonObject out = new JsonObject();
        out.add("movedFrom", app.has("movedFrom") ? app.get("movedFrom") : null);
        out.add("movedTo", app.has("movedTo") ? app.get("movedTo") : null);
        return Reply.json(out);
    }

    /** The other applications of the same person (same email), to other jobs. */
    private List<JsonObject> alsoConsideredFor(JsonObject app) {
        List<JsonObject> out = new ArrayList<>();
        String email = str(app.getAsJsonObject("applicant"), "email");
        for (JsonObject other : applications.values()) {
            if (other == app || email == null) continue;
            if (email.equalsIgnoreCase(str(other.getAsJsonObject("applicant"), "email"))
                    && other.get("jobId").getAsInt() != app.get("jobId").getAsInt()) out.add(other);
        }
        return out;
    }

    /** The other applications of the same person to the same job. */
    private List<JsonObject> duplicatesOf(JsonObject app) {
        List<JsonObject> out = new ArrayList<>();
        String email = str(app.getAsJsonObject("applicant"), "email");
        for (JsonObject other : applications.values()) {
            if (other == app || email == null) continue;
            if (email.equalsIgnoreCase(str(other.getAsJsonObject("applicant"), "email"))
                    && other.get("jobId").getAsInt() == app.get("jobId").getAsInt()) out.add(other);
        }
        return out;
    }

    private synchronized Reply alsoConsidered(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonArray out = new JsonArray();
        alsoConsideredFor(app).forEach(a -> out.add(applicationView(a)));
        return Reply.json(out);
    }

    private synchronized Reply duplicates(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonArray out = new JsonArray();
        duplicatesOf(app).forEach(a -> out.add(applicationView(a)));
        return Reply.json(out);
    }

    // ---- status and rating ----

    private synchronized Reply postStatus(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonObject body = c.json();
        if (!body.has("status") || body.get("status").isJsonNull()) {
            return Reply.error(400, "invalid_request", "status is required.");
        }
        JsonObject option = null;
        for (JsonElement el : array(seed, "statusOptions")) {
            if (el.getAsJsonObject().get("id").getAsInt() == body.get("status").getAsInt()) option = el.getAsJsonObject();
        }
        if (option == null) return Reply.error(400, "invalid_request", "Unknown status.");
        JsonObject status = option.deepCopy();
        app.add("status", status);
        app.addProperty("isNew", false);
        int eventId = nextId++;
        JsonObject change = new JsonObject();
        change.addProperty("id", eventId);
        change.addProperty("label", str(status, "label"));
        change.add("changedByUser", currentUser(c));
        change.addProperty("dateChanged", Instant.now().toString());
        change.add("comment", null);
        JsonObject event = new JsonObject();
        event.add("status_change", change);
        history.get(app.get("id").getAsInt()).add(event);
        return Reply.json(generic(eventId));
    }

    private synchronized Reply postRating(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonObject body = c.json();
        int rating = body.has("rating") ? body.get("rating").getAsInt() : -1;
        if (rating < 1 || rating > 5) return Reply.error(400, "invalid_request", "rating must be 1 to 5.");
        app.addProperty("rating", rating);
        int eventId = nextId++;
        JsonObject rate = new JsonObject();
        rate.addProperty("rating", rating);
        rate.addProperty("dateChanged", Instant.now().toString());
        rate.add("comment", null);
        rate.add("changedByUser", currentUser(c));
        JsonObject event = new JsonObject();
        event.add("rate", rate);
        history.get(app.get("id").getAsInt()).add(event);
        return Reply.json(generic(eventId));
    }

    private synchronized Reply deleteRating(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        app.add("rating", null);
        return Reply.empty(204);
    }

    // ---- comments and history ----

    private synchronized Reply commentHistory(Call c) {
        Integer id = intOrMinus(c.param("id"));
        if (!applications.containsKey(id)) return notFound("application");
        JsonArray out = new JsonArray();
        for (JsonElement el : comments.get(id)) {
            JsonObject comment = el.getAsJsonObject();
            if (comment.has("inReplyToId") && !comment.get("inReplyToId").isJsonNull()) continue;
            JsonObject root = comment.deepCopy();
            JsonArray replies = new JsonArray();
            for (JsonElement r : comments.get(id)) {
                JsonObject reply = r.getAsJsonObject();
                if (reply.has("inReplyToId") && !reply.get("inReplyToId").isJsonNull()
                        && reply.get("inReplyToId").getAsInt() == comment.get("id").getAsInt()) replies.add(reply);
            }
            root.add("replies", replies);
            JsonObject wrapper = new JsonObject();
            wrapper.add("comment", root);
            out.add(wrapper);
        }
        return Reply.json(out);
    }

    private synchronized Reply createComment(Call c) {
        Integer id = intOrMinus(c.param("id"));
        if (!applications.containsKey(id)) return notFound("application");
        JsonObject body = c.json();
        String text = str(body, "comment");
        if (text == null || text.isBlank()) return Reply.error(400, "invalid_request", "comment is required.");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId++);
        comment.addProperty("comment", text);
        comment.addProperty("edited", false);
        comment.add("inReplyToId", body.has("inReplyToId") ? body.get("inReplyToId") : null);
        comment.add("files", new JsonArray());
        comment.addProperty("canDelete", true);
        comment.addProperty("canEdit", true);
        comment.addProperty("canReply", true);
        comment.add("changedByUser", currentUser(c));
        comment.addProperty("dateChanged", Instant.now().toString());
        comments.get(id).add(comment);
        return Reply.empty(201);
    }

    private synchronized Reply editComment(Call c) {
        JsonObject comment = findComment(intOrMinus(c.param("id")), intOrMinus(c.param("commentId")));
        if (comment == null) return notFound("comment");
        String text = str(c.json(), "comment");
        if (text == null || text.isBlank()) return Reply.error(400, "invalid_request", "comment is required.");
        comment.addProperty("comment", text);
        comment.addProperty("edited", true);
        return Reply.empty(204);
    }

    private synchronized Reply deleteComment(Call c) {
        int id = intOrMinus(c.param("id"));
        JsonObject comment = findComment(id, intOrMinus(c.param("commentId")));
        if (comment == null) return notFound("comment");
        JsonArray kept = new JsonArray();
        int commentId = comment.get("id").getAsInt();
        for (JsonElement el : comments.get(id)) {
            JsonObject other = el.getAsJsonObject();
            boolean reply = other.has("inReplyToId") && !other.get("inReplyToId").isJsonNull()
                    && other.get("inReplyToId").getAsInt() == commentId;
            if (other != comment && !reply) kept.add(other);
        }
        comments.put(id, kept);
        return Reply.empty(204);
    }

    private JsonObject findComment(int applicationId, int commentId) {
        JsonArray list = comments.get(applicationId);
        if (list == null) return null;
        for (JsonElement el : list) {
            if (el.getAsJsonObject().get("id").getAsInt() == commentId) return el.getAsJsonObject();
        }
        return null;
    }

    private synchronized Reply notes(Call c) {
        Integer id = intOrMinus(c.param("id"));
        return applications.containsKey(id) ? Reply.json(history.get(id)) : notFound("application");
    }

    // ---- files: resume, cover letter, attachments and answers' files ----

    private JsonObject fileOf(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return null;
        JsonArray files = new JsonArray();
        for (String key : new String[]{"resumeFile", "coverLetterFile"}) if (app.has(key) && app.get(key).isJsonObject()) files.add(app.get(key));
        if (app.has("attachments") && app.get("attachments").isJsonArray()) files.addAll(app.getAsJsonArray("attachments"));
        for (JsonElement qa : array(app, "questionsAndAnswers")) {
            JsonElement answer = qa.getAsJsonObject().get("answer");
            if (answer != null && answer.isJsonObject()) files.addAll(array(answer.getAsJsonObject(), "attachments"));
        }
        for (JsonElement f : files) if (f.getAsJsonObject().get("id").getAsString().equals(c.param("fileId"))) return f.getAsJsonObject();
        return null;
    }

    /** The file as a one-page PDF: its name and whose application it belongs to. */
    private synchronized Reply file(Call c) {
        JsonObject f = fileOf(c);
        if (f == null) return notFound("file");
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        return PayrollApi.pdf(List.of(str(f, "label"), "", str(app.getAsJsonObject("applicant"), "displayName")));
    }

    private synchronized Reply fileStatus(Call c) {
        JsonObject f = fileOf(c);
        if (f == null) return notFound("file");
        JsonObject out = new JsonObject();
        out.add("id", f.get("id"));
        out.addProperty("status", "isReady");
        out.addProperty("lastModified", "2026-12-01T12:00:00Z");
        return Reply.json(out);
    }

    // ---- email ----

    private synchronized Reply templates(Call c) {
        if (!applications.containsKey(intOrMinus(c.param("id")))) return notFound("application");
        JsonArray out = new JsonArray();
        for (JsonElement el : array(seed, "emailTemplates")) {
            JsonObject t = el.getAsJsonObject().deepCopy();
            t.remove("message");
            out.add(t);
        }
        return Reply.json(out);
    }

    private synchronized Reply template(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        for (JsonElement el : array(seed, "emailTemplates")) {
            JsonObject t = el.getAsJsonObject();
            if (t.get("id").getAsString().equals(c.param("templateId"))) {
                JsonObject out = t.deepCopy();
                String first = str(app.getAsJsonObject("applicant"), "firstName");
                JsonObject job = jobs.get(app.get("jobId").getAsInt());
                String title = job == null ? "" : job.getAsJsonObject("title").get("label").getAsString();
                out.addProperty("message", str(t, "message").replace("{firstName}", first == null ? "" : first).replace("{jobTitle}", title));
                out.addProperty("subject", str(t, "subject").replace("{jobTitle}", title));
                return Reply.json(out);
            }
        }
        return notFound("template");
    }

    private synchronized Reply createEmail(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonObject body = c.json();
        String subject = str(body, "subject");
        String message = str(body, "message");
        if (subject == null || subject.isBlank() || message == null || message.isBlank()) {
            return Reply.error(400, "invalid_request", "subject and message are required.");
        }
        String scheduled = str(body, "scheduledDateTime");
        JsonObject email = new JsonObject();
        email.addProperty("id", nextId++);
        email.addProperty("subject", subject);
        email.addProperty("message", message);
        email.addProperty("expandedMessage", message);
        JsonObject me = currentUser(c);
        email.add("fromId", me.get("id"));
        email.addProperty("fromType", "user");
        email.add("toId", app.getAsJsonObject("applicant").get("id"));
        email.addProperty("toType", "applicant");
        email.add("attachments", new JsonArray());
        email.addProperty("batchId", nextId++);
        email.addProperty("isGroup", false);
        email.addProperty("isScheduled", scheduled != null);
        email.addProperty("scheduledFor", scheduled);
        email.addProperty("sentTimestamp", scheduled == null ? Instant.now().toString() : null);
        emails.get(app.get("id").getAsInt()).add(email);
        return Reply.empty(201);
    }

    private synchronized Reply emailSummary(Call c) {
        JsonObject app = applications.get(intOrMinus(c.param("id")));
        if (app == null) return notFound("application");
        JsonObject candidate = app.getAsJsonObject("applicant");
        JsonObject me = currentUser(c);
        JsonArray people = new JsonArray();
        people.add(person(candidate.get("id"), "applicant", str(candidate, "displayName"), str(candidate, "email")));
        people.add(person(me.get("id"), "user", str(me, "displayName"), null));
        JsonObject out = new JsonObject();
        out.add("people", people);
        out.add("result", emails.get(app.get("id").getAsInt()));
        return Reply.json(out);
    }

    private static JsonObject person(JsonElement id, String type, String name, String email) {
        JsonObject p = new JsonObject();
        p.add("id", id);
        p.addProperty("type", type);
        p.addProperty("displayName", name == null ? "" : name);
        p.addProperty("email", email);
        p.add("photoUrl", null);
        return p;
    }

    private synchronized Reply reschedule(Call c) {
        JsonObject email = findBatch(intOrMinus(c.param("batchId")));
        if (email == null) return notFound("email batch");
        if (!email.get("isScheduled").getAsBoolean()) return Reply.error(409, "conflict", "The email was already sent.");
        String when = str(c.json(), "scheduledDateTime");
        JsonObject out = new JsonObject();
        if (when == null) {
            // No time: the email goes now ("Send now" of a scheduled email).
            email.addProperty("isScheduled", false);
            email.add("scheduledFor", null);
            email.addProperty("sentTimestamp", Instant.now().toString());
            out.addProperty("result", "sent");
            return Reply.json(out);
        }
        email.addProperty("scheduledFor", when);
        out.addProperty("result", "rescheduled");
        return Reply.json(out);
    }

    private synchronized Reply cancelEmail(Call c) {
        int batchId = intOrMinus(c.param("batchId"));
        for (JsonArray list : emails.values()) {
            for (int i = 0; i < list.size(); i++) {
                JsonObject email = list.get(i).getAsJsonObject();
                if (email.get("batchId").getAsInt() != batchId) continue;
                if (!email.get("isScheduled").getAsBoolean()) return Reply.error(409, "conflict", "The email was already sent.");
                list.remove(i);
                return Reply.empty(204);
            }
        }
        return notFound("email batch");
    }

    private JsonObject findBatch(int batchId) {
        for (JsonArray list : emails.values()) {
            for (JsonElement el : list) {
                if (el.getAsJsonObject().get("batchId").getAsInt() == batchId) return el.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- search ----

    private synchronized Reply search(Call c) {
        String q = c.param("query") == null ? "" : c.param("query").toLowerCase(Locale.ROOT).trim();
        JsonArray apps = new JsonArray();
        JsonArray jobList = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject app : applications.values()) {
                String name = str(app.getAsJsonObject("applicant"), "displayName");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) apps.add(applicationView(app));
            }
            for (JsonObject job : jobs.values()) {
                String title = job.getAsJsonObject("title").get("label").getAsString();
                if (title.toLowerCase(Locale.ROOT).contains(q)) jobList.add(jobView(job));
            }
        }
        JsonObject out = new JsonObject();
        out.add("applications", apps);
        out.add("jobs", jobList);
        return Reply.json(out);
    }

    private synchronized Reply recentlyViewedList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject item : recentlyViewed) {
            JsonObject view = new JsonObject();
            int id = item.get("id").getAsInt();
            boolean isJob = "job".equals(str(item, "type"));
            view.add("application", isJob || !applications.containsKey(id) ? null : applicationView(applications.get(id)));
            view.add("job", isJob ? jobRef(id) : null);
            out.add(view);
        }
        return Reply.json(out);
    }

    private synchronized Reply addRecentlyViewed(Call c) {
        String type = c.query("type");
        String id = c.query("id");
        if (id == null || type == null) return Reply.error(400, "invalid_request", "id and type are required.");
        recentlyViewed.removeIf(i -> i.get("id").getAsString().equals(id) && type.equals(str(i, "type")));
        JsonObject item = new JsonObject();
        item.addProperty("id", Integer.parseInt(id));
        item.addProperty("type", type);
        recentlyViewed.add(0, item);
        while (recentlyViewed.size() > 10) recentlyViewed.remove(recentlyViewed.size() - 1);
        return Reply.empty(204);
    }

    // ---- helpers ----

    /** The signed-in user as the hiring models name a person (EmployeeInfo). */
    private JsonObject currentUser(Call c) {
        JsonObject me = new JsonObject();
        String employeeId = c.session == null ? null : c.session.user.employeeId;
        State.Employee e = employeeId == null ? null : state.employee(employeeId);
        String first = e == null ? null : State.str(e.record, "firstName", null);
        String last = e == null ? null : State.str(e.record, "lastName", null);
        me.addProperty("id", employeeId == null ? 0 : Integer.parseInt(employeeId));
        me.addProperty("firstName", first);
        me.addProperty("lastName", last);
        me.addProperty("displayName", first == null ? "You" : (first + (last == null ? "" : " " + last)));
        me.addProperty("avatar", e == null ? null : State.str(e.record, "photoUrl", null));
        me.add("jobTitle", null);
        return me;
    }

    private static JsonObject generic(int id) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        return out;
    }

    private static Reply notFound(String what) {
        return Reply.error(404, "not_found", "No such " + what + ".");
    }

    private static int intOrMinus(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        return o.get(key).getAsString();
    }
}
