package com.cynoro.bali.asset.adi;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class TargetAudience implements java.lang.Comparable {

	private String targetAudienceID;
	private String targetAudienceValue;
	
	public TargetAudience(String id, String value) {
		targetAudienceID = id;
		targetAudienceValue = value;
	}

	public String getTargetaudienceID() {
		return targetAudienceID;
	}
	
	public String getTargetAudienceValue() {
		return targetAudienceValue;
	}

	public String toString() {
		return targetAudienceID;
	}

	/**
	 * Equal only when ID and value both match exactly, case included. Null gives false, and an
	 * object of another type gives false through the caught ClassCastException.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		try {
			final TargetAudience ta = (TargetAudience) obj;
			return ((this.targetAudienceID.equals(ta.targetAudienceID)) 
				&& (this.targetAudienceValue.equals(ta.targetAudienceValue)));
		} catch (ClassCastException e) {
			return false;
		}
	}
	
	/**
	 * Orders by ID alone, ignoring case. Two audiences that compare as 0 can still be unequal
	 * under equals, for example when the IDs differ only in case or the values differ.
	 */
	public int compareTo(Object object) {
		TargetAudience ta = (TargetAudience) object;
		return targetAudienceID.compareToIgnoreCase(ta.getTargetaudienceID());
	}

	public int hashCode() {
		return new HashCodeBuilder(-358356417, -1920975617)
			.append(targetAudienceID)
			.append(targetAudienceValue)
			.toHashCode();
	}

}
