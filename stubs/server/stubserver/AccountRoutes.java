package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's routes for profile, documents, loans and the history screen. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer server) {
        // The profile (also read by the home tabs: balance and currency).
        server.route("/api/loadProfile", call -> {
            JSONObject user = call.user();
            return StubServer.ok(new JSONObject().put("name", user.getString("name")).put("phone", user.getString("phone"))
                    .put("email", user.optString("email")).put("profile", server.photo(user))
                    .put("balance", StubServer.money(user.getDouble("balance")))
                    .put("currency", user.optString("currency", "BDT")));
        });
        server.route("/photos/", call -> {
            String name = call.path().substring("/photos/".length());
            for (JSONObject user : server.users.values()) {
                if (user.has("photo") && name.startsWith(user.getInt("id") + "_")) {
                    call.exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
                    return Base64.getDecoder().decode(user.getString("photo"));
                }
            }
            throw new StubServer.Reply(404, new JSONObject().put("message", "Not found."));
        });

        // Name, phone and an optional new photo (Base64 JPEG/PNG); errors per field, as arrays.
        server.route("/api/updateData", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String name = body.optString("name").trim(), phone = body.optString("phone").trim();
            JSONObject errors = new JSONObject();
            JSONObject other = server.find(phone);
            if (!phone.matches("0\\d{10}")) errors.put("phone", new JSONArray().put("The phone must be 11 digits starting with 0."));
            else if (other != null && other != user) errors.put("phone", new JSONArray().put("The phone has already been taken."));
            byte[] photo = null;
            if (body.has("profile")) {
                photo = StubServer.bytes(body.getString("profile"));
                boolean png = photo.length > 3 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
                if (!isJpeg(photo) && !png) errors.put("profile", new JSONArray().put("The profile must be an image."));
            }
            if (errors.length() > 0) return StubServer.fail("errors", errors);
            String old = user.getString("phone");
            user.put("name", name).put("phone", phone);
            server.users.remove(old);
            server.users.put(phone, user);
            server.tokens.replaceAll((token, owner) -> owner.equals(old) ? phone : owner);
            if (photo != null) {
                user.put("photo", Base64.getEncoder().encodeToString(photo)).put("photo_version", user.optInt("photo_version") + 1);
            }
            return new JSONObject().put("status", true).put("message", "Profile updated successfully.");
        });

        // PIN and password changes: the current one must match; {message} on success, {errors} else.
        server.route("/api/changePin", call -> change(call.user(), call.body(), "pin", "oldPin", "newPin", "PIN"));
        server.route("/api/changePassword", call -> change(call.user(), call.body(), "password", "oldPassword", "newPassword", "password"));

        server.route("/api/safeLogout", call -> {
            call.user();
            server.logout(call);
            return new JSONObject().put("status", true).put("message", "Logged out.");
        });

        // KYC: the latest submission with its status (an admin sets "verified" or "rejected").
        server.route("/api/verificationStatus", call -> {
            JSONObject user = call.user();
            return StubServer.ok(new JSONObject().put("code", status(user))
                    .put("doc_type", user.has("document") ? user.getJSONObject("document").getString("doc_type") : ""));
        });
        server.route("/api/verification", call -> {
            JSONObject user = call.user();
            Map<String, byte[]> parts = multipart(call);
            String type = text(parts, "doc_type"), number = text(parts, "doc_number").trim();
            boolean nid = "Nid Card Document".equals(type);
            JSONObject errors = new JSONObject();
            JSONObject doc = user.optJSONObject("document");
            if (doc != null && !"rejected".equals(doc.getString("status"))) {
                errors.put("document", new JSONArray().put("Your documents are already " + doc.getString("status") + "."));
            }
            if (!nid && !"Passport Document".equals(type)) errors.put("doc_type", new JSONArray().put("The document type is invalid."));
            if (number.isEmpty()) errors.put("doc_number", new JSONArray().put("The document number is required."));
            if (!isJpeg(parts.get("doc_front"))) errors.put("doc_front", new JSONArray().put("The front image must be a JPEG."));
            if (nid && !isJpeg(parts.get("doc_back"))) errors.put("doc_back", new JSONArray().put("The back image must be a JPEG."));
            if (errors.length() > 0) {
                throw new StubServer.Reply(422, new JSONObject().put("message", "The given data was invalid.").put("errors", errors));
            }
            user.put("document", new JSONObject().put("doc_type", type).put("doc_number", number).put("status", "pending")
                    .put("front_bytes", parts.get("doc_front").length)
                    .put("back_bytes", nid ? parts.get("doc_back").length : 0).put("submitted_at", StubServer.now()));
            return new JSONObject().put("status", true).put("message", "Your documents were sent for verification.");
        });

        // Loans: flat interest on the amount, paid in equal monthly installments.
        server.route("/api/basic", call -> {
            call.user();
            return StubServer.ok(new JSONObject().put("interest", server.data.getJSONObject("loan").getString("interest")));
        });
        server.route("/api/loanApplication", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            JSONObject loan = server.data.getJSONObject("loan");
            String amount = body.optString("amount"), month = body.optString("month");
            if (!contains(loan.getJSONArray("amounts"), amount) || !contains(loan.getJSONArray("months"), month)) {
                return StubServer.fail("message", "Choose one of the offered amounts and durations.");
            }
            int months = Integer.parseInt(month);
            double total = Integer.parseInt(amount) * (1 + Double.parseDouble(loan.getString("interest")) / 100);
            int per = (int) Math.ceil(total / months);
            if (!user.has("loans")) user.put("loans", new JSONArray());
            JSONArray loans = user.getJSONArray("loans");
            int id = loans.length() + 1;
            JSONArray installments = new JSONArray();
            for (int i = 1; i <= months; i++) {
                installments.put(new JSONObject().put("id", id * 100 + i).put("installment_id", "L" + id + "-" + i)
                        .put("due_date", LocalDate.now().plusMonths(i).toString()).put("next_pay", per).put("status", "unpaid"));
            }
            loans.put(new JSONObject().put("id", id).put("amount", Integer.parseInt(amount)).put("months", months)
                    .put("per_installment", per).put("total", (int) Math.round(total)).put("status", "pending")
                    .put("created_at", StubServer.now()).put("installments", installments));
            return new JSONObject().put("status", true).put("message", "Your loan application has been submitted.");
        });
        server.route("/api/getAllRecords", call -> {
            JSONArray loans = call.user().optJSONArray("loans");
            if (loans == null || loans.length() == 0) return StubServer.fail("message", "No loan records found.");
            JSONArray data = new JSONArray();
            for (int i = loans.length() - 1; i >= 0; i--) {
                JSONObject loan = loans.getJSONObject(i);
                int paid = 0;
                for (JSONObject item : list(loan.getJSONArray("installments"))) if ("paid".equals(item.getString("status"))) paid++;
                data.put(new JSONObject().put("amount", loan.getInt("total") - paid * loan.getInt("per_installment"))
                        .put("installments", String.valueOf(loan.getInt("months"))).put("per_installment", loan.getInt("per_installment"))
                        .put("status", loan.getString("status")).put("total_amount", String.valueOf(loan.getInt("total")))
                        .put("paid_installment", String.valueOf(paid)));
            }
            return StubServer.ok(data);
        });
        // The app names no loan: the installments of every accepted or closed loan of the user.
        server.route("/api/totalInstallments", call -> {
            JSONArray loans = call.user().optJSONArray("loans");
            JSONArray data = new JSONArray();
            for (JSONObject loan : list(loans == null ? new JSONArray() : loans)) {
                if (loan.getString("status").matches("accepted|closed")) for (JSONObject item : list(loan.getJSONArray("installments"))) data.put(item);
            }
            return data.length() == 0 ? StubServer.fail("message", "No installments found.") : StubServer.ok(data);
        });

        // The user's transactions (newest first) and one transaction's PDF receipt.
        server.route("/api/histories", call -> StubServer.ok(call.user().getJSONArray("history")));
        server.route("/api/downloadSinglePdf", call -> {
            JSONObject user = call.user();
            String id = call.body().optString("id");
            for (JSONObject item : list(user.getJSONArray("history"))) {
                if (!String.valueOf(item.getInt("id")).equals(id)) continue;
                List<String> lines = new ArrayList<>(List.of("Transaction: " + id, "Type: " + item.getString("history_type"),
                        "Amount: BDT " + item.getString("amount"), "Status: " + item.getString("status"),
                        "Date: " + item.getString("created_at"), "Account: " + user.getString("name") + " (" + user.getString("phone") + ")"));
                JSONObject details = item.getJSONObject("details");
                for (String key : details.keySet()) lines.add(key + ": " + details.get(key));
                call.exchange.getResponseHeaders().add("Content-Type", "application/pdf");
                return Media.pdf("Transaction receipt", lines);
            }
            throw new StubServer.Reply(404, new JSONObject().put("message", "Transaction not found."));
        });
    }

    static JSONObject change(JSONObject user, JSONObject body, String key, String oldKey, String newKey, String label) throws JSONException {
        String current = body.optString(oldKey), next = body.optString(newKey);
        if (!current.equals(key.equals("pin") ? StubServer.pin(user) : user.getString(key))) return new JSONObject().put("errors", "The current " + label + " is incorrect.");
        if (key.equals("pin") ? next.length() != 6 : next.length() < 6) {
            return new JSONObject().put("errors", key.equals("pin") ? "The new PIN must be 6 characters." : "The new password must be at least 6 characters.");
        }
        user.put(key, next);
        return new JSONObject().put("message", "Your " + label + " has been changed.");
    }

    /** The KYC status of the user's latest document submission (the dashboard's badge reads it too). */
    static String status(JSONObject user) throws JSONException {
        return user.has("document") ? user.getJSONObject("document").getString("status") : "not_submitted";
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) if (array.getString(i).equals(value)) return true;
        return false;
    }

    static boolean isJpeg(byte[] bytes) {
        return bytes != null && bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name (text and file contents alike). */
    static Map<String, byte[]> multipart(StubServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(call.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(raw, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
