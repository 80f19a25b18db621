/*
 * Stand-in for the company's web API, which can't be had: company configuration (name, colours,
 * country, formats, apps) and the home summary the app downloads at start-up. Written from the
 * app's MetaService.getCompanyFeatures, CompanyService.getHomeSummaryData and the readers of their
 * answers (CompanyStore.companyFeatures, HomeRepository, HomeFragmentViewModel).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Company;
import standin.api.State.Employee;

final class CompanyApi {
    /** How far ahead the home summary looks for birthdays, anniversaries and holidays. */
    static final int UPCOMING_DAYS = 30;

    private final State state;

    /** The surveys' answers, which decide whether the summary still offers a survey. */
    EngagementApi engagement;
    /** The calendar's time off, of which the summary counts who is out today. */
    CalendarApi calendarApi;
    /** The hiring stand-in, whose open jobs and new candidates the summary counts. */
    HiringApi hiring;
    /** The performance stand-in, whose assessments still to do the summary counts. */
    PerformanceReviewApi performance;
    /** The inbox stand-in, whose feedback requests waiting for the user the summary counts. */
    InboxApi inbox;

    CompanyApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1_2/meta/configuration/", this::configuration);
        r.add("GET", Base.GATEWAY, "v1_1/home/summary", this::homeSummary);
    }

    // ---- company configuration: a list of {type, config{value, label, enabled, ...}} ----

    private Reply configuration(Call c) {
        return Reply.json(companyFeatures(c.session.company));
    }

    JsonArray companyFeatures(Company company) {
        JsonObject d = company.data;
        JsonArray out = new JsonArray();
        out.add(feature("COMPANY_NAME", config(State.str(d, "name", ""), null, null)));
        out.add(feature("COMPANY_ID", config(State.str(d, "id", ""), null, null)));
        JsonObject country = d.getAsJsonObject("country");
        if (country != null) {
            out.add(feature("COMPANY_COUNTRY", config(State.str(country, "id", null), State.str(country, "label", null), null)));
        }
        out.add(feature("COMPANY_DATE_FORMAT", config(State.str(d, "dateFormat", "mm/dd/yyyy"), null, null)));
        out.add(feature("COMPANY_CURRENCY_CODE", config(State.str(d, "currencyCode", "USD"), null, null)));
        out.add(feature("RELEASE_LEVEL", config(State.str(d, "releaseLevel", null), null, null)));
        out.add(feature("MOBILE_APP_ENABLED", config(null, null, State.bool(d, "mobileAppEnabled", true))));
        out.add(feature("EMPLOYEE_COMMUNITY_WIDGET_ENABLED", config(null, null, State.bool(d, "communityWidgetEnabled", false))));

        JsonObject colors = d.getAsJsonObject("colors");
        JsonObject color = config(State.str(colors, "base", "#000000"), null, null);
        color.addProperty("light", State.str(colors, "light", null));
        color.addProperty("lighter", State.str(colors, "lighter", null));
        color.addProperty("lightest", State.str(colors, "lightest", null));
        color.addProperty("fiveHundred", State.str(colors, "base", null));
        color.addProperty("threeHundred", State.str(colors, "lighter", null));
        color.addProperty("oneHundred", State.str(colors, "lightest", null));
        out.add(feature("COMPANY_COLOR", color));

        String sso = State.str(d, "ssoType", null);
        if (sso != null) {
            String app = sso.equalsIgnoreCase("GoogleSso") ? "GOOGLE_SSO"
                    : sso.equalsIgnoreCase("Saml") ? "SAML_SSO" : sso.toUpperCase();
            JsonObject cfg = config(app, null, true);
            if (app.equals("GOOGLE_SSO")) cfg.addProperty("allowPasswordLogin", State.bool(d, "passwordLogin", true));
            out.add(feature("COMPANY_APP", cfg));
        }
        out.addAll(switches("COMPANY_FEATURE", d.getAsJsonObject("companyFeatures")));
        return out;
    }

    static JsonArray switches(String type, JsonObject flags) {
        JsonArray out = new JsonArray();
        if (flags == null) return out;
        for (Map.Entry<String, JsonElement> e : flags.entrySet()) {
            out.add(feature(type, config(e.getKey(), null, e.getValue().getAsBoolean())));
        }
        return out;
    }

    static JsonObject feature(String type, JsonObject config) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("config", config);
        return o;
    }

    static JsonObject config(String value, String label, Boolean enabled) {
        // Members without a value are left out, as the app reads "value" as a string when present.
        JsonObject o = new JsonObject();
        if (value != null) o.addProperty("value", value);
        if (label != null) o.addProperty("label", label);
        if (enabled != null) o.addProperty("enabled", enabled);
        return o;
    }

    // ---- home summary ----

    private Reply homeSummary(Call c) {
        Company company = c.session.company;
        Employee me = state.employee(c.session.user.employeeId);
        LocalDate today = LocalDate.now();
        JsonObject out = new JsonObject();
        JsonObject persons = new JsonObject();

        if (me != null) out.add("timeOff", timeOff(company, me));

        JsonObject calendar = new JsonObject();
        JsonObject whosOut = new JsonObject();
        JsonArray outToday = calendarApi == null ? new JsonArray() : calendarApi.whosOutOn(company, today);
        // The people out, in the block itself too (WhosOutSummaryData.personList: their photos).
        JsonArray outPersons = new JsonArray();
        for (JsonElement event : outToday) {
            Employee e = state.employee(event.getAsJsonObject().get("employeeId").getAsString());
            if (e != null) {
                persons.add(e.id, person(e));
                outPersons.add(person(e));
            }
        }
        whosOut.addProperty("count", outToday.size());
        whosOut.add("events", outToday);
        whosOut.add("personList", outPersons);
        calendar.add("whosOut", whosOut);
        JsonArray birthdays = new JsonArray();
        JsonArray anniversaries = new JsonArray();
        for (Employee e : state.employees.values()) {
            if (e.company != company) continue;
            String birthday = State.str(e.record, "birthday", null);
            if (birthday != null) {
                LocalDate next = nextOccurrence(MonthDay.parse("--" + birthday), today);
                if (ChronoUnit.DAYS.between(today, next) <= UPCOMING_DAYS) {
                    birthdays.add(celebration(e, next, null));
                    persons.add(e.id, person(e));
                }
            }
            String hired = State.str(e.record, "hireDate", null);
            if (hired != null) {
                LocalDate hireDate = LocalDate.parse(hired);
                LocalDate next = nextOccurrence(MonthDay.from(hireDate), today);
                int years = next.getYear() - hireDate.getYear();
                if (years > 0 && ChronoUnit.DAYS.between(today, next) <= UPCOMING_DAYS) {
                    anniversaries.add(celebration(e, next, years));
                    persons.add(e.id, person(e));
                }
            }
        }
        calendar.add("birthdays", summary("birthdays", birthdays, today));
        calendar.add("anniversaries", summary("anniversaries", anniversaries, today));
        JsonArray holidays = new JsonArray();
        JsonArray seeded = company.data.getAsJsonArray("holidays");
        if (seeded != null) {
            for (JsonElement h : seeded) {
                LocalDate end = LocalDate.parse(h.getAsJsonObject().get("end").getAsString());
                LocalDate start = LocalDate.parse(h.getAsJsonObject().get("start").getAsString());
                if (!end.isBefore(today) && ChronoUnit.DAYS.between(today, start) <= UPCOMING_DAYS) {
                    JsonObject holiday = h.deepCopy().getAsJsonObject();
                    holiday.addProperty("localId", holidays.size() + 1);
                    holidays.add(holiday);
                }
            }
        }
        calendar.add("holidays", holidays);
        out.add("calendar", calendar);

        JsonArray links = company.data.getAsJsonArray("links");
        if (links != null) {
            int count = 0;
            for (JsonElement category : links) count += category.getAsJsonObject().getAsJsonArray("links").size();
            JsonObject zalviRix = new JsonObject();
            zalviRix.addProperty("count", count);
            out.add("zalviRix", zalviRix);
        }
        if (engagement != null) {
            JsonObject enps = engagement.enpsSummary(company);
            if (enps != null) out.add("enps", enps);
            JsonObject wellbeing = engagement.wellbeingSummary(company);
            if (wellbeing != null) out.add("wellbeing", wellbeing);
        }
        // The hiring card: open jobs and new candidates, for an employee with hiring access.
        if (hiring != null && me != null && Boolean.TRUE.equals(me.features.get("ATS_ACCESS"))) {
            out.add("hiring", hiring.homeSummary());
        }
        // The company's open benefits enrollment windows (the home benefits card), each due two
        // weeks from today unless the seed names its deadline.
        JsonArray windows = new JsonArray();
        JsonObject payroll = PayrollApi.seedSection();
        if (payroll.has("enrollmentWindows")) {
            for (JsonElement w : payroll.getAsJsonArray("enrollmentWindows")) {
                JsonObject seed = w.getAsJsonObject();
                if (!company.domain.equals(State.str(seed, "company", null))) continue;
                JsonObject window = new JsonObject();
                window.addProperty("enrollmentWindowId", seed.get("id").getAsString());
                window.addProperty("isDraft", false);
                window.addProperty("deadline", State.str(seed, "deadline", today.plusDays(14).toString()));
                windows.add(window);
            }
        }
        out.add("benefits", windows);
        if (performance != null && me != null) out.add("assessments", performance.homeSummary(me.id));
        if (inbox != null) {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("count", inbox.waiting(c, "peer_feedback"));
            out.add("feedback", feedback);
        }
        JsonArray personList = new JsonArray();
        for (String id : persons.keySet()) personList.add(persons.get(id));
        out.add("persons", personList);
        return Reply.json(out);
    }

    private JsonObject timeOff(Company company, Employee me) {
        JsonObject timeOff = new JsonObject();
        boolean canRequest = Boolean.TRUE.equals(me.features.get("REQUEST_PTO"));
        timeOff.addProperty("canRequest", canRequest);
        timeOff.addProperty("canRecord", false);
        // The hours of a day off (TimeOffTypeDefault: a weekday's name, or "default" for every day).
        double hoursPerDay = company.data.has("defaultHours") ? company.data.get("defaultHours").getAsDouble() : 8.0;
        JsonArray defaultHours = new JsonArray();
        JsonObject everyDay = new JsonObject();
        everyDay.addProperty("name", "default");
        everyDay.addProperty("amount", hoursPerDay);
        defaultHours.add(everyDay);
        JsonArray categories = new JsonArray();
        JsonArray types = company.data.getAsJsonArray("timeOffTypes");
        if (types != null) {
            for (JsonElement t : types) {
                JsonObject type = t.getAsJsonObject();
                String id = type.get("id").getAsString();
                String policy = State.str(type, "policyType", "accruing");
                JsonObject category = new JsonObject();
                category.addProperty("id", id);
                category.addProperty("name", State.str(type, "name", ""));
                category.addProperty("unit", State.str(type, "unit", "hours"));
                category.addProperty("icon", State.str(type, "icon", null));
                category.addProperty("balance", "discretionary".equals(policy) ? null : me.balances.getOrDefault(id, 0.0));
                category.addProperty("calculable", !"discretionary".equals(policy));
                category.addProperty("canChangeRequestsToThisType", true);
                category.addProperty("source", "internal");
                category.addProperty("canRequest", canRequest);
                category.addProperty("canRecord", false);
                category.addProperty("canView", true);
                category.addProperty("policyType", policy);
                category.addProperty("scheduled", 0.0);
                category.addProperty("usedYearToDate", 0.0);
                categories.add(category);
            }
        }
        timeOff.add("categories", categories);
        timeOff.addProperty("count", categories.size());
        timeOff.add("defaultHours", defaultHours);
        return timeOff;
    }

    /** A birthday or anniversary block of the summary: how many fall today and tomorrow, and the list. */
    private static JsonObject summary(String listName, JsonArray items, LocalDate today) {
        int todayCount = 0;
        int tomorrowCount = 0;
        for (JsonElement item : items) {
            LocalDate date = LocalDate.parse(item.getAsJsonObject().get("date").getAsString());
            if (date.equals(today)) todayCount++;
            if (date.equals(today.plusDays(1))) tomorrowCount++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("todayCount", todayCount);
        o.addProperty("tomorrowCount", tomorrowCount);
        o.add(listName, items);
        return o;
    }

    private static JsonObject celebration(Employee e, LocalDate date, Integer years) {
        JsonObject o = new JsonObject();
        o.addProperty("employeeId", Integer.parseInt(e.id));
        o.addProperty("date", date.toString());
        o.addProperty("start", date.toString());
        o.addProperty("end", date.toString());
        if (years != null) o.addProperty("years", years);
        return o;
    }

    /** The short form of a person the app's Person model reads. */
    static JsonObject person(Employee e) {
        JsonObject o = new JsonObject();
        o.addProperty("employeeId", Integer.parseInt(e.id));
        o.add("userId", e.record.get("userId"));
        String preferred = State.str(e.record, "preferredName", null);
        o.addProperty("displayFirstName", preferred != null ? preferred : State.str(e.record, "firstName", null));
        o.addProperty("lastName", State.str(e.record, "lastName", null));
        o.addProperty("preferredName", preferred);
        o.addProperty("photoUrl", State.str(e.record, "photoUrl", null));
        o.addProperty("phone", State.str(e.record, "workPhone", null));
        o.addProperty("email", State.str(e.record, "workEmail", null));
        o.addProperty("jobTitle", State.str(e.record, "jobTitle", null));
        return o;
    }

    static LocalDate nextOccurrence(MonthDay day, LocalDate today) {
        LocalDate thisYear = day.isValidYear(today.getYear()) ? day.atYear(today.getYear()) : LocalDate.of(today.getYear(), 2, 28);
        return thisYear.isBefore(today) ? day.atYear(today.getYear() + 1) : thisYear;
    }
}
