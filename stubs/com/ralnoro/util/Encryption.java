// Stand-in for the host's credential encoder: Base64, so that no credential goes out in plain text.
package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Encryption {
    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
