/*
 * A pair of source type and value, passed as the "source" extra of the product detail screen.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * Where a visit to another screen comes from, for that screen's reports.
 */
public class SourceEntity implements Serializable {
    /**
     * Both fields are final, so a source cannot change after it is built and passed on.
     */
    public final String sourceType;
    public final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }
}
