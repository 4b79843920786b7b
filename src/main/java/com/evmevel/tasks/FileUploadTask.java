/*
 * Uploads an image file through UserService on a background thread and returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

import java.io.File;

public class FileUploadTask extends BaseServiceTask{

    @Override
    protected Object doInBackground(Object... files) {
        // All arguments must be File objects, or copyOf throws ArrayStoreException.
        return uploadFile(java.util.Arrays.copyOf(files, files.length, File[].class));
    }

    public FileUploadTask(CallbackReceiver service) {
        super(service);
    }
    
    protected ServiceResult uploadFile(File... files) {
        // Only the first file is sent; calling with no files throws
        // ArrayIndexOutOfBoundsException.
        return new UserService().uploadImage(service, files[0]);
    }

}
