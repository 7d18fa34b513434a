package com.dalrevex.server.ctslychee.function.matting;

/**
 * No fields or message of its own; only the type carries meaning.
 */
public class MattingV2ViewModel$MattingException$NetworkException extends Exception {
}
