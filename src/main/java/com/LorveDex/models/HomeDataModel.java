/*
 * Models the home page reply as one tree: top-level status, currency and cart count, then lists of
 * sliders, offers, categories, quick grabs, top offers and exclusives, plus a single banner and a
 * CMS text block. Product rows (QuickGrabsBean, ExclusivesBean) carry nested variation lists of
 * identical shape, and only their price, special price, weight and cart count can be changed after
 * mapping. Some nested beans implement Serializable while the outer class does not, so only those
 * single entries, not the whole reply, can go through Java serialization.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Reply of homePageData; Config also keeps it as JSON. */
public class HomeDataModel {

    private int status;
    private String message;
    private String currency;
    /**
     * Text here, while the product beans hold cart_count as an int, so showing it needs no parsing
     * but adding to it does, e.g. Integer.parseInt("3") + 1 gives 4.
     */
    private String cart_count;
    /**
     * Declared as List while the other lists are ArrayList, so ArrayList-only methods such as
     * ensureCapacity are available on those lists but not on this one.
     */
    private List<SliderBean> slider;
    /**
     * A single object rather than a list; it reads null when the reply has no banner, so callers
     * check it before calling getImage.
     */
    private BannerBean banner;
    private ArrayList<OffersBean> offers;
    private ArrayList<CategoriesBean> categories;
    private ArrayList<QuickGrabsBean> quick_grabs;
    private ArrayList<TopOffersBean> top_offers;
    private ArrayList<ExclusivesBean> exclusives;
    /**
     * Holds the CMS texts; null if absent, so each getCms() chain needs a null check.
     */
    private CmsBean cms;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCart_count() {
        return cart_count;
    }

    public List<SliderBean> getSlider() {
        return slider;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public ArrayList<OffersBean> getOffers() {
        return offers;
    }

    public ArrayList<CategoriesBean> getCategories() {
        return categories;
    }

    public ArrayList<QuickGrabsBean> getQuick_grabs() {
        return quick_grabs;
    }

    public ArrayList<TopOffersBean> getTop_offers() {
        return top_offers;
    }

    public ArrayList<ExclusivesBean> getExclusives() {
        return exclusives;
    }

    public CmsBean getCms() {
        return cms;
    }

    /**
     * Serializable so a single slide can go through Java serialization alone; category_id is kept
     * as text, the same type as CategoriesBean.id.
     */
    public static class SliderBean implements Serializable {

        private String category_id;
        private String image;

        public String getCategory_id() {
            return category_id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Not Serializable, unlike the slider and offer beans, and holds only one image string.
     */
    public static class BannerBean {

        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * Three strings with no setters; id and category_id are text, so comparing them with
     * QuickGrabsBean's int id needs a conversion.
     */
    public static class OffersBean implements Serializable {

        private String id;
        private String category_id;
        private String image;

        public String getId() {
            return id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Same fields and types as CatagoryModel.DataBean but a separate class, so one cannot be
     * passed where the other is expected without copying.
     */
    public static class CategoriesBean implements Serializable {

        private String id;
        private String name;
        private String image;
        private int subcategory_count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getSubcategory_count() {
            return subcategory_count;
        }
    }

    /**
     * A product row whose id, price and special_price are ints while its variations keep price as
     * text; the class is not Serializable.
     */
    public static class QuickGrabsBean {

        private int id;
        private String name;
        private String image;
        private int discount;
        private int price;
        private int special_price;
        private String weight;
        private int cart_count;
        private ArrayList<VariationsBean> variations;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getDiscount() {
            return discount;
        }

        public int getPrice() {
            return price;
        }

        /**
         * Together with the setters below, this lets code change what the row shows; copying a
         * variation's price in means parsing it first, e.g. Integer.parseInt("250") gives 250,
         * while "250.50" throws NumberFormatException.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public int getSpecial_price() {
            return special_price;
        }

        public void setSpecial_price(int special_price) {
            this.special_price = special_price;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getCart_count() {
            return cart_count;
        }

        /**
         * Changes the row's own count; each variation holds its own cart_count, and nothing here
         * keeps the two in step.
         */
        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public ArrayList<VariationsBean> getVariations() {
            return variations;
        }

        /**
         * One variation of a row; cart_count is its only mutable field, and max_qty, warning_msg
         * and is_available read 0 or null when the reply omits them.
         */
        public static class VariationsBean {

            private String id;
            private String product_id;
            private int discount;
            /**
             * Text, unlike the enclosing row's int price, while the special_price right after it
             * is an int.
             */
            private String price;
            private int special_price;
            private String weight;
            private int cart_count;
            private int max_qty;
            private String warning_msg;
            private int is_available;

            public String getId() {
                return id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getDiscount() {
                return discount;
            }

            public String getPrice() {
                return price;
            }

            public int getSpecial_price() {
                return special_price;
            }

            public String getWeight() {
                return weight;
            }

            public int getCart_count() {
                return cart_count;
            }

            /**
             * Updates only this variation's count; the row total in the enclosing bean has to be
             * set separately if both are shown.
             */
            public void setCart_count(int cart_count) {
                this.cart_count = cart_count;
            }

            public int getMax_qty() {
                return max_qty;
            }

            public String getWarning_msg() {
                return warning_msg;
            }

            public int getIs_available() {
                return is_available;
            }
        }
    }

    /**
     * Only an id and an image, both text; Serializable like the slider and offer entries.
     */
    public static class TopOffersBean implements Serializable {

        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Same field set and mutators as QuickGrabsBean, but its variations use the separate
     * VariationsBeanX class, so code handling both row kinds needs two paths or a copy.
     */
    public static class ExclusivesBean {

        private int id;
        private String name;
        private String image;
        private int discount;
        private int price;
        private int special_price;
        private String weight;
        private int cart_count;
        /**
         * The element type is VariationsBeanX, not QuickGrabsBean.VariationsBean, though both
         * declare the same ten fields.
         */
        private ArrayList<VariationsBeanX> variations;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getDiscount() {
            return discount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getSpecial_price() {
            return special_price;
        }

        public void setSpecial_price(int special_price) {
            this.special_price = special_price;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getCart_count() {
            return cart_count;
        }

        /**
         * Sets only the row's own count; the entries in variations keep their separate cart_count.
         */
        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public ArrayList<VariationsBeanX> getVariations() {
            return variations;
        }

        /**
         * Mirrors QuickGrabsBean.VariationsBean field by field, with cart_count again the only
         * value that can be changed.
         */
        public static class VariationsBeanX {

            private String id;
            private String product_id;
            private int discount;
            private String price;
            private int special_price;
            private String weight;
            private int cart_count;
            private int max_qty;
            private String warning_msg;
            private int is_available;

            public String getId() {
                return id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getDiscount() {
                return discount;
            }

            public String getPrice() {
                return price;
            }

            public int getSpecial_price() {
                return special_price;
            }

            public String getWeight() {
                return weight;
            }

            public int getCart_count() {
                return cart_count;
            }

            /**
             * Changes this variation's count alone and checks it against no bound, so any limit
             * such as max_qty has to be applied by the caller, e.g. refusing 5 when max_qty is 3.
             */
            public void setCart_count(int cart_count) {
                this.cart_count = cart_count;
            }

            public int getMax_qty() {
                return max_qty;
            }

            public String getWarning_msg() {
                return warning_msg;
            }

            public int getIs_available() {
                return is_available;
            }
        }
    }

    /**
     * Five text fields, each null when the reply leaves it out; not Serializable.
     */
    public static class CmsBean {

        private String aboutus;
        private String privacypolicy;
        private String termsconditions;
        private String faq;
        private String customer_care;

        public String getAboutus() {
            return aboutus;
        }

        public String getPrivacypolicy() {
            return privacypolicy;
        }

        public String getTermsconditions() {
            return termsconditions;
        }

        public String getFaq() {
            return faq;
        }

        public String getCustomer_care() {
            return customer_care;
        }
    }
}
