/*
 * A bottom-sheet dialog that collects a five-box OTP, a new password and its confirmation, and
 * asks the server to reset the password for the user id it was built with. onCreate finds the
 * views, links the OTP boxes so focus steps between them, and creates the Rest helper with this
 * dialog as its Retrofit callback, so it must run before any tap reaches onClick. On OK, onClick
 * joins the boxes, runs the local checks in a fixed order and stops at the first failure with a
 * toast. Only when every check passes does it show the wait dialog and send the request. The reply
 * comes back to onResponse or onFailure, which close the wait dialog and report the outcome.
 */
package com.LorveDex.dialogs;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.LorveDex.R;
import com.LorveDex.interfaces.ResponseInterface;
import com.LorveDex.models.Logout;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.LorveDex.utils.Validator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordDialog extends BottomSheetDialog implements View.OnClickListener, Callback<Object> {

    private Button btn_ok;
    private EditText et_otp_1;
    private EditText et_otp_2;
    private EditText et_otp_3;
    private EditText et_otp_4;
    private EditText et_otp_5;
    private EditText et_oldPassword;
    private EditText et_newPassword;
    private EditText et_confirmPassword;
    private ResponseInterface responseInterface;
    /**
     * Length at which an OTP box counts as filled; with 1, each typed character sends focus to the
     * next box.
     */
    int size = 1;
    /**
     * Rebuilt from scratch on every OK tap, so text joined on an earlier tap never carries over.
     */
    String str_otp = "";
    /**
     * Set only by the constructor and sent with the OTP and new password.
     */
    String userid = "";
    /**
     * Created in onCreate with this dialog as the callback, so its replies arrive in onResponse
     * and onFailure.
     */
    Rest rest;
    Context context;
    long server_otp;


    public ResetPasswordDialog(@NonNull final Context context, String userid) {
        super(context);
        this.context = context;
        this.userid = userid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = layoutInflater.inflate(R.layout.dialog_reset_password, null);
        setContentView(v);
        // Rest must exist before btn_ok gets its listener, because a valid OK tap calls it
        // directly.
        rest = new Rest(context, this);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wmlp.height = ActionBar.LayoutParams.MATCH_PARENT;

        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With no cancel listener, a back press or outside tap just closes the sheet and sends
        // nothing.
        setOnCancelListener(null);


        btn_ok = (Button) v.findViewById(R.id.btn_ok);


        et_otp_1 = (EditText) v.findViewById(R.id.et_otp_1);
        et_otp_2 = (EditText) v.findViewById(R.id.et_otp_2);
        et_otp_3 = (EditText) v.findViewById(R.id.et_otp_3);
        et_otp_4 = (EditText) v.findViewById(R.id.et_otp_4);
        et_otp_5 = (EditText) v.findViewById(R.id.et_otp_5);
        et_oldPassword = v.findViewById(R.id.et_oldPassword);
        et_newPassword = v.findViewById(R.id.et_newPassword);
        et_confirmPassword = v.findViewById(R.id.et_confirmPassword);


        // Each OTP box moves focus forward when filled and back when cleared
        et_otp_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Box 1 only steps forward; it has no afterTextChanged step back because no box
                // precedes it.
                if (et_otp_1.getText().toString().length() == size)     //size as per your requirement
                {
                    et_otp_2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_otp_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (et_otp_2.getText().toString().length() == size)     //size as per your requirement
                {
                    et_otp_3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checking for zero length after the edit means deleting this box's digit sends
                // focus back, so repeated deletes walk left through the boxes.
                if (et_otp_2.getText().toString().length() == 0) {
                    et_otp_1.requestFocus();
                }
            }
        });

        et_otp_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                if (et_otp_3.getText().toString().length() == size)     //size as per your requirement
                {
                    et_otp_4.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_otp_3.getText().toString().length() == 0) {
                    et_otp_2.requestFocus();
                }
            }
        });

        et_otp_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (et_otp_4.getText().toString().length() == size)     //size as per your requirement
                {
                    et_otp_5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_otp_4.getText().toString().length() == 0) {
                    et_otp_3.requestFocus();
                }
            }
        });

        et_otp_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Box 5 only steps back; as the last box it has nowhere to move forward to.
            @Override
            public void afterTextChanged(Editable editable) {
                if (et_otp_5.getText().toString().length() == 0) {
                    et_otp_4.requestFocus();
                }

            }
        });
        btn_ok.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // Only btn_ok is given this listener, so its id is the only case handled.
        switch (view.getId()) {


            case R.id.btn_ok:
                // Trimmed box texts are joined in order, and an empty box adds nothing. For
                // example, "1", "", "3", "4", "5" gives "1345", which the length check below
                // rejects.
                str_otp = et_otp_1.getText().toString().trim();
                str_otp = str_otp + et_otp_2.getText().toString().trim();
                str_otp = str_otp + et_otp_3.getText().toString().trim();
                str_otp = str_otp + et_otp_4.getText().toString().trim();
                str_otp = str_otp + et_otp_5.getText().toString().trim();

                // The new password is not trimmed, so any spaces in it reach the space check
                // unchanged.
                String  password = et_newPassword.getText().toString();
                String confirmPassword = et_confirmPassword.getText().toString();

                if (str_otp.equals("") || str_otp.isEmpty()) {


                    // Reached when all five boxes are empty or hold only whitespace.
                    Utils.showToast(context, context.getResources().getString(R.string.verify_otp));


                } else if (str_otp.length() <= 4) {


                    // Reached when the joined OTP has one to four characters; any length of five
                    // or more passes this check.
                    Utils.showToast(context, context.getResources().getString(R.string.otp_should));



                }else if(password==null|| password.isEmpty()|| password.equals("")){

                    Utils.showToast(context, context.getResources().getString(R.string.please_enter_new_password));


                }else if(Validator.checkpasswordValidation(password)){
                    // A true result from checkpasswordValidation blocks the request and shows the
                    // minimum-six message.
                    Utils.showToast(context, context.getResources().getString(R.string.please_enter_password_minimum_six));

                }else if(Validator.checkSpaceValidation(password)){
                    // Likewise, a true result from checkSpaceValidation blocks the request.
                    Utils.showToast(context, context.getResources().getString(R.string.please_enter_password_without_space));

                }else if(confirmPassword==null|| confirmPassword.isEmpty() || confirmPassword.equals("")){
                    Utils.showToast(context, context.getResources().getString(R.string.please_enter_confirm_password));

                }else if(!confirmPassword.equals(password)){
                    // The confirmation must match the new password exactly; a difference in case
                    // or spacing fails.
                    Utils.showToast(context, context.getResources().getString(R.string.please_enter_password_and_confirm_password));

                }
                else {

                    // The wait dialog opens before the call, and both callbacks close it.
                    rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                    // Only the user id, the joined OTP and the new password are sent; the
                    // old-password box is never read.
                    rest.ResetPassword(userid, str_otp, password) ;
                }

                break;

        }

    }


    /**
     * Only a successful HTTP response whose body is a Logout is acted on; an unsuccessful one is
     * shown as a failed request, and any other body is ignored apart from closing the wait dialog.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        // The wait dialog is closed first, so it closes on every reply, whatever the status.
        rest.dismissProgressdialog();

        if (response.isSuccessful()) {

            Object data = response.body();

            if (data instanceof Logout) {
                Logout resetPasswordResponse = (Logout) data;

                // Status 130 shows the server message and closes the sheet. Any other status shows
                // the message and keeps the sheet open, so the user can edit and tap OK again.
                if (resetPasswordResponse.getStatus() == 130) {

                    Utils.showToast(context, resetPasswordResponse.getMessage());

                    dismiss();

                } else {

                    Utils.showToast(context, resetPasswordResponse.getMessage());
                }
            }


        } else {
            // A non-2xx HTTP reply shows a generic failure toast and leaves the entered values in
            // place.
            Utils.showToast(context, context.getResources().getString(R.string.request_failed));
        }


    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Network or conversion errors end here with the same generic failure toast.
        Utils.showToast(context, context.getResources().getString(R.string.request_failed));
    }
}
