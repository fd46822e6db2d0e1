/*
 * A bottom sheet with a rating bar that submits the user's rating through Rest and handles the
 * reply as its Retrofit Callback. Submitting requires a registered user and a rating above zero;
 * otherwise a toast explains why. A progress dialog is shown for the request and closed in both
 * callbacks. Status 200 closes the sheet, and status 216 logs the user out.
 */
package com.LorveDex.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import com.LorveDex.R;
import com.LorveDex.models.RatingModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateUsDialog extends BottomSheetDialog implements View.OnClickListener, Callback<Object> {
    Context context;
    private RatingBar rating_rateUs;
    private Button btn_submit;

    /**
     * Built in onCreate with this sheet as its Callback, so the callbacks below depend on onCreate
     * having run first.
     */
    private Rest rest;

    public RateUsDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_rate_us, null);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.dialogue_error;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);

        rest = new Rest(context, RateUsDialog.this);

        rating_rateUs = contentView.findViewById(R.id.rating_rateUs);
        btn_submit = contentView.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // Config.getIsRegister gates the whole submission; unregistered users get a login
            // prompt and no request is sent.
            if (Config.getIsRegister()) {
                // A rating of 0 means no star was chosen. A chosen value is sent as its Float
                // text, so 4 stars becomes "4.0" and 3.5 becomes "3.5".
                Float rating = rating_rateUs.getRating();
                if (rating > 0) {
                    // The progress dialog opened here is closed in onResponse or onFailure.
                    rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                    rest.rateUs(String.valueOf(rating));
                } else {
                    Utils.showToast(context, context.getResources().getString(R.string.please_enter_rating));
                }

            } else {
                Utils.showToast(context, context.getResources().getString(R.string.pleaseLoginForContinue));
            }
        }

    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        // Only successful responses whose body is a RatingModel are handled; anything else just
        // closes the progress dialog.
        if (response.isSuccessful()) {
            Object data = response.body();
            if (data instanceof RatingModel) {
                RatingModel ratingModel = (RatingModel) data;
                if (ratingModel.getStatus() == 200) {
                    // The sheet is dismissed before the toast; the toast uses the stored context,
                    // so it still shows.
                    dismiss();
                    Utils.showToast(context, ratingModel.getMessage());
                } else if(ratingModel.getStatus() == 216){
                    Utils.showToast(context, ratingModel.getMessage());
                    Utils.logoutUser(context);
                }else {
                    Utils.showToast(context, ratingModel.getMessage());
                }
            }

        }

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failure is only logged; the sheet stays open so the user can submit again.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));

    }
}
