/*
 * Prepares on-device data on first use and then decides which screen the app opens. A background
 * task copies a database asset into the app's databases folder. When either chapter folder is
 * missing, it also copies a zip asset into external files storage and unpacks it. Around that
 * task, a minimum-version lookup and a subscription lookup through in-app billing run
 * asynchronously, and failure paths fall back to a subscription flag cached in this activity's
 * preferences. Two flags make the next screen open from whichever check finishes second, while an
 * obsolete build stays here behind an update dialog.
 */
package com.valrovex.miraijapanese.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.parseobject.Key;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.IabHelper;
import com.valrovex.miraijapanese.util.IabResult;
import com.valrovex.miraijapanese.util.Inventory;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class SplashActivity extends AppCompatActivity {

    private BottomSheetBehavior loginBottomSheetBehavior;
    @BindView(R.id.splash_progress_bar)
    ProgressBar progressBar;

    @BindString(R.string.database_name)
    String dbName;
    @BindString(R.string.expansion_name)
    String expansionName;
    private BottomSheetBehavior signUpBottomSheetBehavior;
    /**
     * Private data directory plus /databases/; the database asset is copied here, and old
     * MJAndroid sqlite files are removed from here.
     */
    private File databasePath;
    /**
     * App-specific external files directory; holds the unpacked chapter folders and the temporary
     * zip copy.
     */
    private File rootPath;




    /**
     * Preference key for the subscription state from the last successful inventory query; read
     * back whenever billing cannot answer.
     */
    private static final String IS_SUBSCRIBED_SP_EXTRA_KEY = "MIRAJAPANESE_ISSUBSCRIBEDEXTRAKEY";
    private SharedPreferences sp;
    //subscription
    private boolean mIsSubscribed = false;
    private IabHelper mAppBillingHelper;
    /**
     * Set when the server's minimum exceeds 21026; stops startActivityAfterCheck from leaving this
     * screen so the update dialog stays up.
     */
    private boolean isAppObsolete = false;
    // The main screens open only once both the version and the subscription checks have answered.
    private boolean isVersionChecked, isSubscriptionChecked;
    /**
     * First owned SKU found in the inventory scan, handed to SubscriptionStatus when subscribed.
     */
    private String mCurrentSubscriptionSKU = "";
    String mSubscriptionSku = "";
    String mFirstChoiceSku  = "";
    String mSecondChoiceSku = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        databasePath = new File(getApplicationContext().getApplicationInfo().dataDir + "/databases/");
        rootPath = getExternalFilesDir(null);

        // getPreferences uses a private file tied to this activity, so only SplashActivity reads
        // and writes the cached flag.
        sp = getPreferences(MODE_PRIVATE);

        // Posting through the view queues the task on the main thread, so it starts after onCreate
        // returns rather than inside it.
        findViewById(R.id.splash_progress_bar).post(new Runnable() {
            @Override
            public void run() {
                new BackgroundTask().execute();
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only once the public key has arrived; if a billing call is still
        // running, dispose throws, and that is only printed.
        if(mAppBillingHelper != null) {
            try {
                mAppBillingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        // Nulling the field lets the billing callbacks' null checks see that the activity was
        // destroyed.
        mAppBillingHelper = null;
    }

    /**
     * Fixes the order of steps: the version lookup starts on the main thread, file copying runs
     * off it, and the subscription check starts on the main thread only after copying has
     * returned.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            versionCheck();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The database copy runs before the zip step, and each writeFile call also clears the
            // old named files.
            writeFile(dbName, databasePath);
            writeExpansionZIP();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            checkSubscription();
        }
    }
    /**
     * Unpacks the expansion only when the chapter 1 or chapter 2 folder is missing; when both
     * exist, nothing is copied or extracted.
     */
    private void writeExpansionZIP(){
        Log.i("Splash check",rootPath.getAbsolutePath());
        if(!rootPath.exists()) {
            rootPath.mkdir();
        }

        File chapter1Data = new File(rootPath, "isj-chapter001");
        File chapter2Data = new File(rootPath, "isj-chapter002");
        if(!chapter1Data.exists() || !chapter2Data.exists()) {
            // Copies the zip asset into rootPath; writeFile skips the copy if a file of that name
            // is already there.
            writeFile(expansionName, rootPath);

            ZipFile zipFile;
            try {
                File expansionFile = new File(rootPath, expansionName);
                zipFile = new ZipFile(expansionFile);
                // Unpacks everything into rootPath and then deletes the archive. A ZipException
                // skips the delete, leaves the archive in place and is only printed.
                zipFile.extractAll(rootPath.getAbsolutePath());
                expansionFile.delete();

            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Copies the asset named fileName into destPath, creating the folder if needed, and skips the
     * copy when the target file already exists. Before that check it deletes any of six named old
     * files or folders under databasePath or rootPath. Any IOException, from opening the asset or
     * from writing, is logged and swallowed.
     */
    private void writeFile(String fileName, File destPath){
        try {
            if(!destPath.exists()){
                destPath.mkdir();
            }
            List<File> oldFiles = new ArrayList<>();
            oldFiles.add(new File(databasePath, "MJAndroid1.0.sqlite"));
            oldFiles.add(new File(databasePath, "MJAndroid1.1.sqlite"));
            oldFiles.add(new File(databasePath, "MJAndroid1.2.sqlite"));
            oldFiles.add(new File(rootPath, "image"));
            oldFiles.add(new File(rootPath, "sound"));
            oldFiles.add(new File(rootPath, "expansion.zip"));
            for(File file : oldFiles){
                if(file.exists()) {
                    file.delete();
                }
            }
            File file = new File(destPath, fileName);
            if(file.exists()){
                return;
            }
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream is = getAssets().open(fileName);
                 OutputStream os = new FileOutputStream(file)) {
                byte[] data = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // bytes actually filled, e.g. 300 on a final partial read of the 1024-byte buffer.
                while ((bytesRead = is.read(data)) > 0) {
                    os.write(data, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            Log.e("Database Error", e.toString());
        }
    }

    /**
     * Fetches the billing public key, sets up billing with it, then queries owned purchases. On
     * failure paths the subscription state is read from the cached preference instead of the
     * store, and the failure is reported to Crashlytics.
     */
    private void checkSubscription(){
        Key.getPublicKeyAsync(new FindCallback<Key>() {
            @Override
            public void done(List<Key> list, ParseException e) {
                if(e == null) {
                    // Uses the first returned Key's string value as the billing public key.
                    mAppBillingHelper = new IabHelper(SplashActivity.this,list.get(0).getStringValue());
                    mAppBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        @Override
                        public void onIabSetupFinished(IabResult result) {
                            if (!result.isSuccess()) {
                                Log.i("IABP Error", "Problem set up in app billing " + result);
                                // Billing setup failed: the cached flag stands in for the store's
                                // answer and navigation continues.
                                mIsSubscribed = sp.getBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, false);
                                SubscriptionStatus.getInstance().setSubscribed(mIsSubscribed);
                                Crashlytics.logException(new Throwable(result.getMessage()));
                                startActivityAfterCheck();
                                return;
                            } else {
                                if (mAppBillingHelper == null) {
                                    mIsSubscribed = sp.getBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, false);
                                    SubscriptionStatus.getInstance().setSubscribed(mIsSubscribed);
                                    Crashlytics.logException(new Throwable("IABP is null"));
                                } else {
                                    try {
                                        mAppBillingHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                            @Override
                                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                                if (mAppBillingHelper == null) {
                                                    mIsSubscribed = sp.getBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, false);
                                                    SubscriptionStatus.getInstance().setSubscribed(mIsSubscribed);
                                                    Crashlytics.logException(new Throwable("Query IABP is null"));
                                                } else if (result.isFailure()) {
                                                    Log.i("IABP Error", "Problem querying inventory " + result);
                                                    mIsSubscribed = sp.getBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, false);
                                                    SubscriptionStatus.getInstance().setSubscribed(mIsSubscribed);
                                                    Crashlytics.logException(new Throwable(result.getMessage()));
                                                    startActivityAfterCheck();
                                                } else {
                                                    Log.i("IABP", "Query Success");
                                                    // Seven SKUs are checked in order and the first
                                                    // owned one wins; e.g. owning both the 1-month and
                                                    // 1-year plans records mj_subscription_1_month.
                                                    if (inv.hasPurchase("mj_subscription_1_month")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_1_month";
                                                    } else if (inv.hasPurchase("mj_subscription_1_month_discount_50")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_1_month_discount_50";
                                                    }else if (inv.hasPurchase("mj_subscription_1_month_bigsale_50")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_1_month_bigsale_50";
                                                    }else if (inv.hasPurchase("mj_subscription_6_month")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_6_month";
                                                    }else if (inv.hasPurchase("mj_subscription_6_month_discount_50")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_6_month_discount_50";
                                                    }else if (inv.hasPurchase("mj_subscription_1_year")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_1_year";
                                                    }else if (inv.hasPurchase("mj_subscription_1_year_discount_50")) {
                                                        mIsSubscribed = true;
                                                        mCurrentSubscriptionSKU = "mj_subscription_1_year_discount_50";
                                                    }

                                                    // The singleton is updated here only for a positive
                                                    // result.
                                                    if (mIsSubscribed){
                                                        SubscriptionStatus.getInstance().setSubscribed(true);
                                                        SubscriptionStatus.getInstance().setSelectedSubscriptionSKU(mCurrentSubscriptionSKU);
                                                    }

                                                    // Persisted only after a successful query, so the
                                                    // fallback always reflects the last answer the store
                                                    // gave.
                                                    sp.edit().putBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, mIsSubscribed).apply();
                                                    startActivityAfterCheck();
                                                }
                                            }
                                        });
                                    } catch (IabHelper.IabAsyncInProgressException e) {
                                        // Thrown when another billing operation is already
                                        // running; handled like a failed query.
                                        e.printStackTrace();
                                        mIsSubscribed = sp.getBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, false);
                                        SubscriptionStatus.getInstance().setSubscribed(mIsSubscribed);
                                        Crashlytics.logException(e);
                                        startActivityAfterCheck();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // The key lookup failed, so billing is never set up and the cached flag
                    // decides.
                    Crashlytics.logException(e);
                    mIsSubscribed = sp.getBoolean(IS_SUBSCRIBED_SP_EXTRA_KEY, false);
                    SubscriptionStatus.getInstance().setSubscribed(mIsSubscribed);
                    startActivityAfterCheck();
                }
            }
        });
    }

    /**
     * Called when the subscription check ends. Opens the next screen only if the version check has
     * also answered and the build isn't obsolete. Otherwise versionCheck calls this again when it
     * finishes.
     */
    private void startActivityAfterCheck(){
        isSubscriptionChecked = true;
        if(!isAppObsolete && isVersionChecked) {
            Intent i;
            // A signed-in, non-anonymous user goes to the chapter list. No user, or an anonymous
            // one, goes to onboarding.
            if (ParseUser.getCurrentUser() != null && !ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())) {
                i = new Intent(this, ChapterListActivity.class);
            } else {
                i = new Intent(this, OnboardingActivity.class);
            }
            startActivity(i);
            // finish removes the splash from the back stack, so Back does not return here.
            finish();
        }
    }

    /**
     * Reads the minimum version from the server. A failed lookup shows a snackbar but still counts
     * as checked, so a network error does not hold navigation back.
     */
    private void versionCheck(){
        Key.getMinVersionAsync(new GetCallback<Key>() {
            @Override
            public void done(Key key, ParseException e) {
                if(e == null){
                    Log.i("Version Number", String.valueOf(21026));
                    // Compares against the fixed 21026: a server value of 21030 marks the app
                    // obsolete and shows the update dialog, while 21026 or less passes.
                    if(key.getNumberValue() > 21026){
                        isAppObsolete = true;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                        alertDialog.setTitle("New Version Available");
                        alertDialog.setMessage("Please update your app to the latest version.");
                        alertDialog.setPositiveButton("Update",new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int whichButton){
                                launchGooglePlay();
                            }
                        }).show();
                    }
                }else{
                    CommonHelper.showSnackBar(SplashActivity.this, progressBar,"Failed to check minimum version");
                }
                isVersionChecked = true;
                // If the subscription check finished first, its navigation attempt was held back,
                // so it is retried here and then reads both flags.
                if (isSubscriptionChecked) startActivityAfterCheck();
            }
        });
    }

    /**
     * Opens this app's store page, preferring the Google Play app and falling back to the web
     * page.
     */
    private void launchGooglePlay(){

        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id="+getPackageName()));
        boolean marketFound = false;


        //find all applications able to handle our rateIntent
        List<ResolveInfo> otherApps = getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        // Only an activity from the com.android.vending package is chosen; other handlers of
        // market URIs are ignored.
        for (ResolveInfo otherApp: otherApps) {
            //look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                // Pinning the component and setting the new-task flags opens the store in its own
                // task, not on top of this activity.
                startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }

        //if GP not present on device, open web browser
        if (!marketFound) {
            // Reached when no resolved activity belongs to the Play package, e.g. on a device
            // without the store app.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(webIntent);
        }
    }
}
