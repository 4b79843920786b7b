/*
 * Loads contacts through the given content resolver and, once the load finishes, hands the
 * resulting list to the share screen's contact adapter as grouped items.
 */
package com.evmevel.activity;

import android.content.ContentResolver;

import java.util.List;

import com.evmevel.tasks.ContactsLoader;

class ShareContactsLoadTask extends ContactsLoader {

   final ShareQuestionActivity activity;
   ShareContactsLoadTask(ShareQuestionActivity impl, ContentResolver resolver) {
      super(resolver);
      activity = impl;
   }

   protected void onPostExecute(Object message) {
      // The list is raw; its element type is whatever ContactsLoader produces.
      List contacts = (List) message;
      onContactsLoaded(contacts);
   }

   protected void onContactsLoaded(List result) {
      activity.contactAdapter.setGroupedItems(result);
   }

}
