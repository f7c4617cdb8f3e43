/*
 * The three connection states a socket is tracked through, including the in-progress one.
 */
package com.evdavan.tj.enumeration;

public enum SocketConnectStatus {
    CONNECTED, DISCONNECTED, CONNECTING
}
