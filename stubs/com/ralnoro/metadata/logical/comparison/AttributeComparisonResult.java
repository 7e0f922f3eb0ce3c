// Stand-in for the comparison engine's result for one attribute: its value in each source.
package com.ralnoro.metadata.logical.comparison;

public class AttributeComparisonResult {
    private final String _name;
    private final String _source1Val;
    private final String _source2Val;

    public AttributeComparisonResult(String name, String source1Val, String source2Val) {
        _name = name;
        _source1Val = source1Val;
        _source2Val = source2Val;
    }

    public String getName() {
        return _name;
    }

    public String getSource1Val() {
        return _source1Val;
    }

    public String getSource2Val() {
        return _source2Val;
    }
}
