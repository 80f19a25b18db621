/*
 * Stand-in for the company's web API, which can't be had: the inbox and what its items open.
 * Written from the app's InboxService (getInboxItems, getZalvaRixOptions, getValvoLioRequest,
 * postValvoLioApproveOrDeny, postValvoLioComment, getApprovalSteps, getEmployeeTask,
 * markTaskComplete, postTaskComment, postTaskAttachment, deleteFile) and the inbox models it reads
 * (InboxSummary, InboxFiltersResponse, ValvoLioDetailsResponse, ApprovalStepsResponse,
 * EmployeeTaskResponse, ValvoLioApproveDenyErrorWrapper).
 *
 * The seed's company "inbox" holds the inboxes, the approval requests with their approval steps,
 * the onboarding/offboarding tasks, and plain items (time off, signatures, timesheets, feedback)
 * that the inbox only lists. An approval request waits in the inbox of the approvers of its first
 * step not yet approved; a task in the inbox of its assigned user until it is complete.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Company;
import standin.api.State.Employee;
import standin.api.State.User;

final class InboxApi {
    static final String APPROVED = "Approved";
    static final String PENDING = "Pending";
    static final String DENIED = "Denied";
    /** The code the app reads to offer approving or denying past the other approvers. */
    static final String BYPASSING = "BYPASSING_OTHER_APPROVERS";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One company's inbox, seeded from its "inbox" and changed by the calls. */
    static final class Inbox {
        final JsonArray inboxes;
        final List<JsonObject> items = new ArrayList<>();
        final Map<Integer, JsonObject> requests = new LinkedHashMap<>();
        final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
        int nextId = 9500;

        Inbox(JsonObject seed) {
            inboxes = seed.has("inboxes") ? seed.getAsJsonArray("inboxes").deepCopy() : new JsonArray();
            if (seed.has("items")) seed.getAsJsonArray("items").forEach(e -> items.add(e.getAsJsonObject().deepCopy()));
            if (seed.has("approvalRequests")) {
                for (JsonElement e : seed.getAsJsonArray("approvalRequests")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("status", PENDING);
                    for (JsonElement s : r.getAsJsonArray("steps")) s.getAsJsonObject().addProperty("status", PENDING);
                    if (!r.has("comments")) r.add("comments", new JsonArray());
                    if (!r.has("files")) r.add("files", new JsonArray());
                    requests.put(r.get("id").getAsInt(), r);
                }
            }
            if (seed.has("tasks")) {
                for (JsonElement e : seed.getAsJsonArray("tasks")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("completed", false);
                    for (String list : new String[] {"comments", "files", "documents"}) {
                        if (!t.has(list)) t.add(list, new JsonArray());
                    }
                    tasks.put(t.get("id").getAsInt(), t);
                }
            }
        }
    }

    private final State state;
    private final Map<String, Inbox> inboxes = new LinkedHashMap<>();
    /** Whether a listed item is done with (a timesheet group whose timesheets are all approved). */
    java.util.function.Predicate<JsonObject> settled = item -> false;

    InboxApi(State state) {
        this.state = state;
        for (Company company : state.companies.values()) {
            JsonObject seed = company.data.has("inbox") ? company.data.getAsJsonObject("inbox") : new JsonObject();
            inboxes.put(company.domain.toLowerCase(), new Inbox(seed));
        }
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1_2/inbox/partial_with_persons", this::partialWithPersons);
        r.add("GET", Base.GATEWAY, "v1/inbox/filter_options", this::filterOptions);
        r.add("GET", Base.GATEWAY, "v1/inbox/approval_request/{requestId}/details_with_persons", this::requestDetails);
        r.add("GET", Base.GATEWAY, "v1/inbox/approval_request/{requestId}/approvers", this::approvers);
        r.add("POST", Base.GATEWAY, "v1/inbox/approval_request/{requestId}/comment", this::requestComment);
        r.add("POST", Base.GATEWAY, "v1/inbox/approval_request/{requestId}/{approveDeny}", this::approveOrDeny);
        r.add("GET", Base.GATEWAY, "v1/tasks/{taskId}", this::task);
        r.add("PUT", Base.GATEWAY, "v1/tasks/{taskId}/complete", this::completeTask);
        r.add("POST", Base.GATEWAY, "v1/tasks/{taskId}/comments", this::taskComment);
        r.add("POST", Base.GATEWAY, "v1/tasks/{taskId}/documents", this::taskDocument);
        r.add("DELETE", Base.GATEWAY, "v1/tasks/{taskId}/files/{fileId}", this::deleteTaskFile);
    }

    private Inbox inbox(Call c) {
        return inboxes.get(c.session.company.domain.toLowerCase());
    }

    private int userId(Call c) {
        return c.session.user.id;
    }

    /** Whether the caller may see every item of the company ("assigned=all"). */
    private boolean seesAll(Call c) {
        Employee self = state.employee(c.session.user.employeeId);
        return self != null && Boolean.TRUE.equals(self.features.get("CAN_SEE_ALL_INBOX_ITEMS"));
    }

    // ---- the inbox list and its filter ----

    /** The inboxes that hold items for the caller, each with its first items and full count. */
    private Reply partialWithPersons(Call c) {
        boolean all = "all".equals(c.query("assigned")) && seesAll(c);
        String onlyInbox = c.query("inboxId");
        String onlyType = c.query("type");
        Integer limit = null;
        if (c.query("limit") != null) {
            try {
                limit = Integer.parseInt(c.query("limit").trim());
            } catch (NumberFormatException e) {
                return Reply.error(400, "invalid_request", "limit must be a number.");
            }
            if (limit < 1) return Reply.error(400, "invalid_request", "limit must be positive.");
        }
        JsonArray out = new JsonArray();
        synchronized (state) {
            Inbox inbox = inbox(c);
            for (JsonElement e : inbox.inboxes) {
                JsonObject def = e.getAsJsonObject();
                String id = State.str(def, "inboxId", null);
                if (onlyInbox != null && !onlyInbox.isEmpty() && !onlyInbox.equals(id)) continue;
                if (onlyType != null && !onlyType.isEmpty() && !onlyType.equals(State.str(def, "type", null))) continue;
                List<JsonObject> items = itemsOf(c, inbox, def, all);
                if (items.isEmpty() && (onlyInbox == null || onlyInbox.isEmpty())) continue;
                JsonObject section = new JsonObject();
                section.addProperty("inboxId", id);
                section.addProperty("label", State.str(def, "label", null));
                section.addProperty("type", State.str(def, "type", null));
                section.addProperty("count", items.size());
                JsonArray shown = new JsonArray();
                for (int i = 0; i < items.size() && (limit == null || i < limit); i++) shown.add(items.get(i));
                section.add("items", shown);
                out.add(section);
            }
        }
        JsonObject body = new JsonObject();
        body.add("inboxes", out);
        body.add("persons", persons(c.session.company));
        return Reply.json(body);
    }

    /** Every inbox of the company with the number of items waiting for the caller. */
    private Reply filterOptions(Call c) {
        JsonArray out = new JsonArray();
        synchronized (state) {
            Inbox inbox = inbox(c);
            for (JsonElement e : inbox.inboxes) {
                JsonObject def = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.addProperty("inboxId", State.str(def, "inboxId", null));
                option.addProperty("type", State.str(def, "type", null));
                option.addProperty("label", State.str(def, "label", null));
                option.addProperty("count", String.valueOf(itemsOf(c, inbox, def, false).size()));
                out.add(option);
            }
        }
        JsonObject body = new JsonObject();
        body.add("inboxes", out);
        return Reply.json(body);
    }

    /** How many items of the inboxes of one type wait for the caller (the home summary's counts). */
    int waiting(Call c, String type) {
        int count = 0;
        synchronized (state) {
            Inbox inbox = inbox(c);
            for (JsonElement e : inbox.inboxes) {
                JsonObject def = e.getAsJsonObject();
                if (type.equals(State.str(def, "type", null))) count += itemsOf(c, inbox, def, false).size();
            }
        }
        return count;
    }

    /** The item rows of one inbox, as the app's item model of the inbox's type reads them. */
    private List<JsonObject> itemsOf(Call c, Inbox inbox, JsonObject def, boolean all) {
        String id = State.str(def, "inboxId", null);
        int me = userId(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : inbox.requests.values()) {
            if (!id.equals(State.str(r, "inboxId", null)) || !PENDING.equals(State.str(r, "status", null))) continue;
            if (all || currentApprovers(r).contains(me)) out.add(requestItem(r));
        }
        for (JsonObject t : inbox.tasks.values()) {
            if (!id.equals(State.str(t, "inboxId", null)) || t.get("completed").getAsBoolean()) continue;
            if (all || t.get("assignedUserId").getAsInt() == me) out.add(taskItem(t));
        }
        for (JsonObject i : inbox.items) {
            if (!id.equals(State.str(i, "inboxId", null)) || settled.test(i.getAsJsonObject("item"))) continue;
            if (all || contains(i.getAsJsonArray("assignedUserIds"), me)) out.add(i.getAsJsonObject("item").deepCopy());
        }
        return out;
    }

    private JsonObject requestItem(JsonObject r) {
        Employee employee = state.employee(State.str(r, "employeeId", null));
        JsonObject o = new JsonObject();
        o.addProperty("id", r.get("id").getAsString());
        o.addProperty("assignedByUserId", r.get("requestUserId").getAsString());
        o.addProperty("createdDate", State.str(r, "created", null));
        o.addProperty("employeeId", State.str(r, "employeeId", null));
        o.addProperty("employeeName", employee == null ? null : fullName(employee));
        o.addProperty("label", State.str(r, "label", null));
        o.addProperty("subject", State.str(r, "subject", null));
        o.addProperty("userId", r.get("requestUserId").getAsString());
        return o;
    }

    private static JsonObject taskItem(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsString());
        o.addProperty("title", State.str(t, "name", null));
        o.addProperty("dueDate", State.str(t, "dueDate", null));
        o.addProperty("employeeId", State.str(t, "employeeId", null));
        o.addProperty("assignedUserId", t.get("assignedUserId").getAsString());
        return o;
    }

    // ---- approval requests ----

    private JsonObject request(Call c) {
        try {
            return inbox(c).requests.get(Integer.parseInt(c.param("requestId")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the caller takes part in the request: its requester, an approver, or one who sees all. */
    private boolean mayView(Call c, JsonObject r) {
        int me = userId(c);
        if (r.get("requestUserId").getAsInt() == me || seesAll(c)) return true;
        for (JsonElement s : r.getAsJsonArray("steps")) {
            if (contains(s.getAsJsonObject().getAsJsonArray("approverUserIds"), me)) return true;
        }
        return false;
    }

    private Reply requestDetails(Call c) {
        synchronized (state) {
            JsonObject r = request(c);
            if (r == null) return Reply.error(404, "not_found", "No such approval request.");
            if (!mayView(c, r)) return Reply.error(403, "forbidden", "You may not see this request.");
            int me = userId(c);
            boolean pending = PENDING.equals(State.str(r, "status", null));
            boolean approver = pending && stepOf(r, me) >= current(r);
            JsonObject permissions = new JsonObject();
            permissions.addProperty("canApprove", approver);
            permissions.addProperty("canDeny", approver);
            permissions.addProperty("canView", true);
            permissions.addProperty("canEdit", false);
            permissions.addProperty("canCancel", pending && r.get("requestUserId").getAsInt() == me);

            int approved = 0;
            int waiting = 0;
            for (JsonElement s : r.getAsJsonArray("steps")) {
                String status = State.str(s.getAsJsonObject(), "status", null);
                if (APPROVED.equals(status)) approved++;
                else if (PENDING.equals(status)) waiting++;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("alreadyApprovedCount", approved);
            counts.addProperty("waitingForApprovalCount", waiting);

            List<Integer> approvers = currentApprovers(r);
            User first = approvers.isEmpty() ? null : state.users.get(approvers.get(0));

            JsonObject request = new JsonObject();
            request.add("id", r.get("id"));
            request.addProperty("employeeId", State.str(r, "employeeId", null));
            request.addProperty("requestUserId", r.get("requestUserId").getAsString());
            request.addProperty("approverEmployeeId", first == null ? null : first.employeeId);
            request.addProperty("created", State.str(r, "created", null));
            request.add("approverCounts", counts);
            request.add("details", r.has("details") ? r.get("details").deepCopy() : new JsonArray());
            request.add("comments", r.getAsJsonArray("comments").deepCopy());
            request.add("persons", persons(c.session.company));
            request.add("files", r.getAsJsonArray("files").deepCopy());
            request.add("permissions", permissions);
            JsonObject body = new JsonObject();
            body.add("request", request);
            return Reply.json(body);
        }
    }

    /** The approval chain: each step's group and approvers, with where each approver stands. */
    private Reply approvers(Call c) {
        synchronized (state) {
            JsonObject r = request(c);
            if (r == null) return Reply.error(404, "not_found", "No such approval request.");
            if (!mayView(c, r)) return Reply.error(403, "forbidden", "You may not see this request.");
            JsonArray steps = new JsonArray();
            for (JsonElement s : r.getAsJsonArray("steps")) steps.add(stepJson(s.getAsJsonObject()));
            JsonObject body = new JsonObject();
            body.add("workflowInstanceId", r.has("workflowInstanceId") ? r.get("workflowInstanceId") : r.get("id"));
            body.add("approvalSteps", steps);
            return Reply.json(body);
        }
    }

    private JsonObject stepJson(JsonObject step) {
        JsonArray approvers = new JsonArray();
        for (JsonElement id : step.getAsJsonArray("approverUserIds")) {
            User user = state.users.get(id.getAsInt());
            Employee e = user == null ? null : state.employee(user.employeeId);
            JsonObject a = e == null ? new JsonObject() : CompanyApi.person(e);
            a.addProperty("userId", id.getAsInt());
            a.addProperty("status", State.str(step, "status", PENDING));
            approvers.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("group", step.get("group"));
        o.add("approvers", approvers);
        return o;
    }

    /**
     * approve or deny as the approver of the current step. An approver of a later step must say
     * approve_and_bypass or deny_and_bypass; a plain approve or deny from them is refused with the
     * steps it would pass over, so that the app can ask.
     */
    private Reply approveOrDeny(Call c) {
        String action = c.param("approveDeny");
        boolean approve;
        boolean bypass;
        switch (action) {
            case "approve": approve = true; bypass = false; break;
            case "deny": approve = false; bypass = false; break;
            case "approve_and_bypass": approve = true; bypass = true; break;
            case "deny_and_bypass": approve = false; bypass = true; break;
            default: return Reply.error(404, "not_found", "No such approval action: " + action);
        }
        synchronized (state) {
            JsonObject r = request(c);
            if (r == null) return Reply.error(404, "not_found", "No such approval request.");
            if (!PENDING.equals(State.str(r, "status", null))) {
                return Reply.error(409, "conflict", "This request has already been " + State.str(r, "status", "").toLowerCase() + ".");
            }
            int me = userId(c);
            int current = current(r);
            int mine = stepOf(r, me);
            if (mine < current) return Reply.error(403, "forbidden", "You are not an approver of this request.");
            JsonArray steps = r.getAsJsonArray("steps");
            if (mine > current && !bypass) {
                JsonArray passed = new JsonArray();
                for (int i = current; i < mine; i++) passed.add(stepJson(steps.get(i).getAsJsonObject()));
                JsonObject error = new JsonObject();
                error.addProperty("code", BYPASSING);
                error.addProperty("message", "Other approvers have not responded yet.");
                error.add("approvalStepsBeingBypassed", passed);
                JsonObject body = new JsonObject();
                body.add("error", error);
                return Reply.json(409, body);
            }
            if (approve) {
                for (int i = current; i <= mine; i++) steps.get(i).getAsJsonObject().addProperty("status", APPROVED);
                if (current(r) >= steps.size()) r.addProperty("status", APPROVED);
            } else {
                steps.get(mine).getAsJsonObject().addProperty("status", DENIED);
                r.addProperty("status", DENIED);
            }
            return Reply.json(new JsonObject());
        }
    }

    private Reply requestComment(Call c) {
        synchronized (state) {
            JsonObject r = request(c);
            if (r == null) return Reply.error(404, "not_found", "No such approval request.");
            if (!mayView(c, r)) return Reply.error(403, "forbidden", "You may not comment on this request.");
            return addComment(c, r, r.get("id").getAsInt());
        }
    }

    /** The index of the first step not yet approved (the steps' count once all are). */
    private static int current(JsonObject r) {
        JsonArray steps = r.getAsJsonArray("steps");
        for (int i = 0; i < steps.size(); i++) {
            if (!APPROVED.equals(State.str(steps.get(i).getAsJsonObject(), "status", null))) return i;
        }
        return steps.size();
    }

    /** The first not yet approved step the user approves in, or -1. */
    private static int stepOf(JsonObject r, int userId) {
        JsonArray steps = r.getAsJsonArray("steps");
        for (int i = current(r); i < steps.size(); i++) {
            if (contains(steps.get(i).getAsJsonObject().getAsJsonArray("approverUserIds"), userId)) return i;
        }
        return -1;
    }

    private static List<Integer> currentApprovers(JsonObject r) {
        List<Integer> out = new ArrayList<>();
        JsonArray steps = r.getAsJsonArray("steps");
        int current = current(r);
        if (current < steps.size()) steps.get(current).getAsJsonObject().getAsJsonArray("approverUserIds").forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    // ---- onboarding and offboarding tasks ----

    private JsonObject task(Call c, boolean forWork) {
        JsonObject t;
        try {
            t = inbox(c).tasks.get(Integer.parseInt(c.param("taskId")));
        } catch (NumberFormatException e) {
            return null;
        }
        if (t == null) return null;
        boolean assigned = t.get("assignedUserId").getAsInt() == userId(c);
        return assigned || (!forWork && seesAll(c)) ? t : null;
    }

    private Reply task(Call c) {
        synchronized (state) {
            JsonObject t = task(c, false);
            if (t == null) return Reply.error(404, "not_found", "No such task.");
            boolean open = !t.get("completed").getAsBoolean();

            JsonObject attachments = new JsonObject();
            // Types as the app's TaskAttachmentType reads them: the company's files, the uploads.
            attachments.add("files", attachmentList(t.getAsJsonArray("files"), "company"));
            attachments.add("documents", attachmentList(t.getAsJsonArray("documents"), "employee_upload"));
            JsonObject result = new JsonObject();
            result.add("id", t.get("id"));
            result.addProperty("type", State.str(t, "type", null));
            result.addProperty("name", State.str(t, "name", null));
            result.addProperty("description", State.str(t, "description", null));
            result.addProperty("dueDate", State.str(t, "dueDate", null));
            result.add("assignedUserId", t.get("assignedUserId"));
            result.addProperty("canComplete", open && t.get("assignedUserId").getAsInt() == userId(c));
            result.addProperty("uploadAvailable", open && State.bool(t, "uploadAvailable", false));
            result.addProperty("uploadRequired", State.bool(t, "uploadRequired", false));
            result.add("attachments", attachments);
            result.add("comments", t.getAsJsonArray("comments").deepCopy());

            JsonArray employees = new JsonArray();
            Employee target = state.employee(State.str(t, "employeeId", null));
            if (target != null) {
                JsonObject info = new JsonObject();
                info.addProperty("employeeId", Integer.parseInt(target.id));
                info.addProperty("jobTitle", State.str(target.record, "jobTitle", null));
                String hired = State.str(target.record, "hireDate", null);
                info.addProperty("hireDate", hired == null ? null : hired + "T00:00:00Z");
                employees.add(info);
            }
            JsonObject meta = new JsonObject();
            meta.add("persons", persons(c.session.company));
            meta.add("employees", employees);
            meta.add("files", fileDataList(t.getAsJsonArray("files"), false));
            meta.add("documents", fileDataList(t.getAsJsonArray("documents"), open));
            JsonObject body = new JsonObject();
            body.add("meta", meta);
            body.add("result", result);
            return Reply.json(body);
        }
    }

    /** Completes the task; one that asks for an upload needs a document first. */
    private Reply completeTask(Call c) {
        synchronized (state) {
            JsonObject t = task(c, true);
            if (t == null) return Reply.error(404, "not_found", "No such task assigned to you.");
            if (t.get("completed").getAsBoolean()) return Reply.error(409, "conflict", "This task is already complete.");
            if (State.bool(t, "uploadRequired", false) && t.getAsJsonArray("documents").size() == 0) {
                return Reply.error(400, "upload_required", "Attach the requested document before completing this task.");
            }
            t.addProperty("completed", true);
            return Reply.empty(200);
        }
    }

    private Reply taskComment(Call c) {
        synchronized (state) {
            JsonObject t = task(c, false);
            if (t == null) return Reply.error(404, "not_found", "No such task.");
            return addComment(c, t, t.get("id").getAsInt());
        }
    }

    /** A document the assigned user uploads to the task (multipart part "file"). */
    private Reply taskDocument(Call c) {
        synchronized (state) {
            JsonObject t = task(c, true);
            if (t == null) return Reply.error(404, "not_found", "No such task assigned to you.");
            if (t.get("completed").getAsBoolean()) return Reply.error(409, "conflict", "This task is already complete.");
            if (!State.bool(t, "uploadAvailable", false)) return Reply.error(403, "forbidden", "This task takes no uploads.");
            Matcher m = FILE_NAME.matcher(c.body == null ? "" : c.body);
            if (!m.find() || m.group(1).isBlank()) return Reply.error(400, "invalid_request", "No file in the upload.");
            String original = m.group(1);
            int dot = original.lastIndexOf('.');
            JsonObject document = new JsonObject();
            Inbox inbox = inbox(c);
            int fileId = inbox.nextId++;
            document.addProperty("fileId", fileId);
            document.addProperty("fileName", dot > 0 ? original.substring(0, dot) : original);
            document.addProperty("originalFileName", original);
            document.addProperty("extension", dot > 0 ? original.substring(dot + 1).toLowerCase() : null);
            document.addProperty("size", c.body.length());
            document.addProperty("dateCreated", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            document.addProperty("canDelete", true);
            t.getAsJsonArray("documents").add(document);
            JsonObject body = new JsonObject();
            body.addProperty("fileId", fileId);
            return Reply.json(201, body);
        }
    }

    private Reply deleteTaskFile(Call c) {
        synchronized (state) {
            JsonObject t = task(c, true);
            if (t == null) return Reply.error(404, "not_found", "No such task assigned to you.");
            JsonArray documents = t.getAsJsonArray("documents");
            for (int i = 0; i < documents.size(); i++) {
                JsonObject d = documents.get(i).getAsJsonObject();
                if (d.get("fileId").getAsString().equals(c.param("fileId"))) {
                    if (t.get("completed").getAsBoolean() || !State.bool(d, "canDelete", false)) {
                        return Reply.error(403, "forbidden", "This file can't be deleted.");
                    }
                    documents.remove(i);
                    return Reply.empty(200);
                }
            }
            return Reply.error(404, "not_found", "No such file on this task.");
        }
    }

    /**
     * A file or document of a task assigned to the caller, asked for as one of the caller's own
     * files or of the task's employee (v1/employees/{id}/files/{fileId}[/preview]) or as a company
     * file (v1/files/{fileId}[/preview]); null when it is none of those.
     */
    Reply taskFile(Call c) {
        synchronized (state) {
            Inbox inbox = inbox(c);
            if (inbox == null) return null;
            for (JsonObject t : inbox.tasks.values()) {
                if (t.get("assignedUserId").getAsInt() != userId(c)) continue;
                String employeeId = c.param("employeeId");
                if (employeeId != null && !employeeId.equals(c.session.user.employeeId) && !employeeId.equals(State.str(t, "employeeId", null))) continue;
                for (String list : new String[] {"files", "documents"}) {
                    for (JsonElement e : t.getAsJsonArray(list)) {
                        JsonObject f = e.getAsJsonObject();
                        if (!f.get("fileId").getAsString().equals(c.param("fileId"))) continue;
                        List<String> lines = new ArrayList<>();
                        lines.add(State.str(f, "fileName", ""));
                        lines.add("");
                        lines.add(State.str(t, "name", ""));
                        lines.add(State.str(t, "description", ""));
                        return PayrollApi.pdf(lines);
                    }
                }
            }
            return null;
        }
    }

    private static JsonArray attachmentList(JsonArray files, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.add("fileId", f.get("fileId"));
            a.addProperty("type", type);
            a.addProperty("name", State.str(f, "fileName", null));
            a.addProperty("originalFileName", State.str(f, "originalFileName", State.str(f, "fileName", null)));
            a.add("size", f.has("size") ? f.get("size") : JsonNull.INSTANCE);
            a.addProperty("dateCreated", State.str(f, "dateCreated", null));
            a.addProperty("isEsignature", false);
            a.addProperty("isRequired", State.bool(f, "isRequired", false));
            a.addProperty("signableState", "NotEsig");
            out.add(a);
        }
        return out;
    }

    private static JsonArray fileDataList(JsonArray files, boolean deletable) {
        JsonArray out = new JsonArray();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("fileId", f.get("fileId"));
            o.addProperty("fileName", State.str(f, "fileName", null));
            o.addProperty("extension", State.str(f, "extension", null));
            o.addProperty("canDelete", deletable && State.bool(f, "canDelete", false));
            out.add(o);
        }
        return out;
    }

    // ---- shared ----

    /** Adds the caller's comment ({text, inReplyTo}) to a request or task. */
    private Reply addComment(Call c, JsonObject target, int threadId) {
        JsonObject in = c.json();
        String text = State.str(in, "text", null);
        if (text == null || text.isBlank()) return Reply.error(400, "invalid_request", "A comment needs text.");
        JsonArray comments = target.getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", inbox(c).nextId++);
        comment.addProperty("threadId", threadId);
        comment.addProperty("text", text.trim());
        comment.addProperty("authorUserId", userId(c));
        comment.addProperty("createdDatetime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        comment.add("replyToId", in.has("inReplyTo") ? in.get("inReplyTo") : JsonNull.INSTANCE);
        comment.add("fileIds", new JsonArray());
        comments.add(comment);
        return Reply.empty(201);
    }

    /** Everyone of the company, in the short form the items' persons are matched from. */
    private JsonArray persons(Company company) {
        JsonArray out = new JsonArray();
        for (Employee e : state.employees.values()) {
            if (e.company == company) out.add(CompanyApi.person(e));
        }
        return out;
    }

    private static String fullName(Employee e) {
        String preferred = State.str(e.record, "preferredName", null);
        return (preferred != null ? preferred : State.str(e.record, "firstName", "")) + " " + State.str(e.record, "lastName", "");
    }

    private static boolean contains(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
