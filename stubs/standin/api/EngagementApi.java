/*
 * Stand-in for the company's web API, which can't be had: company links, the eNPS survey and the
 * wellbeing survey. Written from the app's CompanyService.getZalviRix (GET v1/company/links),
 * EnpsService.submitSurvey (POST v1/enps/submit) and WellbeingService (GET/POST
 * v1/employee_wellbeing/survey/{surveyId}/question/{n}[/response]) and the models they read
 * (CompanyLinkCategory, EnpsSurveyData, WellbeingSurveyQuestion, WellbeingSubmitResponse), and
 * the pages the new-hire checklist reads (EmployeeService.getPagesWithPersons, GET
 * v1/employees/{employeeId}/page_fields_with_persons, read as PageFieldsWithPersonsResponse): the
 * personal page holds the employee's profile fields and the tables seeded on it ("page": "personal")
 * as the employee-fields stand-in keeps them;
 * and the checklist's other steps: the co-workers (EmployeeService.getCurrentEmployeesCircle, GET
 * v1/employees/circle, read as EmployeeCircle) and the company holidays
 * (TimeOffService.getHolidaysList, GET v1/holidays/employees/{employeeId}?start=&end=, read as
 * CalendarItem). The partial directory, get-to-know-you answers and photo upload the checklist also
 * reads are DirectoryApi's.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

final class EngagementApi {
    private final State state;
    /** The profile fields kept (and changed by saves) in the employee-fields stand-in. */
    private final EmployeeFieldsApi fields;
    /** eNPS answers by survey id, as submitted. */
    final Map<Integer, JsonObject> enpsAnswers = new HashMap<>();
    /** Wellbeing answers by "surveyId/questionNumber". */
    final Map<String, JsonObject> wellbeingAnswers = new HashMap<>();
    /** Wellbeing surveys submitted (every question answered), by survey id. */
    final java.util.Set<String> wellbeingSubmitted = new java.util.HashSet<>();
    /** Profile photos uploaded, by employee id. */
    final Map<String, Integer> photoUploads = new HashMap<>();

    EngagementApi(State state, EmployeeFieldsApi fields) {
        this.state = state;
        this.fields = fields;
    }

    /** Routes that a broader template of another area would otherwise take first. */
    void registerBeforeEmployees(Router r) {
        r.add("GET", Base.GATEWAY, "v1/employees/circle", this::circle);
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/company/links", this::links);
        r.add("POST", Base.GATEWAY, "v1/enps/submit", this::enpsSubmit);
        r.add("GET", Base.GATEWAY, "v1/employee_wellbeing/survey/{surveyId}/question/{n}", this::question);
        r.add("POST", Base.GATEWAY, "v1/employee_wellbeing/survey/{surveyId}/question/{n}/response", this::saveResponse);
        r.add("POST", Base.GATEWAY, "v1/employee_wellbeing/survey/{surveyId}/question/{n}", this::submit);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/page_fields_with_persons", this::pagesWithPersons);
        r.add("GET", Base.GATEWAY, "v1/holidays/employees/{employeeId}", this::holidays);
    }

    /**
     * The signed-in employee's circle by employee id: the manager (their supervisorId), the team
     * (the others under the same manager) and the direct reports (those whose supervisorId is them).
     */
    private Reply circle(Call c) {
        State.Employee me = state.employee(c.session.user.employeeId);
        if (me == null) return Reply.error(404, "not_found", "No employee for this user.");
        String managerId = State.str(me.record, "supervisorId", null);
        JsonArray team = new JsonArray();
        JsonArray reports = new JsonArray();
        synchronized (state) {
            for (State.Employee e : state.employees.values()) {
                if (e == me || e.company != me.company) continue;
                String supervisor = State.str(e.record, "supervisorId", null);
                if (me.id.equals(supervisor)) reports.add(e.id);
                else if (managerId != null && managerId.equals(supervisor)) team.add(e.id);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("manager", managerId);
        out.add("team", team);
        out.add("reports", reports);
        return Reply.json(out);
    }

    /**
     * The company holidays that overlap start..end (yyyy-MM-dd, both optional), as calendar items of
     * type holiday.
     */
    private Reply holidays(Call c) {
        State.Employee e = state.employee(c.param("employeeId"));
        if (e == null || e.company != c.session.company) return Reply.error(404, "not_found", "No employee " + c.param("employeeId") + ".");
        LocalDate from = day(c.query("start"));
        LocalDate to = day(c.query("end"));
        JsonArray out = new JsonArray();
        JsonArray seeded = c.session.company.data.getAsJsonArray("holidays");
        if (seeded != null) {
            int n = 0;
            for (JsonElement el : seeded) {
                JsonObject h = el.getAsJsonObject();
                n++;
                LocalDate start = LocalDate.parse(State.str(h, "start", null));
                LocalDate end = LocalDate.parse(State.str(h, "end", State.str(h, "start", null)));
                if ((to != null && start.isAfter(to)) || (from != null && end.isBefore(from))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", "holiday-" + n);
                item.addProperty("type", "holiday");
                item.addProperty("name", State.str(h, "name", null));
                item.addProperty("start", start.toString());
                item.addProperty("end", end.toString());
                out.add(item);
            }
        }
        return Reply.json(out);
    }

    /** Takes a "yyyy-MM-dd" date, or the date part of a longer ISO date-time; null when absent. */
    private static LocalDate day(String value) {
        if (value == null || value.isBlank()) return null;
        return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
    }

    /**
     * The employee's page of the asked type: the personal page lists the employee's profile fields
     * (name, type, id, alias, permissions and content raw/display as the app's field reader takes
     * them); the job page the history tables and the direct reports, the contacts page the
     * emergency contacts table; other pages have none kept here. 404 for an employee of another company.
     */
    /** An employee as the persons list of a page names them. */
    private static JsonObject person(State.Employee r) {
        JsonObject person = new JsonObject();
        person.addProperty("employeeId", Integer.parseInt(r.id));
        person.add("userId", r.record.get("userId"));
        person.addProperty("displayFirstName", State.str(r.record, "preferredName", State.str(r.record, "firstName", null)));
        person.addProperty("lastName", State.str(r.record, "lastName", null));
        person.addProperty("jobTitle", State.str(r.record, "jobTitle", null));
        person.addProperty("photoUrl", State.str(r.record, "photoUrl", null));
        return person;
    }

    private Reply pagesWithPersons(Call c) {
        String employeeId = c.param("employeeId");
        State.Employee e = state.employee(employeeId);
        if (e == null || e.company != c.session.company) return Reply.error(404, "not_found", "No employee " + employeeId + ".");
        String type = c.query("types");
        JsonArray pageFields = new JsonArray();
        JsonArray persons = new JsonArray();
        if ("personal".equals(type)) {
            synchronized (state) {
                for (EmployeeFieldsApi.PageField f : fields.pageFields) {
                    if (!f.employeeId.equals(employeeId) || f.parent != null) continue;
                    pageFields.add(fields.pageFieldJson(f));
                    State.Employee chosen = "employee".equals(f.type) && f.value != null ? state.employee(f.value) : null;
                    if (chosen != null) persons.add(person(chosen));
                }
                for (EmployeeFieldsApi.Table t : fields.tables) {
                    if (t.employeeId.equals(employeeId) && "personal".equals(t.page)) pageFields.add(fields.tableField(t));
                }
            }
        }
        if ("job".equals(type)) {
            // The job page: the employee's history tables (job information, compensation) and,
            // for a manager, the direct reports field with its reports among the persons.
            JsonArray reportIds = new JsonArray();
            synchronized (state) {
                for (EmployeeFieldsApi.Table t : fields.tables) {
                    if (t.employeeId.equals(employeeId) && !"standard".equals(t.tableType)) pageFields.add(fields.tableField(t));
                }
                for (State.Employee r : state.employees.values()) {
                    if (r.company != e.company || !employeeId.equals(State.str(r.record, "supervisorId", null))) continue;
                    reportIds.add(Integer.parseInt(r.id));
                    persons.add(person(r));
                }
            }
            if (reportIds.size() > 0) {
                JsonObject reports = new JsonObject();
                reports.addProperty("id", "directReports");
                reports.addProperty("name", "Direct Reports");
                reports.addProperty("type", "direct_reports");
                reports.addProperty("permissions", "view");
                // The app reads this field whole with Gson, which sets no defaults of its own.
                reports.addProperty("isViewable", true);
                JsonObject content = new JsonObject();
                content.addProperty("totalCount", reportIds.size());
                content.add("employeeIds", reportIds);
                reports.add("content", content);
                pageFields.add(reports);
            }
        } else if ("contacts".equals(type)) {
            // The emergency page: one section whose first field is the contacts table.
            synchronized (state) {
                for (EmployeeFieldsApi.Table t : fields.tables) {
                    if (!t.employeeId.equals(employeeId) || !"standard".equals(t.tableType) || t.page != null) continue;
                    JsonArray sectionFields = new JsonArray();
                    sectionFields.add(fields.tableField(t));
                    JsonObject section = new JsonObject();
                    section.addProperty("name", t.name);
                    section.addProperty("type", "section");
                    section.addProperty("permissions", "view");
                    section.add("content", sectionFields);
                    pageFields.add(section);
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("name", type);
        page.addProperty("type", type);
        page.add("fields", pageFields);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject out = new JsonObject();
        out.add("pages", pages);
        out.add("persons", persons);
        return Reply.json(out);
    }

    /** The company's link categories; each seeded link's name is the title the app shows. */
    private Reply links(Call c) {
        JsonArray out = new JsonArray();
        JsonArray seeded = c.session.company.data.getAsJsonArray("links");
        if (seeded != null) {
            for (JsonElement e : seeded) {
                JsonObject cat = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("name", State.str(cat, "name", null));
                JsonArray links = new JsonArray();
                JsonArray seededLinks = cat.getAsJsonArray("links");
                if (seededLinks != null) {
                    for (JsonElement l : seededLinks) {
                        JsonObject link = new JsonObject();
                        link.addProperty("title", State.str(l.getAsJsonObject(), "name", null));
                        link.addProperty("url", State.str(l.getAsJsonObject(), "url", null));
                        links.add(link);
                    }
                }
                o.add("links", links);
                out.add(o);
            }
        }
        return Reply.json(out);
    }

    /**
     * The home summary's eNPS block: the company's open survey (seed "enpsSurvey": id, token), its
     * banner shown until an answer for it is kept; null when the company runs none.
     */
    JsonObject enpsSummary(State.Company company) {
        JsonObject survey = company.data.getAsJsonObject("enpsSurvey");
        if (survey == null) return null;
        int id = survey.get("id").getAsInt();
        JsonObject o = new JsonObject();
        synchronized (state) {
            o.addProperty("shouldDisplaySurveyBanner", !enpsAnswers.containsKey(id));
        }
        o.addProperty("token", State.str(survey, "token", null));
        o.addProperty("surveyId", id);
        return o;
    }

    /**
     * The home summary's wellbeing block: the company's survey (seed "wellbeingSurvey": id, token,
     * questions), its banner shown until it is submitted, and the first question not answered yet.
     */
    JsonObject wellbeingSummary(State.Company company) {
        JsonObject survey = company.data.getAsJsonObject("wellbeingSurvey");
        if (survey == null) return null;
        String id = State.str(survey, "id", null);
        int total = survey.getAsJsonArray("questions").size();
        int next = 1;
        JsonObject o = new JsonObject();
        synchronized (state) {
            while (next < total && wellbeingAnswers.containsKey(id + "/" + next)) next++;
            o.addProperty("shouldDisplaySurveyBanner", !wellbeingSubmitted.contains(id));
        }
        o.addProperty("token", State.str(survey, "token", null));
        o.addProperty("surveyId", id);
        o.addProperty("questionNumber", String.valueOf(next));
        return o;
    }

    /** Keeps one answer per survey: a score from 0 to 10 and the comment. */
    private Reply enpsSubmit(Call c) {
        JsonObject body = c.json();
        if (!body.has("surveyId") || !body.has("score")) return Reply.error(400, "invalid_request", "surveyId and score are required.");
        int score = body.get("score").getAsInt();
        if (score < 0 || score > 10) return Reply.error(400, "invalid_request", "score must be from 0 to 10.");
        synchronized (state) {
            enpsAnswers.put(body.get("surveyId").getAsInt(), body);
        }
        return Reply.empty(200);
    }

    private JsonArray questions(Call c) {
        JsonObject survey = c.session.company.data.getAsJsonObject("wellbeingSurvey");
        return survey == null ? new JsonArray() : survey.getAsJsonArray("questions");
    }

    /** Question n (from 1) with its options, the count, and the answer saved for it. */
    private Reply question(Call c) {
        JsonArray qs = questions(c);
        int n = Integer.parseInt(c.param("n"));
        if (n < 1 || n > qs.size()) return Reply.error(404, "not_found", "No such question.");
        JsonObject q = qs.get(n - 1).getAsJsonObject().deepCopy();
        q.addProperty("questionNumber", n);
        q.addProperty("totalQuestionCount", qs.size());
        synchronized (state) {
            JsonObject saved = wellbeingAnswers.get(c.param("surveyId") + "/" + n);
            q.add("savedResponse", saved == null ? null : saved.deepCopy());
        }
        return Reply.json(q);
    }

    private Reply saveResponse(Call c) {
        JsonObject body = c.json();
        if (!body.has("score") || body.get("score").isJsonNull()) return Reply.error(400, "invalid_request", "score is required.");
        JsonObject saved = new JsonObject();
        saved.add("score", body.get("score"));
        saved.add("freeResponse", body.get("freeResponse"));
        synchronized (state) {
            wellbeingAnswers.put(c.param("surveyId") + "/" + c.param("n"), saved);
        }
        return Reply.empty(200);
    }

    /**
     * Saves the last answer and submits the survey; while an earlier question has no answer the
     * submit is refused with that question's number.
     */
    private Reply submit(Call c) {
        Reply r = saveResponse(c);
        int total = questions(c).size();
        synchronized (state) {
            for (int i = 1; i <= total; i++) {
                if (!wellbeingAnswers.containsKey(c.param("surveyId") + "/" + i)) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("questionNumber", i);
                    return Reply.json(400, refused);
                }
            }
            if (total > 0) wellbeingSubmitted.add(c.param("surveyId"));
        }
        return r;
    }
}
