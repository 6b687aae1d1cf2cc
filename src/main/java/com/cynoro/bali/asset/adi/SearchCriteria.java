/*
 * Describes one search condition: a match type (AND, OR, NOT or an exact variant), a target and a
 * collection of values. The target is either a numeric ADI criteria code or a named tag or
 * attribute, and the constructor decides which one is set. Whichever is not set keeps its default,
 * 0 for criteria and null for field. Equality, hashing and toString all use the same four fields,
 * so two criteria built the same way match as map keys or set members.
 */
package com.cynoro.bali.asset.adi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Objects of this class are used to define search criteria.
 */

public class SearchCriteria {
    // ADI fields for which searches can be define:
    public final static int ID_SEARCH = 0;
    /**
     * Criteria codes stored in the criteria field; codes 8 and 9 are not used, and each listed
     * code is distinct.
     */
    public final static int TITLE_SEARCH = 1;
    public final static int SUMMARY_SEARCH = 2;
    public final static int SHORT_TITLE_SEARCH = 3;
    public final static int GENRE_SEARCH = 4;
    public final static int RATING_SEARCH = 5;
    public final static int COLLECTION_SEARCH = 6;
    public final static int PROFILE_ID_SEARCH = 7;
    public final static int ACTOR_SEARCH = 10;
    public final static int DIRECTOR_SEARCH = 11;
    public final static int COUNTRY_SEARCH = 12;
    public final static int AUDIOLANG_SEARCH = 13;
    public final static int TARGET_AUDIENCE_SEARCH = 14;
    public final static int TYPE_SEARCH = 15;
    public final static int ORIGINAL_PLATFORM_SEARCH = 16;
    public final static int ORIGINAL_ID_SEARCH = 17;
    public final static int LONG_SUMMARY_SEARCH = 18;
    public final static int ALBUM_TITLE_SEARCH = 19;
    public final static int SONG_NO_SEARCH = 20;
    public final static int SUBGENRE1_SEARCH = 21;
    public final static int SUBGENRE2_SEARCH = 22;
    public final static int ARTIST_SEARCH = 23;
    public final static int RUNTIME_SEARCH = 24;
    public final static int AWARDS_SEARCH = 25;
    public final static int SUBTITLES_SEARCH = 26;
    public final static int NUMBER_OF_EPISODES_SEARCH = 27;
    public final static int EPISODE_SEARCH = 28;
    public final static int SERIES_SEARCH = 29;
    public final static int VOD_MODEL_SEARCH = 30;
    public final static int CRITERIA_SEARCH = 31;
    public final static int CURRENCY_SEARCH = 32;
    public final static int PRICE_SEARCH = 33;
    public final static int TRAILER_SEARCH = 34;
    public final static int PROFILE_MO_SEARCH = 35;
    public final static int STUDIO_SEARCH = 36;
    public final static int TITLE_OR_SUMMARY_SEARCH = 37;

    /**
     * Match type codes stored in the type field; they reuse the numbers 0 to 5 of the criteria
     * codes, so only the constructor chosen tells which role an int plays.
     */
    public final static int AND = 0;
    public final static int OR = 1;
    public final static int NOT = 2;
    public final static int EXACT = 3;
    public final static int EXACT_OR = 4;
    public final static int EXACT_NOT = 5;

    // type of search: AND, OR, NOT, EXACT, EXACT_OR, EXACT_NOT
    private int type;
    // ADI field addressed by the search
    private int criteria;
    // name of asset's tag or attribute addressed by this search
    private String field;
    // value of the field addressed by the search
    private Collection value;

    /**
     * Takes the type first, then the criteria code; field stays null.
     */
    public SearchCriteria(int aType, int aCriteria, Collection aValue) {
        criteria = aCriteria;
        type = aType;
        value = aValue;
    }

    /**
     * Targets a named tag or attribute; criteria keeps 0, the same value as ID_SEARCH.
     */
    public SearchCriteria(int aType, String aField, Collection aValue) {
        field = aField;
        type = aType;
        value = aValue;
    }

    /**
     * Defaults the type to AND; field stays null.
     */
    public SearchCriteria(int aCriteria, Collection aValue) {
        type = AND;
        criteria = aCriteria;
        value = aValue;
    }

    /**
     * Wraps the single value in a new one-element list, so getValue returns a collection here too.
     */
    public SearchCriteria(int aCriteria, String aValue) {
        type = AND;
        criteria = aCriteria;
        Collection list = new ArrayList();
        list.add(aValue);
        value = list;
    }

    /**
     * Named-field form with a single value, wrapped in a one-element list as in the criteria form
     * above.
     */
    public SearchCriteria(int aType, String aField, String aValue) {
        field = aField;
        type = aType;
        Collection list = new ArrayList();
        list.add(aValue);
        value = list;
    }

    public int getCriteria() {
        return criteria;
    }

    public void setCriteria(int i) {
        criteria = i;
    }

    public Collection getValue() {
        return value;
    }

    public void setValue(Collection aValue) {
        value = aValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int i) {
        type = i;
    }

    public String getField() {
        return field;
    }

    public void setField(String aField) {
        field = aField;
    }

    /**
     * Joins the values' toString forms with '+' between them and trims the result, e.g. ["drama",
     * "comedy"] gives "drama+comedy"; an empty collection gives an empty result.
     */
    public String getValueAsString() {
        Iterator i = value.iterator();
        String acc = "";
        int j = 0;
        while (i.hasNext()) {
            // The separator goes before every value except the first, so none appears at either
            // end.
            acc += ((j > 0) ? "+" : "");
            acc += i.next().toString();
            j++;
        }
        return acc.trim();
    }

    /* (non-Javadoc)
      * @see java.lang.Object#equals(java.lang.Object)
      */
    public boolean equals(Object object) {
        if (!(object instanceof SearchCriteria)) {
            return false;
        }
        SearchCriteria rhs = (SearchCriteria) object;
        // The value collection is compared with its own equals, so for lists the order of values
        // matters.
        return new EqualsBuilder()
                .append(type, rhs.type)
                .append(criteria, rhs.criteria)
                .append(field, rhs.field)
                .append(value, rhs.value)
                .isEquals();
    }

    /* (non-Javadoc)
      * @see java.lang.Object#hashCode()
      */
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping equal objects at equal hash
        // codes.
        return new HashCodeBuilder(-1212101105, 278553855)
                .append(type)
                .append(criteria)
                .append(field)
                .append(value)
                .toHashCode();
    }

    /* (non-Javadoc)
      * @see java.lang.Object#toString()
      */
    public String toString() {
        // Shows both the raw collection and the joined form from getValueAsString.
        return new ToStringBuilder(this)
                .append("type", type)
                .append("criteria", criteria)
                .append("field", field)
                .append("value", value)
                .append("valueAsString", getValueAsString())
                .toString();
    }

}
