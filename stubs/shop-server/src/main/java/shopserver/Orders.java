/*
 * Part of the stand-in for the shop backend (ApiUrls.BASE_URL), which cannot be reached here: orders
 * made from the cart, each item with its schedule of dated deliveries (pending, cancelled,
 * delivered, rescheduled, returned), kept in memory. A pending or rescheduled delivery whose day has
 * passed counts as delivered.
 */
package shopserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static shopserver.Shop.CANCELLED;
import static shopserver.Shop.DELIVERED;
import static shopserver.Shop.PENDING;
import static shopserver.Shop.RESCHEDULED;
import static shopserver.Shop.RETURNED;
import static shopserver.Shop.date;
import static shopserver.Shop.fail;
import static shopserver.Shop.m;
import static shopserver.Shop.num;
import static shopserver.Shop.ok;
import static shopserver.Shop.today;

final class Orders {

    /** For a day's colour in the calendar, the first of these that any item has on that day wins. */
    private static final List<String> PRIORITY = List.of(PENDING, RESCHEDULED, DELIVERED, RETURNED, CANCELLED);

    private final Shop shop;

    Orders(Shop shop) {
        this.shop = shop;
    }

    /**
     * Turns the cart into an order: a single-day line is delivered on its date (tomorrow if none was
     * chosen), a multi-day line every day from start to end date, in the line's slot (else the first
     * free one). Pays the wallet credit if chosen, empties the cart and notifies the user.
     */
    Object createOrder(ShopServer.Req r) {
        Shop.User u = r.user;
        Shop.Cart cart = u.cart;
        if (cart.lines.isEmpty()) return fail("Your cart is empty");
        Shop.Totals t = shop.totals(u);
        LocalDate tomorrow = today().plusDays(1);
        Shop.Order o = new Shop.Order();
        o.id = shop.nextOrder++;
        o.no = "ORD" + (1000 + o.id);
        o.created = today().toString();
        o.amount = t.grand;
        o.payment = cart.paymentKey;
        Shop.Address address = shop.selectedAddress(u);
        o.address = address == null ? new Shop.Address() : address.copy();
        for (Shop.Line l : cart.lines) {
            Shop.Item it = new Shop.Item();
            it.id = shop.nextItem++;
            it.v = l.v;
            it.qty = l.qty;
            it.scheduled = l.scheduled;
            LocalDate from = date(l.start);
            if (from == null || from.isBefore(tomorrow)) from = tomorrow;
            LocalDate to = l.scheduled == 1 ? date(l.end) : null;
            if (to == null || to.isBefore(from)) to = from;
            it.slotId = l.slotId > 0 ? l.slotId : freeSlot(from);
            it.slot = shop.slot(it.slotId).slot;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) it.schedule.put(d, PENDING);
            o.items.add(it);
        }
        if (cart.useWallet && t.wallet > 0) {
            o.walletUsed = t.wallet;
            u.wallet -= t.wallet;
            shop.history(u, o.no, t.wallet, "Paid for order " + o.no);
        }
        u.orders.add(o);
        cart.lines.clear();
        cart.coupon = null;
        cart.useWallet = false;
        shop.notify(u, o.items.get(0).v.product.image, "Order placed",
                "Your order " + o.no + " of " + shop.seed.currency + o.amount + " has been placed.");
        return ok("Order placed successfully", "order_id", String.valueOf(o.id), "order_no", o.no);
    }

    Object getAllOrders(ShopServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Shop.Order o : r.user.orders) {
            refresh(o);
            rows.add(0, m("id", String.valueOf(o.id), "order_no", o.no, "amount", o.amount, "duration", duration(o)));
        }
        return rows.isEmpty() ? fail("No orders found", "data", rows) : ok("Orders", "data", rows);
    }

    /** The calendar of delivery days; current_date is the first delivery day from today on (else today). */
    Object getOrderDetails(ShopServer.Req r) {
        Shop.Order o = order(r);
        if (o == null) return fail("Order not found", "calendar", new ArrayList<>());
        TreeMap<LocalDate, String> calendar = calendar(o);
        List<Object> rows = new ArrayList<>();
        calendar.forEach((d, st) -> rows.add(m("date", d.toString(), "status", st)));
        LocalDate current = calendar.ceilingKey(today());
        return ok("Order details", "calendar", rows, "current_date", (current == null ? today() : current).toString());
    }

    Object getDateProducts(ShopServer.Req r) {
        Shop.Order o = order(r);
        LocalDate day = date(r.get("date"));
        if (o == null || day == null) return fail(o == null ? "Order not found" : "Invalid date", "date", "", "products", new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        for (Shop.Item it : o.items) {
            String st = it.schedule.get(day);
            if (st != null) {
                rows.add(m("id", it.id, "name", it.v.product.name, "image", shop.img(it.v.product.image), "weight", it.v.weight,
                        "price", it.v.price, "special_price", it.v.special_price, "status", st, "scheduled", it.scheduled));
            }
        }
        return ok(rows.isEmpty() ? "No delivery on this date" : "Products", "date", day.toString(), "products", rows);
    }

    Object getOrderStatus(ShopServer.Req r) {
        Shop.Order o = order(r);
        if (o == null) return fail("Order not found", "products", new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        for (Shop.Item it : o.items) rows.add(productRow(it));
        return ok("Order status", "order", m("order_no", o.no, "amount", o.amount), "products", rows,
                "cancel_allowed", cancelAllowed(o), "return_allowed", has(o, DELIVERED));
    }

    Object getOrderItemStatus(ShopServer.Req r) {
        Shop.Order o = order(r);
        Shop.Item it = item(o, r);
        if (it == null) return fail(o == null ? "Order not found" : "Item not found", "schedules", new ArrayList<>());
        List<Object> schedules = new ArrayList<>();
        it.schedule.forEach((d, st) -> schedules.add(m("date", d.toString(), "status", st)));
        Map<String, Object> product = productRow(it);
        product.put("end_date", it.schedule.lastKey().toString());
        return ok("Item status", "order", m("order_no", o.no, "duration", duration(o), "delivery_slot", it.slot),
                "products", product, "schedules", schedules);
    }

    /** item_id "" = the whole order; else that item on date, or all its open deliveries when date is "". */
    Object cancelOrder(ShopServer.Req r) {
        Shop.Order o = order(r);
        if (o == null) return fail("Order not found");
        if (r.get("item_id").isEmpty()) {
            if (!cancelAllowed(o)) return fail("This order can no longer be cancelled");
            for (Shop.Item it : o.items) it.schedule.replaceAll((d, st) -> open(st) ? CANCELLED : st);
            if (o.walletUsed > 0) {
                shop.credit(r.user, o.walletUsed, o.no, "Refund for cancelled order " + o.no);
                o.walletUsed = 0;
            }
            shop.notify(r.user, o.items.get(0).v.product.image, "Order cancelled", "Your order " + o.no + " has been cancelled.");
            return ok("Order cancelled successfully");
        }
        Shop.Item it = item(o, r);
        if (it == null) return fail("Item not found");
        String name = it.v.product.name;
        if (r.get("date").isEmpty()) {
            if (!it.schedule.containsValue(PENDING) && !it.schedule.containsValue(RESCHEDULED)) return fail("This item can no longer be cancelled");
            it.schedule.replaceAll((d, st) -> open(st) ? CANCELLED : st);
            shop.notify(r.user, it.v.product.image, "Item cancelled", name + " in order " + o.no + " has been cancelled.");
            return ok("Item cancelled successfully");
        }
        LocalDate day = date(r.get("date"));
        String st = day == null ? null : it.schedule.get(day);
        if (st == null) return fail("No delivery of this item on that date");
        if (!open(st)) return fail("This delivery can no longer be cancelled");
        it.schedule.put(day, CANCELLED);
        shop.notify(r.user, it.v.product.image, "Delivery cancelled",
                "The delivery of " + name + " on " + day + " (order " + o.no + ") has been cancelled.");
        return ok("Delivery cancelled successfully");
    }

    /** Moves the item's delivery on date to new_date, which then has the status rescheduled. */
    Object rescheduleOrderItem(ShopServer.Req r) {
        Shop.Order o = order(r);
        Shop.Item it = item(o, r);
        if (it == null) return fail(o == null ? "Order not found" : "Item not found");
        LocalDate day = date(r.get("date"));
        LocalDate newDay = date(r.get("new_date"));
        String st = day == null ? null : it.schedule.get(day);
        if (st == null) return fail("No delivery of this item on that date");
        if (!open(st)) return fail("This delivery can no longer be rescheduled");
        if (newDay == null || !newDay.isAfter(today())) return fail("Please choose a date from tomorrow onwards");
        if (it.schedule.containsKey(newDay)) return fail("This item is already scheduled on that date");
        it.schedule.remove(day);
        it.schedule.put(newDay, RESCHEDULED);
        shop.notify(r.user, it.v.product.image, "Delivery rescheduled",
                "The delivery of " + it.v.product.name + " (order " + o.no + ") moved from " + day + " to " + newDay + ".");
        return ok("Delivery rescheduled successfully");
    }

    /** One item (on date, or its next open delivery when date is ""); item_id "" tracks the whole order. */
    Object trackOrder(ShopServer.Req r) {
        Shop.Order o = order(r);
        if (o == null) return fail("Order not found", "order_status", new ArrayList<>());
        if (r.get("item_id").isEmpty()) return track(o, calendar(o), date(r.get("date")), o.items.get(0).slot);
        Shop.Item it = item(o, r);
        if (it == null) return fail("Item not found", "order_status", new ArrayList<>());
        return track(o, it.schedule, date(r.get("date")), it.slot);
    }

    Object trackOrderNo(ShopServer.Req r) {
        for (Shop.User u : shop.users.values()) {
            for (Shop.Order o : u.orders) {
                if (o.no.equalsIgnoreCase(r.get("order_no"))) {
                    refresh(o);
                    return track(o, calendar(o), null, o.items.get(0).slot);
                }
            }
        }
        return fail("Order not found", "order_status", new ArrayList<>());
    }

    private Object track(Shop.Order o, TreeMap<LocalDate, String> schedule, LocalDate day, String slot) {
        if (day == null) {
            day = schedule.entrySet().stream().filter(e -> open(e.getValue())).map(Map.Entry::getKey).findFirst()
                    .orElse(schedule.lastKey());
        }
        String st = schedule.get(day);
        if (st == null) return fail("No delivery on this date", "order_status", new ArrayList<>());
        List<Object> steps = new ArrayList<>();
        steps.add(m("title", "Order placed", "message", "Order " + o.no + " was placed on " + o.created, "status", 1));
        if (st.equals(CANCELLED) || st.equals(RETURNED)) {
            String what = st.equals(CANCELLED) ? "cancelled" : "returned";
            steps.add(m("title", st.equals(CANCELLED) ? "Cancelled" : "Returned", "message", "The delivery on " + day + " was " + what, "status", 1));
        } else {
            boolean delivered = st.equals(DELIVERED);
            steps.add(m("title", "Confirmed", "message", "Your order has been confirmed", "status", 1));
            steps.add(m("title", "Out for delivery", "message", "Arriving on " + day + ", " + slot,
                    "status", delivered || day.equals(today()) ? 1 : 0));
            steps.add(m("title", "Delivered", "message", delivered ? "Delivered on " + day : "Not delivered yet", "status", delivered ? 1 : 0));
        }
        Shop.Address a = o.address;
        return ok("Tracking details", "order_status", steps, "order", m("order_no", o.no, "delivery_time", day + ", " + slot,
                "delivery_address", m("apartment", a.apartment, "address", a.address, "city", a.city, "zipcode", a.zipcode, "state", a.state)));
    }

    private Shop.Order order(ShopServer.Req r) {
        for (Shop.Order o : r.user.orders) {
            if (String.valueOf(o.id).equals(r.get("order_id"))) {
                refresh(o);
                return o;
            }
        }
        return null;
    }

    private Shop.Item item(Shop.Order o, ShopServer.Req r) {
        if (o != null) for (Shop.Item it : o.items) if (it.id == num(r.get("item_id"), -1)) return it;
        return null;
    }

    /** Deliveries whose day has passed are delivered. */
    private static void refresh(Shop.Order o) {
        for (Shop.Item it : o.items) it.schedule.replaceAll((d, st) -> open(st) && d.isBefore(today()) ? DELIVERED : st);
    }

    private static boolean open(String status) {
        return status.equals(PENDING) || status.equals(RESCHEDULED);
    }

    /** Whole-order cancel: something is still to come and nothing has been delivered yet. */
    private static boolean cancelAllowed(Shop.Order o) {
        return (has(o, PENDING) || has(o, RESCHEDULED)) && !has(o, DELIVERED);
    }

    private static boolean has(Shop.Order o, String status) {
        for (Shop.Item it : o.items) if (it.schedule.containsValue(status)) return true;
        return false;
    }

    private static TreeMap<LocalDate, String> calendar(Shop.Order o) {
        TreeMap<LocalDate, String> days = new TreeMap<>();
        for (Shop.Item it : o.items) {
            it.schedule.forEach((d, st) -> days.merge(d, st, (a, b) -> PRIORITY.indexOf(a) <= PRIORITY.indexOf(b) ? a : b));
        }
        return days;
    }

    private static String duration(Shop.Order o) {
        TreeMap<LocalDate, String> days = calendar(o);
        return days.firstKey().equals(days.lastKey()) ? days.firstKey().toString() : days.firstKey() + " to " + days.lastKey();
    }

    private Map<String, Object> productRow(Shop.Item it) {
        return m("id", it.id, "name", it.v.product.name, "image", shop.img(it.v.product.image), "price", it.v.price,
                "special_price", it.v.special_price, "weight", it.v.weight, "qty", it.qty);
    }

    private int freeSlot(LocalDate day) {
        for (Shop.Slot s : shop.seed.slots) if (shop.booked(day, s.id) < s.capacity) return s.id;
        return shop.seed.slots.get(0).id;
    }
}
