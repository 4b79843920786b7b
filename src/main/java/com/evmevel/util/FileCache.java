/*
 * Static helpers for files the app keeps: bitmaps and serialized objects under a per-type cache
 * folder, and plain strings in the app's private files area. Cache paths are built in layers:
 * getCacheDirectory picks the root, getCacheFolder appends the type's value, and getCacheFilePath
 * appends the name and extension. Most methods log an IOException and rethrow it, while
 * cacheBitmap and readObjectFromCache log and carry on.
 */
package com.evmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileCache {
	private static final String LOG_TAG = FileCache.class.getName();
	
    /**
     * Copies in 1024-byte chunks and replaces any existing destination; the streams are closed in
     * finally blocks even when a read or write fails.
     */
    public static void copyFile( String srFile, String dtFile ) throws IOException{
        try{
          File f1 = new File(srFile);
          File f2 = new File(dtFile);
          InputStream in = new FileInputStream(f1);
          try {
            //For Overwrite the file.
            OutputStream out = new FileOutputStream(f2);
            try {
              byte[] buf = new byte[1024];
              int len;
              while ((len = in.read(buf)) != -1){
                out.write(buf, 0, len);
              }
              out.flush();
            } finally {
              out.close();
            }
          } finally {
            in.close();
          }
        }
        catch(IOException e){
        	Log.e(LOG_TAG, "ERROR while copying file : from " + srFile + " to " + dtFile, e);
            throw e;
        }

      }

    /**
     * Before Froyo the path is the data directory plus the package name; from Froyo on it is the
     * external cache directory, or the internal cache directory when external storage is not
     * mounted or has no cache directory. The result has no trailing slash.
     */
    public static String getCacheDirectory(Context context) {
        String dir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            dir = Environment.getDataDirectory().getAbsolutePath() + "/"
                + context.getPackageName();
        } else {
            File rootFolder = context.getExternalCacheDir();
            String dirStatus = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(dirStatus) || rootFolder == null) {
                rootFolder = context.getCacheDir();
            }
            
            dir = rootFolder.getAbsolutePath();
        }
        return dir;
    }

    /**
     * mkdir creates only the last folder level, so the root from getCacheDirectory must already
     * exist; a failed creation is ignored and the folder is still returned.
     */
    public static File getCacheFolder(Context context, RequestType type) {
        String dir = getCacheDirectory(context) + "/" + type.getValue() + "/";

        File folder = new File(dir);
        if (!folder.exists()){
          try {
            folder.mkdir();
          } catch (Exception e) { }
        }
        return folder;
      }

      /**
       * The name is used unchanged, so name "abc", a type whose value is "img" and extension "jpg"
       * give "<cache>/img/abc.jpg".
       */
      public static String getCacheFilePath(Context context, String fileName, RequestType type, String extension) {
        String folder = FileCache.getCacheFolder(context, type).getAbsolutePath();
        return folder + "/" + fileName + "." + extension;
      }

      /**
       * The URL itself is the file name. An existing file is kept as it is, so the first stored
       * copy wins; a new one is written as JPEG at quality 100. The path is returned even if
       * writing failed.
       */
      public static String cacheBitmap(Context context, Bitmap bitmap, String bitmapUrl, RequestType type) {
        String filePath = getCacheFilePath(context, bitmapUrl, type, "jpg");
        if(filePath != null) {
          File file = new File(filePath);
          if(!file.exists()) {
            try {
              file.createNewFile();

              FileOutputStream ostream = new FileOutputStream(filePath);
              try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
              } finally {
                ostream.close();
              }
            } catch(Exception exception) {
            	Log.e(LOG_TAG, "ERROR creating cached bitmap.", exception);
            }
          }
        }
        return filePath;
      }
      

      /**
       * Writes to the app's private files area, replacing any earlier content of that file, not
       * into the cache folders above.
       */
      public static void writeStringFile( Context context, String srFile, String str ) throws IOException {
          try{
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter ( context.openFileOutput(srFile, Context.MODE_PRIVATE) );
            try {
              outputStreamWriter.write(str);
            } finally {
              outputStreamWriter.close();
            }
          }
          catch (IOException e) {
              Log.e(LOG_TAG, "ERROR writing string to cache file", e);
              throw e;
          }
        }
      
      /**
       * Reads one serialized object from the ".txt" cache file for this id; returns null when the
       * file is missing or cannot be read.
       */
      public static Object readObjectFromCache(Context context, String serializableId, RequestType type) {
    	  Object obj = null;
	      String filepath = getCacheFilePath(context, serializableId, type, "txt");

	      File testfile = new File(filepath);
	      if(testfile.exists()) {
	    	  try {
	    		  FileInputStream fis = new FileInputStream(filepath);
	    		  try {
	    			  ObjectInputStream ois = new ObjectInputStream(fis);
	    			  obj = ois.readObject();
	    			  ois.close();
	    		  } finally {
	    			  fis.close();
	    		  }
	    	  } catch (IOException e) {
	    		  Log.e(LOG_TAG, "ERROR writing object to file.", e);
	    	  } catch (ClassNotFoundException cnfe) {
	    		  Log.e(LOG_TAG, "ERROR could not find class while writing object to file.", cnfe);
	    	  }
	      }
	      return obj;
      }
      
      /**
       * Reads one character at a time in the platform default charset; an empty file gives "".
       */
      public static String readStringFile(Context context, String filena) throws IOException {
    	  String ret = "";
    	  
    	  try
    	  {
    	    InputStream inputStream = context.openFileInput(filena);
    	    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    	    int byte_read;
    	    StringBuffer buffer = new StringBuffer("");
    	    try {
    	    	while( (byte_read=inputStreamReader.read()) != -1 )
    	    	{
    	    		buffer.append((char)byte_read);
    	    	}
    	    } finally {
    	    	inputStreamReader.close();
    	    }
    	    ret = buffer.toString();
    	  } 
    	  catch (IOException e) 
    	  {
              Log.e(LOG_TAG, "ERROR writing string to cache file", e);
              throw e;			
    	  }
    	  return ret;
      }
      
      /**
       * Searches the same private file list that writeStringFile and readStringFile use; exact,
       * case-sensitive name match.
       */
      public static boolean fileExists(Context context, String fname)
      {
    	  boolean ret = false;
    	  for (String fn : context.fileList())
    	  {
    		  if( fn.equals(fname))
    		  {
    			  ret = true;
    			  break;
    		  }
    	  }
    	  
    	  return ret;
    	  
      }
}
