/*
 * Data a socket can be asked for: the price, intervals from one minute to a day, or closing the
 * socket.
 */
package com.evdavan.tj.enumeration;

import java.io.Serializable;

public enum SocketDataRequest implements Serializable{
    PRICE, ONE_MINUTE, FIVE_MINUTE, FIFTEEN_MINUTE, THIRTY_MINUTE, ONE_HOUR, FOUR_HOUR,
    DAY, CLOSE_SOCKET
}
