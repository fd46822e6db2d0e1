/*
 * Part of the stand-in for the shop backend (ApiUrls.BASE_URL), which cannot be reached here: each
 * user's cart in memory (lines within max quantity, totals, coupon, wallet credit, delivery slots
 * and schedule per line, addresses, payment type).
 */
package shopserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shopserver.Shop.date;
import static shopserver.Shop.fail;
import static shopserver.Shop.m;
import static shopserver.Shop.num;
import static shopserver.Shop.ok;
import static shopserver.Shop.today;

final class Carts {

    private final Shop shop;

    Carts(Shop shop) {
        this.shop = shop;
    }

    /** type plus adds one (up to max quantity and stock), minus takes one off (0 removes the line). */
    Object addToCart(ShopServer.Req r) {
        Shop.User u = r.user;
        Shop.Variation v = shop.variations.get(num(r.get("product_variation_id"), -1));
        if (v == null || v.product.id != num(r.get("product_id"), -1)) return fail("Product not found");
        Shop.Line line = shop.line(u, v);
        String message;
        if (r.get("type").equals("plus")) {
            int qty = (line == null ? 0 : line.qty) + 1;
            if (v.stock <= 0) return cartReply(u, v, fail("This product is out of stock"));
            if (qty > Shop.maxQty(v)) return cartReply(u, v, fail("Maximum quantity reached"));
            if (line == null) {
                line = new Shop.Line();
                line.id = shop.nextLine++;
                line.v = v;
                u.cart.lines.add(line);
            }
            line.qty = qty;
            message = "Product added to cart";
        } else if (r.get("type").equals("minus")) {
            if (line == null) return cartReply(u, v, fail("Product is not in your cart"));
            line.qty--;
            if (line.qty <= 0) removeLine(u, line);
            message = "Product removed from cart";
        } else {
            return fail("Invalid type");
        }
        return cartReply(u, v, ok(message));
    }

    Object getCartItems(ShopServer.Req r) {
        Shop.User u = r.user;
        Shop.Cart cart = u.cart;
        Shop.Totals t = shop.totals(u);
        List<Object> lines = new ArrayList<>();
        for (Shop.Line l : cart.lines) {
            Shop.Slot slot = shop.slot(l.slotId);
            lines.add(m("id", l.id, "cart_id", cart.id, "product_id", l.v.product.id, "product_variation_id", l.v.id,
                    "product_name", l.v.product.name, "product_image", shop.img(l.v.product.image), "price", l.v.price,
                    "special_price", l.v.special_price, "discount", Shop.discount(l.v), "weight", l.v.weight, "qty", l.qty,
                    "start_date", l.start, "end_date", l.end, "delivery_slots", slot == null ? "" : slot.slot,
                    "scheduled", l.scheduled, "is_available", Shop.available(l.v), "warning_msg", Shop.warning(l.v)));
        }
        Shop.Address address = shop.selectedAddress(u);
        Object[] fields = {"data", lines,
                "code", m("id", cart.coupon == null ? 0 : cart.coupon.id, "code", cart.coupon == null ? null : cart.coupon.code),
                "address", m("address", address == null ? "" : address.text()),
                "payment", cart.paymentKey.equals("online") ? "Online payment" : "Cash on delivery",
                "payment_key", cart.paymentKey, "wallet", t.wallet, "total_amount", t.total, "shipping_fee", t.shipping,
                "coupon_discount", t.coupon, "grand_total", t.grand, "savings", t.savings,
                "cart_count", shop.cartCount(u), "currency", shop.seed.currency};
        return lines.isEmpty() ? fail("Your cart is empty", fields) : ok("Cart items", fields);
    }

    Object deleteCartItems(ShopServer.Req r) {
        Shop.Line line = line(r);
        if (line == null) return fail("Cart item not found");
        removeLine(r.user, line);
        return ok("Item removed from cart", "cart_count", shop.cartCount(r.user));
    }

    Object clearCart(ShopServer.Req r) {
        Shop.Cart cart = r.user.cart;
        cart.lines.clear();
        cart.coupon = null;
        cart.useWallet = false;
        return ok("Cart cleared");
    }

    Object applyCouponCode(ShopServer.Req r) {
        Shop.User u = r.user;
        String code = r.get("code");
        if (code.isEmpty()) return fail("Please enter a coupon code");
        if (u.cart.lines.isEmpty()) return fail("Your cart is empty");
        Shop.Coupon coupon = null;
        for (Shop.Coupon c : shop.seed.coupons) if (c.code.equalsIgnoreCase(code)) coupon = c;
        if (coupon == null) return fail("Invalid coupon code");
        Shop.Totals t = shop.totals(u);
        if (t.total - t.savings < coupon.min_order) {
            return fail("Minimum order amount for this coupon is " + shop.seed.currency + coupon.min_order);
        }
        u.cart.coupon = coupon;
        return ok("Coupon code applied");
    }

    Object deleteCouponCode(ShopServer.Req r) {
        Shop.Cart cart = r.user.cart;
        if (cart.coupon == null) return fail("No coupon code applied");
        String id = r.get("code_id");
        if (!id.isEmpty() && num(id, -1) != cart.coupon.id) return fail("Coupon code not found");
        cart.coupon = null;
        return ok("Coupon code removed");
    }

    /** credit "1" (or "true") pays from the wallet balance, anything else stops doing so. */
    Object setCartWallet(ShopServer.Req r) {
        Shop.User u = r.user;
        boolean use = r.get("credit").equals("1") || r.get("credit").equalsIgnoreCase("true");
        if (use && u.wallet <= 0) return fail("Your wallet balance is empty");
        u.cart.useWallet = use;
        return ok(use ? "Wallet credit applied" : "Wallet credit removed");
    }

    /** type single: the next slot_days days with their slots; type multiple: the slots and the date range. */
    Object getDeliverySlots(ShopServer.Req r) {
        Shop.Line line = line(r);
        boolean single = r.get("type").equals("single");
        if (line == null) return fail("Cart item not found", single ? "days" : "slots", new ArrayList<>());
        LocalDate tomorrow = today().plusDays(1);
        if (single) {
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < shop.seed.slot_days; d++) {
                LocalDate day = tomorrow.plusDays(d);
                List<Object> slots = new ArrayList<>();
                for (Shop.Slot s : shop.seed.slots) {
                    boolean full = shop.booked(day, s.id) >= s.capacity;
                    boolean chosen = line.scheduled == 0 && line.slotId == s.id && day.toString().equals(line.start);
                    slots.add(m("id", String.valueOf(s.id), "slot", full ? null : s.slot, "is_selected", chosen ? 1 : 0,
                            "warning_msg", full ? s.slot + " is full" : ""));
                }
                days.add(m("date", day.toString(), "slots", slots));
            }
            return ok("Delivery slots", "days", days);
        }
        boolean chosen = line.scheduled == 1 && line.slotId > 0;
        int selected = chosen ? line.slotId : shop.seed.slots.get(0).id;
        List<Object> slots = new ArrayList<>();
        for (Shop.Slot s : shop.seed.slots) slots.add(m("id", s.id, "slot", s.slot, "is_selected", s.id == selected ? 1 : 0));
        return ok("Delivery slots", "slots", slots, "selected", selected,
                "start_date", chosen ? line.start : tomorrow.toString(),
                "end_date", chosen ? line.end : tomorrow.plusDays(6).toString());
    }

    /** type single: date + slot; type multiple: start_date, end_date + slot (one delivery a day). */
    Object setProductDateTime(ShopServer.Req r) {
        Shop.Line line = null;
        for (Shop.Line l : r.user.cart.lines) if (l.id == num(r.get("cart_item_id"), -1)) line = l;
        if (line == null) return fail("Cart item not found");
        Shop.Slot slot = shop.slot(num(r.get("slot"), -1));
        if (slot == null) return fail("Please select a delivery slot");
        LocalDate tomorrow = today().plusDays(1);
        if (r.get("type").equals("single")) {
            LocalDate day = date(r.get("date"));
            if (day == null) return fail("Please select a delivery date");
            if (day.isBefore(tomorrow)) return fail("Please choose a date from tomorrow onwards");
            if (shop.booked(day, slot.id) >= slot.capacity) return fail("This slot is full, please choose another");
            line.scheduled = 0;
            line.start = day.toString();
            line.end = day.toString();
        } else if (r.get("type").equals("multiple")) {
            LocalDate from = date(r.get("start_date"));
            LocalDate to = date(r.get("end_date"));
            if (from == null || to == null) return fail("Please select start and end date");
            if (from.isBefore(tomorrow)) return fail("Please choose a date from tomorrow onwards");
            if (to.isBefore(from)) return fail("End date must not be before start date");
            line.scheduled = 1;
            line.start = from.toString();
            line.end = to.toString();
        } else {
            return fail("Invalid type");
        }
        line.slotId = slot.id;
        return ok("Delivery schedule saved");
    }

    Object getUserAddress(ShopServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Shop.Address a : r.user.addresses) {
            rows.add(m("id", a.id, "address", a.text(), "is_selected", a.id == r.user.selected_address ? 1 : 0));
        }
        return ok(rows.isEmpty() ? "No address found, please add one" : "Addresses", "data", rows);
    }

    /** address_id "" or "0" adds an address (the first one becomes the selected one), else edits it. */
    Object updateUserAddress(ShopServer.Req r) {
        Shop.User u = r.user;
        if (r.get("address").isEmpty()) return fail("Please enter the address");
        int id = num(r.get("address_id"), 0);
        Shop.Address a = null;
        if (id > 0) {
            for (Shop.Address each : u.addresses) if (each.id == id) a = each;
            if (a == null) return fail("Address not found");
        } else {
            a = new Shop.Address();
            a.id = shop.nextAddress++;
            u.addresses.add(a);
            if (shop.selectedAddress(u) == null) u.selected_address = a.id;
        }
        a.apartment = "";
        a.city = "";
        a.state = "";
        a.zipcode = "";
        a.address = r.get("address");
        a.lat = r.get("lat");
        a.lng = r.get("lng");
        a.first_name = r.get("first_name");
        a.last_name = r.get("last_name");
        a.mobile = r.get("mobile");
        return ok(id > 0 ? "Address updated successfully" : "Address added successfully");
    }

    /** Selects the delivery address for the user's cart (cart_id may be "" when it comes from the profile). */
    Object setAddress(ShopServer.Req r) {
        Shop.User u = r.user;
        for (Shop.Address a : u.addresses) {
            if (a.id == num(r.get("address_id"), -1)) {
                u.selected_address = a.id;
                return ok("Delivery address selected");
            }
        }
        return fail("Address not found");
    }

    Object setCartPayment(ShopServer.Req r) {
        String method = r.get("payment_method");
        if (!method.equals("cod") && !method.equals("online")) return fail("Invalid payment method");
        r.user.cart.paymentKey = method;
        return ok("Payment method updated");
    }

    private Shop.Line line(ShopServer.Req r) {
        for (Shop.Line l : r.user.cart.lines) if (l.id == num(r.get("item_id"), -1)) return l;
        return null;
    }

    private void removeLine(Shop.User u, Shop.Line line) {
        u.cart.lines.remove(line);
        if (u.cart.lines.isEmpty()) u.cart.coupon = null;
    }

    /** The AddToCartModel shape, also on a refusal, so the screens can redraw the true count. */
    private Object cartReply(Shop.User u, Shop.Variation v, Map<String, Object> reply) {
        reply.put("cart_count", shop.cartCount(u));
        reply.put("data", m("weight", v.weight, "price", v.price, "special_price", v.special_price, "cart_count", shop.qty(u, v)));
        return reply;
    }
}
