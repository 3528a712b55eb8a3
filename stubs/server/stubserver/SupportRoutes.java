package stubserver;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's routes for chat, helpline, company, complaints and notifications. */
final class SupportRoutes {
    private SupportRoutes() {
    }

    static void register(StubServer server) {
        // The support agents, with the WhatsApp and Telegram contacts at the top level.
        server.route("/api/admins", call -> {
            call.user();
            JSONObject contacts = server.data.getJSONObject("support_contacts");
            return StubServer.ok(server.data.getJSONArray("admins"))
                    .put("whatsapp_other", contacts.getString("whatsapp_other"))
                    .put("telegram", contacts.getString("telegram"));
        });

        // The poll: /api/chats/<admin id> gives the whole conversation of the user with that admin,
        // so whatever was sent after the last message the app holds comes with it.
        server.route("/api/chats/", call -> {
            JSONObject user = call.user();
            String admin = call.path().substring("/api/chats/".length());
            return new JSONObject().put("messages", conversation(user, admin));
        });

        server.route("/api/quick-replies", call -> {
            call.user();
            JSONArray titles = new JSONArray();
            JSONArray replies = server.data.getJSONArray("quick_replies");
            for (int i = 0; i < replies.length(); i++) {
                titles.put(new JSONObject().put("title", replies.getJSONObject(i).getString("title")));
            }
            return StubServer.ok(titles);
        });

        // Stores the user's message and the admin's answer (the quick reply's answer, or a
        // standard one), which the next poll brings.
        server.route("/api/sendMessage", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String text = body.optString("message", "").trim();
            JSONObject admin = StubServer.item(server.data.getJSONArray("admins"), "id", body.optString("receiver_id"));
            if (text.isEmpty() || admin == null) {
                return new JSONObject().put("success", false)
                        .put("message", text.isEmpty() ? "The message is required." : "Unknown receiver.");
            }
            JSONArray messages = conversation(user, admin.getString("id"));
            messages.put(message(server.nextId(), user.getInt("id"), admin.getInt("id"), text));
            JSONObject quick = StubServer.item(server.data.getJSONArray("quick_replies"), "title", text);
            String answer = quick != null ? quick.getString("answer")
                    : "Thank you. " + admin.getString("name") + " will look into it.";
            messages.put(message(server.nextId(), admin.getInt("id"), user.getInt("id"), answer));
            return new JSONObject().put("success", true).put("message", "Message sent");
        });

        server.route("/api/supprts", call -> {
            call.user();
            return StubServer.ok(server.data.getJSONObject("helpline"));
        });

        // The about text and the licence documents (images or PDFs of this server; "" = none).
        server.route("/api/aboutCompany", call -> {
            call.user();
            JSONObject company = new JSONObject(server.data.getJSONObject("company").toString());
            JSONArray keys = company.names();
            for (int i = 0; i < keys.length(); i++) {
                String value = company.getString(keys.getString(i));
                if (value.startsWith("/")) company.put(keys.getString(i), server.base() + value);
            }
            return StubServer.ok(company);
        });
        server.route("/docs/", call -> Media.pdf(call.path().substring("/docs/".length()).replace(".pdf", ""),
                Arrays.asList(server.data.getJSONObject("company").getString("name"), StubServer.now())));

        server.route("/api/getSupport", call -> {
            call.user();
            JSONObject contacts = server.data.getJSONObject("support_contacts");
            return StubServer.ok(new JSONObject().put("telegram", contacts.getString("telegram"))
                    .put("whatsapp", contacts.getString("whatsapp")));
        });

        // The notifications addressed to the user's phone, newest first as listed.
        server.route("/api/notifications", call -> {
            JSONObject user = call.user();
            JSONArray all = server.data.getJSONArray("notifications");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject notification = all.getJSONObject(i);
                if (!notification.getString("phone").equals(user.getString("phone"))) continue;
                String image = notification.getString("image");
                mine.put(new JSONObject().put("title", notification.getString("title")).put("body", notification.getString("body"))
                        .put("time", notification.getString("time")).put("image", image.isEmpty() ? "" : server.base() + image));
            }
            return StubServer.ok(mine);
        });
    }

    /** The user's messages with one admin, kept in the account under "chats". */
    static JSONArray conversation(JSONObject user, String admin) throws JSONException {
        if (!user.has("chats")) user.put("chats", new JSONObject());
        JSONObject chats = user.getJSONObject("chats");
        if (!chats.has(admin)) chats.put(admin, new JSONArray());
        return chats.getJSONArray(admin);
    }

    static JSONObject message(int id, int sender, int receiver, String text) throws JSONException {
        return new JSONObject().put("id", id).put("sender_id", sender).put("receiver_id", receiver)
                .put("message", text).put("created_at", StubServer.now());
    }
}
