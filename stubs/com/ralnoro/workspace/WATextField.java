// Stand-in for the host workspace's text field, with a limit on its length.
package com.ralnoro.workspace;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class WATextField extends JTextField {
    public void setMaxCharacters(int max) {
        setDocument(new PlainDocument() {
            @Override
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
                if (text != null && getLength() + text.length() <= max) {
                    super.insertString(offset, text, attributes);
                }
            }
        });
    }
}
