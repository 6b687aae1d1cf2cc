/*
 * Holds how a search's results are sorted and filtered: a sort key, an order, a language and three
 * optional date ranges for date, release date and creation date. The public static strings give
 * the values expected for the sort key and order; nothing here checks that the stored values match
 * them. Equality, hashing and toString cover all nine fields.
 */
package com.cynoro.bali.asset.adi;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SearchDetails {

    /**
     * Order values to pass to setOrder or the constructor.
     */
    public static String ORDER_ASC = "ascending";
    public static String ORDER_DSC = "descending";

    // sorting fields definition
    // general
    public static String TITLE_SORT = "title";
    /**
     * Sort keys for setSorting or the constructor's first argument.
     */
    public static String CREATION_DATE_SORT = "creation_date";
    public static String DATE_SORT ="date";
    public static String ALBUM_TITLE_SORT = "album_title";
    public static String SONG_NUMBER_SORT = "song_number";
    public static String RATING_SORT = "rating";
    public static String RUNTIME_SORT = "runtime";
    public static String GENRE_SORT = "genre";
    public static String ARTIST_SORT = "artist";
    public static String COUNTRY_SORT = "country_of_origin";
    public static String EPISODE_SORT = "episode_number";

    //movie
    public static String TARGET_AUDIENCE_SORT = "target_audience";
    /**
     * Sort keys grouped under movie, usable the same way as the general ones.
     */
    public static String DIRECTOR_SORT = "director";
    public static String ACTOR_SORT = "actor";
    public static String AWARDS_SORT = "awards_and_festivals";

    public static String RELEASE_DATE_SORT ="releaseDate";


    // sorting criteria (title, creation date, music category,...)
    private String sorting = "";
    // order ( ascending | descending )
    private String order = "";
    /**
     * Sorting, order and lang start empty rather than null; every date bound starts null.
     */
    private String lang="";
    /**
     * Each start/end pair bounds one kind of date: plain date, release date and creation date.
     */
    private Date startDate;
    private Date endDate;
    private Date startReleaseDate;
    private Date endReleaseDate;
    private Date startCreationDate;
    private Date endCreationDate;


    /**
     * Leaves sorting, order and lang empty and all dates null.
     */
    public SearchDetails() {

    }

    /**
     * Sets only sorting, order and language; every date bound stays null until its setter is
     * called.
     */
    public SearchDetails(String aSorting,
                         String aOrder, String mLang) {
        sorting = aSorting;
        order = aOrder;
        lang = mLang;
    }

    public String getLang() {
        return lang;
    }

    public String getOrder() {
        return order;
    }

    public String getSorting() {
       return sorting;
   }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndCreationDate() {
        return endCreationDate;
    }

    public Date getStartCreationDate() {
        return startCreationDate;
    }

    public Date getEndReleaseDate() {
        return endReleaseDate;
    }

    public Date getStartReleaseDate() {
        return startReleaseDate;
    }

    public void setLang(String aLang) {
        lang = aLang;
    }

    public void setOrder(String aOrder) {
        order = aOrder;
    }

    public void setSorting(String aSorting) {
        sorting = aSorting;
    }

    /**
     * Date setters keep the given Date object itself, so later changes to it by the caller show
     * here.
     */
    public void setEndDate(Date mEndDate) {
        endDate = mEndDate;
    }

    public void setStartDate(Date mStartDate) {
        startDate = mStartDate;
    }

    public void setEndCreationDate(Date mEndCreationDate) {
        endCreationDate = mEndCreationDate;
    }

    public void setStartCreationDate(Date mStartCreationDate) {
        startCreationDate = mStartCreationDate;
    }

    public void setEndReleaseDate(Date mEndReleaseDate) {
        endReleaseDate = mEndReleaseDate;
    }

    public void setStartReleaseDate(Date mStartReleaseDate) {
        startReleaseDate = mStartReleaseDate;
    }

    /* (non-Javadoc)
      * @see java.lang.Object#equals(java.lang.Object)
      */
    public boolean equals(Object object) {
        if (!(object instanceof SearchDetails)) {
            return false;
        }
        SearchDetails rhs = (SearchDetails) object;
        // All nine fields take part; two null bounds count as equal, and Dates compare by their
        // millisecond time.
        return new EqualsBuilder()
                .append(startDate, rhs.startDate)
                .append(startReleaseDate, rhs.startReleaseDate)
                .append(order, rhs.order)
                .append(endCreationDate, rhs.endCreationDate)
                .append(sorting, rhs.sorting)
                .append(endDate, rhs.endDate)
                .append(startCreationDate, rhs.startCreationDate)
                .append(endReleaseDate, rhs.endReleaseDate)
                .append(lang, rhs.lang)
                .isEquals();
    }

    /* (non-Javadoc)
      * @see java.lang.Object#hashCode()
      */
    public int hashCode() {
        // Uses the same nine fields as equals, so equal objects give equal hash codes.
        return new HashCodeBuilder(-1524731427, 2002290897)
                .append(startDate)
                .append(startReleaseDate)
                .append(order)
                .append(endCreationDate)
                .append(sorting)
                .append(endDate)
                .append(startCreationDate)
                .append(endReleaseDate)
                .append(lang)
                .toHashCode();
    }

    /* (non-Javadoc)
      * @see java.lang.Object#toString()
      */
    public String toString() {
        // Lists all nine fields, in an order different from equals but with the same content.
        return new ToStringBuilder(this)
                .append("endReleaseDate", endReleaseDate)
                .append("endDate", endDate)
                .append("lang", lang)
                .append("startDate", startDate)
                .append("startCreationDate", startCreationDate)
                .append("sorting", sorting)
                .append("startReleaseDate", startReleaseDate)
                .append("endCreationDate", endCreationDate)
                .append("order", order)
                .toString();
    }

}
