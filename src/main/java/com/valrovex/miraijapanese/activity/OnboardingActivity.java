/*
 * Runs the onboarding screen: a three-page intro pager, plus two bottom sheets for email login and
 * registration, Facebook login through Parse, and a password-reset dialog. After login succeeds,
 * an existing user goes through loadUserData. That method chains three Parse queries for quiz
 * scores, super-quiz scores and vocab, pins each result locally, and then opens
 * ChapterListActivity. A new Facebook user instead has profile fields fetched from the Graph API
 * and saved on the Parse user. The two BottomSheetBehavior fields are shared by the button
 * listeners, the pager tap and onBackPressed. mProgressDialog is shared by loadUserData and
 * onDestroy. onCreate also fetches a key and starts the in-app billing helper, which onDestroy
 * disposes.
 */
package com.valrovex.miraijapanese.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.drivemode.android.typeface.TypefaceHelper;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.parseobject.Key;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.parseobject.MyVocab;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.IabHelper;
import com.valrovex.miraijapanese.util.IabResult;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingActivity extends Activity {

    /**
     * When the starting intent carries this extra, a new Facebook user whose profile saves sets
     * RESULT_OK and finishes instead of launching ChapterListActivity. The existing-user and email
     * paths always launch ChapterListActivity.
     */
    public static final String LOGIN_REQUEST_EXTRA_KEY = "MIRAIJAPANESE_LOGINREQUESTEXTRAKEY";

    @BindView(R.id.onboarding_view_pager)
    ViewPager viewPager;
    @BindView(R.id.onboarding_facebook_button)
    Button facebookButton;
    @BindView(R.id.onboarding_login_button)
    Button loginButton;
    @BindView(R.id.onboarding_register_button)
    Button registerButton;
    @BindView(R.id.onboarding_pager_indicator)
    ExtensiblePageIndicator pagerIndicator;
    @BindView(R.id.onboarding_bottom_sheet_login)
    View loginDialog;
    /**
     * Created from loginDialog in onCreate. It is read by the login button, the pager tap listener
     * and onBackPressed, so it must exist before any of them fires.
     */
    private BottomSheetBehavior loginBottomSheetBehavior;
    @BindView(R.id.onboarding_login_email_edit_text)
    EditText loginEmailText;
    @BindView(R.id.onboarding_login_password_edit_text)
    EditText loginPassText;
    @BindView(R.id.onboarding_login_submit_button)
    Button loginSubmitButton;
    @BindView(R.id.onboarding_login_forgot_text)
    TextView loginForgotText;
    @BindView(R.id.onboarding_bottom_sheet_register)
    View registerDialog;
    private BottomSheetBehavior registerBottomSheetBehavior;
    @BindView(R.id.onboarding_register_email)
    EditText registerEmailText;
    @BindView(R.id.onboarding_register_pass)
    EditText registerPassText;
    @BindView(R.id.onboarding_register_pass_verification)
    EditText registerVerifyPassText;
    @BindView(R.id.onboarding_register_submit_button)
    Button registerSubmitButton;

    /**
     * Stays null until the Key query returns successfully, which is why onDestroy checks it before
     * disposing.
     */
    private IabHelper mAppBillingHelper;
    private boolean mIsSubscribed;
    /**
     * Created lazily by showProgressDialog and reused across loadUserData calls. It is the only
     * progress dialog that onDestroy dismisses.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Binding must precede everything below, because BottomSheetBehavior.from and each
        // listener use the bound fields, which are null until this call.
        ButterKnife.bind(this);

        /**
         * Setup LogIn Dialog
         */
        loginBottomSheetBehavior = BottomSheetBehavior.from(loginDialog);
        // With a peek height of 0, the collapsed state hides the sheet entirely. Setting
        // STATE_COLLAPSED elsewhere therefore works as closing the dialog.
        loginBottomSheetBehavior.setPeekHeight(0);
        TypefaceHelper.getInstance().setTypeface(loginButton, "Avenir-Heavy.ttf");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        /**
         * Setup Register Dialog
         */
        registerBottomSheetBehavior = BottomSheetBehavior.from(registerDialog);
        registerBottomSheetBehavior.setPeekHeight(0);
        // This callback only logs state changes and slide offsets, and it does not change the
        // sheet's behaviour.
        registerBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Log.i("BottomSheet State", String.valueOf(newState));
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.i("BottomSheet Slide", String.valueOf(slideOffset));
            }
        });
        TypefaceHelper.getInstance().setTypeface(registerButton, "Avenir-Heavy.ttf");
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        viewPager.setAdapter(new OnBoardingPager());

        /**
         * Because registerDialog and loginDialog floats on top of the view, the
         * background portion can be tapped to dismiss the dialogs
         */
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sheet is checked on its own, so a tap collapses whichever one is expanded.
                // Sheets that are already collapsed are left alone.
                if (loginBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    loginBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                if (registerBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    registerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        pagerIndicator.initViewPager(viewPager);

        /**
         * Parse method for Facebook Login.
         */
        TypefaceHelper.getInstance().setTypeface(facebookButton, "Avenir-Heavy.ttf");
        facebookButton.setOnClickListener(new View.OnClickListener() {
            // These two read permissions are requested from Facebook. The email permission is what
            // lets the Graph request below return an email field.
            List<String> permissions = Arrays.asList("email", "public_profile");

            @Override
            public void onClick(View view) {
                // The login finishes only after the Facebook activity result comes back through
                // onActivityResult, which forwards it to ParseFacebookUtils.
                ParseFacebookUtils.logInWithReadPermissionsInBackground(OnboardingActivity.this, permissions,
                        new LogInCallback() {
                            @Override
                            public void done(final ParseUser user, ParseException e) {
                                Log.i("Login", "Logging in");
                                // An exception and a null user both lead to the same "Login
                                // Failed" snack bar, and the screen stays open for another
                                // attempt.
                                if (e != null) {
                                    e.printStackTrace();
                                    CommonHelper.showSnackBar(OnboardingActivity.this, loginButton, "Login Failed");
                                } else if (user == null) {
                                    CommonHelper.showSnackBar(OnboardingActivity.this, loginButton, "Login Failed");
                                } else if (user.isNew()) {
                                    // A first-time Facebook user has no profile fields yet. The
                                    // current access token is used to ask the Graph API for them
                                    // before the Parse user is saved.
                                    AccessToken token = AccessToken.getCurrentAccessToken();

                                    // Direct GraphAPI
                                    GraphRequest request = GraphRequest.newMeRequest(
                                            token,
                                            new GraphRequest.GraphJSONObjectCallback() {
                                                @Override
                                                public void onCompleted(
                                                        JSONObject object,
                                                        GraphResponse response) {
                                                    Log.i("GraphRequest", "Completed");
                                                    try {
                                                        // getString throws JSONException when a key is
                                                        // absent, for example when the email was not
                                                        // granted. That skips the puts and the save and goes
                                                        // to the catch below.
                                                        final String firstName = object.getString("first_name");
                                                        final String lastName = object.getString("last_name");
                                                        final String email = object.getString("email");
                                                        final String id = object.getString("id");

                                                        user.put("email", email);
                                                        user.put("facebookId", id);
                                                        user.put("firstName", firstName);
                                                        user.put("lastName", lastName);
                                                        user.saveInBackground(new SaveCallback() {
                                                            @Override
                                                            public void done(ParseException e) {
                                                                if (e == null) {
                                                                    // The extra decides whether this screen reports back
                                                                    // to its caller or starts the chapter list itself.
                                                                    // Both branches then call finish.
                                                                    if (getIntent().hasExtra(LOGIN_REQUEST_EXTRA_KEY)) {
                                                                        // This activity is started by another activity
                                                                        setResult(Activity.RESULT_OK);
                                                                    } else {
                                                                        Intent intent = new Intent(OnboardingActivity.this, ChapterListActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                    finish();
                                                                } else {
                                                                    // The user object keeps the put values locally,
                                                                    // and the screen stays open.
                                                                    Log.i("Parse", e.toString());
                                                                    CommonHelper.showSnackBar(OnboardingActivity.this, loginButton, "Failed to save your profile");
                                                                }
                                                            }
                                                        });
                                                    } catch (JSONException js) {
                                                        js.printStackTrace();
                                                    }
                                                }
                                            });
                                    Bundle parameters = new Bundle();
                                    // Limiting the fields keeps the Graph response to the four
                                    // keys read in onCompleted.
                                    parameters.putString("fields", "id,first_name,last_name,email");
                                    request.setParameters(parameters);
                                    request.executeAsync();
                                } else if (!user.isNew()) {
                                    Log.i("Parse", "Not a new user");
                                    loadUserData(user);
                                }
                            }
                        });
            }
        });

        /**
         * Login to Parse with Email
         */
        TypefaceHelper.getInstance().setTypeface(loginSubmitButton, "Avenir-Heavy.ttf");
        loginSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logIn();
            }
        });
        /**
         * Reset password
         */
        loginForgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPass();
            }
        });
        /**
         * Register/Sign up
         */
        TypefaceHelper.getInstance().setTypeface(registerSubmitButton, "Avenir-Heavy.ttf");
        registerSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });

        /**
         * Setup IAB Helper
         */
        Key.getPublicKeyAsync(new FindCallback<Key>() {
            @Override
            public void done(List<Key> keys, ParseException e) {
                if (e == null) {
                    // The first returned Key's string value is used as the billing public key. A
                    // query error leaves mAppBillingHelper null.
                    mAppBillingHelper = new IabHelper(OnboardingActivity.this, keys.get(0).getStringValue());
                    mAppBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        @Override
                        public void onIabSetupFinished(IabResult result) {
                            // A billing setup failure is only logged, and onboarding continues
                            // unaffected.
                            if (!result.isSuccess()) {
                                Log.i("IABP Error", "Problem set up in app billing " + result);
                            }
                        }
                    });
                }
            }
        });

        // The Mixpanel project token comes from a string resource, and the view event is tracked
        // once per onCreate.
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_project_token));
        mixpanel.track("OnBoarding Page Viewed");
    }

    @Override
    protected void onDestroy() {
        // Only the shared mProgressDialog is dismissed here. The local dialogs created in logIn,
        // forgotPass and signUp are not.
        dismissProgressDialog();
        super.onDestroy();
        if (mAppBillingHelper != null) {
            try {
                // dispose throws IabAsyncInProgressException while a billing operation is running.
                // The exception is printed and the field is nulled regardless.
                mAppBillingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        mAppBillingHelper = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets ParseFacebookUtils complete the
        // logInWithReadPermissionsInBackground call started by the Facebook button.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Intercepts to hide BottomSheet dialogs first
        if (loginBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // Each back press collapses at most one sheet, checking login before register. The
            // activity only handles back normally when neither sheet is expanded.
            loginBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (registerBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            registerBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows progress dialog while details of user are being loaded.
     */
    private void showProgressDialog() {
        // Built once and then only re-shown. It is not cancelable, so the user cannot dismiss it
        // while the query chain is running.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("Loading your Quiz Score");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Dismisses the progress dialog if it is showing.
     * <p/>
     * Also called in {@link android.app.Activity#onDestroy()}
     */
    private void dismissProgressDialog() {
        // The isShowing check makes repeated calls harmless. This matters because both the failure
        // branches and onDestroy may call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void changeProgressDialogMessage(String message) {
        // The message changes only while the dialog is up, so a late callback never brings back a
        // dismissed dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(message);
        }
    }

    /**
     * This function loads any data for the user that was saved in Parse
     *
     * @param user {@link com.parse.ParseUser} that is used to fetch all other data
     */
    private void loadUserData(final ParseUser user) {
        /**
         * Query current userObject's Quiz Score
         */
        showProgressDialog();
        // Each query starts only after the previous one succeeds, and all three filter on the
        // parseUser pointer. The first failure dismisses the dialog, shows a snack bar naming that
        // step and ends the chain.
        ParseQuery<MyScore> myQuizQuery = MyScore.getQuery()
                .whereEqualTo("parseUser", user);
        myQuizQuery.findInBackground(new FindCallback<MyScore>() {
            @Override
            public void done(List<MyScore> list, ParseException e) {
                if (e == null) {
                    // The pin runs in the background and is not awaited, so the next query starts
                    // while pinning continues.
                    MyScore.pinAllInBackground(list);
                    // The activity may already be destroyed when this callback arrives. In that
                    // case its dialog is left alone.
                    if (!isDestroyed()) {
                        changeProgressDialogMessage("Loading your Super Quiz Score");
                    }
                    /**
                     * Query current user Super Quiz Score
                     */
                    ParseQuery<MySuperScore> mySuperQuizQuery = MySuperScore.getQuery()
                            .whereEqualTo("parseUser", user);
                    mySuperQuizQuery.findInBackground(new FindCallback<MySuperScore>() {
                        @Override
                        public void done(List<MySuperScore> list, ParseException e) {
                            if (e == null) {
                                MySuperScore.pinAllInBackground(list);
                                if (!isDestroyed()) {
                                    changeProgressDialogMessage("Loading your favorite Vocab");
                                }
                                /**
                                 * Query current user Vocab
                                 */
                                ParseQuery<MyVocab> myVocabQuery = MyVocab.getQuery()
                                        .whereEqualTo("parseUser", user);
                                myVocabQuery.findInBackground(new FindCallback<MyVocab>() {
                                    @Override
                                    public void done(List<MyVocab> list, ParseException e) {
                                        if (e == null) {
                                            if (!isDestroyed()) {
                                                dismissProgressDialog();
                                            }
                                            MyVocab.pinAllInBackground(list);
                                            /**
                                             * Start ChapterListActivity with CHAPTERUSERNAMEEXTRAKEY as
                                             * users first and last name
                                             */
                                            Intent intent = new Intent(OnboardingActivity.this, ChapterListActivity.class);
                                            // First and last names are joined with no separator,
                                            // so "Ana" and "Lee" give the extra "AnaLee".
                                            intent.putExtra(ChapterListActivity.CHAPTER_USER_NAME_EXTRA_KEY,
                                                    user.getString("firstName") + user.getString("lastName"));
                                            startActivity(intent);
                                            // Finishing removes onboarding from the back stack, so
                                            // back from the chapter list does not return here.
                                            finish();
                                        } else {
                                            e.printStackTrace();
                                            Log.i("Vocab Error", e.getMessage());
                                            if (!isDestroyed()) {
                                                dismissProgressDialog();
                                            }
                                            CommonHelper.showSnackBar(OnboardingActivity.this, loginButton,
                                                    "Failed to retrieve your favorite Vocab");
                                        }
                                    }
                                });
                            } else {
                                e.printStackTrace();
                                Log.i("Super Quiz Error", e.getMessage());
                                if (!isDestroyed()) {
                                    dismissProgressDialog();
                                }
                                CommonHelper.showSnackBar(OnboardingActivity.this, loginButton,
                                        "Failed to retrieve your Super Quiz score");
                            }
                        }
                    });
                } else {
                    e.printStackTrace();
                    Log.i("Quiz Error", e.getMessage());
                    if (!isDestroyed()) {
                        dismissProgressDialog();
                    }
                    CommonHelper.showSnackBar(OnboardingActivity.this, loginButton,
                            "Failed to retrieve your Quiz score");
                }
            }
        });
    }

    private void logIn() {
        // A local dialog, not mProgressDialog, so onDestroy does not dismiss it. It is dismissed
        // first in the callback whatever the result, unless this screen is gone with its window.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Logging in");
        pd.show();
        // The email field is sent as the Parse username. This works because signUp sets the
        // username to the email.
        ParseUser.logInInBackground(loginEmailText.getText().toString(), loginPassText.getText().toString(), new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (!isDestroyed()) pd.dismiss();
                if (user == null) {
                    String exceptionMessage;
                    // Only the email-not-found and invalid-email codes get their own text. For any
                    // other code, the numeric code is shown and the exception is reported to
                    // Crashlytics.
                    if (e.getCode() == ParseException.EMAIL_NOT_FOUND) {
                        exceptionMessage = "Email not found";
                    } else if (e.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
                        exceptionMessage = "Invalid Email";
                    } else {
                        exceptionMessage = "Sign in failed with error code " + e.getCode();
                        Crashlytics.logException(e);
                    }
                    CommonHelper.showSnackBar(OnboardingActivity.this, loginButton, exceptionMessage);
                } else {
                    // A successful email login takes the same data-restoring path as a returning
                    // Facebook user.
                    loadUserData(user);
                }
            }
        });
    }

    private void forgotPass() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter your Email Address");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The 24dp margin is converted to pixels for the current screen, so a density of 2.0 gives
        // 48px on the left and right.
        int dimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());

        layoutParams.setMargins(dimen, 0, dimen, 0);
        final EditText emailText = new EditText(this);
        // The email variation sets the keyboard hint only. The address itself is checked by Parse,
        // not here.
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailText, layoutParams);
        builder.setView(layout);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final ProgressDialog pd = new ProgressDialog(OnboardingActivity.this);
                pd.setMessage("Requesting password reset");
                pd.show();
                // The input dialog closes as soon as the request is sent, and the progress dialog
                // stays until the callback runs.
                dialogInterface.dismiss();
                // emailText is still readable after the input dialog is dismissed because this
                // listener holds the view.
                ParseUser.requestPasswordResetInBackground(emailText.getText().toString(),
                        new RequestPasswordResetCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (!isDestroyed()) pd.dismiss();
                                if (e == null) {
                                    // Both outcomes anchor the snack bar to loginForgotText. A
                                    // failure shows only the Parse error code.
                                    CommonHelper.showSnackBar(OnboardingActivity.this, loginForgotText, "An email has been sent to your email address");
                                } else {
                                    CommonHelper.showSnackBar(OnboardingActivity.this, loginForgotText, "Failed with error code " + e.getCode());
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel closes the dialog without sending any request.
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * When the two password fields differ, the progress dialog is dismissed and no request
     * follows. The username is set to the email, so EMAIL_TAKEN and USERNAME_TAKEN can
     * both occur for the same input.
     */
    private void signUp() {
        String email = registerEmailText.getText().toString();
        String pass = registerPassText.getText().toString();
        String reverify = registerVerifyPassText.getText().toString();
        // The progress dialog is shown before the passwords are compared. That is why the mismatch
        // branch must dismiss it itself.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Signing Up");
        pd.show();
        final ParseUser parseUser = new ParseUser();
        if (pass.equals(reverify)) {
            parseUser.setEmail(email);
            parseUser.setPassword(pass);
            // Because username and email share one value, a later logIn with the email field finds
            // this account.
            parseUser.setUsername(email);
            parseUser.signUpInBackground(new SignUpCallback() {
                @Override
                public void done(ParseException e) {
                    if (!isDestroyed()) pd.dismiss();
                    if (e == null) {
                        Intent intent = new Intent(OnboardingActivity.this, ChapterListActivity.class);
                        intent.putExtra(ChapterListActivity.CHAPTER_USER_NAME_EXTRA_KEY,
                                parseUser.getString("firstName") + parseUser.getString("lastName"));
                        startActivity(intent);
                        finish();
                    } else {
                        String exceptionMessage;
                        // Codes other than email taken, username taken and invalid email fall
                        // through to a generic message and are reported to Crashlytics.
                        if (e.getCode() == ParseException.EMAIL_TAKEN) {
                            exceptionMessage = "Email already exist";
                        } else if (e.getCode() == ParseException.USERNAME_TAKEN) {
                            exceptionMessage = "Username already exist";
                        } else if (e.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
                            exceptionMessage = "Invalid Email";
                        } else {
                            exceptionMessage = "Sign Up Failed";
                            Crashlytics.logException(e);
                        }
                        CommonHelper.showSnackBar(OnboardingActivity.this, registerButton, exceptionMessage);
                    }
                }
            });
        } else {
            pd.dismiss();
            CommonHelper.showSnackBar(OnboardingActivity.this, registerButton, "Passwords do not match");
        }
    }

    /**
     * As an inner class, this adapter uses the activity's layout inflater, resources and Glide
     * context for each page.
     */
    public class OnBoardingPager extends PagerAdapter {

        /**
         * These fields are rebound on every instantiateItem, so they refer to the views of the
         * most recently created page only.
         */
        @BindView(R.id.onboarding_headline)
        TextView headlineText;
        @BindView(R.id.onboarding_text)
        TextView onBoardingText;
        @BindView(R.id.onboarding_image)
        ImageView onBoardingImage;
        @BindView(R.id.onboarding_penguin_bottom_bubble)
        View onBoardingBubbleBottom;

        @Override
        public int getCount() {
            // The three pages match switch cases 0 to 2 in instantiateItem.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.onboarding_page, container, false);
            // This binding points the fields at the new page before the switch fills them,
            // replacing the previous page's views.
            ButterKnife.bind(this, view);

            switch (position) {
                case 0:
                    headlineText.setText(R.string.onboarding_headline1);
                    onBoardingText.setText(R.string.onboarding_text1);
                    Glide.with(OnboardingActivity.this)
                            .load(R.drawable.bitmap_onboarding_image_1)
                            .into(onBoardingImage);

                    // Only the first page gets the bubble background and a height of 20dp, which
                    // is 60px at a density of 3.0. The cast expects the bubble's parent in
                    // onboarding_page to be a LinearLayout.
                    onBoardingBubbleBottom.setBackgroundResource(R.drawable.penguin_bubble_bottom_vector);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) onBoardingBubbleBottom.getLayoutParams();
                    lp.height = (int) (20 * getResources().getDisplayMetrics().density);
                    onBoardingBubbleBottom.setLayoutParams(lp);
                    break;
                case 1:
                    headlineText.setText(R.string.onboarding_headline2);
                    onBoardingText.setText(R.string.onboarding_text2);
                    Glide.with(OnboardingActivity.this)
                            .load(R.drawable.bitmap_onboarding_image_2)
                            .into(onBoardingImage);
                    break;
                case 2:
                    headlineText.setText(R.string.onboarding_headline3);
                    onBoardingText.setText(R.string.onboarding_text3);
                    Glide.with(OnboardingActivity.this)
                            .load(R.drawable.bitmap_onboarding_image_3)
                            .into(onBoardingImage);
                    break;
            }

            // The page view itself is returned as the item key. This lets isViewFromObject match
            // by equality and destroyItem remove the same view.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so the cast and removal undo
            // that addView.
            container.removeView((View) object);
        }
    }
}
