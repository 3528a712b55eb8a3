package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's routes for recharge, bills and transfers. Each payment takes its amount
 * from the balance and records it in the history; a refusal is status false with "errors" (or
 * "pin" for a wrong PIN), which the app shows on its amount (or PIN) field.
 */
final class MoneyRoutes {
    private MoneyRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/loadBanks", call -> {
            call.user();
            return StubServer.ok(server.absolute(server.data.getJSONArray("banks"), "logo"));
        });
        server.route("/api/billing", call -> {
            call.user();
            return StubServer.ok(server.absolute(server.data.getJSONArray("billers"), "logo"));
        });

        server.route("/api/rechargeRequest", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String number = body.optString("number");
            if (!number.matches("01[3-9]\\d{8}")) return StubServer.fail("errors", "The number must be 11 digits starting with 01.");
            if (!body.optString("amount").matches("\\d+") || Integer.parseInt(body.optString("amount")) < 20) {
                return StubServer.fail("errors", "The amount must be a whole number of at least 20.");
            }
            String operator = body.optString("operator_name", "Unknown operator");
            return pay(server, user, body, "Recharge", operator + " " + body.optString("type") + " recharge to " + number,
                    new JSONObject().put("number", number).put("operator", operator)
                            .put("sub_operator", body.optString("sub_operator")).put("type", body.optString("type")));
        });

        server.route("/api/billPay", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String biller = body.optString("billing_name");
            if (StubServer.item(server.data.getJSONArray("billers"), "name", biller) == null) return StubServer.fail("errors", "Select a bill provider.");
            if (body.optString("account_number").isEmpty()) return StubServer.fail("errors", "The account number is required.");
            return pay(server, user, body, "Bill Pay", biller + " bill of account " + body.optString("account_number"),
                    new JSONObject().put("provider", biller).put("account_number", body.optString("account_number")));
        });

        server.route("/api/bankTransfer", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String bank = body.optString("bank_name");
            if (StubServer.item(server.data.getJSONArray("banks"), "name", bank) == null) return StubServer.fail("errors", "Select a bank.");
            for (String key : new String[]{"ac_name", "ac_number", "branch_name"}) {
                if (body.optString(key).isEmpty()) return StubServer.fail("errors", "The " + key + " is required.");
            }
            return pay(server, user, body, "Bank Transfer", "Transfer to " + body.optString("ac_name") + " at " + bank,
                    new JSONObject().put("bank", bank).put("account_name", body.optString("ac_name"))
                            .put("account_number", body.optString("ac_number")).put("branch", body.optString("branch_name")));
        });

        server.route("/api/mBankTransfer", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String provider = body.optString("mbank_name");
            String type = body.optString("type");
            if (StubServer.item(server.data.getJSONArray("mobile_banking"), "name", provider) == null) return StubServer.fail("errors", "Unknown mobile banking provider.");
            if (!type.equals("Send Money") && !type.equals("Cash Out")) return StubServer.fail("errors", "Select Send Money or Cash Out.");
            if (!body.optString("number").matches("01\\d{9}")) return StubServer.fail("errors", "The number must be 11 digits starting with 01.");
            return pay(server, user, body, "Mobile Banking", provider + " " + type + " to " + body.optString("number"),
                    new JSONObject().put("provider", provider).put("type", type).put("number", body.optString("number")));
        });

        server.route("/api/moneyTransfer", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            if (!body.optString("pin").equals(StubServer.pin(user))) return StubServer.fail("pin", "The PIN is incorrect.");
            for (String key : new String[]{"nid_number", "nid_name", "mobile_number"}) {
                if (body.optString(key).isEmpty()) return StubServer.fail("errors", "The " + key + " is required.");
            }
            return pay(server, user, body, "PIN Transfer", "Transfer to " + body.optString("nid_name"),
                    new JSONObject().put("nid_number", body.optString("nid_number")).put("nid_name", body.optString("nid_name"))
                            .put("mobile_number", body.optString("mobile_number")));
        });
    }

    /** Debits body.amount, records the payment and answers {status, message, time}. */
    static JSONObject pay(StubServer server, JSONObject user, JSONObject body, String type, String what, JSONObject details)
            throws JSONException {
        double amount;
        try {
            amount = Double.parseDouble(body.optString("amount"));
        } catch (NumberFormatException e) {
            return StubServer.fail("errors", "The amount is invalid.");
        }
        if (!(amount > 0)) return StubServer.fail("errors", "The amount is invalid.");
        if (!server.debit(user, amount)) return StubServer.fail("errors", "Insufficient balance.");
        JSONObject item = server.record(user, type, amount, "success", details);
        return new JSONObject().put("status", true).put("message", what + " is successful.")
                .put("time", item.getString("created_at"));
    }
}
