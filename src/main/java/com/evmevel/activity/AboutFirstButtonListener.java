/*
 * Click handler that moves the about screen to its next page by calling showNext on the activity
 * it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class AboutFirstButtonListener
    implements android.view.View.OnClickListener
{

    AboutFirstButtonListener(AboutEvmevelActivity aboutopinionaidedactivity)
    {
        activity = aboutopinionaidedactivity;
    }

    public void onClick(View view)
    {
        activity.showNext();
    }

    final AboutEvmevelActivity activity;
}
