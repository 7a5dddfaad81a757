package com.quatatec.earnsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/**
 * Drives the program under Robolectric as a user would: starts the stand-in backend once per JVM
 * (pointing the app at it), launches screens, taps views, answers the permission prompt and waits
 * for the backend's answers, and tells what a screen shows.
 */
public class AppRunner {

    /** Starts the backend and sets the app's hosts (TestBackend holds it); call before the Application is created. */
    public static void startServer() {
        TestBackend.server.apiHost();
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        // Frames come only as the clock is run, so the pages' endless animations cannot spin.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next screen {@code from} started, passing over the system's permission prompt. */
    public static Intent nextScreen(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
        return intent;
    }

    /** Launches the next screen {@code from} started. */
    public static ActivityController<? extends Activity> follow(Activity from) {
        nextScreen(from);
        return launchIntent(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launchIntent(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, letting virtual time pass, until the condition holds or ms of real time go by. */
    public static boolean waitUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Answers the activity's last permission request as the user would, granting or denying all. */
    public static String answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return "";
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return String.join(", ", request.requestedPermissions);
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view showing this text, or the nearest ancestor that takes clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in: " + describe(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the visible views show, and the page each web view loads. */
    public static String describe(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString().trim();
    }

    public static String describe(Activity activity) {
        return describe(activity.getWindow().getDecorView());
    }

    public static String describe(Dialog dialog) {
        return describe(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            sb.append(" [page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append("]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
