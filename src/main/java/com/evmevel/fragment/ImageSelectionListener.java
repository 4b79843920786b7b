package com.evmevel.fragment;

/**
 * resultCode is Activity.RESULT_OK (-1) when the user uses the image, which is then in the file
 * the changer was configured with, and Activity.RESULT_CANCELED (0) when the user cancels. type is
 * the last value passed to setBitmap.
 */
public interface ImageSelectionListener {
  void onImageSelected(int resultCode, int type);
}
