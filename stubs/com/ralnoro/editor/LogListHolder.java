// Stand-in for the host editor's log holder: the lines of a log or of an output.
package com.ralnoro.editor;

import java.util.ArrayList;
import java.util.List;

public class LogListHolder {
    private final List<String> _lines = new ArrayList<String>();

    public void add(String line) {
        _lines.add(line);
    }

    public List<String> getLines() {
        return _lines;
    }
}
