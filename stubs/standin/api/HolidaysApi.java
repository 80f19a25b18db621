/*
 * Stand-in for the company's web API, which can't be had: the company holidays the app's
 * CompanyService.getCompanyHolidays and TimeOffService.getHolidays(List) read
 * (v1/holidays/employees/{employeeId}?start=&end=), answered as a list of calendar items.
 *
 * The holidays are the company's "holidays" of seed.json (name, start, end, and optionally
 * hoursPerDay and payRateMultiplier); a holiday is listed when it overlaps the asked range. The
 * employee must belong to the signed-in user's company.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Company;
import standin.api.State.Employee;

final class HolidaysApi {
    private final State state;

    HolidaysApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/holidays/employees/{employeeId}", this::holidays);
    }

    private Reply holidays(Call c) {
        Company company = c.session.company;
        Employee employee = state.employee(c.param("employeeId"));
        if (employee == null || employee.company != company) {
            return Reply.error(404, "not_found", "No such employee.");
        }
        LocalDate start;
        LocalDate end;
        try {
            start = day(c.query("start"));
            end = day(c.query("end"));
        } catch (DateTimeParseException | NullPointerException | StringIndexOutOfBoundsException e) {
            return Reply.error(400, "invalid_request", "start and end must be dates (yyyy-MM-dd).");
        }
        if (end.isBefore(start)) return Reply.error(400, "invalid_request", "end is before start.");

        JsonArray out = new JsonArray();
        JsonArray seeded = company.data.getAsJsonArray("holidays");
        if (seeded != null) {
            int index = 0;
            for (JsonElement el : seeded) {
                index++;
                JsonObject h = el.getAsJsonObject();
                LocalDate from = LocalDate.parse(h.get("start").getAsString());
                LocalDate to = h.has("end") ? LocalDate.parse(h.get("end").getAsString()) : from;
                if (to.isBefore(start) || from.isAfter(end)) continue;
                JsonObject item = h.deepCopy();
                if (!item.has("id")) item.addProperty("id", company.data.get("id").getAsString() + "-holiday-" + index);
                item.addProperty("type", "holiday");
                out.add(item);
            }
        }
        return Reply.json(out);
    }

    /** A date, or the date part of a date-time. */
    private static LocalDate day(String value) {
        return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
    }
}
