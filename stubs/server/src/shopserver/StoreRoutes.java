// Stand-in for the shop's backend server: stores, goods details, message box, my orders requests (to be filled in).
package shopserver;

final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register(ShopServer s) {
    }
}
