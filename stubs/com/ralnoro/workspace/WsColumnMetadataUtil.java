// Stand-in for the workspace's column icons: a blank 16x16 placeholder named for the column type.
package com.ralnoro.workspace;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class WsColumnMetadataUtil {
    public static Icon getColumnTypeIcon(String columnType) {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "Column_" + columnType);
    }
}
