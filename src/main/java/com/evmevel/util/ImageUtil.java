package com.evmevel.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.evmevel.R;
import com.evmevel.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final String LOG_TAG = ImageUtil.class.getSimpleName();
    private static final int MAX_FILE_SIZE = 75 * 1000;
    private static final int MAX_IMAGE_SIDE = 640;

    public static Bitmap saveResizedJpeg(String inputFile, String outputFile,
                                         int width, int height, int compress, int rotate ) throws IOException {

        Bitmap bltResizePic = decodeScaledBitmap(inputFile, width, height, rotate);

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bltResizePic.compress(Bitmap.CompressFormat.JPEG, compress, bs);

        byte[] byteArray = bs.toByteArray();
        Log.d("ImageUtil", "image byte size: " + byteArray.length);
        try {
            writeBytes(outputFile, byteArray);
        } catch (FileNotFoundException e) {
            Log.e("ImageUtil::compressAndCreateTempImage", "ERROR cannot copy original image to temporary file", e);
            throw e;
        }

        return bltResizePic;
    }

    private static Bitmap rotateBitmap( Bitmap bitmap,
                                        int degrees ) {
        if ( 0 != degrees ) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,true);
        }
        return bitmap;
    }

    public static Bitmap decodeScaledBitmap(String inputFile, int maxWidth, int maxHeight, int rotation) {
        Bitmap bltResizePic;

        //first we use option to investigate the file
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputFile, options);

        int fileWidth  = options.outWidth;
        int fileHeight = options.outHeight;

        Log.d(LOG_TAG, "start resize :: " + "fileHeight = " + fileHeight + " :: fileWidth = " + fileWidth );

        //reuse the options for the actual decode
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inSampleSize = 2;   // Important: allows us to process large images.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        //recieved the bitmap
        bltResizePic = BitmapFactory.decodeFile(inputFile, options);

        /* first just normalize the input to the aspect in use, cropping only if necessary */

        bltResizePic = rotateBitmap(bltResizePic,rotation);

        fileHeight = bltResizePic.getHeight();
        fileWidth = bltResizePic.getWidth();

        //figure out the largest the file can be, aim for 4:3 portrait.
        int resizeHeight = 427;

        // portrait image: crop toward a 3:4 ratio if needed
        if ( fileWidth < fileHeight ) {

            // image is taller than maxHeight, we try to crop, if ratio is not optimal
            if ( fileHeight > maxHeight  ) {
                float fileRatio = (float)fileWidth/(float)fileHeight;

                // ratios between 0.70 and 0.80 are close to typical screen ratios and are left as they are
                if ( fileRatio < 0.70 || fileRatio > 0.80 ) {
                    int newHeight = (int)(fileWidth/0.75);
                    if ( newHeight < fileHeight ) {
                        bltResizePic = Bitmap.createBitmap( bltResizePic, 0, (fileHeight - newHeight)/2, fileWidth, newHeight );
                        fileHeight = newHeight;
                    }
                }
            }
        } else if ( fileWidth > fileHeight ){
            // image is wider than maxWidth - we reduce the resize height
            if ( fileWidth > maxWidth ) {
                resizeHeight = 240;
            }
        } else {
            // image is square and the bounds are square: resize it to 320x320
            if ( maxHeight == maxWidth ) {
                resizeHeight = 320;
            }
        }

        //now we solve it by ratio

        Matrix mtxResize = new Matrix();
        float ratio = Math.min(
                (float) 320 / fileWidth,
                (float) resizeHeight / fileHeight);

        mtxResize.postScale(ratio, ratio);

        bltResizePic = Bitmap.createBitmap(bltResizePic, 0, 0, fileWidth, fileHeight, mtxResize, true);

        Log.d("ImageUtil", " height = " + bltResizePic.getHeight() + " :: width = " + bltResizePic.getWidth());

        return bltResizePic;
    }

    public static Bitmap compressToFile(String inputFile, String outputFile, int compress) throws IOException {
        return copyRotateAndCompress(inputFile, outputFile, compress, 0);
    }

    /**
     * Copy the inputFile to outputFile, and rotate, compress
     * @return Bitmap containing the file's pixels (BUT the caller must recycle the Bitmap)
     */
    public static Bitmap copyRotateAndCompress(String inputFile, String outputFile, int compress, int rotate) throws IOException
    {
        //copy original file to cache -
        try {
            FileCache.copyFile(inputFile, outputFile);
        } catch (FileNotFoundException e) {
            Log.e("ImageUtil::compressAndCreateTempImage", "ERROR cannot copy original image to temporary file", e);
            throw e;
        }

        Bitmap bmp = decodeFile(outputFile);
        bmp = rotateBitmap(bmp, rotate);

        // compressToLimit Bitmap
        bmp = compressToLimit(bmp, outputFile , compress);

        return bmp;
    }

    public static Bitmap decodeFile(String outputFile)
    {
        return decodeSubsampled(outputFile, 0);
    }

    /**
     * Decode the bitmap at outputFile.
     *      If sampleSize < 1 and the file is larger than 75000 bytes, a sample size is computed from the file size.
     *      Else, sampleSize is used.
     *  Turns off dithering.
     */
    public static Bitmap decodeSubsampled(String outputFile, int sampleSize)
    {
        if ( 1 > sampleSize ) {
            File f = new File(outputFile);

            // Try to keep the bitmap below 75KB
            long androidCacheLimit = 75000;

            long fileSize = f.length();
            if ( fileSize > androidCacheLimit ){
                // Image is too big, figure a better downsampleFactor
                sampleSize = (int)Math.ceil((double) fileSize / androidCacheLimit);
            }
        }

        // decode original file as bitmap and downsample if needed
        BitmapFactory.Options options = new BitmapFactory.Options();
        if ( sampleSize > 0 ) {
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(outputFile, options);
    }

    public static String getImagePath(Activity activity, Uri selectedImage) {
        Uri localImageUri = selectedImage;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor imageCursor = activity.managedQuery(localImageUri, filePathColumn,
                null, null, null);
        if (imageCursor == null || !imageCursor.moveToFirst()) {
            return null;
        }
        int columnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        return columnIndex < 0 ? null : imageCursor.getString(columnIndex);
    }

    /**
     * Compress the bitmap to under 75KB and write to file. Return the bitmap
     * @return Bitmap containing the files pixels (BUT the caller must recycle the Bitmap)
     */
    public static Bitmap compressToLimit(Bitmap bitmap, String outputFile, int compress) throws IOException	{
        byte[] byteArray;
        int byteSize;
        do {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress, bs);
            byteArray = bs.toByteArray();
            byteSize = byteArray.length;
            compress = (int)(compress * .85);

        } while ( byteSize > MAX_FILE_SIZE && compress > 0);

        writeBytes(outputFile, byteArray);

        return bitmap;
    }

    public static Bitmap saveUnderSizeLimit(Bitmap bitmap, String outputFile) throws IOException	{
        byte[] byteArray;
        int byteSize;
        int compress = 100;
        do {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress, bs);
            byteArray = bs.toByteArray();
            byteSize = byteArray.length;
            compress = (int)(compress * .85);

        } while ( byteSize > MAX_FILE_SIZE && compress > 0);

        writeBytes(outputFile, byteArray);

        return bitmap;
    }

    private static void writeBytes(String outputFile, byte[] byteArray) throws IOException {
        try
        {
            FileOutputStream out;
            out = new FileOutputStream(outputFile);
            try
            {
                out.write(byteArray);
                out.flush();
            }
            finally
            {
                out.close();
            }
        }
        catch (FileNotFoundException e)
        {
            Log.e("ImageUtil::compressAndCreateTempImage", "ERROR cannot find temporary file in cache directory", e);
            throw e;
        }
        catch (IOException e)
        {
            Log.e("ImageUtil::compressAndCreateTempImage", "ERROR cannot write to temporary file in cache directory", e);
            throw e;
        }
    }

    public static Bitmap roundCorners(Bitmap original, int radius)
    {
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint();
        Rect outline = new Rect(0, 0, width, height);
        RectF outlineF = new RectF(outline);
        float roundPixels = radius;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(outlineF, roundPixels, roundPixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, outline, outline, paint);

        return rounded;
    }

    /**
     * A copy of the bitmap no larger than the largest side an uploaded image keeps.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest <= MAX_IMAGE_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_IMAGE_SIDE / largest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * The bitmap framed by a white border of the given width.
     */
    public static Bitmap addBorder(Bitmap bitmap, int border) {
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + 2 * border, bitmap.getHeight() + 2 * border,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, border, border, null);
        return framed;
    }

    public static void setListAvatar(User user, ImageView avatarImageView){
        setListAvatarImage(user.getGender(), avatarImageView);
    }

    public static void setListAvatarImage(String gender, ImageView avatarImageView){
        avatarImageView.setImageResource(getListAvatarResourceForGender(gender));
    }

    public static int getListAvatarResource(User user) {
        return getListAvatarResourceForGender(user.getGender());
    }

    public static int getListAvatarResourceForGender(String gender) {
        if ("female".equalsIgnoreCase(gender)) {
            return R.drawable.avatar_default_list_female;
        } else if ("male".equalsIgnoreCase(gender)) {
            return R.drawable.avatar_default_list_male;
        }
        return R.drawable.avatar_default_list;
    }


    public static void setAvatar(User user, ImageView avatarImageView){
        setAvatarImage(user.getGender(), avatarImageView);
    }

    public static void setAvatarImage(String gender, ImageView avatarImageView){
        avatarImageView.setImageResource(getAvatarResourceForGender(gender));
    }

    public static int getAvatarResourceForGender(String gender) {
        if ("female".equalsIgnoreCase(gender)) {
            return R.drawable.avatar_default_female;
        } else if ("male".equalsIgnoreCase(gender)) {
            return R.drawable.avatar_default_male;
        }
        return R.drawable.avatar_default;
    }
}
