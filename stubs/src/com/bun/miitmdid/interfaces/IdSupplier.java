// Stand-in for the MSA OAID SDK (device advertising ids, not served here): the device's ids and whether
// they are supported or limited.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
