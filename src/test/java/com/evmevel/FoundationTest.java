package com.evmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.evmevel.model.Category;
import com.evmevel.util.TimeUtils;
import com.evmevel.view.font.FontTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The build's joins: R and the resource apk, the custom attributes, and the model's JSON rules. */
@RunWith(AppTestRunner.class)
public class FoundationTest {

    @Test
    public void fontTextViewTakesTheBoldAssetFontFromItsAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(R.attr.bold, "true").build();
        FontTextView boldView = new FontTextView(activity, bold);
        FontTextView plainView = new FontTextView(activity, Robolectric.buildAttributeSet().build());
        assertEquals("HelveticaNeueLTStd-Bd.otf", fontOf(boldView));
        assertEquals("HelveticaNeueLTStd-Md.otf", fontOf(plainView));
    }

    private static String fontOf(FontTextView view) {
        return Shadows.shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void categoryParsesServerJsonAndStopsAtAMissingKey() throws Exception {
        Category full = new Category(new JSONObject(
                "{\"id\":\"7\",\"name\":\"Food &amp; Drink\",\"is_default\":true,"
                        + "\"sample_questions\":[{\"question\":\"Pizza or pasta?\"}]}"));
        assertEquals("7", full.getId());
        assertEquals("Food & Drink", full.getName());
        assertTrue(full.isDefault());
        assertEquals("Pizza or pasta?", full.getSampleQuestions().get(0));

        Category partial = new Category(new JSONObject("{\"id\":\"8\",\"name\":\"Style\"}"));
        assertFalse(partial.isDefault());
        assertNull(partial.getSampleQuestions());
    }

    @Test
    public void timestampsOfTenDigitsAreSeconds() {
        assertEquals(1300000000000L, TimeUtils.toMillis("1300000000"));
        assertEquals(1300000000123L, TimeUtils.toMillis("1300000000123"));
    }
}
