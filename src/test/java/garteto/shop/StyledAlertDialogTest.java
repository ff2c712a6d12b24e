package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.taldetor.android.game.fishadventure.R;

/** The app's own layout, pinned ids, style and font assets under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class StyledAlertDialogTest {

    @Test
    public void buildsFromTheAppLayoutAndRunsItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] clicked = new boolean[1];
        StyledAlertDialog dialog = new StyledAlertDialog(activity)
                .setTitleResource(R.string.app_name)
                .setMessage("hello")
                .setPositiveButton("OK", v -> clicked[0] = true);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());
        assertEquals("hello", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        ((Button) dialog.findViewById(R.id.button_ok)).performClick();
        assertTrue(clicked[0]);
    }
}
