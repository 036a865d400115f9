// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.GroupData;

import java.util.Map;

/**
 * An output that only takes values: every other member does nothing.
 */
public abstract class OutputValue implements Output {

    public void start(GroupData group) {
    }

    public void end() {
    }

    public void close() {
    }

    public void setForceOutput(boolean forceOutput) {
    }

    public void setFillMinOccurs(boolean fillMinOccurs) {
    }

    public void setTargetNsMap(Map<String, String> targetNsMap) {
    }

    public void setHasData(boolean hasData) {
    }

    public boolean isHasData() {
        return false;
    }

    public void setIndex(int index) {
    }

    public void setLooping() {
    }

    public void resetIndex() {
    }
}
