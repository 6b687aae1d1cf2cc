package com.cynoro.bali.asset.adi;

import com.cynoro.bali.util.encoding.Latin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * This is a way for a web interface to pass in all asset search options to the
 * asset manager for search through a GET URL. The purpose of this class is
 * basically to enable all ways to search the objects to be defined in one
 * place. This includes parts of domain model objects and static variables which
 * also act as definitions.
 * 
 */
public class AssetSearch {

	// Various search sorts.
	public static final String TITLE_SORTED = "title";
	/**
	 * The sort and date-search constants share the strings "creation_date" and "date".
	 */
	public static final String CREATIONDATE_SORTED = "creation_date";
	public static final String DATE_SORTED = "date";

	// Various date searches.
	public static final String CREATIONDATE_SEARCH = "creation_date";
	public static final String DATE_SEARCH = "date";

	// Various search orders.
	public static final String ASCENDING = "ascending";
	public static final String DESCENDING = "descending";

	/**
	 * Ways that the user can search.
	 */
	private String idSearch;
	private String titleSearch;
	private String summarySearch;
	private String titleSummarySearch;
	/**
	 * A null criterion or list is left out of the query string entirely.
	 */
	private Collection orProfiles;
	private Collection profiles;
	private Collection notProfiles;
	private Collection collections;
	private Collection notCollections;
	private Collection genres;
	private Collection ratings;

	/**
	 * How to sort the final results.
	 */
	private String sorting;
	private String order;

	/**
	 * Used to decide which items of the result array will be returned and the size of the array.
	 */
	private int startIndex = 0;
	/**
	 * Zero means "not set": toEncodeURL sends startindex and count only when they are above 0.
	 */
	private int count = 0;

	/**
	 * Which date you want to use to compare filter against: creationDate
	 * or date. Start date and end date are sent as milliseconds
	 * passed from Jan 1st, 1970.
	 */
	private Date startDate;
	private Date endDate;
	private String dateSearch;

	/**
	 * Language to search in.
	 */
	private String lang;

	/**
	 * Get id search.
	 */
	public String getIdSearch() {
		return idSearch;
	}

	/**
	 * Get title search.
	 */
	public String getTitleSearch() {
		return titleSearch;
	}

	/**
	 * Get summary search.
	 */
	public String getSummarySearch() {
		return summarySearch;
	}

	/**
	 * Get title or summary search.
	 */
	public String getTitleSummarySearch() {
		return titleSummarySearch;
	}

	/**
	 * Get OR profiles.
	 */
	public Collection getOrProfiles() {
		return orProfiles;
	}

	/**
	 * Get profiles.
	 */
	public Collection getProfiles() {
		return profiles;
	}

	/**
	 * Return assets not in these profiles.
	 */
	public Collection getNotProfiles() {
		return notProfiles;
	}

	/**
	 * Get collections.
	 */
	public Collection getCollections() {
		return collections;
	}

	/**
	 * Return assets not in these collections.
	 */
	public Collection getNotCollections() {
		return notCollections;
	}

	/**
	 * Get genres.
	 */
	public Collection getGenres() {
		return genres;
	}

	/**
	 * Get ratings.
	 */
	public Collection getRatings() {
		return ratings;
	}

	/**
	 * Get sorting.
	 */
	public String getSorting() {
		return sorting;
	}

	/**
	 * Get order.
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * Get start index.
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Get count.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Get start date.
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Get end date.
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Get date search.
	 */
	public String getDateSearch() {
		return dateSearch;
	}

	/**
	 * Get lang.
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * Set ID search.
	 */
	public void setIdSearch(String idSearch) {
		this.idSearch = idSearch;
	}

	/**
	 * Method to set the title.
	 */
	public void setTitleSearch(String titleSearch) {
		this.titleSearch = titleSearch;
	}

	/**
	 * Set summary search.
	 */
	public void setSummarySearch(String summarySearch) {
		this.summarySearch = summarySearch;
	}

	/**
	 * Set title or summary search.
	 */
	public void setTitleSummarySearch(String titleSummarySearch) {
		this.titleSummarySearch = titleSummarySearch;
	}

	/**
	 * Set OR profiles.
	 */
	public void setOrProfiles(Collection orProfiles) {
		this.orProfiles = orProfiles;
	}

	/**
	 * Set profiles.
	 */
	public void setProfiles(Collection profiles) {
		this.profiles = profiles;
	}

	/**
	 * Return assets not in these profiles.
	 */
	public void setNotProfiles(Collection notProfiles) {
		this.notProfiles = notProfiles;
	}

	/**
	 * Set collections.
	 */
	public void setCollections(Collection collections) {
		this.collections = collections;
	}

	/**
	 * Return assets not in these collections.
	 */
	public void setNotCollections(Collection notCollections) {
		this.notCollections = notCollections;
	}

	/**
	 * Set genres.
	 */
	public void setGenres(Collection genres) {
		this.genres = genres;
	}

	/**
	 * Set ratings.
	 */
	public void setRatings(Collection ratings) {
		this.ratings = ratings;
	}

	/**
	 * Set a single genre rather than a collection.
	 */
	public void setGenre(String genre) {
		// This replaces any existing genres with a one-element list instead of adding to them.
		Collection c = new ArrayList();
		c.add(genre);
		genres = c;
	}

	/**
	 * Set a single rating rather than a collection.
	 */
	public void setRating(String rating) {
		// This replaces any existing ratings with a one-element list instead of adding to them.
		Collection c = new ArrayList();
		c.add(rating);
		ratings = c;
	}

	/**
	 * Set sorting.
	 */
	public void setSorting(String sorting) {
		this.sorting = sorting;
	}

	/**
	 * Set order.
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Set start index.
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * Set count.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Set start date.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Set end date.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Set date search.
	 */
	public void setDateSearch(String dateSearch) {
		this.dateSearch = dateSearch;
	}

	/**
	 * Set lang.
	 */
	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * How to translate this object into a GET string with encodings.
	 */
	public String toEncodeURL() {
		// Parameters are added in a fixed order. Each one is prefixed with "&" unless the query is
		// still empty. For example, a title plus count 10 gives "title=<encoded title>&count=10".
		String query = new String();
		if (titleSearch != null) {
			query = query + "title=" + Latin.encoder(titleSearch);
		}
		if (idSearch != null) {
			if (query.length() == 0)
				query = query + "id=" + Latin.encoder(idSearch);
			else
				query = query + "&id=" + Latin.encoder(idSearch);
		}
		if (summarySearch != null) {
			if (query.length() == 0)
				query = query + "summary=" + Latin.encoder(summarySearch);
			else
				query = query + "&summary=" + Latin.encoder(summarySearch);
		}
		if (titleSummarySearch != null) {
			if (query.length() == 0)
				query = query + "titlesummary="
						+ Latin.encoder(titleSummarySearch);
			else
				query = query + "&titlesummary="
						+ Latin.encoder(titleSummarySearch);
		}
		// Each element becomes its own repeated parameter, e.g. two entries give
		// "orprofile=a&orprofile=b" after encoding. An empty collection adds nothing, and a
		// non-String element throws ClassCastException.
		if (orProfiles != null) {
			Iterator i = orProfiles.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "orprofile=" + Latin.encoder(temp);
				else
					query = query + "&orprofile=" + Latin.encoder(temp);
			}
		}
		if (profiles != null) {
			Iterator i = profiles.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "profile=" + Latin.encoder(temp);
				else
					query = query + "&profile=" + Latin.encoder(temp);
			}
		}
		if (notProfiles != null) {
			Iterator i = notProfiles.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "notprofile=" + Latin.encoder(temp);
				else
					query = query + "&notprofile=" + Latin.encoder(temp);
			}
		}
		if (collections != null) {
			Iterator i = collections.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "collection=" + Latin.encoder(temp);
				else
					query = query + "&collection=" + Latin.encoder(temp);
			}
		}
		if (notCollections != null) {
			Iterator i = notCollections.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "notcollection=" + Latin.encoder(temp);
				else
					query = query + "&notcollection=" + Latin.encoder(temp);
			}
		}
		if (genres != null) {
			Iterator i = genres.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "genre=" + Latin.encoder(temp);
				else
					query = query + "&genre=" + Latin.encoder(temp);
			}
		}
		if (ratings != null) {
			Iterator i = ratings.iterator();
			while (i.hasNext()) {
				String temp = (String) i.next();
				if (query.length() == 0)
					query = query + "rating=" + Latin.encoder(temp);
				else
					query = query + "&rating=" + Latin.encoder(temp);
			}
		}
		if (sorting != null) {
			if (query.length() == 0)
				query = query + "sortby=" + Latin.encoder(sorting);
			else
				query = query + "&sortby=" + Latin.encoder(sorting);
		}
		if (order != null) {
			if (query.length() == 0)
				query = query + "order=" + Latin.encoder(order);
			else
				query = query + "&order=" + Latin.encoder(order);
		}
		// Zero and negative values are not sent at all.
		if (startIndex > 0) {
			if (query.length() == 0)
				query = query + "startindex=" + startIndex;
			else
				query = query + "&startindex=" + startIndex;
		}
		if (count > 0) {
			if (query.length() == 0)
				query = query + "count=" + count;
			else
				query = query + "&count=" + count;
		}
		// Dates are sent as epoch milliseconds from getTime(). These are plain digits, so no
		// encoding is applied.
		if (startDate != null) {
			if (query.length() == 0)
				query = query + "startdate=" + startDate.getTime();
			else
				query = query + "&startdate=" + startDate.getTime();
		}
		if (endDate != null) {
			if (query.length() == 0)
				query = query + "enddate=" + endDate.getTime();
			else
				query = query + "&enddate=" + endDate.getTime();
		}
		if (dateSearch != null) {
			if (query.length() == 0)
				query = query + "datesearch=" + Latin.encoder(dateSearch);
			else
				query = query + "&datesearch=" + Latin.encoder(dateSearch);
		}
		// Unlike the other string parameters, lang is appended as given, without Latin.encoder.
		if (lang != null) {
			if (query.length() == 0)
				query = query + "lang=" + lang;
			else
				query = query + "&lang=" + lang;
		}
		return query;
	}

}
