// Stand-in for the table comparator's result node, with its import state.
package com.ralnoro.metadata.tools.tablecomparator;

import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;

public interface PromotionComparisonNodeInterface extends ComparisonResultNodeInterface {
    enum ImportState { ON, OFF }

    ImportState getImportState();
}
