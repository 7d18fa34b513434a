package com.dalrevex.server.ctslychee.function.template;

/**
 * A checked exception with no fields; only its type identifies the failure.
 */
public class ThemeTemplateViewModel$TemplateException$RequestException extends Exception {
}
