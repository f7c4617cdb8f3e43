/*
 * Serializable holder for a city name, with a toString that prints the name.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

/**
 * 描述：城市实体（省份包含城市）
 */
public class CityModel implements Serializable {
	public String name;

	@Override
	public String toString() {
		return "CityModel [name=" + name + "]";
	}

}
