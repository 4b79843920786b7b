/*
 * Checks two joins between the build or the server and the code: FontTextView picks its asset font
 * from the bold attribute, and TimeUtils.toMillis reads a 10-digit timestamp as seconds and a
 * 13-digit one as milliseconds.
 */
package com.evmevel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.evmevel.util.TimeUtils;
import com.evmevel.view.font.FontTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The build's joins: R and the resource apk, the custom attributes; the server's timestamps. */
@RunWith(AppTestRunner.class)
public class FoundationTest {

    @Test
    public void fontTextViewTakesTheBoldAssetFontFromItsAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set is built in code, so the bold value reaches FontTextView without a
        // layout file.
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(R.attr.bold, "true").build();
        FontTextView boldView = new FontTextView(activity, bold);
        FontTextView plainView = new FontTextView(activity, Robolectric.buildAttributeSet().build());
        assertEquals("HelveticaNeueLTStd-Bd.otf", fontOf(boldView));
        assertEquals("HelveticaNeueLTStd-Md.otf", fontOf(plainView));
    }

    private static String fontOf(FontTextView view) {
        // The test expects the shadow Typeface's family name to be the asset's file name.
        return Shadows.shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void timestampsOfTenDigitsAreSeconds() {
        // 1300000000 seconds times 1000 gives 1300000000000 ms, while the 13-digit value is
        // already in milliseconds and passes through unchanged.
        assertEquals(1300000000000L, TimeUtils.toMillis("1300000000"));
        assertEquals(1300000000123L, TimeUtils.toMillis("1300000000123"));
    }
}
