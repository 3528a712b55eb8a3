package stubserver;

/** The stand-in server's routes for profile, documents, loans and the history screen. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
    }
}
