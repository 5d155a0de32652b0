// Stand-in for the shop's backend server: checkout, addresses, payment requests (to be filled in).
package shopserver;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(ShopServer s) {
    }
}
