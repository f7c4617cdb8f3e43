/*
 * Serializable holder for a user's avatar, name and mobile number.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class User implements Serializable{
	public String headimg;
	public String name;        //用户名 
	public String mobile;
}
