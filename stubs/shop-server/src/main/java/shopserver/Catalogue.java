/*
 * Part of the stand-in for the shop backend (ApiUrls.BASE_URL), which cannot be reached here: the
 * catalogue paths (home page, categories, product lists paged by page_no, offers, product detail,
 * search, states/cities/areas), answered from the seed data with the asking user's cart counts.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.Shop.fail;
import static shopserver.Shop.m;
import static shopserver.Shop.num;
import static shopserver.Shop.ok;

final class Catalogue {

    private final Shop shop;

    Catalogue(Shop shop) {
        this.shop = shop;
    }

    Object homePageData(ShopServer.Req r) {
        Shop.User u = r.user;
        List<Object> slider = new ArrayList<>();
        for (Shop.Slide s : shop.seed.slider) slider.add(m("id", s.id, "image", shop.img(s.image), "category_id", s.category_id));
        List<Object> quickGrabs = new ArrayList<>();
        List<Object> exclusives = new ArrayList<>();
        for (Shop.Product p : shop.products.values()) {
            if (p.quick_grab) quickGrabs.add(shop.productRow(p, u));
            if (p.exclusive) exclusives.add(shop.productRow(p, u));
        }
        return ok("Home page data", "currency", shop.seed.currency, "cart_count", shop.cartCount(u),
                "slider", slider, "banner", m("image", shop.img(shop.seed.banner)), "offers", offerRows(false),
                "categories", categoryRows(0), "quick_grabs", quickGrabs, "top_offers", offerRows(true),
                "exclusives", exclusives, "cms", shop.seed.cms);
    }

    /** category_id "" = the top level, else the subcategories of that category. */
    Object categoryList(ShopServer.Req r) {
        String id = r.get("category_id");
        int parent = id.isEmpty() ? 0 : num(id, -1);
        if (parent != 0 && !shop.categories.containsKey(parent)) return fail("Category not found", "data", new ArrayList<>());
        List<Object> rows = categoryRows(parent);
        if (rows.isEmpty()) return fail("No subcategories found", "data", rows);
        return ok("Categories", "data", rows);
    }

    /** Products of a category and all its subcategories. */
    Object productList(ShopServer.Req r) {
        int id = num(r.get("category_id"), -1);
        List<Shop.Product> list = new ArrayList<>();
        for (Shop.Product p : shop.products.values()) if (shop.inCategory(p, id)) list.add(p);
        return page(r, list, "", true);
    }

    Object getOfferDetails(ShopServer.Req r) {
        Shop.Offer offer = offer(num(r.get("offer_id"), -1));
        if (offer == null) return page(r, new ArrayList<>(), "", true);
        List<Shop.Product> list = new ArrayList<>();
        for (int id : offer.product_ids) list.add(shop.products.get(id));
        return page(r, list, shop.img(offer.image), true);
    }

    /** type is_exclusive or quick_grab: the products flagged so in the seed. */
    Object getExcProducts(ShopServer.Req r) {
        String type = r.get("type");
        List<Shop.Product> list = new ArrayList<>();
        for (Shop.Product p : shop.products.values()) {
            if (type.equals("is_exclusive") ? p.exclusive : type.equals("quick_grab") && p.quick_grab) list.add(p);
        }
        return page(r, list, "", true);
    }

    /** top_offer "1" = the top offers only, else every offer; products are those of the offers, paged. */
    Object getAllOffers(ShopServer.Req r) {
        boolean top = r.get("top_offer").equals("1");
        Set<Shop.Product> list = new LinkedHashSet<>();
        for (Shop.Offer o : shop.seed.offers) {
            if (!top || o.top) for (int id : o.product_ids) list.add(shop.products.get(id));
        }
        List<Object> banners = offerRows(top);
        List<Object> rows = pageRows(r, new ArrayList<>(list), true);
        if (list.isEmpty()) return fail("Offer not available", "cart_count", shop.cartCount(r.user), "data", banners, "products", rows);
        return ok("Offers", "cart_count", shop.cartCount(r.user), "data", banners, "products", rows);
    }

    /** type product (id = product id, shows its first variation in the cart, else its first) or variation. */
    Object getProductDescription(ShopServer.Req r) {
        Shop.User u = r.user;
        int id = num(r.get("id"), -1);
        Shop.Variation v = null;
        if (r.get("type").equals("variation")) {
            v = shop.variations.get(id);
        } else if (shop.products.containsKey(id)) {
            v = shop.shown(shop.products.get(id), u);
        }
        if (v == null) return fail("Product not found", "cart_count", shop.cartCount(u));
        Shop.Product p = v.product;
        Shop.Category c = shop.categories.get(p.category_id);
        return ok("Product details", "cart_count", shop.cartCount(u), "data", m("id", p.id, "product_variation_id", v.id,
                "name", p.name, "image", shop.img(p.image), "weight", v.weight, "description", p.description,
                "parent_id", String.valueOf(c.id), "parent_name", c.name, "price", v.price, "discount", Shop.discount(v),
                "special_price", v.special_price, "cart_count", shop.qty(u, v), "is_available", Shop.available(v),
                "warning_msg", Shop.warning(v)));
    }

    /** Categories and products whose name contains the text (any case). */
    Object searchProduct(ShopServer.Req r) {
        String text = r.get("text").toLowerCase();
        List<Object> rows = new ArrayList<>();
        if (!text.isEmpty()) {
            for (Shop.Category c : shop.categories.values()) {
                if (c.name.toLowerCase().contains(text)) {
                    rows.add(m("id", c.id, "category_id", c.id, "type", "category", "image", shop.img(c.image), "text", c.name));
                }
            }
            for (Shop.Product p : shop.products.values()) {
                if (p.name.toLowerCase().contains(text)) {
                    rows.add(m("id", p.id, "category_id", p.category_id, "type", "product", "image", shop.img(p.image), "text", p.name));
                }
            }
        }
        return ok(rows.isEmpty() ? "No result found" : "Search results", "data", rows);
    }

    /** A search row opened: type product = that product, type category = the category's products. One page. */
    Object getSearchResult(ShopServer.Req r) {
        int id = num(r.get("id"), -1);
        List<Shop.Product> list = new ArrayList<>();
        if (r.get("type").equals("product")) {
            if (shop.products.containsKey(id)) list.add(shop.products.get(id));
        } else {
            for (Shop.Product p : shop.products.values()) if (shop.inCategory(p, id)) list.add(p);
        }
        return page(r, list, "", false);
    }

    Object stateList(ShopServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Shop.State s : shop.seed.states) rows.add(m("id", s.id, "name", s.name));
        return ok("States", "data", rows);
    }

    Object cityList(ShopServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Shop.State s : shop.seed.states) {
            if (s.id == num(r.get("state_id"), -1)) for (Shop.City c : s.cities) rows.add(m("id", c.id, "name", c.name));
        }
        return rows.isEmpty() ? fail("No city available", "data", rows) : ok("Cities", "data", rows);
    }

    Object locationList(ShopServer.Req r) {
        List<Object> rows = new ArrayList<>();
        for (Shop.State s : shop.seed.states) {
            for (Shop.City c : s.cities) {
                if (c.id == num(r.get("city"), -1)) for (String area : c.areas) rows.add(m("area", area));
            }
        }
        return rows.isEmpty() ? fail("No area available", "data", rows) : ok("Areas", "data", rows);
    }

    private Map<String, Object> page(ShopServer.Req r, List<Shop.Product> list, String banner, boolean paged) {
        List<Object> rows = pageRows(r, list, paged);
        String count = shop.cartCount(r.user);
        if (list.isEmpty()) return fail("No products found", "data", rows, "cart_count", count, "banner", banner);
        return ok("Products", "data", rows, "cart_count", count, "banner", banner);
    }

    /** page_no counts from 0; a page past the end is empty. */
    private List<Object> pageRows(ShopServer.Req r, List<Shop.Product> list, boolean paged) {
        int size = paged ? shop.seed.page_size : Math.max(1, list.size());
        int from = Math.max(0, paged ? num(r.get("page_no"), 0) : 0) * size;
        List<Object> rows = new ArrayList<>();
        for (int i = from; i < Math.min(list.size(), from + size); i++) rows.add(shop.productRow(list.get(i), r.user));
        return rows;
    }

    private List<Object> categoryRows(int parent) {
        List<Object> rows = new ArrayList<>();
        for (Shop.Category c : shop.categories.values()) {
            if (c.parent_id == parent) {
                rows.add(m("id", c.id, "name", c.name, "image", shop.img(c.image), "subcategory_count", shop.childCount(c.id)));
            }
        }
        return rows;
    }

    /** top = only the offers flagged top in the seed, else all of them. */
    private List<Object> offerRows(boolean top) {
        List<Object> rows = new ArrayList<>();
        for (Shop.Offer o : shop.seed.offers) {
            if (!top || o.top) rows.add(m("id", o.id, "image", shop.img(o.image), "category_id", String.valueOf(o.category_id)));
        }
        return rows;
    }

    private Shop.Offer offer(int id) {
        for (Shop.Offer o : shop.seed.offers) if (o.id == id) return o;
        return null;
    }
}
