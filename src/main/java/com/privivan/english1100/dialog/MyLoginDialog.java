/*
 * Drives a phone-number login built from up to three stacked dialogs: the number-entry dialog
 * built in the constructor, an SMS code dialog for country code 98, and an email code dialog
 * reached through GetParamDialog for other codes or on request. The entered number goes to the
 * server login call. On success the returned user is kept in userData and the matching verify
 * dialog opens with a 60-second countdown run by a Timer. Its ticks edit shared fields such as
 * remainingSeconds, resendEnabled and resendByEmailView. A confirmed code stores the user,
 * refreshes the profile views on Main2Activity and reports back through AfterLogin.
 */
package com.privivan.english1100.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.activity.Main2Activity;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.database.Db_Others;
import com.privivan.english1100.models.CallBackPrices;
import com.privivan.english1100.models.newServerModels.AgentList;
import com.privivan.english1100.models.newServerModels.DatumUser;
import com.privivan.english1100.models.newServerModels.UserCallBack;
import com.privivan.english1100.models.updateModels.UpdateModel;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.L;
import com.privivan.english1100.utils.NetworkCheck;
import com.goodiebag.pinview.Pinview;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLoginDialog
{
   Activity activity;
   EditText phoneInput;
   CountryCodePicker countryPicker;
   Button loginButton;
   ProgressBar loadingBar;
   RelativeLayout languageRoot;
   TextView languageView, rulesView, titleView, contentView;

   Dialog loginDialog, smsVerifyDialog, emailVerifyDialog;

   /**
    * verifyCode holds the last digits read from the pin view, and phoneNumber mirrors the raw
    * input text through the TextWatcher. countryCode and deviceId are filled by requestLogin and
    * reused by the verify and resend calls, so they stay null until a login request has been made.
    */
   String verifyCode = "", phoneNumber, countryCode, deviceId;

   /**
    * Gates the back arrow, the email option and the resend row. It is false while a countdown runs
    * and is set true by a countdown tick once the count reaches zero.
    */
   boolean resendEnabled = false;

   /**
    * Each countdown copies timeoutSeconds into remainingSeconds. Every running tick pre-decrements
    * this same remainingSeconds field once per second.
    */
   int timeoutSeconds = 60, remainingSeconds = 60;

   ProgressBar resendProgress;

   /**
    * Holds the most recently created countdown Timer. Each verify dialog and ResendClickListener
    * replace it, and stopTimer cancels only the one stored here.
    */
   Timer countdownTimer;

   /**
    * Read from the installed package info in the constructor and sent with the first login
    * request.
    */
   private int versionCode;

   private AfterLogin listener;
   Db_Others db;

   /**
    * Builds and shows the non-cancelable number-entry dialog and wires the phone field, back
    * arrow, login button and language switch. It then applies the localized texts and fonts.
    * listener receives the login result and any language change.
    */
   public MyLoginDialog ( Activity activity, final AfterLogin listener )
   {

      A.D();
      this.activity = activity;
      db = new Db_Others( activity );
      loginDialog = new Dialog( activity );
      this.listener = listener;
      loginDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
      loginDialog.setContentView( R.layout.layout_login01 );
      loginDialog.setCancelable( false );

      // Looks up this app's version by its fixed package name; the versionCode it yields is sent
      // with the login request.
      PackageInfo versionInfo = null;
      try
      {
         versionInfo = this.activity.getPackageManager().getPackageInfo( "com.privivan.english1100", 0 );
      }
      catch ( PackageManager.NameNotFoundException e )
      {
         e.printStackTrace();
      }

      versionCode = versionInfo.versionCode;

      // An alpha of 0 makes the window background fully transparent, so only the layout itself is
      // drawn, and the width is stretched to match the parent.
      loginDialog.getWindow().setBackgroundDrawable( new ColorDrawable( android.graphics.Color.argb( 0, 200, 200, 200 ) ) );
      loginDialog.getWindow().setLayout( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
      // hideLoading runs after show, so the LessonsActivity loading overlay, if present, is
      // cleared once the dialog is up.
      loginDialog.show();
      hideLoading();


      ImageView imgBack = loginDialog.findViewById( R.id.imgBack );
      loginButton = loginDialog.findViewById( R.id.button );
      titleView = loginDialog.findViewById( R.id.txtTitle );
      contentView = loginDialog.findViewById( R.id.txtContent );
      loadingBar = loginDialog.findViewById( R.id.progressBar );
      rulesView = loginDialog.findViewById( R.id.txtRulesF );

      languageRoot = loginDialog.findViewById( R.id.rootChangeLanguage );
      languageView = loginDialog.findViewById( R.id.txtChangeLanguage );
      phoneInput = loginDialog.findViewById( R.id.edtPhoneNumber );
      countryPicker = loginDialog.findViewById( R.id.ccp );
      countryPicker.registerPhoneNumberTextView( phoneInput );

      phoneInput.addTextChangedListener( new TextWatcher()
      {

         @Override
         public void beforeTextChanged ( CharSequence charSequence, int i, int i1, int i2 )
         {

         }

         @Override
         public void onTextChanged ( final CharSequence cs, int i, int i1, int i2 )
         {
            // Keeps phoneNumber equal to the raw field text after every edit. This unprefixed
            // value, not the zero-prefixed one built in requestLogin, is what the email
            // verification later sends.
            phoneNumber = cs.toString();
         }

         @Override
         public void afterTextChanged ( Editable editable )
         {

         }
      } );

      imgBack.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick ( View view )
         {
            // Closes only this dialog. The dialog is not cancelable, so this arrow is the way out
            // from inside it.
            loginDialog.dismiss();

         }
      } );

      loginButton.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick ( View view )
         {
            onLoginClick();
         }
      } );

      // Flips the stored language between persian and english, treating an unset value as persian.
      // It then re-applies the texts to this dialog and notifies the listener.
      languageRoot.setOnClickListener( v -> {
         if ( A.getString( MyLoginDialog.this.activity, "language", "persian" ).equals( "persian" ) )
         {
            A.setString( MyLoginDialog.this.activity, "language", "english" );

            applyTexts( activity );

            // In this branch the listener receives the literal "language", while the other branch
            // passes "persian".
            listener.AfterChangeLanguage( loginDialog, "language" );
         }
         else
         {
            A.setString( MyLoginDialog.this.activity, "language", "persian" );
            applyTexts( activity );
            listener.AfterChangeLanguage( loginDialog, "persian" );
         }
      } );

      applyTexts( activity );

      L.setFonts( MyLoginDialog.this.activity, languageView, rulesView, titleView, contentView, loginButton, phoneInput );

   }

   /**
    * Returns the device's Settings.Secure ANDROID_ID. requestLogin stores it as deviceId for all
    * later server calls.
    */
   public String getUniqueIMEIId ()
   {
      return Settings.Secure.getString(
              activity.getContentResolver(),
              Settings.Secure.ANDROID_ID );
   }

   /**
    * LessonsActivity.rootLoading is a static view that may be null when that activity has not set
    * it, hence the check; showLoading mirrors this with VISIBLE.
    */
   public void hideLoading ()
   {
      if ( LessonsActivity.rootLoading != null )
         LessonsActivity.rootLoading.setVisibility( (View.GONE) );
   }

   public void showLoading ()
   {
      if ( LessonsActivity.rootLoading != null )
         LessonsActivity.rootLoading.setVisibility( (View.VISIBLE) );
   }

   /**
    * Callbacks to the host: VenLogin once a code is verified, which this class always calls with
    * unLock true, and AfterChangeLanguage after the language switch.
    */
   public interface AfterLogin
   {
      // Do Something after login
      void VenLogin ( Dialog d, boolean unLock, String numberPhone, DatumUser user );

      void AfterChangeLanguage ( Dialog d, String language );
   }

   /**
    * Cancels the Timer held in countdownTimer and purges its queue; a tick calls this when the
    * count reaches zero. Nothing happens if no countdown has started.
    */
   public void stopTimer ()
   {
      if ( countdownTimer != null )
      {
         countdownTimer.cancel();
         countdownTimer.purge();
      }
   }

   /**
    * Fetches the price list in the background and stores up to five values under the keys price01
    * to price05. A null body or null topic list leaves the stored prices unchanged, and a failed
    * call is ignored.
    */
   public void updatePrices ()
   {

      Call<CallBackPrices> call = RetrofitWebServiceAdapter.createAPI().getPrice();
      call.enqueue( new Callback<CallBackPrices>()
      {
         @Override
         public void onResponse ( Call<CallBackPrices> call, Response<CallBackPrices> response )
         {
            if ( response.body() == null )
               return;
            if ( response.body().getTopics() == null )
               return;

            // The topic index selects the key: topic 0 goes to price01 and topic 4 to price05. A
            // sixth or later topic matches no case and is skipped. Each stored value is the first
            // field of its topic.
            for ( int i = 0; i < response.body().getTopics().size(); i++ )
            {
               switch ( i )
               {
                  case 0:
                     A.setString( MyLoginDialog.this.activity, "price01",
                             response.body().getTopics().get( i ).getFields().get( 0 ).getValue() );
                     break;
                  case 1:
                     A.setString( MyLoginDialog.this.activity, "price02",
                             response.body().getTopics().get( i ).getFields().get( 0 ).getValue() );
                     break;
                  case 2:
                     A.setString( MyLoginDialog.this.activity, "price03",
                             response.body().getTopics().get( i ).getFields().get( 0 ).getValue() );
                     break;
                  case 3:
                     A.setString( MyLoginDialog.this.activity, "price04",
                             response.body().getTopics().get( i ).getFields().get( 0 ).getValue() );
                     break;
                  case 4:
                     A.setString( MyLoginDialog.this.activity, "price05",
                             response.body().getTopics().get( i ).getFields().get( 0 ).getValue() );
                     break;
               }
            }
         }

         @Override
         public void onFailure ( Call<CallBackPrices> call, Throwable t )
         {

         }
      } );
   }

   /**
    * Asks the server for the rules link and opens it with an ACTION_VIEW intent. The loading bar
    * shown by the span click is hidden on both success and failure.
    */
   private void openRulesLink ()
   {

      Call<UpdateModel> updateInformation = RetrofitWebServiceAdapter.createAPI().getLinkRoles();
      updateInformation.enqueue( new Callback<UpdateModel>()
      {
         @Override
         public void onResponse ( Call<UpdateModel> call, Response<UpdateModel> response )
         {
            loadingBar.setVisibility( View.GONE );

            if ( response.body() != null )
            {

               // The URL is the first field of the first topic, so a returned body needs both
               // lists non-empty.
               String url = response.body().getTopics().get( 0 ).getFields().get( 0 ).getValue();
               Intent i = new Intent( Intent.ACTION_VIEW );
               i.setData( Uri.parse( url ) );
               activity.startActivity( i );
            }
         }

         @Override
         public void onFailure ( Call<UpdateModel> call, Throwable t )
         {
            loadingBar.setVisibility( View.GONE );

         }
      } );
   }

   // Requests a new code for the current number when resend is pressed
   final void sendLoginRequest ()
   {
      // Without a connection no request is sent, and the spinner shown by ResendClickListener is
      // simply hidden.
      if ( NetworkCheck.isDeviceConnectedToInternet( activity ) )
      {
         // Unlike requestLogin, this sends the raw field text without the added leading zero, the
         // picker's current code, and C.verNumber in place of versionCode. The server's message is
         // shown as a toast.
         RetrofitWebServiceAdapter.createAPI().login( countryPicker.getSelectedCountryCode(), phoneInput.getText().toString(), deviceId, C.verNumber, "YOUR_APP_ID" ).enqueue( new Callback<UserCallBack>()
         {
            @Override
            public void onResponse ( Call<UserCallBack> call, Response<UserCallBack> response )
            {
               if ( response.body() != null )
                  Toast.makeText( activity, response.body().getMsg(), Toast.LENGTH_SHORT ).show();
               resendProgress.setVisibility( View.GONE );
            }

            @Override
            public void onFailure ( Call<UserCallBack> call, Throwable t )
            {
               Toast.makeText( activity, L.ConnectionError( activity ), Toast.LENGTH_SHORT ).show();
               Log.e( "Throwable", t.toString() );
               resendProgress.setVisibility( View.GONE );
            }
         } );
      }
      else
      {
         resendProgress.setVisibility( View.GONE );
      }
   }

   /**
    * Validates the typed number before calling requestLogin. For code 98 the text needs at least
    * 11 characters and must begin with 09; for any other code, 8 characters are enough. Invalid
    * input shows a fixed toast and sends nothing.
    */
   private void onLoginClick ()
   {


      int phoneLength = phoneInput.getText().toString().length();

      // The picker's code is matched both with and without a plus sign.
      if ( countryPicker.getSelectedCountryCode().equals( "98" ) || countryPicker.getSelectedCountryCode().equals( "+98" ) )
      {

         // For example, 0912345678 has 10 characters and is rejected here, while 09123456789 has
         // 11 and moves on to the prefix check.
         if ( phoneLength < 11 )
            Toast.makeText( activity, "تعداد ارقام وارد شده صحیح نیست",
                    Toast.LENGTH_SHORT ).show();
         else
         {
            String firstTwoChar = phoneInput.getText().toString().substring( 0, 2 );
            if ( firstTwoChar.equals( "09" ) )
            {
               // The button stays disabled until the login response or failure re-enables it,
               // which blocks duplicate requests.
               loginButton.setEnabled( false );
               String code = countryPicker.getSelectedCountryCode();
               loadingBar.setVisibility( View.VISIBLE );
               requestLogin( code );
            }
            else
            {
               Toast.makeText( activity, "شماره تلفن اشتباه است", Toast.LENGTH_SHORT ).show();
            }
         }
      }
      else
      {
         // Other country codes are checked only for a minimum of 8 characters, with no prefix
         // rule.
         if ( phoneLength < 8 )
            Toast.makeText( activity, "تعداد ارقام وارد شده صحیح نیست",
                    Toast.LENGTH_SHORT ).show();
         else
         {
            String firstTwoChar = phoneInput.getText().toString().substring( 0, 2 );

            loginButton.setEnabled( false );
            String code = countryPicker.getSelectedCountryCode();
            loadingBar.setVisibility( View.VISIBLE );
            requestLogin( code );
         }
      }
   }

   /**
    * Sends the login request and routes the result. countryCode and deviceId are saved first
    * because the verify and resend calls reuse them. On success the first returned user becomes
    * both userData and C.USER. Code 98 then opens the SMS dialog, and every other code asks for an
    * email through GetParamDialog.
    */
   private void requestLogin ( String countryCode )
   {

      String pNumber = phoneInput.getText().toString();
      // Example: 9123456789 becomes 09123456789, while 09123456789 is sent as typed.
      if ( !pNumber.startsWith( "0" ) ) pNumber = "0" + pNumber;
      this.countryCode = countryCode;
      deviceId = getUniqueIMEIId();
      RetrofitWebServiceAdapter.createAPI().login( countryCode, pNumber, deviceId, versionCode, "YOUR_APP_ID" ).enqueue( new Callback<UserCallBack>()
      {
         @Override
         public void onResponse ( Call<UserCallBack> call, Response<UserCallBack> response )
         {
            // Any server answer re-enables the button and hides the spinner before the body is
            // inspected.
            loginButton.setEnabled( true );
            loadingBar.setVisibility( View.GONE );

            if ( response.body() != null )
            {
               // Only the string "1" counts as success; any other value shows the server's message
               // as a toast.
               if ( response.body().getSuccess().equals( "1" ) )
               {
                  A.L( "Ver", response.body().getData().get( 0 ).getVerify() );
                  C.USER = response.body().getData().get( 0 );
                  userData = response.body().getData().get( 0 );

                  // The branch reads the picker again rather than the countryCode argument, so it
                  // follows the code selected at response time.
                  if ( countryPicker.getSelectedCountryCode().equals( "98" ) || countryPicker.getSelectedCountryCode().equals( "+98" ) )
                  {
                     showSmsVerifyDialog();

                  }
                  else
                  {
                     // The email prompt is given userData.getEmailStar() and the user's id. Only a
                     // confirmed entry (status true) opens the email code dialog, using the
                     // address the user supplied.
                     new GetParamDialog( MyLoginDialog.this.activity, userData.getId(), loginDialog, userData.getEmailStar(),
                             L.getEmailTitle0( MyLoginDialog.this.activity ),
                             L.getEmailTitle1( MyLoginDialog.this.activity ),
                             L.send( MyLoginDialog.this.activity ),
                             L.Cancel( MyLoginDialog.this.activity ), new GetParamDialog.SetOnClikListener()
                     {

                        @Override
                        public void OnClickListener ( Dialog dialog, String email, boolean status )
                        {
                           if ( status )
                           {
                              showEmailVerifyDialog( email );
                           }
                        }
                     } );

                  }

               }
               else
               {
                  Toast.makeText( MyLoginDialog.this.activity, "" + response.body().getMsg(), Toast.LENGTH_SHORT ).show();
                  loginButton.setEnabled( true );
               }
            }
            else
            {
               loginButton.setEnabled( true );
               Toast.makeText( MyLoginDialog.this.activity, "اشکالی در برقراری ارتباط بوجود آمده است", Toast.LENGTH_SHORT ).show();
            }
         }

         @Override
         public void onFailure ( Call<UserCallBack> call, Throwable t )
         {
            // On network failure, re-enables the button and hides the spinner so the user can try
            // again.
            A.L( "Throwable", t.getMessage() );

            loginButton.setEnabled( true );
            Toast.makeText( MyLoginDialog.this.activity, "ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT ).show();
            loadingBar.setVisibility( View.GONE );
         }
      } );
   }

   /**
    * Starts as an empty DatumUser. requestLogin replaces it with the server's user, and each
    * successful verify replaces it again with the verified one.
    */
   DatumUser userData = new DatumUser();

   /**
    * Builds the SMS code dialog, starts its countdown and wires the back arrow, email option,
    * resend row, pin view and confirm button. Shared fields such as resendByEmailView,
    * confirmButton, resendProgress, checkSpamView and countdownTimer are rebound to this dialog.
    * The countdown ticks and network callbacks therefore act on its views.
    */
   private void showSmsVerifyDialog ()
   {

      smsVerifyDialog = new Dialog( activity );
      smsVerifyDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
      smsVerifyDialog.setContentView( R.layout.layout_login_verify_sms );
      smsVerifyDialog.setCancelable( false );
      smsVerifyDialog.getWindow().setBackgroundDrawable( new ColorDrawable( android.graphics.Color.argb( 0, 200, 200, 200 ) ) );
      smsVerifyDialog.getWindow().setLayout( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

      smsVerifyDialog.show();
      if ( LessonsActivity.rootLoading != null )
         LessonsActivity.rootLoading.setVisibility( (View.GONE) );


      ImageView imgBack = smsVerifyDialog.findViewById( R.id.imgBack );
      TextView txtTitle = smsVerifyDialog.findViewById( R.id.txtTitle );
      TextView txtContent = smsVerifyDialog.findViewById( R.id.txtContent );
      TextView btnReSendCodePrev = smsVerifyDialog.findViewById( R.id.btnReSendCodePrev );
      TextView btnReSendCodeTime = smsVerifyDialog.findViewById( R.id.btnReSendCodeTime );
      TextView btnReSendCodeLast = smsVerifyDialog.findViewById( R.id.btnReSendCodeLast );
      resendByEmailView = smsVerifyDialog.findViewById( R.id.btnReSendCodeByEmail );

      confirmButton = smsVerifyDialog.findViewById( R.id.button02 );
      resendProgress = smsVerifyDialog.findViewById( R.id.progResend );
      checkSpamView = smsVerifyDialog.findViewById( R.id.txtCheckSpam );
      confirmButton.setText( L.Ok( activity ) );
      checkSpamView.setText( L.CheckSpam( activity ) );
      // The spam hint is shown only in the email dialog, so it is hidden here.
      checkSpamView.setVisibility( View.GONE );


      txtTitle.setText( L.TaidShomareh( activity ) );
      txtContent.setText( L.SendCodeContent( activity, userData.getMobile() ) );
      btnReSendCodePrev.setTextColor( activity.getResources().getColor( R.color.gray500 ) );
      btnReSendCodeTime.setTextColor( activity.getResources().getColor( R.color.red ) );
      btnReSendCodeLast.setTextColor( activity.getResources().getColor( R.color.gray500 ) );

      imgBack.setImageResource( R.drawable.ic_arrow_left_gray );
      // Navigation is locked until the countdown ends: resendEnabled stays false and the arrow
      // stays gray.
      resendEnabled = false;

      countdownTimer = new Timer();
      remainingSeconds = timeoutSeconds;

      // The task fires immediately and then every 1000 ms. SmsCountdownTick counts
      // remainingSeconds from 60 down to 0 and then re-enables the controls.
      countdownTimer.schedule( new SmsCountdownTask( this, btnReSendCodeLast, btnReSendCodeTime, btnReSendCodePrev, imgBack ), 0, 1000 );


      imgBack.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick ( View view )
         {
            // Taps during the countdown are ignored.
            if ( resendEnabled )
            {
               if ( smsVerifyDialog != null )
                  smsVerifyDialog.dismiss();
               if ( LessonsActivity.rootLoading != null )
                  LessonsActivity.rootLoading.setVisibility( (View.GONE) );
            }
         }
      } );

      // After the countdown the user may switch to an email code. GetParamDialog collects the
      // address, and a confirmed one opens the email dialog.
      resendByEmailView.setOnClickListener( view -> {

         if ( resendEnabled )
         {

            new GetParamDialog( this.activity, userData.getId(), smsVerifyDialog, userData.getEmailStar(),
                    L.getEmailTitle0( MyLoginDialog.this.activity ),
                    L.getEmailTitle1( MyLoginDialog.this.activity ),
                    L.send( MyLoginDialog.this.activity ),
                    L.Cancel( MyLoginDialog.this.activity ), new GetParamDialog.SetOnClikListener()
            {

               @Override
               public void OnClickListener ( Dialog dialog, String email, boolean status )
               {
                  if ( status )
                  {
                     showEmailVerifyDialog( email );
                  }
               }
            } );
         }

      } );

      LinearLayout root = smsVerifyDialog.findViewById( R.id.rootReSendCode );
      // Tapping the resend row restarts the countdown and requests a new SMS code through
      // ResendClickListener.
      root.setOnClickListener( new ResendClickListener( MyLoginDialog.this, imgBack, btnReSendCodeLast, btnReSendCodeTime, btnReSendCodePrev ) );

      L.setFonts( MyLoginDialog.this.activity, txtTitle, txtContent, loginButton, languageView, rulesView,
              btnReSendCodePrev, btnReSendCodeTime, btnReSendCodeLast, resendByEmailView );

      Pinview pinView = smsVerifyDialog.findViewById( R.id.pinview );
      // Filling the pin boxes hides the keyboard and verifies at once. The confirm button below
      // verifies whatever is currently entered.
      pinView.setPinViewEventListener( new Pinview.PinViewEventListener()
      {
         @Override
         public void onDataEntered ( Pinview pin, boolean b )
         {
            A.hideSoftKeyboard( MyLoginDialog.this.activity );
            verifyCode = pinView.getValue();
            verifySmsCode( userData, pin.getValue() );
         }
      } );

      confirmButton.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick ( View view )
         {

            verifyCode = pinView.getValue();
            verifySmsCode( userData, verifyCode );
         }
      } );

   }

   /**
    * These are bound by whichever verify dialog was built last; the countdown ticks and verify
    * callbacks reach the views through this instance.
    */
   TextView checkSpamView, resendByEmailView;
   Button confirmButton;


   /**
    * Builds the email code dialog in the same way as the SMS one, but without a resend row. The
    * spam hint is shown, the content names the email address, and codes are checked through
    * verifyEmailCode.
    */
   private void showEmailVerifyDialog ( String email )
   {

      emailVerifyDialog = new Dialog( activity );
      emailVerifyDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
      emailVerifyDialog.setContentView( R.layout.layout_login_verify_email );
      emailVerifyDialog.setCancelable( false );
      emailVerifyDialog.getWindow().setBackgroundDrawable( new ColorDrawable( android.graphics.Color.argb( 0, 200, 200, 200 ) ) );
      emailVerifyDialog.getWindow().setLayout( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

      emailVerifyDialog.show();
      if ( LessonsActivity.rootLoading != null )
         LessonsActivity.rootLoading.setVisibility( (View.GONE) );


      ImageView imgBack = emailVerifyDialog.findViewById( R.id.imgBack );
      TextView txtTitle = emailVerifyDialog.findViewById( R.id.txtTitle );
      TextView txtContent = emailVerifyDialog.findViewById( R.id.txtContent );
      TextView btnReSendCodePrev = emailVerifyDialog.findViewById( R.id.btnReSendCodePrev );
      TextView btnReSendCodeTime = emailVerifyDialog.findViewById( R.id.btnReSendCodeTime );
      TextView btnReSendCodeLast = emailVerifyDialog.findViewById( R.id.btnReSendCodeLast );
      resendByEmailView = emailVerifyDialog.findViewById( R.id.btnReSendCodeByEmail );
      confirmButton = emailVerifyDialog.findViewById( R.id.button02 );
      resendProgress = emailVerifyDialog.findViewById( R.id.progResend );
      checkSpamView = emailVerifyDialog.findViewById( R.id.txtCheckSpam );
      confirmButton.setText( L.Ok( activity ) );
      checkSpamView.setText( L.CheckSpam( activity ) );
      checkSpamView.setVisibility( View.VISIBLE );


      txtTitle.setText( L.TaidShomareh2( activity ) );
      txtContent.setText( L.SendCodeContentToEmail( activity, email ) );
      imgBack.setImageResource( R.drawable.ic_arrow_left_gray );
      resendEnabled = false;

      countdownTimer = new Timer();
      remainingSeconds = timeoutSeconds;

      // Replaces countdownTimer after remainingSeconds was reset; EmailCountdownTick drives this
      // countdown.
      countdownTimer.schedule( new EmailCountdownTask( this, btnReSendCodeLast, btnReSendCodeTime, btnReSendCodePrev, imgBack ), 0, 1000 );


      imgBack.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick ( View view )
         {
            if ( resendEnabled )
            {
               emailVerifyDialog.dismiss();
               if ( LessonsActivity.rootLoading != null )
                  LessonsActivity.rootLoading.setVisibility( (View.GONE) );
            }
         }
      } );

      // Asking for another address opens GetParamDialog over this dialog. A confirmed address
      // builds a new email dialog with a fresh countdown.
      resendByEmailView.setOnClickListener( view -> {

         if ( resendEnabled )
         {

            new GetParamDialog( this.activity, userData.getId(), emailVerifyDialog, userData.getEmailStar(),
                    L.getEmailTitle0( MyLoginDialog.this.activity ),
                    L.getEmailTitle1( MyLoginDialog.this.activity ),
                    L.send( MyLoginDialog.this.activity ),
                    L.Cancel( MyLoginDialog.this.activity ), new GetParamDialog.SetOnClikListener()
            {

               @Override
               public void OnClickListener ( Dialog dialog, String email, boolean status )
               {
                  if ( status )
                  {
                     showEmailVerifyDialog( email );
                  }
               }
            } );
         }

      } );


      L.setFonts( MyLoginDialog.this.activity, txtTitle, txtContent, loginButton, languageView, rulesView,
              btnReSendCodePrev, btnReSendCodeTime, btnReSendCodeLast, resendByEmailView );

      Pinview pinView = emailVerifyDialog.findViewById( R.id.pinview );
      pinView.setPinViewEventListener( new Pinview.PinViewEventListener()
      {
         @Override
         public void onDataEntered ( Pinview pin, boolean b )
         {
            A.hideSoftKeyboard( MyLoginDialog.this.activity );
            verifyCode = pinView.getValue();
            // Email verification sends phoneNumber from the TextWatcher together with the deviceId
            // and countryCode saved by requestLogin.
            verifyEmailCode( userData, phoneNumber, deviceId, countryCode, email, pin.getValue() );
         }
      } );

      confirmButton.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick ( View view )
         {

            verifyCode = pinView.getValue();
            verifyEmailCode( userData, phoneNumber, deviceId, countryCode, email, verifyCode );
         }
      } );

   }

   /**
    * Splits a second count into zero-padded minutes and seconds; 125 gives 02:05 and 59 gives
    * 00:59.
    */
   String formatTime ( int seconds )
   {

      int min = seconds / 60;
      int sec = seconds % 60;

      // String.format uses the given locale's digits, so Locale.ENGLISH keeps them ASCII whatever
      // the device locale.
      String minutesText = String.format( Locale.ENGLISH, "%02d", min );
      String secondsText = String.format( Locale.ENGLISH, "%02d", sec );

      return (minutesText + ":" + secondsText);
   }

   /**
    * Sets every localized text in the entry dialog from the current language setting. It runs on
    * creation and after each language switch.
    */
   private void applyTexts ( Activity activity )
   {

      titleView.setText( L.Dialog04( activity ) );
      contentView.setText( L.Dialog05( activity ) );
      loginButton.setText( L.Ok( activity ) );
      languageView.setText( L.chnageLanguage( activity ) );
      highlightRulesLink( L.RulesSentence( MyLoginDialog.this.activity ), L.RulesClickWords( MyLoginDialog.this.activity ) );
   }

   /**
    * Shows text in the rules view with target turned into a blue, underlined, clickable link.
    * target must occur in text, because the span range starts at its first index, and only that
    * first occurrence is marked.
    */
   private void highlightRulesLink ( String text, String target )
   {

      // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps.
      rulesView.setMovementMethod( LinkMovementMethod.getInstance() );
      int beginIndex = text.indexOf( target );
      int endIndex = beginIndex + target.length();

      SpannableStringBuilder s = new SpannableStringBuilder( text );
      ClickableSpan clickableSpan = new ClickableSpan()
      {
         @Override
         public void onClick ( @NonNull View widget )
         {

            // A tap shows the loading bar, rebuilds the same spans and then fetches the rules
            // link; openRulesLink hides the bar again.
            loadingBar.setVisibility( View.VISIBLE );
            highlightRulesLink( text, target );
            openRulesLink();
         }
      };

      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan( activity.getResources().getColor( R.color.colorBlue ) );
      UnderlineSpan underlineSpan = new UnderlineSpan();
      // Spans run from beginIndex inclusive to endIndex exclusive. With target at index 10 and
      // length 6, characters 10 to 15 are styled.
      s.setSpan( clickableSpan, beginIndex, endIndex, 0 );
      s.setSpan( foregroundColorSpan, beginIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
      s.setSpan( underlineSpan, beginIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );

      rulesView.setText( s );

   }

   /**
    * Checks an SMS code against the server for userData's mobile and the current picker code. On
    * success the verified user replaces userData, the entry dialog closes and onVerified finishes
    * the login. A rejected code or a network error shows a not-verified toast.
    */
   private void verifySmsCode ( DatumUser userData, String verfiyCode )
   {

      RetrofitWebServiceAdapter.createAPI().verify( userData.getMobile(),
              countryPicker.getSelectedCountryCode(), verfiyCode, deviceId, "YOUR_APP_ID" ).enqueue( new Callback<UserCallBack>()
      {
         @Override
         public void onResponse ( Call<UserCallBack> call, Response<UserCallBack> response )
         {


            // Any answer hides the resend spinner, which may still be visible from a resend
            // request.
            resendProgress.setVisibility( View.GONE );

            if ( response.body() != null )
            {
               if ( response.body().getSuccess().equals( "1" ) )
               {
                  MyLoginDialog.this.userData = response.body().getData().get( 0 );
                  loginDialog.dismiss();
                  onVerified( MyLoginDialog.this.userData, response.body().getAgentList() );
               }
               else
               {
                  Toast.makeText( activity, L.VeriFyIsNotOk( activity ), Toast.LENGTH_SHORT ).show();
               }
            }
         }

         @Override
         public void onFailure ( Call<UserCallBack> call, Throwable t )
         {
            resendProgress.setVisibility( View.GONE );

            Toast.makeText( activity, L.VeriFyIsNotOk( activity ), Toast.LENGTH_SHORT ).show();
         }
      } );
   }

   /**
    * Checks an email code. On success the verified user replaces userData, the entry dialog and
    * any verify dialog that exists are closed, and onVerified completes the login. Otherwise a
    * not-verified toast is shown.
    */
   private void verifyEmailCode ( DatumUser userData, String phoneNumber, String deviceId, String countryCode, String email, String verifyCode )
   {
      RetrofitWebServiceAdapter.createAPI().verifyEmail( phoneNumber, email, verifyCode, deviceId, countryCode, "YOUR_APP_ID" ).enqueue( new Callback<UserCallBack>()
      {
         @Override
         public void onResponse ( Call<UserCallBack> call, Response<UserCallBack> response )
         {
            resendProgress.setVisibility( View.GONE );

            if ( response.body() != null )
            {
               if ( response.body().getSuccess().equals( "1" ) )
               {
                  MyLoginDialog.this.userData = response.body().getData().get( 0 );
                  if ( loginDialog != null ) loginDialog.dismiss();
                  if ( smsVerifyDialog != null )
                     smsVerifyDialog.dismiss();
                  if ( emailVerifyDialog != null )
                     emailVerifyDialog.dismiss();
                  onVerified( MyLoginDialog.this.userData, response.body().getAgentList() );
               }
               else
               {
                  Toast.makeText( activity, L.VeriFyIsNotOk( activity ), Toast.LENGTH_SHORT ).show();
               }
            }
         }

         @Override
         public void onFailure ( Call<UserCallBack> call, Throwable t )
         {
            resendProgress.setVisibility( View.GONE );

            Toast.makeText( activity, L.VeriFyIsNotOk( activity ), Toast.LENGTH_SHORT ).show();
         }
      } );
   }

   /**
    * Completes a verified login: refreshes prices in the background, stores the user through the
    * database helper, updates the profile views on Main2Activity and calls VenLogin. Callers pass
    * this.userData, so both names refer to the same object here.
    */
   private void onVerified ( DatumUser userData, List<AgentList> agentList )
   {
      updatePrices();
      onLoginFinished();
      db.addToMKUT( userData );
      // Only an empty, non-null name shows the fixed label. Any other value, including null, is
      // passed to setText unchanged.
      if ( this.userData.getName() != null && this.userData.getName().equals( "" ) )
      {
         if ( Main2Activity.txtName != null )
            Main2Activity.txtName.setText( "ویرایش پروفایل" );

      }
      else
      {
         if ( Main2Activity.txtName != null )
            Main2Activity.txtName.setText( this.userData.getName() );

      }
      Main2Activity.txtEmail.setText( this.userData.getEmail() );


      Main2Activity.rootProfile.setVisibility( (View.VISIBLE) );
      // The upgrade section is hidden when C.CheckUser returns true for this user with 0, and
      // shown otherwise.
      if ( C.CheckUser( userData, 0 ) )
      {
         Main2Activity.rootUpdateToPremium.setVisibility( (View.GONE) );
      }
      else
      {
         Main2Activity.rootUpdateToPremium.setVisibility( (View.VISIBLE) );
      }

      if ( smsVerifyDialog != null )
         smsVerifyDialog.dismiss();
      // The listener receives smsVerifyDialog, which is null when the login went through email
      // without an SMS dialog ever being built.
      listener.VenLogin( smsVerifyDialog, true, userData.getMobile(), userData );
   }

   /**
    * Called from onVerified after updatePrices; its body is empty, so the call has no effect.
    */
   private void onLoginFinished ()
   {
   }
}
