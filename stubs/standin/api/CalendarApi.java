/*
 * Stand-in for the company's web API, which can't be had: the company calendar the app's
 * CalendarService reads (v1/employees/calendar_events_with_persons, with startDate, endDate and
 * filterType), answered as a CalendarResponse: anniversaries, birthdays, holidays, who's out and
 * the persons they name.
 *
 * Birthdays and work anniversaries come from each employee's "birthday" (MM-dd) and "hireDate";
 * holidays (MM-dd, every year) and time off come from the "calendar" section of seed.json. Time
 * off is seeded in days from today ("startInDays", "days"), so the current month always has some.
 * The filter keeps the employees of the whole company ("all") or those who share the signed-in
 * employee's department ("circle", "department"), division or location.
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
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

final class CalendarApi {
    private final State state;
    private final JsonArray holidays;
    private final JsonArray timeOff;
    /** The day the relative time off of the seed counts from. */
    private final LocalDate seededOn = LocalDate.now();

    CalendarApi(State state) {
        this(state, seedSection());
    }

    CalendarApi(State state, JsonObject seed) {
        this.state = state;
        this.holidays = seed.has("holidays") ? seed.getAsJsonArray("holidays") : new JsonArray();
        this.timeOff = seed.has("timeOff") ? seed.getAsJsonArray("timeOff") : new JsonArray();
    }

    private static JsonObject seedSection() {
        try (InputStream in = CalendarApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("calendar") ? seed.getAsJsonObject("calendar") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    /** Must be registered before v1/employees/{employeeId}, which would match this path too. */
    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/employees/calendar_events_with_persons", this::calendar);
    }

    private Reply calendar(Call c) {
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(c.query("startDate"));
            end = LocalDate.parse(c.query("endDate"));
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.error(400, "invalid_request", "startDate and endDate must be dates (yyyy-MM-dd).");
        }
        if (end.isBefore(start)) return Reply.error(400, "invalid_request", "endDate is before startDate.");
        String filter = c.query("filterType") == null ? "all" : c.query("filterType");

        JsonObject out = new JsonObject();
        JsonArray anniversaries = new JsonArray();
        JsonArray birthdays = new JsonArray();
        JsonArray holidayItems = new JsonArray();
        JsonArray whosOut = new JsonArray();
        JsonArray persons = new JsonArray();
        synchronized (state) {
            Employee me = state.employee(c.session.user.employeeId);
            List<Employee> people = new ArrayList<>();
            for (Employee e : state.employees.values()) {
                if (e.company == c.session.company && matches(filter, me, e)) people.add(e);
            }
            int localId = 1;
            for (Employee e : people) {
                int employeeId = Integer.parseInt(e.id);
                String birthday = State.str(e.record, "birthday", null);
                for (LocalDate day : yearly(birthday, start, end)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("start", day.toString());
                    item.addProperty("end", day.toString());
                    item.addProperty("employeeId", employeeId);
                    birthdays.add(item);
                }
                String hireDate = State.str(e.record, "hireDate", null);
                if (hireDate != null) {
                    LocalDate hired = LocalDate.parse(hireDate);
                    for (LocalDate day : yearly(hireDate.substring(5), start, end)) {
                        int years = day.getYear() - hired.getYear();
                        if (years < 1) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("localId", localId++);
                        item.addProperty("years", years);
                        item.addProperty("start", day.toString());
                        item.addProperty("end", day.toString());
                        item.addProperty("employeeId", employeeId);
                        anniversaries.add(item);
                    }
                }
                for (JsonElement el : timeOff) {
                    JsonObject seed = el.getAsJsonObject();
                    if (!e.id.equals(State.str(seed, "employeeId", null))) continue;
                    LocalDate from = seededOn.plusDays(seed.get("startInDays").getAsInt());
                    LocalDate to = from.plusDays(Math.max(1, seed.get("days").getAsInt()) - 1);
                    if (to.isBefore(start) || from.isAfter(end)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", seed.get("id").getAsInt());
                    item.addProperty("timeOffTypeId", State.str(seed, "timeOffTypeId", null));
                    item.addProperty("start", from.toString());
                    item.addProperty("end", to.toString());
                    item.addProperty("employeeId", employeeId);
                    item.addProperty("name", State.str(seed, "name", "Time off"));
                    whosOut.add(item);
                }
                persons.add(person(e, employeeId));
            }
            for (JsonElement el : holidays) {
                JsonObject seed = el.getAsJsonObject();
                for (LocalDate day : yearly(State.str(seed, "date", null), start, end)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("localId", localId++);
                    item.addProperty("name", State.str(seed, "name", "Holiday"));
                    item.addProperty("start", day.toString());
                    item.addProperty("end", day.toString());
                    holidayItems.add(item);
                }
            }
        }
        out.add("anniversaries", anniversaries);
        out.add("birthdays", birthdays);
        out.add("holidays", holidayItems);
        out.add("whosOut", whosOut);
        out.add("persons", persons);
        return Reply.json(out);
    }

    /**
     * The time off of the company's employees that covers the given day, as who's-out events
     * (id, timeOffTypeId, start, end, employeeId): what the home summary counts.
     */
    JsonArray whosOutOn(State.Company company, LocalDate day) {
        JsonArray out = new JsonArray();
        synchronized (state) {
            for (JsonElement el : timeOff) {
                JsonObject seed = el.getAsJsonObject();
                Employee e = state.employee(State.str(seed, "employeeId", null));
                if (e == null || e.company != company) continue;
                LocalDate from = seededOn.plusDays(seed.get("startInDays").getAsInt());
                LocalDate to = from.plusDays(Math.max(1, seed.get("days").getAsInt()) - 1);
                if (day.isBefore(from) || day.isAfter(to)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", seed.get("id").getAsInt());
                item.addProperty("timeOffTypeId", State.str(seed, "timeOffTypeId", null));
                item.addProperty("start", from.toString());
                item.addProperty("end", to.toString());
                item.addProperty("employeeId", Integer.parseInt(e.id));
                out.add(item);
            }
        }
        return out;
    }

    private static boolean matches(String filter, Employee me, Employee e) {
        switch (filter) {
            case "all":
                return true;
            case "circle":
            case "department":
                return me != null && same(me, e, "department");
            case "division":
                return me != null && same(me, e, "division");
            case "location":
                return me != null && same(me, e, "location");
            default:
                return true;
        }
    }

    private static boolean same(Employee a, Employee b, String field) {
        String value = State.str(a.record, field, null);
        return value != null && value.equals(State.str(b.record, field, null));
    }

    /** Each day with the given month and day (MM-dd) from start to end, both included. */
    private static List<LocalDate> yearly(String monthDay, LocalDate start, LocalDate end) {
        List<LocalDate> days = new ArrayList<>();
        if (monthDay == null || monthDay.length() != 5) return days;
        int month = Integer.parseInt(monthDay.substring(0, 2));
        int day = Integer.parseInt(monthDay.substring(3, 5));
        for (int year = start.getYear(); year <= end.getYear(); year++) {
            if (month == 2 && day == 29 && !java.time.Year.isLeap(year)) continue;
            LocalDate date = LocalDate.of(year, month, day);
            if (!date.isBefore(start) && !date.isAfter(end)) days.add(date);
        }
        return days;
    }

    private static JsonObject person(Employee e, int employeeId) {
        JsonObject p = new JsonObject();
        p.addProperty("employeeId", employeeId);
        p.addProperty("displayFirstName", State.str(e.record, "preferredName", State.str(e.record, "firstName", null)));
        p.addProperty("lastName", State.str(e.record, "lastName", null));
        p.addProperty("photoUrl", State.str(e.record, "photoUrl", null));
        p.addProperty("phone", State.str(e.record, "mobilePhone", State.str(e.record, "workPhone", null)));
        p.addProperty("email", State.str(e.record, "workEmail", null));
        p.addProperty("jobTitle", State.str(e.record, "jobTitle", null));
        p.addProperty("preferredName", State.str(e.record, "preferredName", null));
        return p;
    }
}
