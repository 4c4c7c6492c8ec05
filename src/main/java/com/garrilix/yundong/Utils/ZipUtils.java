package com.garrilix.yundong.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class ZipUtils {

    /**
     * Unzips a gzip body into text of the given charset; null when the data is not gzip.
     */
    public static String decompressZipToString(byte[] data, String charset) {
        // The stream reads the gzip header here, so data that isn't gzip throws and gives null;
        // truncated data gives null as well.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end; it can't give 0 here because the buffer is never empty.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // An unknown charset throws an IOException too, which gives null.
            return out.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
