/*
 * Stand-in for the company's web API, which can't be had: employee records and the current
 * employee's feature switches. Written from the app's EmployeeService (getEmployee with its
 * "fields" query, getCurrentEmployeeFeatures) and the readers of Employee and CompanyFeature.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class EmployeeApi {
    private final State state;

    EmployeeApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        // Listed before v1/employees/{employeeId}, which would match "features" too.
        r.add("GET", Base.GATEWAY, "v1/employees/features", this::features);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}", this::employee);
    }

    /** The signed-in employee's switches, with the company's COMPANY_FEATURE switches the app also reads here. */
    private Reply features(Call c) {
        JsonArray out = new JsonArray();
        Employee me = state.employee(c.session.user.employeeId);
        if (me != null) {
            for (Map.Entry<String, Boolean> f : me.features.entrySet()) {
                out.add(CompanyApi.feature("EMPLOYEE_FEATURE", CompanyApi.config(f.getKey(), null, f.getValue())));
            }
        }
        out.addAll(CompanyApi.switches("COMPANY_FEATURE", c.session.company.data.getAsJsonObject("companyFeatures")));
        return Reply.json(out);
    }

    private Reply employee(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || e.company != c.session.company) {
            return Reply.error(404, "not_found", "No employee " + c.param("employeeId") + ".");
        }
        return Reply.json(record(e, c.session.user.employeeId, c.query("fields")));
    }

    /**
     * The employee as the API serves it: the requested fields (all when none are named), with the
     * id and the values worked out from them (display names, photo flags) always present.
     */
    JsonObject record(Employee e, String viewerEmployeeId, String fields) {
        JsonObject out = new JsonObject();
        Set<String> wanted = null;
        if (fields != null && !fields.isBlank()) {
            wanted = new HashSet<>();
            for (String f : fields.split(",")) wanted.add(f.trim());
        }
        for (Map.Entry<String, JsonElement> f : e.record.entrySet()) {
            if (wanted == null || wanted.contains(f.getKey())) out.add(f.getKey(), f.getValue().deepCopy());
        }
        out.addProperty("id", e.id);
        String first = State.str(e.record, "firstName", null);
        String preferred = State.str(e.record, "preferredName", null);
        String last = State.str(e.record, "lastName", null);
        String displayFirst = preferred != null && !preferred.isBlank() ? preferred : first;
        out.addProperty("nickname", preferred);
        out.addProperty("displayFirstName", displayFirst);
        out.addProperty("displayName", ((displayFirst == null ? "" : displayFirst) + " " + (last == null ? "" : last)).trim());
        String photo = State.str(e.record, "photoUrl", null);
        out.addProperty("photoUrl", photo);
        out.addProperty("photoUploaded", photo != null);
        out.addProperty("canUploadPhoto", e.id.equals(viewerEmployeeId));
        return out;
    }
}
