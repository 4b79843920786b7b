package com.evmevel.fragment;

/**
 * resultCode is -1 when the user cancels. type is the last value passed to setBitmap.
 */
public interface ImageSelectionListener {
  void onImageSelected(int resultCode, int type);
}
