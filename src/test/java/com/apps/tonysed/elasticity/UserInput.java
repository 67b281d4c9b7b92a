package com.apps.tonysed.elasticity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/** What a user does on a screen in the tests: idling the main looper, typing key by key, tapping, finding a field and reading a view. */
public final class UserInput {

    private UserInput() {
    }

    /** Runs what is waiting on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the keys one by one at the end of the field, as a keyboard does, idling after each key. */
    public static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
            idle();
        }
    }

    /** The text the TextView with this id shows on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The number field under this label in a calculator's column of fields (linearLayoutEditTextContainer). */
    public static EditText field(Activity screen, String label) {
        ViewGroup rows = screen.findViewById(R.id.linearLayoutEditTextContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup texts = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            if (((TextView) texts.getChildAt(0)).getText().toString().equals(label)) return (EditText) texts.getChildAt(1);
        }
        throw new AssertionError("No field " + label);
    }

    /**
     * Forgets the snackbars that earlier screens and tests left showing. A snackbar that must wait
     * for another to be dismissed is held only weakly meanwhile, so a garbage collection in that
     * wait would lose it; forgotten, the next one shows at once.
     */
    public static void forgetSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with this id on the screen and idles. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }
}
