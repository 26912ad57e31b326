/*
 * Shows the signed-in user's stored profile for editing, sends edits to the server and offers
 * sign-out. onCreate binds views, reads the saved user through Db_Others.getMKUT, fills the inputs
 * and then wires the buttons, and this order matters because each step uses fields set by the one
 * before. A successful update writes the returned name and email into the MKUT store and into
 * static views of Main2Activity, then finishes with result code 10. Sign-out asks for confirmation
 * and calls the server. On success it removes the stored user, resets Main2Activity's static views
 * and login flag, and finishes.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.english1100.R;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.CallResetImei;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.models.newServerModels.UserCallBack;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.L;
import com.privivan.english1100.utils.MyDialog;
import com.google.gson.Gson;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends AppCompatActivity {

    Activity context;
    TextView alarmText, fullNameInput, emailInput;
    Button configButton;
    String name, email, mobile;
    TextView exitText, phoneText;
    int userId;
    Db_Others dbOthers;
    DatumUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // When C.screenShotIsOn is set, FLAG_SECURE keeps the window's content out of screenshots
        // and non-secure displays.
        if (C.screenShotIsOn)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        A.A();
        bindViews();
        loadProfile();
        fillFields();
        setupListeners();

    }

    private void setupListeners() {
        configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are trimmed only for these checks, and doUpdate receives the raw
                // text. A failed check shows a message, moves focus to that field and sends no
                // request.
                if (!A.isValidName(fullNameInput.getText().toString().trim())) {
                    Toast.makeText(context, "نام کاربری باید بیش از سه کاراکتر باشد", Toast.LENGTH_SHORT).show();
                    fullNameInput.requestFocus();
                } else if (!A.isValidEmail(emailInput.getText().toString().trim())) {
                    Toast.makeText(context, "ایمیل نا معتبر است", Toast.LENGTH_SHORT).show();
                    emailInput.requestFocus();
                } else {
                    doUpdate(userId, fullNameInput.getText().toString(), emailInput.getText().toString());
                }

            }
        });


        exitText.setText(L.exitUser(context));
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new MyDialog(context, L.exitUser(context)
                        , L.Dialog01(context)
                        , L.Exit(context)
                        , L.Cancel(context)
                        , new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isOk) {
                        // The dialog is dismissed whether or not the user confirmed. Only a
                        // confirmed choice with a network connection sends the reset request.
                        if (isOk) {
                            if (A.isNetworkAvailable(context)) {

                                // Sends the stored user id with a fixed string to resetImei, and
                                // local sign-out waits for the server's answer.
                                RetrofitWebServiceAdapter.createAPI().resetImei(
                                        C.getUSERId(context), "402784613679330"
                                ).enqueue(new Callback<CallResetImei>() {
                                    @Override
                                    public void onResponse(Call<CallResetImei> call, Response<CallResetImei> response) {
                                        // A null body, as with an unparsed HTTP error, leaves
                                        // everything unchanged.
                                        if (response.body() != null) {

                                            // Only code "1" clears local state. The MKUT record is
                                            // removed, Main2Activity's profile row is hidden, its
                                            // name is set to a guest label, its email is cleared,
                                            // the upgrade row is shown and isLogin becomes false.
                                            // The server's message is shown for any non-null body,
                                            // success or not.
                                            if (response.body().getCode().equals("1")) {
                                                dbOthers.removeMKUT();
                                                Main2Activity.rootProfile.setVisibility(View.GONE);
                                                Main2Activity.txtName.setText("کاربر مهمان");
                                                Main2Activity.txtEmail.setText("");
                                                Main2Activity.rootUpdateToPremium.setVisibility(View.VISIBLE);
                                                Main2Activity.isLogin = false;
                                                finish();
                                            }
                                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CallResetImei> call, Throwable t) {

                                    }
                                });
                            } else {
                                Toast.makeText(context, "لطفا برای خروج از حساب به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }
        });


    }

    /**
     * Must run after bindViews, which sets context and creates dbOthers. Stored values that read
     * "null" become empty strings, so fillFields treats them as missing.
     */
    private void loadProfile() {
        user = dbOthers.getMKUT();
        name = user.getName().replace("null", "");
        email = user.getEmail().replace("null", "");
        mobile = user.getMobile().replace("null", "");
        userId = C.UserId(context);
    }

    /**
     * Sets context and dbOthers, which loadProfile and both listeners depend on, before any view
     * lookup.
     */
    private void bindViews() {
        context = this;
        dbOthers = new Db_Others(context);
        // Clear the user cached in Main2Activity
        Main2Activity.user = null;
        Main2Activity.txtName.setText("");

        alarmText = (TextView) findViewById(R.id.txtAlarm);
        fullNameInput = (TextView) findViewById(R.id.edtFullName);
        emailInput = (TextView) findViewById(R.id.edtEmail);
        configButton = (Button) findViewById(R.id.btnConfig);
        exitText = (TextView) findViewById(R.id.txtExit);
        phoneText = (TextView) findViewById(R.id.txtPhone);

    }

    /**
     * The alarm text shows when either value is empty. For example, a set name with an empty email
     * shows it, and only when both are filled is it hidden.
     */
    private void fillFields() {
        if (name.equals("") || email.equals("")) {
            alarmText.setVisibility(View.VISIBLE);
        } else {
            alarmText.setVisibility(View.GONE);
        }

        fullNameInput.setText(name);
        emailInput.setText(email);
        phoneText.setText(mobile);
    }

    /**
     * Sends the id, name and email together with C.mdfs, and the result is handled only in the
     * callback.
     */
    public void doUpdate(int userId, String name, String email) {

        RetrofitWebServiceAdapter.createAPI().updateProfile(userId, name, email, C.mdfs).enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                if (response.body() != null) {
                    // A refusal may come with an empty data list; the success check below decides.
                    DatumUser datumUser = response.body().getData().isEmpty() ? null : response.body().getData().get(0);
                    // Success needs both code "1" and a first data item. The server's returned
                    // values, not the typed ones, are stored in MKUT under keys "b" and "c" and
                    // shown in Main2Activity.
                    if (response.body().getSuccess().equals("1")) {

                        if (datumUser != null) {
                            dbOthers.updateToMKUT(String.valueOf(userId), "b", datumUser.getName());
                            dbOthers.updateToMKUT(String.valueOf(userId), "c", datumUser.getEmail());

                            Main2Activity.txtName.setText(datumUser.getName());
                            Main2Activity.txtEmail.setText(datumUser.getEmail());
                            // Reloads user so the field matches the store just written.
                            user = dbOthers.getMKUT();

                            MDToast.makeText(context, "اطلاعات با موفقیت بروز رسانی شد", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS).show();
                            Intent intent = new Intent();
                            // The caller receives result code 10 only on this successful path.
                            setResult(10, intent);
                            finish();
                        } else {
                            MDToast.makeText(context, "خطا در بارگزاری اطلاعات", 3, MDToast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a parsed body, the raw error body text is read and passed to A.T. If
                    // reading fails, an empty message is passed instead.
                    Gson gson = new Gson();
                    String message = "";
                    try {
                        message = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    A.T(message);
                }
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                A.L("Error Response", t.toString());
            }
        });

    }

}
