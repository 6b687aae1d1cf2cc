package com.cynoro.bali.util.search;

import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;

/**
 * Auxiliary class to execute a search in Bahamas.
 */
public class Search {

	/**
	 * Prepares optional fields of the request for a search in Bahamas with the options we
	 * pass in the parameters.
	 *  
	 * @param c Collection with criterias of the search (Asset Queries).
	 * @param det Details and extra options that we can pass in the request (lang, order, sortby and date search).
	 *  
	 * @return A string to append to the request url with all the options
	 */
	public static String getUrl(Collection c, SearchDetails det, int startIndex, int count) {

		// Example with criteria "&criteria_title=matrix", startIndex 0 and count 10:
		// "?&criteria_title=matrix&startindex=0&count=10". Every fragment starts with "&", so an
		// "&" directly follows "?".
		String base = "?";
		
		// Extract data from the Collection with the criterias for the search and
		// the details and options for the request.
		String criterias = extractCriterias(c, det);
			
		// A count of zero or below omits the count parameter. startindex is always sent.
		base += criterias + "&startindex=" + startIndex + (count > 0 ? ("&count=" + count) : "");
		
		return base;
	}
	
	
	/**
	 * Prepares part of the request for a search in Bahamas with the criterias we
	 * pass in the parameters.
	 *  
	 * @param c Collection with criterias of the search (Asset Queries).
	 * @param det Details and extra options that we can pass in the request (lang, order, sortby and date search).
	 *  
	 * @return a string with all the criterias to add to the url request and the details options.
	 */
	private static String extractCriterias(Collection c, SearchDetails det) {
		
		//criteria_title=matrix&criteria_plataform=pc
		
		Iterator iter = c.iterator();
		String result = "";
		
		// Add all criterias with "&" between them
		while (iter.hasNext()) {
			// Every element of c must be a SearchCriteria, otherwise a ClassCastException is
			// thrown.
			SearchCriteria crit = (SearchCriteria) iter.next();
			// Criteria are appended in iteration order of c.
			result += getCriteriaOptions(crit);
		}
		
		// Add details options and return the string
		result += getDetailsOptions(det);
		
		return result;
	}

	/**
	 * Construction of one criteria in Bahamas request is like that:
	 *<br>&lt;any_/not_/exact_/exact_any_/exact_not_{criteria_/asset_/profile_}&lt;fieldname>=&lt;value>
	 * 
	 * 
	 * @param crit One asset criteria in one request to Bahamas.
	 * 
	 * @return a String with the prepared criteria option. Something like "&criteria_title=matrix".
	 */
	private static String getCriteriaOptions(SearchCriteria crit) {

		// Types outside 0–5 add no prefix, leaving only "&" before the field.
		String res = "&";

		switch (crit.getType()) {
		case SearchCriteria.AND:
			res += "criteria_";
			break;
		case SearchCriteria.OR:
			res += "any_criteria_";
			break;
		case SearchCriteria.NOT:
			res += "not_criteria_";
			break;
		case SearchCriteria.EXACT:
			res += "exact_criteria_";
			break;
		case SearchCriteria.EXACT_OR:
			res += "exact_any_criteria_";
			break;
		case SearchCriteria.EXACT_NOT:
			res += "exact_not_criteria_";
			break;
		}

		// if criteria field is set we build the criteria with its field,
		// otherwise the predefined asset criteria will be processed
		if (crit.getField() != null && !"".equals(crit.getField())) {
			res += crit.getField() + "=";
			res = encodeCriteriaValue(res, crit.getValue());
		}else {
			// Codes without a case here (8, 9, or above 37) return only "&" plus the type prefix,
			// with no field name or value.
			switch (crit.getCriteria()) {
			
			case SearchCriteria.ID_SEARCH:
				res += "asset_id=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.TITLE_SEARCH:
				res += "title=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.SUMMARY_SEARCH:
				res += "summary=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.SHORT_TITLE_SEARCH:
				res += "titleshort=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.GENRE_SEARCH:
				res += "genre=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.RATING_SEARCH:
				res += "rating=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.COLLECTION_SEARCH:
				res += "collection=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.PROFILE_ID_SEARCH:
				res += "profile_profile_id=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
				
			case SearchCriteria.ACTOR_SEARCH:
				res += "actor=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.DIRECTOR_SEARCH:
				res += "director=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.COUNTRY_SEARCH:
				res += "country=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.AUDIOLANG_SEARCH:
				res += "availablelanguage=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.TARGET_AUDIENCE_SEARCH:
				res += "targetaudience=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.TYPE_SEARCH:
				res += "type=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.ORIGINAL_PLATFORM_SEARCH:
				res += "originalplatform=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.ORIGINAL_ID_SEARCH:
				res += "originalid=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.LONG_SUMMARY_SEARCH:
				res += "longsummary=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
				
			case SearchCriteria.ALBUM_TITLE_SEARCH:
				res += "albumtitle=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.SONG_NO_SEARCH:
				res += "songno=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.SUBGENRE1_SEARCH:
				res += "subgenre1=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.SUBGENRE2_SEARCH:
				res += "subgenre2=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.ARTIST_SEARCH:
				res += "artist=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.RUNTIME_SEARCH:
				res += "run_time=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
				
			case SearchCriteria.AWARDS_SEARCH:
				res += "awardsandfestivals=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;	
			case SearchCriteria.SUBTITLES_SEARCH:
				res += "availablesubtitles=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;	
			case SearchCriteria.NUMBER_OF_EPISODES_SEARCH:
				res += "numberofepisodes=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;	
			case SearchCriteria.EPISODE_SEARCH:
				res += "episodeno=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;	
			case SearchCriteria.SERIES_SEARCH:
				res += "seriesname=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;	
			case SearchCriteria.VOD_MODEL_SEARCH:
				res += "restrictedvodbusinessmodels=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.CRITERIA_SEARCH:
				res += "criteria_name=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.CURRENCY_SEARCH:
				res += "criteria_currency=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.PRICE_SEARCH:
				res += "criteria_value=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.TRAILER_SEARCH:
				res += "trailer=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.PROFILE_MO_SEARCH:
				res += "profile_mo=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.STUDIO_SEARCH:
				res += "studio=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			case SearchCriteria.TITLE_OR_SUMMARY_SEARCH:
				res += "title_or_summary=";
				res = encodeCriteriaValue(res, crit.getValue());
				break;
			}
		}
		return res;
	}

	/**
	 * Encode the value that adds to the url for each criteria.
	 * 
	 * @param res previous text in one url query
	 * @param c the collection includes all values for the selected critera option
	 * @return the new query text with the criteria option encoded. Each value is
	 * appended after its own copy of the previous text.
	 */
	private static String encodeCriteriaValue(String res, Collection c) {
		// Every element must be a String. UTF-8 is always supported by the Java platform, so the
		// catch is not reached in practice.
		Iterator iter = c.iterator();
		// An empty collection returns "", which drops the prefix as well.
		String value = "";
		
		while (iter.hasNext()) {
			String aux = "";
			try {
				aux += URLEncoder.encode((String)iter.next(), "UTF-8");
				// Each value repeats the full prefix. With "&criteria_title=" and ["a b","c"], the
				// result is "&criteria_title=a+b&criteria_title=c".
				value += (res + aux);
			}
			catch (UnsupportedEncodingException u) {
				u.printStackTrace();
			}
		}
		
		return value;
	}

	
	/**
	 * @return optional search options we can pass in the request (lang, order, sortby and date search)
	 */
	private static String getDetailsOptions(SearchDetails det) {
		
		String res = "";
		// lang, order and sorting must be non-null; "" omits them. Their values are added without
		// URL encoding.
		res += (det.getLang().equals("") ? "" : ("&lang=" + det.getLang()));
		res += (det.getOrder().equals("") ? "" : ("&order=" + det.getOrder()));
		res += (det.getSorting().equals("") ? "" : ("&sortby=" + det.getSorting()));
		
		// If only one bound is set, only that bound is sent.
		if (det.getStartDate() != null || det.getEndDate() != null) {
			res += "&datesearch=date";
			res += (det.getStartDate() != null ? ("&startdate=" + det.getStartDate().getTime()) : "");
			res += (det.getEndDate() != null ? ("&enddate=" + det.getEndDate().getTime()) : "");
		}
		
		// When both ranges are set, both blocks are appended, so datesearch, startdate and enddate
		// each appear twice.
		if (det.getStartCreationDate() != null || det.getEndCreationDate() != null) {
			res += "&datesearch=creation_date";
			res += (det.getStartCreationDate() != null ? ("&startdate=" + det.getStartCreationDate().getTime()) : "");
			res += (det.getEndCreationDate() != null ? ("&enddate=" + det.getEndCreationDate().getTime()) : "");
		}
		
		return res;
	}
}
