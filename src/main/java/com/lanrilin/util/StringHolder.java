package com.lanrilin.util;

public class StringHolder{
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public String getFourth() {
		return fourth;
	}
	public void setThird(String third){
		this.third = third;
	}
	public void setFourth(String fourth) {
		this.fourth = fourth;
	}
	
}
