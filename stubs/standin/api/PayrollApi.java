/*
 * Stand-in for the company's web API, which can't be had: pay stubs and their year-to-date
 * summary, tax documents, the total rewards statement and benefits, with the benefits enrollment
 * page the app shows in a web view. Written from the app's PayrollService (getPaystubList,
 * getPaystubSummary, getPaystub, downloadPaystub, getTaxDocuments, downloadTaxDocument),
 * TotalRewardsService, EmployeeService.getEmployeeBenefits and the models they return
 * (PaystubItemData, PaystubDetail, PaystubYearSummary, TaxDocumentsData, EmployeeBenefit).
 *
 * Pay stubs are worked out from each employee's pay schedule in the "payroll" section of
 * seed.json: one stub per pay date from the first pay date up to today, each with the schedule's
 * wages, taxes and deductions, and year-to-date figures summed over the stubs of its year.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;

/**
 * Serves pay stub, year summary, tax document, total rewards and benefits routes from objects
 * built once from the seed section and held in memory. The constructor fills schedules keyed by
 * employee id, tax documents, benefit arrays per employee, an eligibility set and enrollment
 * windows, and register then binds the handlers on a Router. Stubs are never stored: each request
 * rebuilds them from the Schedule up to today in the session company's zone, and each year-to-date
 * figure is a per-period amount times countInYear. After construction, only enroll changes state,
 * adding to the benefits map, and both it and employeeBenefits lock on that map. Pay stub, tax
 * document and total rewards downloads come back as one-page PDFs that pdf builds from lines of
 * text, while the enrollment page is HTML that reads only its path parameters.
 */
final class PayrollApi {
    /** One named amount of a pay schedule: a wage, a tax or a deduction, per pay period. */
    static final class Line {
        final String name;
        final double amount;

        Line(String name, double amount) {
            this.name = name;
            this.amount = amount;
        }
    }

    /** How and what an employee is paid, from the seed. */
    static final class Schedule {
        final String employeeId;
        final String type;
        final String currency;
        final LocalDate firstPayDate;
        final int frequencyDays;
        final int periodDays;
        final int firstStubId;
        final String note;
        final List<Line> wages;
        final List<Line> taxes;
        final List<Line> deductions;
        final List<Line> employerDeductions;
        final JsonArray payments;

        Schedule(JsonObject seed) {
            employeeId = seed.get("employeeId").getAsString();
            type = State.str(seed, "type", "payroll");
            currency = State.str(seed, "currency", "USD");
            firstPayDate = LocalDate.parse(seed.get("firstPayDate").getAsString());
            frequencyDays = seed.get("frequencyDays").getAsInt();
            periodDays = seed.has("periodDays") ? seed.get("periodDays").getAsInt() : frequencyDays;
            firstStubId = seed.get("firstStubId").getAsInt();
            note = State.str(seed, "note", null);
            wages = lines(seed, "wages");
            taxes = lines(seed, "taxes");
            deductions = lines(seed, "deductions");
            employerDeductions = lines(seed, "employerDeductions");
            payments = seed.has("payments") ? seed.getAsJsonArray("payments") : new JsonArray();
        }

        private static List<Line> lines(JsonObject seed, String key) {
            List<Line> out = new ArrayList<>();
            if (!seed.has(key)) return out;
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                out.add(new Line(o.get("name").getAsString(), o.get("amount").getAsDouble()));
            }
            return out;
        }

        double gross() {
            return sum(wages);
        }

        double taxTotal() {
            return sum(taxes);
        }

        double deductionTotal() {
            return sum(deductions);
        }

        double net() {
            return round(gross() - taxTotal() - deductionTotal());
        }

        /** The pay stubs paid up to [today], oldest first. */
        List<Stub> stubs(LocalDate today) {
            List<Stub> out = new ArrayList<>();
            int index = 0;
            for (LocalDate pay = firstPayDate; !pay.isAfter(today); pay = pay.plusDays(frequencyDays)) {
                out.add(new Stub(this, firstStubId + index, pay));
                index++;
            }
            return out;
        }

        /** Pay periods a year, as the total rewards statement annualises pay by. */
        double periodsPerYear() {
            return 365.0 / frequencyDays;
        }
    }

    /** One pay stub: the pay date and the period it pays for (ending five days before). */
    static final class Stub {
        final Schedule schedule;
        final int id;
        final LocalDate payDate;
        final LocalDate periodEnd;
        final LocalDate periodStart;

        Stub(Schedule schedule, int id, LocalDate payDate) {
            this.schedule = schedule;
            this.id = id;
            this.payDate = payDate;
            this.periodEnd = payDate.minusDays(5);
            this.periodStart = periodEnd.minusDays(schedule.periodDays - 1L);
        }

        /** How many stubs of this stub's year, this one included, have been paid. */
        int countInYear() {
            int count = 0;
            for (Stub s : schedule.stubs(payDate)) {
                if (s.payDate.getYear() == payDate.getYear()) count++;
            }
            return count;
        }
    }

    /** A tax document of an employee, from the seed. */
    static final class TaxDocument {
        final int id;
        final String employeeId;
        final JsonObject record;
        final List<String> lines = new ArrayList<>();

        TaxDocument(JsonObject seed) {
            id = seed.get("id").getAsInt();
            employeeId = seed.get("employeeId").getAsString();
            record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("name", State.str(seed, "name", null));
            record.addProperty("mimeType", State.str(seed, "mimeType", "application/pdf"));
            record.addProperty("dateCreated", State.str(seed, "dateCreated", null));
            record.addProperty("dateModified", State.str(seed, "dateModified", null));
            if (seed.has("lines")) {
                for (JsonElement l : seed.getAsJsonArray("lines")) lines.add(l.getAsString());
            }
        }
    }

    /** An open enrollment window and the plans an employee can elect in it. */
    static final class EnrollmentWindow {
        final String id;
        final String company;
        final String name;
        final JsonArray plans;

        EnrollmentWindow(JsonObject seed) {
            id = seed.get("id").getAsString();
            company = seed.get("company").getAsString();
            name = State.str(seed, "name", "Benefits enrollment");
            plans = seed.getAsJsonArray("plans");
        }

        JsonObject plan(String planId) {
            for (JsonElement p : plans) {
                if (planId.equals(State.str(p.getAsJsonObject(), "id", null))) return p.getAsJsonObject();
            }
            return null;
        }
    }

    private final State state;
    final Map<String, Schedule> schedules = new LinkedHashMap<>();
    final List<TaxDocument> taxDocuments = new ArrayList<>();
    /** Each employee's benefit plans as the API serves them; enrollment adds to these. */
    final Map<String, JsonArray> benefits = new LinkedHashMap<>();
    final Set<String> totalRewardsEligible = new LinkedHashSet<>();
    final Map<String, EnrollmentWindow> enrollmentWindows = new LinkedHashMap<>();

    PayrollApi(State state) {
        this(state, seedSection());
    }

    PayrollApi(State state, JsonObject seed) {
        this.state = state;
        for (JsonElement e : array(seed, "paySchedules")) {
            Schedule schedule = new Schedule(e.getAsJsonObject());
            schedules.put(schedule.employeeId, schedule);
        }
        for (JsonElement e : array(seed, "taxDocuments")) {
            taxDocuments.add(new TaxDocument(e.getAsJsonObject()));
        }
        for (JsonElement e : array(seed, "benefits")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            String employeeId = plan.remove("employeeId").getAsString();
            benefits.computeIfAbsent(employeeId, k -> new JsonArray()).add(plan);
        }
        for (JsonElement e : array(seed, "totalRewardsEligible")) {
            totalRewardsEligible.add(e.getAsString());
        }
        for (JsonElement e : array(seed, "enrollmentWindows")) {
            EnrollmentWindow window = new EnrollmentWindow(e.getAsJsonObject());
            enrollmentWindows.put(window.id, window);
        }
    }

    /** The "payroll" section of the seed resource (empty when there is none). */
    static JsonObject seedSection() {
        try (InputStream in = PayrollApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("payroll") ? seed.getAsJsonObject("payroll") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    void register(Router r) {
        // The year summary is listed before {type}/{paystubId}, which would match it too.
        r.add("GET", Base.GATEWAY, "v1/pay-stubs", this::paystubList);
        r.add("GET", Base.GATEWAY, "v1/pay-stubs/year-summary", this::yearSummary);
        r.add("GET", Base.GATEWAY, "v1/pay-stubs/{type}/{paystubId}", this::paystub);
        r.add("GET", Base.GATEWAY, "v1/pay-stubs/{type}/{paystubId}/pdf", this::paystubPdf);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/taxes/documents", this::taxDocuments);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/taxes/documents/{documentId}", this::taxDocument);
        r.add("GET", Base.GATEWAY, "v1/total_rewards/printable/{employeeId}", this::totalRewardsPdf);
        r.add("GET", Base.GATEWAY, "v1/total_rewards/{employeeId}", this::totalRewardsEligibility);
        r.add("GET", Base.GATEWAY, "v1/benefits/employee/{employeeId}", this::employeeBenefits);
        r.add("POST", Base.GATEWAY, "v1/benefits/enrollment/{windowId}", this::enroll);
        // The enrollment page at the company URL: /mobile/employee/... (the router reads the first
        // segment of a company path as the company, here "mobile"), or /<company>/mobile/employee/...
        r.open("GET", Base.COMPANY, "employee/{employeeId}/enrollment/{windowId}", this::enrollmentPage);
        r.open("GET", Base.COMPANY, "mobile/employee/{employeeId}/enrollment/{windowId}", this::enrollmentPage);
    }

    private LocalDate today(Call c) {
        return LocalDate.now(c.session.company.zone);
    }

    // ---- pay stubs ----

    /** The signed-in employee's stubs, newest first, within the filter: l6m (default), ytd or all. */
    private Reply paystubList(Call c) {
        String filter = c.query("filter") == null ? "l6m" : c.query("filter");
        LocalDate today = today(c);
        LocalDate from;
        switch (filter) {
            case "l6m": from = today.minusMonths(6); break;
            case "ytd": from = today.withDayOfYear(1); break;
            case "all": from = LocalDate.MIN; break;
            default: return Reply.error(400, "invalid_filter", "Unknown pay stub filter " + filter + ".");
        }
        JsonArray out = new JsonArray();
        Schedule schedule = schedules.get(c.session.user.employeeId);
        if (schedule != null) {
            List<Stub> stubs = schedule.stubs(today);
            for (int i = stubs.size() - 1; i >= 0; i--) {
                Stub s = stubs.get(i);
                if (s.payDate.isBefore(from)) break;
                out.add(listItem(s));
            }
        }
        return Reply.json(out);
    }

    static JsonObject listItem(Stub s) {
        Schedule sc = s.schedule;
        JsonObject o = new JsonObject();
        o.addProperty("type", sc.type);
        o.addProperty("currencyType", sc.currency);
        o.addProperty("payStubId", s.id);
        o.addProperty("payDate", s.payDate.toString());
        o.addProperty("grossPay", sc.gross());
        o.addProperty("netPay", sc.net());
        o.addProperty("taxes", round(sc.taxTotal()));
        o.addProperty("deductions", round(sc.deductionTotal()));
        o.addProperty("ytdNet", round(sc.net() * s.countInYear()));
        return o;
    }

    /** This year's totals, one entry; none for an employee without pay. */
    private Reply yearSummary(Call c) {
        JsonArray out = new JsonArray();
        Schedule schedule = schedules.get(c.session.user.employeeId);
        if (schedule != null) {
            List<Stub> stubs = schedule.stubs(today(c));
            if (!stubs.isEmpty()) {
                out.add(yearSummary(stubs.get(stubs.size() - 1)));
            }
        }
        return Reply.json(out);
    }

    /** The year-to-date totals as of [latest], each share of the gross a whole percent. */
    static JsonObject yearSummary(Stub latest) {
        Schedule sc = latest.schedule;
        int count = latest.countInYear();
        double gross = round(sc.gross() * count);
        double tax = round(sc.taxTotal() * count);
        double deductions = round(sc.deductionTotal() * count);
        double net = round(sc.net() * count);
        int taxPct = gross == 0 ? 0 : (int) Math.round(tax * 100 / gross);
        int deductionPct = gross == 0 ? 0 : (int) Math.round(deductions * 100 / gross);
        JsonObject o = new JsonObject();
        o.addProperty("currencyType", sc.currency);
        o.addProperty("ytdGrossPay", gross);
        o.addProperty("ytdNet", net);
        o.addProperty("netPercentage", gross == 0 ? 0 : 100 - taxPct - deductionPct);
        o.addProperty("ytdTax", tax);
        o.addProperty("taxPercentage", taxPct);
        o.addProperty("ytdDeductions", deductions);
        o.addProperty("deductionPercentage", deductionPct);
        return o;
    }

    /** The signed-in employee's stub of that type and id, or null. */
    private Stub ownStub(Call c) {
        Schedule schedule = schedules.get(c.session.user.employeeId);
        if (schedule == null || !schedule.type.equals(c.param("type"))) return null;
        int id;
        try {
            id = Integer.parseInt(c.param("paystubId"));
        } catch (NumberFormatException e) {
            return null;
        }
        for (Stub s : schedule.stubs(today(c))) {
            if (s.id == id) return s;
        }
        return null;
    }

    private Reply paystub(Call c) {
        Stub s = ownStub(c);
        if (s == null) return Reply.error(404, "not_found", "No pay stub " + c.param("type") + "/" + c.param("paystubId") + ".");
        return Reply.json(detail(s));
    }

    /** The full stub: its payroll run and the check with every line and its year-to-date amount. */
    static JsonObject detail(Stub s) {
        Schedule sc = s.schedule;
        int count = s.countInYear();
        JsonObject payroll = new JsonObject();
        payroll.addProperty("startDate", s.periodStart.toString());
        payroll.addProperty("endDate", s.periodEnd.toString());
        payroll.addProperty("payDate", s.payDate.toString());

        JsonObject check = new JsonObject();
        check.addProperty("employeeId", Integer.parseInt(sc.employeeId));
        check.addProperty("grossPay", sc.gross());
        check.addProperty("netPay", sc.net());
        check.addProperty("ytdGrossPay", round(sc.gross() * count));
        check.addProperty("ytdNetPay", round(sc.net() * count));
        check.addProperty("currencyType", sc.currency);
        check.addProperty("note", sc.note);
        JsonArray payments = new JsonArray();
        for (JsonElement e : sc.payments) {
            JsonObject p = e.getAsJsonObject();
            double percent = p.get("percent").getAsDouble();
            JsonObject out = new JsonObject();
            out.addProperty("amount", round(sc.net() * percent / 100));
            out.addProperty("percent", percent);
            out.addProperty("accountType", State.str(p, "accountType", null));
            out.addProperty("maskedAccountNumber", State.str(p, "maskedAccountNumber", null));
            payments.add(out);
        }
        check.add("payments", payments);
        check.add("taxableWages", group(sc.wages, count, "wages", "name"));
        check.add("taxes", group(sc.taxes, count, "taxes", "type"));
        check.add("employeeDeductions", group(sc.deductions, count, "deductions", "name"));
        check.add("employerDeductions", group(sc.employerDeductions, count, "deductions", "name"));

        JsonObject o = new JsonObject();
        o.add("payroll", payroll);
        o.add("check", check);
        return o;
    }

    private static JsonObject group(List<Line> lines, int count, String listKey, String nameKey) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (Line l : lines) {
            JsonObject item = new JsonObject();
            item.addProperty(nameKey, l.name);
            item.addProperty("total", l.amount);
            item.addProperty("ytdTotal", round(l.amount * count));
            items.add(item);
            total += l.amount;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", round(total));
        o.addProperty("ytdTotal", round(total * count));
        o.add(listKey, items);
        return o;
    }

    private Reply paystubPdf(Call c) {
        Stub s = ownStub(c);
        if (s == null) return Reply.error(404, "not_found", "No pay stub " + c.param("type") + "/" + c.param("paystubId") + ".");
        Schedule sc = s.schedule;
        Employee e = state.employee(sc.employeeId);
        List<String> lines = new ArrayList<>();
        lines.add("Pay stub " + s.id + " - " + name(e));
        lines.add("Pay date " + s.payDate + ", pay period " + s.periodStart + " to " + s.periodEnd);
        lines.add("");
        for (Line l : sc.wages) lines.add("Earnings  " + l.name + "  " + money(l.amount, sc.currency));
        for (Line l : sc.taxes) lines.add("Tax  " + l.name + "  " + money(l.amount, sc.currency));
        for (Line l : sc.deductions) lines.add("Deduction  " + l.name + "  " + money(l.amount, sc.currency));
        lines.add("");
        lines.add("Gross pay  " + money(sc.gross(), sc.currency));
        lines.add("Net pay  " + money(sc.net(), sc.currency));
        return pdf(lines);
    }

    // ---- tax documents ----

    private Reply taxDocuments(Call c) {
        String employeeId = c.param("employeeId");
        if (!employeeId.equals(c.session.user.employeeId)) {
            return Reply.error(403, "forbidden", "Tax documents are only shown to their employee.");
        }
        String filter = c.query("filter") == null ? "" : c.query("filter").toLowerCase(Locale.ROOT);
        List<TaxDocument> matching = new ArrayList<>();
        for (TaxDocument d : taxDocuments) {
            String name = State.str(d.record, "name", "");
            if (d.employeeId.equals(employeeId) && name.toLowerCase(Locale.ROOT).contains(filter)) matching.add(d);
        }
        int startsAt = intQuery(c, "startsAt", 0);
        int limit = intQuery(c, "limit", matching.size());
        if (startsAt < 0 || limit < 0) {
            return Reply.error(400, "invalid_range", "startsAt and limit must not be negative.");
        }
        JsonArray documents = new JsonArray();
        for (int i = startsAt; i < matching.size() && i < startsAt + limit; i++) {
            documents.add(matching.get(i).record.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("documentCount", matching.size());
        out.add("documents", documents);
        return Reply.json(out);
    }

    private static int intQuery(Call c, String name, int fallback) {
        String value = c.query(name);
        if (value == null || value.isBlank()) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Reply taxDocument(Call c) {
        String employeeId = c.param("employeeId");
        if (!employeeId.equals(c.session.user.employeeId)) {
            return Reply.error(403, "forbidden", "Tax documents are only shown to their employee.");
        }
        for (TaxDocument d : taxDocuments) {
            if (d.employeeId.equals(employeeId) && String.valueOf(d.id).equals(c.param("documentId"))) {
                List<String> lines = new ArrayList<>();
                lines.add(State.str(d.record, "name", "Tax document") + " - " + name(state.employee(employeeId)));
                lines.add("");
                lines.addAll(d.lines);
                return pdf(lines);
            }
        }
        return Reply.error(404, "not_found", "No tax document " + c.param("documentId") + ".");
    }

    // ---- total rewards ----

    /** 204 when the employee has a total rewards statement; any other code means none. */
    private Reply totalRewardsEligibility(Call c) {
        String employeeId = c.param("employeeId");
        if (employeeId.equals(c.session.user.employeeId) && totalRewardsEligible.contains(employeeId)) {
            return Reply.empty(204);
        }
        return Reply.error(404, "not_found", "No total rewards statement for employee " + employeeId + ".");
    }

    /** The statement: a year's pay and the employer's benefit contributions, from the pay schedule. */
    private Reply totalRewardsPdf(Call c) {
        String employeeId = c.param("employeeId");
        Schedule sc = schedules.get(employeeId);
        if (!employeeId.equals(c.session.user.employeeId) || !totalRewardsEligible.contains(employeeId) || sc == null) {
            return Reply.error(404, "not_found", "No total rewards statement for employee " + employeeId + ".");
        }
        double pay = round(sc.gross() * sc.periodsPerYear());
        List<String> lines = new ArrayList<>();
        lines.add("Total Rewards Statement - " + name(state.employee(employeeId)));
        lines.add("");
        lines.add("Annual pay  " + money(pay, sc.currency));
        double benefits = 0;
        for (Line l : sc.employerDeductions) {
            double yearly = round(l.amount * sc.periodsPerYear());
            benefits += yearly;
            lines.add("Employer-paid " + l.name + "  " + money(yearly, sc.currency));
        }
        lines.add("");
        lines.add("Total rewards  " + money(round(pay + benefits), sc.currency));
        return pdf(lines);
    }

    // ---- benefits ----

    private Reply employeeBenefits(Call c) {
        String employeeId = c.param("employeeId");
        if (!employeeId.equals(c.session.user.employeeId)) {
            return Reply.error(403, "forbidden", "Benefits are only shown to their employee.");
        }
        synchronized (benefits) {
            JsonArray plans = benefits.get(employeeId);
            return Reply.json(plans == null ? new JsonArray() : plans.deepCopy());
        }
    }

    /**
     * Records the plans the employee elected in the window ({"planIds": [...]}): each replaces the
     * employee's plan of the same type. An empty election or an unknown plan is refused.
     */
    private Reply enroll(Call c) {
        EnrollmentWindow window = enrollmentWindows.get(c.param("windowId"));
        if (window == null || !window.company.equalsIgnoreCase(c.session.company.domain)) {
            return Reply.error(404, "not_found", "No enrollment window " + c.param("windowId") + ".");
        }
        JsonObject body = c.json();
        JsonArray planIds = body.has("planIds") && body.get("planIds").isJsonArray() ? body.getAsJsonArray("planIds") : new JsonArray();
        if (planIds.isEmpty()) {
            return Reply.error(422, "no_plans", "Choose at least one plan.");
        }
        List<JsonObject> elected = new ArrayList<>();
        for (JsonElement id : planIds) {
            JsonObject plan = window.plan(id.getAsString());
            if (plan == null) return Reply.error(422, "unknown_plan", "No plan " + id.getAsString() + " in this window.");
            elected.add(plan);
        }
        String employeeId = c.session.user.employeeId;
        synchronized (benefits) {
            JsonArray current = benefits.computeIfAbsent(employeeId, k -> new JsonArray());
            for (JsonObject plan : elected) {
                JsonObject enrolled = plan.deepCopy();
                enrolled.remove("id");
                enrolled.addProperty("enrollmentStatus", "enrolled");
                String type = State.str(enrolled, "planType", null);
                for (int i = current.size() - 1; i >= 0; i--) {
                    if (type != null && type.equals(State.str(current.get(i).getAsJsonObject(), "planType", null))) current.remove(i);
                }
                current.add(enrolled);
            }
            return Reply.json(current.deepCopy());
        }
    }

    /**
     * The enrollment wizard: lists the window's plans, and posts the election with the access
     * token the app hands over (INIT). It talks to the app through window.AndroidBus: ON_READY once
     * loaded, COMPLETE after a recorded election, SAVE_AND_FINISH_LATER, CANCEL, and
     * REQUEST_CLOSE_CONFIRMED when the app asks to close.
     */
    private Reply enrollmentPage(Call c) {
        EnrollmentWindow window = enrollmentWindows.get(c.param("windowId"));
        Employee employee = state.employee(c.param("employeeId"));
        if (window == null || employee == null || !employee.company.domain.equalsIgnoreCase(window.company)) {
            return Reply.of(404, "<!DOCTYPE html><html><body><p>This enrollment is not open.</p></body></html>",
                    "text/html; charset=utf-8");
        }
        StringBuilder plans = new StringBuilder();
        for (JsonElement e : window.plans) {
            JsonObject p = e.getAsJsonObject();
            plans.append("<label><input type=\"checkbox\" name=\"plan\" value=\"").append(html(State.str(p, "id", "")))
                    .append("\"> ").append(html(State.str(p, "planName", ""))).append(" (")
                    .append(html(State.str(p, "planType", ""))).append(")</label><br>");
        }
        String page = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(window.name) + "</title></head><body>"
                + "<h1>" + html(window.name) + "</h1><form id=\"f\">" + plans + "</form>"
                + "<p id=\"msg\"></p>"
                + "<button id=\"submit\">Enroll</button> <button id=\"later\">Finish later</button> "
                + "<button id=\"cancel\">Cancel</button>"
                + "<script>\n"
                + "var token = null;\n"
                + "function post(type, payload) { window.AndroidBus.postMessage(JSON.stringify({type: type, payload: payload || null})); }\n"
                + "window.addEventListener('message', function (e) {\n"
                + "  var m = e.data; if (!m) return;\n"
                + "  if (m.type === 'INIT') token = m.payload.accessToken;\n"
                + "  if (m.type === 'REQUEST_CLOSE') post('REQUEST_CLOSE_CONFIRMED');\n"
                + "});\n"
                + "document.getElementById('submit').onclick = function () {\n"
                + "  var ids = Array.prototype.map.call(document.querySelectorAll('input[name=plan]:checked'), function (i) { return i.value; });\n"
                + "  fetch('/api/gateway.php/" + js(window.company) + "/v1/benefits/enrollment/" + js(window.id) + "', {\n"
                + "    method: 'POST', headers: {'Content-Type': 'application/json', 'Authorization': 'Bearer ' + token},\n"
                + "    body: JSON.stringify({planIds: ids})\n"
                + "  }).then(function (r) {\n"
                + "    if (r.ok) { post('COMPLETE'); return; }\n"
                + "    return r.json().then(function (b) { document.getElementById('msg').textContent = b.error_description; });\n"
                + "  });\n"
                + "};\n"
                + "document.getElementById('later').onclick = function () { post('SAVE_AND_FINISH_LATER'); };\n"
                + "document.getElementById('cancel').onclick = function () { post('CANCEL'); };\n"
                + "post('ON_READY');\n"
                + "</script></body></html>";
        return Reply.of(200, page, "text/html; charset=utf-8");
    }

    // ---- helpers ----

    static double sum(List<Line> lines) {
        double total = 0;
        for (Line l : lines) total += l.amount;
        return round(total);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double amount, String currency) {
        return String.format(Locale.US, "%,.2f %s", amount, currency);
    }

    private static String name(Employee e) {
        if (e == null) return "";
        return (State.str(e.record, "firstName", "") + " " + State.str(e.record, "lastName", "")).trim();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** A one-page PDF that shows [lines] as text (plain ASCII, so it travels as a string). */
    static Reply pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 760 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder escaped = new StringBuilder();
            for (char ch : line.toCharArray()) {
                if (ch == '(' || ch == ')' || ch == '\\') escaped.append('\\');
                escaped.append(ch < 128 ? ch : '?');
            }
            text.append('(').append(escaped).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return Reply.of(200, out.toString(), "application/pdf");
    }
}
