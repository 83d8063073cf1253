package com.org.bestcandy.candydoctor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a user would: launches activities, lets the main looper and
 * the clock run so that delayed messages and network answers arrive, follows every activity the
 * app starts, and describes a screen by its activity and visible texts. The start command and the
 * tests both use it.
 */
public class Screens {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities covered by a later one: stopped, and resumed again when they are on top. */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** For an activity started for a result: the activity that asked, and its request code. */
    private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();
    /** Requests to apps outside this one (camera, gallery, crop): a test answers them with answer(). */
    public final List<Intent> outside = new ArrayList<>();
    /** Told of each screen the app opens, as soon as it is set up. */
    public java.util.function.Consumer<String> onScreen = s -> { };
    /** Told of the text of each toast the app shows. */
    public java.util.function.Consumer<String> onToast = s -> { };
    private int toasts;

    /**
     * The user allowed what the app asks for: the system's permission dialog is not driven here.
     * The device has its storage mounted.
     */
    public Screens() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(app).grantPermissions(asked);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity launch(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = top();
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            stack.add(controller);
            onScreen.accept(describe());
            controller.start().postCreate(null).resume();
            layOut(controller.get());
            controller.visible();
            if (below != null) {
                below.stop();
                stopped.add(below);
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows the window and lays it out at once, as a phone does before a network answer can reach
     * the screen: visible() hands over the answers already waiting before the first layout.
     */
    private static void layOut(Activity activity) {
        activity.getWindow().getAttributes().type = android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        Object root = activity.getWindow().getDecorView().getParent();
        if (root != null) {
            ReflectionHelpers.callInstanceMethod(root, "doTraversal");
        }
    }

    /** The activity on top that is not finishing, or null. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    private ActivityController<? extends Activity> top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /** Runs the app for this much of its clock (in steps of 100 ms), following started activities. */
    public void run(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 100) {
            step();
        }
    }

    /** Runs the app until the condition holds; fails after 10 s of real time. */
    public void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + describe());
            }
            step();
        }
    }

    /** Runs the app until an activity of this type is on top, and returns it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        // a screen closing above it has closed only once its result and the resume are handed over
        waitFor(type.getSimpleName(), () -> type.isInstance(current()) && stack.stream().noneMatch(c -> c.get().isFinishing()));
        return type.cast(current());
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (current() != null) {
            draw(current().getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            onToast.accept(ShadowToast.getTextOfLatestToast());
        }
        // the starts are logged with their request codes in one list for the whole app (not per
        // activity): they are taken as asked by the activity on top
        List<Object[]> asked = new ArrayList<>();
        Activity caller = current();
        if (caller != null) {
            org.robolectric.shadows.ShadowActivity.IntentForResult start;
            while ((start = shadowOf(caller).getNextStartedActivityForResult()) != null) {
                asked.add(new Object[] {caller, start});
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // for another app (the system's permission request, the dialer...): no screen of this app
                System.out.println("[screens] not followed: " + next);
                outside.add(next);
                continue;
            }
            if (singleTop(current(), next)) {
                top().newIntent(next);
                continue;
            }
            Activity started = launch(next);
            for (Object[] a : asked) {
                org.robolectric.shadows.ShadowActivity.IntentForResult start = (org.robolectric.shadows.ShadowActivity.IntentForResult) a[1];
                if (start.intent.filterEquals(next) && start.requestCode >= 0) {
                    requests.put(started, new Object[] {a[0], start.requestCode});
                }
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                Object[] request = requests.remove(c.get());
                if (request != null && !((Activity) request[0]).isDestroyed()) {
                    shadowOf((Activity) request[0]).callOnActivityResult((Integer) request[1],
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                c.destroy();
                stack.remove(c);
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && stopped.remove(top)) {
            top.restart().resume();
        }
    }

    /** The activity on top takes the intent itself (onNewIntent) when it is of a single-top kind. */
    private static boolean singleTop(Activity top, Intent intent) {
        if (top == null || !top.getComponentName().equals(intent.getComponent())) {
            return false;
        }
        try {
            int mode = top.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            return mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * What drawing a frame does for scrolling views: each shown view moves its scroll on by the
     * time that passed, so that a pager reaches the page it was set to.
     */
    private static void draw(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs a service the app started (the app's services are IntentServices): handles the intent at once. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the last request to an outside app (camera, gallery, crop) as that app would. */
    public void answer(int resultCode, Intent data) {
        shadowOf(current()).receiveResult(outside.remove(outside.size() - 1), resultCode, data);
    }

    /** The dialog shown last, if it is still showing. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The popup window shown last, if it is still showing. */
    public PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The activity on top, its visible texts (a checked box or option marked [✓]) and the dialog or popup over it. */
    public String describe() {
        Activity activity = current();
        if (activity == null) {
            return "(no screen)";
        }
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        texts(activity.getWindow().getDecorView(), sb);
        Dialog dialog = dialog();
        if (dialog instanceof AlertDialog) {
            sb.append(" | dialog: ").append(shadowOf((AlertDialog) dialog).getTitle()).append(" ")
                    .append(shadowOf((AlertDialog) dialog).getMessage());
        } else if (dialog != null) {
            sb.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        if (popup() != null) {
            sb.append(" | popup:");
            texts(popup().getContentView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                sb.append(" [").append(text).append("]");
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                sb.append(" [✓]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }

    /** Taps the row of a shown list on the current screen or its dialog that shows this text, once the list shows it. */
    public void pick(String text) {
        waitFor("a row " + text, () -> current() != null && (dialog() != null && row(dialog().getWindow().getDecorView(), text)
                || row(current().getWindow().getDecorView(), text)));
    }

    private static boolean row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                StringBuilder sb = new StringBuilder();
                texts(item, sb);
                if (sb.indexOf(" [" + text + "]") >= 0) {
                    list.performItemClick(item, i, list.getAdapter().getItemId(i));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (row(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lies beside what its parent shows, as a page of a pager that is not the current one. */
    private static boolean offPage(View view) {
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        return parent != null && parent.getWidth() > 0 && view.getWidth() > 0 && (view.getRight() <= parent.getScrollX()
                || view.getLeft() >= parent.getScrollX() + parent.getWidth());
    }

    /**
     * The view of the current activity (or the dialog or popup over it) with this id name, or else
     * the clickable view that shows this text (such as a tab of the home screen or a dialog's button).
     */
    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null && id != 0 && dialog() != null) {
            view = dialog().findViewById(id);
        }
        if (view == null && id != 0 && popup() != null) {
            view = popup().getContentView().findViewById(id);
        }
        if (view == null && popup() != null) {
            view = clickableWithText(popup().getContentView(), idName);
        }
        if (view == null && dialog() != null) {
            view = clickableWithText(dialog().getWindow().getDecorView(), idName);
        }
        if (view == null) {
            view = clickableWithText(activity.getWindow().getDecorView(), idName);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        return view;
    }

    /**
     * Taps the view with this id name or text; a row of a list is tapped as the list's item, a
     * check box as itself. A view that is not enabled takes no tap: false.
     */
    public boolean click(String idName) {
        View view = view(idName);
        if (!view.isEnabled()) {
            return false;
        }
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners() && !(view instanceof CompoundButton)) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return true;
    }

    /** Long-presses the view with this id name or text; a row of a list as the list's item. */
    public void hold(String idName) {
        View view = view(idName);
        AdapterView<?> list = view.getParent() instanceof AdapterView ? (AdapterView<?>) view.getParent() : null;
        if (list != null && list.getOnItemLongClickListener() != null && !view.isLongClickable()) {
            int position = list.getPositionForView(view);
            list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        } else {
            view.performLongClick();
        }
    }

    private static View clickableWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v.getParent() instanceof AdapterView) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
