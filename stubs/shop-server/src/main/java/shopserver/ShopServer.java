/*
 * Stand-in for the shop backend at ApiUrls.BASE_URL, which cannot be reached here. A small HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers every path of RestService
 * under /api/ with the multipart form fields Rest sends, doing the real work on users, OTPs,
 * catalogue, cart, coupons, slots, addresses, orders, tracking, wallet and notifications. It keeps
 * everything in memory, starting from the seed data in seed.json; a restart starts afresh. It also
 * serves /images/<name>.png (a tiny PNG for every catalogue image) and /uploads/<name> (uploaded
 * profile pictures).
 *
 * Start: java -cp <classes>:gson-2.8.9.jar shopserver.ShopServer [port]   (no port = a free one)
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {

    /** One request: its text fields, its file parts, and the user its user_id names (if any). */
    static final class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Shop.User user;

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }
    }

    interface Handler { Object handle(Req r); }

    /** How a path treats user_id: not at all, optional ("0"/"" = guest), or required. */
    private static final int NONE = 0, GUEST = 1, USER = 2;

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPoPuxFEmIY1TCqYfhqAAAor5gQWOR5LQAAAABJRU5ErkJggg==");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Integer> access = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    private final Shop shop;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        shop = new Shop("http://127.0.0.1:" + this.port + "/");
        routes();
        pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api/", this::api);
        http.createContext("/images/", ex -> send(ex, 200, "image/png", PNG));
        http.createContext("/uploads/", this::upload);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP issued to this mobile number (sign-up or forgot password), or null. */
    public String lastOtp(String mobile) {
        synchronized (shop) {
            return shop.lastOtp.get(mobile);
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    private void routes() {
        Accounts a = new Accounts(shop);
        Catalogue c = new Catalogue(shop);
        Carts k = new Carts(shop);
        Orders o = new Orders(shop);
        on("userRegister", NONE, a::userRegister);
        on("verify_mobile", NONE, a::verifyMobile);
        on("login", NONE, a::login);
        on("socialLogin", NONE, a::socialLogin);
        on("updateProfile", USER, a::updateProfile);
        on("changeProfilePic", USER, a::changeProfilePic);
        on("changePassword", USER, a::changePassword);
        on("forgotPassword", NONE, a::forgotPassword);
        on("reset_password", NONE, a::resetPassword);
        on("logout", USER, a::logout);
        on("getUserWallet", USER, a::getUserWallet);
        on("getNotifications", USER, a::getNotifications);
        on("submitRating", USER, a::submitRating);
        on("homePageData", GUEST, c::homePageData);
        on("categoryList", GUEST, c::categoryList);
        on("productList", GUEST, c::productList);
        on("getOfferDetails", GUEST, c::getOfferDetails);
        on("getExcProducts", GUEST, c::getExcProducts);
        on("getAllOffers", GUEST, c::getAllOffers);
        on("getProductDescription", GUEST, c::getProductDescription);
        on("searchProduct", NONE, c::searchProduct);
        on("getSearchResult", GUEST, c::getSearchResult);
        on("stateList", NONE, c::stateList);
        on("cityList", NONE, c::cityList);
        on("locationList", NONE, c::locationList);
        on("addToCart", USER, k::addToCart);
        on("getCartItems", USER, k::getCartItems);
        on("deleteCartItems", USER, k::deleteCartItems);
        on("clearCart", USER, k::clearCart);
        on("applyCouponCode", USER, k::applyCouponCode);
        on("deleteCouponCode", USER, k::deleteCouponCode);
        on("setCartWallet", USER, k::setCartWallet);
        on("getDeliverySlots", USER, k::getDeliverySlots);
        on("setProductDateTime", USER, k::setProductDateTime);
        on("getUserAddress", USER, k::getUserAddress);
        on("updateUserAddress", USER, k::updateUserAddress);
        on("setAddress", USER, k::setAddress);
        on("setCartPayment", USER, k::setCartPayment);
        on("createOrder", USER, o::createOrder);
        on("getAllOrders", USER, o::getAllOrders);
        on("getOrderDetails", USER, o::getOrderDetails);
        on("getDateProducts", USER, o::getDateProducts);
        on("getOrderStatus", USER, o::getOrderStatus);
        on("getOrderItemStatus", USER, o::getOrderItemStatus);
        on("cancelOrder", USER, o::cancelOrder);
        on("rescheduleOrderItem", USER, o::rescheduleOrderItem);
        on("trackOrder", USER, o::trackOrder);
        on("trackOrderNo", NONE, o::trackOrderNo);
    }

    private void on(String path, int userAccess, Handler handler) {
        handlers.put(path, handler);
        access.put(path, userAccess);
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Handler handler = handlers.get(path);
        Object reply;
        int code = 200;
        if (handler == null) {
            code = 404;
            reply = Shop.reply(404, "Unknown path " + path);
        } else {
            Req r = new Req();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) parseMultipart(body, type, r);
            try {
                synchronized (shop) {
                    reply = call(path, handler, r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = Shop.reply(500, "Server error: " + e);
            }
        }
        send(ex, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String path, Handler handler, Req r) {
        int userAccess = access.get(path);
        if (userAccess != NONE) {
            String id = r.get("user_id");
            boolean guest = id.isEmpty() || id.equals("0");
            r.user = guest ? null : shop.users.get(id);
            if ((userAccess == USER || !guest) && (r.user == null || !r.user.active)) {
                return Shop.reply(216, "Your session has expired, please log in again");
            }
        }
        return handler.handle(r);
    }

    private void upload(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/uploads/".length());
        byte[] data;
        synchronized (shop) {
            data = shop.uploads.get(name);
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? "image/jpeg" : "application/octet-stream";
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits a multipart/form-data body into text fields (UTF-8) and file parts. */
    static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return;
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (start > body.length || next < 0) return;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd >= 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                if (name != null && fileName != null) {
                    r.files.put(name, data);
                    r.fileNames.put(name, fileName);
                } else if (name != null) {
                    r.fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
