/*
 * Stand-in for the company's web API, which can't be had: the employee directory (paged list and
 * search, with the next page's address in "pagination"), an employee's direct reports (the
 * employees whose supervisorId is theirs) and an employee's get-to-know-you answers. Written from
 * the app's EmployeeService (paginatedDirectoryUrl, directReportsUrl, getPaginatedDirectory,
 * getDirectReports, getEmployeeTelleViaYouQuestions) and the readers of PaginatedDirectory,
 * DirectReportsResponse and TelleViaYouQuestion.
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

    DirectoryApi(State state) {
        this.state = state;
        this.employees = new EmployeeApi(state);
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1_1/employees/directory", c -> page(c, "v1_1/employees/directory", null));
        r.add("GET", Base.GATEWAY, "v1/employees/directory/search", c -> page(c, "v1/employees/directory/search", c.query("searchTerm")));
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/direct_reports", this::directReports);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/get_to_know_you_questions", this::getToKnowYou);
    }

    /** The company's employees by last name, narrowed by the search term, one page from offset. */
    private Reply page(Call c, String path, String searchTerm) {
        List<Employee> list = new ArrayList<>();
        String term = searchTerm == null ? "" : searchTerm.trim().toLowerCase(Locale.ROOT);
        for (Employee e : state.employees.values()) {
            if (e.company != c.session.company) continue;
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
            persons.add(employees.record(reports.get(i), c.session.user.employeeId, null));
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
