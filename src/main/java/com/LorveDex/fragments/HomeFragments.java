/*
 * Drives the home screen: every time the fragment starts it asks the server for the home page
 * payload through Rest, which is given this fragment as its Callback. A reply with status 200
 * fills seven sections (top slider, banner, offer pager, category grid, quick grabs, top offers,
 * exclusives). Each section's setter hides its container when the data is empty; otherwise it
 * installs a fresh adapter that is handed this fragment. onClick routes taps by view id, including
 * ids that initView never registers, and row ids carry a position in the view's tag. The variant
 * dialogs report back through variationResponse, which edits the stored lists, so those lists must
 * already hold a loaded payload.
 */
package com.LorveDex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorveDex.R;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.activities.SubCatagoryActivity;
import com.LorveDex.adapters.CatagoryHomeAdapter;
import com.LorveDex.adapters.ExclusiveOfferAdapter;
import com.LorveDex.adapters.HomeFirstAdapter;
import com.LorveDex.adapters.HomeSecondAdapter;
import com.LorveDex.adapters.QuickGrabsAdapter;
import com.LorveDex.dialogs.SizeVarientsExclusiveOffersDialog;
import com.LorveDex.dialogs.SizeVarientsQuickGrabsDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.VarientInterface;
import com.LorveDex.models.HomeDataModel;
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

public class HomeFragments extends Fragment implements View.OnClickListener, Callback<Object>, VarientInterface {
    private ViewPager pager_offerHome, pager_homeOffer;
    private TextView tv_viewAllQuick, tv_viewAllExclusive, tv_catagoryViewAll, tv_viewAllTopOffers;
    private ImageView img_offerOne, img_offertwo, img_offerThree;
    private LinearLayout lin_topOfferBaner, lin_quickGrabs, lin_exclusiveOffer;
    private RelativeLayout rel_topBanner;
    private RecyclerView recy_quickGrabs, recy_elatesExclusiveOffers, recy_catagoriesHome;
    /**
     * Null until a successful load reaches the matching setter; onClick and variationResponse
     * index into these lists by row position.
     */
    private ArrayList<HomeDataModel.OffersBean> offerSliderList;
    private ArrayList<HomeDataModel.ExclusivesBean> exclusiveOfferList;
    private ArrayList<HomeDataModel.TopOffersBean> top_offerss;
    /**
     * Starts empty rather than null, so the mirror loop in variationResponse's exclusive branch
     * simply does nothing if quick grabs never loaded.
     */
    private ArrayList<HomeDataModel.QuickGrabsBean> quickGrabsList = new ArrayList<>();
    private ArrayList<HomeDataModel.CategoriesBean> catagoryList;
    private QuickGrabsAdapter quickGrabsAdapter;
    private HomeFirstAdapter homeFirstAdapter;
    private HomeSecondAdapter homeSecondAdapter;
    private ExclusiveOfferAdapter exclusiveOfferAdapter;
    private CatagoryHomeAdapter catagoryHomeAdapter;
    private ArrayList<HomeDataModel.SliderBean> sliderTopList;
    private ImageView img_banner;
    /**
     * Built in onCreateView with this fragment as its callback, so each new view gets a new Rest
     * bound to it.
     */
    private Rest rest;
    /**
     * Points at this same fragment; it is passed to the size variant dialogs so their result comes
     * back to variationResponse.
     */
    private VarientInterface variationResponseInterface;
    private PageIndicatorView pageIndicatorView;

    /**
     * Takes no arguments; all content comes from the network request made in onStart.
     */
    public static HomeFragments newInstance() {
        return new HomeFragments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frg_home, container, false);
        rest = new Rest(getActivity(), this);
        variationResponseInterface = this;
        // Views and click listeners must be ready before onStart triggers the request whose reply
        // writes into them.
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity) getActivity()).showTopBar(true);
        // Runs on every start, so returning to this screen reloads the whole page and replaces
        // every adapter.
        getHomeData();
    }

    private void getHomeData() {
        // The progress dialog opened here is closed in both onResponse and onFailure, so it is
        // dismissed whichever way the call ends.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getHomeDeatils();
    }

    private void initView(View view) {
        tv_viewAllQuick = view.findViewById(R.id.tv_viewAllQuick);
        tv_viewAllExclusive = view.findViewById(R.id.tv_viewAllExclusive);
        tv_catagoryViewAll = view.findViewById(R.id.tv_catagoryViewAll);
        tv_viewAllTopOffers = view.findViewById(R.id.tv_viewAllTopOffers);
        img_offerOne = view.findViewById(R.id.img_offerOne);
        img_offertwo = view.findViewById(R.id.img_offertwo);
        img_offerThree = view.findViewById(R.id.img_offerThree);
        img_banner = view.findViewById(R.id.img_banner);
        rel_topBanner = view.findViewById(R.id.rel_topBanner);
        lin_topOfferBaner = view.findViewById(R.id.lin_topOfferBaner);
        lin_quickGrabs = view.findViewById(R.id.lin_quickGrabs);
        lin_exclusiveOffer = view.findViewById(R.id.lin_exclusiveOffer);
        pager_offerHome = view.findViewById(R.id.pager_offerHome);
        // With clipping off, the neighbouring pages can draw into the pager's padding; the page
        // margin is in pixels.
        pager_offerHome.setClipToPadding(false);
        pager_offerHome.setPageMargin(8);
        pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        pager_homeOffer = view.findViewById(R.id.pager_homeOffer);
        pager_homeOffer.setClipToPadding(false);
        pager_homeOffer.setPageMargin(8);
        recy_quickGrabs = view.findViewById(R.id.recy_quickGrabs);
        // A HORIZONTAL divider decoration suits the horizontal layout manager set below and draws
        // separators between side-by-side items.
        recy_quickGrabs.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recy_quickGrabs.setLayoutManager(horizontalLayoutManagaer);
        recy_elatesExclusiveOffers = view.findViewById(R.id.recy_elatesExclusiveOffers);
        recy_elatesExclusiveOffers.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        LinearLayoutManager horizontalLayoutManagaer1
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recy_elatesExclusiveOffers.setLayoutManager(horizontalLayoutManagaer1);
        recy_catagoriesHome = view.findViewById(R.id.recy_catagoriesHome);
        // Categories are laid out three per row.
        recy_catagoriesHome.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Only these seven views get their listener here; slider images, category rows and product
        // rows are wired by the adapters that receive this fragment.
        tv_viewAllQuick.setOnClickListener(this);
        tv_viewAllExclusive.setOnClickListener(this);
        tv_viewAllTopOffers.setOnClickListener(this);
        img_offerOne.setOnClickListener(this);
        img_offertwo.setOnClickListener(this);
        img_offerThree.setOnClickListener(this);
        tv_catagoryViewAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_viewAllQuick:
                Intent in = new Intent(getActivity(), ProductListActivity.class);
                // The same constant serves as both the extra's key and its value.
                in.putExtra(Constant.QUICK_GRAB, Constant.QUICK_GRAB);
                startActivity(in);
                Bungee.zoom(getActivity());
                break;
            case R.id.tv_viewAllExclusive:
                Intent in1 = new Intent(getActivity(), ProductListActivity.class);
                in1.putExtra(Constant.IS_EXCLUSIVE, Constant.IS_EXCLUSIVE);
                startActivity(in1);
                Bungee.zoom(getActivity());
                break;
            case R.id.tv_viewAllTopOffers:
                ((HomeActivity) getActivity()).openOfferFrigment("1");
                break;
            case R.id.img_offerOne:
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                // Index 0, 1 and 2 match the three images, and setTopOffers makes an image visible
                // only when the list has that many entries, so a visible image always has an offer
                // behind it.
                intent.putExtra(Constant.TOP_OFFER_ITEM, top_offerss.get(0));
                startActivity(intent);
                Bungee.zoom(getActivity());
                break;
            case R.id.img_offertwo:
                Intent intent1 = new Intent(getActivity(), ProductListActivity.class);
                intent1.putExtra(Constant.TOP_OFFER_ITEM, top_offerss.get(1));
                startActivity(intent1);
                Bungee.zoom(getActivity());
                break;
            case R.id.img_offerThree:
                Intent intent2 = new Intent(getActivity(), ProductListActivity.class);
                intent2.putExtra(Constant.TOP_OFFER_ITEM, top_offerss.get(2));
                startActivity(intent2);
                Bungee.zoom(getActivity());
                break;
            case R.id.img_offerHome:
                // Slider images store their position under the img_offerHome tag key, unlike
                // category and product rows, which use the plain tag.
                int sliderPosition = (int) v.getTag(R.id.img_offerHome);
                HomeDataModel.SliderBean slide = sliderTopList.get(sliderPosition);
                // A slide with a null or empty category id opens nothing; the tap is ignored.
                if (slide.getCategory_id() != null && !slide.getCategory_id().equals("")) {
                    Intent sliderIntent = new Intent(getActivity(), ProductListActivity.class);
                    sliderIntent.putExtra(Constant.HOME_FIRST_SLIDER, slide);
                    getActivity().startActivity(sliderIntent);
                    Bungee.zoom(getActivity());
                }
                break;
            case R.id.img_offerHomeSecond:
                // The offer pager uses its own keyed tag in the same way, indexing
                // offerSliderList.
                int offerPosition = (int) v.getTag(R.id.img_offerHomeSecond);
                HomeDataModel.OffersBean offer = offerSliderList.get(offerPosition);
                if (offer.getCategory_id() != null && !offer.getCategory_id().equals("")) {
                    Intent offerIntent = new Intent(getActivity(), ProductListActivity.class);
                    offerIntent.putExtra(Constant.HOME_OFFER_SLIDER, offer);
                    getActivity().startActivity(offerIntent);
                    Bungee.zoom(getActivity());
                }
                break;
            case R.id.lin_catagory:
                int position = (int) v.getTag();
                // A category with a subcategory count of 3 opens the subcategory screen; one with
                // a count of 0 goes straight to the product list. Both receive the same category
                // object.
                if (catagoryList.get(position).getSubcategory_count() > 0) {
                    Intent intent5 = new Intent(getActivity(), SubCatagoryActivity.class);
                    intent5.putExtra(Constant.CATAGORY_DATA_HOME, catagoryList.get(position));
                    startActivity(intent5);
                    Bungee.zoom(getActivity());
                } else {
                    Intent intent5 = new Intent(getActivity(), ProductListActivity.class);
                    intent5.putExtra(Constant.CATAGORY_DATA_HOME, catagoryList.get(position));
                    startActivity(intent5);
                    Bungee.zoom(getActivity());
                }
                break;
            case R.id.rel_productExclusive:
                int position_ex = (int) v.getTag();
                Intent i = new Intent(getActivity(), ProductDetailActivity.class);
                // The numeric product id is sent as a String.
                i.putExtra(Constant.PRODUCT_ID, String.valueOf(exclusiveOfferList.get(position_ex).getId()));
                i.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_PRODUCT);
                startActivity(i);
                Bungee.zoom(getActivity());
                break;
            case R.id.rel_productQuickGrabs:
                int position1 = (int) v.getTag();
                Intent i1 = new Intent(getActivity(), ProductDetailActivity.class);
                i1.putExtra(Constant.PRODUCT_ID, String.valueOf(quickGrabsList.get(position1).getId()));
                i1.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_PRODUCT);
                startActivity(i1);
                Bungee.zoom(getActivity());
                break;

            // All three quantity controls on an exclusive item open the same variant dialog with
            // the item and its position; the dialog later calls variationResponse with type 2.
            case R.id.tv_productSubtractE:
            case R.id.tv_addProductE:
            case R.id.tv_productPlusE:
                int position2 = (int) v.getTag();
                new SizeVarientsExclusiveOffersDialog(getActivity(), variationResponseInterface, exclusiveOfferList.get(position2), position2).show();
                break;

            // Same as above for quick grab items, whose dialog reports back with type 1.
            case R.id.tv_productSubtractQ:
            case R.id.tv_addProductQ:
            case R.id.tv_productPlusQ:
                int position3 = (int) v.getTag();
                new SizeVarientsQuickGrabsDialog(getActivity(), variationResponseInterface, quickGrabsList.get(position3), position3).show();
                break;

            // Delegated to the hosting activity like the top offers link.
            case R.id.tv_catagoryViewAll:
                ((HomeActivity) getActivity()).openCatagoryFrigment();
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed before the isAdded check so the dialog is closed even when the reply is
        // ignored.
        rest.dismissProgressdialog();
        // A reply that comes after the tab was left finds no activity to show it in.
        if (!isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            Object result = response.body();
            // Only a HomeDataModel body is handled; any other body, or an unsuccessful response,
            // leaves the screen unchanged.
            if (result instanceof HomeDataModel) {
                HomeDataModel data = (HomeDataModel) result;
                // The payload is stored in Config before the status is checked, so it is saved
                // even when the status is not 200.
                Config.setHomePageData(data);
                if (data.getStatus() == 200) {
                    Config.setCurrency(data.getCurrency());
                    Config.setCartCount(data.getCart_count());
                    ((HomeActivity) getActivity()).setCartCount(Config.getCartCount());
                    // Each setter hides or fills its own section, so one missing section does not
                    // affect the others.
                    setSliderData(data.getSlider());
                    setBannerData(data.getBanner());
                    setOfferData(data.getOffers());
                    setCatagoryData(data.getCategories());
                    setQuickGrabs(data.getQuick_grabs());
                    setTopOffers(data.getTop_offers());
                    setExclusive(data.getExclusives());
                } else if (data.getStatus() == 216) {
                    Utils.showToast(getActivity(), data.getMessage());
                    Utils.logoutUser(getActivity());
                } else {
                    Utils.showSnackError(recy_catagoriesHome, data.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("error", String.valueOf(t.getMessage()));
    }

    private void setExclusive(ArrayList<HomeDataModel.ExclusivesBean> exclusives) {
        // A null or empty list hides the section but does not return early; the code below still
        // runs.
        if (exclusives == null || exclusives.size() < 1) {
            lin_exclusiveOffer.setVisibility(View.GONE);
        } else {
            lin_exclusiveOffer.setVisibility(View.VISIBLE);
        }
        // Unlike the other sections, the list and adapter are replaced even when empty, so
        // exclusiveOfferList may afterwards be empty (a missing list becomes an empty one).
        exclusiveOfferList = exclusives == null ? new ArrayList<>() : exclusives;
        exclusiveOfferAdapter = new ExclusiveOfferAdapter(getActivity(), this, exclusiveOfferList);
        recy_elatesExclusiveOffers.setAdapter(exclusiveOfferAdapter);
    }

    /**
     * On an empty or null list only the container is hidden; top_offerss keeps whatever an earlier
     * load stored, or stays null.
     */
    private void setTopOffers(ArrayList<HomeDataModel.TopOffersBean> topOffers) {
        if (topOffers == null || topOffers.size() < 1) {
            lin_topOfferBaner.setVisibility(View.GONE);
        } else {
            lin_topOfferBaner.setVisibility(View.VISIBLE);
            top_offerss = topOffers;
            // All three images are hidden first so that a reload with fewer offers does not leave
            // an image from a previous load visible; with 2 offers, images one and two show and
            // three stays hidden.
            img_offerOne.setVisibility(View.GONE);
            img_offertwo.setVisibility(View.GONE);
            img_offerThree.setVisibility(View.GONE);
            if (top_offerss.size() > 0) {
                img_offerOne.setVisibility(View.VISIBLE);
                Utils.loadImageUsingGlidePlaceHolder(getActivity(), top_offerss.get(0).getImage(), img_offerOne, R.mipmap.discount);
            }
            if (top_offerss.size() > 1) {
                img_offertwo.setVisibility(View.VISIBLE);
                Utils.loadImageUsingGlidePlaceHolder(getActivity(), top_offerss.get(1).getImage(), img_offertwo, R.mipmap.discount);
            }
            if (top_offerss.size() > 2) {
                img_offerThree.setVisibility(View.VISIBLE);
                Utils.loadImageUsingGlidePlaceHolder(getActivity(), top_offerss.get(2).getImage(), img_offerThree, R.mipmap.discount);
            }
        }

    }

    /**
     * When empty, the section is hidden but the previous list and adapter are kept, and
     * variationResponse keeps using them.
     */
    private void setQuickGrabs(ArrayList<HomeDataModel.QuickGrabsBean> quickGrabs) {
        if (quickGrabs == null || quickGrabs.size() < 1) {
            lin_quickGrabs.setVisibility(View.GONE);
        } else {
            lin_quickGrabs.setVisibility(View.VISIBLE);
            quickGrabsList = quickGrabs;
            quickGrabsAdapter = new QuickGrabsAdapter(getActivity(), this, quickGrabsList);
            recy_quickGrabs.setAdapter(quickGrabsAdapter);
        }
    }

    /**
     * Unlike the other setters there is no null or empty check; the list and a new adapter are
     * installed whatever arrives.
     */
    private void setCatagoryData(ArrayList<HomeDataModel.CategoriesBean> categories) {
        catagoryList = categories;
        catagoryHomeAdapter = new CatagoryHomeAdapter(getActivity(), this, catagoryList);
        recy_catagoriesHome.setAdapter(catagoryHomeAdapter);
    }


    /**
     * Feeds the second pager, whose pages report taps under the img_offerHomeSecond id.
     */
    private void setOfferData(ArrayList<HomeDataModel.OffersBean> offers) {
        if (offers == null || offers.size() < 1) {
            pager_homeOffer.setVisibility(View.GONE);
        } else {
            pager_homeOffer.setVisibility(View.VISIBLE);
            offerSliderList = offers;
            homeSecondAdapter = new HomeSecondAdapter(getActivity(), this, offerSliderList);
            pager_homeOffer.setAdapter(homeSecondAdapter);
        }
    }

    private void setBannerData(HomeDataModel.BannerBean banner) {
        // The banner is hidden when either the banner object or its image is null; the image
        // itself is not tappable here.
        if (banner == null || banner.getImage() == null) {
            img_banner.setVisibility(View.GONE);
        } else {
            img_banner.setVisibility(View.VISIBLE);
            Utils.loadImageUsingGlidePlaceHolder(getActivity(), banner.getImage(), img_banner, R.mipmap.offer);
        }
    }

    private void setSliderData(List<HomeDataModel.SliderBean> slider) {
        if (slider == null || slider.size() < 1) {
            rel_topBanner.setVisibility(View.GONE);
        } else {
            rel_topBanner.setVisibility(View.VISIBLE);
            // The cast requires the model to hand back an ArrayList; sliderTopList is what slider
            // taps index into.
            sliderTopList = (ArrayList<HomeDataModel.SliderBean>) slider;
            homeFirstAdapter = new HomeFirstAdapter(getActivity(), this, sliderTopList);
            pager_offerHome.setAdapter(homeFirstAdapter);
        }
    }


    // Updates the changed product and mirrors the change into the same product in the other list.
    @Override
    public void variationResponse(int position, String weight, int productPrice, int specialPrice, int cartCount, String cartCountText, int type) {
        // The cart count text from the dialog becomes the stored count, and the badge is refreshed
        // from it for every type, including types other than 1 and 2.
        Config.setCartCount(cartCountText);
        ((HomeActivity) getActivity()).setCartCount(Config.getCartCount());
        // Type 1 means the position refers to quickGrabsList, type 2 means exclusiveOfferList; no
        // other type changes a list.
        if (type == 1) {
            HomeDataModel.QuickGrabsBean quickGrabsBean = quickGrabsList.get(position);
            quickGrabsBean.setCart_count(cartCount);
            quickGrabsBean.setWeight(weight);
            quickGrabsBean.setPrice(productPrice);
            quickGrabsBean.setSpecial_price(specialPrice);
            // Removing and re-adding the same object at the same index leaves the list order
            // unchanged; the adapter is then told to redraw everything.
            quickGrabsList.remove(position);
            quickGrabsList.add(position, quickGrabsBean);
            quickGrabsAdapter.notifyDataSetChanged();
            // Matches by product id with ==, and only the first match is updated. Example: a quick
            // grab with id 42 at position 3 changes weight; if exclusives hold id 42 at index 0,
            // that entry receives the same count, weight, price and special price.
            for (int i = 0; i < exclusiveOfferList.size(); i++) {
                if (quickGrabsBean.getId() == exclusiveOfferList.get(i).getId()) {
                    HomeDataModel.ExclusivesBean exclusivesBean = exclusiveOfferList.get(i);
                    exclusivesBean.setCart_count(cartCount);
                    exclusivesBean.setWeight(weight);
                    exclusivesBean.setPrice(productPrice);
                    exclusivesBean.setSpecial_price(specialPrice);
                    exclusiveOfferList.remove(i);
                    exclusiveOfferList.add(i, exclusivesBean);
                    exclusiveOfferAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (type == 2) {
            // Mirror of the type 1 branch with the roles of the two lists swapped.
            HomeDataModel.ExclusivesBean exclusivesBean = exclusiveOfferList.get(position);
            exclusivesBean.setCart_count(cartCount);
            exclusivesBean.setWeight(weight);
            exclusivesBean.setPrice(productPrice);
            exclusivesBean.setSpecial_price(specialPrice);
            exclusiveOfferList.remove(position);
            exclusiveOfferList.add(position, exclusivesBean);
            exclusiveOfferAdapter.notifyDataSetChanged();

            // If quick grabs never loaded, quickGrabsList is still the empty list from its
            // declaration, so this loop simply finds nothing.
            for (int i = 0; i < quickGrabsList.size(); i++) {
                if (exclusivesBean.getId() == quickGrabsList.get(i).getId()) {
                    HomeDataModel.QuickGrabsBean quickGrabsBean = quickGrabsList.get(i);
                    quickGrabsBean.setCart_count(cartCount);
                    quickGrabsBean.setWeight(weight);
                    quickGrabsBean.setPrice(productPrice);
                    quickGrabsBean.setSpecial_price(specialPrice);
                    quickGrabsList.remove(i);
                    quickGrabsList.add(i, quickGrabsBean);
                    quickGrabsAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


}
