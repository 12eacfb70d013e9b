/*
 * Records the last onResult call a view model makes, in public fields; await waits through
 * AppHarness.waitFor until a call arrives and returns itself for assertions.
 */
package com.garvito.fixed;

import com.garvito.fixed.network.ResultCallback;

import java.io.Serializable;

/** Keeps what a view model reported to its ResultCallback. */
public class Results implements ResultCallback {
    /**
     * done tells no call from a failed one, since success is false in both.
     */
    public boolean done;
    public boolean success;
    public Integer messageRes;
    public Serializable result;

    @Override
    public void onResult(boolean success, Integer messageRes, Serializable result) {
        this.done = true;
        this.success = success;
        this.messageRes = messageRes;
        this.result = result;
    }

    public Results await() {
        AppHarness.waitFor(() -> done);
        return this;
    }
}
