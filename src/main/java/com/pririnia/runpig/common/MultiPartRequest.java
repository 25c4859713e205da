/*
 * Contract for requests that carry file parts and string parts, each keyed by parameter name.
 */
package com.pririnia.runpig.common;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
    Map<String, File> getFileUploads();
    Map<String, String> getStringUploads();
    void addFileUpload(String param, File file);
    void addStringUpload(String param, String content);
}
