/*
 * Stand-in for the company's web API, which can't be had: the community feed list the app pages
 * through at start-up when the community widget is on. Written from the app's MinoTecService
 * (getPaginatedPosts, paginatedPostsUrl: ?page=&page_size=&type=) and its posts response; and one
 * post: its details ({post, persons}), comments (add, edit, delete), likes and the "read" confirmation (getPostDetail,
 * getPostComments, postComment, putComment, deleteComment, postPostLike, deletePostLike,
 * postConfirmPost). Comments live inside their seeded post; "comments" is left out of post replies.
 * Also: comment likes (postCommentLike, deleteCommentLike), a poll vote (postPollVote: the chosen
 * option's voteCount goes up once per voter), and the download address of a post's or a comment's
 * file (getFileDownload, getCommentFileDownload), whose text content is served without a session
 * at the gateway's community_files/{postId}/{fileId}.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

final class CommunityApi {
    static final int DEFAULT_PAGE_SIZE = 20;

    private final State state;
    /** The API host the file download addresses start with; set once the server listens. */
    volatile String baseUrl = "http://127.0.0.1";

    CommunityApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/employee_community/posts", this::posts);
        r.add("GET", Base.GATEWAY, "v1/employee_community/posts/{postId}", this::post);
        r.add("GET", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments", this::comments);
        r.add("POST", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments", this::addComment);
        r.add("PUT", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments/{commentId}", this::editComment);
        r.add("DELETE", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments/{commentId}", this::deleteComment);
        r.add("POST", Base.GATEWAY, "v1/employee_community/posts/{postId}/likes", c -> like(c, true));
        r.add("DELETE", Base.GATEWAY, "v1/employee_community/posts/{postId}/likes", c -> like(c, false));
        r.add("POST", Base.GATEWAY, "v1/employee_community/posts/{postId}/confirm", this::confirm);
        r.add("POST", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments/{commentId}/likes", c -> likeComment(c, true));
        r.add("DELETE", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments/{commentId}/likes", c -> likeComment(c, false));
        r.add("POST", Base.GATEWAY, "v1/employee_community/posts/{postId}/polls/{pollId}/vote", this::vote);
        r.add("GET", Base.GATEWAY, "v1/employee_community/posts/{postId}/files/{fileId}/download", this::fileDownload);
        r.add("GET", Base.GATEWAY, "v1/employee_community/posts/{postId}/comments/{commentId}/files/{fileId}/download", this::commentFileDownload);
        r.open("GET", Base.GATEWAY, "community_files/{postId}/{fileId}", this::fileContent);
    }

    /** The seeded post of that id (the live object, to change in place), or null. */
    private static JsonObject find(Call c) {
        JsonArray seeded = c.session.company.data.getAsJsonArray("posts");
        if (seeded == null) return null;
        for (JsonElement p : seeded) {
            if (c.param("postId").equals(State.str(p.getAsJsonObject(), "id", null))) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject withoutComments(JsonObject post) {
        JsonObject out = post.deepCopy();
        out.remove("comments");
        return out;
    }

    private static Reply noPost(Call c) {
        return Reply.error(404, "not_found", "No post " + c.param("postId") + ".");
    }

    /** The post (marked read) with its author among "persons", as ECPostResponse reads it. */
    private Reply post(Call c) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            post.addProperty("read", true);
            JsonArray persons = new JsonArray();
            State.Employee author = state.employee(State.str(post, "authorId", null));
            if (author != null) persons.add(CompanyApi.person(author));
            JsonObject out = new JsonObject();
            out.add("post", withoutComments(post));
            out.add("persons", persons);
            return Reply.json(out);
        }
    }

    private Reply comments(Call c) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonObject out = new JsonObject();
            out.add("comments", post.getAsJsonArray("comments").deepCopy());
            out.add("persons", authors(post.getAsJsonArray("comments")));
            return Reply.json(out);
        }
    }

    private Reply addComment(Call c) {
        String text = State.str(c.json(), "text", "");
        if (text.isBlank()) return Reply.error(400, "invalid_request", "A comment needs text.");
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonArray comments = post.getAsJsonArray("comments");
            long next = 7001;
            for (JsonElement e : comments) next = Math.max(next, Long.parseLong(State.str(e.getAsJsonObject(), "id", "0")) + 1);
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(next));
            comment.addProperty("postId", c.param("postId"));
            comment.addProperty("authorEmployeeId", c.session.user.employeeId);
            comment.addProperty("body", text);
            comment.addProperty("totalLikes", 0);
            comment.addProperty("canEdit", true);
            comment.addProperty("canDelete", true);
            comment.add("files", new JsonArray());
            comments.add(comment);
            post.addProperty("commentCount", comments.size());
            JsonObject out = new JsonObject();
            out.add("comment", comment.deepCopy());
            out.add("persons", authors(single(comment)));
            return Reply.json(out);
        }
    }

    /** The authors of the comments, as "persons" (the app names a comment's author from them). */
    private JsonArray authors(JsonArray comments) {
        JsonArray persons = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : comments) {
            State.Employee author = state.employee(State.str(e.getAsJsonObject(), "authorEmployeeId", null));
            if (author != null && seen.add(author.id)) persons.add(CompanyApi.person(author));
        }
        return persons;
    }

    private static JsonArray single(JsonObject comment) {
        JsonArray one = new JsonArray();
        one.add(comment);
        return one;
    }

    /** The comment of {commentId} in the post, or null. */
    private static JsonObject findComment(JsonObject post, String commentId) {
        for (JsonElement e : post.getAsJsonArray("comments")) {
            if (commentId.equals(State.str(e.getAsJsonObject(), "id", null))) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply editComment(Call c) {
        String text = State.str(c.json(), "text", "");
        if (text.isBlank()) return Reply.error(400, "invalid_request", "A comment needs text.");
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonObject comment = findComment(post, c.param("commentId"));
            if (comment == null) return Reply.error(404, "not_found", "No comment " + c.param("commentId") + ".");
            comment.addProperty("body", text);
            JsonObject out = new JsonObject();
            out.add("comment", comment.deepCopy());
            out.add("persons", authors(single(comment)));
            return Reply.json(out);
        }
    }

    private Reply deleteComment(Call c) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonObject comment = findComment(post, c.param("commentId"));
            if (comment == null) return Reply.error(404, "not_found", "No comment " + c.param("commentId") + ".");
            post.getAsJsonArray("comments").remove(comment);
            post.addProperty("commentCount", post.getAsJsonArray("comments").size());
            return Reply.empty(204);
        }
    }

    private Reply like(Call c, boolean liked) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            boolean was = post.has("liked") && post.get("liked").getAsBoolean();
            int total = post.has("totalLikes") ? post.get("totalLikes").getAsInt() : 0;
            if (was != liked) total += liked ? 1 : -1;
            post.addProperty("liked", liked);
            post.addProperty("totalLikes", total);
            JsonObject out = new JsonObject();
            out.addProperty("totalLikes", total);
            return Reply.json(out);
        }
    }

    private Reply confirm(Call c) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            if (!post.has("confirmed") || !post.get("confirmed").getAsBoolean()) {
                post.addProperty("confirmed", true);
                post.addProperty("confirmationCount", (post.has("confirmationCount") ? post.get("confirmationCount").getAsInt() : 0) + 1);
            }
            return Reply.json(withoutComments(post));
        }
    }

    private Reply likeComment(Call c, boolean liked) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonObject comment = findComment(post, c.param("commentId"));
            if (comment == null) return Reply.error(404, "not_found", "No comment " + c.param("commentId") + ".");
            boolean was = comment.has("liked") && comment.get("liked").getAsBoolean();
            int total = comment.has("totalLikes") ? comment.get("totalLikes").getAsInt() : 0;
            if (was != liked) total += liked ? 1 : -1;
            comment.addProperty("liked", liked);
            comment.addProperty("totalLikes", total);
            JsonObject out = new JsonObject();
            out.addProperty("totalLikes", total);
            return Reply.json(out);
        }
    }

    /** The poll component of {pollId} in the post, or null. */
    private static JsonObject findPoll(JsonObject post, String pollId) {
        JsonArray components = post.getAsJsonArray("components");
        if (components == null) return null;
        for (JsonElement e : components) {
            JsonObject component = e.getAsJsonObject();
            JsonObject poll = component.has("object") && component.get("object").isJsonObject() ? component.getAsJsonObject("object") : null;
            if ("poll".equals(State.str(component, "type", null)) && poll != null && pollId.equals(State.str(poll, "id", null))) return poll;
        }
        return null;
    }

    /** One vote per voter: the chosen option counts it and the poll is marked as voted. */
    private Reply vote(Call c) {
        JsonObject body = c.json();
        if (!body.has("optionId")) return Reply.error(400, "invalid_request", "A vote needs optionId.");
        String optionId = body.get("optionId").getAsString();
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonObject poll = findPoll(post, c.param("pollId"));
            if (poll == null) return Reply.error(404, "not_found", "No poll " + c.param("pollId") + ".");
            if (poll.has("hasMemberVoted") && poll.get("hasMemberVoted").getAsBoolean()) {
                return Reply.error(409, "already_voted", "You have already voted in this poll.");
            }
            JsonObject chosen = null;
            for (JsonElement e : poll.getAsJsonArray("options")) {
                if (optionId.equals(State.str(e.getAsJsonObject(), "id", null))) chosen = e.getAsJsonObject();
            }
            if (chosen == null) return Reply.error(400, "invalid_request", "No option " + optionId + " in this poll.");
            chosen.addProperty("voteCount", (chosen.has("voteCount") ? chosen.get("voteCount").getAsInt() : 0) + 1);
            poll.addProperty("hasMemberVoted", true);
            JsonObject out = new JsonObject();
            out.addProperty("pollId", poll.get("id").getAsInt());
            out.add("options", poll.getAsJsonArray("options").deepCopy());
            return Reply.json(out);
        }
    }

    /** The file of uuid {fileId} among the post's file components, or null. */
    private static JsonObject findPostFile(JsonObject post, String fileId) {
        JsonArray components = post.getAsJsonArray("components");
        if (components == null) return null;
        for (JsonElement e : components) {
            JsonObject component = e.getAsJsonObject();
            if (!"file".equals(State.str(component, "type", null)) || !component.has("object")) continue;
            JsonObject file = component.getAsJsonObject("object");
            if (fileId.equals(State.str(file, "uuid", null))) return file;
        }
        return null;
    }

    private String downloadUrl(Call c, String fileId) {
        return baseUrl + "/api/gateway.php/" + c.domain + "/community_files/" + c.param("postId") + "/" + fileId;
    }

    private Reply fileDownload(Call c) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            if (findPostFile(post, c.param("fileId")) == null) return Reply.error(404, "not_found", "No file " + c.param("fileId") + ".");
            JsonObject out = new JsonObject();
            out.addProperty("url", downloadUrl(c, c.param("fileId")));
            return Reply.json(out);
        }
    }

    private Reply commentFileDownload(Call c) {
        synchronized (state) {
            JsonObject post = find(c);
            if (post == null) return noPost(c);
            JsonObject comment = findComment(post, c.param("commentId"));
            if (comment == null) return Reply.error(404, "not_found", "No comment " + c.param("commentId") + ".");
            boolean found = false;
            for (JsonElement f : comment.getAsJsonArray("files")) {
                if (c.param("fileId").equals(State.str(f.getAsJsonObject(), "uuid", null))) found = true;
            }
            if (!found) return Reply.error(404, "not_found", "No file " + c.param("fileId") + ".");
            JsonObject out = new JsonObject();
            out.addProperty("url", downloadUrl(c, c.param("fileId")));
            return Reply.json(out);
        }
    }

    /** A post's file as text (its seeded "content"), reached without a session like a file host. */
    private Reply fileContent(Call c) {
        State.Company company = state.company(c.domain);
        if (company == null) return Reply.error(404, "not_found", "No company " + c.domain + ".");
        synchronized (state) {
            JsonArray seeded = company.data.getAsJsonArray("posts");
            if (seeded != null) {
                for (JsonElement p : seeded) {
                    if (!c.param("postId").equals(State.str(p.getAsJsonObject(), "id", null))) continue;
                    JsonObject file = findPostFile(p.getAsJsonObject(), c.param("fileId"));
                    if (file != null) return Reply.of(200, State.str(file, "content", ""), State.str(file, "mimeType", "text/plain") + "; charset=utf-8");
                }
            }
        }
        return Reply.error(404, "not_found", "No file " + c.param("fileId") + ".");
    }

    /**
     * Whether a post is listed under the feed's ?type=: none, "" or "all" lists every post,
     * "unread" the posts not yet opened, "confirmations" (required) the posts that ask for a read
     * confirmation, "announcements" the announced posts, any other value the posts of that type.
     */
    private static boolean matches(JsonObject post, String type) {
        if (type == null || type.isBlank() || type.equals("all")) return true;
        if (type.equals("unread")) return !(post.has("read") && post.get("read").getAsBoolean());
        if (type.equals("confirmations")) return post.has("confirmationsEnabled") && post.get("confirmationsEnabled").getAsBoolean();
        if (type.equals("announcements")) return post.has("announced") && post.get("announced").getAsBoolean();
        return type.equals(State.str(post, "type", null));
    }

    /** One page of the company's posts, newest first as seeded, filtered by ?type= when given. */
    private Reply posts(Call c) {
        int page = intOr(c.query("page"), 1);
        int size = intOr(c.query("page_size"), DEFAULT_PAGE_SIZE);
        if (page < 1 || size < 1) return Reply.error(400, "invalid_request", "page and page_size must be positive.");
        String type = c.query("type");
        JsonArray all = new JsonArray();
        synchronized (state) {
            JsonArray seeded = c.session.company.data.getAsJsonArray("posts");
            if (seeded != null) {
                for (JsonElement p : seeded) {
                    if (matches(p.getAsJsonObject(), type)) all.add(withoutComments(p.getAsJsonObject()));
                }
            }
        }
        JsonArray posts = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) posts.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("posts", posts);
        out.addProperty("page", page);
        out.addProperty("pageSize", size);
        out.addProperty("totalCount", all.size());
        out.addProperty("hasMore", page * size < all.size());
        return Reply.json(out);
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null || s.isBlank() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
