/*
 * Stand-in for the company's web API, which can't be had: an employee's document folders and
 * files, and the company's shared files. Written from the app's EmployeeService (getFoldersList,
 * getEmployeeFolderDetails, searchDalsaRen, getFile, getFilePreview, getFileStatus, updateFile,
 * deleteFile, uploadFile) and CompanyService (getCalmeZaList, searchFiles, getFile,
 * getFilePreview, getFileStatus, markFileAsViewed, updateFile, deleteFile, uploadFile), and the
 * models they return (EmployeeDocuments, Folder2, FolderInfo, FileData, OldCalmeZaList,
 * FolderCalmeZa, CompanyFileData, CalmeZaSearchResult, FileStatusInfo).
 *
 * The folders and files come from the "files" section of seed.json. Employee folders are the
 * company's document categories (a tree through parentId); each employee file lies in one of them.
 * An employee sees their own files that are shared with them, read-only; their supervisors (up the
 * chain) see and manage all of them. Company files are managed by the company's "fileAdmins".
 * A file's content is the text lines of the seed, served as a one-page PDF, or what an upload sent
 * (the server reads request bodies as UTF-8 text, so uploads keep their text, not binary bytes).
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
import java.time.Instant;
import java.time.temporal.ChronoUnit;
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

final class FilesApi {
    /** A folder (document category) of employee files or of company files. */
    static final class Folder {
        final int id;
        final String company;
        String name;
        final String description;
        final Integer parentId;
        final String iconType;
        final boolean canUploadFiles;
        final boolean visible;

        Folder(JsonObject seed) {
            id = seed.get("id").getAsInt();
            company = seed.get("company").getAsString();
            name = State.str(seed, "name", "");
            description = State.str(seed, "description", null);
            parentId = seed.has("parentId") && !seed.get("parentId").isJsonNull() ? seed.get("parentId").getAsInt() : null;
            iconType = State.str(seed, "iconType", null);
            canUploadFiles = State.bool(seed, "canUploadFiles", true);
            visible = State.bool(seed, "isVisible", true);
        }
    }

    /** A stored file: an employee's (employeeId set) or the company's (employeeId null). */
    static final class StoredFile {
        final int id;
        final String employeeId;
        int folderId;
        String name;
        final String originalFileName;
        final String mimeType;
        final String dateCreated;
        String lastModified;
        boolean shareWithEmployee;
        final List<String> lines = new ArrayList<>();
        /** The body an upload sent; null for seeded files, whose lines make a PDF. */
        String uploaded;

        StoredFile(int id, String employeeId, int folderId, String name, String originalFileName, String mimeType,
                   String dateCreated, boolean shareWithEmployee) {
            this.id = id;
            this.employeeId = employeeId;
            this.folderId = folderId;
            this.name = name;
            this.originalFileName = originalFileName;
            this.mimeType = mimeType;
            this.dateCreated = dateCreated;
            this.lastModified = dateCreated;
            this.shareWithEmployee = shareWithEmployee;
        }

        static StoredFile fromSeed(JsonObject seed) {
            String name = State.str(seed, "name", "Document");
            StoredFile f = new StoredFile(seed.get("id").getAsInt(), State.str(seed, "employeeId", null),
                    seed.get("folderId").getAsInt(), name, State.str(seed, "originalFileName", name + ".pdf"),
                    State.str(seed, "mimeType", "application/pdf"), State.str(seed, "dateCreated", now()),
                    State.bool(seed, "shareWithEmployee", true));
            if (seed.has("lines")) {
                for (JsonElement l : seed.getAsJsonArray("lines")) f.lines.add(l.getAsString());
            }
            return f;
        }

        long size() {
            return uploaded != null ? uploaded.getBytes(StandardCharsets.UTF_8).length : 700L + 40L * lines.size();
        }
    }

    private final State state;
    final Map<Integer, Folder> employeeFolders = new LinkedHashMap<>();
    final Map<Integer, Folder> companyFolders = new LinkedHashMap<>();
    final Map<Integer, StoredFile> files = new LinkedHashMap<>();
    /** Per company: the employee ids that manage company files. */
    final Map<String, Set<String>> fileAdmins = new LinkedHashMap<>();
    /** Per signed-in user: the company files they opened, most recent first. */
    final Map<Integer, List<Integer>> recentlyViewed = new LinkedHashMap<>();
    private int nextFileId = 1;
    /** The files of the caller's inbox tasks (InboxApi), which the app opens as the caller's own. */
    java.util.function.Function<Call, Reply> taskFiles = c -> null;

    FilesApi(State state) {
        this(state, seedSection());
    }

    FilesApi(State state, JsonObject seed) {
        this.state = state;
        for (JsonElement e : array(seed, "employeeFolders")) {
            Folder f = new Folder(e.getAsJsonObject());
            employeeFolders.put(f.id, f);
        }
        for (JsonElement e : array(seed, "companyFolders")) {
            Folder f = new Folder(e.getAsJsonObject());
            companyFolders.put(f.id, f);
        }
        for (JsonElement e : array(seed, "employeeFiles")) {
            StoredFile f = StoredFile.fromSeed(e.getAsJsonObject());
            files.put(f.id, f);
        }
        for (JsonElement e : array(seed, "companyFiles")) {
            StoredFile f = StoredFile.fromSeed(e.getAsJsonObject());
            files.put(f.id, f);
        }
        JsonObject admins = seed.has("fileAdmins") ? seed.getAsJsonObject("fileAdmins") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : admins.entrySet()) {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            fileAdmins.put(e.getKey(), ids);
        }
        for (int id : files.keySet()) nextFileId = Math.max(nextFileId, id + 1);
    }

    /** The "files" section of the seed resource (empty when there is none). */
    private static JsonObject seedSection() {
        try (InputStream in = FilesApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonObject();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("files") ? seed.getAsJsonObject("files") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    void register(Router r) {
        // root_folder and search are listed before {fileId}, which would match them too.
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/files/root_folder", this::employeeRoot);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/files/search", this::employeeSearch);
        r.add("GET", Base.GATEWAY, "v1_2/employees/{employeeId}/files/folders/{folderId}", this::employeeFolder);
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/files/{fileId}", c -> employeeContent(c));
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/files/{fileId}/preview", c -> employeeContent(c));
        r.add("GET", Base.GATEWAY, "v1/employees/{employeeId}/files/{fileId}/status", this::employeeStatus);
        r.add("POST", Base.GATEWAY, "v1/employees/{employeeId}/files/{fileId}", this::employeeUpdate);
        r.add("DELETE", Base.GATEWAY, "v1/employees/{employeeId}/files/{fileId}", this::employeeDelete);
        r.add("POST", Base.GATEWAY, "v1_1/employees/{employeeId}/files", this::employeeUpload);

        r.add("GET", Base.GATEWAY, "v1_1/files/view", this::companyView);
        r.add("GET", Base.GATEWAY, "v1/files/search", this::companySearch);
        r.add("POST", Base.GATEWAY, "v1/files/recently_viewed/{fileId}", this::companyViewed);
        r.add("GET", Base.GATEWAY, "v1/files/{fileId}", c -> companyContent(c));
        r.add("GET", Base.GATEWAY, "v1/files/{fileId}/preview", c -> companyContent(c));
        r.add("GET", Base.GATEWAY, "v1/files/{fileId}/status", this::companyStatus);
        r.add("POST", Base.GATEWAY, "v1/files/{fileId}", this::companyUpdate);
        r.add("DELETE", Base.GATEWAY, "v1/files/{fileId}", this::companyDelete);
        r.add("POST", Base.GATEWAY, "v1/files", this::companyUpload);
    }

    // ---- who may see what ----

    /** True when [viewer] is [owner]'s supervisor, directly or further up. */
    private boolean supervises(String viewer, Employee owner) {
        Set<String> seen = new LinkedHashSet<>();
        String boss = State.str(owner.record, "supervisorId", null);
        while (boss != null && seen.add(boss)) {
            if (boss.equals(viewer)) return true;
            Employee next = state.employee(boss);
            boss = next == null ? null : State.str(next.record, "supervisorId", null);
        }
        return false;
    }

    /** The employee whose files the call names, or null when the caller may not see them. */
    private Employee owner(Call c) {
        Employee e = state.employee(c.param("employeeId"));
        if (e == null || e.company != c.session.company) return null;
        String viewer = c.session.user.employeeId;
        return e.id.equals(viewer) || supervises(viewer, e) ? e : null;
    }

    private boolean manages(Call c, Employee owner) {
        return !owner.id.equals(c.session.user.employeeId);
    }

    private boolean visibleTo(Call c, Employee owner, StoredFile f) {
        return owner.id.equals(f.employeeId) && (manages(c, owner) || f.shareWithEmployee);
    }

    private boolean isFileAdmin(Call c) {
        Set<String> admins = fileAdmins.get(c.session.company.domain);
        return admins != null && admins.contains(c.session.user.employeeId);
    }

    private static Reply notFound(String what) {
        return Reply.error(404, "not_found", what + " was not found.");
    }

    private static Integer intParam(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- employee files ----

    private JsonObject employeeFileJson(Call c, Employee owner, StoredFile f) {
        boolean manager = manages(c, owner);
        Folder folder = employeeFolders.get(f.folderId);
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("originalFileName", f.originalFileName);
        o.addProperty("size", f.size());
        o.addProperty("dateCreated", f.dateCreated);
        o.addProperty("folderName", folder == null ? null : folder.name);
        o.addProperty("folderId", f.folderId);
        o.addProperty("categoryId", f.folderId);
        o.addProperty("category", folder == null ? null : folder.name);
        o.addProperty("shareWithEmployee", f.shareWithEmployee);
        o.addProperty("canRenameFile", manager);
        o.addProperty("canDeleteFile", manager);
        o.addProperty("canChangeShareWithEmployeeFieldValue", manager);
        return o;
    }

    private List<StoredFile> visibleFiles(Call c, Employee owner) {
        List<StoredFile> out = new ArrayList<>();
        for (StoredFile f : files.values()) {
            if (visibleTo(c, owner, f)) out.add(f);
        }
        return out;
    }

    /** Files in the folder and its subfolders that the caller sees. */
    private int itemCount(Call c, Employee owner, Folder folder) {
        int count = 0;
        for (StoredFile f : visibleFiles(c, owner)) {
            for (Folder at = employeeFolders.get(f.folderId); at != null; at = at.parentId == null ? null : employeeFolders.get(at.parentId)) {
                if (at.id == folder.id) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    private List<Folder> children(String company, Integer parentId) {
        List<Folder> out = new ArrayList<>();
        for (Folder f : employeeFolders.values()) {
            if (f.company.equals(company) && f.visible && java.util.Objects.equals(f.parentId, parentId)) out.add(f);
        }
        return out;
    }

    private JsonObject folderJson(Call c, Employee owner, Folder f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("itemCount", itemCount(c, owner, f));
        o.addProperty("iconType", f.iconType);
        o.addProperty("parentId", f.parentId);
        o.addProperty("isVisible", f.visible);
        o.addProperty("canUploadFiles", f.canUploadFiles);
        o.addProperty("hasSubFolders", !children(f.company, f.id).isEmpty());
        return o;
    }

    private Reply employeeRoot(Call c) {
        Employee owner = owner(c);
        if (owner == null) return notFound("Employee " + c.param("employeeId"));
        JsonArray folders = new JsonArray();
        for (Folder f : children(owner.company.domain, null)) folders.add(folderJson(c, owner, f));
        JsonObject out = new JsonObject();
        out.add("files", new JsonArray());
        out.add("folders", folders);
        return Reply.json(out);
    }

    private Reply employeeFolder(Call c) {
        Employee owner = owner(c);
        if (owner == null) return notFound("Employee " + c.param("employeeId"));
        Integer folderId = intParam(c.param("folderId"));
        Folder folder = folderId == null ? null : employeeFolders.get(folderId);
        if (folder == null || !folder.company.equals(owner.company.domain)) return notFound("Folder " + c.param("folderId"));
        JsonArray fileList = new JsonArray();
        for (StoredFile f : visibleFiles(c, owner)) {
            if (f.folderId == folder.id) fileList.add(employeeFileJson(c, owner, f));
        }
        JsonArray folders = new JsonArray();
        for (Folder sub : children(folder.company, folder.id)) folders.add(folderJson(c, owner, sub));
        JsonObject info = new JsonObject();
        info.addProperty("id", folder.id);
        info.addProperty("name", folder.name);
        info.addProperty("description", folder.description);
        info.addProperty("itemCount", itemCount(c, owner, folder));
        info.addProperty("parentId", folder.parentId);
        info.addProperty("canUploadFiles", folder.canUploadFiles);
        JsonObject out = new JsonObject();
        out.add("files", fileList);
        out.add("folders", folders);
        out.add("folderInfo", info);
        return Reply.json(out);
    }

    private Reply employeeSearch(Call c) {
        Employee owner = owner(c);
        if (owner == null) return notFound("Employee " + c.param("employeeId"));
        String term = c.query("searchTerm") == null ? "" : c.query("searchTerm").trim().toLowerCase(Locale.ROOT);
        JsonArray fileList = new JsonArray();
        for (StoredFile f : visibleFiles(c, owner)) {
            if (f.name.toLowerCase(Locale.ROOT).contains(term)
                    || f.originalFileName.toLowerCase(Locale.ROOT).contains(term)) {
                fileList.add(employeeFileJson(c, owner, f));
            }
        }
        JsonObject out = new JsonObject();
        out.add("files", fileList);
        out.add("folders", new JsonArray());
        return Reply.json(out);
    }

    private StoredFile employeeFile(Call c, Employee owner) {
        Integer id = intParam(c.param("fileId"));
        StoredFile f = id == null ? null : files.get(id);
        return f != null && visibleTo(c, owner, f) ? f : null;
    }

    private Reply employeeContent(Call c) {
        Employee owner = owner(c);
        StoredFile f = owner == null ? null : employeeFile(c, owner);
        Reply taskFile = f == null ? taskFiles.apply(c) : null;
        if (taskFile != null) return taskFile;
        return f == null ? notFound("File " + c.param("fileId")) : content(f);
    }

    private Reply employeeStatus(Call c) {
        Employee owner = owner(c);
        StoredFile f = owner == null ? null : employeeFile(c, owner);
        return f == null ? notFound("File " + c.param("fileId")) : Reply.json(status(f));
    }

    private Reply employeeUpdate(Call c) {
        Employee owner = owner(c);
        StoredFile f = owner == null ? null : employeeFile(c, owner);
        if (f == null) return notFound("File " + c.param("fileId"));
        if (!manages(c, owner)) return Reply.error(403, "forbidden", "You can't change this file.");
        JsonObject body = c.json();
        if (body.has("categoryId") && !body.get("categoryId").isJsonNull()) {
            Folder target = employeeFolders.get(body.get("categoryId").getAsInt());
            if (target == null || !target.company.equals(owner.company.domain)) return notFound("Folder " + body.get("categoryId"));
            f.folderId = target.id;
        }
        if (body.has("name") && !body.get("name").isJsonNull()) {
            String name = body.get("name").getAsString().trim();
            if (name.isEmpty()) return Reply.error(400, "invalid_name", "A file needs a name.");
            f.name = name;
        }
        if (body.has("shareWithEmployee") && !body.get("shareWithEmployee").isJsonNull()) {
            f.shareWithEmployee = body.get("shareWithEmployee").getAsBoolean();
        }
        f.lastModified = now();
        return Reply.json(employeeFileJson(c, owner, f));
    }

    private Reply employeeDelete(Call c) {
        Employee owner = owner(c);
        StoredFile f = owner == null ? null : employeeFile(c, owner);
        if (f == null) return notFound("File " + c.param("fileId"));
        if (!manages(c, owner)) return Reply.error(403, "forbidden", "You can't delete this file.");
        files.remove(f.id);
        return Reply.empty(200);
    }

    private Reply employeeUpload(Call c) {
        Employee owner = owner(c);
        if (owner == null) return notFound("Employee " + c.param("employeeId"));
        Map<String, Part> parts = multipart(c.body);
        Integer folderId = parts.containsKey("category") ? intParam(parts.get("category").content) : null;
        Folder folder = folderId == null ? null : employeeFolders.get(folderId);
        if (folder == null || !folder.company.equals(owner.company.domain)) {
            return Reply.error(400, "invalid_category", "Choose a folder to upload to.");
        }
        if (!folder.canUploadFiles) return Reply.error(403, "forbidden", "Files can't be uploaded to " + folder.name + ".");
        StoredFile f = upload(owner.id, folder.id, parts);
        if (f == null) return Reply.error(400, "missing_file", "No file was sent.");
        // An employee's own upload is shared with them; a manager's starts private.
        f.shareWithEmployee = !manages(c, owner);
        return Reply.json(201, employeeFileJson(c, owner, f));
    }

    // ---- company files ----

    private JsonObject companyFileJson(Call c, StoredFile f, boolean flagsAsYesNo) {
        boolean admin = isFileAdmin(c);
        Folder folder = companyFolders.get(f.folderId);
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("originalFileName", f.originalFileName);
        o.addProperty("size", f.size());
        o.addProperty("dateCreated", f.dateCreated);
        o.addProperty("folderName", folder == null ? null : folder.name);
        o.addProperty("folderId", f.folderId);
        o.addProperty("category", folder == null ? null : folder.name);
        if (flagsAsYesNo) {
            o.addProperty("shareWithEmployee", yesNo(f.shareWithEmployee));
            o.addProperty("canRenameFile", yesNo(admin));
            o.addProperty("canDeleteFile", yesNo(admin));
            o.addProperty("canChangeShareWithEmployeeFieldValue", yesNo(admin));
        } else {
            o.addProperty("categoryId", f.folderId);
            o.addProperty("shareWithEmployee", f.shareWithEmployee);
            o.addProperty("canRenameFile", admin);
            o.addProperty("canDeleteFile", admin);
            o.addProperty("canChangeShareWithEmployeeFieldValue", admin);
        }
        return o;
    }

    private static String yesNo(boolean value) {
        return value ? "yes" : "no";
    }

    private List<StoredFile> companyFiles(Call c) {
        boolean admin = isFileAdmin(c);
        List<StoredFile> out = new ArrayList<>();
        for (StoredFile f : files.values()) {
            Folder folder = f.employeeId == null ? companyFolders.get(f.folderId) : null;
            if (folder != null && folder.company.equals(c.session.company.domain) && (admin || f.shareWithEmployee)) out.add(f);
        }
        return out;
    }

    private StoredFile companyFile(Call c) {
        Integer id = intParam(c.param("fileId"));
        if (id == null) return null;
        for (StoredFile f : companyFiles(c)) {
            if (f.id == id) return f;
        }
        return null;
    }

    private Reply companyView(Call c) {
        boolean admin = isFileAdmin(c);
        List<StoredFile> visible = companyFiles(c);
        JsonArray categories = new JsonArray();
        for (Folder folder : companyFolders.values()) {
            if (!folder.company.equals(c.session.company.domain) || !folder.visible) continue;
            JsonArray fileList = new JsonArray();
            for (StoredFile f : visible) {
                if (f.folderId == folder.id) fileList.add(companyFileJson(c, f, true));
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", folder.id);
            o.addProperty("name", folder.name);
            o.addProperty("canRenameCategory", yesNo(admin));
            o.addProperty("canDeleteCategory", yesNo(admin));
            o.addProperty("canUploadFiles", yesNo(admin && folder.canUploadFiles));
            o.addProperty("displayIfEmpty", yesNo(admin));
            o.add("files", fileList);
            categories.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("categories", categories);
        return Reply.json(out);
    }

    private Reply companySearch(Call c) {
        String term = c.query("name") == null ? "" : c.query("name").trim().toLowerCase(Locale.ROOT);
        JsonArray fileList = new JsonArray();
        if (term.isEmpty()) {
            // An empty search is how the app asks for the files the user opened last.
            List<StoredFile> visible = companyFiles(c);
            for (int id : recentlyViewed.getOrDefault(c.session.user.id, List.of())) {
                for (StoredFile f : visible) {
                    if (f.id == id) fileList.add(companyFileJson(c, f, false));
                }
            }
            JsonObject out = new JsonObject();
            out.add("files", fileList);
            return Reply.json(out);
        }
        for (StoredFile f : companyFiles(c)) {
            if (f.name.toLowerCase(Locale.ROOT).contains(term)
                    || f.originalFileName.toLowerCase(Locale.ROOT).contains(term)) {
                fileList.add(companyFileJson(c, f, false));
            }
        }
        JsonObject out = new JsonObject();
        out.add("files", fileList);
        return Reply.json(out);
    }

    private Reply companyViewed(Call c) {
        StoredFile f = companyFile(c);
        if (f == null) return notFound("File " + c.param("fileId"));
        List<Integer> recent = recentlyViewed.computeIfAbsent(c.session.user.id, k -> new ArrayList<>());
        recent.remove((Integer) f.id);
        recent.add(0, f.id);
        return Reply.empty(200);
    }

    private Reply companyContent(Call c) {
        StoredFile f = companyFile(c);
        // A company file attached to a task of the caller's (the task screen opens it as a company file).
        Reply taskFile = f == null ? taskFiles.apply(c) : null;
        if (taskFile != null) return taskFile;
        return f == null ? notFound("File " + c.param("fileId")) : content(f);
    }

    private Reply companyStatus(Call c) {
        StoredFile f = companyFile(c);
        return f == null ? notFound("File " + c.param("fileId")) : Reply.json(status(f));
    }

    private Reply companyUpdate(Call c) {
        StoredFile f = companyFile(c);
        if (f == null) return notFound("File " + c.param("fileId"));
        if (!isFileAdmin(c)) return Reply.error(403, "forbidden", "You can't change this file.");
        JsonObject body = c.json();
        if (body.has("categoryId") && !body.get("categoryId").isJsonNull()) {
            Folder target = companyFolders.get(body.get("categoryId").getAsInt());
            if (target == null || !target.company.equals(c.session.company.domain)) return notFound("Folder " + body.get("categoryId"));
            f.folderId = target.id;
        }
        if (body.has("name") && !body.get("name").isJsonNull()) {
            String name = body.get("name").getAsString().trim();
            if (name.isEmpty()) return Reply.error(400, "invalid_name", "A file needs a name.");
            f.name = name;
        }
        if (body.has("shareWithEmployee") && !body.get("shareWithEmployee").isJsonNull()) {
            f.shareWithEmployee = body.get("shareWithEmployee").getAsBoolean();
        }
        f.lastModified = now();
        return Reply.json(companyFileJson(c, f, false));
    }

    private Reply companyDelete(Call c) {
        StoredFile f = companyFile(c);
        if (f == null) return notFound("File " + c.param("fileId"));
        if (!isFileAdmin(c)) return Reply.error(403, "forbidden", "You can't delete this file.");
        files.remove(f.id);
        for (List<Integer> recent : recentlyViewed.values()) recent.remove((Integer) f.id);
        return Reply.empty(200);
    }

    private Reply companyUpload(Call c) {
        if (!isFileAdmin(c)) return Reply.error(403, "forbidden", "You can't upload company files.");
        Map<String, Part> parts = multipart(c.body);
        Integer folderId = parts.containsKey("category") ? intParam(parts.get("category").content) : null;
        Folder folder = folderId == null ? null : companyFolders.get(folderId);
        if (folder == null || !folder.company.equals(c.session.company.domain)) {
            return Reply.error(400, "invalid_category", "Choose a folder to upload to.");
        }
        StoredFile f = upload(null, folder.id, parts);
        if (f == null) return Reply.error(400, "missing_file", "No file was sent.");
        return Reply.json(201, companyFileJson(c, f, false));
    }

    // ---- shared: content, status, uploads ----

    private static Reply content(StoredFile f) {
        if (f.uploaded != null) return Reply.of(200, f.uploaded, f.mimeType);
        List<String> lines = new ArrayList<>();
        lines.add(f.name);
        lines.add("");
        lines.addAll(f.lines);
        return PayrollApi.pdf(lines);
    }

    private static JsonObject status(StoredFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("status", "isReady");
        o.addProperty("lastModified", f.lastModified);
        return o;
    }

    private StoredFile upload(String employeeId, int folderId, Map<String, Part> parts) {
        Part file = null;
        for (Part p : parts.values()) {
            if (p.filename != null) file = p;
        }
        if (file == null) return null;
        String name = parts.containsKey("fileName") && !parts.get("fileName").content.isBlank()
                ? parts.get("fileName").content.trim() : file.filename;
        String mime = file.contentType != null ? file.contentType : "application/octet-stream";
        StoredFile f;
        synchronized (this) {
            f = new StoredFile(nextFileId++, employeeId, folderId, name, file.filename, mime, now(), true);
        }
        f.uploaded = file.content;
        files.put(f.id, f);
        return f;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final String content;

        Part(String name, String filename, String contentType, String content) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** The parts of a multipart/form-data body by name; the boundary is read from its first line. */
    static Map<String, Part> multipart(String body) {
        Map<String, Part> out = new LinkedHashMap<>();
        if (body == null || !body.startsWith("--")) return out;
        int eol = body.indexOf("\r\n");
        if (eol < 0) return out;
        String delimiter = "\r\n" + body.substring(0, eol);
        String rest = body.substring(eol + 2);
        while (true) {
            int end = rest.indexOf(delimiter);
            if (end < 0) break;
            String part = rest.substring(0, end);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String name = null, filename = null, contentType = null;
                for (String header : part.substring(0, split).split("\r\n")) {
                    String lower = header.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(header, "name");
                        filename = attribute(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        contentType = header.substring(header.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) out.put(name, new Part(name, filename, contentType, part.substring(split + 4)));
            }
            rest = rest.substring(end + delimiter.length());
            if (rest.startsWith("--")) break;
            if (rest.startsWith("\r\n")) rest = rest.substring(2);
        }
        return out;
    }

    private static String attribute(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
