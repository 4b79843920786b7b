package com.flurry.android;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * RelativeLayout that fills itself with a view obtained for its stored id, or with a text fallback
 * while none is available.
 */
final class v extends RelativeLayout {
    private boolean e;
    private B a;
    private Context b;
    private String c;
    private boolean f;
    private int d;

    /**
     * The e flag makes a successful fill happen only once. The f flag keeps the fallback text from
     * being added twice, while later calls still retry c() and replace the text once a view
     * arrives.
     */
    final void a() {
        if (!this.e) {
            K adView = c();
            if (adView != null) {
                removeAllViews();
                addView(adView, b());
                adView.a().a(new H((byte) 3, this.a.j()));
                this.e = true;
            } else if (!this.f) {
                TextView textView = new TextView(this.b);
                textView.setText(B.b);
                textView.setTextSize(1, 20.0f);
                addView(textView, b());
            }
            this.f = true;
        }
    }

    /**
     * -1 is MATCH_PARENT in both directions, so each added child fills the layout.
     */
    private static LayoutParams b() {
        return new LayoutParams(-1, -1);
    }

    /**
     * Requests views for the single id held in c, passing d. It keeps the first result and sets B
     * as its click listener; an empty list yields null.
     */
    private synchronized K c() {
        K adView;
        List adViews = this.a.a(this.b, Arrays.asList(new String[]{this.c}), null, this.d, false);
        if (adViews.isEmpty()) {
            adView = null;
        } else {
            adView = (K) adViews.get(0);
            adView.setOnClickListener(this.a);
        }
        return adView;
    }

    protected v() {
        super(null);
    }
}
