/*
 * Sets up process-wide services once when the app starts: crash reporting, the typeface helper,
 * Parse with its local datastore and registered object subclasses, push installation data, the
 * Facebook SDK with its Parse bridge, and Mixpanel analytics. onTerminate releases the typeface
 * helper and flushes Mixpanel through the client kept in a field.
 */
package com.valrovex.miraijapanese;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.drivemode.android.typeface.TypefaceHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.valrovex.miraijapanese.parseobject.Key;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.parseobject.MyVocab;
import com.valrovex.miraijapanese.parseobject.SaleEvent;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import io.fabric.sdk.android.Fabric;

public class MiraiJapaneseApplication extends Application {
    /**
     * Created at the end of onCreate and kept so onTerminate can flush it; it is null before
     * onCreate runs.
     */
    MixpanelAPI mixpanelAPI;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("Initializing", "Fabric");
        Fabric.with(this, new Crashlytics());

        Log.i("Initializing", "Typeface");
        TypefaceHelper.initialize(this);

        Log.i("Initializing", "ParseObject");

        // These are registered before Parse.initialize, as the Parse SDK expects, so fetched
        // objects are built as these types.
        ParseObject.registerSubclass(MyScore.class);
        ParseObject.registerSubclass(MySuperScore.class);
        ParseObject.registerSubclass(MyVocab.class);
        ParseObject.registerSubclass(Key.class);
        ParseObject.registerSubclass(SaleEvent.class);

        Log.i("Initializing", "Parse");
        // Enable the Parse local datastore.
        Parse.initialize(new Parse.Configuration.Builder(this)
        .applicationId("YOUR_PARSE_APPLICATION_ID")
                .server(getString(R.string.parse_server_url))
        .enableLocalDataStore()
                .build());

        // This needs Parse to be initialized first. The sender id is stored on the installation
        // and saved asynchronously, so startup does not wait on the network.
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("GCMSenderId", getString(R.string.gcm_sender_id));
        installation.saveInBackground();

        Log.i("Initializing", "FacebookSdk");
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        Log.i("Initializing", "ParseFacebook");
        // This runs after both Parse and Facebook setup, which the Parse Facebook utilities depend
        // on.
        ParseFacebookUtils.initialize(this);

        Log.i("Initializing", "MixPanel");
        mixpanelAPI = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_project_token));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        TypefaceHelper.destroy();
        mixpanelAPI.flush();
    }
}
