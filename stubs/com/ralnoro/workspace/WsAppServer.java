// Stand-in for the workspace (code-running) server, with this machine standing in for its host; it runs no language.
package com.ralnoro.workspace;

import com.ralnoro.editor.LogListHolder;
import com.ralnoro.metadata.remote.ServerContext;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class WsAppServer {
    private LogListHolder _log;
    private LogListHolder _output;
    private boolean _disposed;

    public static WsAppServer createAppServer(ServerContext context) {
        return new WsAppServer();
    }

    public void open() {
    }

    public void openSASCodeSession() throws WsAppServerFailException {
        if (_disposed) {
            throw new WsAppServerFailException("The server is disposed");
        }
        _log = new LogListHolder();
        _output = new LogListHolder();
    }

    /** Echoes the code into the log line by line. */
    public void submitSASCode(String code) {
        for (String line : code.split("\\R")) {
            _log.add(line);
        }
    }

    public LogListHolder getLog() throws WsAppServerFailException {
        if (_log == null) {
            throw new WsAppServerFailException("No code session is open");
        }
        return _log;
    }

    public LogListHolder getOutput() {
        return _output;
    }

    public boolean doesFileExist(String path) {
        return new File(path).exists();
    }

    /** A directory chooser on this machine; null on cancel. */
    public String promptForDirectory(String title, String start, Component parent) {
        JFileChooser chooser = new JFileChooser(start);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return chooser.getSelectedFile().getPath();
    }

    public void dispose() {
        _disposed = true;
    }
}
