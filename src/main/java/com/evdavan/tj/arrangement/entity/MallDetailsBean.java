/*
 * Reuses every field and accessor of HomeMallGoodsBean and adds nothing.
 */
package com.evdavan.tj.arrangement.entity;

public class MallDetailsBean extends HomeMallGoodsBean{

}
