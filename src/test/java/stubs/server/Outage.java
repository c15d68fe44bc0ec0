package stubs.server;

/** The mall's order page failing with a server error (500), then answering again. */
public final class Outage {
    /** Orders refused so far. */
    public static volatile int refused;

    private Outage() {
    }

    public static void orders(boolean down) {
        CommunityBackend b = StubServer.community();
        if (down) {
            b.on("/mall/add_order.php", r -> {
                refused++;
                throw new IllegalStateException("order page down");
            });
        } else {
            b.on("/mall/add_order.php", r -> MallRoutes.addOrder(b, r));
        }
    }
}
