// Stand-in for the host's icon factory: each icon a blank 16x16 placeholder whose description says what it stands for.
package com.ralnoro.metadata.logical.images;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconFactory {
    public Icon getIcon(String name) {
        return blank(name);
    }

    public Icon getNewOverlayObjectIcon(Icon icon) {
        return blank("new " + describe(icon));
    }

    public Icon getAttentionOverlayObjectIcon(Icon icon) {
        return blank("changed " + describe(icon));
    }

    public Icon getDeletedOverlayObjectIcon(Icon icon) {
        return blank("deleted " + describe(icon));
    }

    public Icon getFolderIcon(int status) {
        return blank("folder");
    }

    private static String describe(Icon icon) {
        return icon instanceof ImageIcon ? ((ImageIcon) icon).getDescription() : String.valueOf(icon);
    }

    private static Icon blank(String description) {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), description);
    }
}
