// Stand-in for the shop's backend server: game rounds, panic-buy lists requests (to be filled in).
package shopserver;

final class GameRoutes {

    private GameRoutes() {
    }

    static void register(ShopServer s) {
    }
}
