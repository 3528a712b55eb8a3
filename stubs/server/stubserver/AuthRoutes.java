package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stand-in server's routes for sign-up, log-in, OTP, PIN and the intro. */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StubServer server) {
        account(server);
        pin(server);
    }

    // ---- support link, log-in, availability and sign-up ----

    static void account(StubServer server) {
        server.route("/api/loadSupport", call -> StubServer.ok(new JSONObject()
                .put("whatsapp", server.data.getJSONObject("support_contacts").getString("whatsapp"))));

        // The identifier comes under "email" and may be the phone or the email of the account.
        server.route("/api/login", call -> {
            JSONObject body = call.body();
            JSONObject user = server.find(body.optString("email").trim());
            if (user == null) {
                return StubServer.fail("message", new JSONObject().put("phone", "No account has this phone or email."));
            }
            if (!user.getString("password").equals(body.optString("password"))) {
                return StubServer.fail("message", new JSONObject().put("password", "The password is wrong."));
            }
            return StubServer.ok(server.session(user));
        });

        // {status:true, message} when the email or phone belongs to an account already.
        server.route("/api/checkAvailability", call -> {
            JSONObject body = call.body();
            String key = body.has("email") ? "email" : "phone";
            if (server.find(body.optString(key).trim()) != null) {
                return new JSONObject().put("status", true).put("message", "This " + key + " is already registered.");
            }
            return new JSONObject().put("status", false);
        });

        // Sign-up (UserVerifyActivity, and PinInputActivity with a pin): the account and its token.
        server.route("/api/register", call -> {
            JSONObject body = call.body();
            JSONObject errors = new JSONObject();
            for (String key : new String[] {"name", "phone", "email", "password"}) {
                if (body.optString(key).trim().isEmpty() && !(key.equals("password") && body.optString("pin").matches("\\d{6}"))) {
                    errors.put(key, new JSONArray().put("The " + key + " field is required."));
                } else if (!key.equals("name") && !key.equals("password") && server.find(body.getString(key).trim()) != null) {
                    errors.put(key, new JSONArray().put("The " + key + " has already been taken."));
                }
            }
            if (errors.length() > 0) return new JSONObject().put("errors", errors);
            JSONObject user = server.addUser(new JSONObject().put("name", body.getString("name").trim())
                    .put("phone", body.getString("phone").trim()).put("email", body.getString("email").trim())
                    .put("password", body.optString("password")).put("pin", body.optString("pin"))
                    .put("country", body.optString("country")).put("dob", body.optString("dob"))
                    .put("role", body.optString("role", "user")).put("currency", "BDT"));
            return new JSONObject().put("message", "Registration successful.")
                    .put("data", server.session(user));
        });
    }

    // ---- password reset, PIN unlock and the intro ----

    static void pin(StubServer server) {
        // A 4-digit reset OTP for an account's phone, kept on the account until it is verified.
        server.route("/api/send", call -> {
            JSONObject user = server.find(call.body().optString("phone").trim());
            if (user == null || user.has("reset_otp")) {
                return StubServer.fail("data", new JSONObject().put("error", user == null
                        ? "No account has this phone number." : "An OTP was sent to this number already."))
                        .put("already_used", user != null);
            }
            user.put("reset_otp", StubServer.otp(4));
            return StubServer.ok(new JSONObject().put("success", "An OTP was sent to your phone."));
        });
        server.route("/api/verify", call -> {
            JSONObject body = call.body();
            JSONObject user = server.find(body.optString("phone").trim());
            if (user == null || !body.optString("otp").equals(user.optString("reset_otp", null))) {
                return StubServer.fail("data", new JSONObject().put("error", "The OTP is wrong."));
            }
            user.remove("reset_otp");
            user.put("reset_verified", true);
            return StubServer.ok(new JSONObject().put("success", "The OTP is verified."));
        });
        // The new password, only for a phone whose OTP was verified.
        server.route("/api/newPassword", call -> {
            JSONObject body = call.body();
            JSONObject user = server.find(body.optString("phone").trim());
            if (body.optInt("service_code") != 6484 || user == null || !user.optBoolean("reset_verified")) {
                return StubServer.fail("errors", "Verify the OTP first.");
            }
            if (body.optString("password").length() < 6) return StubServer.fail("errors", "The password must be at least 6 characters.");
            user.put("password", body.getString("password")).remove("reset_verified");
            return new JSONObject().put("status", true).put("message", "Your password is changed.");
        });
        server.route("/api/getPin", call -> {
            JSONObject user = call.user();
            if (!StubServer.pin(user).equals(call.body().optString("pin"))) {
                return StubServer.fail("error", "The PIN is wrong.");
            }
            return new JSONObject().put("status", true);
        });
        // The intro: a PDF this server makes and the video the data file names (a placeholder picture here).
        server.route("/api/loadPdf", call -> StubServer.ok(new JSONObject().put("pdf", server.base() + "/docs/intro.pdf")
                .put("video", server.base() + server.data.getJSONObject("intro").getString("video"))));
    }
}
