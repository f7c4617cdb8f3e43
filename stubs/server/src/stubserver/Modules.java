package stubserver;

/** Creates every API module; each registers its methods on the server in its constructor. */
final class Modules {
    private Modules() {
    }

    static void register(StubServer s) {
        s.install(new Accounts(s));
        s.install(new Coupons(s));
        s.install(new Quotes(s));
        s.install(new Trading(s));
        s.install(new Wallet(s));
        s.install(new Content(s));
        s.install(new Mall(s));
        s.install(new Shop(s));
    }
}
