/*
 * Stand-in for the company's web API, which can't be had: the employee directory (paged list and
 * search, with the next page's address in "pagination"), an employee's direct reports (the
 * employees whose supervisorId is theirs), an employee's get-to-know-you answers, the directory
 * filters (all, my circle, my department, division and location, with their counts), a partial
 * directory by ids, an employee's profile pages and the upload of one's own profile photo. Written
 * from the app's EmployeeService (paginatedDirectoryUrl, directReportsUrl, getPaginatedDirectory,
 * getDirectReports, getEmployeeTelleViaYouQuestions, getDirectoryFilters, getPartialDirectoryList,
 * getEmployeeDetailsPages, uploadPhoto) and the readers of PaginatedDirectory, DirectoryFilter,
 * Directory, EmployeePagesResponse/PageInfo, DirectReportsResponse and TelleViaYouQuestion.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class DirectoryApi {
    private final State state;
    private final EmployeeApi employees;
    /** The uploaded profile photos by employee id. */
    private final java.util.Map<String, String> photos = new java.util.HashMap<>();

    DirectoryApi(State state) {
        this.state = state;
        this.employees = new EmployeeApi(state);
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1_1/employees/directory", c -> page(c, "v1_1/employees/directory", null));
        r.add("GET", Base.GATEWAY, "v1/employees/directory/search", c -> page(c, "v1/employees/directory/search", c.query("searchTerm")));
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/direct_reports", this::directReports);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/get_to_know_you_questions", this::getToKnowYou);
        r.add("GET", Base.GATEWAY, "v1/employees/directory/filters", this::filters);
        r.add("GET", Base.GATEWAY, "v1_1/employees/partialDirectory", this::partialDirectory);
        r.add("GET", Base.GATEWAY, "v1_1/employees/{employeeId}/pages", this::pages);
        r.add("POST", Base.GATEWAY, "v1/employees/{employeeId}/photo/", this::uploadPhoto);
    }

    /** The filter values the app knows (CompanyDirectoryFilter), relative to the signed-in user. */
    private static final String[][] FILTERS = {
            {"all", "All Employees", "Everyone in the company"},
            {"circle", "My Circle", "Your manager, your peers and your direct reports"},
            {"department", "My Department", "Everyone in your department"},
            {"division", "My Division", "Everyone in your division"},
            {"location", "My Location", "Everyone at your location"},
    };

    /** True when e is in the group the filter names for the viewer. */
    private boolean inFilter(Employee viewer, Employee e, String filter) {
        if (filter == null || filter.equals("all") || viewer == null) return true;
        switch (filter) {
            case "circle": {
                String boss = State.str(viewer.record, "supervisorId", null);
                String theirs = State.str(e.record, "supervisorId", null);
                if (e.id.equals(viewer.id)) return false;
                return e.id.equals(boss) || viewer.id.equals(theirs) || (boss != null && boss.equals(theirs));
            }
            case "department":
            case "division":
            case "location": {
                String mine = State.str(viewer.record, filter, null);
                return mine != null && mine.equals(State.str(e.record, filter, null));
            }
            default:
                return true;
        }
    }

    private Reply filters(Call c) {
        Employee viewer = state.employee(c.session.user.employeeId);
        JsonArray out = new JsonArray();
        for (String[] f : FILTERS) {
            int count = 0;
            for (Employee e : state.employees.values()) {
                if (e.company == c.session.company && inFilter(viewer, e, f[0])) count++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("description", f[2]);
            o.addProperty("displayText", f[1]);
            o.addProperty("value", f[0]);
            o.addProperty("count", count);
            out.add(o);
        }
        return Reply.json(out);
    }

    /** The records of the company's employees among the comma-separated ids, in the given order. */
    private Reply partialDirectory(Call c) {
        JsonArray out = new JsonArray();
        String ids = c.query("ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                Employee e = state.employee(id.trim());
                if (e != null && e.company == c.session.company) {
                    out.add(employees.record(e, c.session.user.employeeId, null));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("employees", out);
        return Reply.json(reply);
    }

    /**
     * The profile pages the viewer may open: the seed record's "pages" when given, else one's own
     * profile shows everything but notes, a supervisor sees the report's pages but pay, and anyone
     * else the personal and job pages.
     */
    private Reply pages(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || e.company != c.session.company) {
            return Reply.error(404, "not_found", "No employee " + c.param("employeeId") + ".");
        }
        String viewer = c.session.user.employeeId;
        String[] types;
        JsonElement seeded = e.record.get("pages");
        if (seeded != null && seeded.isJsonArray()) {
            List<String> list = new ArrayList<>();
            seeded.getAsJsonArray().forEach(t -> list.add(t.getAsString()));
            types = list.toArray(new String[0]);
        } else if (e.id.equals(viewer)) {
            types = new String[]{"personal", "job", "timeoff", "contacts", "payroll", "documents", "benefits", "performance"};
        } else if (viewer.equals(State.str(e.record, "supervisorId", null))) {
            types = new String[]{"personal", "job", "timeoff", "contacts", "documents", "notes", "performance"};
        } else {
            types = new String[]{"personal", "job"};
        }
        if (seeded == null && e.timesheet != null && types.length > 2) {
            // One's own and a report's profile show the timesheet (PageType.Timesheet) when they have one.
            types = java.util.Arrays.copyOf(types, types.length + 1);
            types[types.length - 1] = "timesheet";
        }
        JsonArray out = new JsonArray();
        for (String type : types) {
            JsonObject page = new JsonObject();
            page.addProperty("name", type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1));
            page.addProperty("type", type);
            page.addProperty("id", type);
            JsonArray sub = new JsonArray();
            if (type.equals("performance")) {
                for (String s : new String[]{"goals", "feedback"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1));
                    o.addProperty("type", s);
                    o.addProperty("id", s);
                    o.add("subpages", new JsonArray());
                    sub.add(o);
                }
            }
            page.add("subpages", sub);
            out.add(page);
        }
        JsonObject reply = new JsonObject();
        reply.add("pages", out);
        return Reply.json(reply);
    }

    /** One's own photo only: the "file" part is kept and the record's photoUrl points at it. */
    private Reply uploadPhoto(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || !e.id.equals(c.session.user.employeeId)) {
            return Reply.error(403, "forbidden", "You can only change your own photo.");
        }
        FilesApi.Part file = FilesApi.multipart(c.body).get("file");
        if (file == null || file.content.isEmpty()) {
            return Reply.error(422, "invalid", "No photo was sent.");
        }
        photos.put(e.id, file.content);
        e.record.addProperty("photoUrl", "photos/" + e.id + "/" + (file.filename == null ? "photo" : file.filename));
        return Reply.json(new JsonObject());
    }

    /** The company's employees by last name, narrowed by the search term, one page from offset. */
    private Reply page(Call c, String path, String searchTerm) {
        List<Employee> list = new ArrayList<>();
        String term = searchTerm == null ? "" : searchTerm.trim().toLowerCase(Locale.ROOT);
        Employee viewer = state.employee(c.session.user.employeeId);
        for (Employee e : state.employees.values()) {
            if (e.company != c.session.company) continue;
            if (!inFilter(viewer, e, c.query("filter"))) continue;
            if (!term.isEmpty() && !matches(e, term)) continue;
            list.add(e);
        }
        list.sort(Comparator.comparing((Employee e) -> State.str(e.record, "lastName", ""))
                .thenComparing(e -> State.str(e.record, "firstName", "")));
        int limit = intQuery(c, "limit", 20);
        int offset = intQuery(c, "offset", 0);
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            out.add(employees.record(list.get(i), c.session.user.employeeId, null));
        }
        String base = path + "?" + (searchTerm != null ? "searchTerm=" + searchTerm + "&" : "")
                + "filter=" + (c.query("filter") == null ? "all" : c.query("filter")) + "&limit=" + limit;
        JsonObject reply = new JsonObject();
        reply.add("employees", out);
        reply.add("pagination", pagination(base, offset, limit, list.size()));
        return Reply.json(reply);
    }

    private Reply directReports(Call c) {
        Employee manager = state.employee(c.param("employeeId"));
        if (manager == null || manager.company != c.session.company) {
            return Reply.error(404, "not_found", "No employee " + c.param("employeeId") + ".");
        }
        List<Employee> reports = new ArrayList<>();
        for (Employee e : state.employees.values()) {
            if (manager.id.equals(State.str(e.record, "supervisorId", null))) reports.add(e);
        }
        int limit = intQuery(c, "limit", 20);
        int offset = intQuery(c, "offset", 0);
        JsonArray persons = new JsonArray();
        for (int i = offset; i < Math.min(reports.size(), offset + limit); i++) {
            // A Person names its employee by the numeric "employeeId" (and "userId").
            JsonObject person = employees.record(reports.get(i), c.session.user.employeeId, null);
            person.addProperty("employeeId", Integer.parseInt(reports.get(i).id));
            person.add("phone", person.get("mobilePhone"));
            person.add("email", person.get("workEmail"));
            persons.add(person);
        }
        JsonObject reply = new JsonObject();
        reply.add("persons", persons);
        reply.add("pagination", pagination("v1/employees/" + manager.id + "/direct_reports?limit=" + limit, offset, limit, reports.size()));
        return Reply.json(reply);
    }

    /** The answers kept in the employee's seed record under "getToKnowYou" (none when absent). */
    private Reply getToKnowYou(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || e.company != c.session.company) {
            return Reply.error(404, "not_found", "No employee " + c.param("employeeId") + ".");
        }
        JsonElement answers = e.record.get("getToKnowYou");
        return Reply.json(answers != null && answers.isJsonArray() ? answers.deepCopy() : new JsonArray());
    }

    private static boolean matches(Employee e, String term) {
        for (String field : new String[]{"firstName", "lastName", "preferredName", "jobTitle"}) {
            String value = State.str(e.record, field, null);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(term)) return true;
        }
        return false;
    }

    private static JsonObject pagination(String base, int offset, int limit, int total) {
        JsonObject p = new JsonObject();
        if (offset > 0) p.addProperty("prev", base + "&offset=" + Math.max(0, offset - limit));
        else p.add("prev", JsonNull.INSTANCE);
        if (offset + limit < total) p.addProperty("next", base + "&offset=" + (offset + limit));
        else p.add("next", JsonNull.INSTANCE);
        return p;
    }

    private static int intQuery(Call c, String name, int fallback) {
        try {
            String v = c.query(name);
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
