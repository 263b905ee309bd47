/*
 * Part of the backend stand-in (BackendServer): one answer, its HTTP status, JSON body and ETag.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Reply {
    final int status;
    final JsonElement body;
    final String etag;
    /** A web page's HTML (text/html) instead of a JSON body; or the page a redirect (303) points at. */
    String page;
    String location;
    /** The page's content type (a file's, e.g. a PDF). */
    String contentType = "text/html; charset=utf-8";

    Reply(int status, JsonElement body, String etag) {
        this.status = status;
        this.body = body;
        this.etag = etag;
    }

    /** 200 with a web page (the pages that the app's web views load). */
    static Reply page(String html) {
        Reply reply = new Reply(200, null, null);
        reply.page = html;
        return reply;
    }

    /** 303 to another of the backend's pages (path relative to its root), as a form's answer, or to a whole URI. */
    static Reply redirect(String path) {
        Reply reply = new Reply(303, null, null);
        reply.location = path;
        return reply;
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body, null);
    }

    /** 200 with {"data": data}, the envelope most of the app's responses read. */
    static Reply data(JsonElement data) {
        return ok(Json.wrap(data));
    }

    /**
     * 200 with {"meta": {"statusCode", "message"}, "data": data}, the envelope that BaseResponse reads and the app
     * judges by meta.statusCode.
     */
    static Reply meta(int statusCode, String message, JsonElement data) {
        return ok(envelope(statusCode, message, data));
    }

    /** The {"meta", "data"} envelope's body; a null message or data is left out. */
    static JsonObject envelope(int statusCode, String message, JsonElement data) {
        return envelope("statusCode", new JsonPrimitive(statusCode), message, data);
    }

    /** The envelope with a text meta.statusCode: the order socket's messages carry an order's status there (FtgRoutes). */
    static JsonObject envelope(String statusCode, String message, JsonElement data) {
        return envelope("statusCode", new JsonPrimitive(statusCode), message, data);
    }

    /** The envelope with a text meta.code in place of meta.statusCode: the mobile-money answers' (MobileMoneyRoutes). */
    static JsonObject codeEnvelope(String code, String message, JsonElement data) {
        return envelope("code", new JsonPrimitive(code), message, data);
    }

    private static JsonObject envelope(String codeName, JsonPrimitive code, String message, JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.add(codeName, code);
        if (message != null) meta.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        if (data != null) body.add("data", data);
        return body;
    }

    static Reply status(int status, String message) {
        return new Reply(status, error(status, message), null);
    }

    /**
     * The error body the app's error parsers read: status, message, errors[].message, and meta (statusCode,
     * errorCode, message) as the customer endpoints' error models read it (401 is UnAuthorized there).
     */
    static JsonObject error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        JsonObject meta = new JsonObject();
        meta.addProperty("statusCode", status);
        meta.addProperty("errorCode", status == 401 ? "UnAuthorized" : "TechnicalError");
        meta.addProperty("message", message);
        body.add("meta", meta);
        JsonArray errors = new JsonArray();
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        errors.add(err);
        body.add("errors", errors);
        return body;
    }
}
