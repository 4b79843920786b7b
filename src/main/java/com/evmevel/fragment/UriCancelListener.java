package com.evmevel.fragment;

/**
 * Cleans up the content at uri when the dialog is cancelled, and reports the cancel.
 */
class UriCancelListener
        implements android.content.DialogInterface.OnCancelListener {

    final ImageChangeFragment imageChangeFragment;
    final android.net.Uri uri;

    UriCancelListener(ImageChangeFragment listener, android.net.Uri uri) {
        imageChangeFragment = listener;
        this.uri = uri;
    }

    /**
     * Deletes the content at the given uri when the dialog is canceled.
     *
     * @param dialog The dialog that was canceled will be passed into the
     *               method.
     */
    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        // With a null uri there is nothing to remove.
        if (uri != null)
            imageChangeFragment.getActivity().getContentResolver().delete(uri, null, null);
        imageChangeFragment.cancelImage();
    }
}
