/*
 * Stand-in for the company's web API, which can't be had: documents to sign and the signer's saved
 * signature and initials. Written from the app's InboxService (getNewEsignatureDocument,
 * getEsignatureDocument, postEsignatureFieldsV1, postEsignatureFieldsForLater,
 * downloadEsignaturePDF, getSavedSignature[V1], postSaveSignature[V1]) and ESignatureService
 * (putEsignatureFieldsSave, putEsignatureFieldsComplete), and the models they carry
 * (EsignatureDocument, EsignatureDocumentV1, EsignatureField, SavedEsignatureField,
 * PostedEsignatureField, EsignaturePostedFieldResponseBody, SignatureData, SavedSignatureResponse).
 *
 * The "esignatures" section of seed.json holds the documents: step-based instances (the current
 * step's fields, with the PDF served at v1/esignatures/pdf/{companyFileId}) and older workflows
 * (pages of fields over one of the signer's employee files). Saving a step keeps the values;
 * completing it (or the final post of a workflow) stores them and closes the document, after which
 * it can't be signed again. A saved signature is kept per user and gets a file id, which the
 * step-based flow writes into its signature fields.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

final class EsignatureApi {
    /** A document to sign: a step-based instance or an older workflow. */
    static final class Document {
        final int id;
        /** The employees asked to sign (the inbox shows the request to each of them). */
        final List<String> signers = new ArrayList<>();
        final String name;
        /** The step id of an instance; unused for workflows. */
        final int stepId;
        /** The PDF: an instance's companyFileId, a workflow's employee fileId. */
        final int fileId;
        final List<String> lines = new ArrayList<>();
        /** Each field as served, in page order; values are written into these. */
        final List<JsonObject> fields = new ArrayList<>();
        boolean completed;

        Document(JsonObject seed, String idKey, String fileKey) {
            id = seed.get(idKey).getAsInt();
            if (seed.has("employeeIds")) {
                for (JsonElement e : seed.getAsJsonArray("employeeIds")) signers.add(e.getAsString());
            } else {
                signers.add(seed.get("employeeId").getAsString());
            }
            name = State.str(seed, "name", "Document");
            stepId = seed.has("stepId") ? seed.get("stepId").getAsInt() : 0;
            fileId = seed.get(fileKey).getAsInt();
            if (seed.has("lines")) {
                for (JsonElement l : seed.getAsJsonArray("lines")) lines.add(l.getAsString());
            }
            if (seed.has("fields")) {
                for (JsonElement f : seed.getAsJsonArray("fields")) fields.add(f.getAsJsonObject().deepCopy());
            }
            if (seed.has("pages")) {
                for (JsonElement p : seed.getAsJsonArray("pages")) {
                    int page = p.getAsJsonObject().get("pageNumber").getAsInt();
                    for (JsonElement f : p.getAsJsonObject().getAsJsonArray("fields")) {
                        JsonObject field = f.getAsJsonObject().deepCopy();
                        field.addProperty("pageNumber", page);
                        fields.add(field);
                    }
                }
            }
        }

        JsonObject field(int id) {
            for (JsonObject f : fields) {
                if (f.has("id") && f.get("id").getAsInt() == id) return f;
            }
            return null;
        }
    }

    private final FilesApi files;
    final Map<Integer, Document> instances = new LinkedHashMap<>();
    final Map<Integer, Document> workflows = new LinkedHashMap<>();
    /** Per user id (as the app names it in v1/users/{userId}): "signature" and "initials". */
    final Map<String, Map<String, JsonObject>> signatures = new LinkedHashMap<>();
    private int nextSignatureFileId = 1;

    EsignatureApi(FilesApi files) {
        this(files, seedSection());
    }

    EsignatureApi(FilesApi files, JsonObject seed) {
        this.files = files;
        for (JsonElement e : array(seed, "instances")) {
            Document d = new Document(e.getAsJsonObject(), "id", "companyFileId");
            instances.put(d.id, d);
        }
        for (JsonElement e : array(seed, "workflows")) {
            Document d = new Document(e.getAsJsonObject(), "workflowId", "fileId");
            workflows.put(d.id, d);
        }
        nextSignatureFileId = seed.has("firstSignatureFileId") ? seed.get("firstSignatureFileId").getAsInt() : 60001;
    }

    /** The "esignatures" section of the seed resource (empty when there is none). */
    private static JsonObject seedSection() {
        try (InputStream in = EsignatureApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("esignatures") ? seed.getAsJsonObject("esignatures") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/esignature_instances/{instanceId}/current_step", this::currentStep);
        r.add("PUT", Base.GATEWAY, "v1/esignature_instances/{instanceId}/step/{stepId}/save", c -> putStep(c, false));
        r.add("PUT", Base.GATEWAY, "v1/esignature_instances/{instanceId}/step/{stepId}/complete", c -> putStep(c, true));
        r.add("GET", Base.GATEWAY, "v1/esignatures/pdf/{fileId}", this::pdf);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/esignature/{workflowId}", this::workflow);
        r.add("POST", Base.GATEWAY, "v1/employees/{employeeId}/esignature/{workflowId}", c -> postWorkflow(c, true));
        r.add("POST", Base.GATEWAY, "v1/employees/{employeeId}/esignature/{workflowId}/finish_later", c -> postWorkflow(c, false));
        r.add("GET", Base.GATEWAY, "v1/users/{userId}/signatures", this::savedSignatures);
        r.add("POST", Base.GATEWAY, "v1/users/{userId}/signatures", this::saveSignature);
    }

    private static Integer intParam(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Reply notFound(String what) {
        return Reply.error(404, "not_found", what + " was not found.");
    }

    /** The caller's own document, or null. */
    private static Document own(Call c, Map<Integer, Document> from, String key) {
        Integer id = intParam(c.param(key));
        Document d = id == null ? null : from.get(id);
        return d != null && d.signers.contains(c.session.user.employeeId) ? d : null;
    }

    // ---- step-based instances ----

    private Reply currentStep(Call c) {
        Document d = own(c, instances, "instanceId");
        if (d == null) return notFound("Signature request " + c.param("instanceId"));
        if (d.completed) return Reply.error(410, "completed", "This document has already been signed.");
        JsonArray fields = new JsonArray();
        d.fields.forEach(fields::add);
        JsonObject result = new JsonObject();
        result.addProperty("id", d.stepId);
        result.add("fields", fields);
        Map<String, JsonObject> saved = signatures.get(String.valueOf(c.session.user.id));
        result.add("signature", saved == null ? null : saved.get("signature"));
        result.add("initials", saved == null ? null : saved.get("initials"));
        JsonObject instance = new JsonObject();
        instance.addProperty("id", d.id);
        instance.addProperty("companyFileId", d.fileId);
        JsonObject meta = new JsonObject();
        meta.add("instance", instance);
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.add("meta", meta);
        return Reply.json(out);
    }

    /** Body: [{id, value}]; the fields take the values as their fieldValue. */
    private Reply putStep(Call c, boolean complete) {
        Document d = own(c, instances, "instanceId");
        if (d == null) return notFound("Signature request " + c.param("instanceId"));
        Integer stepId = intParam(c.param("stepId"));
        if (stepId == null || stepId != d.stepId) return notFound("Step " + c.param("stepId"));
        if (d.completed) return Reply.error(410, "completed", "This document has already been signed.");
        JsonArray body = bodyArray(c);
        for (JsonElement e : body) {
            JsonObject posted = e.getAsJsonObject();
            JsonObject field = posted.has("id") ? d.field(posted.get("id").getAsInt()) : null;
            if (field == null) return Reply.error(400, "unknown_field", "No field " + posted.get("id") + " on this document.");
            if (!State.bool(field, "canEdit", false)) return Reply.error(400, "read_only_field", "Field " + posted.get("id") + " can't be edited.");
            field.add("fieldValue", posted.get("value"));
        }
        if (complete) {
            for (JsonObject field : d.fields) {
                if (State.bool(field, "required", false) && blank(field, "fieldValue")) {
                    return Reply.error(400, "required_fields", "Every required field must be filled in.");
                }
            }
            d.completed = true;
            d.lines.add("Signed " + FilesApi.now());
        }
        return Reply.empty(200);
    }

    private Reply pdf(Call c) {
        Integer fileId = intParam(c.param("fileId"));
        if (fileId == null) return notFound("File " + c.param("fileId"));
        for (Document d : instances.values()) {
            if (d.fileId == fileId && d.signers.contains(c.session.user.employeeId)) {
                List<String> lines = new ArrayList<>();
                lines.add(d.name);
                lines.add("");
                lines.addAll(d.lines);
                return PayrollApi.pdf(lines);
            }
        }
        return notFound("File " + c.param("fileId"));
    }

    // ---- older workflows ----

    private Reply workflow(Call c) {
        if (!c.session.user.employeeId.equals(c.param("employeeId"))) return notFound("Signature request " + c.param("workflowId"));
        Document d = own(c, workflows, "workflowId");
        if (d == null) return notFound("Signature request " + c.param("workflowId"));
        if (d.completed) return Reply.error(410, "completed", "This document has already been signed.");
        Map<Integer, JsonArray> pages = new LinkedHashMap<>();
        for (JsonObject field : d.fields) {
            pages.computeIfAbsent(field.get("pageNumber").getAsInt(), k -> new JsonArray()).add(field);
        }
        JsonArray pageList = new JsonArray();
        for (Map.Entry<Integer, JsonArray> p : pages.entrySet()) {
            JsonObject page = new JsonObject();
            page.addProperty("pageNumber", p.getKey());
            page.add("fields", p.getValue());
            pageList.add(page);
        }
        JsonObject out = new JsonObject();
        out.addProperty("name", d.name);
        out.addProperty("fileId", d.fileId);
        out.add("pages", pageList);
        return Reply.json(out);
    }

    /** Body: [{fieldId, value, templateFieldValueId}]; the fields take the values as their value. */
    private Reply postWorkflow(Call c, boolean finish) {
        if (!c.session.user.employeeId.equals(c.param("employeeId"))) return notFound("Signature request " + c.param("workflowId"));
        Document d = own(c, workflows, "workflowId");
        if (d == null) return notFound("Signature request " + c.param("workflowId"));
        if (d.completed) return posted(false, "This document has already been signed.");
        for (JsonElement e : bodyArray(c)) {
            JsonObject posted = e.getAsJsonObject();
            JsonObject field = posted.has("fieldId") ? d.field(posted.get("fieldId").getAsInt()) : null;
            if (field == null) return Reply.json(400, postedBody(false, "No field " + posted.get("fieldId") + " on this document."));
            JsonElement value = posted.get("value");
            field.addProperty("value", value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        if (!finish) return posted(true, "Your progress was saved.");
        for (JsonObject field : d.fields) {
            if (State.bool(field, "required", false) && blank(field, "value")) {
                return Reply.json(400, postedBody(false, "Every required field must be filled in."));
            }
        }
        d.completed = true;
        FilesApi.StoredFile file = files.files.get(d.fileId);
        if (file != null) {
            file.lines.add("Signed by employee " + c.session.user.employeeId + " on " + FilesApi.now());
            file.lastModified = FilesApi.now();
        }
        return posted(true, "The document was signed.");
    }

    private static JsonObject postedBody(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static Reply posted(boolean success, String message) {
        return Reply.json(postedBody(success, message));
    }

    // ---- saved signature and initials ----

    private Reply savedSignatures(Call c) {
        Map<String, JsonObject> saved = signatures.get(c.param("userId"));
        JsonObject result = new JsonObject();
        result.add("signature", saved == null ? null : saved.get("signature"));
        result.add("initials", saved == null ? null : saved.get("initials"));
        JsonObject out = new JsonObject();
        out.add("result", result);
        return Reply.json(out);
    }

    /** Body: SignatureData {type: signature|initials, dataType: image|text, data, fileId}. */
    private Reply saveSignature(Call c) {
        if (!c.param("userId").equals(c.session.user.employeeId) && !c.param("userId").equals(String.valueOf(c.session.user.id))) {
            return Reply.error(403, "forbidden", "You can only save your own signature.");
        }
        JsonObject body = c.json();
        String type = State.str(body, "type", null);
        if (!"signature".equals(type) && !"initials".equals(type)) {
            return Reply.error(400, "invalid_type", "A signature is of type signature or initials.");
        }
        if (State.str(body, "data", "").isBlank()) return Reply.error(400, "missing_data", "The signature is empty.");
        JsonObject stored = new JsonObject();
        stored.addProperty("type", type);
        stored.addProperty("dataType", State.str(body, "dataType", "image"));
        stored.addProperty("data", State.str(body, "data", null));
        synchronized (this) {
            stored.addProperty("fileId", String.valueOf(nextSignatureFileId++));
        }
        signatures.computeIfAbsent(c.param("userId"), k -> new LinkedHashMap<>()).put(type, stored);
        return Reply.empty(200);
    }

    private static JsonArray bodyArray(Call c) {
        if (c.body == null || c.body.isBlank()) return new JsonArray();
        JsonElement e = JsonParser.parseString(c.body);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().isBlank();
    }
}
