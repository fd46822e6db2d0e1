/*
 * A centered dialog that asks for a mobile number and starts a forgot-password request through
 * Rest. It then handles the reply itself as the Retrofit Callback. A progress dialog is shown
 * before the request and closed in both onResponse and onFailure. A reply with status 200 opens
 * ResetPasswordDialog for the returned user id and closes this dialog. Status 321 logs the user
 * out, and any other status only shows the server's message.
 */
package com.LorveDex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.LorveDex.R;
import com.LorveDex.models.ForgotPassModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordDialog extends Dialog implements View.OnClickListener, Callback<Object> {
    Context context;
    private Button btn_cancle, btn_ok;
    private EditText et_mobile;

    /**
     * Created in onCreate, so onClick, onResponse and onFailure depend on onCreate having run.
     */
    Rest rest;

    public ForgotPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_forgot_password, null);
        setContentView(contentView);

        // This dialog is passed to Rest as its Callback<Object>, which is why the Retrofit
        // callback methods are implemented below.
        rest = new Rest(context, ForgotPasswordDialog.this);

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.dialogue_error;
        layoutParams.gravity= Gravity.CENTER;
        // A dim amount of 0.8 darkens the content behind the dialog to 80%.
        layoutParams.dimAmount= 0.8f;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);

        btn_cancle = contentView.findViewById(R.id.btn_cancle);
        btn_ok = contentView.findViewById(R.id.btn_ok);
        et_mobile = contentView.findViewById(R.id.et_mobile);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancle) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            String mobile = et_mobile.getText().toString();
            // Only emptiness is checked here; the number's format is not validated before it is
            // sent.
            if (mobile != null && !mobile.isEmpty()) {
                // The progress dialog is opened first; each callback below dismisses it before
                // doing anything else.
                rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                rest.forgotPassword(mobile);
            } else {

                Utils.showToast(context, context.getResources().getString(R.string.please_enter_mobile_number));
            }
        }

    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        // Unsuccessful HTTP responses and bodies that are not a ForgotPassModel only close the
        // progress dialog, and the user sees no message.
        if (response.isSuccessful()) {
            Object data = response.body();
            if (data instanceof ForgotPassModel) {
                ForgotPassModel forgotPassModel = (ForgotPassModel) data;
                // On status 200 the reset dialog gets the user id from the response, and this
                // dialog closes so only the reset step stays on screen.
                if (forgotPassModel.getStatus() == 200) {
                    Utils.showToast(context, forgotPassModel.getMessage());
                    ResetPasswordDialog resetPasswordDialog=new ResetPasswordDialog(context,forgotPassModel.getUser_id());
                    resetPasswordDialog.show();
                    dismiss();
                }else if(forgotPassModel.getStatus() == 321){
                    Utils.showToast(context, forgotPassModel.getMessage());
                    Utils.logoutUser(context);
                    dismiss();
                } else {
                    // Any other status leaves the dialog open with the entered number, so the user
                    // can try again.
                    Utils.showToast(context, forgotPassModel.getMessage());
                }

            }

        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A transport failure is only logged; no toast appears and the dialog stays open.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
