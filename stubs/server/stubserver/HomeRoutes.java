package stubserver;

/** The stand-in server's routes for the main screen's tabs and the offer purchase. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
    }
}
