/*
 * Runs a call on the current thread while a daemon thread polls every 100 ms for showing modal
 * JDialogs and queues a close of each on the event thread. The close step records a JOptionPane's
 * message and disposes its dialog. Given a choice, it sets and approves that file in a
 * JFileChooser. A chooser without a choice, and any other modal dialog, is simply disposed. The
 * collected messages are returned after the call, and the poller is interrupted in finally, so it
 * also stops when the call throws.
 */
package com.ralnoro.metadata.logical;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Closes the modal dialogs that a test's call opens, so that the call returns: a message is
 * dismissed and its text kept, a file chooser approves the given choice or is cancelled.
 */
public class ModalDialogs {

  public static List<String> closeDuring(Runnable call) {
    return closeDuring(call, null);
  }

  public static List<String> closeDuring(Runnable call, File choice) {
    List<String> messages = new ArrayList<String>();
    Thread closer = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted()) {
        for (Window window : Window.getWindows()) {
          if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) {
            // A dialog still showing at the next poll is queued again; the isShowing check in
            // close turns such repeats into no-ops.
            SwingUtilities.invokeLater(() -> close((JDialog) window, choice, messages));
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    // As a daemon, the poller never keeps the JVM running after the tests finish.
    closer.setDaemon(true);
    closer.start();
    try {
      call.run();
    } finally {
      closer.interrupt();
    }
    return messages;
  }

  private static void close(JDialog dialog, File choice, List<String> messages) {
    if (!dialog.isShowing()) {
      return;
    }
    JOptionPane pane = find(dialog, JOptionPane.class);
    JFileChooser chooser = find(dialog, JFileChooser.class);
    if (pane != null) {
      messages.add(String.valueOf(pane.getMessage()));
    } else if (chooser != null && choice != null) {
      chooser.setSelectedFile(choice);
      // Approving ends the chooser's own dialog, so the method returns without disposing and
      // records no message.
      chooser.approveSelection();
      return;
    }
    dialog.dispose();
  }

  /**
   * Depth-first search that includes the component itself and returns the first match, or null.
   */
  private static <T> T find(Component component, Class<T> type) {
    if (type.isInstance(component)) {
      return type.cast(component);
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        T found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
