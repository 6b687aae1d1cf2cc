/*
 * Holds one asset price as a fixed triple of sale criteria, currency and amount, with value
 * equality over all three fields so prices can be compared and kept in hash-based collections.
 */
package com.cynoro.bali.asset.adi;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A price of an asset under one sale criteria, in a currency.
 */
public class Price implements Serializable {

	private String criteria;
	private String currency;
	private float value;

	public Price(String criteria, String currency, float value) {
		this.criteria = criteria;
		this.currency = currency;
		this.value = value;
	}

	public String getCriteria() {
		return criteria;
	}

	public String getCurrency() {
		return currency;
	}

	public float getValue() {
		return value;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Price))
			return false;
		Price other = (Price) obj;
		// Both criteria and currency are dereferenced here, so they must be non-null on this side,
		// and the float amounts must match exactly.
		return criteria.equals(other.criteria)
				&& currency.equals(other.currency)
				&& value == other.value;
	}

	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal prices share a hash code.
		return new HashCodeBuilder(1830455923, -560731367)
				.append(criteria).append(currency).append(value).toHashCode();
	}
}
