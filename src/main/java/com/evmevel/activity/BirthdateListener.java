/*
 * A chosen date goes to EditUserProfile.setDate with the picker's zero-based month, then a
 * date-of-birth update is logged to analytics.
 */
package com.evmevel.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evmevel.analytics.Analytics;

class BirthdateListener implements DatePickerDialog.OnDateSetListener {
    final EditUserProfile editUserProfile;

    BirthdateListener(EditUserProfile editUserProfile) {
      this.editUserProfile = editUserProfile;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      editUserProfile.setDate(year, monthOfYear, dayOfMonth);
      Analytics.logUpdateDob();
    }
  }
