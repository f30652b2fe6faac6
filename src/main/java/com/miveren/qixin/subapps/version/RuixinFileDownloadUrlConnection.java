/*
 * A URL connection for the downloader library that carries the app's client headers on each
 * request it opens. Creator is the factory handed to the library, so the library builds its
 * connections this way.
 */
package com.miveren.qixin.subapps.version;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;

/** The downloader's connection for the app's own downloads, with the client headers. */
public class RuixinFileDownloadUrlConnection extends FileDownloadUrlConnection {

    public RuixinFileDownloadUrlConnection(String url) throws IOException {
        super(url);
        // Copies each entry of the form header map, built with a null argument, onto the request
        // before it connects.
        for (java.util.Map.Entry<String, String> h : com.miveren.qixin.service.network.ruixinhttp.RuixinHttp.buildFormHeader(null).entrySet()) {
            addHeader(h.getKey(), h.getValue());
        }
    }

    /**
     * The library calls create once for each url it opens.
     */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        @Override
        public FileDownloadConnection create(String url) throws IOException {
            return new RuixinFileDownloadUrlConnection(url);
        }
    }
}
