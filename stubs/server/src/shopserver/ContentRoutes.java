// Stand-in for the shop's backend server: news, messages, favourites, services, video requests (to be filled in).
package shopserver;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(ShopServer s) {
    }
}
