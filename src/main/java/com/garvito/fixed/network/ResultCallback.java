/*
 * Reports an outcome: success flag, optional message id and payload.
 */
package com.garvito.fixed.network;

import java.io.Serializable;

public interface ResultCallback {
    void onResult(boolean success, Integer messageRes, Serializable result);
}
