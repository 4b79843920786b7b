/*
 * EditText that, when back, menu or search reaches it before the soft keyboard does, tells
 * MainActivity to hide its ad if the session's ad settings are active. The key is then passed on
 * to the normal pre-IME handling, so the keyboard still reacts as usual.
 */
package com.evmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evmevel.AppSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.AdSettings;

public class HideAdEditText extends EditText {

  private MainActivity mainActivity;

  public HideAdEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMainActivity(final MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
      // Nothing is hidden until setMainActivity has been called, and onDetachedFromWindow clears
      // the reference again.
      if (mainActivity != null) {
        final boolean adActive;
        final AdSettings adSettings = AppSession.getInstance().getAdSettings();
        // Missing ad settings count as inactive.
        adActive = adSettings != null && adSettings.isActive();
        if (adActive)
          mainActivity.setAdHidden(true);
      }
    }
    return super.onKeyPreIme(keyCode, event);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Dropping the reference on detach stops this view from holding on to the activity after it
    // leaves the window.
    mainActivity = null;
    super.onDetachedFromWindow();
  }

}
