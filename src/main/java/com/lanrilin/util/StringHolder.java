/*
 * Plain holder for name, code, spell and key strings. The fields are public, and spell has a
 * setter but no getter.
 */
package com.lanrilin.util;

public class StringHolder{
	public String name;
	public String code;
	public String spell;
	public String key;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getKey() {
		return key;
	}
	public void setSpell(String spell){
		this.spell = spell;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
}
