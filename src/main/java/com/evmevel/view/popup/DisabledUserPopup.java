/*
 * Base for popups that show a server page in a WebView: the constructor inflates the layout, wires
 * the close button and records the screen size, then a subclass calls loadPage with a URL. The
 * PopupWindow is not built here; PopupWebViewClient creates and shows it when the page finishes
 * loading, so popupWindow stays null until then.
 */
package com.evmevel.view.popup;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;

public abstract class DisabledUserPopup {
    protected PopupWindow popupWindow;
    final int screenWidth;
    final int screenHeight;
    /**
     * Read by PopupWebViewClient as the popup's content and anchor view.
     */
    View rootView;

    public DisabledUserPopup(BaseActivity activity) {
        // Inflate the view from a predefined XML layout
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.disabled_user, null, false);
        View closeButton = rootView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new CloseButtonListener(this, activity));

        Display display = activity.getWindowManager().getDefaultDisplay();
        // Stored in pixels for PopupWebViewClient, which subtracts margins from them when sizing
        // the window.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    protected void loadPage(String url) {
        WebView webView = (WebView) rootView.findViewById(R.id.webview);
        // The client is set before loading so that onPageFinished for this URL reaches
        // PopupWebViewClient.
        webView.setWebViewClient(new PopupWebViewClient(this));
        webView.loadUrl(url);
    }

    /**
     * Default close action only dismisses the window; UserStatusPopup overrides it.
     */
    protected void onCloseClicked(BaseActivity activity) {
        popupWindow.dismiss();
    }
}
