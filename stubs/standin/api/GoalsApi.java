/*
 * Stand-in for the company's web API, which can't be had: the performance goals the app's
 * PerformanceService reads and writes (v1/, v1_1/ and v1_2/performance/employees/{id}/goals...):
 * the filtered goal list with its filter counts (a list asked for without a filter gets the one the
 * user last chose for that employee), one goal with its comments and the persons it is shared
 * with or commented by, creating and editing a goal (milestones, alignment, sharing), progress and
 * milestone updates, comments, closing, reopening and deleting, and the share and alignment
 * options.
 *
 * Goals are seeded from the "goals" section of seed.json, with due dates in days from today
 * ("dueInDays"). A goal's status follows its progress: 100% is "completed", less is
 * "in_progress", and a closed goal stays "closed" until it is reopened. The owner and the owner's
 * supervisor may create and change goals; anyone else of the company may only read them.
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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class GoalsApi {
    static final String IN_PROGRESS = "in_progress";
    static final String COMPLETED = "completed";
    static final String CLOSED = "closed";
    /** Filter ids and names, in the order the filter screen lists them. */
    private static final String[][] FILTERS = {
            {"status-inProgress", "In Progress"},
            {"status-completed", "Completed"},
            {"status-closed", "Closed"},
            {"status-all", "All Goals"},
    };
    private static final DateTimeFormatter LABEL_DATE = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);

    static final class Goal {
        int id;
        String employeeId;
        String title;
        String description;
        String status = IN_PROGRESS;
        int percentComplete;
        LocalDate dueDate;
        LocalDate completionDate;
        String alignsWithOptionId;
        boolean milestonesEnabled;
        final List<Integer> sharedWith = new ArrayList<>();
        final List<JsonObject> milestones = new ArrayList<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    private final State state;
    private final JsonArray alignmentOptions;
    private final Map<Integer, Goal> goals = new LinkedHashMap<>();
    /** The filter each user last chose for each employee's goals, sent back when none is asked for. */
    private final Map<String, String> lastFilter = new HashMap<>();
    private int nextGoalId = 1;
    private int nextMilestoneId = 1;
    private int nextCommentId = 1;

    /** How many goals the employee has (the performance overview shows the count). */
    int goalCount(String employeeId) {
        synchronized (state) {
            return (int) goals.values().stream().filter(g -> employeeId.equals(g.employeeId)).count();
        }
    }

    GoalsApi(State state) {
        this(state, seedSection());
    }

    GoalsApi(State state, JsonObject seed) {
        this.state = state;
        this.alignmentOptions = seed.has("alignmentOptions") ? seed.getAsJsonArray("alignmentOptions") : new JsonArray();
        LocalDate today = LocalDate.now();
        if (seed.has("goals")) {
            for (JsonElement el : seed.getAsJsonArray("goals")) {
                JsonObject g = el.getAsJsonObject();
                Goal goal = new Goal();
                goal.id = g.get("id").getAsInt();
                nextGoalId = Math.max(nextGoalId, goal.id + 1);
                goal.employeeId = State.str(g, "employeeId", null);
                goal.title = State.str(g, "title", null);
                goal.description = State.str(g, "description", null);
                goal.percentComplete = g.has("percentComplete") ? g.get("percentComplete").getAsInt() : 0;
                goal.dueDate = g.has("dueInDays") ? today.plusDays(g.get("dueInDays").getAsInt()) : null;
                goal.alignsWithOptionId = State.str(g, "alignsWithOptionId", null);
                goal.status = State.str(g, "status", goal.percentComplete >= 100 ? COMPLETED : IN_PROGRESS);
                if (!IN_PROGRESS.equals(goal.status)) goal.completionDate = today.minusDays(1);
                if (g.has("sharedWith")) g.getAsJsonArray("sharedWith").forEach(e -> goal.sharedWith.add(e.getAsInt()));
                if (!goal.sharedWith.contains(Integer.parseInt(goal.employeeId))) {
                    goal.sharedWith.add(0, Integer.parseInt(goal.employeeId));
                }
                if (g.has("milestones")) {
                    for (JsonElement m : g.getAsJsonArray("milestones")) {
                        JsonObject seedMilestone = m.getAsJsonObject();
                        goal.milestones.add(milestone(State.str(seedMilestone, "title", null),
                                seedMilestone.has("complete") && seedMilestone.get("complete").getAsBoolean()));
                    }
                    goal.milestonesEnabled = !goal.milestones.isEmpty();
                }
                if (g.has("comments")) {
                    for (JsonElement c : g.getAsJsonArray("comments")) {
                        JsonObject seedComment = c.getAsJsonObject();
                        goal.comments.add(comment(State.str(seedComment, "authorEmployeeId", goal.employeeId),
                                State.str(seedComment, "text", "")));
                    }
                }
                goals.put(goal.id, goal);
            }
        }
    }

    private static JsonObject seedSection() {
        try (InputStream in = GoalsApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("goals") ? seed.getAsJsonObject("goals") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    /** Must be registered before v1/employees/{employeeId}-style routes could match these paths. */
    void register(Router r) {
        String base = "performance/employees/{employeeId}/goals";
        r.add("GET", Base.GATEWAY, "v1_2/" + base + "/aggregate", this::list);
        r.add("GET", Base.GATEWAY, "v1/" + base + "/shareOptions", this::shareOptions);
        r.add("GET", Base.GATEWAY, "v1/" + base + "/alignmentOptions", this::alignmentOptions);
        r.add("POST", Base.GATEWAY, "v1/" + base, this::create);
        r.add("GET", Base.GATEWAY, "v1/" + base + "/{goalId}/aggregate", this::detail);
        r.add("PUT", Base.GATEWAY, "v1_1/" + base + "/{goalId}", this::edit);
        r.add("DELETE", Base.GATEWAY, "v1/" + base + "/{goalId}", this::delete);
        r.add("PUT", Base.GATEWAY, "v1/" + base + "/{goalId}/progress", this::progress);
        r.add("PUT", Base.GATEWAY, "v1/" + base + "/{goalId}/milestones/{milestoneId}/progress", this::milestoneProgress);
        r.add("PUT", Base.GATEWAY, "v1/" + base + "/{goalId}/sharedWith", this::share);
        r.add("POST", Base.GATEWAY, "v1/" + base + "/{goalId}/comments", this::addComment);
        r.add("POST", Base.GATEWAY, "v1/" + base + "/{goalId}/close", this::close);
        r.add("POST", Base.GATEWAY, "v1/" + base + "/{goalId}/reopen", this::reopen);
    }

    // ---- handlers ----

    private Reply list(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            if (owner == null) return apiError(404, "not_found", "No such employee.");
            String filter = c.query("filter");
            String viewer = c.session.user.employeeId + ":" + owner.id;
            if (filter == null || filter.isBlank()) filter = lastFilter.getOrDefault(viewer, FILTERS[0][0]);
            if (filterIndex(filter) < 0) return apiError(400, "invalid_request", "Unknown filter " + filter + ".");
            lastFilter.put(viewer, filter);
            JsonObject out = new JsonObject();
            out.addProperty("canCreateGoals", canEdit(c, owner));
            out.addProperty("canAlign", canEdit(c, owner) && alignmentOptions.size() > 0);
            JsonArray filters = new JsonArray();
            for (String[] f : FILTERS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", f[0]);
                item.addProperty("name", f[1]);
                item.addProperty("count", mine(owner).stream().filter(g -> matches(f[0], g)).count());
                filters.add(item);
            }
            out.add("filters", filters);
            out.addProperty("selectedFilter", filter);
            JsonArray list = new JsonArray();
            JsonArray comments = new JsonArray();
            List<Integer> personIds = new ArrayList<>();
            for (Goal g : mine(owner)) {
                if (!matches(filter, g)) continue;
                list.add(summary(g));
                JsonObject count = new JsonObject();
                count.addProperty("goalId", String.valueOf(g.id));
                count.addProperty("commentCount", g.comments.size());
                comments.add(count);
                for (int id : g.sharedWith) if (!personIds.contains(id)) personIds.add(id);
            }
            out.add("goals", list);
            out.add("persons", persons(c, personIds));
            out.add("comments", comments);
            return Reply.json(out);
        }
    }

    private Reply detail(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            return Reply.json(detailJson(c, owner, g));
        }
    }

    private Reply create(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            if (owner == null) return apiError(404, "not_found", "No such employee.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not create goals for this employee.");
            JsonObject body = c.json();
            String title = State.str(body, "title", null);
            if (title == null || title.isBlank()) return apiError(400, "invalid_request", "A goal needs a title.");
            Goal g = new Goal();
            g.id = nextGoalId++;
            g.employeeId = owner.id;
            apply(g, body);
            if (g.sharedWith.isEmpty()) g.sharedWith.add(Integer.parseInt(owner.id));
            goals.put(g.id, g);
            return Reply.json(201, summaryBody(g));
        }
    }

    private Reply edit(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not change this goal.");
            if (CLOSED.equals(g.status)) return apiError(400, "invalid_request", "A closed goal can't be edited.");
            JsonObject body = c.json();
            String title = State.str(body, "title", null);
            if (title == null || title.isBlank()) return apiError(400, "invalid_request", "A goal needs a title.");
            apply(g, body);
            return Reply.json(summaryBody(g));
        }
    }

    private Reply delete(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not delete this goal.");
            goals.remove(g.id);
            return Reply.json(new JsonObject());
        }
    }

    private Reply progress(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not change this goal.");
            if (CLOSED.equals(g.status)) return apiError(400, "invalid_request", "A closed goal can't be updated.");
            JsonObject body = c.json();
            if (!body.has("percentComplete")) return apiError(400, "invalid_request", "percentComplete is missing.");
            int percent = body.get("percentComplete").getAsInt();
            if (percent < 0 || percent > 100) return apiError(400, "invalid_request", "Progress must be from 0 to 100.");
            setProgress(g, percent);
            return Reply.json(summaryBody(g));
        }
    }

    private Reply milestoneProgress(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not change this goal.");
            if (CLOSED.equals(g.status)) return apiError(400, "invalid_request", "A closed goal can't be updated.");
            JsonObject m = null;
            for (JsonObject candidate : g.milestones) {
                if (candidate.get("id").getAsString().equals(c.param("milestoneId"))) m = candidate;
            }
            if (m == null) return apiError(404, "not_found", "No such milestone.");
            boolean complete = c.json().has("complete") && c.json().get("complete").getAsBoolean();
            if (complete) {
                m.addProperty("completedDateTime", java.time.Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            } else {
                m.remove("completedDateTime");
            }
            long done = g.milestones.stream().filter(x -> x.has("completedDateTime")).count();
            setProgress(g, (int) Math.round(100.0 * done / g.milestones.size()));
            return Reply.json(summaryBody(g));
        }
    }

    private Reply share(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not change this goal.");
            JsonObject body = c.json();
            if (body.has("sharedWithEmployeeIds")) {
                List<Integer> ids = new ArrayList<>();
                for (JsonElement e : body.getAsJsonArray("sharedWithEmployeeIds")) {
                    Employee e2 = state.employee(e.getAsString());
                    if (e2 == null || e2.company != owner.company) {
                        return apiError(400, "invalid_request", "Employee " + e.getAsString() + " can't see this goal.");
                    }
                    if (!ids.contains(e.getAsInt())) ids.add(e.getAsInt());
                }
                g.sharedWith.clear();
                g.sharedWith.addAll(ids);
            }
            return Reply.json(summaryBody(g));
        }
    }

    private Reply addComment(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            String text = State.str(c.json(), "text", null);
            if (text == null || text.isBlank()) return apiError(400, "invalid_request", "A comment needs text.");
            JsonObject comment = comment(c.session.user.employeeId, text);
            g.comments.add(comment);
            return Reply.json(201, commentJson(comment));
        }
    }

    private Reply close(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not close this goal.");
            if (CLOSED.equals(g.status)) return apiError(400, "invalid_request", "The goal is already closed.");
            g.status = CLOSED;
            g.completionDate = LocalDate.now();
            String text = State.str(c.json(), "comment", null);
            if (text != null && !text.isBlank()) g.comments.add(comment(c.session.user.employeeId, text));
            return Reply.json(summaryBody(g));
        }
    }

    private Reply reopen(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            Goal g = goal(c, owner);
            if (g == null) return apiError(404, "not_found", "No such goal.");
            if (!canEdit(c, owner)) return apiError(403, "forbidden", "You may not reopen this goal.");
            if (!CLOSED.equals(g.status)) return apiError(400, "invalid_request", "Only a closed goal can be reopened.");
            g.status = IN_PROGRESS;
            setProgress(g, g.percentComplete);
            return Reply.json(summaryBody(g));
        }
    }

    private Reply shareOptions(Call c) {
        synchronized (state) {
            Employee owner = owner(c);
            if (owner == null) return apiError(404, "not_found", "No such employee.");
            String term = c.query("search") == null ? "" : c.query("search").trim().toLowerCase(Locale.ROOT);
            List<Integer> ids = new ArrayList<>();
            for (Employee e : state.employees.values()) {
                if (e.company != owner.company || e.id.equals(owner.id)) continue;
                String name = (State.str(e.record, "preferredName", State.str(e.record, "firstName", "")) + " "
                        + State.str(e.record, "firstName", "") + " " + State.str(e.record, "lastName", "")).toLowerCase(Locale.ROOT);
                if (term.isEmpty() || name.contains(term)) ids.add(Integer.parseInt(e.id));
            }
            JsonObject out = new JsonObject();
            out.add("persons", persons(c, ids));
            return Reply.json(out);
        }
    }

    private Reply alignmentOptions(Call c) {
        JsonObject out = new JsonObject();
        out.add("alignsWithOptions", alignmentOptions.deepCopy());
        return Reply.json(out);
    }

    /** The app's API error body (APIErrorResponseWrapper): error.code and error.message. */
    private static Reply apiError(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return Reply.json(status, body);
    }

    // ---- rules ----

    private Employee owner(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        return e != null && e.company == c.session.company ? e : null;
    }

    private Goal goal(Call c, Employee owner) {
        if (owner == null) return null;
        try {
            Goal g = goals.get(Integer.parseInt(c.param("goalId")));
            return g != null && g.employeeId.equals(owner.id) ? g : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The owner and the owner's supervisor may change goals. */
    private boolean canEdit(Call c, Employee owner) {
        String me = c.session.user.employeeId;
        return owner.id.equals(me) || me.equals(State.str(owner.record, "supervisorId", null));
    }

    private List<Goal> mine(Employee owner) {
        List<Goal> out = new ArrayList<>();
        for (Goal g : goals.values()) if (g.employeeId.equals(owner.id)) out.add(g);
        return out;
    }

    private static int filterIndex(String filter) {
        for (int i = 0; i < FILTERS.length; i++) if (FILTERS[i][0].equals(filter)) return i;
        return -1;
    }

    static boolean matches(String filter, Goal g) {
        switch (filter) {
            case "status-inProgress":
                return IN_PROGRESS.equals(g.status);
            case "status-completed":
                return COMPLETED.equals(g.status);
            case "status-closed":
                return CLOSED.equals(g.status);
            default:
                return true;
        }
    }

    /** Progress decides between in progress and completed; a closed goal keeps its status. */
    private static void setProgress(Goal g, int percent) {
        g.percentComplete = percent;
        if (CLOSED.equals(g.status)) return;
        if (percent >= 100) {
            if (!COMPLETED.equals(g.status)) g.completionDate = LocalDate.now();
            g.status = COMPLETED;
        } else {
            g.status = IN_PROGRESS;
            g.completionDate = null;
        }
    }

    private void apply(Goal g, JsonObject body) {
        g.title = State.str(body, "title", g.title).trim();
        if (body.has("description")) g.description = State.str(body, "description", null);
        if (body.has("dueDate")) {
            String due = State.str(body, "dueDate", null);
            g.dueDate = due == null || due.length() < 10 ? null : LocalDate.parse(due.substring(0, 10));
        }
        if (body.has("alignsWithOptionId")) g.alignsWithOptionId = State.str(body, "alignsWithOptionId", null);
        if (body.has("percentComplete")) setProgress(g, body.get("percentComplete").getAsInt());
        if (body.has("sharedWithEmployeeIds")) {
            g.sharedWith.clear();
            for (JsonElement e : body.getAsJsonArray("sharedWithEmployeeIds")) {
                if (!g.sharedWith.contains(e.getAsInt())) g.sharedWith.add(e.getAsInt());
            }
        }
        if (body.has("deletedMilestoneIds")) {
            for (JsonElement e : body.getAsJsonArray("deletedMilestoneIds")) {
                g.milestones.removeIf(m -> m.get("id").getAsInt() == e.getAsInt());
            }
        }
        if (body.has("milestones")) {
            for (JsonElement e : body.getAsJsonArray("milestones")) {
                JsonObject posted = e.getAsJsonObject();
                String title = State.str(posted, "title", null);
                if (posted.has("id") && !posted.get("id").isJsonNull()) {
                    for (JsonObject m : g.milestones) {
                        if (m.get("id").getAsInt() == posted.get("id").getAsInt()) m.addProperty("title", title);
                    }
                } else if (title != null && !title.isBlank()) {
                    g.milestones.add(milestone(title, false));
                }
            }
        }
        if (body.has("milestonesEnabled") && !body.get("milestonesEnabled").isJsonNull()) {
            g.milestonesEnabled = body.get("milestonesEnabled").getAsBoolean();
        } else {
            g.milestonesEnabled = !g.milestones.isEmpty();
        }
    }

    // ---- JSON ----

    private JsonObject milestone(String title, boolean complete) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMilestoneId++);
        m.addProperty("title", title);
        if (complete) m.addProperty("completedDateTime", java.time.Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return m;
    }

    private JsonObject comment(String authorEmployeeId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(nextCommentId++));
        comment.addProperty("authorEmployeeId", authorEmployeeId);
        comment.addProperty("createdAt", LocalDate.now().toString());
        comment.addProperty("text", text);
        return comment;
    }

    private JsonObject commentJson(JsonObject comment) {
        JsonObject out = new JsonObject();
        out.addProperty("id", comment.get("id").getAsString());
        Employee author = state.employee(comment.get("authorEmployeeId").getAsString());
        if (author != null && author.record.has("userId")) out.addProperty("authorUserId", author.record.get("userId").getAsInt());
        out.addProperty("createdAt", comment.get("createdAt").getAsString());
        out.addProperty("text", comment.get("text").getAsString());
        out.addProperty("canEdit", false);
        out.addProperty("canDelete", false);
        if (author != null) out.add("author", person(author));
        return out;
    }

    private JsonObject summaryBody(Goal g) {
        JsonObject out = new JsonObject();
        out.add("goal", summary(g));
        return out;
    }

    static JsonObject summary(Goal g) {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(g.id));
        out.addProperty("title", g.title);
        out.addProperty("description", g.description);
        out.addProperty("status", g.status);
        out.addProperty("percentComplete", g.percentComplete);
        if (g.dueDate != null) out.addProperty("dueDate", g.dueDate.toString());
        if (g.completionDate != null) out.addProperty("completionDate", g.completionDate.toString());
        LocalDate today = LocalDate.now();
        if (IN_PROGRESS.equals(g.status)) {
            out.addProperty("dueOrCompletedLabel", "Due");
            if (g.dueDate != null) {
                out.addProperty("dueOrCompletedDate", LABEL_DATE.format(g.dueDate));
                long days = ChronoUnit.DAYS.between(today, g.dueDate);
                out.addProperty("daysUntilDue", days < 0 ? "(" + (-days) + " days overdue)"
                        : days == 1 ? "(1 day)" : "(" + days + " days)");
            }
        } else {
            out.addProperty("dueOrCompletedLabel", CLOSED.equals(g.status) ? "Closed" : "Completed");
            out.addProperty("daysUntilDue", "");
            if (g.completionDate != null) out.addProperty("dueOrCompletedDate", LABEL_DATE.format(g.completionDate));
        }
        out.addProperty("alignsWithOptionId", g.alignsWithOptionId);
        JsonArray shared = new JsonArray();
        g.sharedWith.forEach(shared::add);
        out.add("sharedWithEmployeeIds", shared);
        JsonArray milestones = new JsonArray();
        g.milestones.forEach(m -> milestones.add(m.deepCopy()));
        out.add("milestones", milestones);
        out.addProperty("milestonesEnabled", g.milestonesEnabled);
        out.addProperty("isComplete", COMPLETED.equals(g.status));
        JsonObject actions = new JsonObject();
        actions.addProperty("canEditGoalProgressBar", !CLOSED.equals(g.status) && g.milestones.isEmpty());
        actions.addProperty("canEditGoalMilestoneProgressBar", !CLOSED.equals(g.status) && !g.milestones.isEmpty());
        out.add("actions", actions);
        return out;
    }

    private JsonObject detailJson(Call c, Employee owner, Goal g) {
        JsonObject out = new JsonObject();
        out.add("goal", summary(g));
        out.addProperty("canAlign", canEdit(c, owner) && alignmentOptions.size() > 0);
        out.addProperty("canCreateGoals", canEdit(c, owner));
        out.add("alignsWithOptions", alignmentOptions.deepCopy());
        JsonArray comments = new JsonArray();
        g.comments.forEach(comment -> comments.add(commentJson(comment)));
        out.add("comments", comments);
        // The persons it is shared with and those who commented (a comment names its author by
        // user id among them).
        List<Integer> ids = new ArrayList<>(g.sharedWith);
        for (JsonObject comment : g.comments) {
            int author = Integer.parseInt(comment.get("authorEmployeeId").getAsString());
            if (!ids.contains(author)) ids.add(author);
        }
        out.add("persons", persons(c, ids));
        return out;
    }

    private JsonArray persons(Call c, List<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            Employee e = state.employee(String.valueOf(id));
            if (e != null && e.company == c.session.company) out.add(person(e));
        }
        return out;
    }

    private static JsonObject person(Employee e) {
        JsonObject p = new JsonObject();
        p.addProperty("employeeId", Integer.parseInt(e.id));
        if (e.record.has("userId") && !e.record.get("userId").isJsonNull()) p.addProperty("userId", e.record.get("userId").getAsInt());
        p.addProperty("displayFirstName", State.str(e.record, "preferredName", State.str(e.record, "firstName", null)));
        p.addProperty("lastName", State.str(e.record, "lastName", null));
        p.addProperty("photoUrl", State.str(e.record, "photoUrl", null));
        p.addProperty("email", State.str(e.record, "workEmail", null));
        p.addProperty("jobTitle", State.str(e.record, "jobTitle", null));
        p.addProperty("preferredName", State.str(e.record, "preferredName", null));
        return p;
    }
}
