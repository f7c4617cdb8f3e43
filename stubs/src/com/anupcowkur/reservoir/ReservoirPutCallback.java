// Stand-in for Reservoir (not served here): result of Reservoir.putAsync, delivered on the main thread.
package com.anupcowkur.reservoir;

public interface ReservoirPutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
