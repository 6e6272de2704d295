/*
 * Copies the bytes of an uploaded form file to the path the document gives as its internal
 * filename, creating any missing parent directories first. Each stream is closed in its own
 * finally block, so the input stream is closed even when opening the output file fails.
 */
package com.torneno.ac;

import com.torneno.suiteapi.collaboration.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.struts.upload.FormFile;

/**
 * Writes an uploaded file into the stored file of the document it was uploaded to.
 */
public class FileUploader {

    public static void uploadFile(FormFile file_, Document document_) throws IOException {
        File target = new File(document_.getInternalFilename());
        target.getParentFile().mkdirs();
        InputStream in = file_.getInputStream();
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[4096];
                int read;
                // A read may fill less than the whole buffer, so only the first read bytes are
                // written; -1 marks the end of the upload.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
