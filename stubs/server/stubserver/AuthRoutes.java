package stubserver;

/** The stand-in server's routes for sign-up, log-in, OTP, PIN and the intro. */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StubServer s) {
    }
}
