package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's routes for adding money to the wallet. */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(StubServer server) {
        offers(server);
        deposits(server);
    }

    // ---- the gateways and the deposits paid to them ----

    static void deposits(StubServer server) {
        // The receiving mobile wallets and bank accounts of data.json, the logos as addresses of
        // this server.
        server.route("/api/mobileGateways", call -> {
            call.user();
            return StubServer.ok(server.absolute(server.data.getJSONArray("mobile_gateways"), "logo"));
        });
        server.route("/api/bankGateways", call -> {
            call.user();
            return StubServer.ok(server.absolute(server.data.getJSONArray("bank_gateways"), "logo"));
        });

        // A payment sent to a mobile wallet number, named by its transaction id: stored as a
        // pending Add Money transaction of the user until the money is checked.
        server.route("/api/mBankAddMoneyRequest", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            JSONObject gateway = StubServer.item(server.data.getJSONArray("mobile_gateways"), "id", body.optString("id"));
            String error = body.optString("trxID").trim().isEmpty() ? "The transaction ID is required." : null;
            return deposit(server, user, body, gateway, error, new JSONObject().put("trx_id", body.optString("trxID").trim())
                    .put("sender", body.optString("senderNumber")));
        });

        // A bank deposit with the payment screenshot, pending in the same way.
        server.route("/api/bankAddMoneyRequest", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            JSONObject gateway = StubServer.item(server.data.getJSONArray("bank_gateways"), "id", body.optString("id"));
            byte[] shot = StubServer.bytes(body.optString("screenshot"));
            String error = shot.length == 0 ? "The payment screenshot is required." : null;
            return deposit(server, user, body, gateway, error, new JSONObject().put("account", body.optString("acNumber"))
                    .put("promo", body.optString("promo")).put("screenshot", shot.length + " bytes"));
        });
    }

    /**
     * Checks the amount and the gateway, then records the deposit as pending: the amount in BDT
     * (sendAmount, or amount converted from its currency) with what was sent in the details.
     */
    static JSONObject deposit(StubServer server, JSONObject user, JSONObject body, JSONObject gateway, String error,
            JSONObject details) throws JSONException {
        double amount = body.optDouble("amount", 0);
        String currency = body.optString("currency", "").isEmpty() ? "BDT" : body.optString("currency");
        if (!(amount > 0)) error = "The amount is required.";
        else if (gateway == null) error = "The gateway was not found.";
        if (error != null) return StubServer.fail("errors", error);
        double bdt = body.optDouble("sendAmount", 0);
        if (!(bdt > 0)) bdt = amount * toBdt(server, currency);
        details.put("gateway", gateway.getString("name")).put("amount", StubServer.money(amount) + " " + currency);
        server.record(user, "Add Money", bdt, "pending", details);
        return new JSONObject().put("status", true).put("message", "Your deposit request was received and is pending review.")
                .put("time", StubServer.now());
    }

    // ---- rates, packages, promos and the card flow ----

    static void offers(StubServer server) {
        // The currency rates, read by the add-balance converter (and the other converters); the
        // flags become full addresses of this server.
        // No token: the landing screen reads it before log-in, with the support WhatsApp.
        server.route("/api/currency", call -> HomeRoutes.converter(server, new JSONObject()).put("success", true).put("data", currencies(server))
                .put("whatsapp", server.data.getJSONObject("support_contacts").getString("whatsapp")));
        server.route("/api/exchange-rates", call -> {
            call.user();
            return new JSONObject().put("success", true).put("data", currencies(server));
        });
        server.route("/api/promos", call -> {
            call.user();
            return StubServer.ok(server.data.getJSONArray("promos"));
        });
        server.route("/api/card-promos", call -> {
            call.user();
            return StubServer.ok(server.data.getJSONArray("card_promos"));
        });

        // Each package converts its deposit to BDT with today's rate and adds its bonus.
        server.route("/api/packages", call -> {
            call.user();
            JSONArray list = new JSONArray();
            JSONArray packages = server.data.getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                JSONObject pkg = packages.getJSONObject(i);
                double rate = toBdt(server, pkg.getString("currency"));
                double receive = pkg.getDouble("deposit") * rate;
                list.put(new JSONObject().put("id", pkg.getInt("id")).put("title", pkg.getString("title"))
                        .put("bonus", StubServer.money(pkg.getDouble("bonus"))).put("exchange_rate", rate)
                        .put("receive_amount", receive).put("total_balance", StubServer.money(receive + pkg.getDouble("bonus")))
                        .put("deposit", StubServer.money(pkg.getDouble("deposit")) + " " + pkg.getString("currency")));
            }
            return StubServer.ok(list);
        });

        // The card: the details are checked and an order waits for its OTP, which credits the
        // balance. The OTP comes back as server_otp (the app prefills it).
        Map<Integer, JSONObject> orders = new HashMap<>();
        server.route("/api/cardsubmit", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            double amount = body.optDouble("amount", 0);
            String error = !(amount > 0) ? "The amount is required."
                    : !body.optString("account_number").replace(" ", "").matches("\\d{12,19}") ? "The card number is invalid."
                    : !body.optString("expire").matches("(0[1-9]|1[0-2])/\\d\\d") ? "The expiry date is invalid."
                    : !body.optString("cvv").matches("\\d{3,4}") ? "The CVV is invalid."
                    : body.optString("holder_name").isEmpty() ? "The card holder is required." : null;
            if (error != null) return StubServer.fail("message", error);
            int id = server.nextId();
            String otp = StubServer.otp(6);
            orders.put(id, new JSONObject().put("phone", user.getString("phone")).put("amount", amount).put("otp", otp)
                    .put("method", body.optString("method_name")).put("card", body.getString("account_number")));
            return new JSONObject().put("status", true).put("message", "OTP sent").put("order_id", id)
                    .put("otp", true).put("server_otp", otp);
        });
        server.route("/api/cardToAddMoneyRequest", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            JSONObject order = orders.get(body.optInt("order_id"));
            if (order == null || !order.getString("phone").equals(user.getString("phone"))) {
                return StubServer.fail("errors", "The order was not found.");
            }
            if (!order.getString("otp").equals(body.optString("otp").trim())) {
                return StubServer.fail("errors", "The OTP is wrong.");
            }
            orders.remove(body.optInt("order_id"));
            double amount = order.getDouble("amount");
            server.credit(user, amount);
            String card = order.getString("card");
            server.record(user, "Add Money", amount, "success", new JSONObject().put("method", order.getString("method"))
                    .put("card", "**** " + card.substring(card.length() - 4)));
            return new JSONObject().put("status", true).put("message", "Money added to your wallet")
                    .put("time", StubServer.now());
        });
    }

    /** The currency list of data.json, the flags as addresses of this server. */
    static JSONArray currencies(StubServer server) throws JSONException {
        return server.absolute(server.data.getJSONArray("currencies"), "base_flag");
    }

    /** BDT for one unit of the currency: its own rate, or the cross rate through USD. */
    static double toBdt(StubServer server, String code) throws JSONException {
        if ("BDT".equalsIgnoreCase(code)) return 1.0;
        JSONArray list = server.data.getJSONArray("currencies");
        JSONObject usd = null;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.getString("base").equalsIgnoreCase(code)) return item.getJSONObject("rates").getDouble("BDT");
            if (item.getString("base").equals("USD")) usd = item;
        }
        return usd.getJSONObject("rates").getDouble("BDT") / usd.getJSONObject("rates").getDouble(code.toUpperCase(Locale.US));
    }
}
