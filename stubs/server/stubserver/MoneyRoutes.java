package stubserver;

/** The stand-in server's routes for recharge, bills and transfers. */
final class MoneyRoutes {
    private MoneyRoutes() {
    }

    static void register(StubServer s) {
    }
}
