/*
 * Empty base class that models such as MainModel extend.
 */
package com.evdavan.tj.mvp.base;

public class BaseModel {

}
