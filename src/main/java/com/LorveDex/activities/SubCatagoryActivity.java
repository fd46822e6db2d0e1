/*
 * Shows the child categories of one category in a three-column grid, and sends a tap on a tile
 * either one level deeper or to the product list. onCreate reads the parent category from one of
 * two intent extras. initView takes its id and asks Rest for the child list, and the answer comes
 * back to onResponse, which fills subCatagoryList and binds the adapter. onClick uses that list:
 * each tile carries its position as a view tag, which indexes subCatagoryList, so tile taps rely
 * on a status-200 response having arrived first.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.SubCatagoryListAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CatagoryModel;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * The activity is its own click listener, both for the header icons and for the tiles it hands to
 * the adapter. It is also the Retrofit callback given to Rest, so every request result reaches
 * onResponse as an untyped Object.
 */
public class SubCatagoryActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack, img_search;

    private RecyclerView recy_subCatagory;

    private Rest rest;
    private String category_id, user_id;
    /**
     * onCreate sets at most one of these two, depending on which extra opened the screen.
     */
    private CatagoryModel.DataBean dataBean;
    private HomeDataModel.CategoriesBean dataBeanH;

    private SubCatagoryListAdapter subCatagoryListAdapter;
    /**
     * Set only by a status-200 response; onClick reads a tile's entry by the position held in its
     * tag.
     */
    private ArrayList<CatagoryModel.DataBean> subCatagoryList;

    static {
        // Lets AppCompat inflate vector drawables from resources for the header icons and other
        // images.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_catagory);

        rest = new Rest(this, this);

        Bundle bundle = getIntent().getExtras();
        // CATAGORY_DATA is checked first, so it wins if an intent carries both extras; a nested
        // screen opened from onClick always uses this key.
        if (bundle != null && bundle.containsKey(Constant.CATAGORY_DATA))
            dataBean = (CatagoryModel.DataBean) bundle.getSerializable(Constant.CATAGORY_DATA);

        else if (bundle != null && bundle.containsKey(Constant.CATAGORY_DATA_HOME))
            dataBeanH = (HomeDataModel.CategoriesBean) bundle.getSerializable(Constant.CATAGORY_DATA_HOME);

        initView();

    }

    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        img_search = (ImageView) findViewById(R.id.img_search);


        recy_subCatagory = (RecyclerView) findViewById(R.id.recy_subCatagory);

        recy_subCatagory.setLayoutManager(new GridLayoutManager(this, 3));


        img_haderBack.setOnClickListener(this);
        img_search.setOnClickListener(this);


        // String concatenation turns the numeric id into the text that getCatagoryList takes, and
        // dataBean is preferred over dataBeanH.
        if (dataBean != null)
            category_id = "" + dataBean.getId();
        else
            category_id = "" + dataBeanH.getId();

        user_id = Config.getUserid();

        // The dialog stays up until onResponse or onFailure dismisses it.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getCatagoryList(category_id, user_id);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_search:
                startActivity(new Intent(this, Search_Activity.class));
                break;

            case R.id.img_haderBack:
                onBackPressed();
                break;


            case R.id.lin_subCatagory:

                // The cast needs the tag to hold an Integer, which is unboxed to index
                // subCatagoryList.
                int position = (int) view.getTag();
                CatagoryModel.DataBean subdataBean = subCatagoryList.get(position);

                // A child with its own children opens this same activity again under
                // CATAGORY_DATA, so the tree can be walked to any depth. For example, a count of 3
                // nests one more level, while a count of 0 opens ProductListActivity under
                // SUB_CATAGORY_DATA.
                if (subdataBean.getSubcategory_count() > 0) {
                    Intent subCatagoryIntent = new Intent(this, SubCatagoryActivity.class);
                    subCatagoryIntent.putExtra(Constant.CATAGORY_DATA, subdataBean);
                    startActivity(subCatagoryIntent);
                    Bungee.zoom(this);
                } else {
                    Intent productListIntent = new Intent(this, ProductListActivity.class);
                    productListIntent.putExtra(Constant.SUB_CATAGORY_DATA, subdataBean);
                    startActivity(productListIntent);
                    Bungee.zoom(this);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The zoom transition is applied after the finish, so it animates the return to the
        // previous screen.
        super.onBackPressed();
        Bungee.zoom(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is dismissed first, so it closes even when the response is an error or has an
        // unexpected body.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object responseData = response.body();

            // The callback is typed Object, so the body's class picks the handler, and any other
            // body type is ignored.
            if (responseData instanceof CatagoryModel) {
                CatagoryModel result = (CatagoryModel) responseData;

                if (result.getStatus() == 200) {

                    // This unchecked cast only works if getData returns an ArrayList.
                    subCatagoryList = (ArrayList<CatagoryModel.DataBean>) result.getData();

                    // The activity is passed as the click listener, which routes tile taps back
                    // into onClick.
                    subCatagoryListAdapter = new SubCatagoryListAdapter(SubCatagoryActivity.this, this, subCatagoryList);
                    recy_subCatagory.setAdapter(subCatagoryListAdapter);

                } else if (result.getStatus() == 216) {
                    Utils.showToast(this, result.getMessage());
                    Utils.logoutUser(this);
                } else
                    Utils.showSnackError(recy_subCatagory, result.getMessage());

            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf turns a null message into the text "null", so something is always logged.
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
