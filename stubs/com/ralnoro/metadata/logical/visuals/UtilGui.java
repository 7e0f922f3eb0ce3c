// Stand-in for the host's GUI utilities.
package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.workspace.MessageUtil;

import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class UtilGui {
    public static void displayRemoteException(RemoteException e) {
        displayExceptionError(e);
    }

    public static void displayExceptionError(Exception e) {
        MessageUtil.displayMessage(String.valueOf(e.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static JButton createButton(String text) {
        return new JButton(text);
    }
}
