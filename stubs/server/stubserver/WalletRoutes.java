package stubserver;

/** The stand-in server's routes for adding money to the wallet. */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(StubServer s) {
    }
}
