/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.dalrevex.server.ctslychee.function.filemanager;

import androidx.core.content.FileProvider;

public class FMFileProvider extends FileProvider {
}
