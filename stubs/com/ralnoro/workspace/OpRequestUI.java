// Stand-in for the host workspace's progress screen: it runs the operation at once.
package com.ralnoro.workspace;

import java.awt.Window;

public class OpRequestUI {
    public OpRequestUI(Window owner, String label, String title) {
    }

    public void execute(Runnable operation) {
        operation.run();
    }
}
