/*
 * Stand-in for the company's web API, which can't be had: an employee's profile fields and tables
 * and the private notes kept on an employee. Written from the app's EmployeeService (saveField,
 * getTable, getTableRow, createTableRow, editTableRow, deleteTableRow, getIxdaVo, createCytaVio,
 * editCytaVio, deleteCytaVio), MetaService (getOptions, getStateOptions, getCountryOptions,
 * getCurrencyOptions) and the readers of what they return: FieldSaveRequest, ApproverResponse,
 * TableDetailResponse and RowDetailResponse (rows of field JSON as EmployeeDetailsJson reads it:
 * name, type, id, alias, permissions, validation and content.raw / content.display),
 * DeleteRowResponse, OptionsList, CytaVioWrapper and CytaVioActionResult.
 *
 * Seeded from the "employeeFields" section of seed.json. Rules kept: a field or column the
 * signed-in user may only view can't be saved (403), a "request" field or one marked approval
 * waits for the employee's supervisor instead of changing, a list value must be one of the
 * field's options (400), a required column can't be left empty (412, a field save error), a text
 * column keeps to its maxlength (400), a table's create, edit and delete switches hold (403), and only the author of a
 * note may change or delete it (403). Nobody reads the notes kept on themselves.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;
import standin.api.State.Employee;
import standin.api.State.User;

final class EmployeeFieldsApi {
    /** One row of a table: its values by column apiAlias. */
    static final class Row {
        final String id;
        String rowType;
        final Map<String, String> values = new LinkedHashMap<>();
        /** The group (id and label) of a grouped history table's row; null elsewhere. */
        JsonObject groupMeta;

        Row(String id, String rowType) {
            this.id = id;
            this.rowType = rowType;
        }
    }

    /** A table of one employee: the schema the app edits it by, and its rows. */
    static final class Table {
        final String employeeId;
        final String alias;
        final String name;
        final String tableType;
        final boolean canCreate;
        final boolean canEdit;
        final boolean canDelete;
        final boolean isComplex;
        /** The page the table is on ("personal"); null for the pages that take tables by type. */
        final String page;
        final JsonArray fields;
        final List<Row> rows = new ArrayList<>();

        Table(JsonObject seed) {
            employeeId = seed.get("employeeId").getAsString();
            alias = seed.get("alias").getAsString();
            name = State.str(seed, "name", alias);
            tableType = State.str(seed, "tableType", "standard");
            canCreate = State.bool(seed, "canCreate", false);
            canEdit = State.bool(seed, "canEdit", false);
            canDelete = State.bool(seed, "canDelete", false);
            isComplex = State.bool(seed, "isComplex", false);
            page = State.str(seed, "page", null);
            fields = seed.getAsJsonArray("fields");
            for (JsonElement e : seed.getAsJsonArray("rows")) {
                JsonObject o = e.getAsJsonObject();
                Row row = new Row(o.get("id").getAsString(), State.str(o, "rowType", "standard"));
                if (o.has("groupMeta")) row.groupMeta = o.getAsJsonObject("groupMeta");
                for (Map.Entry<String, JsonElement> v : o.getAsJsonObject("values").entrySet()) {
                    row.values.put(v.getKey(), v.getValue().isJsonNull() ? null : v.getValue().getAsString());
                }
                rows.add(row);
            }
        }

        JsonObject column(String apiAlias) {
            for (JsonElement f : fields) {
                if (apiAlias.equals(State.str(f.getAsJsonObject(), "apiAlias", null))) return f.getAsJsonObject();
            }
            return null;
        }

        Row row(String rowId) {
            for (Row r : rows) {
                if (r.id.equals(rowId)) return r;
            }
            return null;
        }
    }

    /** A single field of an employee's page, as saveField changes it. */
    static final class PageField {
        final String employeeId;
        final String fieldId;
        final String alias;
        final String name;
        final String type;
        final String permissions;
        final boolean approval;
        /** The compound field (address, phone and extension, gender) this one is a part of, or null. */
        final String parent;
        final JsonElement validation;
        String value;
        /** Values waiting for the approver, oldest first. */
        final List<String> pending = new ArrayList<>();

        PageField(JsonObject seed) {
            employeeId = seed.get("employeeId").getAsString();
            fieldId = seed.get("fieldId").getAsString();
            alias = State.str(seed, "alias", null);
            name = State.str(seed, "name", alias);
            type = State.str(seed, "type", "text");
            permissions = State.str(seed, "permissions", "view");
            approval = State.bool(seed, "approval", false) || "request".equals(permissions);
            value = State.str(seed, "value", null);
            parent = State.str(seed, "parent", null);
            validation = seed.get("validation");
        }
    }

    /** A private note kept on an employee. */
    static final class Note {
        final int id;
        final String employeeId;
        final int userId;
        final Instant date;
        String text;

        Note(int id, String employeeId, int userId, Instant date, String text) {
            this.id = id;
            this.employeeId = employeeId;
            this.userId = userId;
            this.date = date;
            this.text = text;
        }
    }

    private static final DateTimeFormatter DISPLAY_DATE = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);

    private final State state;
    final List<Table> tables = new ArrayList<>();
    final Map<String, JsonArray> fieldOptions = new LinkedHashMap<>();
    final List<PageField> pageFields = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    private final JsonArray currencies;
    private final JsonArray countries;
    private final JsonObject provinces;
    private int nextRowId = 9000;
    private int nextNoteId = 9000;

    EmployeeFieldsApi(State state) {
        this(state, seedSection());
    }

    EmployeeFieldsApi(State state, JsonObject seed) {
        this.state = state;
        for (JsonElement e : array(seed, "tables")) tables.add(new Table(e.getAsJsonObject()));
        if (seed.has("fieldOptions")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("fieldOptions").entrySet()) {
                fieldOptions.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        for (JsonElement e : array(seed, "pageFields")) pageFields.add(new PageField(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "notes")) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt();
            notes.add(new Note(id, o.get("employeeId").getAsString(), o.get("userId").getAsInt(),
                    Instant.parse(o.get("date").getAsString()), o.get("note").getAsString()));
            nextNoteId = Math.max(nextNoteId, id + 1);
        }
        currencies = array(seed, "currencies");
        countries = array(seed, "countries");
        provinces = seed.has("provinces") ? seed.getAsJsonObject("provinces") : new JsonObject();
    }

    /** The "employeeFields" section of the seed resource (empty when there is none). */
    private static JsonObject seedSection() {
        try (InputStream in = EmployeeFieldsApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("employeeFields") ? seed.getAsJsonObject("employeeFields") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    void register(Router r) {
        r.add("POST", Base.GATEWAY, "v1/employees/{employeeId}/pageFields/", this::saveFields);
        r.add("GET", Base.GATEWAY, "v1_1/employees/{employeeId}/tables/{alias}", this::table);
        r.add("GET", Base.GATEWAY, "v1_1/employees/{employeeId}/tables/{alias}/rows/{rowId}", this::row);
        r.add("GET", Base.GATEWAY, "v1_1/employees/{employeeId}/tables/{alias}/groups", this::groups);
        r.add("POST", Base.GATEWAY, "v1_2/employees/{employeeId}/tables/{alias}/rows", this::createRow);
        r.add("POST", Base.GATEWAY, "v1_2/employees/{employeeId}/tables/{alias}/rows/{rowId}", this::editRow);
        r.add("DELETE", Base.GATEWAY, "v1/employees/{employeeId}/tables/{alias}/rows/{rowId}", this::deleteRow);
        r.add("GET", Base.GATEWAY, "v1/meta/options/{fieldId}", this::options);
        r.add("GET", Base.GATEWAY, "v1/meta/currency/types", c -> Reply.json(currencies));
        r.add("GET", Base.GATEWAY, "v1/meta/countries/options", c -> Reply.json(countries));
        r.add("GET", Base.GATEWAY, "v1/meta/provinces/{countryId}", this::provinces);
        r.add("GET", Base.GATEWAY, "v1/meta/basic_employee_search", this::employeeSearch);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/notes", this::noteList);
        r.add("POST", Base.GATEWAY, "v1/employees/{employeeId}/notes", this::createNote);
        r.add("PUT", Base.GATEWAY, "v1/employees/{employeeId}/notes/{noteId}", this::editNote);
        r.add("DELETE", Base.GATEWAY, "v1/employees/{employeeId}/notes/{noteId}", this::deleteNote);
    }

    /** The employee of the path when it belongs to the signed-in user's company, else null. */
    private Employee employee(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        return e == null || e.company != c.session.company ? null : e;
    }

    private static Reply noEmployee(Call c) {
        return Reply.error(404, "not_found", "No employee " + c.param("employeeId") + ".");
    }

    /** What saving a field or row answers: who approves the change, or nobody when it is made. */
    private static JsonObject approverResponse(String approverName, int approverCount, String id) {
        JsonObject out = new JsonObject();
        out.addProperty("approverName", approverName);
        out.addProperty("approverCount", approverCount);
        out.addProperty("id", id);
        return out;
    }

    /** The display name of an employee's supervisor, who approves requested changes. */
    private String approverOf(Employee e) {
        Employee supervisor = state.employee(State.str(e.record, "supervisorId", null));
        if (supervisor == null) return null;
        return (State.str(supervisor.record, "firstName", "") + " " + State.str(supervisor.record, "lastName", "")).trim();
    }

    /** The option of a list field with the given id, or null when it has none such. */
    private JsonObject option(String fieldId, String optionId) {
        JsonArray options = fieldOptions.get(fieldId);
        if (options == null || optionId == null) return null;
        for (JsonElement o : options) {
            if (optionId.equals(State.str(o.getAsJsonObject(), "id", null))) return o.getAsJsonObject();
        }
        return null;
    }

    // ---- single fields ----

    /**
     * Saves the page's fields all or nothing: every field must exist on the employee's page, be
     * editable by the user and hold a valid value before any changes. Fields needing approval keep
     * their value and wait for the supervisor, who is named in the answer.
     */
    private Reply saveFields(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        JsonArray fields = c.json().has("fields") ? c.json().getAsJsonArray("fields") : new JsonArray();
        if (fields.size() == 0) return Reply.error(400, "invalid_request", "No fields to save.");

        List<PageField> targets = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (JsonElement f : fields) {
            JsonObject edit = f.getAsJsonObject();
            String fieldId = State.str(edit, "fieldId", null);
            PageField field = pageField(e.id, fieldId);
            if (field == null) return Reply.error(404, "not_found", "No field " + fieldId + " on this employee's page.");
            if ("view".equals(field.permissions)) {
                return Reply.error(403, "not_permitted", "Field " + fieldId + " can't be changed.");
            }
            JsonElement raw = edit.get("value");
            String value = raw == null || raw.isJsonNull() ? null : raw.isJsonPrimitive() ? raw.getAsString() : raw.toString();
            if (value != null && value.isEmpty()) value = null;
            if (value != null && fieldOptions.containsKey(fieldId) && option(fieldId, value) == null) {
                return Reply.error(400, "invalid_option", value + " is not an option of field " + fieldId + ".");
            }
            targets.add(field);
            values.add(value);
        }

        String approver = null;
        int waiting = 0;
        for (int i = 0; i < targets.size(); i++) {
            PageField field = targets.get(i);
            if (field.approval) {
                field.pending.add(values.get(i));
                approver = approverOf(e);
                waiting++;
            } else {
                field.value = values.get(i);
                if (field.alias != null && e.record.has(field.alias)) {
                    e.record.add(field.alias, values.get(i) == null ? JsonNull.INSTANCE : new JsonPrimitive(values.get(i)));
                }
            }
        }
        return Reply.json(approverResponse(approver, waiting == 0 ? 0 : 1, null));
    }

    PageField pageField(String employeeId, String fieldId) {
        for (PageField f : pageFields) {
            if (f.employeeId.equals(employeeId) && f.fieldId.equals(fieldId)) return f;
        }
        return null;
    }

    // ---- tables ----

    private Table table(String employeeId, String alias) {
        for (Table t : tables) {
            if (t.employeeId.equals(employeeId) && t.alias.equals(alias)) return t;
        }
        return null;
    }

    private Reply table(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Table t = table(e.id, c.param("alias"));
        if (t == null) return Reply.error(404, "not_found", "No table " + c.param("alias") + ".");
        JsonObject out = new JsonObject();
        out.add("data", tableJson(t, c.query("groupId")));
        out.add("pagination", JsonNull.INSTANCE);
        return Reply.json(out);
    }

    /** A grouped history table's groups: one row each (see groupRows), all on one page. */
    private Reply groups(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Table t = table(e.id, c.param("alias"));
        if (t == null) return Reply.error(404, "not_found", "No table " + c.param("alias") + ".");
        JsonArray rows = new JsonArray();
        for (Row r : groupRows(t)) rows.add(rowJson(t, r));
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        out.add("pagination", JsonNull.INSTANCE);
        return Reply.json(out);
    }

    /** Each group's row to show for it: its current row, else its first future one. */
    private static List<Row> groupRows(Table t) {
        Map<String, Row> byGroup = new LinkedHashMap<>();
        for (Row r : t.rows) {
            if (r.groupMeta == null || !("current".equals(r.rowType) || "future".equals(r.rowType))) continue;
            String id = State.str(r.groupMeta, "id", "");
            Row seen = byGroup.get(id);
            if (seen == null || ("future".equals(seen.rowType) && "current".equals(r.rowType))) byGroup.put(id, r);
        }
        return new ArrayList<>(byGroup.values());
    }

    private Reply row(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Table t = table(e.id, c.param("alias"));
        Row row = t == null ? null : t.row(c.param("rowId"));
        if (row == null) return Reply.error(404, "not_found", "No row " + c.param("rowId") + ".");
        JsonObject out = new JsonObject();
        out.add("summarization", JsonNull.INSTANCE);
        JsonArray rows = new JsonArray();
        rows.add(rowJson(t, row));
        out.add("row", rows);
        return Reply.json(out);
    }

    private Reply createRow(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Table t = table(e.id, c.param("alias"));
        if (t == null) return Reply.error(404, "not_found", "No table " + c.param("alias") + ".");
        if (!t.canCreate || t.isComplex) return Reply.error(403, "not_permitted", "Rows can't be added to " + t.name + ".");
        Row row = new Row(String.valueOf(nextRowId++), "standard".equals(t.tableType) ? "standard" : "current");
        Reply invalid = apply(t, row, c.json(), true);
        if (invalid != null) {
            nextRowId--;
            return invalid;
        }
        if (!"standard".equals(t.tableType)) {
            // The newest effective row of a history table is the current one.
            for (Row r : t.rows) {
                if ("current".equals(r.rowType)) r.rowType = "history";
            }
        }
        t.rows.add(row);
        return Reply.json(approverResponse(null, 0, row.id));
    }

    private Reply editRow(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Table t = table(e.id, c.param("alias"));
        Row row = t == null ? null : t.row(c.param("rowId"));
        if (row == null) return Reply.error(404, "not_found", "No row " + c.param("rowId") + ".");
        if (!t.canEdit || t.isComplex) return Reply.error(403, "not_permitted", "Rows of " + t.name + " can't be changed.");
        // Checked on a copy, so a rejected edit changes nothing.
        Row edited = new Row(row.id, row.rowType);
        edited.values.putAll(row.values);
        Reply invalid = apply(t, edited, c.json(), false);
        if (invalid != null) return invalid;
        row.values.clear();
        row.values.putAll(edited.values);
        return Reply.json(approverResponse(null, 0, row.id));
    }

    private Reply deleteRow(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Table t = table(e.id, c.param("alias"));
        Row row = t == null ? null : t.row(c.param("rowId"));
        if (row == null) return Reply.error(404, "not_found", "No row " + c.param("rowId") + ".");
        if (!t.canDelete || t.isComplex) return Reply.error(403, "not_permitted", "Rows of " + t.name + " can't be deleted.");
        t.rows.remove(row);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return Reply.json(out);
    }

    /**
     * Writes the posted columns (apiAlias to value) into the row, then checks the row as a whole:
     * null when it is valid, else the error to answer. A new row is checked for every required
     * column; an edit only for the columns it sends and those already empty stay as they were.
     */
    private Reply apply(Table t, Row row, JsonObject columns, boolean isNew) {
        for (Map.Entry<String, JsonElement> col : columns.entrySet()) {
            JsonObject schema = t.column(col.getKey());
            if (schema == null) return Reply.error(400, "unknown_column", "No column " + col.getKey() + " in " + t.name + ".");
            if (!"edit".equals(State.str(schema, "permissions", "view"))) {
                return Reply.error(403, "not_permitted", "Column " + col.getKey() + " can't be changed.");
            }
            String value = col.getValue().isJsonNull() ? null : col.getValue().getAsString();
            if (value != null && value.isEmpty()) value = null;
            String fieldId = State.str(schema, "id", null);
            String type = State.str(schema, "type", "text");
            if (value != null && "list".equals(type) && option(fieldId, value) == null) {
                return Reply.error(400, "invalid_option", value + " is not an option of " + col.getKey() + ".");
            }
            if (value != null && "date".equals(type)) {
                try {
                    LocalDate.parse(value);
                } catch (DateTimeParseException ex) {
                    return Reply.error(400, "invalid_date", value + " is not a date (yyyy-MM-dd).");
                }
            }
            int max = maxLength(schema);
            if (value != null && max > 0 && value.length() > max) {
                return Reply.error(400, "too_long", col.getKey() + " takes at most " + max + " characters.");
            }
            row.values.put(col.getKey(), value);
        }
        for (JsonElement f : t.fields) {
            JsonObject schema = f.getAsJsonObject();
            String alias = State.str(schema, "apiAlias", null);
            boolean sent = columns.has(alias);
            if (required(schema) && (isNew || sent) && row.values.get(alias) == null) {
                // A field save error as the app reads one: 412 with the error's code (1003, an
                // invalid required field) and its details.
                JsonObject error = new JsonObject();
                error.addProperty("code", "1003");
                error.addProperty("details", State.str(schema, "name", alias) + " is required.");
                JsonObject body = new JsonObject();
                body.add("error", error);
                return Reply.json(412, body);
            }
        }
        return null;
    }

    private static boolean required(JsonObject schema) {
        return schema.has("validation") && State.bool(schema.getAsJsonObject("validation"), "required", false);
    }

    private static int maxLength(JsonObject schema) {
        if (!schema.has("validation")) return 0;
        JsonObject v = schema.getAsJsonObject("validation");
        return v.has("maxlength") ? v.get("maxlength").getAsInt() : 0;
    }

    /** A table as a field of a profile page: type "table", its schema and rows as content. */
    JsonObject tableField(Table t) {
        JsonObject out = new JsonObject();
        out.addProperty("id", t.alias);
        out.addProperty("name", t.name);
        out.addProperty("type", "table");
        out.addProperty("permissions", t.canEdit ? "edit" : "view");
        out.add("content", tableJson(t, null));
        return out;
    }

    /**
     * A table's schema and rows. A grouped history table lists the rows of the group asked for,
     * or without one the first three groups' rows (groupRows), saying whether more groups follow.
     */
    private JsonObject tableJson(Table t, String groupId) {
        JsonObject schema = new JsonObject();
        schema.addProperty("name", t.name);
        schema.addProperty("apiAlias", t.alias);
        schema.addProperty("canCreate", t.canCreate);
        schema.addProperty("canDelete", t.canDelete);
        schema.addProperty("canEdit", t.canEdit);
        schema.addProperty("isComplex", t.isComplex);
        schema.add("fields", t.fields.deepCopy());

        JsonObject out = new JsonObject();
        out.addProperty("tableType", t.tableType);
        out.add("schema", schema);
        JsonArray rows = new JsonArray();
        boolean grouped = "groupedHistory".equals(t.tableType) && groupId == null;
        List<Row> shown = grouped ? groupRows(t) : t.rows;
        // Rows of future effective dates are also the table's pending changes, one for each.
        JsonArray pending = new JsonArray();
        for (Row r : shown.subList(0, grouped ? Math.min(3, shown.size()) : shown.size())) {
            if (groupId != null && (r.groupMeta == null || !groupId.equals(State.str(r.groupMeta, "id", null)))) continue;
            rows.add(rowJson(t, r));
            String date = r.values.get(effectiveDateAlias(t));
            if (!grouped && "future".equals(r.rowType) && date != null) {
                JsonObject change = new JsonObject();
                change.addProperty("date", date);
                change.addProperty("count", 1);
                pending.add(change);
            }
        }
        out.add("rows", rows);
        if (pending.size() > 0) out.add("pendingChanges", pending);
        out.addProperty("hasMoreRows", false);
        out.addProperty("hasMoreGroups", grouped && shown.size() > 3);
        return out;
    }

    /** The apiAlias of a table's effective-date column, or null when it has none. */
    private static String effectiveDateAlias(Table t) {
        for (JsonElement f : t.fields) {
            if (State.bool(f.getAsJsonObject(), "isEffectiveDate", false)) return State.str(f.getAsJsonObject(), "apiAlias", null);
        }
        return null;
    }

    /** A row as the app reads it: its id and type, and one field per column with its value. */
    private JsonObject rowJson(Table t, Row row) {
        JsonObject out = new JsonObject();
        out.addProperty("id", row.id);
        out.addProperty("rowType", row.rowType);
        if (row.groupMeta != null) out.add("groupMeta", row.groupMeta.deepCopy());
        JsonArray fields = new JsonArray();
        for (JsonElement f : t.fields) {
            JsonObject schema = f.getAsJsonObject();
            String alias = State.str(schema, "apiAlias", null);
            String value = row.values.get(alias);
            JsonObject field = new JsonObject();
            field.addProperty("id", State.str(schema, "id", null));
            field.addProperty("alias", alias);
            field.addProperty("name", State.str(schema, "name", alias));
            String type = State.str(schema, "type", "text");
            field.addProperty("type", type);
            field.addProperty("permissions", State.str(schema, "permissions", "view"));
            if (schema.has("validation")) field.add("validation", schema.get("validation").deepCopy());
            field.addProperty("isPending", false);
            field.add("content", content(State.str(schema, "id", null), type, value));
            fields.add(field);
        }
        out.add("fields", fields);
        return out;
    }

    /**
     * A single field of an employee's page as the app's field reader takes it. Compound fields
     * (address, phone and extension) carry their parts as the content array; a gender field its
     * chosen option with its parts under content.fields; option fields (list, marital status,
     * gender, country, state, employee) their option id as raw and its label as display; a
     * currency its amount and code.
     */
    JsonObject pageFieldJson(PageField f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.fieldId);
        o.addProperty("name", f.name);
        o.addProperty("alias", f.alias);
        o.addProperty("type", f.type);
        o.addProperty("permissions", f.permissions);
        if (f.validation != null) o.add("validation", f.validation.deepCopy());
        JsonArray parts = new JsonArray();
        for (PageField p : pageFields) {
            if (f.fieldId.equals(p.parent) && f.employeeId.equals(p.employeeId)) parts.add(pageFieldJson(p));
        }
        JsonObject content = new JsonObject();
        switch (f.type) {
            case "address":
            case "phone_and_extension":
                o.add("content", parts);
                return o;
            case "list":
            case "marital_status":
            case "gender":
                content = content(f.fieldId, "list", f.value);
                if ("gender".equals(f.type)) content.add("fields", parts);
                break;
            case "country":
            case "state":
            case "employee": {
                content.addProperty("raw", f.value);
                content.addProperty("display", label(f.type, f.value));
                break;
            }
            case "currency": {
                // Kept as "<amount> <code>", the form the app saves it in.
                String[] parts2 = f.value == null ? new String[0] : f.value.split(" ");
                JsonObject raw = new JsonObject();
                raw.addProperty("amount", parts2.length > 0 ? parts2[0] : null);
                raw.addProperty("code", parts2.length > 1 ? parts2[1] : null);
                content.add("raw", raw);
                content.addProperty("display", f.value);
                break;
            }
            case "date":
                content = content(f.fieldId, "date", f.value);
                break;
            default:
                content.addProperty("raw", f.value);
                content.addProperty("display", f.value);
        }
        o.add("content", content);
        return o;
    }

    /** The label of a country, a state (of any country) or an employee by id; null when unknown. */
    private String label(String type, String id) {
        if (id == null) return null;
        if ("employee".equals(type)) {
            Employee e = state.employee(id);
            return e == null ? null : (State.str(e.record, "firstName", "") + " " + State.str(e.record, "lastName", "")).trim();
        }
        List<JsonElement> all = new ArrayList<>();
        if ("country".equals(type)) countries.forEach(all::add);
        else for (Map.Entry<String, JsonElement> p : provinces.entrySet()) p.getValue().getAsJsonArray().forEach(all::add);
        for (JsonElement o : all) {
            if (id.equals(State.str(o.getAsJsonObject(), "id", null))) {
                return State.str(o.getAsJsonObject(), "label", State.str(o.getAsJsonObject(), "name", null));
            }
        }
        return null;
    }

    /** The employees of the user's company whose name holds the search term, as persons. */
    private Reply employeeSearch(Call c) {
        String term = c.query("search") == null ? "" : c.query("search").toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        synchronized (state) {
            for (Employee e : state.employees.values()) {
                if (e.company != c.session.company) continue;
                String first = State.str(e.record, "preferredName", State.str(e.record, "firstName", ""));
                String last = State.str(e.record, "lastName", "");
                if (!(first + " " + last).toLowerCase(Locale.ROOT).contains(term)) continue;
                JsonObject p = new JsonObject();
                p.addProperty("employeeId", Integer.parseInt(e.id));
                p.addProperty("displayFirstName", first);
                p.addProperty("lastName", last);
                p.addProperty("jobTitle", State.str(e.record, "jobTitle", null));
                p.addProperty("photoUrl", State.str(e.record, "photoUrl", null));
                data.add(p);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Reply.json(out);
    }

    /** A field's content: the raw value and, where it differs, the text shown for it. */
    private JsonObject content(String fieldId, String type, String value) {
        JsonObject content = new JsonObject();
        switch (type) {
            case "checkbox":
                content.addProperty("raw", "1".equals(value) || "true".equals(value));
                break;
            case "list": {
                JsonObject option = option(fieldId, value);
                content.addProperty("raw", value);
                content.addProperty("display", option == null ? null : State.str(option, "label", null));
                break;
            }
            case "date":
                content.addProperty("raw", value);
                content.addProperty("display", value == null ? null : LocalDate.parse(value).format(DISPLAY_DATE));
                break;
            case "currency": {
                // "<amount> <code>", as a page's currency field.
                String[] parts = value == null ? new String[0] : value.split(" ");
                JsonObject raw = new JsonObject();
                raw.addProperty("amount", parts.length > 0 ? parts[0] : null);
                raw.addProperty("code", parts.length > 1 ? parts[1] : null);
                content.add("raw", raw);
                content.addProperty("display", value);
                break;
            }
            default:
                content.addProperty("raw", value);
        }
        return content;
    }

    // ---- options ----

    private Reply options(Call c) {
        JsonArray options = fieldOptions.get(c.param("fieldId"));
        if (options == null) return Reply.error(404, "not_found", "Field " + c.param("fieldId") + " has no options.");
        JsonObject out = new JsonObject();
        out.add("options", options.deepCopy());
        return Reply.json(out);
    }

    private Reply provinces(Call c) {
        if (!provinces.has(c.param("countryId"))) return Reply.error(404, "not_found", "No country " + c.param("countryId") + ".");
        JsonObject out = new JsonObject();
        out.add("options", provinces.get(c.param("countryId")).deepCopy());
        return Reply.json(out);
    }

    // ---- notes ----

    private Reply noteList(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        if (e.id.equals(c.session.user.employeeId)) {
            return Reply.error(403, "not_permitted", "Notes on yourself are not shown to you.");
        }
        JsonArray list = new JsonArray();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if (n.employeeId.equals(e.id)) list.add(noteJson(n, c.session.user));
        }
        JsonObject out = new JsonObject();
        out.add("notes", list);
        out.addProperty("canCreate", true);
        return Reply.json(out);
    }

    private JsonObject noteJson(Note n, User viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("id", n.id);
        out.addProperty("userId", n.userId);
        out.addProperty("date", n.date.toString());
        User author = state.users.get(n.userId);
        Employee writer = author == null ? null : state.employee(author.employeeId);
        out.addProperty("avatar", writer == null ? null : State.str(writer.record, "photoUrl", null));
        out.addProperty("name", writer == null ? null
                : (State.str(writer.record, "firstName", "") + " " + State.str(writer.record, "lastName", "")).trim());
        out.addProperty("note", n.text);
        boolean own = viewer.id == n.userId;
        out.addProperty("canEdit", own);
        out.addProperty("canDelete", own);
        return out;
    }

    private static Reply result(int status, boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        return Reply.json(status, out);
    }

    private Reply createNote(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        if (e.id.equals(c.session.user.employeeId)) return result(403, false, "You can't keep notes on yourself.");
        String text = State.str(c.json(), "note", null);
        if (text == null || text.isBlank()) return result(400, false, "A note needs some text.");
        notes.add(new Note(nextNoteId++, e.id, c.session.user.id, Instant.now(), text.trim()));
        return result(200, true, null);
    }

    private Note note(Call c, Employee e) {
        int id;
        try {
            id = Integer.parseInt(c.param("noteId"));
        } catch (NumberFormatException ex) {
            return null;
        }
        for (Note n : notes) {
            if (n.id == id && n.employeeId.equals(e.id)) return n;
        }
        return null;
    }

    private Reply editNote(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Note n = note(c, e);
        if (n == null) return result(404, false, "No note " + c.param("noteId") + ".");
        if (n.userId != c.session.user.id) return result(403, false, "Only the author can change a note.");
        String text = State.str(c.json(), "note", null);
        if (text == null || text.isBlank()) return result(400, false, "A note needs some text.");
        n.text = text.trim();
        return result(200, true, null);
    }

    private Reply deleteNote(Call c) {
        Employee e = employee(c);
        if (e == null) return noEmployee(c);
        Note n = note(c, e);
        if (n == null) return result(404, false, "No note " + c.param("noteId") + ".");
        if (n.userId != c.session.user.id) return result(403, false, "Only the author can delete a note.");
        notes.remove(n);
        return result(200, true, null);
    }
}
