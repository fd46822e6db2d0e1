/*
 * Shows a pager of offer banners above a list of offer products, filled page by page from the
 * offers request. initView builds an empty product adapter first and then asks for page 0. Each
 * status-200 reply rebuilds the banner pager, appends its products to the shared productList, and
 * installs a scroll listener that asks for the next page when the bottom is reached. The scroll
 * listener, onResponse and onFailure share pageNo and the loading flag. Taps on banners and
 * products open other screens, and the variant dialog reports cart changes back through
 * variationResponse.
 */
package com.LorveDex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorveDex.R;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.adapters.OfferAdapter;
import com.LorveDex.adapters.OfferItemAdapter;
import com.LorveDex.dialogs.SizeVarientsOfferDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.VariationResponseInterface;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class OffersFragment extends Fragment implements View.OnClickListener, Callback<Object>,
        VariationResponseInterface {

    private Rest rest;
    private ViewPager pager_offer;
    private RecyclerView recy_offersList;
    private PageIndicatorView pageIndicatorView;
    private OfferAdapter offerAdapter;
    private OfferItemAdapter offerItemAdapter;
    // Banner data behind the pager; it stays null until a reply carries banner data, so banner
    // taps depend on that reply.
    private ArrayList<AllOfferModel.DataBean> bannerList;
    // Products from every page loaded so far, in arrival order; the adapter holds this same list,
    // so it is only changed in place and never replaced.
    private ArrayList<AllOfferModel.ProductsBean> productList;
    private TextView tv_no_data;
    // top_offer stays null when the arguments carry no Constant.OFFER_ALL, and is sent as is with
    // every page request.
    String user_id, top_offer;
    private NestedScrollView nested_scrollView;
    // Page asked for by the latest request: 0 at first, raised by the scroll listener and lowered
    // again by onFailure when that page fails.
    int pageNo = 0;
    // True when another page may be requested; false while a scroll-triggered request is pending.
    private boolean loading = true;

    public OffersFragment() {
    }

    public static OffersFragment newInstance() {
        return new OffersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_offers, container, false);
        rest = new Rest(getActivity(), this);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(Constant.OFFER_ALL)) {
            top_offer = bundle.getString(Constant.OFFER_ALL);
        }
        user_id = Config.getUserid();
        initView(v);
        return v;
    }

    // The cast requires the host to be HomeActivity; the top bar is hidden each time the fragment
    // starts.
    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity) getActivity()).showTopBar(false);

    }

    private void initView(View v) {
        nested_scrollView = v.findViewById(R.id.nested_scrollView);
        tv_no_data = v.findViewById(R.id.tv_no_data);
        pager_offer = v.findViewById(R.id.pager_offer);
        // Pages may draw into the pager's padding so neighbours show at the edges, with a 12-pixel
        // gap between pages.
        pager_offer.setClipToPadding(false);
        pager_offer.setPageMargin(12);
        pageIndicatorView = v.findViewById(R.id.pageIndicatorView);

        recy_offersList = v.findViewById(R.id.recy_offersList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recy_offersList.setLayoutManager(layoutManager);
        recy_offersList.setItemAnimator(new DefaultItemAnimator());
        // Scrolling is left to the enclosing NestedScrollView, whose scroll position drives paging
        // in loadMore.
        recy_offersList.setNestedScrollingEnabled(false);

        // The adapter must exist before the first reply, since onResponse appends to productList
        // and notifies offerItemAdapter.
        setProductList();
        getOfferList();
    }

    private void getOfferList() {
        // Every page request, including scroll-triggered ones, shows the wait dialog; onResponse
        // and onFailure dismiss it.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getAllOffer(top_offer, String.valueOf(pageNo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_offerOnPage:
                // Banner views carry their bannerList position under the img_offerOnPage key; a
                // banner without a category id does nothing on tap.
                AllOfferModel.DataBean dataBean = bannerList.get((int) v.getTag(R.id.img_offerOnPage));
                if (dataBean.getCategory_id() != null && !dataBean.getCategory_id().equals("")) {
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra(Constant.OFFER_PAGE_SLIDER, dataBean);
                    getActivity().startActivity(intent);
                    Bungee.zoom(getActivity());
                }
                break;
            case R.id.img_productOffer:
                // Product images carry their list position under their own key, and the product id
                // is sent on as a string.
                int pos = (int) v.getTag(R.id.img_productOffer);

                Intent in = new Intent(getActivity(), ProductDetailActivity.class);
                in.putExtra(Constant.PRODUCT_ID, String.valueOf(productList.get(pos).getId()));
                in.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_PRODUCT);
                startActivity(in);
                Bungee.zoom(getActivity());
                break;
            case R.id.img_productVarient:
            case R.id.tv_productPlus:
            case R.id.tv_productSubtract:
            case R.id.tv_addProduct:
                // The variant and quantity controls carry the position as their plain tag; the
                // dialog gets that product and position and answers through variationResponse.
                new SizeVarientsOfferDialog(getActivity(), this, productList.get((int) v.getTag()),
                        (int) v.getTag()).show();
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        // A reply that comes after the tab was left finds no activity to show it in.
        if (!isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof AllOfferModel) {
                AllOfferModel offerModel = (AllOfferModel) o;
                // Status 200 appends this page's products; a reply without banner data keeps the
                // pager it already has.
                if (offerModel.getStatus() == 200) {
                    tv_no_data.setVisibility(View.GONE);
                    Config.setCartCount(offerModel.getCart_count());
                    ((HomeActivity) getActivity()).setCartCount(Config.getCartCount());
                    if (offerModel.getData() != null) {
                        // The pager adapter is rebuilt on every reply that carries banners, so
                        // bannerList holds the latest reply's banners.
                        setofferAdapter(offerModel.getData());
                    }
                    // Products are appended, not replaced: page 0 with 10 items and then page 1
                    // with 10 items give 20 rows.
                    for (int i = 0; i < offerModel.getProducts().size(); i++) {
                        productList.add(offerModel.getProducts().get(i));
                    }
                    offerItemAdapter.notifyDataSetChanged();
                    // Reopening the flag lets the next reach of the bottom ask for pageNo + 1;
                    // setOnScrollChangeListener replaces the earlier listener, so calling loadMore
                    // after each page leaves a single listener.
                    loading = true;
                    loadMore();
                } else if (offerModel.getStatus() == 216) {
                    // Status 216 shows the server message and then logs the user out.
                    Utils.showToast(getActivity(), offerModel.getMessage());
                    Utils.logoutUser(getActivity());
                } else {
                    // Any other status shows the empty-state text and keeps the products already
                    // listed.
                    tv_no_data.setVisibility(View.VISIBLE);
                    Utils.showSnackError(recy_offersList, "Offer not available");
                }

            }
        }
    }


    private void setProductList() {
        productList = new ArrayList<>();
        offerItemAdapter = new OfferItemAdapter(getActivity(), this, productList);
        recy_offersList.setAdapter(offerItemAdapter);
    }

    private void setofferAdapter(List<AllOfferModel.DataBean> list) {
        // The cast requires the model to return an ArrayList; this list is the one that banner
        // taps index into.
        bannerList = (ArrayList<AllOfferModel.DataBean>) list;
        offerAdapter = new OfferAdapter(getActivity(), this, bannerList);
        pager_offer.setAdapter(offerAdapter);
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        // A next page that failed is asked for again on the next scroll to the bottom.
        if (!loading) {
            // For example, a scroll at pageNo 2 raises it to 3; if page 3 fails it drops back to
            // 2, and the next reach of the bottom asks for 3 again. A failed first request leaves
            // loading true and pageNo at 0.
            pageNo--;
            loading = true;
        }
    }

    @Override
    public void variationResponse(int position, String weight, int price, int special_price, int quantity, String cart_count) {
        Config.setCartCount(cart_count);
        ((HomeActivity) getActivity()).setCartCount(Config.getCartCount());
        // The product is updated and put back at the same index, so list order and the positions
        // tagged on row views stay unchanged.
        AllOfferModel.ProductsBean productModel = productList.get(position);
        productModel.setCart_count(quantity);
        productModel.setWeight(weight);
        productModel.setPrice(price);
        productModel.setSpecial_price(special_price);
        productList.remove(position);
        productList.add(position, productModel);
        offerItemAdapter.notifyDataSetChanged();
        Config.setCartCount(cart_count);
    }

    // Installs the listener that drives paging; it is called only after a status-200 reply, so no
    // paging happens before the first page succeeds.
    private void loadMore() {
        nested_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolled content; without it there is nothing to measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Request the next page when scrolled down to the bottom
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                        // The loading flag ensures one request per reach of the bottom until
                        // onResponse or onFailure sets it back.
                        if (OffersFragment.this.loading) {
                            // Example: content 3000 px tall in a 1000 px view triggers once
                            // scrollY reaches 2000 while moving down, and pageNo then goes from 0
                            // to 1.
                            pageNo++;
                            loading = false;
                            Log.v("...", "Last Item Wow !");

                            getOfferList();
                        }

                    }
                }
            }
        });
    }
}
