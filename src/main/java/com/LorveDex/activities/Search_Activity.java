/*
 * Searches as the user types. Each change to the field sends the full text through Rest, and a
 * reply fills the list only if it matches the text now in the field. Tapping a result opens
 * ProductListActivity with the chosen entry. A status-216 reply shows the message and logs the
 * user out.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.SearchListAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.SearchModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class Search_Activity extends AppCompatActivity implements Callback<Object>, View.OnClickListener {

    private EditText et_searchText;
    private RecyclerView recy_searchList;
    private ImageView img_close;

    private SearchListAdapter searchListAdapter;
    /**
     * Replaced by each accepted status-200 reply. The adapter is built from the same list, so a
     * row's tag indexes into it in onClick.
     */
    private ArrayList<SearchModel.DataBean> searchList;

    private Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_search);
        // Rest must exist before initView, because the text watcher calls it from the first
        // keystroke.
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        et_searchText = findViewById(R.id.et_searchText);
        recy_searchList = findViewById(R.id.recy_searchList);
        img_close = findViewById(R.id.img_close);

        // The close button is made visible here and wired to go back.
        img_close.setVisibility(View.VISIBLE);
        img_close.setOnClickListener(this);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recy_searchList.setLayoutManager(layoutmanager);
        recy_searchList.setItemAnimator(new DefaultItemAnimator());
        recy_searchList.setNestedScrollingEnabled(false);

        // There is no delay or minimum length. Every change, including clearing the field, sends a
        // request, and only the reply to the text now in the field fills the list.
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The whole field text is sent, not just the characters that changed.
                String searchText = charSequence.toString();
                rest.getSearchList(searchText);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        // A reply to an earlier text of the field may come after the reply to the newer text.
        if (!et_searchText.getText().toString().equals(Rest.sentPart(call, "text"))) {
            // For example, typing "ab" sends "a" and then "ab". If the reply for "a" arrives last,
            // the field reads "ab", so that reply is dropped.
            return;
        }
        if (response.isSuccessful()) {
            final Object mResponse = response.body();
            if (mResponse instanceof SearchModel) {
                SearchModel searchModel = (SearchModel) mResponse;
                if (searchModel.getStatus() == 200) {
                    // A new adapter is built on each accepted reply, and the list is replaced
                    // rather than merged.
                    searchList = (ArrayList<SearchModel.DataBean>) searchModel.getData();
                    searchListAdapter = new SearchListAdapter(this, this, searchList);
                    recy_searchList.setAdapter(searchListAdapter);
                } else if (searchModel.getStatus() == 216) {
                    Utils.showToast(this, searchModel.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(recy_searchList, searchModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // A failure is only logged; the list keeps its last results and no message is shown.
        Log.e("error", String.valueOf(t.getMessage()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;

            case R.id.lin_searchItem:
                // The row's tag holds its position in searchList.
                int position = (int) view.getTag();
                Intent intent = new Intent(this, ProductListActivity.class);
                // The chosen entry is passed whole under SEARCH_DATA, so the product list screen
                // needs no further lookup.
                intent.putExtra(Constant.SEARCH_DATA, searchList.get(position));
                startActivity(intent);
                // The zoom transition is applied after startActivity.
                Bungee.zoom(this);
                break;
        }
    }
}
