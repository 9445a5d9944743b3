package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Opens the main screen from the launcher and drives its views. */
public abstract class DashboardTestBase extends AppTestBase {
    protected ActivityController<MainActivity> controller;

    /** The test thread's animation clock keeps an earlier test's later time, which stalls scrolls. */
    @Before
    public void resetAnimationClock() {
        ((ThreadLocal<?>) ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState")).remove();
    }

    protected MainActivity openMain(String login) {
        logIn(login, "1234");
        return openLauncher();
    }

    /**
     * The launcher, then the main screen, whose first refresh runs the region chain before the
     * indicator chain: run together on an empty database, the indicator chain may end first and bind
     * a region card before its region is stored, which throws (the crash trap of jobs.md A4).
     */
    protected MainActivity openLauncher() {
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        SharedPreferencesHelper.saveLastUpdateIndicatorsTime(context);
        MainActivity main = openMain(start(LoginActivity.class, new Intent(context, LoginActivity.class)));
        SharedPreferencesHelper.saveLastUpdateTime(context, 0);
        SharedPreferencesHelper.saveLastUpdateTime(context); // only the indicator chain is due
        pauseAndResume();
        return main;
    }

    /** follow(), keeping the controller to pause and resume the main screen. */
    protected MainActivity openMain(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return controller.get();
    }

    protected void pauseAndResume() {
        controller.pause().stop().restart().start().resume();
        settle();
    }

    protected long count(String path) {
        return server.requests().stream().filter(r -> r.split("[ ?]")[1].equals(path)).count();
    }

    protected String lastRequest(String path) {
        return server.requests().stream().filter(r -> r.split("[ ?]")[1].equals(path)).reduce("", (a, b) -> b);
    }

    protected static int items(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A drag step from one row onto another, as the list's touch helper reports it. */
    protected void drag(RecyclerView list, int from, int to) {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback callback = ReflectionHelpers.getField(list.getItemDecorationAt(i), "mCallback");
                callback.onMove(list, list.getChildViewHolder(row(list, from)), list.getChildViewHolder(row(list, to)));
            }
        }
        settle();
    }

    /** The window shown last: the popup menu. */
    protected static View popup() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                DashboardTestBase.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> windows = ReflectionHelpers.getField(global, "mViews");
        return windows.get(windows.size() - 1);
    }

    protected void clickPopupItem(String title) {
        ListView list = find(popup(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(title)) list.performItemClick(list.getChildAt(i), i, i);
        }
        settle();
    }

    /** Answers the "are you sure" dialog. */
    protected void answer(boolean yes) {
        assertEquals(context.getString(R.string.are_you_sure), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
    }

    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }
}
