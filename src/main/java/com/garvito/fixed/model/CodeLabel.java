package com.garvito.fixed.model;

/**
 * Pairs a code with a label; the two-argument constructor sets both, the empty one leaves both
 * null, and no method changes them afterwards.
 */
public class CodeLabel extends BaseModel {

    private String code;
    private String label;

    public CodeLabel() {
    }

    public CodeLabel(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
