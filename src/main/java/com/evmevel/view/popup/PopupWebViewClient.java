package com.evmevel.view.popup;

import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.evmevel.R;

/**
 * Creates and shows the owning DisabledUserPopup's window once its WebView has finished loading a
 * page.
 */
class PopupWebViewClient extends WebViewClient {

    final DisabledUserPopup owner;

    PopupWebViewClient(DisabledUserPopup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // onPageFinished can fire more than once, for example on redirects or later navigation;
        // the null check creates and shows the window only the first time.
        if (owner.popupWindow == null) {
            // 30 px narrower and 40 px shorter than the screen, so a 720x1280 screen gives a
            // 690x1240 window.
            owner.popupWindow = new PopupWindow(owner.rootView,
                    owner.screenWidth - 30,
                    owner.screenHeight - 40, true);

            owner.popupWindow.setAnimationStyle(R.style.disabledUserDialogAnimation);
            owner.popupWindow.showAtLocation(owner.rootView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }
}
