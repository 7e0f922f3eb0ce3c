// Stand-in for the host's message formatter, over java.text.MessageFormat.
package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Message {
    public static String format(ResourceBundle bundle, String key, Object arg) {
        return format(bundle.getString(key), arg);
    }

    public static String format(String pattern, Object arg) {
        return MessageFormat.format(pattern, arg);
    }
}
