// Stand-in for the promotion log: messages go to System.err.
package com.ralnoro.metadata.promotion;

public class Log {
    public void error(Object message) {
        System.err.println("ERROR " + message);
    }

    public void warn(Object message) {
        System.err.println("WARN " + message);
    }

    public void info(Object message) {
        System.err.println("INFO " + message);
    }
}
