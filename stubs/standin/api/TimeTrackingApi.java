/*
 * Stand-in for the company's web API, which can't be had: the time-tracking status the app loads
 * at start-up. Written from the app's TimeTrackingService (getCurrentTimesheetSummary,
 * getProjectSelectionOptions) and TimesheetSummaryAPIResponse.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class TimeTrackingApi {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** A clock entry: start, and end once clocked out. */
    static final class Entry {
        final int id;
        final ZonedDateTime start;
        ZonedDateTime end;

        Entry(int id, ZonedDateTime start) {
            this.id = id;
            this.start = start;
        }

        double hours(ZonedDateTime now) {
            return Duration.between(start, end != null ? end : now).toMinutes() / 60.0;
        }
    }

    private final State state;
    /** Clock entries by employee id; empty at seed, filled by the clock endpoints of a later part. */
    final Map<String, List<Entry>> entries = new LinkedHashMap<>();

    TimeTrackingApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/timesheet/summary", this::summary);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/projects/options", this::projectOptions);
    }

    /** The employee whose time the caller may see: only their own, and only with time tracking on. */
    private Employee trackedSelf(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || !e.id.equals(c.session.user.employeeId)) return null;
        if (e.timesheet == null || !Boolean.TRUE.equals(e.features.get("TIME_TRACKING"))) return null;
        return e;
    }

    private Reply summary(Call c) {
        Employee e = trackedSelf(c);
        if (e == null) return Reply.error(403, "forbidden", "Time tracking is not available for this employee.");
        ZonedDateTime now = ZonedDateTime.now(e.company.zone);
        LocalDate today = now.toLocalDate();
        LocalDate weekStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate weekEnd = weekStart.plusDays(6);

        double todayHours = 0;
        double weekHours = 0;
        Entry last = null;
        synchronized (state) {
            for (Entry entry : entries.getOrDefault(e.id, new ArrayList<>())) {
                LocalDate day = entry.start.toLocalDate();
                double h = entry.hours(now);
                if (day.equals(today)) todayHours += h;
                if (!day.isBefore(weekStart) && !day.isAfter(weekEnd)) weekHours += h;
                last = entry;
            }
        }

        JsonObject t = e.timesheet;
        JsonObject out = new JsonObject();
        out.addProperty("id", t.get("id").getAsInt());
        out.addProperty("employeeId", Integer.parseInt(e.id));
        out.add("approval", null);
        out.addProperty("canEdit", State.bool(t, "canEdit", true));
        out.addProperty("canUseProjects", State.bool(t, "canUseProjects", false));
        out.addProperty("type", State.str(t, "type", "clock"));
        out.addProperty("lastChanged", now.toEpochSecond());
        out.addProperty("startDate", weekStart.toString());
        out.addProperty("endDate", weekEnd.toString());
        out.addProperty("totalHolidayHours", 0.0);
        out.add("holidaysToday", new JsonArray());
        out.addProperty("totalOvertimeHours", 0.0);
        out.addProperty("totalTimeOffHours", 0.0);
        out.addProperty("totalHoursWorked", round(weekHours));
        out.addProperty("currentEmployeeTimezone", e.company.zone.getId());
        out.addProperty("weekStartDate", weekStart.toString());
        out.addProperty("weekEndDate", weekEnd.toString());
        out.addProperty("hoursWorkedToday", round(todayHours));
        out.addProperty("hoursWorkedThisWeek", round(weekHours));
        out.addProperty("hoursWorkedThisPeriod", round(weekHours));
        out.add("lastDorriLor", last == null ? null : entryJson(last, now));
        JsonObject todayJson = new JsonObject();
        todayJson.addProperty("datetime", now.format(DATE_TIME));
        todayJson.addProperty("timezone", e.company.zone.getId());
        out.add("today", todayJson);
        out.addProperty("geolocationRequired", State.bool(t, "geolocationRequired", false));
        out.add("noteToday", null);
        out.add("projectInfoToday", null);
        return Reply.json(out);
    }

    private JsonObject entryJson(Entry entry, ZonedDateTime now) {
        JsonObject o = new JsonObject();
        o.addProperty("id", entry.id);
        o.addProperty("start", entry.start.format(DATE_TIME));
        o.addProperty("end", entry.end == null ? null : entry.end.format(DATE_TIME));
        o.addProperty("timezone", entry.start.getZone().getId());
        o.addProperty("hours", entry.end == null ? null : round(entry.hours(now)));
        o.add("note", null);
        o.add("projectInfo", null);
        o.add("clockInLocation", null);
        o.add("clockOutLocation", null);
        return o;
    }

    private Reply projectOptions(Call c) {
        Employee e = trackedSelf(c);
        if (e == null) return Reply.error(403, "forbidden", "Time tracking is not available for this employee.");
        JsonObject out = new JsonObject();
        JsonArray projects = e.company.data.has("projects") ? e.company.data.getAsJsonArray("projects").deepCopy() : new JsonArray();
        out.add("projects", projects);
        return Reply.json(out);
    }

    private static double round(double hours) {
        return Math.round(hours * 100.0) / 100.0;
    }
}
