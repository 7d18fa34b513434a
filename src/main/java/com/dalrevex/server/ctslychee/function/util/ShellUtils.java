/*
 * Starts shell commands through Runtime.exec and returns the Process without waiting for it to
 * finish.
 */
package com.dalrevex.server.ctslychee.function.util;

import java.io.IOException;

public class ShellUtils {

   /**
    * Returns null when exec throws IOException, so callers must check before using the Process.
    */
   public static Process exec(String command) {

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return process;
    }

    public static Process clearPackage(String packageName) {
        return exec("pm clear " + packageName);
    }
}
