/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.evdavan.tj.entity;

public class OpenCloseBean {
}
