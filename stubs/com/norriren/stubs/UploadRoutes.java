// Stand-in for the app's backend, used by tests and the start command: file uploads (multipart
// field "file" on api/upload/media and api/upload/registration-document, "files" on
// api/upload/property-images), kept in memory and served under GET /api/uploads/<name> (also
// /uploads/<name>) like the seed images.
package com.norriren.stubs;

import static com.norriren.stubs.StandInServer.map;

import com.norriren.stubs.StandInServer.HttpError;
import com.norriren.stubs.StandInServer.Part;
import com.norriren.stubs.StandInServer.Req;
import com.norriren.stubs.StandInServer.Resp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class UploadRoutes {

    static final int MAX_BYTES = 50 * 1024 * 1024;

    static void register(StandInServer s) {
        s.post("api/upload/media", r -> store(r, one(r, "file"), "image/", "video/"));
        s.post("api/upload/registration-document", r -> store(r, one(r, "file"), "image/", "application/pdf"));
        s.post("api/upload/property-images", r -> {
            List<Part> parts = r.parts("files");
            if (parts.isEmpty()) parts = r.parts("file");
            if (parts.isEmpty()) throw new HttpError(400, "Aucun fichier reçu (champ « files »).");
            List<Object> out = new ArrayList<>();
            for (Part p : parts) out.add(store(r, p, "image/"));
            return out;
        });
        s.get("api/uploads/{name}", UploadRoutes::serve);
        s.get("uploads/{name}", UploadRoutes::serve);
    }

    private static Part one(Req r, String field) {
        r.requireUser();
        List<Part> parts = r.parts(field);
        if (parts.isEmpty()) throw new HttpError(400, "Aucun fichier reçu (champ « " + field + " »).");
        return parts.get(0);
    }

    private static Map<String, Object> store(Req r, Part part, String... allowedTypes) {
        r.requireUser();
        if (part.data.length == 0) throw new HttpError(400, "Le fichier est vide.");
        if (part.data.length > MAX_BYTES) throw new HttpError(413, "Fichier trop volumineux.");
        String original = part.filename == null || part.filename.isBlank() ? "fichier" : part.filename;
        String type = part.contentType == null || part.contentType.endsWith("/*") || part.contentType.startsWith("application/octet-stream")
                ? guessType(original, part.contentType) : part.contentType.toLowerCase(Locale.ROOT);
        boolean allowed = false;
        for (String t : allowedTypes) allowed |= type.startsWith(t);
        if (!allowed) throw new HttpError(400, "Type de fichier non accepté : " + type);
        int dot = original.lastIndexOf('.');
        String ext = dot >= 0 ? original.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9.]", "") : "";
        Store.Upload u = new Store.Upload();
        u.name = UUID.randomUUID().toString().replace("-", "").substring(0, 20) + ext;
        u.originalName = original;
        u.contentType = type;
        u.bytes = part.data;
        r.store.uploads.put(u.name, u);
        return map("url", "/api/uploads/" + u.name, "filename", original, "storedName", u.name,
                "contentType", type, "size", part.data.length);
    }

    private static String guessType(String name, String declared) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mov")) return "video/quicktime";
        if (n.endsWith(".webm")) return "video/webm";
        if (n.endsWith(".pdf")) return "application/pdf";
        // "image/*" (avatar upload) without a known extension is still an image
        if (declared != null && declared.endsWith("/*")) return declared.substring(0, declared.length() - 1) + "jpeg";
        return "application/octet-stream";
    }

    private static Object serve(Req r) {
        Store.Upload u = r.store.uploads.get(r.param("name"));
        if (u == null) throw new HttpError(404, "Fichier introuvable");
        Resp resp = new Resp(200, u.contentType, u.bytes);
        resp.headers.put("Content-Disposition", "inline; filename=\"" + u.originalName.replaceAll("[^\\x20-\\x7E]|\"", "_") + "\"");
        return resp;
    }
}
