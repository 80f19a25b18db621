/*
 * Stand-in for the company's web API, which can't be had: time tracking. Written from the app's
 * TimeTrackingService and the models it reads (TimesheetSummaryAPIResponse,
 * TimesheetDetailAPIResponse, DailyDetailAPIResponse, DorriLor, HourEntry, TimesheetStats,
 * DailyDetailHistory, TimesheetGroup, APIErrorResponseWrapper ...). Clock entries, hour entries,
 * daily totals, change history and approvals live in memory; pay periods are semimonthly (the 1st
 * to the 15th, the 16th to the month's end).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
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
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US);

    /** A clock entry: start, and end once clocked out. */
    static final class Entry {
        final int id;
        ZonedDateTime start;
        ZonedDateTime end;
        String note;
        Integer projectId;
        Integer taskId;
        JsonObject clockInLocation;
        JsonObject clockOutLocation;

        Entry(int id, ZonedDateTime start) {
            this.id = id;
            this.start = start;
        }

        double hours(ZonedDateTime now) {
            return Duration.between(start, end != null ? end : now).toMinutes() / 60.0;
        }
    }

    /** Hours entered for a day, optionally against a project. */
    static final class HourEntry {
        final int id;
        final LocalDate date;
        double hours;
        String note;
        Integer projectId;
        Integer taskId;

        HourEntry(int id, LocalDate date) {
            this.id = id;
            this.date = date;
        }
    }

    /** A single-entry timesheet's total for one day. */
    static final class DayTotal {
        double hours;
        String note;
        Integer projectId;
        Integer taskId;
    }

    /** One pay period of one employee: its timesheet. */
    static final class Period {
        final Employee employee;
        final int id;
        final LocalDate start;
        final LocalDate end;

        Period(Employee employee, int id, LocalDate start, LocalDate end) {
            this.employee = employee;
            this.id = id;
            this.start = start;
            this.end = end;
        }
    }

    private final State state;
    /** Clock entries by employee id, oldest first. */
    final Map<String, List<Entry>> entries = new LinkedHashMap<>();
    /** Hour entries by employee id. */
    final Map<String, List<HourEntry>> hourEntries = new LinkedHashMap<>();
    /** Single-entry day totals by employee id and date. */
    final Map<String, Map<LocalDate, DayTotal>> dayTotals = new LinkedHashMap<>();
    /** Change history events by employee id and date. */
    final Map<String, Map<LocalDate, List<JsonObject>>> history = new LinkedHashMap<>();
    /** Daily detail ids by "employeeId/date", and back. */
    private final Map<String, Integer> dayIds = new LinkedHashMap<>();
    private final Map<Integer, String> dayKeys = new LinkedHashMap<>();
    /** Approvals by timesheet id: the approver and when. */
    final Map<Integer, JsonObject> approvals = new LinkedHashMap<>();
    /**
     * When each timesheet last changed, on one counter for all (stamp): a timesheet carries the stamp
     * it was read at as lastChanged, and an approval naming the oldest stamp of its timesheets (as
     * the app sends it) is current while none of them changed after it.
     */
    private final Map<Integer, Integer> versions = new LinkedHashMap<>();
    private int stamp = 1;
    private int nextId = 20001;

    TimeTrackingApi(State state) {
        this.state = state;
        seedEntries();
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/timesheet/summary", this::summary);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/projects/options", this::projectOptions);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/timesheet/padding/{timesheetId}", this::padding);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/timesheet/{timesheetId}", this::timesheet);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/timesheet_list", this::timesheetList);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/daily_entries/{dailyDetailId}", this::dailyDetail);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/change_history/{date}", this::changeHistory);
        r.add("GET", Base.GATEWAY, "v1/time_tracking/timesheets/group_with_persons/{groupId}", this::group);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/clock_in/{employeeId}", this::clockIn);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/clock_out/{employeeId}", this::clockOut);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/clock_in/data", this::clockInData);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/employee/{employeeId}/clock_out/datetime", this::clockOutAt);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/clock_entries", this::saveClockEntries);
        r.add("DELETE", Base.GATEWAY, "v1/time_tracking/clock_entries", this::deleteClockEntries);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/hour_entries", this::saveHourEntries);
        r.add("DELETE", Base.GATEWAY, "v1/time_tracking/hour_entries", this::deleteHourEntries);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/daily_entries", this::saveDailyEntries);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/timesheets/approve", this::approve);
        r.add("POST", Base.GATEWAY, "v1/time_tracking/timesheets/clock_out_and_approve", this::clockOutAndApprove);
    }

    // region seed

    /**
     * A seed timesheet may carry "workday" (start and end times): every weekday of the employee's
     * last finished pay period gets a clock entry over those hours. "clockedInSince" ("yyyy-MM-dd
     * HH:mm", or a time alone for the last weekday of that period, or with "clockedInDaysAgo" for
     * that many days before today) leaves an entry open: the employee forgot to clock out.
     */
    private void seedEntries() {
        for (Employee e : state.employees.values()) {
            JsonObject t = e.timesheet;
            if (t == null) continue;
            ZonedDateTime now = ZonedDateTime.now(e.company.zone);
            Period last = period(e, 1, now.toLocalDate());
            LocalDate lastWorkday = null;
            if (t.has("workday")) {
                JsonObject w = t.getAsJsonObject("workday");
                LocalTime from = LocalTime.parse(w.get("start").getAsString());
                LocalTime to = LocalTime.parse(w.get("end").getAsString());
                for (LocalDate d = last.start; !d.isAfter(last.end); d = d.plusDays(1)) {
                    if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
                    Entry entry = new Entry(nextId++, d.atTime(from).atZone(e.company.zone));
                    entry.end = d.atTime(to).atZone(e.company.zone);
                    list(entries, e.id).add(entry);
                    lastWorkday = d;
                }
            }
            if (t.has("clockedInSince")) {
                String since = t.get("clockedInSince").getAsString();
                ZonedDateTime start;
                if (since.length() > 5) {
                    start = java.time.LocalDateTime.parse(since.replace(' ', 'T')).atZone(e.company.zone);
                } else if (t.has("clockedInDaysAgo")) {
                    start = now.toLocalDate().minusDays(t.get("clockedInDaysAgo").getAsInt()).atTime(LocalTime.parse(since)).atZone(e.company.zone);
                } else {
                    LocalDate day = lastWorkday != null ? lastWorkday : last.end;
                    start = day.atTime(LocalTime.parse(since)).atZone(e.company.zone);
                    // The open entry replaces that day's closed one.
                    list(entries, e.id).removeIf(x -> x.start.toLocalDate().equals(day));
                }
                list(entries, e.id).add(new Entry(nextId++, start));
            }
        }
    }

    // endregion

    // region access

    /** The employee whose time the caller may see: only their own, and only with time tracking on. */
    private Employee trackedSelf(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || !e.id.equals(c.session.user.employeeId)) return null;
        if (e.timesheet == null || !Boolean.TRUE.equals(e.features.get("TIME_TRACKING"))) return null;
        return e;
    }

    /** An employee with a timesheet whose time the caller may see: their own, or a direct report's. */
    private Employee tracked(Call c, String employeeId) {
        Employee e = employeeId == null ? null : state.employee(employeeId);
        if (e == null || e.timesheet == null) return null;
        return e.id.equals(c.session.user.employeeId) || isManagerOf(c, e) ? e : null;
    }

    private boolean isManagerOf(Call c, Employee e) {
        return c.session.user.employeeId.equals(State.str(e.record, "supervisorId", null));
    }

    private static Reply forbidden() {
        return Reply.error(403, "forbidden", "Time tracking is not available for this employee.");
    }

    /** The app's API error body (APIErrorResponseWrapper): error.code and error.message. */
    private static Reply apiError(int status, String code, String message, JsonArray clockedIn) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        if (clockedIn != null) body.add("employeesClockedIn", clockedIn);
        return Reply.json(status, body);
    }

    // endregion

    // region periods

    /** The pay period [back] periods before the one holding [today]; 0 is the current one. */
    private static Period period(Employee e, int back, LocalDate today) {
        LocalDate start = today.getDayOfMonth() <= 15 ? today.withDayOfMonth(1) : today.withDayOfMonth(16);
        for (int i = 0; i < back; i++) {
            start = start.getDayOfMonth() == 1 ? start.minusMonths(1).withDayOfMonth(16) : start.withDayOfMonth(1);
        }
        LocalDate end = start.getDayOfMonth() == 1 ? start.withDayOfMonth(15) : start.with(TemporalAdjusters.lastDayOfMonth());
        int base = e.timesheet.get("id").getAsInt();
        return new Period(e, back == 0 ? base : base * 100 + back, start, end);
    }

    /** The period a timesheet id names, or null. */
    private static Period periodById(Employee e, String id) {
        int base = e.timesheet.get("id").getAsInt();
        int value;
        try {
            value = Integer.parseInt(id);
        } catch (NumberFormatException ex) {
            return null;
        }
        LocalDate today = ZonedDateTime.now(e.company.zone).toLocalDate();
        if (value == base) return period(e, 0, today);
        if (value / 100 == base && value % 100 > 0) return period(e, value % 100, today);
        return null;
    }

    private Period periodOf(Employee e, LocalDate day) {
        LocalDate today = ZonedDateTime.now(e.company.zone).toLocalDate();
        for (int back = 0; back < 99; back++) {
            Period p = period(e, back, today);
            if (!day.isBefore(p.start)) return p;
        }
        return period(e, 0, today);
    }

    private int version(int timesheetId) {
        return versions.getOrDefault(timesheetId, 1);
    }

    /** Marks the day changed: its timesheet's counter moves on and the event is kept in its history. */
    /** An entry's times as the change history names them ("9:00 AM - 12:30 PM"). */
    private static String range(Entry entry) {
        return entry.start.format(CLOCK) + (entry.end == null ? "" : " - " + entry.end.format(CLOCK));
    }

    /**
     * Records a change of the day: its type, and what changed (detail: the detail type, then the
     * value before and the value after, either null where there is none).
     */
    private void changed(Call c, Employee e, LocalDate day, String eventType, String note, String... detail) {
        Period p = periodOf(e, day);
        versions.put(p.id, ++stamp);
        JsonObject event = new JsonObject();
        event.addProperty("eventType", eventType);
        event.addProperty("clientType", "android");
        event.addProperty("dateTime", ZonedDateTime.now(e.company.zone).format(DATE_TIME));
        event.addProperty("timezone", e.company.zone.getId());
        Employee actor = state.employee(c.session.user.employeeId);
        event.addProperty("user", actor == null ? null : displayName(actor));
        event.addProperty("note", note);
        JsonArray details = new JsonArray();
        if (detail.length > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("detailType", detail[0]);
            d.addProperty("from", detail.length > 1 ? detail[1] : null);
            d.addProperty("to", detail.length > 2 ? detail[2] : null);
            details.add(d);
        }
        event.add("details", details);
        history.computeIfAbsent(e.id, k -> new LinkedHashMap<>()).computeIfAbsent(day, k -> new ArrayList<>()).add(event);
    }

    // endregion

    // region hours

    private Entry openEntry(Employee e) {
        List<Entry> list = entries.getOrDefault(e.id, new ArrayList<>());
        for (Entry entry : list) {
            if (entry.end == null) return entry;
        }
        return null;
    }

    private double dayHours(Employee e, LocalDate day, ZonedDateTime now) {
        double h = 0;
        for (Entry entry : entries.getOrDefault(e.id, new ArrayList<>())) {
            if (entry.start.toLocalDate().equals(day)) h += entry.hours(now);
        }
        for (HourEntry entry : hourEntries.getOrDefault(e.id, new ArrayList<>())) {
            if (entry.date.equals(day)) h += entry.hours;
        }
        DayTotal total = dayTotals.getOrDefault(e.id, new LinkedHashMap<>()).get(day);
        if (total != null) h += total.hours;
        return h;
    }

    private double rangeHours(Employee e, LocalDate from, LocalDate to, ZonedDateTime now) {
        double h = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) h += dayHours(e, d, now);
        return h;
    }

    // endregion

    private Reply summary(Call c) {
        // One's own, with time tracking on; or a direct report's, whose timesheet a manager opens.
        String id = c.param("employeeId");
        Employee e = id != null && id.equals(c.session.user.employeeId) ? trackedSelf(c) : tracked(c, id);
        if (e == null) return forbidden();
        ZonedDateTime now = ZonedDateTime.now(e.company.zone);
        LocalDate today = now.toLocalDate();
        LocalDate weekStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate weekEnd = weekStart.plusDays(6);
        Period current = period(e, 0, today);

        double todayHours;
        double weekHours;
        double periodHours;
        Entry last = null;
        synchronized (state) {
            todayHours = dayHours(e, today, now);
            weekHours = rangeHours(e, weekStart, weekEnd, now);
            periodHours = rangeHours(e, current.start, current.end, now);
            for (Entry entry : entries.getOrDefault(e.id, new ArrayList<>())) {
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
        out.addProperty("lastChanged", stamp);
        out.addProperty("startDate", current.start.toString());
        out.addProperty("endDate", current.end.toString());
        out.addProperty("totalHolidayHours", 0.0);
        out.add("holidaysToday", new JsonArray());
        out.addProperty("totalOvertimeHours", 0.0);
        out.addProperty("totalTimeOffHours", 0.0);
        out.addProperty("totalHoursWorked", round(periodHours));
        out.addProperty("currentEmployeeTimezone", e.company.zone.getId());
        out.addProperty("weekStartDate", weekStart.toString());
        out.addProperty("weekEndDate", weekEnd.toString());
        out.addProperty("hoursWorkedToday", round(todayHours));
        out.addProperty("hoursWorkedThisWeek", round(weekHours));
        out.addProperty("hoursWorkedThisPeriod", round(periodHours));
        out.add("lastDorriLor", last == null ? null : entryJson(e, last, now));
        out.add("today", locationDate(now));
        out.addProperty("geolocationRequired", State.bool(t, "geolocationRequired", false));
        DayTotal total = dayTotals.getOrDefault(e.id, new LinkedHashMap<>()).get(today);
        out.addProperty("noteToday", total == null ? null : total.note);
        out.add("projectInfoToday", total == null ? null : projectJson(e, total.projectId, total.taskId));
        return Reply.json(out);
    }

    private JsonObject entryJson(Employee e, Entry entry, ZonedDateTime now) {
        JsonObject o = new JsonObject();
        o.addProperty("id", entry.id);
        o.addProperty("start", entry.start.format(DATE_TIME));
        o.addProperty("end", entry.end == null ? null : entry.end.format(DATE_TIME));
        o.addProperty("timezone", entry.start.getZone().getId());
        o.addProperty("hours", entry.end == null ? null : round(entry.hours(now)));
        o.addProperty("note", entry.note);
        JsonObject project = projectJson(e, entry.projectId, entry.taskId);
        o.add("projectInfo", project);
        o.add("projectAndTaskInfo", project == null ? null : project.deepCopy());
        o.add("clockInLocation", entry.clockInLocation);
        o.add("clockOutLocation", entry.clockOutLocation);
        return o;
    }

    private JsonObject hourEntryJson(Employee e, HourEntry entry) {
        JsonObject o = new JsonObject();
        o.addProperty("id", entry.id);
        o.addProperty("employeeId", Integer.parseInt(e.id));
        o.addProperty("date", entry.date.toString());
        o.addProperty("hours", round(entry.hours));
        o.addProperty("note", entry.note);
        o.add("projectInfo", projectJson(e, entry.projectId, entry.taskId));
        return o;
    }

    private static JsonObject locationDate(ZonedDateTime time) {
        JsonObject o = new JsonObject();
        o.addProperty("datetime", time.format(DATE_TIME));
        o.addProperty("timezone", time.getZone().getId());
        return o;
    }

    private Reply projectOptions(Call c) {
        Employee e = trackedSelf(c);
        if (e == null) return forbidden();
        JsonObject out = new JsonObject();
        JsonArray projects = e.company.data.has("projects") ? e.company.data.getAsJsonArray("projects").deepCopy() : new JsonArray();
        out.add("projects", projects);
        // The projects the employee clocked in to lately, newest first, each once.
        JsonArray recent = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<Entry> list = new ArrayList<>(entries.getOrDefault(e.id, new ArrayList<>()));
        for (int i = list.size() - 1; i >= 0 && recent.size() < 3; i--) {
            Entry entry = list.get(i);
            String key = entry.projectId + "/" + entry.taskId;
            JsonObject project = projectJson(e, entry.projectId, entry.taskId);
            if (project != null && !seen.contains(key)) {
                seen.add(key);
                recent.add(project);
            }
        }
        out.add("recent", recent);
        return Reply.json(out);
    }

    /** A ProjectAndTask (projectInfo, taskInfo) for the ids, named from the company's projects. */
    private static JsonObject projectJson(Employee e, Integer projectId, Integer taskId) {
        if (projectId == null || !e.company.data.has("projects")) return null;
        for (JsonElement p : e.company.data.getAsJsonArray("projects")) {
            JsonObject project = p.getAsJsonObject();
            if (project.get("id").getAsInt() != projectId) continue;
            JsonObject projectInfo = new JsonObject();
            projectInfo.addProperty("id", projectId);
            projectInfo.addProperty("name", project.get("name").getAsString());
            JsonObject taskInfo = null;
            if (taskId != null && project.has("tasks")) {
                for (JsonElement t : project.getAsJsonArray("tasks")) {
                    if (t.getAsJsonObject().get("id").getAsInt() == taskId) {
                        taskInfo = new JsonObject();
                        taskInfo.addProperty("id", taskId);
                        taskInfo.addProperty("name", t.getAsJsonObject().get("name").getAsString());
                        taskInfo.addProperty("projectId", projectId);
                        taskInfo.addProperty("projectName", project.get("name").getAsString());
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("projectInfo", projectInfo);
            out.add("taskInfo", taskInfo);
            return out;
        }
        return null;
    }

    // region timesheets

    private Reply timesheetList(Call c) {
        Employee e = tracked(c, c.param("employeeId"));
        if (e == null) return forbidden();
        int days = 365;
        if (c.query("days") != null) {
            try {
                days = Integer.parseInt(c.query("days"));
            } catch (NumberFormatException ignored) {
                return Reply.error(400, "bad_request", "days must be a number.");
            }
        }
        ZonedDateTime now = ZonedDateTime.now(e.company.zone);
        LocalDate since = now.toLocalDate().minusDays(days);
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (int back = 0; ; back++) {
                Period p = period(e, back, now.toLocalDate());
                if (p.end.isBefore(since) || back > 98) break;
                JsonObject stats = new JsonObject();
                stats.addProperty("id", p.id);
                stats.addProperty("start", p.start.toString());
                stats.addProperty("end", p.end.toString());
                stats.addProperty("totalHours", round(rangeHours(e, p.start, p.end, now)));
                out.add(stats);
            }
        }
        return Reply.json(out);
    }

    private Reply timesheet(Call c) {
        Employee e = tracked(c, c.param("employeeId"));
        if (e == null) return forbidden();
        Period p = periodById(e, c.param("timesheetId"));
        if (p == null) return Reply.error(404, "not_found", "No such timesheet.");
        synchronized (state) {
            return Reply.json(timesheetJson(c, p));
        }
    }

    /** The days of the weeks around the period that lie outside it: before it, and after it. */
    private Reply padding(Call c) {
        Employee e = tracked(c, c.param("employeeId"));
        if (e == null) return forbidden();
        Period p = periodById(e, c.param("timesheetId"));
        if (p == null) return Reply.error(404, "not_found", "No such timesheet.");
        ZonedDateTime now = ZonedDateTime.now(e.company.zone);
        JsonObject out = new JsonObject();
        JsonArray previous = new JsonArray();
        JsonArray next = new JsonArray();
        synchronized (state) {
            for (LocalDate d = p.start.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); d.isBefore(p.start); d = d.plusDays(1)) {
                previous.add(dayJson(e, d, now));
            }
            for (LocalDate d = p.end.plusDays(1); !d.isAfter(p.end.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))); d = d.plusDays(1)) {
                next.add(dayJson(e, d, now));
            }
        }
        out.add("previous", previous);
        out.add("next", next);
        return Reply.json(out);
    }

    private JsonObject timesheetJson(Call c, Period p) {
        Employee e = p.employee;
        ZonedDateTime now = ZonedDateTime.now(e.company.zone);
        JsonObject t = e.timesheet;
        JsonObject approval = approvals.get(p.id);
        boolean approved = approval != null;
        boolean finished = p.end.isBefore(now.toLocalDate());

        JsonObject out = new JsonObject();
        out.addProperty("id", p.id);
        out.addProperty("employeeId", Integer.parseInt(e.id));
        JsonObject a = new JsonObject();
        a.addProperty("isApproved", approved);
        a.addProperty("isPending", false);
        a.addProperty("isApprovable", !approved && finished && isManagerOf(c, e));
        a.add("approvedDate", approved ? approval.get("date") : null);
        // The period's due date is its last day (the app titles the period's hours by its month).
        a.add("dueDate", locationDate(p.end.atStartOfDay(e.company.zone)));
        a.add("approvableDate", locationDate(p.end.plusDays(1).atStartOfDay(e.company.zone)));
        a.add("user", approved ? approval.get("user") : null);
        out.add("approval", a);
        out.addProperty("canEdit", !approved && State.bool(t, "canEdit", true));
        out.addProperty("type", State.str(t, "type", "clock"));
        out.addProperty("lastChanged", stamp);
        out.addProperty("startDate", p.start.toString());
        out.addProperty("endDate", p.end.toString());
        out.add("hourSummary", new JsonArray());
        out.addProperty("totalHolidayHours", 0.0);
        out.addProperty("totalOvertimeHours", 0.0);
        out.addProperty("totalTimeOffHours", 0.0);
        double total = rangeHours(e, p.start, p.end, now);
        out.addProperty("totalHours", round(total));
        out.addProperty("totalHoursWorked", round(total));
        JsonArray days = new JsonArray();
        for (LocalDate d = p.start; !d.isAfter(p.end); d = d.plusDays(1)) days.add(dayJson(e, d, now));
        out.add("dailyDetails", days);
        out.add("breakHourSummary", new JsonObject());
        Entry last = null;
        for (Entry entry : entries.getOrDefault(e.id, new ArrayList<>())) {
            if (!entry.start.toLocalDate().isAfter(p.end)) last = entry;
        }
        out.add("lastDorriLor", last == null ? null : entryJson(e, last, now));
        return out;
    }

    private int dayId(Employee e, LocalDate day) {
        String key = e.id + "/" + day;
        Integer id = dayIds.get(key);
        if (id == null) {
            id = 70001 + dayIds.size();
            dayIds.put(key, id);
            dayKeys.put(id, key);
        }
        return id;
    }

    private JsonObject dayJson(Employee e, LocalDate day, ZonedDateTime now) {
        JsonObject o = new JsonObject();
        o.addProperty("id", dayId(e, day));
        o.addProperty("date", day.toString());
        double hours = dayHours(e, day, now);
        o.addProperty("hours", round(hours));
        o.addProperty("totalHours", round(hours));
        JsonArray clock = new JsonArray();
        for (Entry entry : entries.getOrDefault(e.id, new ArrayList<>())) {
            if (entry.start.toLocalDate().equals(day)) clock.add(entryJson(e, entry, now));
        }
        o.add("clockEntries", clock);
        JsonArray hourList = new JsonArray();
        for (HourEntry entry : hourEntries.getOrDefault(e.id, new ArrayList<>())) {
            if (entry.date.equals(day)) hourList.add(hourEntryJson(e, entry));
        }
        o.add("hourEntries", hourList);
        o.add("timeOff", new JsonArray());
        o.add("holidays", new JsonArray());
        o.addProperty("overtimeHours", 0.0);
        o.add("overtimeSummary", new JsonArray());
        o.add("shiftDifferentials", new JsonArray());
        o.add("hourSummary", new JsonArray());
        o.addProperty("historyEventCount", history.getOrDefault(e.id, new LinkedHashMap<>()).getOrDefault(day, new ArrayList<>()).size());
        DayTotal total = dayTotals.getOrDefault(e.id, new LinkedHashMap<>()).get(day);
        o.addProperty("note", total == null ? null : total.note);
        o.addProperty("hasWorkWeekStartsOnChanged", false);
        o.addProperty("timeOffHours", 0.0);
        o.addProperty("holidayHours", 0.0);
        JsonObject project = total == null ? null : projectJson(e, total.projectId, total.taskId);
        o.add("projectInfo", project);
        o.add("projectAndTaskInfo", project == null ? null : project.deepCopy());
        return o;
    }

    private Reply dailyDetail(Call c) {
        Employee e = tracked(c, c.param("employeeId"));
        if (e == null) return forbidden();
        Integer id;
        try {
            id = Integer.valueOf(c.param("dailyDetailId"));
        } catch (NumberFormatException ex) {
            id = null;
        }
        String key = id == null ? null : dayKeys.get(id);
        if (key == null || !key.startsWith(e.id + "/")) return Reply.error(404, "not_found", "No such day.");
        LocalDate day = LocalDate.parse(key.substring(key.indexOf('/') + 1));
        synchronized (state) {
            return Reply.json(dayJson(e, day, ZonedDateTime.now(e.company.zone)));
        }
    }

    private Reply changeHistory(Call c) {
        Employee e = tracked(c, c.param("employeeId"));
        if (e == null) return forbidden();
        LocalDate day = parseDay(c.param("date"));
        if (day == null) return Reply.error(400, "bad_request", "date must be yyyy-MM-dd.");
        JsonObject out = new JsonObject();
        synchronized (state) {
            out.addProperty("dailyTotalHours", round(dayHours(e, day, ZonedDateTime.now(e.company.zone))));
            JsonArray events = new JsonArray();
            // Newest first.
            List<JsonObject> list = history.getOrDefault(e.id, new LinkedHashMap<>()).getOrDefault(day, new ArrayList<>());
            for (int i = list.size() - 1; i >= 0; i--) events.add(list.get(i));
            out.add("changeHistoryEvents", events);
        }
        return Reply.json(out);
    }

    // endregion

    // region clocking

    private Reply clockIn(Call c) {
        Employee e = trackedSelf(c);
        if (e == null) return forbidden();
        JsonObject body = c.json();
        // Clock times are kept to the second, as the app reads and sends them.
        ZonedDateTime now = ZonedDateTime.now(e.company.zone).withNano(0);
        synchronized (state) {
            if (openEntry(e) != null) return apiError(409, "CLOCKED_IN", "You are already clocked in.", null);
            if (State.bool(e.timesheet, "geolocationRequired", false) && !body.has("clockInLocation")) {
                return apiError(400, "LOCATION_REQUIRED", "Your location is required to clock in.", null);
            }
            Entry entry = new Entry(nextId++, startOf(body, now));
            entry.note = str(body, "note");
            entry.projectId = integer(body, "projectId");
            entry.taskId = integer(body, "taskId");
            entry.clockInLocation = object(body, "clockInLocation");
            list(entries, e.id).add(entry);
            changed(c, e, entry.start.toLocalDate(), "clockedIn", entry.note, "clockedIn");
            return Reply.json(locationDate(entry.start));
        }
    }

    /** The start the clock-in data names ("H:mm" today), else now. */
    private static ZonedDateTime startOf(JsonObject body, ZonedDateTime now) {
        String start = str(body, "start");
        if (start == null || !start.contains(":")) return now;
        String[] parts = start.split(":");
        try {
            return now.withHour(Integer.parseInt(parts[0].trim())).withMinute(Integer.parseInt(parts[1].trim())).withSecond(0).withNano(0);
        } catch (RuntimeException ex) {
            return now;
        }
    }

    private Reply clockOut(Call c) {
        Employee e = trackedSelf(c);
        if (e == null) return forbidden();
        JsonObject body = c.json();
        ZonedDateTime now = ZonedDateTime.now(e.company.zone).withNano(0);
        synchronized (state) {
            Entry open = openEntry(e);
            if (open == null) return apiError(409, "CLOCKED_OUT", "You are not clocked in.", null);
            if (State.bool(e.timesheet, "geolocationRequired", false) && !body.has("clockOutLocation")) {
                return apiError(400, "LOCATION_REQUIRED", "Your location is required to clock out.", null);
            }
            open.end = now;
            open.clockOutLocation = object(body, "clockOutLocation");
            changed(c, e, open.start.toLocalDate(), "clockedOut", open.note, "clockedOut");
            return Reply.json(locationDate(now));
        }
    }

    /**
     * Clock-in data for the project screen: while clocked in it changes the open entry (start,
     * note, project); otherwise it clocks in with it.
     */
    private Reply clockInData(Call c) {
        Employee e = trackedSelf(c);
        if (e == null) return forbidden();
        JsonObject body = c.json();
        ZonedDateTime now = ZonedDateTime.now(e.company.zone).withNano(0);
        synchronized (state) {
            Entry entry = openEntry(e);
            boolean isNew = entry == null;
            String before = isNew ? null : entry.start.format(CLOCK);
            if (isNew) {
                entry = new Entry(nextId++, startOf(body, now.withSecond(0)));
                entry.clockInLocation = object(body, "clockInLocation");
                list(entries, e.id).add(entry);
            } else if (body.has("start") && !body.get("start").isJsonNull()) {
                ZonedDateTime start = startOf(body, entry.start);
                if (start.isAfter(now)) return apiError(400, "INVALID_START", "The start can't be in the future.", null);
                entry.start = start;
            }
            entry.note = str(body, "note");
            entry.projectId = integer(body, "projectId");
            entry.taskId = integer(body, "taskId");
            changed(c, e, entry.start.toLocalDate(), isNew ? "clockedIn" : "edited", entry.note,
                    isNew ? "clockedIn" : "clockInUpdated", before, entry.start.format(CLOCK));
            JsonObject out = new JsonObject();
            out.addProperty("id", entry.id);
            out.addProperty("note", entry.note);
            out.addProperty("projectId", entry.projectId);
            out.addProperty("taskId", entry.taskId);
            return Reply.json(out);
        }
    }

    /** Clocks out at a given time: the forgotten clock-out. The end must follow the start and not be in the future. */
    private Reply clockOutAt(Call c) {
        Employee e = tracked(c, c.param("employeeId"));
        if (e == null) return forbidden();
        ZonedDateTime end = parseDateTime(str(c.json(), "datetime"), e.company.zone);
        if (end == null) return apiError(400, "INVALID_DATE", "A date and time are required.", null);
        synchronized (state) {
            Reply error = closeAt(c, e, end);
            if (error != null) return error;
            JsonObject out = new JsonObject();
            out.addProperty("lastChanged", version(periodOf(e, end.toLocalDate()).id));
            return Reply.json(out);
        }
    }

    private Reply closeAt(Call c, Employee e, ZonedDateTime end) {
        Entry open = openEntry(e);
        if (open == null) return apiError(409, "CLOCKED_OUT", "The employee is not clocked in.", null);
        if (end.isBefore(open.start)) return apiError(400, "INVALID_END", "The clock-out must follow the clock-in.", null);
        if (end.isAfter(ZonedDateTime.now(e.company.zone))) {
            return apiError(400, "INVALID_END", "The clock-out can't be in the future.", null);
        }
        open.end = end;
        changed(c, e, open.start.toLocalDate(), "clockedOut", open.note, "clockedOut");
        return null;
    }

    // endregion

    // region entries

    /**
     * Adds or changes clock entries ("HH:mm" start and end on a date). An end before the start, or
     * an entry overlapping another of the same day, is refused.
     */
    private Reply saveClockEntries(Call c) {
        JsonArray list = array(c.json(), "entries");
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (JsonElement element : list) {
                JsonObject body = element.getAsJsonObject();
                Employee e = tracked(c, str(body, "employeeId"));
                if (e == null) return forbidden();
                LocalDate day = parseDay(str(body, "date"));
                LocalTime from = parseTime(str(body, "start"));
                LocalTime to = parseTime(str(body, "end"));
                if (day == null || from == null || to == null) {
                    return apiError(400, "INVALID_ENTRY", "An entry needs a date, a start and an end.", null);
                }
                ZonedDateTime start = day.atTime(from).atZone(e.company.zone);
                // 24:00 is the end of the day.
                ZonedDateTime end = "24:00".equals(str(body, "end")) ? day.plusDays(1).atStartOfDay(e.company.zone) : day.atTime(to).atZone(e.company.zone);
                if (!end.isAfter(start)) return apiError(400, "INVALID_ENTRY", "The end must follow the start.", null);
                Integer id = integer(body, "dorriLorId");
                Entry entry = null;
                for (Entry existing : entries.getOrDefault(e.id, new ArrayList<>())) {
                    if (id != null && existing.id == id) entry = existing;
                }
                for (Entry other : entries.getOrDefault(e.id, new ArrayList<>())) {
                    if (other == entry || !other.start.toLocalDate().equals(day)) continue;
                    ZonedDateTime otherEnd = other.end != null ? other.end : ZonedDateTime.now(e.company.zone);
                    if (start.isBefore(otherEnd) && other.start.isBefore(end)) {
                        return apiError(400, "OVERLAP", "The entry overlaps another entry of that day.", null);
                    }
                }
                boolean isNew = entry == null;
                String before = isNew ? null : range(entry);
                if (isNew) {
                    entry = new Entry(nextId++, start);
                    list(entries, e.id).add(entry);
                    entries.get(e.id).sort((a, b) -> a.start.compareTo(b.start));
                }
                entry.start = start;
                entry.end = end;
                entry.note = str(body, "note");
                entry.projectId = integer(body, "projectId");
                entry.taskId = integer(body, "taskId");
                changed(c, e, day, isNew ? "added" : "edited", entry.note,
                        isNew ? "timeEntryAdded" : "timeEntryUpdated", before, range(entry));
                JsonObject saved = new JsonObject();
                saved.addProperty("id", entry.id);
                saved.addProperty("employeeId", Integer.parseInt(e.id));
                saved.addProperty("date", day.toString());
                saved.addProperty("start", entry.start.format(DATE_TIME));
                saved.addProperty("end", entry.end.format(DATE_TIME));
                saved.addProperty("note", entry.note);
                saved.addProperty("projectId", entry.projectId);
                saved.addProperty("taskId", entry.taskId);
                out.add(saved);
            }
        }
        return Reply.json(out);
    }

    private Reply deleteClockEntries(Call c) {
        JsonArray ids = array(c.json(), "dorriLorIds");
        synchronized (state) {
            for (JsonElement id : ids) {
                Employee owner = null;
                Entry found = null;
                for (Map.Entry<String, List<Entry>> list : entries.entrySet()) {
                    for (Entry entry : list.getValue()) {
                        if (entry.id == id.getAsInt()) {
                            owner = state.employee(list.getKey());
                            found = entry;
                        }
                    }
                }
                if (found == null) return Reply.error(404, "not_found", "No such entry.");
                if (tracked(c, owner.id) == null) return forbidden();
                entries.get(owner.id).remove(found);
                changed(c, owner, found.start.toLocalDate(), "deleted", found.note, "timeEntryDeleted", range(found), null);
            }
        }
        return Reply.empty(200);
    }

    /** Adds or changes hour entries. Hours must lie between 0 and 24, and a day holds at most 24. */
    private Reply saveHourEntries(Call c) {
        JsonArray list = array(c.json(), "hourEntries");
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (JsonElement element : list) {
                JsonObject body = element.getAsJsonObject();
                Employee e = tracked(c, str(body, "employeeId"));
                if (e == null) return forbidden();
                LocalDate day = parseDay(str(body, "date"));
                Double hours = number(body, "hours");
                if (day == null || hours == null || hours <= 0 || hours > 24) {
                    return apiError(400, "INVALID_HOURS", "Hours must be more than 0 and at most 24.", null);
                }
                Integer id = integer(body, "id");
                HourEntry entry = null;
                for (HourEntry existing : hourEntries.getOrDefault(e.id, new ArrayList<>())) {
                    if (id != null && existing.id == id) entry = existing;
                }
                double others = dayHours(e, day, ZonedDateTime.now(e.company.zone)) - (entry == null ? 0 : entry.hours);
                if (others + hours > 24) return apiError(400, "INVALID_HOURS", "A day can't hold more than 24 hours.", null);
                boolean isNew = entry == null;
                if (isNew) {
                    entry = new HourEntry(nextId++, day);
                    list(hourEntries, e.id).add(entry);
                }
                entry.hours = hours;
                entry.note = str(body, "note");
                entry.projectId = integer(body, "projectId");
                entry.taskId = integer(body, "taskId");
                changed(c, e, day, isNew ? "added" : "edited", entry.note);
                JsonObject saved = new JsonObject();
                saved.addProperty("dailyEntryId", dayId(e, day));
                saved.addProperty("employeeId", Integer.parseInt(e.id));
                saved.addProperty("hours", round(entry.hours));
                saved.addProperty("hourEntryId", entry.id);
                saved.addProperty("date", day.toString());
                out.add(saved);
            }
        }
        return Reply.json(out);
    }

    private Reply deleteHourEntries(Call c) {
        JsonArray ids = array(c.json(), "hourEntryIds");
        synchronized (state) {
            for (JsonElement id : ids) {
                Employee owner = null;
                HourEntry found = null;
                for (Map.Entry<String, List<HourEntry>> list : hourEntries.entrySet()) {
                    for (HourEntry entry : list.getValue()) {
                        if (entry.id == id.getAsInt()) {
                            owner = state.employee(list.getKey());
                            found = entry;
                        }
                    }
                }
                if (found == null) return Reply.error(404, "not_found", "No such entry.");
                if (tracked(c, owner.id) == null) return forbidden();
                hourEntries.get(owner.id).remove(found);
                changed(c, owner, found.date, "deleted", found.note);
            }
        }
        return Reply.empty(200);
    }

    /** Sets the day totals of single-entry timesheets; 0 hours clears a day. */
    private Reply saveDailyEntries(Call c) {
        JsonArray list = array(c.json(), "entries");
        synchronized (state) {
            for (JsonElement element : list) {
                JsonObject body = element.getAsJsonObject();
                Employee e = tracked(c, str(body, "employeeId"));
                if (e == null) return forbidden();
                LocalDate day = parseDay(str(body, "date"));
                Double hours = number(body, "hours");
                if (day == null || hours == null || hours < 0 || hours > 24) {
                    return apiError(400, "INVALID_HOURS", "Hours must be between 0 and 24.", null);
                }
                Map<LocalDate, DayTotal> totals = dayTotals.computeIfAbsent(e.id, k -> new LinkedHashMap<>());
                boolean isNew = !totals.containsKey(day);
                if (hours == 0 && str(body, "note") == null) {
                    totals.remove(day);
                    changed(c, e, day, "deleted", null);
                    continue;
                }
                DayTotal total = totals.computeIfAbsent(day, k -> new DayTotal());
                total.hours = hours;
                total.note = str(body, "note");
                total.projectId = integer(body, "projectId");
                total.taskId = integer(body, "taskId");
                changed(c, e, day, isNew ? "added" : "edited", total.note);
            }
        }
        return Reply.empty(200);
    }

    // endregion

    // region approvals

    /**
     * A timesheet group: the last finished pay period of each employee the group names (an inbox
     * timesheet item of the company's seed, "employeeIds"), or of each of the caller's reports
     * with a timesheet when no item has that id.
     */
    private Reply group(Call c) {
        String groupId = c.param("groupId");
        List<Employee> members = new ArrayList<>();
        JsonObject item = groupItem(c, groupId);
        if (item != null && item.has("employeeIds")) {
            for (JsonElement id : item.getAsJsonArray("employeeIds")) {
                Employee e = tracked(c, id.getAsString());
                if (e != null) members.add(e);
            }
        } else {
            for (Employee e : state.employees.values()) {
                if (e.timesheet != null && isManagerOf(c, e)) members.add(e);
            }
        }
        JsonArray timesheets = new JsonArray();
        JsonArray persons = new JsonArray();
        synchronized (state) {
            for (Employee e : members) {
                timesheets.add(timesheetJson(c, period(e, 1, ZonedDateTime.now(e.company.zone).toLocalDate())));
                persons.add(person(e));
            }
        }
        JsonObject out = new JsonObject();
        out.add("timesheets", timesheets);
        out.add("persons", persons);
        return Reply.json(out);
    }

    /** Whether every timesheet of an inbox timesheet group (its "employeeIds") is approved. */
    boolean groupApproved(JsonObject item) {
        if (!item.has("employeeIds")) return false;
        synchronized (state) {
            for (JsonElement id : item.getAsJsonArray("employeeIds")) {
                Employee e = state.employee(id.getAsString());
                if (e != null && e.timesheet != null && !approvals.containsKey(period(e, 1, ZonedDateTime.now(e.company.zone).toLocalDate()).id)) return false;
            }
        }
        return true;
    }

    private static JsonObject groupItem(Call c, String groupId) {
        JsonObject company = c.session.company.data;
        if (groupId == null || !company.has("inbox") || !company.getAsJsonObject("inbox").has("items")) return null;
        for (JsonElement row : company.getAsJsonObject("inbox").getAsJsonArray("items")) {
            JsonObject item = row.getAsJsonObject().getAsJsonObject("item");
            if (item != null && groupId.equals(State.str(item, "id", null))) return item;
        }
        return null;
    }

    private JsonObject person(Employee e) {
        JsonObject p = new JsonObject();
        p.addProperty("employeeId", Integer.parseInt(e.id));
        p.add("userId", e.record.get("userId"));
        p.addProperty("displayFirstName", firstName(e));
        p.addProperty("lastName", State.str(e.record, "lastName", null));
        p.addProperty("photoUrl", State.str(e.record, "photoUrl", null));
        p.addProperty("jobTitle", State.str(e.record, "jobTitle", null));
        p.addProperty("preferredName", State.str(e.record, "preferredName", null));
        return p;
    }

    private static String firstName(Employee e) {
        String preferred = State.str(e.record, "preferredName", null);
        return preferred != null && !preferred.isBlank() ? preferred : State.str(e.record, "firstName", "");
    }

    private static String displayName(Employee e) {
        return (firstName(e) + " " + State.str(e.record, "lastName", "")).trim();
    }

    /**
     * Approves the named timesheets. Refused as a whole with 409 STALE_DATA when lastChanged is
     * older than a timesheet's changes, and with 409 CLOCKED_IN (naming them) while any of their
     * employees is still clocked in.
     */
    private Reply approve(Call c) {
        JsonObject body = c.json();
        List<Period> periods = new ArrayList<>();
        for (JsonElement element : array(body, "timesheets")) {
            Period p = findPeriod(c, String.valueOf(integer(element.getAsJsonObject(), "id")));
            if (p == null) return forbidden();
            periods.add(p);
        }
        if (periods.isEmpty()) return apiError(400, "INVALID_BODY", "No timesheets to approve.", null);
        synchronized (state) {
            Integer lastChanged = integer(body, "lastChanged");
            for (Period p : periods) {
                if (lastChanged != null && version(p.id) > lastChanged) {
                    return apiError(409, "STALE_DATA", "The timesheets changed since they were loaded.", null);
                }
            }
            JsonArray clockedIn = new JsonArray();
            for (Period p : periods) {
                Entry open = openEntry(p.employee);
                if (open != null && !open.start.toLocalDate().isAfter(p.end)) clockedIn.add(clockedInInfo(p, open));
            }
            if (clockedIn.size() > 0) {
                return apiError(409, "CLOCKED_IN", "Some employees are still clocked in.", clockedIn);
            }
            for (Period p : periods) approveNow(c, p);
        }
        return Reply.empty(200);
    }

    /** A TimeSheetEmployeeInfo: the clocked-in employee, when they clocked in, and now where they are. */
    private JsonObject clockedInInfo(Period p, Entry open) {
        JsonObject info = new JsonObject();
        info.addProperty("timesheetId", p.id);
        info.addProperty("employeeId", Integer.parseInt(p.employee.id));
        info.addProperty("employeeDisplayName", displayName(p.employee));
        info.addProperty("photoUrl", State.str(p.employee.record, "photoUrl", null));
        info.add("clockTime", locationDate(open.start));
        info.add("today", locationDate(ZonedDateTime.now(p.employee.company.zone)));
        return info;
    }

    private void approveNow(Call c, Period p) {
        JsonObject approval = new JsonObject();
        approval.add("date", locationDate(ZonedDateTime.now(p.employee.company.zone)));
        Employee approver = state.employee(c.session.user.employeeId);
        approval.add("user", approver == null ? null : person(approver));
        approvals.put(p.id, approval);
        versions.put(p.id, ++stamp);
    }

    private Period findPeriod(Call c, String timesheetId) {
        for (Employee e : state.employees.values()) {
            if (e.timesheet == null) continue;
            Period p = periodById(e, timesheetId);
            if (p != null) return tracked(c, e.id) == null ? null : p;
        }
        return null;
    }

    /** Clocks each named employee out at a date and "H:m" time, then approves that timesheet. */
    private Reply clockOutAndApprove(Call c) {
        JsonArray clockOuts = array(c.json(), "clockOuts");
        synchronized (state) {
            for (JsonElement element : clockOuts) {
                JsonObject body = element.getAsJsonObject();
                Period p = findPeriod(c, str(body, "timesheetId"));
                if (p == null) return forbidden();
                LocalDate day = parseDay(str(body, "date"));
                LocalTime time = parseTime(str(body, "time"));
                if (day == null || time == null) return apiError(400, "INVALID_DATE", "A date and a time are required.", null);
                Reply error = closeAt(c, p.employee, day.atTime(time).atZone(p.employee.company.zone));
                if (error != null) return error;
                approveNow(c, p);
            }
        }
        return Reply.empty(200);
    }

    // endregion

    // region parsing

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Integer integer(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null || s.isBlank() ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static Double number(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A day as "yyyy-MM-dd", or the date part of a date-time. */
    private static LocalDate parseDay(String s) {
        if (s == null || s.length() < 10) return null;
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    /** "H:m" or "HH:mm"; "24:00" reads as midnight. */
    private static LocalTime parseTime(String s) {
        if (s == null || !s.contains(":")) return null;
        try {
            String[] parts = s.trim().split(":");
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            return hour == 24 && minute == 0 ? LocalTime.MIDNIGHT : LocalTime.of(hour, minute);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static ZonedDateTime parseDateTime(String s, ZoneId zone) {
        if (s == null) return null;
        try {
            return OffsetDateTime.parse(s).atZoneSameInstant(zone);
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    private static double round(double hours) {
        return Math.round(hours * 100.0) / 100.0;
    }

    // endregion
}
