/*
 * Bean with a title and an integer tag, filled by Jackson, which skips any JSON property it has no
 * field for.
 */
package com.prinotro.app.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Permission {

	private String strtitle;


	private int tag;

	public String getStrtitle() {
		return strtitle;
	}

	public void setStrtitle(String strtitle) {
		this.strtitle = strtitle;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
	
	
	
}
