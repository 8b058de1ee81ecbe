/*
 * Checks two text-input helpers. PhoneEditText groups digits 3-4-4 with spaces and stops at eleven
 * digits. When a space is deleted, it also removes the digit before the space and regroups.
 * MaxLengthWatcher cuts text to its limit and calls its listener with the text each time the limit
 * is reached, whether by typing or by a longer setText.
 */
package com.zalronia.tanker.widget.edit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zalronia.tanker.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditWidgetsTest {

    @Test
    public void phoneEditTextGroupsElevenDigitsAndBackspaceOverASpaceTakesTheDigitBeforeIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme);
        PhoneEditText input = new PhoneEditText(app);

        input.setText("1380013");
        assertEquals("138 0013", input.getText().toString());
        input.append("8000");
        assertEquals("138 0013 8000", input.getText().toString());
        // a twelfth digit is refused by the length limit
        input.append("9");
        assertEquals("138 0013 8000", input.getText().toString());
        // backspace over a space takes the digit before it too
        input.getText().delete(8, 9);
        assertEquals("138 0018 000", input.getText().toString());
        assertEquals(7, input.getSelectionEnd()); // the cursor stays after the digits before it
    }

    @Test
    public void maxLengthWatcherCutsAtTheLimitAndFiresOnceOnReachingIt() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        final List<String> reached = new ArrayList<>();
        MaxLengthWatcher watcher = new MaxLengthWatcher(6);
        watcher.setListener(new MaxLengthWatcher.OnMaxLengthReachedListener() {
            @Override
            public void onMaxLengthReached(String string) {
                reached.add(string);
            }
        });
        input.addTextChangedListener(watcher);

        // Five characters and then one more reach the limit and fire once. The seventh character
        // is cut without firing, since the text was already at six. Setting eight characters cuts
        // them to six and fires a second time.
        input.setText("12345");
        input.append("6");
        input.append("7");
        assertEquals("123456", input.getText().toString());
        input.setText("98765432");
        assertEquals("987654", input.getText().toString());

        assertEquals(2, reached.size());
        assertEquals("123456", reached.get(0));
        assertEquals("987654", reached.get(1));
    }
}
