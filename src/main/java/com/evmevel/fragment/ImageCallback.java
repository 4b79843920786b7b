package com.evmevel.fragment;

/**
 * The image changer's outcome under the name the post and registration screens use: resultCode is
 * Activity.RESULT_OK when an image was chosen (it is then in the configured file), type the image's
 * kind.
 */
public interface ImageCallback extends ImageSelectionListener {

    void onImageResult(int resultCode, int type);

    @Override
    default void onImageSelected(int resultCode, int type) {
        onImageResult(resultCode, type);
    }
}
