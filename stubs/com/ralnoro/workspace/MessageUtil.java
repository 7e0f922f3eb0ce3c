// Stand-in for the host workspace's message box: a JOptionPane message.
package com.ralnoro.workspace;

import javax.swing.JOptionPane;

public class MessageUtil {
    public static void displayMessage(String msg, String title, int type) {
        JOptionPane.showMessageDialog(null, msg, title, type);
    }

    public static void displayMessage(String msg) {
        displayMessage(msg, "Message", JOptionPane.INFORMATION_MESSAGE);
    }
}
