/*
 * Click handler that moves the about screen back one page by calling showPrevious on the activity
 * it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class AboutSecondButtonListener
    implements android.view.View.OnClickListener
{

    AboutSecondButtonListener(AboutEvmevelActivity aboutopinionaidedactivity)
    {
        activity = aboutopinionaidedactivity;
    }

    public void onClick(View view)
    {
        activity.showPrevious();
    }

    final AboutEvmevelActivity activity;
}
