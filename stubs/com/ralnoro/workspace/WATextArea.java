// Stand-in for the host workspace's text area.
package com.ralnoro.workspace;

import javax.swing.JTextArea;

public class WATextArea extends JTextArea {
}
