package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.database.User;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.webservice.StubWebService;

/**
 * Runs each test against a fresh stand-in web service on 127.0.0.1, with the app's Services pointed
 * at it. Replies arrive on background threads and are delivered through the main looper, so tests
 * wait with {@link #settle()} or {@link #await(BooleanSupplier)}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubWebService server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StubWebService.start();
        System.setProperty(Services.ENDPOINT_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(Services.ENDPOINT_PROPERTY);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /**
     * Runs the main looper until no request has reached the service for a while. The looper runs
     * only once the service has been quiet for 125 ms, so that the replies to requests sent together
     * (such as the main screen's two refresh chains) are all in before any of their callbacks runs.
     */
    protected void settle() {
        int count = -1, stable = 0;
        while (stable < 10) {
            sleep(25);
            int now = server.requests().size();
            stable = now == count ? stable + 1 : 0;
            count = now;
            if (stable >= 5) shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through User.login as the log-in screen does, and waits for the session. */
    protected void logIn(String login, String password) {
        User user = User.getInstance(context);
        user.setName(login);
        user.setPassword(password);
        user.setDeviceId("fbaser");
        final boolean[] done = new boolean[1];
        user.login(context, new UICallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                throw new AssertionError("log in failed");
            }
        });
        await(() -> done[0]);
    }

    /**
     * Starts the activity. The service holds the requests sent while it starts, so that requests
     * sent together (such as the main screen's two refresh chains) are all in before any answer.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        server.hold();
        try {
            controller.setup();
        } finally {
            server.release();
        }
        settle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return start(expected, next);
    }

    /** The text of the error dialog shown last, or null when none is showing. */
    protected String shownErrorText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView text = dialog.findViewById(R.id.ed_message_text_view);
        return text == null ? null : text.getText().toString();
    }

    /** The visible texts under a view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (View shown : shownViews(view)) {
            if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
                out.add(((TextView) shown).getText().toString());
            }
        }
        return out;
    }

    /** The view and the views under it that are visible, depth first. */
    protected static List<View> shownViews(View view) {
        List<View> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first view under root, depth first, that matches. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root, depth first, of the type. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
