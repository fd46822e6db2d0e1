/*
 * Part of the stand-in for the shop backend (ApiUrls.BASE_URL), which cannot be reached here: the
 * in-memory state (seed catalogue from seed.json, users, carts, orders) and the reply pieces that
 * several paths share. Nothing is written to disk.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Shop {

    static final String PENDING = "pending", CANCELLED = "cancelled", DELIVERED = "delivered",
            RESCHEDULED = "rescheduled", RETURNED = "returned";

    // Shapes of seed.json (field name = JSON key).
    static final class Seed {
        String currency, banner;
        int page_size, shipping_fee, free_shipping_above, welcome_credit, referral_bonus, slot_days;
        Map<String, String> cms;
        List<Category> categories;
        List<Product> products;
        List<Slide> slider;
        List<Offer> offers;
        List<State> states;
        List<Slot> slots;
        List<Coupon> coupons;
        List<User> users;
    }

    static final class Category { int id, parent_id; String name, image; }

    static final class Product {
        int id, category_id;
        String name, image, description;
        boolean quick_grab, exclusive;
        List<Variation> variations;
    }

    static final class Variation {
        int id, price, special_price, stock, max_qty;
        String weight;
        transient Product product;
    }

    static final class Slide { int id; String image, category_id; }

    static final class Offer { int id, category_id; String image; boolean top; List<Integer> product_ids; }

    static final class State { int id; String name; List<City> cities = new ArrayList<>(); }

    static final class City { int id; String name; List<String> areas = new ArrayList<>(); }

    static final class Slot { int id, capacity; String slot; }

    static final class Coupon { int id, value, min_order, max_discount; String code, type; }

    static final class Address {
        int id;
        String apartment = "", address = "", city = "", state = "", zipcode = "", lat = "", lng = "",
                first_name = "", last_name = "", mobile = "";

        Address copy() {
            Address a = new Address();
            a.id = id;
            a.apartment = apartment;
            a.address = address;
            a.city = city;
            a.state = state;
            a.zipcode = zipcode;
            return a;
        }

        String text() {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{apartment, address, city, zipcode, state}) {
                if (part != null && !part.isEmpty()) sb.append(sb.length() > 0 ? ", " : "").append(part);
            }
            return sb.toString();
        }
    }

    static final class User {
        String id, first_name = "", last_name = "", email = "", mobile = "", password, referral_code,
                profile_picture = "", social_type, social_id, otp, referred_by, rating;
        boolean verified, active;
        int wallet, selected_address;
        List<Address> addresses = new ArrayList<>();
        transient Cart cart;
        transient List<Order> orders = new ArrayList<>();
        transient List<Map<String, Object>> history = new ArrayList<>(), notifications = new ArrayList<>();
    }

    static final class Cart {
        int id;
        List<Line> lines = new ArrayList<>();
        Coupon coupon;
        boolean useWallet;
        String paymentKey = "cod";
    }

    static final class Line {
        int id, qty, scheduled, slotId;
        Variation v;
        String start = "", end = "";
    }

    static final class Order {
        int id, amount, walletUsed;
        String no, payment, created;
        Address address;
        List<Item> items = new ArrayList<>();
    }

    static final class Item {
        int id, qty, scheduled, slotId;
        Variation v;
        String slot;
        TreeMap<LocalDate, String> schedule = new TreeMap<>();
    }

    static final class Totals { int total, savings, shipping, coupon, wallet, grand; }

    final Seed seed;
    final String root;
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Variation> variations = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    int nextUser = 1, nextCart = 1, nextLine = 1, nextAddress = 1, nextOrder = 1, nextItem = 1;

    Shop(String root) {
        this.root = root;
        try (Reader in = new InputStreamReader(Shop.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read shopserver/seed.json", e);
        }
        for (Category c : seed.categories) categories.put(c.id, c);
        for (Product p : seed.products) {
            products.put(p.id, p);
            for (Variation v : p.variations) {
                v.product = p;
                variations.put(v.id, v);
            }
        }
        for (User u : seed.users) {
            users.put(u.id, u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.id) + 1);
            u.cart = newCart();
            for (Address a : u.addresses) nextAddress = Math.max(nextAddress, a.id + 1);
            history(u, "OPENING", u.wallet, "Opening balance");
        }
    }

    // ---- JSON pieces ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> reply(int status, String message, Object... kv) {
        Map<String, Object> map = m("status", status, "message", message);
        map.putAll(m(kv));
        return map;
    }

    static Map<String, Object> ok(String message, Object... kv) { return reply(200, message, kv); }

    static Map<String, Object> fail(String message, Object... kv) { return reply(201, message, kv); }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Accepts "2026-01-05" and the app's unpadded "2026-1-5"; null when it is no date. */
    static LocalDate date(String s) {
        String[] p = s == null ? new String[0] : s.trim().split("-");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate today() { return LocalDate.now(); }

    static String now() { return LocalTime.now().format(DateTimeFormatter.ofPattern("hh:mm a")); }

    String img(String name) { return name == null || name.isEmpty() ? "" : root + "images/" + name + ".png"; }

    // ---- users ----

    User byMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User byReferral(String code) {
        for (User u : users.values()) if (u.verified && code.equalsIgnoreCase(u.referral_code)) return u;
        return null;
    }

    User newUser(String firstName) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        String name = firstName.replaceAll("[^A-Za-z]", "").toUpperCase();
        u.referral_code = (name.length() > 4 ? name.substring(0, 4) : name) + u.id;
        u.cart = newCart();
        users.put(u.id, u);
        return u;
    }

    private Cart newCart() {
        Cart c = new Cart();
        c.id = nextCart++;
        return c;
    }

    String otp(String mobile) {
        String otp = String.valueOf(10000 + random.nextInt(90000));
        lastOtp.put(mobile, otp);
        return otp;
    }

    Map<String, Object> userRow(User u) {
        return m("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "email", u.email,
                "mobile_number", u.mobile, "profile_picture", u.profile_picture, "referral_code", u.referral_code,
                "is_social", u.social_id != null ? 1 : 0);
    }

    String referMsg(User u) {
        return "Use my code " + u.referral_code + " when you sign up: you get " + seed.currency + seed.welcome_credit
                + " and I get " + seed.currency + seed.referral_bonus + " in the wallet.";
    }

    void history(User u, String code, int amount, String text) {
        u.history.add(0, m("code", code, "date", today().toString(), "time", now(), "amount", amount, "text", text));
    }

    void credit(User u, int amount, String code, String text) {
        u.wallet += amount;
        history(u, code, amount, text);
    }

    void notify(User u, String image, String title, String description) {
        u.notifications.add(0, m("image", img(image), "title", title, "description", description,
                "date", today().toString(), "time", now()));
    }

    // ---- catalogue ----

    int childCount(int categoryId) {
        int n = 0;
        for (Category c : categories.values()) if (c.parent_id == categoryId) n++;
        return n;
    }

    boolean inCategory(Product p, int categoryId) {
        for (Category c = categories.get(p.category_id); c != null; c = categories.get(c.parent_id)) {
            if (c.id == categoryId) return true;
        }
        return false;
    }

    static int discount(Variation v) {
        return v.price <= 0 ? 0 : Math.round((v.price - v.special_price) * 100f / v.price);
    }

    /** 0 = out of stock, 1 = only a few left (warning shown), 2 = in stock. */
    static int available(Variation v) { return v.stock <= 0 ? 0 : v.stock <= 5 ? 1 : 2; }

    static String warning(Variation v) {
        return v.stock <= 0 ? "Out of stock" : v.stock <= 5 ? "Only " + v.stock + " left in stock" : "";
    }

    static int maxQty(Variation v) { return Math.max(0, Math.min(v.max_qty, v.stock)); }

    Line line(User u, Variation v) {
        if (u != null) for (Line l : u.cart.lines) if (l.v == v) return l;
        return null;
    }

    int qty(User u, Variation v) {
        Line l = line(u, v);
        return l == null ? 0 : l.qty;
    }

    String cartCount(User u) { return String.valueOf(u == null ? 0 : u.cart.lines.size()); }

    /** The variation a product row shows: the first one in the user's cart, else the first. */
    Variation shown(Product p, User u) {
        for (Variation v : p.variations) if (qty(u, v) > 0) return v;
        return p.variations.get(0);
    }

    Map<String, Object> variationRow(Variation v, User u) {
        return m("id", v.id, "product_id", v.product.id, "discount", discount(v), "price", v.price,
                "special_price", v.special_price, "weight", v.weight, "cart_count", qty(u, v), "max_qty", maxQty(v),
                "warning_msg", warning(v), "is_available", available(v));
    }

    Map<String, Object> productRow(Product p, User u) {
        Variation v = shown(p, u);
        List<Object> rows = new ArrayList<>();
        for (Variation each : p.variations) rows.add(variationRow(each, u));
        return m("id", p.id, "name", p.name, "image", img(p.image), "discount", discount(v), "price", v.price,
                "special_price", v.special_price, "weight", v.weight, "cart_count", qty(u, v), "variations", rows);
    }

    Slot slot(int id) {
        for (Slot s : seed.slots) if (s.id == id) return s;
        return null;
    }

    /** Deliveries already booked in a slot on a day, over every user's orders. */
    int booked(LocalDate day, int slotId) {
        int n = 0;
        for (User u : users.values()) {
            for (Order o : u.orders) {
                for (Item it : o.items) {
                    String st = it.schedule.get(day);
                    if (it.slotId == slotId && st != null && !st.equals(CANCELLED)) n++;
                }
            }
        }
        return n;
    }

    // ---- cart ----

    Totals totals(User u) {
        Totals t = new Totals();
        for (Line l : u.cart.lines) {
            t.total += l.v.price * l.qty;
            t.savings += (l.v.price - l.v.special_price) * l.qty;
        }
        int sub = t.total - t.savings;
        t.shipping = sub == 0 || sub >= seed.free_shipping_above ? 0 : seed.shipping_fee;
        Coupon c = u.cart.coupon;
        if (c != null && sub >= c.min_order) t.coupon = couponValue(c, sub);
        int due = sub + t.shipping - t.coupon;
        t.wallet = Math.max(0, Math.min(u.wallet, due));
        t.grand = due - (u.cart.useWallet ? t.wallet : 0);
        return t;
    }

    static int couponValue(Coupon c, int subtotal) {
        int d = "percent".equals(c.type) ? subtotal * c.value / 100 : c.value;
        if (c.max_discount > 0) d = Math.min(d, c.max_discount);
        return Math.min(d, subtotal);
    }

    Address selectedAddress(User u) {
        for (Address a : u.addresses) if (a.id == u.selected_address) return a;
        return null;
    }
}
