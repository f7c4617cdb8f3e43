/*
 * Serializable event with no fields, so an instance carries only its type.
 */
package com.evdavan.tj.event;

import java.io.Serializable;

public class PriceRemindEvent implements Serializable {
}
