/*
 * Stand-in for the company's web API, which can't be had: time off types with each employee's
 * balance, time off requests (request, record, edit status, approve or deny, comment), a request's
 * details with the persons it names, and the balance calculator. Written from the app's
 * TimeOffService (com.syrero.android.services) and the models it returns (TimeOffType,
 * TimeOffRequest, TimeOffDetailsResponse, TimeOffEstimate) and the bodies it sends
 * (NewTimeOffRequestBody, ChangeTimeOffBody, AddCommentBody).
 *
 * Types come from the company's "timeOffTypes" in seed.json, balances from each employee's
 * "timeOffBalances". Requests live in memory (the company's "timeOffRequests" are there from the
 * start), each waiting for the employee's supervisor, its one approver: an approved (or recorded) request takes its amount
 * off the balance, and cancelling or denying it gives the amount back. The calculator adds the
 * type's "accrualPerMonth" (seed, default 0) for every whole month up to the end date and takes
 * off the requests still to come before it.
 *
 * A seeded request may name its own approval chain ("approvalSteps": each step's "id",
 * "approvalBy" and "approverIds", employee ids), waiting for the approvers of its first step not
 * yet approved. An approver of a later step who approves or denies plainly is refused (409) with
 * the steps that would be passed over (code BYPASSING_OTHER_APPROVERS, as the app's
 * BypassTimeOffResponseWrapper reads it); approve_and_bypass or deny_and_bypass goes past them.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class TimeOffApi {
    /** One request, with the days it covers. */
    static final class Request {
        final String id;
        final String employeeId;
        String typeId;
        LocalDate start;
        LocalDate end;
        String status;
        LocalDate lastChanged;
        String changedBy;
        final Map<LocalDate, Double> days = new LinkedHashMap<>();
        final List<JsonObject> notes = new ArrayList<>();
        final List<JsonObject> comments = new ArrayList<>();
        /** The seeded approval chain; empty: the supervisor alone. */
        final List<Step> steps = new ArrayList<>();

        Request(String id, String employeeId, String typeId) {
            this.id = id;
            this.employeeId = employeeId;
            this.typeId = typeId;
        }

        double amount() {
            return days.values().stream().mapToDouble(Double::doubleValue).sum();
        }
    }

    /** One step of a seeded approval chain. */
    static final class Step {
        final String id;
        final String approvalBy;
        final List<String> approverIds = new ArrayList<>();
        boolean approved;

        Step(JsonObject seed) {
            id = State.str(seed, "id", null);
            approvalBy = State.str(seed, "approvalBy", null);
            seed.getAsJsonArray("approverIds").forEach(a -> approverIds.add(a.getAsString()));
        }
    }

    private final State state;
    final Map<String, Request> requests = new LinkedHashMap<>();
    private int nextId = 5001;

    TimeOffApi(State state) {
        this.state = state;
        // Each company's "timeOffRequests": days from this week's Monday, so a request's hours do not
        // change with the weekday the server starts on; weekdays at the company's default hours.
        for (State.Company company : state.companies.values()) {
            JsonArray seeds = company.data.getAsJsonArray("timeOffRequests");
            if (seeds == null) continue;
            double hours = company.data.has("defaultHours") ? company.data.get("defaultHours").getAsDouble() : 8.0;
            for (JsonElement el : seeds) {
                JsonObject seed = el.getAsJsonObject();
                Request q = new Request(String.valueOf(nextId++), seed.get("employeeId").getAsString(), seed.get("timeOffTypeId").getAsString());
                q.start = LocalDate.now().with(DayOfWeek.MONDAY).plusDays(seed.get("startInDays").getAsLong());
                q.end = q.start.plusDays(seed.get("days").getAsLong() - 1);
                for (LocalDate d = q.start; !d.isAfter(q.end); d = d.plusDays(1)) q.days.put(d, d.getDayOfWeek().getValue() >= 6 ? 0.0 : hours);
                q.status = State.str(seed, "status", "requested");
                q.changedBy = q.employeeId;
                q.lastChanged = LocalDate.now();
                if (seed.has("note")) {
                    JsonObject note = new JsonObject();
                    note.addProperty("from", "employee");
                    note.addProperty("text", seed.get("note").getAsString());
                    q.notes.add(note);
                }
                if (seed.has("approvalSteps")) seed.getAsJsonArray("approvalSteps").forEach(s -> q.steps.add(new Step(s.getAsJsonObject())));
                requests.put(q.id, q);
            }
        }
    }

    void register(Router r) {
        // Registered first: the routes below with a {requestId}/{action} pattern would take them.
        r.add("GET", Base.GATEWAY, "v1_1/time_off/employees/{employeeId}/summary", this::summary);
        r.add("GET", Base.GATEWAY, "v1_1/time_off/employees/{employeeId}/category/{categoryId}/history_requests", this::history);
        r.add("GET", Base.GATEWAY, "v1_1/time_off/employees/{employeeId}/category/{categoryId}", this::categoryDetails);
        r.add("GET", Base.GATEWAY, "v1_1/time_off/employees/{employeeId}/history_requests", this::history);
        r.add("GET", Base.GATEWAY, "v1/time_off/requests/daily_fields", this::dailyFields);
        r.add("POST", Base.GATEWAY, "v1/time_off/requests/{requestId}/edit", this::edit);
        r.add("GET", Base.GATEWAY, "v1/time_off/employees/{employeeId}/types", this::types);
        r.add("GET", Base.GATEWAY, "v1/time_off/requests", this::list);
        r.add("PUT", Base.GATEWAY, "v1/employees/{employeeId}/time_off/request", c -> create(c, "requested"));
        r.add("POST", Base.GATEWAY, "v1/time_off/employees/{employeeId}/record", c -> create(c, "approved"));
        r.add("PUT", Base.GATEWAY, "v1/time_off/requests/{requestId}/status", this::changeStatus);
        r.add("POST", Base.GATEWAY, "v1/time_off/requests/{requestId}/{action}", this::approveOrDeny);
        r.add("GET", Base.GATEWAY, "v1_1/time_off/request/{requestId}/details_with_persons", this::details);
        r.add("PUT", Base.GATEWAY, "v1/time_off/request/{requestId}/comment", this::comment);
        r.add("GET", Base.GATEWAY, "v1/time_off/employees/{employeeId}/calculator", this::calculator);
    }

    private JsonArray typeSeeds(Employee e) {
        JsonArray types = e.company.data.getAsJsonArray("timeOffTypes");
        return types != null ? types : new JsonArray();
    }

    private JsonObject typeSeed(Employee e, String typeId) {
        for (JsonElement t : typeSeeds(e)) {
            if (t.getAsJsonObject().get("id").getAsString().equals(typeId)) return t.getAsJsonObject();
        }
        return null;
    }

    private boolean isManagerOf(String userEmployeeId, Employee e) {
        return userEmployeeId != null && userEmployeeId.equals(State.str(e.record, "supervisorId", null));
    }

    /** A type as TimeOffType reads it, with the employee's balance. */
    private JsonObject type(Employee e, JsonObject seed, boolean self) {
        String id = seed.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", State.str(seed, "name", null));
        o.addProperty("units", State.str(seed, "unit", "hours"));
        o.addProperty("icon", State.str(seed, "icon", null));
        o.addProperty("color", State.str(seed, "color", null));
        o.addProperty("balance", e.balances.getOrDefault(id, 0.0));
        o.addProperty("usedYearToDate", usedThisYear(e.id, id));
        o.addProperty("scheduled", scheduled(e.id, id, null));
        o.addProperty("policyType", State.str(seed, "policyType", "accruing"));
        o.addProperty("canRequest", self);
        o.addProperty("canRecord", !self);
        o.addProperty("canView", true);
        o.addProperty("calculable", !"discretionary".equals(State.str(seed, "policyType", null)));
        o.addProperty("canChangeRequestsToThisType", true);
        return o;
    }

    private double usedThisYear(String employeeId, String typeId) {
        int year = LocalDate.now().getYear();
        return requests.values().stream()
                .filter(q -> q.employeeId.equals(employeeId) && q.typeId.equals(typeId) && "approved".equals(q.status))
                .flatMap(q -> q.days.entrySet().stream())
                .filter(d -> d.getKey().getYear() == year && !d.getKey().isAfter(LocalDate.now()))
                .mapToDouble(Map.Entry::getValue).sum();
    }

    /** Approved or requested amounts from today on (up to end, when given). */
    private double scheduled(String employeeId, String typeId, LocalDate end) {
        LocalDate today = LocalDate.now();
        return requests.values().stream()
                .filter(q -> q.employeeId.equals(employeeId) && q.typeId.equals(typeId)
                        && ("approved".equals(q.status) || "requested".equals(q.status)))
                .flatMap(q -> q.days.entrySet().stream())
                .filter(d -> !d.getKey().isBefore(today) && (end == null || !d.getKey().isAfter(end)))
                .mapToDouble(Map.Entry::getValue).sum();
    }

    private Reply types(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        boolean self = e.id.equals(c.session.user.employeeId);
        if (!self && !isManagerOf(c.session.user.employeeId, e)) return Reply.json(new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement t : typeSeeds(e)) out.add(type(e, t.getAsJsonObject(), self));
        return Reply.json(out);
    }

    /** A request as the app's TimeOffRequest reads it. */
    private JsonObject json(Request q, String viewerEmployeeId) {
        Employee e = state.employee(q.employeeId);
        JsonObject o = new JsonObject();
        o.addProperty("id", q.id);
        o.addProperty("employeeId", q.employeeId);
        o.addProperty("name", e != null ? State.str(e.record, "firstName", "") + " " + State.str(e.record, "lastName", "") : null);
        o.addProperty("start", q.start.toString());
        o.addProperty("end", q.end.toString());
        o.addProperty("created", q.lastChanged.toString());
        JsonObject status = new JsonObject();
        status.addProperty("status", q.status);
        status.addProperty("lastChanged", q.lastChanged.toString());
        status.addProperty("changedBy", q.changedBy);
        status.addProperty("lastChangedByUserId", q.changedBy);
        o.add("status", status);
        JsonObject seed = e != null ? typeSeed(e, q.typeId) : null;
        if (e != null && seed != null) o.add("type", type(e, seed, q.employeeId.equals(viewerEmployeeId)));
        JsonObject amount = new JsonObject();
        amount.addProperty("unit", seed != null ? State.str(seed, "unit", "hours") : "hours");
        amount.addProperty("amount", q.amount());
        o.add("amount", amount);
        // The app reads the days as {"yyyy-MM-dd": amount} and the notes as {"employee": text}.
        JsonObject dates = new JsonObject();
        q.days.forEach((day, value) -> dates.addProperty(day.toString(), value));
        o.add("dates", dates);
        JsonObject notes = new JsonObject();
        q.notes.forEach(n -> notes.addProperty(State.str(n, "from", "employee"), State.str(n, "text", "")));
        o.add("notes", notes);
        JsonArray comments = new JsonArray();
        q.comments.forEach(comments::add);
        o.add("comments", comments);
        boolean self = q.employeeId.equals(viewerEmployeeId);
        boolean manager = e != null && isManagerOf(viewerEmployeeId, e);
        boolean approves = q.steps.isEmpty() ? manager : stepOf(q, viewerEmployeeId) >= 0;
        boolean open = "requested".equals(q.status) || "approved".equals(q.status);
        JsonObject permissions = new JsonObject();
        permissions.addProperty("canApprove", approves && "requested".equals(q.status));
        permissions.addProperty("canDeny", approves && "requested".equals(q.status));
        permissions.addProperty("canCancel", (self || manager) && open);
        permissions.addProperty("canEdit", (self || manager) && open);
        permissions.addProperty("canView", true);
        o.add("permissions", permissions);
        // The one approver is the employee's supervisor (or those of the chain's current step), named
        // as the approver while the request waits.
        String supervisorId = e != null ? State.str(e.record, "supervisorId", null) : null;
        JsonArray approvers = new JsonArray();
        Employee supervisor = supervisorId != null ? state.employee(supervisorId) : null;
        List<Employee> waitingFor = new ArrayList<>();
        if (q.steps.isEmpty()) waitingFor.add(supervisor);
        else if (current(q) < q.steps.size()) q.steps.get(current(q)).approverIds.forEach(id -> waitingFor.add(state.employee(id)));
        for (Employee waiting : waitingFor) {
            if (waiting == null || !"requested".equals(q.status)) continue;
            JsonObject approver = new JsonObject();
            approver.add("userId", waiting.record.get("userId"));
            approver.addProperty("employeeId", waiting.id);
            approver.addProperty("displayName", State.str(waiting.record, "firstName", "") + " " + State.str(waiting.record, "lastName", ""));
            approver.addProperty("photoUrl", State.str(waiting.record, "photoUrl", null));
            approvers.add(approver);
        }
        o.add("approvers", approvers);
        JsonObject counts = new JsonObject();
        counts.addProperty("alreadyApprovedCount", q.steps.isEmpty() ? (supervisor != null && "approved".equals(q.status) ? 1 : 0)
                : (int) q.steps.stream().filter(st -> st.approved).count());
        counts.addProperty("waitingForApprovalCount", q.steps.isEmpty() ? (supervisor != null && "requested".equals(q.status) ? 1 : 0)
                : "requested".equals(q.status) ? q.steps.size() - current(q) : 0);
        o.add("approverCounts", counts);
        o.addProperty("policyType", seed != null ? State.str(seed, "policyType", "accruing") : "accruing");
        // The balance the request draws on: an approved one has already taken its amount off.
        o.addProperty("balanceOnDateOfRequest", e != null ? e.balances.getOrDefault(q.typeId, 0.0) + ("approved".equals(q.status) ? q.amount() : 0) : 0.0);
        o.addProperty("usedYearToDate", usedThisYear(q.employeeId, q.typeId));
        return o;
    }

    private boolean canSee(Call c, Request q) {
        Employee e = state.employee(q.employeeId);
        return q.employeeId.equals(c.session.user.employeeId) || (e != null && isManagerOf(c.session.user.employeeId, e))
                || q.steps.stream().anyMatch(st -> st.approverIds.contains(c.session.user.employeeId));
    }

    /** The index of the chain's first step not yet approved (the steps' count once all are). */
    private static int current(Request q) {
        for (int i = 0; i < q.steps.size(); i++) if (!q.steps.get(i).approved) return i;
        return q.steps.size();
    }

    /** The first step not yet approved that the employee approves in, or -1. */
    private static int stepOf(Request q, String employeeId) {
        for (int i = current(q); i < q.steps.size(); i++) if (q.steps.get(i).approverIds.contains(employeeId)) return i;
        return -1;
    }

    private Reply list(Call c) {
        String employeeId = c.query("employeeId");
        LocalDate start = c.query("start") != null ? LocalDate.parse(c.query("start")) : null;
        LocalDate end = c.query("end") != null ? LocalDate.parse(c.query("end")) : null;
        String statuses = c.query("status");
        JsonArray out = new JsonArray();
        for (Request q : requests.values()) {
            if (!canSee(c, q)) continue;
            if (employeeId != null && !employeeId.equals(q.employeeId)) continue;
            if (start != null && q.end.isBefore(start)) continue;
            if (end != null && q.start.isAfter(end)) continue;
            if (statuses != null && !statuses.isEmpty() && !List.of(statuses.split(",")).contains(q.status)) continue;
            out.add(json(q, c.session.user.employeeId));
        }
        return Reply.json(out);
    }

    private void setStatus(Request q, String status, String by) {
        Employee e = state.employee(q.employeeId);
        boolean wasApproved = "approved".equals(q.status);
        boolean isApproved = "approved".equals(status);
        if (e != null && wasApproved != isApproved) {
            double balance = e.balances.getOrDefault(q.typeId, 0.0);
            e.balances.put(q.typeId, isApproved ? balance - q.amount() : balance + q.amount());
        }
        q.status = status;
        q.changedBy = by;
        q.lastChanged = LocalDate.now();
    }

    private Reply create(Call c, String status) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        boolean self = e.id.equals(c.session.user.employeeId);
        boolean manager = isManagerOf(c.session.user.employeeId, e);
        if ("requested".equals(status) ? !(self || manager) : !manager) {
            return Reply.error(403, "forbidden", "You can't do that for this employee.");
        }
        JsonObject body = c.json();
        String typeId = State.str(body, "timeOffTypeId", null);
        if (typeId == null || typeSeed(e, typeId) == null) return Reply.error(400, "bad_request", "Choose a time off type.");
        if (!body.has("start") || !body.has("end")) return Reply.error(400, "bad_request", "Choose the dates.");
        Request q = new Request(String.valueOf(nextId++), e.id, typeId);
        q.start = LocalDate.parse(body.get("start").getAsString());
        q.end = LocalDate.parse(body.get("end").getAsString());
        if (q.end.isBefore(q.start)) return Reply.error(400, "bad_request", "The end date is before the start date.");
        double defaultHours = e.company.data.has("defaultHours") ? e.company.data.get("defaultHours").getAsDouble() : 8.0;
        boolean inDays = "days".equals(State.str(typeSeed(e, typeId), "unit", "hours"));
        if (body.has("dates") && body.get("dates").isJsonArray() && body.getAsJsonArray("dates").size() > 0) {
            for (JsonElement d : body.getAsJsonArray("dates")) {
                JsonObject day = d.getAsJsonObject();
                q.days.put(LocalDate.parse(day.get("ymd").getAsString()), Double.parseDouble(day.get("amount").getAsString()));
            }
        } else {
            for (LocalDate d = q.start; !d.isAfter(q.end); d = d.plusDays(1)) {
                boolean weekend = d.getDayOfWeek().getValue() >= 6;
                q.days.put(d, weekend ? 0.0 : (inDays ? 1.0 : defaultHours));
            }
        }
        if (body.has("notes") && body.get("notes").isJsonArray()) {
            for (JsonElement n : body.getAsJsonArray("notes")) {
                JsonObject note = new JsonObject();
                note.addProperty("from", State.str(n.getAsJsonObject(), "from", "employee"));
                note.addProperty("text", State.str(n.getAsJsonObject(), "note", null));
                q.notes.add(note);
            }
        }
        q.status = "requested";
        q.changedBy = c.session.user.employeeId;
        q.lastChanged = LocalDate.now();
        requests.put(q.id, q);
        if ("approved".equals(status)) setStatus(q, "approved", c.session.user.employeeId);
        return Reply.json(201, json(q, c.session.user.employeeId));
    }

    private Reply changeStatus(Call c) {
        Request q = requests.get(c.param("requestId"));
        if (q == null || !canSee(c, q)) return Reply.error(404, "not_found", "No such request.");
        String status = State.str(c.json(), "status", null);
        if (status == null) return Reply.error(400, "bad_request", "No status given.");
        Employee e = state.employee(q.employeeId);
        boolean manager = e != null && isManagerOf(c.session.user.employeeId, e);
        if (!manager && !"canceled".equals(status)) return Reply.error(403, "forbidden", "Only a manager can approve or deny.");
        setStatus(q, status, c.session.user.employeeId);
        String note = State.str(c.json(), "note", null);
        if (note != null && !note.isEmpty()) addComment(q, c.session.user.employeeId, note);
        return Reply.json(json(q, c.session.user.employeeId));
    }

    private Reply approveOrDeny(Call c) {
        Request q = requests.get(c.param("requestId"));
        if (q == null || !canSee(c, q)) return Reply.error(404, "not_found", "No such request.");
        String action = c.param("action");
        boolean bypass = action.endsWith("_and_bypass");
        String verb = bypass ? action.substring(0, action.length() - "_and_bypass".length()) : action;
        if (!verb.equals("approve") && !verb.equals("deny")) return Reply.error(404, "not_found", "No such action.");
        Employee e = state.employee(q.employeeId);
        String me = c.session.user.employeeId;
        int mine = stepOf(q, me);
        if (e == null || (q.steps.isEmpty() ? !isManagerOf(me, e) : mine < 0)) {
            return Reply.error(422, "unprocessable", "You are not an approver of this request.");
        }
        if (!"requested".equals(q.status)) return Reply.error(422, "unprocessable", "This request has already been decided.");
        if (!q.steps.isEmpty()) {
            int current = current(q);
            if (mine > current && !bypass) {
                // The steps before the caller's that have not approved yet, by step id.
                JsonObject passed = new JsonObject();
                for (Step step : q.steps.subList(current, mine)) {
                    JsonArray users = new JsonArray();
                    for (String id : step.approverIds) {
                        Employee a = state.employee(id);
                        if (a == null) continue;
                        JsonObject user = new JsonObject();
                        user.addProperty("name", State.str(a.record, "firstName", "") + " " + State.str(a.record, "lastName", ""));
                        user.addProperty("photo", State.str(a.record, "photoUrl", null));
                        users.add(user);
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("approvalBy", step.approvalBy);
                    o.add("users", users);
                    passed.add(step.id, o);
                }
                JsonObject error = new JsonObject();
                error.addProperty("code", "BYPASSING_OTHER_APPROVERS");
                error.addProperty("message", "Other approvers have not responded to this request yet.");
                error.add("approvalStepsBeingBypassed", passed);
                JsonObject body = new JsonObject();
                body.add("error", error);
                return Reply.json(409, body);
            }
            if (verb.equals("approve")) {
                for (Step step : q.steps.subList(current, mine + 1)) step.approved = true;
                if (current(q) < q.steps.size()) {
                    q.changedBy = me;
                    q.lastChanged = LocalDate.now();
                    JsonObject out = new JsonObject();
                    out.addProperty("success", true);
                    return Reply.json(out);
                }
            }
        }
        setStatus(q, verb.equals("approve") ? "approved" : "denied", me);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return Reply.json(out);
    }

    private void addComment(Request q, String employeeId, String text) {
        Employee by = state.employee(employeeId);
        JsonObject comment = new JsonObject();
        comment.addProperty("comment", text);
        comment.addProperty("commentDate", LocalDate.now().toString());
        comment.addProperty("commenterName", by != null ? State.str(by.record, "firstName", null) : null);
        comment.addProperty("employeeId", employeeId);
        q.comments.add(comment);
    }

    private Reply comment(Call c) {
        Request q = requests.get(c.param("requestId"));
        if (q == null || !canSee(c, q)) return Reply.error(404, "not_found", "No such request.");
        String note = State.str(c.json(), "note", null);
        if (note == null || note.trim().isEmpty()) return Reply.error(400, "bad_request", "The comment is empty.");
        addComment(q, c.session.user.employeeId, note);
        return Reply.empty(200);
    }

    private Reply details(Call c) {
        Request q = requests.get(c.param("requestId"));
        if (q == null || !canSee(c, q)) return Reply.error(404, "not_found", "No such request.");
        JsonObject out = new JsonObject();
        out.add("request", json(q, c.session.user.employeeId));
        JsonArray persons = new JsonArray();
        Employee e = state.employee(q.employeeId);
        if (e != null) persons.add(CompanyApi.person(e));
        Employee supervisor = e != null ? state.employee(State.str(e.record, "supervisorId", null)) : null;
        if (supervisor != null) persons.add(CompanyApi.person(supervisor));
        // The chain's approvers, whom the screen names.
        q.steps.stream().flatMap(st -> st.approverIds.stream()).distinct().map(state::employee)
                .filter(a -> a != null && a != e && a != supervisor).forEach(a -> persons.add(CompanyApi.person(a)));
        out.add("persons", persons);
        return Reply.json(out);
    }

    private Reply calculator(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        LocalDate end = c.query("end") != null ? LocalDate.parse(c.query("end")) : LocalDate.now();
        long months = Math.max(0, ChronoUnit.MONTHS.between(LocalDate.now(), end));
        JsonArray out = new JsonArray();
        for (JsonElement t : typeSeeds(e)) {
            JsonObject seed = t.getAsJsonObject();
            String id = seed.get("id").getAsString();
            double accrual = seed.has("accrualPerMonth") ? seed.get("accrualPerMonth").getAsDouble() : 0.0;
            double pending = requests.values().stream()
                    .filter(q -> q.employeeId.equals(e.id) && q.typeId.equals(id) && "requested".equals(q.status))
                    .flatMap(q -> q.days.entrySet().stream())
                    .filter(d -> !d.getKey().isBefore(LocalDate.now()) && !d.getKey().isAfter(end))
                    .mapToDouble(Map.Entry::getValue).sum();
            JsonObject o = new JsonObject();
            o.addProperty("timeOffTypeId", id);
            o.addProperty("units", State.str(seed, "unit", "hours"));
            o.addProperty("balance", e.balances.getOrDefault(id, 0.0) + accrual * months - pending);
            out.add(o);
        }
        return Reply.json(out);
    }

    /** A type as the summary and category screens read it (TimeOffCategory). */
    private JsonObject category(Employee e, JsonObject seed, boolean self) {
        JsonObject o = type(e, seed, self);
        o.add("unit", o.remove("units"));
        return o;
    }

    /** A request as a summary row (TimeOffRequestSummary). */
    private JsonObject summaryRow(Employee e, Request q) {
        JsonObject seed = typeSeed(e, q.typeId);
        JsonObject o = new JsonObject();
        o.addProperty("id", q.id);
        o.addProperty("type", "request");
        o.addProperty("startDate", q.start.toString());
        o.addProperty("endDate", q.end.toString());
        o.addProperty("amount", q.amount());
        o.addProperty("status", q.status);
        o.addProperty("categoryId", q.typeId);
        o.addProperty("icon", seed != null ? State.str(seed, "icon", null) : null);
        o.addProperty("unit", seed != null ? State.str(seed, "unit", "hours") : "hours");
        o.addProperty("name", seed != null ? State.str(seed, "name", null) : null);
        return o;
    }

    /** The employee's requests of a type (all types when typeId is null), newest first. */
    private List<Request> requestsOf(String employeeId, String typeId) {
        List<Request> out = new ArrayList<>();
        for (Request q : requests.values()) {
            if (q.employeeId.equals(employeeId) && (typeId == null || q.typeId.equals(typeId))) out.add(q);
        }
        out.sort((a, b) -> b.start.compareTo(a.start));
        return out;
    }

    private static boolean upcoming(Request q) {
        return !q.end.isBefore(LocalDate.now()) && ("requested".equals(q.status) || "approved".equals(q.status));
    }

    private Employee visibleEmployee(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null) return null;
        boolean self = e.id.equals(c.session.user.employeeId);
        return self || isManagerOf(c.session.user.employeeId, e) ? e : null;
    }

    private Reply summary(Call c) {
        Employee e = visibleEmployee(c);
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        boolean self = e.id.equals(c.session.user.employeeId);
        JsonArray categories = new JsonArray();
        boolean calculable = false;
        for (JsonElement t : typeSeeds(e)) {
            JsonObject cat = category(e, t.getAsJsonObject(), self);
            calculable |= cat.get("calculable").getAsBoolean();
            categories.add(cat);
        }
        JsonArray scheduled = new JsonArray();
        JsonArray history = new JsonArray();
        int historyCount = 0;
        List<Request> all = requestsOf(e.id, null);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (upcoming(all.get(i))) scheduled.add(summaryRow(e, all.get(i)));
        }
        for (Request q : all) {
            if (upcoming(q)) continue;
            if (historyCount++ < 3) history.add(summaryRow(e, q));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalScheduledRequestsCount", scheduled.size());
        o.addProperty("totalHistoryRequestsCount", historyCount);
        o.addProperty("totalCategoriesCount", categories.size());
        o.add("scheduledEvents", scheduled);
        o.add("historyRequests", history);
        o.add("categories", categories);
        o.addProperty("canRequest", self);
        o.addProperty("canRecord", !self);
        o.addProperty("calculable", calculable);
        return Reply.json(o);
    }

    private Reply categoryDetails(Call c) {
        Employee e = visibleEmployee(c);
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        JsonObject seed = typeSeed(e, c.param("categoryId"));
        if (seed == null) return Reply.error(404, "not_found", "No such category.");
        String typeId = c.param("categoryId");
        boolean self = e.id.equals(c.session.user.employeeId);
        JsonObject o = new JsonObject();
        o.add("category", category(e, seed, self));
        o.addProperty("policySummary", State.str(seed, "policySummary", null));
        // The balance at the start of each of the next twelve months: accrual in, requests out.
        double accrual = seed.has("accrualPerMonth") ? seed.get("accrualPerMonth").getAsDouble() : 0.0;
        JsonArray balances = new JsonArray();
        for (int m = 0; m < 12; m++) {
            LocalDate date = LocalDate.now().withDayOfMonth(1).plusMonths(m);
            JsonObject b = new JsonObject();
            b.addProperty("date", date.toString());
            b.addProperty("balance", e.balances.getOrDefault(typeId, 0.0) + accrual * m
                    - (m == 0 ? 0.0 : scheduled(e.id, typeId, date.minusDays(1))));
            balances.add(b);
        }
        o.add("calculator", balances);
        JsonArray scheduled = new JsonArray();
        JsonArray history = new JsonArray();
        int historyCount = 0;
        for (Request q : requestsOf(e.id, typeId)) {
            if (upcoming(q)) scheduled.add(summaryRow(e, q));
            else if (historyCount++ < 3) history.add(summaryRow(e, q));
        }
        o.add("scheduledEvents", scheduled);
        o.addProperty("totalHistoryRequestsCount", historyCount);
        o.add("historyRequests", history);
        return Reply.json(o);
    }

    /** One page of past requests (all types, or the category's), with the URL of the next page. */
    private Reply history(Call c) {
        Employee e = visibleEmployee(c);
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        String typeId = c.param("categoryId");
        int page = c.query("page") != null ? Integer.parseInt(c.query("page")) : 1;
        int limit = c.query("limit") != null ? Integer.parseInt(c.query("limit")) : 10;
        List<Request> past = new ArrayList<>();
        for (Request q : requestsOf(e.id, typeId)) if (!upcoming(q)) past.add(q);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(past.size(), page * limit); i++) rows.add(summaryRow(e, past.get(i)));
        String path = "v1_1/time_off/employees/" + e.id + (typeId != null ? "/category/" + typeId : "") + "/history_requests";
        JsonObject pagination = new JsonObject();
        pagination.addProperty("prev", page > 1 ? path + "?page=" + (page - 1) + "&limit=" + limit : null);
        pagination.addProperty("next", page * limit < past.size() ? path + "?page=" + (page + 1) + "&limit=" + limit : null);
        JsonObject o = new JsonObject();
        o.addProperty("totalHistoryRequests", past.size());
        o.add("historyRequests", rows);
        o.add("pagination", pagination);
        return Reply.json(o);
    }

    /** The days of a range with their default amounts (or the edited request's). */
    private Reply dailyFields(Call c) {
        Employee e = state.employee(c.query("eid"));
        if (e == null) return Reply.error(404, "not_found", "No such employee.");
        JsonObject seed = typeSeed(e, c.query("type"));
        if (seed == null) return Reply.error(400, "bad_request", "Choose a time off type.");
        if (c.query("startDate") == null || c.query("endDate") == null) return Reply.error(400, "bad_request", "Choose the dates.");
        LocalDate start = LocalDate.parse(c.query("startDate"));
        LocalDate end = LocalDate.parse(c.query("endDate"));
        if (end.isBefore(start)) return Reply.error(400, "bad_request", "The end date is before the start date.");
        Request edited = c.query("id") != null ? requests.get(c.query("id")) : null;
        String unit = State.str(seed, "unit", "hours");
        double defaultHours = e.company.data.has("defaultHours") ? e.company.data.get("defaultHours").getAsDouble() : 8.0;
        JsonArray days = new JsonArray();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            boolean weekend = d.getDayOfWeek().getValue() >= 6;
            double total = edited != null && edited.days.containsKey(d) ? edited.days.get(d)
                    : weekend ? 0.0 : ("days".equals(unit) ? 1.0 : defaultHours);
            JsonObject o = new JsonObject();
            o.addProperty("weekDayName", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US));
            o.addProperty("month", d.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.US));
            o.addProperty("dayOfMonth", String.valueOf(d.getDayOfMonth()));
            o.addProperty("year", String.valueOf(d.getYear()));
            o.addProperty("dayType", weekend ? "weekend" : "workday");
            o.addProperty("unit", unit);
            o.addProperty("total", total);
            o.addProperty("dateString", d.toString());
            days.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("daysOut", days);
        return Reply.json(out);
    }

    /** Changes a request's type, dates, day amounts and note; an approved request's balance follows. */
    private Reply edit(Call c) {
        Request q = requests.get(c.param("requestId"));
        if (q == null || !canSee(c, q)) return Reply.error(404, "not_found", "No such request.");
        if (!"requested".equals(q.status) && !"approved".equals(q.status)) {
            return Reply.error(422, "unprocessable", "This request can no longer be changed.");
        }
        Employee e = state.employee(q.employeeId);
        JsonObject body = c.json();
        String typeId = State.str(body, "timeOffTypeId", q.typeId);
        if (e == null || typeSeed(e, typeId) == null) return Reply.error(400, "bad_request", "Choose a time off type.");
        LocalDate start = body.has("start") ? LocalDate.parse(body.get("start").getAsString()) : q.start;
        LocalDate end = body.has("end") ? LocalDate.parse(body.get("end").getAsString()) : q.end;
        if (end.isBefore(start)) return Reply.error(400, "bad_request", "The end date is before the start date.");
        boolean approved = "approved".equals(q.status);
        if (approved) setStatus(q, "requested", c.session.user.employeeId);
        q.typeId = typeId;
        q.start = start;
        q.end = end;
        if (body.has("dates") && body.get("dates").isJsonArray()) {
            q.days.clear();
            for (JsonElement d : body.getAsJsonArray("dates")) {
                JsonObject day = d.getAsJsonObject();
                q.days.put(LocalDate.parse(day.get("ymd").getAsString()), Double.parseDouble(day.get("amount").getAsString()));
            }
        }
        q.days.keySet().removeIf(d -> d.isBefore(start) || d.isAfter(end));
        if (body.has("notes") && body.get("notes").isJsonArray()) {
            q.notes.clear();
            for (JsonElement n : body.getAsJsonArray("notes")) {
                JsonObject note = new JsonObject();
                note.addProperty("from", State.str(n.getAsJsonObject(), "from", "employee"));
                note.addProperty("text", State.str(n.getAsJsonObject(), "note", null));
                q.notes.add(note);
            }
        }
        if (approved) setStatus(q, "approved", c.session.user.employeeId);
        q.lastChanged = LocalDate.now();
        JsonObject success = new JsonObject();
        success.addProperty("message", "The request was updated.");
        JsonObject out = new JsonObject();
        out.add("success", success);
        out.add("request", json(q, c.session.user.employeeId));
        return Reply.json(out);
    }
}
