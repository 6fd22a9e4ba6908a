package com.valrovex.miraijapanese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrovex.miraijapanese.activity.SplashActivity;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.util.Billing;
import com.valrovex.miraijapanese.util.DatabaseHelper;

import com.facebook.AccessToken;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part for the app under Robolectric: sound decoding for MediaPlayer, running the
 * main looper while the app's background work and the backend answer, and opening the screens
 * that the app starts.
 */
public final class Host {

    private Host() {
    }

    /** Every sound decodes to a short clip, so MediaPlayer.create returns a player. */
    public static void decodeSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Clears what the app keeps in static fields between one test and the next, as a new process
     * would: Parse, the event bus, the shared database helper, the subscription status, billing
     * and the Facebook account.
     */
    public static void reset() throws Exception {
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        clear(EventBus.class, "defaultInstance");
        clear(DatabaseHelper.class, "mInstance");
        clear(SubscriptionStatus.class, "ourInstance");
        SubscriptionStatus.getInstance().setSubscribed(false);
        Billing.setPaid(false);
        AccessToken.setAccount(null, null, null, null);
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Signs up a new user on the backend; it becomes the current user. */
    public static ParseUser signUp() throws ParseException {
        ParseUser user = new ParseUser();
        String name = "user" + UUID.randomUUID().toString().replace("-", "");
        user.setUsername(name + "@example.com");
        user.setEmail(name + "@example.com");
        user.setPassword("secret");
        user.signUp();
        return user;
    }

    /** Pins the current user's best quiz score for each lesson, as a finished quiz does. */
    public static void pinScores(int score, long... lessonIds) throws ParseException {
        for (long lessonId : lessonIds) {
            MyScore myScore = new MyScore();
            myScore.setUser(ParseUser.getCurrentUser());
            myScore.setLessonId(lessonId);
            myScore.setScore(score);
            myScore.pin();
        }
    }

    /** Pins the current user's best super quiz score for the chapter, as a finished super quiz does. */
    public static void pinSuperScore(long chapterId, int score) throws ParseException {
        MySuperScore superScore = new MySuperScore();
        superScore.setUser(ParseUser.getCurrentUser());
        superScore.setChapterId(chapterId);
        superScore.setSuperScore(score);
        superScore.pin();
    }

    /** Calls the backend's REST API with the master key (allowed from this machine only). */
    public static JSONObject backend(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Master-Key", "local-master-key");
        c.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(),
                "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.hasNext() ? in.next() : "{}");
        }
    }

    /** Runs the main looper until done holds or 30 seconds pass; returns done. */
    public static boolean settle(BooleanSupplier done) {
        return settle(done, 30000);
    }

    public static boolean settle(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Advances the main looper's clock by millis, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the launcher activity as the device does and returns it once it has opened a screen. */
    public static Activity launch() {
        decodeSounds();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** Opens the screen that from last started, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that show on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
