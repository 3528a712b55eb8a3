package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's routes for the main screen's tabs and the offer purchase. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer server) {
        home(server);
        tabs(server);
    }

    /** The dashboard and the converter's and services tab's lists. */
    static void home(StubServer server) {
        // The dashboard: the account, its five newest transactions, the notices and the live feed
        // of the latest transactions of every account.
        server.route("/api/dashboard", call -> {
            JSONObject user = call.user();
            JSONObject home = server.data.getJSONObject("home");
            JSONArray history = user.getJSONArray("history");
            JSONArray recent = new JSONArray();
            for (int i = 0; i < Math.min(5, history.length()); i++) recent.put(history.get(i));
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject other : server.users.values()) {
                JSONArray items = other.getJSONArray("history");
                for (int i = 0; i < items.length(); i++) {
                    all.add(new JSONObject().put("time", items.getJSONObject(i).getString("created_at"))
                            .put("message", other.getString("phone").substring(0, 3) + "*****" + other.getString("phone").substring(8) + " "
                                    + items.getJSONObject(i).getString("history_type") + " " + items.getJSONObject(i).getString("amount") + "\u09F3"));
                }
            }
            all.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            JSONObject data = new JSONObject().put("balance", StubServer.money(user.getDouble("balance")))
                    .put("name", user.getString("name")).put("id", user.getInt("id")).put("user_type", user.optString("role", "user"))
                    .put("profile", server.photo(user)).put("country", user.optString("country"))
                    .put("adminId", server.data.getJSONArray("admins").getJSONObject(0).getInt("id"));
            return StubServer.ok(data).put("marquee", home.getString("marquee")).put("pop_notice", home.getString("pop_notice"))
                    .put("notice", home.getString("notice")).put("verified", AccountRoutes.status(user))
                    .put("history", recent).put("fake", new JSONObject().put("notify", all.isEmpty() ? "no" : "yes"))
                    .put("orders", new JSONArray(all.subList(0, Math.min(10, all.size()))));
        });
    }

    /** The converter's keys of the currency reply: each currency's BDT rate and its names and flag. */
    static JSONObject converter(StubServer server, JSONObject reply) throws JSONException {
        JSONObject rates = new JSONObject().put("BDT", 1.0);
        JSONArray list = new JSONArray().put(new JSONObject().put("code", "BDT").put("country", "Bangladesh")
                .put("currency_name", "Bangladeshi Taka").put("symbol", "\u09F3").put("flag", ""));
        JSONArray currencies = WalletRoutes.currencies(server);
        for (int i = 0; i < currencies.length(); i++) {
            JSONObject currency = currencies.getJSONObject(i);
            rates.put(currency.getString("base"), WalletRoutes.toBdt(server, currency.getString("base")));
            list.put(new JSONObject().put("code", currency.getString("base")).put("country", currency.getString("base_con"))
                    .put("currency_name", currency.getString("base_name")).put("symbol", currency.getString("base_symbol")).put("flag", currency.getString("base_flag")));
        }
        return reply.put("conversion_rates", rates).put("all_fiat_currencies", list);
    }

    /** The services tab's lists beside the reply's data: today's rates to BDT, banners, mobile banking. */
    static JSONObject services(StubServer server, JSONObject reply) throws JSONException {
        JSONObject home = server.data.getJSONObject("home");
        JSONArray rates = new JSONArray();
        JSONArray currencies = WalletRoutes.currencies(server);
        for (int i = 0; i < currencies.length(); i++) {
            JSONObject currency = currencies.getJSONObject(i);
            rates.put(new JSONObject().put("id", i + 1).put("flag", currency.getString("base_flag")).put("currency_name", currency.getString("base_name"))
                    .put("exchange_rate", StubServer.money(WalletRoutes.toBdt(server, currency.getString("base"))) + " BDT")
                    .put("percent_rate", home.getJSONObject("rate_changes").optString(currency.getString("base"), "+0.00%")));
        }
        return reply.put("exchange_rates", rates).put("banners", server.absolute(home.getJSONArray("banners"), "banner"))
                .put("mobile_banking", server.absolute(server.data.getJSONArray("mobile_banking"), "logo"));
    }

    /** The history tab's report and the offer purchase dialog (the promo tab reads WalletRoutes' /api/promos). */
    static void tabs(StubServer server) {
        // The report of all the user's transactions, newest first, as a real PDF.
        server.route("/api/downloadPdf", call -> {
            JSONObject user = call.user();
            JSONArray history = user.getJSONArray("history");
            List<String> lines = new ArrayList<>(List.of("Account: " + user.getString("name") + " (" + user.getString("phone") + ")",
                    String.format(Locale.US, "Balance: BDT %.2f", user.getDouble("balance")), ""));
            for (int i = 0; i < history.length(); i++) {
                JSONObject item = history.getJSONObject(i);
                lines.add(item.getString("created_at") + "  " + item.getString("history_type") + "  BDT "
                        + item.getString("amount") + "  " + item.getString("status"));
            }
            if (history.length() == 0) lines.add("No transactions yet.");
            call.exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            return Media.pdf("Transaction report", lines);
        });

        // The offer dialog's header: the user's balance (a number), name and picture, and the
        // currency (SendFragment.data reads this route too; its lists go beside "data").
        server.route("/api/data", call -> {
            JSONObject user = call.user();
            return services(server, StubServer.ok(new JSONObject().put("balance", user.getDouble("balance")).put("name", user.getString("name"))
                    .put("profile", server.photo(user)).put("currency", user.optString("currency", "BDT"))));
        });

        // Buys an offer for a number: the PIN must match; the offer's price (by package_id) is
        // taken from the balance and the purchase is recorded in the history.
        server.route("/api/drivePurchase", call -> {
            JSONObject user = call.user();
            JSONObject body = call.body();
            String number = body.optString("number");
            JSONObject offer = StubServer.item(server.data.getJSONArray("offers"), "id", body.optString("package_id"));
            if (!body.optString("pin").equals(StubServer.pin(user))) return StubServer.fail("errors", "The PIN is incorrect.");
            if (!number.matches("01\\d{9}")) return StubServer.fail("errors", "The number must be 11 digits starting with 01.");
            if (offer == null) return StubServer.fail("errors", "Unknown offer.");
            double price = offer.getDouble("price");
            if (!server.debit(user, price)) return StubServer.fail("errors", "Insufficient balance.");
            JSONObject item = server.record(user, "Drive Offer", price, "success",
                    new JSONObject().put("offer", offer.getString("title")).put("number", number));
            return new JSONObject().put("status", true).put("message", offer.getString("title") + " sent to " + number + ".")
                    .put("time", item.getString("created_at"));
        });
    }
}
