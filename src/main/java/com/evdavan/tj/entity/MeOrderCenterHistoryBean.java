/*
 * Empty Serializable class with no fields or methods, so only its type carries meaning.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class MeOrderCenterHistoryBean implements Serializable {
}
