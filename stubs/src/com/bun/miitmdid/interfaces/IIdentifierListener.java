// Stand-in for the MSA OAID SDK (device advertising ids, not served here): receives the device's ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
