/*
 * Holds the id and platform a record had in an external source; Asset keeps one and compares it in
 * its own equals and hashCode. Equality and hashing both rest on just these two string fields.
 */
package com.cynoro.bali.asset.adi;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Model class for storing data from external source.
 */
public class Importer implements Serializable {

	private String original_id = "";
	private String originalPlatform = "";

	public Importer(String original_id, String originalPlatform) {
		this.original_id = original_id;
		this.originalPlatform = originalPlatform;
	}

	public Importer() {
		new Importer("", "");
	}

	public String getOriginal_id() {
		return original_id;
	}

	public void setOriginal_id(String original_id) {
		this.original_id = original_id;
	}

	public String getOriginalPlatform() {
		return originalPlatform;
	}

	public void setOriginalPlatform(String originalPlatform) {
		this.originalPlatform = originalPlatform;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Importer))
			return false;
		Importer other = (Importer) obj;
		// If this importer's original_id or originalPlatform is null, this throws
		// NullPointerException. Nulls in the other importer only make the result false.
		return original_id.equals(other.original_id)
				&& originalPlatform.equals(other.originalPlatform);
	}

	public String toString() {
		return original_id + "-" + originalPlatform;
	}

	public int hashCode() {
		// Hashes exactly the two fields equals compares, so equal importers hash alike.
		return new HashCodeBuilder(-1573986057, -1737902797)
				.append(originalPlatform).append(original_id).toHashCode();
	}
}
