/*
 * Stand-in for the company's web API, which can't be had: the performance overview, feedback and
 * assessments (reviews) of the app's PerformanceService (com.syrero.bamboodata.api.services):
 *   GET  v1_1/performance/employees/{id}/overview                       PerformanceOverview
 *   GET  v1/performance/employees/{id}/feedback[?presetSelectionValue&startDate&endDate
 *        &reviewerUserIds&page]                                         FeedbackOverview (paged)
 *   GET  v1/performance/employees/{id}/feedback/reviewers               [Person]
 *   GET  v1/performance/feedback/{feedbackId}/form                      FeedbackFormResponse
 *   POST v1/performance/feedback/{feedbackId}/save_progress             {answers:[...]}
 *   PUT  v1/performance/feedback/{feedbackId}/submit
 *   DELETE v1/performance/feedback/{feedbackId}/cancel
 *   GET  v1/performance/employees/{id}/assessments/get_current_assessments  CurrentAssessments
 *   GET  v1/performance/employees/{id}/assessments/review_periods       ReviewPeriodResponse
 *   GET  .../review_periods/{rp}                                        AssessmentOverview
 *   GET  .../review_periods/{rp}/edit                                   AssessmentDataResponse
 *   POST .../review_periods/{rp}/save_progress                          PostedAssessmentAnswers
 *   PUT  .../review_periods/{rp}/skip | submit | update_publish_date | save_note | send_reminder
 *   POST .../review_periods/{rp}/files (multipart "upload")  the new attachment
 *   DELETE .../review_periods/{rp}/files/{fileId}
 *   GET  v1/employees/{id}/files/{fileId}[/preview]  an attachment's content (through FilesApi)
 *
 * The overview counts the employee's goals in the goals stand-in (GoalsApi). Other state comes
 * from the "performanceReviews" section of seed.json: the feedback questions and
 * requests, the assessment questions and each employee's review periods. Days are seeded relative
 * to today ("...InDays"), so the current period is always open. An employee sees their own
 * reviews and feedback; a supervisor also sees those of their direct reports and fills in the
 * manager side of their assessments. The responder of a feedback request fills in its form.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class PerformanceReviewApi {
    static final int FEEDBACK_PAGE_SIZE = 10;

    private final State state;
    private final LocalDate seededOn = LocalDate.now();
    private final JsonArray feedbackQuestions;
    private final JsonArray assessmentQuestions;
    /** The goals stand-in, whose goals the overview counts. */
    private final GoalsApi goals;
    /** Feedback requests by id. */
    final Map<String, Feedback> feedback = new LinkedHashMap<>();
    /** The ids of the cancelled feedback requests, which leave the responder's inbox too. */
    private final Set<String> cancelledFeedback = new LinkedHashSet<>();
    /** Review periods by employee id, then period id. */
    final Map<String, Map<String, Period>> periods = new LinkedHashMap<>();
    /** When each employee last read the feedback they received. */
    private final Map<String, Instant> feedbackReadAt = new LinkedHashMap<>();

    static final class Feedback {
        String id;
        String aboutEmployeeId;
        String responderEmployeeId;
        LocalDate requestedOn;
        boolean completed;
        Instant completedAt;
        boolean canCancel = true;
        /** questionId -> {answerText, selectedRatingId} */
        final Map<String, JsonObject> answers = new LinkedHashMap<>();
        String continueFromQuestionId;
    }

    static final class Side {
        String status = "notStarted";
        /** questionId -> {dropdownOptionId, value} */
        final Map<String, JsonObject> answers = new LinkedHashMap<>();
        String continueFromQuestionId;
        LocalDate submittedOn;
        String submittedByUserId;
        LocalDate publishDate;
        LocalDate skippedOn;
        String skippedByUserId;
    }

    static final class Period {
        String id;
        String employeeId;
        String cycleName;
        LocalDate start;
        LocalDate end;
        boolean current;
        boolean impromptu;
        boolean skippable = true;
        boolean filesEnabled;
        boolean filesRequired;
        final Side self = new Side();
        final Side manager = new Side();
        String note;
        Instant noteEditedAt;
        String noteAuthorId;
        final List<JsonObject> employeeFiles = new ArrayList<>();
        final List<JsonObject> managerFiles = new ArrayList<>();
    }

    PerformanceReviewApi(State state, GoalsApi goals) {
        this(state, goals, seedSection());
    }

    PerformanceReviewApi(State state, GoalsApi goals, JsonObject seed) {
        this.state = state;
        this.goals = goals;
        this.feedbackQuestions = seed.has("feedbackQuestions") ? seed.getAsJsonArray("feedbackQuestions") : new JsonArray();
        this.assessmentQuestions = seed.has("assessmentQuestions") ? seed.getAsJsonArray("assessmentQuestions") : new JsonArray();
        if (seed.has("feedback")) {
            for (JsonElement e : seed.getAsJsonArray("feedback")) loadFeedback(e.getAsJsonObject());
        }
        if (seed.has("reviewPeriods")) {
            for (JsonElement e : seed.getAsJsonArray("reviewPeriods")) loadPeriod(e.getAsJsonObject());
        }
    }

    private static JsonObject seedSection() {
        try (InputStream in = PerformanceReviewApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("performanceReviews") ? seed.getAsJsonObject("performanceReviews") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    private LocalDate day(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? seededOn.plusDays(o.get(key).getAsLong()) : null;
    }

    private void loadFeedback(JsonObject o) {
        Feedback f = new Feedback();
        f.id = o.get("id").getAsString();
        f.aboutEmployeeId = State.str(o, "aboutEmployeeId", null);
        f.responderEmployeeId = State.str(o, "responderEmployeeId", null);
        f.requestedOn = day(o, "requestedInDays");
        f.canCancel = State.bool(o, "canCancel", true);
        if (o.has("answers")) {
            o.getAsJsonObject("answers").entrySet().forEach(e -> f.answers.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
        LocalDate completedOn = day(o, "completedInDays");
        if (completedOn != null) {
            f.completed = true;
            f.completedAt = completedOn.atTime(10, 0).toInstant(ZoneOffset.UTC);
        }
        feedback.put(f.id, f);
    }

    private void loadPeriod(JsonObject o) {
        Period p = new Period();
        p.id = o.get("id").getAsString();
        p.employeeId = o.get("employeeId").getAsString();
        p.cycleName = State.str(o, "reviewCycleName", null);
        p.start = day(o, "startInDays");
        p.end = day(o, "endInDays");
        p.current = State.bool(o, "isCurrent", false);
        p.impromptu = State.bool(o, "isImpromptu", false);
        p.skippable = State.bool(o, "isSkippable", true);
        p.filesEnabled = State.bool(o, "filesEnabled", false);
        p.filesRequired = State.bool(o, "filesRequired", false);
        p.note = State.str(o, "note", null);
        loadSide(p.self, o.has("self") ? o.getAsJsonObject("self") : new JsonObject());
        loadSide(p.manager, o.has("manager") ? o.getAsJsonObject("manager") : new JsonObject());
        if (o.has("employeeFiles")) o.getAsJsonArray("employeeFiles").forEach(e -> p.employeeFiles.add(e.getAsJsonObject()));
        if (o.has("managerFiles")) o.getAsJsonArray("managerFiles").forEach(e -> p.managerFiles.add(e.getAsJsonObject()));
        periods.computeIfAbsent(p.employeeId, k -> new LinkedHashMap<>()).put(p.id, p);
    }

    private void loadSide(Side s, JsonObject o) {
        s.status = State.str(o, "status", "notStarted");
        s.submittedOn = day(o, "submittedInDays");
        s.submittedByUserId = State.str(o, "submittedByUserId", null);
        s.publishDate = day(o, "publishInDays");
        if (o.has("answers")) {
            o.getAsJsonObject("answers").entrySet().forEach(e -> s.answers.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
    }

    void register(Router r) {
        String emp = "v1/performance/employees/{employeeId}";
        String rp = emp + "/assessments/review_periods/{reviewPeriodId}";
        r.add("GET", Base.GATEWAY, "v1_1/performance/employees/{employeeId}/overview", this::overview);
        r.add("GET", Base.GATEWAY, emp + "/feedback/reviewers", this::reviewers);
        r.add("GET", Base.GATEWAY, emp + "/feedback", this::feedbackOverview);
        r.add("GET", Base.GATEWAY, "v1/performance/feedback/{feedbackId}/form", this::feedbackForm);
        r.add("POST", Base.GATEWAY, "v1/performance/feedback/{feedbackId}/save_progress", this::feedbackSave);
        r.add("PUT", Base.GATEWAY, "v1/performance/feedback/{feedbackId}/submit", this::feedbackSubmit);
        r.add("DELETE", Base.GATEWAY, "v1/performance/feedback/{feedbackId}/cancel", this::feedbackCancel);
        r.add("GET", Base.GATEWAY, emp + "/assessments/get_current_assessments", this::currentAssessments);
        r.add("GET", Base.GATEWAY, emp + "/assessments/review_periods", this::reviewPeriods);
        r.add("GET", Base.GATEWAY, rp + "/edit", this::assessmentForm);
        r.add("POST", Base.GATEWAY, rp + "/save_progress", this::assessmentSave);
        r.add("PUT", Base.GATEWAY, rp + "/skip", this::assessmentSkip);
        r.add("PUT", Base.GATEWAY, rp + "/submit", this::assessmentSubmit);
        r.add("PUT", Base.GATEWAY, rp + "/update_publish_date", this::publishDate);
        r.add("PUT", Base.GATEWAY, rp + "/save_note", this::saveNote);
        r.add("PUT", Base.GATEWAY, rp + "/send_reminder", this::sendReminder);
        r.add("POST", Base.GATEWAY, rp + "/files", this::uploadFile);
        r.add("DELETE", Base.GATEWAY, rp + "/files/{fileId}", this::deleteFile);
        r.add("GET", Base.GATEWAY, rp, this::assessmentOverview);
    }

    // ---- who may see what ----

    private Employee me(Call c) {
        return state.employee(c.session.user.employeeId);
    }

    private boolean isSupervisorOf(Call c, Employee e) {
        return c.session.user.employeeId != null && c.session.user.employeeId.equals(State.str(e.record, "supervisorId", null));
    }

    /** The employee of the path if the caller is that employee or their supervisor, else null. */
    private Employee visible(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || e.company != c.session.company) return null;
        return e.id.equals(c.session.user.employeeId) || isSupervisorOf(c, e) ? e : null;
    }

    private static Reply notFound(String what) {
        return Reply.error(404, "not_found", what);
    }

    private static Reply forbidden() {
        return Reply.error(403, "forbidden", "You may not see or change this.");
    }

    private JsonObject person(String employeeId) {
        Employee e = state.employee(employeeId);
        return e == null ? null : CompanyApi.person(e);
    }

    private String userIdOf(String employeeId) {
        Employee e = state.employee(employeeId);
        return e == null || !e.record.has("userId") || e.record.get("userId").isJsonNull() ? null : e.record.get("userId").getAsString();
    }

    private static String date(LocalDate d) {
        return d == null ? null : d.toString();
    }

    // ---- overview ----

    private Reply overview(Call c) {
        Employee e = visible(c);
        if (e == null) return forbidden();
        JsonObject out = new JsonObject();
        JsonObject goalSummary = new JsonObject();
        goalSummary.addProperty("goalCount", goals.goalCount(e.id));
        out.add("goals", goalSummary);
        JsonObject assessments = new JsonObject();
        synchronized (state) {
            Period current = currentPeriod(e.id);
            assessments.addProperty("reviewPeriodId", current == null ? null : current.id);
            assessments.addProperty("reviewPeriodEndDate", current == null ? null : date(current.end));
            out.add("assessments", assessments);
            JsonObject fb = new JsonObject();
            fb.addProperty("unreadCount", unreadFeedback(e.id));
            out.add("feedback", fb);
        }
        return Reply.json(out);
    }

    /**
     * The home summary's assessments block: how many of the employee's current self assessments
     * and of their reports' current manager assessments are still to do, with the last end date
     * of each side.
     */
    JsonObject homeSummary(String employeeId) {
        int self = 0;
        int team = 0;
        Period lastSelf = null;
        LocalDate teamEnd = null;
        synchronized (state) {
            for (Period p : periods.getOrDefault(employeeId, Map.of()).values()) {
                if (p.current && toDo(p.self)) {
                    self++;
                    if (lastSelf == null || p.end.isAfter(lastSelf.end)) lastSelf = p;
                }
            }
            for (Employee report : state.employees.values()) {
                if (!employeeId.equals(State.str(report.record, "supervisorId", null))) continue;
                for (Period p : periods.getOrDefault(report.id, Map.of()).values()) {
                    if (p.current && toDo(p.manager)) {
                        team++;
                        if (teamEnd == null || p.end.isAfter(teamEnd)) teamEnd = p.end;
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("selfCount", self);
        out.addProperty("selfAssessmentEndDateTime", lastSelf == null ? null : date(lastSelf.end));
        out.addProperty("selfAssessmentReviewPeriodId", lastSelf == null ? null : lastSelf.id);
        out.addProperty("teamCount", team);
        out.addProperty("teamAssessmentEndDateTime", date(teamEnd));
        return out;
    }

    private static boolean toDo(Side side) {
        return "notStarted".equals(side.status) || "inProgress".equals(side.status);
    }

    private Period currentPeriod(String employeeId) {
        for (Period p : periods.getOrDefault(employeeId, Map.of()).values()) {
            if (p.current) return p;
        }
        return null;
    }

    int unreadFeedback(String employeeId) {
        Instant readAt = feedbackReadAt.get(employeeId);
        int n = 0;
        for (Feedback f : feedback.values()) {
            if (f.completed && employeeId.equals(f.aboutEmployeeId) && (readAt == null || f.completedAt.isAfter(readAt))) n++;
        }
        return n;
    }

    // ---- feedback received ----

    /**
     * The preset is what the filter screen sends: a number of months ("6" by default; its preset
     * rows send 3, 6, 9 or 12), a preset's label ("Past 30 days", "Year to date", "All time") or
     * "customDateRange" with startDate and endDate (yyyy-MM-dd...).
     */
    LocalDate[] range(String preset, String startDate, String endDate) {
        LocalDate today = LocalDate.now();
        String p = preset == null ? "6" : preset.trim().toLowerCase(Locale.ROOT);
        if (p.equals("customdaterange")) {
            LocalDate from = startDate == null ? null : LocalDate.parse(startDate.substring(0, Math.min(10, startDate.length())));
            LocalDate to = endDate == null ? null : LocalDate.parse(endDate.substring(0, Math.min(10, endDate.length())));
            return new LocalDate[]{from, to};
        }
        if (p.matches("\\d+")) return new LocalDate[]{today.minusMonths(Integer.parseInt(p)), today};
        if (p.contains("year")) return new LocalDate[]{today.withDayOfYear(1), today};
        java.util.regex.Matcher days = java.util.regex.Pattern.compile("(\\d+)").matcher(p);
        if (days.find()) return new LocalDate[]{today.minusDays(Integer.parseInt(days.group(1))), today};
        return new LocalDate[]{null, null};
    }

    private Reply feedbackOverview(Call c) {
        Employee e = visible(c);
        if (e == null) return forbidden();
        LocalDate[] range;
        try {
            range = range(c.query("presetSelectionValue"), c.query("startDate"), c.query("endDate"));
        } catch (DateTimeParseException ex) {
            return Reply.error(400, "invalid_request", "startDate and endDate must be dates (yyyy-MM-dd).");
        }
        Set<String> reviewers = new LinkedHashSet<>();
        String ids = c.query("reviewerUserIds");
        if (ids != null) {
            for (String id : ids.split(",")) if (!id.isBlank()) reviewers.add(id.trim());
        }
        int page = 1;
        if (c.query("page") != null) {
            try {
                page = Math.max(1, Integer.parseInt(c.query("page")));
            } catch (NumberFormatException ex) {
                return Reply.error(400, "invalid_request", "page must be a number.");
            }
        }
        JsonArray pending = new JsonArray();
        List<Feedback> completed = new ArrayList<>();
        Set<String> personIds = new LinkedHashSet<>();
        synchronized (state) {
            for (Feedback f : feedback.values()) {
                if (!e.id.equals(f.aboutEmployeeId)) continue;
                if (!f.completed) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", f.id);
                    o.addProperty("userId", userIdOf(f.responderEmployeeId));
                    o.addProperty("requestedDate", f.requestedOn == null ? null : f.requestedOn.atTime(9, 0).toInstant(ZoneOffset.UTC).toString());
                    o.addProperty("canCancel", f.canCancel);
                    pending.add(o);
                    personIds.add(f.responderEmployeeId);
                    continue;
                }
                LocalDate on = f.completedAt.atZone(ZoneOffset.UTC).toLocalDate();
                if (range[0] != null && on.isBefore(range[0])) continue;
                if (range[1] != null && on.isAfter(range[1])) continue;
                if (!reviewers.isEmpty() && !reviewers.contains(userIdOf(f.responderEmployeeId))) continue;
                completed.add(f);
            }
            completed.sort((a, b) -> b.completedAt.compareTo(a.completedAt));
            // Reading one's own feedback marks it read.
            if (e.id.equals(c.session.user.employeeId)) feedbackReadAt.put(e.id, Instant.now());
        }
        int from = (page - 1) * FEEDBACK_PAGE_SIZE;
        JsonArray done = new JsonArray();
        for (int i = from; i < Math.min(completed.size(), from + FEEDBACK_PAGE_SIZE); i++) {
            Feedback f = completed.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("userId", userIdOf(f.responderEmployeeId));
            o.addProperty("completedDateTime", f.completedAt.toString());
            JsonArray qs = new JsonArray();
            for (JsonElement q : feedbackQuestions) {
                JsonObject question = q.getAsJsonObject();
                JsonObject qa = new JsonObject();
                qa.addProperty("questionText", questionText(question, e));
                qa.addProperty("answer", answerText(question, f.answers.get(question.get("questionId").getAsString())));
                qs.add(qa);
            }
            o.add("questions", qs);
            done.add(o);
            personIds.add(f.responderEmployeeId);
        }
        JsonArray persons = new JsonArray();
        for (String id : personIds) {
            JsonObject p = person(id);
            if (p != null) persons.add(p);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("prev", page > 1 ? pageUrl(c, page - 1) : null);
        pagination.addProperty("next", from + FEEDBACK_PAGE_SIZE < completed.size() ? pageUrl(c, page + 1) : null);
        JsonObject out = new JsonObject();
        out.add("pending", page == 1 ? pending : new JsonArray());
        out.add("completed", done);
        out.add("persons", persons);
        out.add("pagination", pagination);
        return Reply.json(out);
    }

    /** The same query with another page, relative to the gateway like the app's own first URL. */
    private static String pageUrl(Call c, int page) {
        StringBuilder url = new StringBuilder("v1/performance/employees/" + c.param("employeeId") + "/feedback?");
        url.append("presetSelectionValue=").append(c.query("presetSelectionValue") == null ? "6" : c.query("presetSelectionValue"));
        for (String key : new String[]{"startDate", "endDate", "reviewerUserIds"}) {
            if (c.query(key) != null) url.append('&').append(key).append('=').append(c.query(key));
        }
        return url.append("&page=").append(page).toString();
    }

    private String questionText(JsonObject question, Employee about) {
        String name = about == null ? "" : State.str(about.record, "firstName", "");
        return question.get("questionText").getAsString().replace("{name}", name);
    }

    private String answerText(JsonObject question, JsonObject answer) {
        if (answer == null) return null;
        String text = State.str(answer, "answerText", null);
        String ratingId = State.str(answer, "selectedRatingId", null);
        String label = null;
        if (ratingId != null && question.has("ratings")) {
            for (JsonElement r : question.getAsJsonArray("ratings")) {
                if (ratingId.equals(r.getAsJsonObject().get("ratingScaleId").getAsString())) label = r.getAsJsonObject().get("label").getAsString();
            }
        }
        if (label == null) return text;
        return text == null || text.isBlank() ? label : label + ": " + text;
    }

    private Reply reviewers(Call c) {
        Employee e = visible(c);
        if (e == null) return forbidden();
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        synchronized (state) {
            for (Feedback f : feedback.values()) {
                if (f.completed && e.id.equals(f.aboutEmployeeId) && seen.add(f.responderEmployeeId)) {
                    JsonObject p = person(f.responderEmployeeId);
                    if (p != null) out.add(p);
                }
            }
        }
        return Reply.json(out);
    }

    // ---- giving feedback ----

    /** The request the caller is to answer, or null. */
    private Feedback mine(Call c) {
        Feedback f = feedback.get(c.param("feedbackId"));
        return f != null && f.responderEmployeeId.equals(c.session.user.employeeId) ? f : null;
    }

    private Reply feedbackForm(Call c) {
        synchronized (state) {
            Feedback f = mine(c);
            if (f == null) return notFound("No such feedback request.");
            Employee about = state.employee(f.aboutEmployeeId);
            JsonArray form = new JsonArray();
            for (JsonElement q : feedbackQuestions) {
                JsonObject question = q.getAsJsonObject();
                String id = question.get("questionId").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("questionId", id);
                o.addProperty("questionText", questionText(question, about));
                o.addProperty("type", question.get("type").getAsString());
                JsonArray ratings = new JsonArray();
                if (question.has("ratings")) {
                    for (JsonElement r : question.getAsJsonArray("ratings")) {
                        JsonObject rating = r.getAsJsonObject().deepCopy();
                        rating.addProperty("questionId", id);
                        ratings.add(rating);
                    }
                }
                o.add("ratings", ratings);
                JsonObject answer = f.answers.get(id);
                o.addProperty("answerText", answer == null ? null : State.str(answer, "answerText", null));
                o.addProperty("selectedRatingId", answer == null ? null : State.str(answer, "selectedRatingId", null));
                o.addProperty("isVisibleAsEmployee", State.bool(question, "isVisibleAsEmployee", true));
                form.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("form", form);
            out.addProperty("continueFromQuestionId", f.continueFromQuestionId);
            return Reply.json(out);
        }
    }

    private Reply feedbackSave(Call c) {
        JsonObject body = c.json();
        if (!body.has("answers") || !body.get("answers").isJsonArray()) return Reply.error(400, "invalid_request", "answers is required.");
        synchronized (state) {
            Feedback f = mine(c);
            if (f == null) return notFound("No such feedback request.");
            if (f.completed) return Reply.error(409, "conflict", "This feedback was already submitted.");
            for (JsonElement e : body.getAsJsonArray("answers")) {
                if (e == null || !e.isJsonObject()) continue;
                JsonObject a = e.getAsJsonObject();
                String id = State.str(a, "questionId", null);
                if (id == null || feedbackQuestion(id) == null) continue;
                JsonObject kept = new JsonObject();
                kept.addProperty("answerText", State.str(a, "answerText", null));
                kept.addProperty("selectedRatingId", State.str(a, "selectedRatingId", null));
                f.answers.put(id, kept);
                if (answered(feedbackQuestion(id), kept)) f.continueFromQuestionId = id;
            }
        }
        return Reply.empty(200);
    }

    private JsonObject feedbackQuestion(String id) {
        for (JsonElement q : feedbackQuestions) {
            if (id.equals(q.getAsJsonObject().get("questionId").getAsString())) return q.getAsJsonObject();
        }
        return null;
    }

    /**
     * A text question needs text; a rating question a rating of the question's scale, and text
     * too when the chosen rating requires an explanation (the comment of a rating is optional).
     */
    static boolean answered(JsonObject question, JsonObject answer) {
        if (answer == null) return false;
        String type = question.get("type").getAsString();
        String text = State.str(answer, "answerText", null);
        boolean hasText = text != null && !text.isBlank();
        if (type.equals("textAnswer")) return hasText;
        String ratingId = State.str(answer, "selectedRatingId", null);
        JsonObject rating = null;
        if (ratingId != null && question.has("ratings")) {
            for (JsonElement r : question.getAsJsonArray("ratings")) {
                if (ratingId.equals(r.getAsJsonObject().get("ratingScaleId").getAsString())) rating = r.getAsJsonObject();
            }
        }
        if (rating == null) return false;
        boolean needsText = (type.equals("textAnswerRating") || type.equals("ratingExplanation")) && State.bool(rating, "explanationRequired", false);
        return !needsText || hasText;
    }

    private Reply feedbackSubmit(Call c) {
        synchronized (state) {
            Feedback f = mine(c);
            if (f == null) return notFound("No such feedback request.");
            if (f.completed) return Reply.error(409, "conflict", "This feedback was already submitted.");
            for (JsonElement q : feedbackQuestions) {
                JsonObject question = q.getAsJsonObject();
                if (!answered(question, f.answers.get(question.get("questionId").getAsString()))) {
                    return Reply.error(400, "invalid_request", "Answer every question before submitting.");
                }
            }
            f.completed = true;
            f.completedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        }
        return Reply.empty(200);
    }

    /** Whether an inbox item is a feedback request (its id is the request's) that was submitted or cancelled. */
    boolean feedbackDone(JsonObject item) {
        if (!item.has("targetEmployeeId")) return false;
        synchronized (state) {
            Feedback f = feedback.get(State.str(item, "id", null));
            return f != null ? f.completed : cancelledFeedback.contains(State.str(item, "id", null));
        }
    }

    /** The employee the feedback is about, or their supervisor, cancels a pending request. */
    private Reply feedbackCancel(Call c) {
        synchronized (state) {
            Feedback f = feedback.get(c.param("feedbackId"));
            if (f == null || f.completed) return notFound("No such pending feedback request.");
            Employee about = state.employee(f.aboutEmployeeId);
            boolean allowed = about != null && (about.id.equals(c.session.user.employeeId) || isSupervisorOf(c, about));
            if (!allowed || !f.canCancel) return forbidden();
            feedback.remove(f.id);
            cancelledFeedback.add(f.id);
        }
        return Reply.empty(200);
    }

    // ---- assessments ----

    private Reply currentAssessments(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || !e.id.equals(c.session.user.employeeId)) return forbidden();
        JsonObject out = new JsonObject();
        synchronized (state) {
            List<Period> own = new ArrayList<>();
            for (Period p : periods.getOrDefault(e.id, Map.of()).values()) if (p.current) own.add(p);
            List<Period> team = new ArrayList<>();
            for (Employee report : state.employees.values()) {
                if (!e.id.equals(State.str(report.record, "supervisorId", null))) continue;
                for (Period p : periods.getOrDefault(report.id, Map.of()).values()) if (p.current) team.add(p);
            }
            out.add("selfAssessments", cycles(own, true));
            out.add("managerAssessments", cycles(team, false));
        }
        return Reply.json(out);
    }

    /** ReviewCycles: periods grouped by cycle name, each with the assessment of one side. */
    private JsonObject cycles(List<Period> list, boolean self) {
        Map<String, JsonArray> byCycle = new LinkedHashMap<>();
        for (Period p : list) {
            JsonObject assessment = new JsonObject();
            assessment.addProperty("status", (self ? p.self : p.manager).status);
            assessment.add("employeeData", person(p.employeeId));
            JsonArray assessments = new JsonArray();
            assessments.add(assessment);
            JsonObject period = new JsonObject();
            period.addProperty("reviewPeriodId", p.id);
            period.add("assessments", assessments);
            byCycle.computeIfAbsent(p.cycleName, k -> new JsonArray()).add(period);
        }
        JsonArray cycles = new JsonArray();
        byCycle.forEach((name, ps) -> {
            JsonObject cycle = new JsonObject();
            cycle.addProperty("reviewCycleName", name);
            cycle.add("reviewPeriods", ps);
            cycles.add(cycle);
        });
        JsonObject out = new JsonObject();
        out.add("reviewCycles", cycles);
        return out;
    }

    private Period period(Call c) {
        return periods.getOrDefault(c.param("employeeId"), Map.of()).get(c.param("reviewPeriodId"));
    }

    private Reply reviewPeriods(Call c) {
        Employee e = visible(c);
        if (e == null) return forbidden();
        boolean asManager = isSupervisorOf(c, e);
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Period p : periods.getOrDefault(e.id, Map.of()).values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("reviewPeriodId", p.id);
                o.addProperty("reviewCycleConfigurationName", p.cycleName);
                o.addProperty("startDate", date(p.start));
                o.addProperty("endDate", date(p.end));
                o.add("assessments", details(p, asManager));
                o.addProperty("skipped", "skipped".equals(p.manager.status));
                o.addProperty("isCurrentAssessment", p.current);
                // A review cycle's period runs from start to end; an impromptu one has its day.
                o.addProperty("type", p.impromptu ? "impromptu" : "assessment");
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("reviewPeriods", list);
        return Reply.json(out);
    }

    /**
     * The employee's and the manager's assessment as the caller may see them: the employee sees
     * the manager's answers only once they are published, a manager sees the employee's once
     * submitted; otherwise a blank state says why.
     */
    private JsonArray details(Period p, boolean asManager) {
        JsonArray out = new JsonArray();
        out.add(detail(p.self, "employee", true, "selfIncomplete"));
        boolean published = "complete".equals(p.manager.status) && (p.manager.publishDate == null || !p.manager.publishDate.isAfter(LocalDate.now()));
        String managerBlank;
        if ("skipped".equals(p.manager.status)) managerBlank = "skipped";
        else if (asManager) managerBlank = null;
        else if ("complete".equals(p.manager.status)) managerBlank = published ? null : "managerScheduled";
        else managerBlank = "managerIncomplete";
        out.add(detail(p.manager, "manager", asManager || published, managerBlank));
        return out;
    }

    private JsonObject detail(Side s, String type, boolean showAnswers, String blankWhenHidden) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("status", s.status);
        o.addProperty("publishDate", date(s.publishDate));
        o.addProperty("submittedDate", date(s.submittedOn));
        o.addProperty("submittedBy", s.submittedByUserId);
        o.addProperty("skippedOnDate", date(s.skippedOn));
        o.addProperty("skippedBy", s.skippedByUserId);
        boolean complete = "complete".equals(s.status);
        String blank = complete && showAnswers ? null : blankWhenHidden;
        if (blank == null && !complete) blank = "manager".equals(type) ? "managerIncomplete" : "selfIncomplete";
        if (blank != null) {
            JsonObject b = new JsonObject();
            b.addProperty("blankState", blank);
            o.add("blankState", b);
        } else {
            o.add("blankState", JsonNull.INSTANCE);
        }
        JsonArray form = new JsonArray();
        if (complete && showAnswers) {
            for (JsonElement q : assessmentQuestions) {
                JsonObject question = q.getAsJsonObject();
                JsonObject answer = s.answers.get(question.get("id").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("question", question.get("title").getAsString());
                JsonObject answers = new JsonObject();
                answers.addProperty("textAnswer", answer == null ? null : State.str(answer, "value", null));
                answers.addProperty("ratingAnswer", answer == null ? null : optionText(question, State.str(answer, "dropdownOptionId", null)));
                row.add("answers", answers);
                row.addProperty("isVisibleAsEmployee", State.bool(question, "isVisibleAsEmployee", true));
                form.add(row);
            }
        }
        o.add("form", form);
        return o;
    }

    private static String optionText(JsonObject question, String optionId) {
        if (optionId == null || !question.has("dropdownOptions")) return null;
        for (JsonElement d : question.getAsJsonArray("dropdownOptions")) {
            if (optionId.equals(d.getAsJsonObject().get("id").getAsString())) return d.getAsJsonObject().get("text").getAsString();
        }
        return null;
    }

    private Reply assessmentOverview(Call c) {
        Employee e = visible(c);
        if (e == null) return forbidden();
        boolean asManager = isSupervisorOf(c, e);
        JsonObject out = new JsonObject();
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            out.add("assessments", details(p, asManager));
            JsonObject meta = new JsonObject();
            meta.addProperty("isManager", asManager);
            meta.addProperty("isSkippable", asManager && p.skippable && !"complete".equals(p.manager.status) && !"skipped".equals(p.manager.status));
            meta.addProperty("isImpromptu", p.impromptu);
            meta.addProperty("reviewPeriodStartDate", date(p.start));
            meta.addProperty("reviewPeriodEndDate", date(p.end));
            meta.addProperty("reviewCycleConfigurationName", p.cycleName);
            meta.addProperty("daysUntilPublished", p.manager.publishDate == null ? null
                    : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), p.manager.publishDate)));
            out.add("meta", meta);
            if (p.note != null || asManager) {
                JsonObject note = new JsonObject();
                JsonObject author = null;
                if (p.noteAuthorId != null) {
                    JsonObject who = person(p.noteAuthorId);
                    author = new JsonObject();
                    author.addProperty("avatarUrl", who == null ? null : State.str(who, "photoUrl", null));
                    author.addProperty("name", who == null ? null : State.str(who, "displayFirstName", "") + " " + State.str(who, "lastName", ""));
                }
                note.add("authorData", author);
                note.addProperty("canEdit", asManager);
                note.addProperty("lastEdit", p.noteEditedAt == null ? null : p.noteEditedAt.toString());
                note.addProperty("note", p.note);
                out.add("assessmentNote", note);
            }
            JsonObject files = new JsonObject();
            JsonArray emp = new JsonArray();
            p.employeeFiles.forEach(f -> emp.add(f.deepCopy()));
            JsonArray man = new JsonArray();
            if (asManager || "complete".equals(p.manager.status)) p.managerFiles.forEach(f -> man.add(f.deepCopy()));
            files.add("empFiles", emp);
            files.add("manFiles", man);
            out.add("files", files);
            JsonArray persons = new JsonArray();
            Set<String> ids = new LinkedHashSet<>();
            ids.add(p.employeeId);
            String boss = State.str(e.record, "supervisorId", null);
            if (boss != null) ids.add(boss);
            for (String id : ids) {
                JsonObject who = person(id);
                if (who != null) persons.add(who);
            }
            out.add("persons", persons);
        }
        return Reply.json(out);
    }

    /** The side of the period the caller fills in: their own self assessment, or a report's manager one. */
    private Side side(Call c, Period p) {
        if (p.employeeId.equals(c.session.user.employeeId)) return p.self;
        Employee e = state.employee(p.employeeId);
        return e != null && isSupervisorOf(c, e) ? p.manager : null;
    }

    private Reply assessmentForm(Call c) {
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            Side s = side(c, p);
            if (s == null) return forbidden();
            JsonArray form = new JsonArray();
            for (JsonElement q : assessmentQuestions) {
                JsonObject question = q.getAsJsonObject();
                String id = question.get("id").getAsString();
                JsonObject answer = s.answers.get(id);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("type", question.get("type").getAsString());
                o.addProperty("title", question.get("title").getAsString());
                o.addProperty("value", answer == null ? null : State.str(answer, "value", null));
                JsonArray options = new JsonArray();
                if (question.has("dropdownOptions")) {
                    String chosen = answer == null ? null : State.str(answer, "dropdownOptionId", null);
                    for (JsonElement d : question.getAsJsonArray("dropdownOptions")) {
                        JsonObject option = d.getAsJsonObject().deepCopy();
                        option.addProperty("isSelected", option.get("id").getAsString().equals(chosen));
                        if (!option.has("otherOption")) option.addProperty("otherOption", false);
                        options.add(option);
                    }
                }
                o.add("dropdownOptions", options);
                o.addProperty("isVisibleAsEmployee", State.bool(question, "isVisibleAsEmployee", true));
                o.addProperty("isCustomQuestion", State.bool(question, "isCustomQuestion", false));
                form.add(o);
            }
            JsonObject assessment = new JsonObject();
            assessment.add("form", form);
            assessment.addProperty("continueFromQuestionId", s.continueFromQuestionId);
            JsonObject out = new JsonObject();
            out.add("assessment", assessment);
            out.addProperty("isFilesEnabled", p.filesEnabled);
            out.addProperty("isFilesRequired", p.filesRequired);
            JsonArray attachments = new JsonArray();
            (s == p.self ? p.employeeFiles : p.managerFiles).forEach(f -> attachments.add(f.deepCopy()));
            out.add("attachments", attachments);
            return Reply.json(out);
        }
    }

    private Reply assessmentSave(Call c) {
        JsonObject body = c.json();
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            Side s = side(c, p);
            if (s == null) return forbidden();
            if (!"notStarted".equals(s.status) && !"inProgress".equals(s.status)) {
                return Reply.error(409, "conflict", "This assessment can no longer be changed.");
            }
            String key = s == p.self ? "selfAssessmentAnswers" : "managerAssessmentAnswers";
            if (!body.has(key) || !body.get(key).isJsonArray()) return Reply.error(400, "invalid_request", key + " is required.");
            for (JsonElement e : body.getAsJsonArray(key)) {
                if (e == null || !e.isJsonObject()) continue;
                JsonObject a = e.getAsJsonObject();
                String id = State.str(a, "formQuestionId", null);
                if (id == null || assessmentQuestion(id) == null) continue;
                JsonObject kept = new JsonObject();
                kept.addProperty("dropdownOptionId", State.str(a, "dropdownOptionId", null));
                kept.addProperty("value", State.str(a, "value", null));
                s.answers.put(id, kept);
                if (assessmentAnswered(assessmentQuestion(id), kept)) s.continueFromQuestionId = id;
            }
            s.status = "inProgress";
        }
        return Reply.empty(200);
    }

    private JsonObject assessmentQuestion(String id) {
        for (JsonElement q : assessmentQuestions) {
            if (id.equals(q.getAsJsonObject().get("id").getAsString())) return q.getAsJsonObject();
        }
        return null;
    }

    /** A question with options needs one of them chosen; a text question needs text. */
    static boolean assessmentAnswered(JsonObject question, JsonObject answer) {
        if (answer == null) return false;
        if (question.has("dropdownOptions") && question.getAsJsonArray("dropdownOptions").size() > 0) {
            String chosen = State.str(answer, "dropdownOptionId", null);
            if (chosen == null || optionText(question, chosen) == null) return false;
            return !"textAnswerRating".equals(question.get("type").getAsString()) || hasText(answer);
        }
        return hasText(answer);
    }

    private static boolean hasText(JsonObject answer) {
        String v = State.str(answer, "value", null);
        return v != null && !v.isBlank();
    }

    /**
     * Only the manager skips, and only while the period allows it and nothing was submitted; the
     * period's assessment is skipped on both sides (an employee's submitted side stays as it is).
     */
    private Reply assessmentSkip(Call c) {
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            Side s = side(c, p);
            if (s == null || s != p.manager) return forbidden();
            if (!p.skippable || "complete".equals(s.status) || "skipped".equals(s.status)) {
                return Reply.error(409, "conflict", "This assessment can't be skipped.");
            }
            for (Side skipped : new Side[]{p.self, s}) {
                if ("complete".equals(skipped.status)) continue;
                skipped.status = "skipped";
                skipped.skippedOn = LocalDate.now();
                skipped.skippedByUserId = userIdOf(c.session.user.employeeId);
            }
        }
        return Reply.empty(200);
    }

    private LocalDate parseDay(String value) {
        return value == null || value.isBlank() ? null : LocalDate.parse(value.substring(0, Math.min(10, value.length())));
    }

    private Reply assessmentSubmit(Call c) {
        LocalDate publish;
        try {
            publish = parseDay(State.str(c.json(), "publishDate", null));
        } catch (DateTimeParseException e) {
            return Reply.error(400, "invalid_request", "publishDate must be a date (yyyy-MM-dd).");
        }
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            Side s = side(c, p);
            if (s == null) return forbidden();
            if (!"notStarted".equals(s.status) && !"inProgress".equals(s.status)) {
                return Reply.error(409, "conflict", "This assessment was already submitted or skipped.");
            }
            for (JsonElement q : assessmentQuestions) {
                JsonObject question = q.getAsJsonObject();
                if (!assessmentAnswered(question, s.answers.get(question.get("id").getAsString()))) {
                    return Reply.error(400, "invalid_request", "Answer every question before submitting.");
                }
            }
            if (p.filesRequired && (s == p.self ? p.employeeFiles : p.managerFiles).isEmpty()) {
                return Reply.error(400, "invalid_request", "This assessment needs at least one file.");
            }
            s.status = "complete";
            s.submittedOn = LocalDate.now();
            s.submittedByUserId = userIdOf(c.session.user.employeeId);
            s.publishDate = publish != null ? publish : LocalDate.now();
        }
        return Reply.empty(200);
    }

    private Reply publishDate(Call c) {
        LocalDate publish;
        try {
            publish = parseDay(State.str(c.json(), "publishDate", null));
        } catch (DateTimeParseException e) {
            return Reply.error(400, "invalid_request", "publishDate must be a date (yyyy-MM-dd).");
        }
        if (publish == null) return Reply.error(400, "invalid_request", "publishDate is required.");
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            if (side(c, p) != p.manager) return forbidden();
            if (!"complete".equals(p.manager.status)) return Reply.error(409, "conflict", "Submit the assessment before sharing it.");
            p.manager.publishDate = publish;
        }
        return Reply.empty(200);
    }

    private Reply saveNote(Call c) {
        String note = State.str(c.json(), "note", null);
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            if (side(c, p) != p.manager) return forbidden();
            p.note = note == null || note.isBlank() ? null : note;
            p.noteEditedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            p.noteAuthorId = c.session.user.employeeId;
        }
        return Reply.empty(200);
    }

    /** The manager reminds the employee of a self assessment not yet submitted (printed, like the other messages). */
    private Reply sendReminder(Call c) {
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            if (side(c, p) != p.manager) return forbidden();
            if (!"notStarted".equals(p.self.status) && !"inProgress".equals(p.self.status)) {
                return Reply.error(409, "conflict", "The self assessment is already done.");
            }
            Employee e = state.employee(p.employeeId);
            state.send("Reminder to " + State.str(e.record, "workEmail", e.id) + ": please complete your "
                    + p.cycleName + " self assessment.");
        }
        return Reply.empty(200);
    }

    private int nextFileId = 7500;
    /** What each uploaded attachment sent, by file id: {content type, body}. */
    private final Map<String, String[]> uploads = new LinkedHashMap<>();

    /** An attachment of the caller's side of the period (the "upload" part), while files are enabled. */
    private Reply uploadFile(Call c) {
        FilesApi.Part part = FilesApi.multipart(c.body).get("upload");
        if (part == null || part.filename == null) return Reply.error(400, "missing_file", "No file was sent.");
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            Side s = side(c, p);
            if (s == null) return forbidden();
            if (!p.filesEnabled) return Reply.error(409, "conflict", "This review period takes no files.");
            JsonObject f = new JsonObject();
            f.addProperty("id", nextFileId++);
            int dot = part.filename.lastIndexOf('.');
            f.addProperty("name", dot > 0 ? part.filename.substring(0, dot) : part.filename);
            f.addProperty("originalFileName", part.filename);
            f.addProperty("size", part.content.length());
            f.addProperty("dateCreated", Instant.now().toString());
            f.addProperty("canDeleteFile", true);
            (s == p.self ? p.employeeFiles : p.managerFiles).add(f);
            uploads.put(f.get("id").getAsString(), new String[] {
                    part.contentType != null ? part.contentType : "application/octet-stream", part.content});
            return Reply.json(201, f.deepCopy());
        }
    }

    private Reply deleteFile(Call c) {
        synchronized (state) {
            Period p = period(c);
            if (p == null) return notFound("No such review period.");
            Side s = side(c, p);
            if (s == null) return forbidden();
            List<JsonObject> files = s == p.self ? p.employeeFiles : p.managerFiles;
            boolean removed = files.removeIf(f -> c.param("fileId").equals(State.str(f, "id", null)));
            if (!removed) return notFound("No such file.");
            uploads.remove(c.param("fileId"));
        }
        return Reply.empty(200);
    }

    /**
     * An attachment's content, asked for as a file of the employee (v1/employees/{employeeId}/files/
     * {fileId}[/preview]), which is how the form's attachment viewer asks: what the upload sent, or
     * for a seeded attachment a one-page PDF of its name. Null when the employee's periods have no
     * attachment of that id that the caller may see.
     */
    Reply attachment(Call c) {
        synchronized (state) {
            Employee e = visible(c);
            if (e == null) return null;
            boolean asManager = isSupervisorOf(c, e);
            for (Period p : periods.getOrDefault(e.id, Map.of()).values()) {
                List<JsonObject> files = new ArrayList<>(p.employeeFiles);
                if (asManager || "complete".equals(p.manager.status)) files.addAll(p.managerFiles);
                for (JsonObject f : files) {
                    if (!c.param("fileId").equals(State.str(f, "id", null))) continue;
                    String[] upload = uploads.get(c.param("fileId"));
                    if (upload != null) return Reply.of(200, upload[1], upload[0]);
                    return PayrollApi.pdf(List.of(State.str(f, "name", ""), "", p.cycleName == null ? "" : p.cycleName));
                }
            }
            return null;
        }
    }
}
