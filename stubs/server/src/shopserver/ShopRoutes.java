// Stand-in for the shop's backend server: shop home, categories, cart, search requests (to be filled in).
package shopserver;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(ShopServer s) {
    }
}
