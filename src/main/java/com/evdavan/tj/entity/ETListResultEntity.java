/*
 * Serializable wrapper for a list of ETProductEntity products.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;
import java.util.List;

public class ETListResultEntity implements Serializable {

    public List<ETProductEntity> products;
}
