/*
 * A bottom sheet that collects the old password, a new password and its confirmation, and checks
 * them in a fixed order. The first failed check shows a toast with its message, and the sheet
 * stays open. When every check passes, it hands the old and new passwords to the ResponseInterface
 * given at construction and closes. It makes no network request itself, so the caller decides what
 * to do with the values.
 */
package com.LorveDex.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.LorveDex.R;
import com.LorveDex.interfaces.ResponseInterface;
import com.LorveDex.utils.Utils;
import com.LorveDex.utils.Validator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChangePasswordDialog extends BottomSheetDialog implements View.OnClickListener {
    Context context;
    /**
     * Receives the old and new passwords once every check in onClick passes; it is supplied by the
     * creator and never replaced.
     */
    private ResponseInterface  responseInterface;
    private Button btn_ok;
    private EditText et_oldPassword,et_newPassword,et_confirmPassword;

    public ChangePasswordDialog(Context context, ResponseInterface responseInterface) {
        super(context);
        this.context = context;
        this.responseInterface = responseInterface;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent, so only the inflated dialog_change_password
        // layout draws one.
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_change_password, null);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.dialogue_error;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Clears any cancel listener, so a back press or outside touch just closes the sheet and
        // the ResponseInterface is not called.
        setOnCancelListener(null);

        btn_ok=contentView.findViewById(R.id.btn_ok);
        et_oldPassword=contentView.findViewById(R.id.et_oldPassword);
        et_newPassword=contentView.findViewById(R.id.et_newPassword);
        et_confirmPassword=contentView.findViewById(R.id.et_confirmPassword);

        // Only the OK button gets a listener; the three fields are read when it is clicked, never
        // while typing.
        btn_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The nested checks run in order: old password present, new password present, both
        // Validator checks, confirmation present, confirmation matching. Only the first failing
        // check's toast is shown.
        if(id == R.id.btn_ok){
            String oldPassword=et_oldPassword.getText().toString();
            String newPassword=et_newPassword.getText().toString();
            String confirmPassword=et_confirmPassword.getText().toString();
            if(oldPassword!=null&& !oldPassword.isEmpty()&& !oldPassword.equals("")){
                if(newPassword!=null&& !newPassword.isEmpty()&& !newPassword.equals("")){
                    // The new password passes on only when checkpasswordValidation returns false;
                    // a true result shows the minimum-six message.
                    if(!Validator.checkpasswordValidation(newPassword)){
                        // In the same way, a true result from checkSpaceValidation blocks the
                        // password and shows the no-space message.
                        if (!Validator.checkSpaceValidation(newPassword)){
                            if(confirmPassword!=null&& !confirmPassword.isEmpty()&& !confirmPassword.equals("")){
                                // String.equals is exact and case-sensitive, so the confirmation
                                // must match the new password character for character.
                                if (confirmPassword.equals(newPassword)){
                                    // The callback runs before dismiss, so the receiver gets the
                                    // values while the sheet is still showing.
                                    responseInterface.getResponse(oldPassword,newPassword);
                                    dismiss();
                                }else {
                                    Utils.showToast(context,context.getResources().getString(R.string.please_enter_password_and_confirm_password));

                                }

                            }else {
                                Utils.showToast(context,context.getResources().getString(R.string.please_enter_confirm_password));

                            }
                        }else {
                            Utils.showToast(context,context.getResources().getString(R.string.please_enter_password_without_space));

                        }

                    }else {
                        Utils.showToast(context,context.getResources().getString(R.string.please_enter_password_minimum_six));

                    }

                }else {
                    Utils.showToast(context,context.getResources().getString(R.string.please_enter_new_password));

                }

            }else {
                Utils.showToast(context,context.getResources().getString(R.string.please_enter_old_password));

            }
        }

    }

}
