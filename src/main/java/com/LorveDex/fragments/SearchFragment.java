/*
 * Sends the search field's text to the server on every edit and shows the matching results, with a
 * new adapter for each accepted reply. The text watcher starts each request, and Rest reports back
 * through onResponse or onFailure on this fragment. onResponse and onClick share searchList: each
 * accepted status-200 reply replaces it, and a tap on a row opens the product list for that row's
 * entry.
 */
package com.LorveDex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.adapters.SearchListAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.SearchModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Runs a live product search. Each edit of the search field sends a new request, and only a
 * successful response to the text now in the field replaces the list shown.
 */
@SuppressWarnings("unchecked")
public class SearchFragment extends Fragment implements Callback<Object>, View.OnClickListener {

    private Rest rest;
    private ImageView img_close;
    private EditText et_searchText;
    private RecyclerView recy_searchList;
    private SearchListAdapter searchListAdapter;
    private ArrayList<SearchModel.DataBean> searchList;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_search, container, false);
        rest = new Rest(getActivity(), this);
        initView(v);
        return v;
    }

    private void initView(View v) {
        et_searchText = v.findViewById(R.id.et_searchText);
        recy_searchList = v.findViewById(R.id.recy_searchList);
        img_close = v.findViewById(R.id.img_close);
        // The close icon starts hidden and gets no listener here.
        img_close.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recy_searchList.setLayoutManager(layoutManager);
        recy_searchList.setItemAnimator(new DefaultItemAnimator());
        recy_searchList.setNestedScrollingEnabled(false);
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // There is no delay or minimum length: typing "tea" sends "t", "te" and "tea", and
                // clearing the field sends an empty search.
                rest.getSearchList(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity) getActivity()).showTopBar(false);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is dismissed before the checks, so a reply that is dropped still closes it.
        rest.dismissProgressdialog();
        // A reply that comes after the tab was left finds no activity to show it in, and one to an
        // earlier text of the field may come after the reply to the newer text: neither is shown.
        if (!isAdded() || !et_searchText.getText().toString().equals(Rest.sentPart(call, "text"))) {
            // Example: after typing "tea", a late reply to "te" fails the comparison and the "tea"
            // results stay on screen.
            return;
        }
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof SearchModel) {
                SearchModel searchModel = (SearchModel) o;
                if (searchModel.getStatus() == 200) {
                    // The cast requires the model to return an ArrayList. The list and adapter are
                    // replaced, not merged, and the cart badge is refreshed from the stored count
                    // rather than from this reply.
                    searchList = (ArrayList<SearchModel.DataBean>) searchModel.getData();
                    ((HomeActivity)getActivity()).setCartCount(Config.getCartCount());
                    searchListAdapter = new SearchListAdapter(getActivity(), this, searchList);
                    recy_searchList.setAdapter(searchListAdapter);
                } else if (searchModel.getStatus() == 216) {
                    // Status 216 shows the server message and then logs the user out; any other
                    // status keeps the current list and shows the message.
                    Utils.showToast(getActivity(), searchModel.getMessage());
                    Utils.logoutUser(getActivity());
                } else {
                    Utils.showSnackError(recy_searchList, searchModel.getMessage());
                }

            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed request leaves the shown list as it was.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_searchItem:
                // Rows carry their searchList position as their plain tag, which matches the list
                // the current adapter was built from.
                int pos = (int) v.getTag();

                Intent in = new Intent(getActivity(), ProductListActivity.class);
                in.putExtra(Constant.SEARCH_DATA, searchList.get(pos));
                startActivity(in);
                Bungee.zoom(getActivity());
                break;
        }
    }
}
