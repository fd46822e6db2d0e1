/*
 * Shows a paged list of products for whichever screen launched it. onCreate reads one extra from
 * the launching intent and records the source as a tag in previousType, along with the matching
 * bean, id or type string. initView rebuilds the list and adapter and calls the fetch method for
 * that tag. Each fetch shows a progress dialog and asks Rest for page pageNo, and the reply comes
 * back through onResponse or onFailure because the activity is the Retrofit callback. onResponse
 * appends the page, updates the cart badge and banner, and arms the scroll listener in loadMore,
 * which fetches the next page at the bottom of the scroll.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.ProductListAdapter;
import com.LorveDex.dialogs.SizeVarientsProductDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.VariationResponseInterface;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.models.CatagoryModel;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.models.ProductListModel;
import com.LorveDex.models.SearchModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class ProductListActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>, VariationResponseInterface {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private RecyclerView recy_productList;
    LinearLayoutManager layoutManager;
    private ArrayList<ProductListModel.DataBean> productList;
    private ProductListAdapter productListAdapter;
    /**
     * Holds one of the source tags below. It stays "" when the intent carries no recognised extra,
     * and then initView starts no request.
     */
    private String previousType = "";
    /**
     * Set only from the PRODUCT_ID extra. When it is non-empty, getProductListByCatagory sends it
     * as the category id.
     */
    private String prod_id = "";
    /**
     * These tags are only compared with equals inside this class, so each one just has to differ
     * from the others.
     */
    private String SEARCH = "search";
    private String HOME_CATAGORY = "homeCatagory";
    private String SUB_CATAGORY = "subCatagory";
    private String HOME_FIRST_SLIDER = "homeFirstSlifer";
    private String HOME_OFFER_SLIDER = "homeOfferSlifer";
    private String IS_EXCLUSIVE = "is_exclusive";
    private String QUICK_GRAB = "quick_grab";
    private String TOP_OFFER_ITEM = "topOfferHome";
    private String SLIDER_OFFER_DATA = "sliderOfferData";
    private ImageView img_haderBack, img_search, img_banner;
    private RelativeLayout rel_productCart, rel_emptyProduct;
    private LinearLayout lin_productList;
    private Rest rest;
    private TextView tv_cartCount;
    private SearchModel.DataBean searchBean;
    private CatagoryModel.DataBean catagoryBean;
    private HomeDataModel.CategoriesBean homeCategoriesBean;
    private HomeDataModel.SliderBean sliderBean;
    private HomeDataModel.OffersBean offersBean;
    private AllOfferModel.DataBean sliderBeanOffer;
    private HomeDataModel.TopOffersBean topOffersBean;
    /**
     * Filter string sent to getProductListExclusive, used by both the QUICK_GRAB and IS_EXCLUSIVE
     * sources.
     */
    private String type;
    private NestedScrollView nested_scrollView;
    /**
     * Zero-based page to request. initView resets it to 0, and loadMore raises it by one before
     * each next-page fetch.
     */
    private int pageNo = 0;
    /**
     * Gate for endless scrolling. loadMore sets it false when it sends a request, and only a
     * status-200 response sets it true again.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        rest = new Rest(this, this);
        // At this point previousType is still "", so this call only binds views. The first fetch
        // comes from the initView call in onStart.
        initView();

        Bundle bundle = getIntent().getExtras();

        /*
           * getting data/id set on clicked items
         */

        if (bundle != null && bundle.containsKey(Constant.SEARCH_DATA)) {
            previousType = SEARCH;
            searchBean = (SearchModel.DataBean) bundle.getSerializable(Constant.SEARCH_DATA);
            // Hides the search icon when the list came from a search. The sub-category branch
            // shows it, and the other branches leave the layout's default.
            img_search.setVisibility(View.GONE);
        } else if (bundle != null && bundle.containsKey(Constant.CATAGORY_DATA_HOME)) {
            previousType = HOME_CATAGORY;
            homeCategoriesBean = (HomeDataModel.CategoriesBean) bundle.getSerializable(Constant.CATAGORY_DATA_HOME);
        } else if (bundle != null && bundle.containsKey(Constant.SUB_CATAGORY_DATA)) {
            previousType = SUB_CATAGORY;
            catagoryBean = (CatagoryModel.DataBean) bundle.getSerializable(Constant.SUB_CATAGORY_DATA);
            img_search.setVisibility(View.VISIBLE);
        } else if (bundle != null && bundle.containsKey(Constant.HOME_FIRST_SLIDER)) {
            previousType = HOME_FIRST_SLIDER;
            sliderBean = (HomeDataModel.SliderBean) bundle.getSerializable(Constant.HOME_FIRST_SLIDER);
        } else if (bundle != null && bundle.containsKey(Constant.HOME_OFFER_SLIDER)) {
            previousType = HOME_OFFER_SLIDER;
            offersBean = (HomeDataModel.OffersBean) bundle.getSerializable(Constant.HOME_OFFER_SLIDER);
        } else if (bundle != null && bundle.containsKey(Constant.QUICK_GRAB)) {
            previousType = QUICK_GRAB;
            type = bundle.getString(Constant.QUICK_GRAB);
        } else if (bundle != null && bundle.containsKey(Constant.IS_EXCLUSIVE)) {
            previousType = IS_EXCLUSIVE;
            type = bundle.getString(Constant.IS_EXCLUSIVE);
        } else if (bundle != null && bundle.containsKey(Constant.TOP_OFFER_ITEM)) {
            previousType = TOP_OFFER_ITEM;
            topOffersBean = (HomeDataModel.TopOffersBean) bundle.getSerializable(Constant.TOP_OFFER_ITEM);
        } else if (bundle != null && bundle.containsKey(Constant.OFFER_PAGE_SLIDER)) {
            previousType = SLIDER_OFFER_DATA;
            sliderBeanOffer = (AllOfferModel.DataBean) bundle.getSerializable(Constant.OFFER_PAGE_SLIDER);
        } else if (bundle != null && bundle.containsKey(Constant.PRODUCT_ID)) {
            // Reuses the sub-category path, so catagoryBean stays null and
            // getProductListByCatagory must take prod_id instead.
            previousType = SUB_CATAGORY;
            prod_id = bundle.getString(Constant.PRODUCT_ID);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible, including after returning from the cart or
        // product detail, the list is emptied and page 0 is requested again.
        initView();
    }

    private void initView() {
        // A fresh list and a fresh adapter are built on every call, so rows from an earlier visit
        // never mix with the reload.
        productList = new ArrayList<>();
        pageNo = 0;

        img_haderBack = findViewById(R.id.img_haderBack);
        img_search = findViewById(R.id.img_search);
        img_banner = findViewById(R.id.img_banner);
        tv_cartCount = findViewById(R.id.tv_cartCount);
        rel_productCart = findViewById(R.id.rel_productCart);
        lin_productList = findViewById(R.id.lin_productList);
        rel_emptyProduct = findViewById(R.id.rel_emptyProduct);
        nested_scrollView = findViewById(R.id.nested_scrollView);

        recy_productList = findViewById(R.id.recy_productList);
        layoutManager = new LinearLayoutManager(this);
        recy_productList.setLayoutManager(layoutManager);
        recy_productList.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed as the click listener. onClick expects item views such as
        // rel_product and the variant controls to carry their list position as an Integer tag.
        productListAdapter = new ProductListAdapter(this, this, productList);
        recy_productList.setAdapter(productListAdapter);

        img_haderBack.setOnClickListener(this);
        rel_productCart.setOnClickListener(this);
        img_search.setOnClickListener(this);

        if (previousType.equals(SEARCH)) {
            // Numeric ids become strings by concatenating with "". Search has no branch in
            // loadMore, so only this one request is made.
            String prod_id = searchBean.getId() + "";
            String cat_id = searchBean.getCategory_id() + "";
            String type = searchBean.getType();
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.getSearchItemList(prod_id, cat_id, type);
        }
        /*
         *  call api when coming from home screen category items
         */
        else if (previousType.equals(HOME_CATAGORY)) {
            // Each fetch method below reads the shared pageNo, so initView's reset makes it start
            // at page 0 and loadMore's increment moves it to later pages.
            getProductListByHomeCatagory();
        }
        /*
         *  call api when coming from subcategory items
         */
        else if (previousType.equals(SUB_CATAGORY)) {
            getProductListByCatagory();
        }
        /*
         *  call api when coming from HOME_FIRST_SLIDER
         */
        else if (previousType.equals(HOME_FIRST_SLIDER)) {
            getProductListByHomeFirstSlider();
        }
        /*
         *  call api when coming from HOME_OFFER_SLIDER
         */
        else if (previousType.equals(HOME_OFFER_SLIDER)) {
            getProductListByHomeOfferSlider();
        }
        /*
         *  call api when coming from IS_EXCLUSIVE
         */
        else if (previousType.equals(IS_EXCLUSIVE)) {
            getProductListExclusive();
        }
        /*
         *  call api when coming from QUICK_GRAB
         */
        else if (previousType.equals(QUICK_GRAB)) {
            getProductListExclusive();
        }
        /*
         * call api  when come from TOP_OFFER_ITEM screen
         *
         */
        else if (previousType.equals(TOP_OFFER_ITEM)) {
            getProductListTopOffferItem();
        }
        /*
         * call api  when come from SLIDER_OFFER_DATA screen
         *
         */
        else if (previousType.equals(SLIDER_OFFER_DATA)) {
            getProductListByOfferSliderClick();
        }
    }

    private void getProductListTopOffferItem() {
        String cat_id = topOffersBean.getId() + "";
        // Top offers go to the offer detail request rather than the product list request, keyed by
        // the offer's id.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getOfferDetail(cat_id, pageNo);
    }

    private void getProductListExclusive() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // QUICK_GRAB and IS_EXCLUSIVE share this request. Only the type string taken from the
        // intent tells them apart.
        rest.getProductListExclusive(type, pageNo);
    }

    private void getProductListByHomeCatagory() {
        String cat_id = homeCategoriesBean.getId() + "";
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getProductList(cat_id, pageNo);
    }

    private void getProductListByCatagory() {
        String str_cat_id = "";
        // A non-empty prod_id from the PRODUCT_ID extra takes precedence. Otherwise the id of the
        // tapped sub-category is used.
        if (!prod_id.equals("") && !prod_id.isEmpty()) {
            str_cat_id = prod_id;
        } else {
            str_cat_id = catagoryBean.getId() + "";
        }

        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getProductList(str_cat_id, pageNo);
    }

    private void getProductListByHomeFirstSlider() {
        // The home slider sends its category id to the same product list request as categories.
        // The offer sliders below use the offer detail request instead.
        String slider_id = sliderBean.getCategory_id() + "";
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getProductList(slider_id, pageNo);
    }

    private void getProductListByHomeOfferSlider() {
        String slider_id = offersBean.getId() + "";
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getOfferDetail(slider_id, pageNo);
    }

    private void getProductListByOfferSliderClick() {
        String slider_id = sliderBeanOffer.getId() + "";
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getOfferDetail(slider_id, pageNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.img_search:
                startActivity(new Intent(ProductListActivity.this, Search_Activity.class));
                break;
            case R.id.rel_productCart:
                startActivity(new Intent(ProductListActivity.this, CartActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.rel_product:
                // The tag must be a boxed Integer that indexes productList. A missing tag or a
                // stale position throws here.
                int position = (int) v.getTag();
                Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                intent.putExtra(Constant.PRODUCT_ID, String.valueOf(productList.get(position).getId()));
                intent.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_PRODUCT);
                startActivity(intent);
                Bungee.zoom(ProductListActivity.this);
                break;
            case R.id.img_productVarient:
            case R.id.tv_productSubtractV:
            case R.id.tv_productPlusV:
            case R.id.tv_addProduct:
                int pos = (int) v.getTag();
                // All four controls open the same variant dialog. Its result comes back through
                // variationResponse with the same pos.
                new SizeVarientsProductDialog(ProductListActivity.this, this, productList.get(pos), pos).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(ProductListActivity.this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is dismissed first, so it closes whatever the outcome.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object data = response.body();
            // Bodies of any other type are ignored, because Rest reports every call as Object.
            if (data instanceof ProductListModel) {
                ProductListModel productListModel = (ProductListModel) data;
                if (productListModel.getStatus() == 200) {
                    rel_emptyProduct.setVisibility(View.GONE);
                    lin_productList.setVisibility(View.VISIBLE);
                    // Results are appended, not replaced, so pages accumulate until initView
                    // clears the list.
                    for (int i = 0; i < productListModel.getData().size(); i++) {
                        productList.add(productListModel.getData().get(i));
                    }
                    // The server's cart count is stored in Config and then read back for the
                    // badge, keeping the badge and stored value in step.
                    Config.setCartCount(productListModel.getCart_count());
                    tv_cartCount.setText(Config.getCartCount());
                    if (!Config.getCartCount().equals("") && !Config.getCartCount().equals("0")) {
                        tv_cartCount.setText(Config.getCartCount());
                    }

                    // The banner appears only for a non-null, non-empty URL, with the offer mipmap
                    // as placeholder while it loads.
                    if (productListModel.getBanner() != null && !productListModel.getBanner().equals("")) {
                        img_banner.setVisibility(View.VISIBLE);
                        Utils.loadImageUsingGlidePlaceHolder(this, productListModel.getBanner(), img_banner, R.mipmap.offer);
                    } else {
                        img_banner.setVisibility(View.GONE);
                    }
                    productListAdapter.notifyDataSetChanged();
                    // setOnScrollChangeListener replaces any earlier listener, so re-arming after
                    // every page leaves exactly one listener.
                    loading = true;
                    loadMore();
                } else if (productListModel.getStatus() == 216) {
                    Utils.showToast(ProductListActivity.this, productListModel.getMessage());
                    Utils.logoutUser(ProductListActivity.this);
                } else {
                    // The empty state appears only if nothing has loaded yet. If a later page
                    // returns another status, the shown rows stay, and loading remains false, so
                    // scrolling asks for no more pages.
                    if (productList.size() < 1) {
                        Utils.showSnackError(img_haderBack, productListModel.getMessage());
                        img_banner.setVisibility(View.GONE);
                        rel_emptyProduct.setVisibility(View.VISIBLE);
                        lin_productList.setVisibility(View.GONE);
                        Config.setCartCount(productListModel.getCart_count());
                        tv_cartCount.setText(Config.getCartCount());
                        if (!Config.getCartCount().equals("") && !Config.getCartCount().equals("0")) {
                            tv_cartCount.setText(Config.getCartCount());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Failures are only logged, and String.valueOf prints "null" for a missing message.
        // loading stays false, so paging stops until a successful response.
        Log.e("error", String.valueOf(t.getMessage()));
    }

    private void loadMore() {
        nested_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY is at least the last child's height minus the
                // viewport height. For example, a 3000 px child in a 1800 px view triggers at
                // scrollY 1200 or more, and only while scrolling down.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        if (loading && previousType.equals(HOME_CATAGORY)) {
                            // pageNo rises before the fetch so the request asks for the next page.
                            // Clearing loading stops further scroll events from sending duplicate
                            // requests until a 200 response arrives.
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListByHomeCatagory();

                        } else if (loading && previousType.equals(SUB_CATAGORY)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListByCatagory();
                        } else if (loading && previousType.equals(HOME_FIRST_SLIDER)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListByHomeFirstSlider();
                        } else if (loading && previousType.equals(HOME_OFFER_SLIDER)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListByHomeOfferSlider();
                        } else if (loading && previousType.equals(IS_EXCLUSIVE)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListExclusive();
                        } else if (loading && previousType.equals(QUICK_GRAB)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListExclusive();
                        } else if (loading && previousType.equals(TOP_OFFER_ITEM)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListTopOffferItem();
                        } else if (loading && previousType.equals(SLIDER_OFFER_DATA)) {
                            pageNo = pageNo + 1;
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            getProductListByOfferSliderClick();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void variationResponse(int position, String weight, int productPrice, int specialPrice, int cartCount, String cartCountText) {
        // The same model object is edited in place. The remove and add at that position keep the
        // list order, and the adapter refresh redraws the changed row.
        ProductListModel.DataBean productModel = productList.get(position);
        productModel.setCart_count(cartCount);
        productModel.setWeight(weight);
        productModel.setPrice(productPrice);
        productModel.setSpecial_price(specialPrice);
        productList.remove(position);
        productList.add(position, productModel);
        productListAdapter.notifyDataSetChanged();

        // The dialog's cart count text is stored in Config, and the badge is then updated from
        // that stored value.
        Config.setCartCount(cartCountText);
        tv_cartCount.setText(Config.getCartCount());
        if (!Config.getCartCount().equals("")) {
            tv_cartCount.setText(Config.getCartCount());
        }
    }
}
