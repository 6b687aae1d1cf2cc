/*
 * Holds the descriptive metadata of one title as a mutable bean: plain strings, HashMap
 * counterparts of several text fields, two boxed numbers and three collections. An instance is
 * filled in one of three ways: the full constructor, createEmptyNewTitleAsset (empty strings,
 * fresh empty containers and -1 for both numbers), or the no-arg constructor followed by setters.
 * Getters and setters pass references in and out without copying, so callers share the stored maps
 * and collections with the asset. equals and hashCode read the same group of fields, and toString
 * prints the values by position.
 */
package com.cynoro.bali.asset.adi;

import com.cynoro.bali.util.comparison.Comparison;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class TitleAsset implements Serializable 
{
	/**
	 * Each field starts as an empty string, a zero number or an empty container, so an instance
	 * built with the no-arg constructor has no null fields and can go through equals without a
	 * NullPointerException.
	 */
	private String title = new String();
	/**
	 * Several plain string fields have a HashMap counterpart with the same stem; the full
	 * constructor marks the plain ones as non-i18n, and getter and setter pairs exist for both.
	 */
	private HashMap titleI18n = new HashMap();
	private String date = new String();
	private String releaseDate = new String();
	private String albumTitle = new String();
	/**
	 * Starts at 0 here, but createEmptyNewTitleAsset passes -1, so the two ways of making an empty
	 * asset do not produce equal objects.
	 */
	private Integer songNumber = new Integer(0);
	private String summary = new String();
	private String longSummary = new String();
	private HashMap summaryI18n = new HashMap();
	private HashMap longSummaryI18n = new HashMap();
	private String rating = new String();
	private HashMap ratingI18n = new HashMap();
	/**
	 * Starts at 0 here, while createEmptyNewTitleAsset passes -1, in the same way as songNumber.
	 */
	private Long runTime = new Long(0);
	private String genre = new String();	
	private HashMap genreI18n = new HashMap();
	private String subGenre1 = new String();
	private HashMap subGenre1I18n = new HashMap();
	private String subGenre2 = new String();
	private HashMap subGenre2I18n = new HashMap();
	private String artist = new String();
	private String director = new String();
	private String actor = new String();
	private String countryOfOrigin = new String();
	private String trailer = new String();
	private Collection collections = new ArrayList();	
	private String shortTitle = new String();
	private HashMap shortTitleI18n = new HashMap();
	
	private Collection audio = new ArrayList();
	private Collection subtitles = new ArrayList();
	private String studio = new String();
	private String awardsAndFestivals = new String();
	private String episodeNumber = new String();
	private String numberOfEpisodes = new String();
	private String seriesName = new String();
	private String targetAudience = new String();
	private HashMap targetAudienceI18n = new HashMap();
	/**
	 * Filled by the full constructor from its parameter vodModel.
	 */
	private String restrictedVODBussinessModel = new String();
	
	/**
	 * The constructor and the factory never set these eight fields; they change only through their
	 * setters. equals and hashCode ignore them, so two assets that differ only here still compare
	 * equal. toString does include them.
	 */
	private String actor1 = new String();
	private String actor2 = new String();
	private String actor3 = new String();
	private String actor4 = new String();
	private String actor5 = new String();
	private String country1 = new String();
	private String country2 = new String();
	private String country3 = new String();
	
	/**
	 * Leaves every field at its initializer value, so songNumber is 0 and runTime is 0 until
	 * setters change them.
	 */
	public TitleAsset(){
		
	}
	
	/**
	 * Builds new empty maps and lists on each call, so two assets from this factory never share a
	 * container. Worked case: createEmptyNewTitleAsset().equals(new TitleAsset()) runs through
	 * artist, actor, albumTitle, awardsAndFestivals, countryOfOrigin, title, titleI18n, date and
	 * releaseDate, which all match. It then reaches songNumber, where -1 differs from 0, so the
	 * result is false.
	 */
	public static TitleAsset createEmptyNewTitleAsset()
	{
		// Arguments are matched to constructor parameters by position, not by field order.
		// shortTitleI18n comes right after the collection list, shortTitle after
		// targetAudienceI18n, and the business model value before numberOfEpisodes. The inline
		// labels name the parameter each value feeds, so keep them aligned when the signature
		// changes.
		return new TitleAsset("" /*title*/,
				new HashMap() /*title I18n*/,
				"" /*date*/,
				"" /*releaseDate*/,
				"" /*albumTitle*/,
				new Integer(-1) /*songNumber*/,
				"" /*summary*/,
				"" /*longSummary*/,
				new HashMap() /*summary I18n*/,
				new HashMap() /*longSummary I18n*/,
				"" /*rating*/,
				new HashMap() /*rating I18n*/,
				new Long(-1) /*runTime*/,
				"" /*genre*/,
				new HashMap() /*genre I18n*/,
				"" /*subGenre1*/,
				new HashMap() /*subGenre1 I18n*/,
				"" /*subGenre2*/,
				new HashMap() /*subGenre2 I18n*/,				
				"" /*artist*/,
				"" /*director*/,
				"" /*actor*/,
				"" /*countryOfOrigin*/,
				"" /*trailer*/,
				new ArrayList() /*collection*/,	
				new HashMap() /*shortTitle I18n*/,
				new ArrayList() /*audio*/,	
				new ArrayList() /*subtitles*/,
				"" /*studio*/,
				"" /*awardsAndFestivals*/,
				"" /*episodeNumber*/,				
				"" /*targetAudience*/,
				new HashMap() /*targetAudience I18n*/,
				"" /*shortTitle*/,
				"" /*restrictedVODBussinessModel*/,
				"" /*numberOfEpisodes*/,																																			
				"" /*seriesName*/);			
	}
	
	/**
	 * Stores each argument exactly as given, with no null checks and no copies. A null passed for
	 * any field that equals compares makes a later equals call throw. A map or collection the
	 * caller keeps changing also changes this asset.
	 */
	public TitleAsset(String title,/*non-i18n*/
			   HashMap titleI18n,
			   String date,
			   String releaseDate,
			   String albumTitle,
			   Integer songNumber,
			   String summary,/*non-i18n*/
			   String longSummary,/*non-i18n*/
			   HashMap summaryI18n,
			   HashMap longSummaryI18n,
			   String rating,/*non-i18n*/
			   HashMap ratingI18n,
			   Long runTime,
			   String genre,/*non-i18n*/
			   HashMap genreI18n,
			   String subGenre1,/*non-i18n*/
			   HashMap subGenre1I18n,
			   String subGenre2,/*non-i18n*/
			   HashMap subGenre2I18n,
			   String artist,/*non-i18n*/
			   String director,/*non-i18n*/
			   String actor,/*non-i18n*/
			   String countryOfOrigin,/*non-i18n*/
			   String trailer,
			   Collection collections,
			   HashMap shortTitleI18n,
			   Collection audio,
			   Collection subtitles,
			   String studio,
			   String awardsAndFestivals,
			   String episodeNumber,
			   String targetAudience,
			   HashMap targetAudienceI18n,
			   String shortTitle,
			   String vodModel,
			   String numberOfEpisodes,
			   String seriesName
			   ){
		this.title = title;
		this.titleI18n = titleI18n;
		this.date = date;
		this.releaseDate = releaseDate;
		this.albumTitle = albumTitle;
		this.songNumber = songNumber;
		this.summary = summary;		
		this.longSummary = longSummary;
		this.summaryI18n = summaryI18n;
		this.longSummaryI18n = longSummaryI18n;
		this.rating = rating;
		this.ratingI18n = ratingI18n;
		this.runTime = runTime;
		this.genre = genre;	
		this.genreI18n = genreI18n;
		this.subGenre1 = subGenre1;
		this.subGenre1I18n = subGenre1I18n;
		this.subGenre2 = subGenre2;
		this.subGenre2I18n = subGenre2I18n;
		this.artist = artist;
		this.director = director;
		this.actor = actor;
		this.countryOfOrigin = countryOfOrigin;
		this.trailer = trailer;
		this.collections = collections;	
		this.shortTitleI18n = shortTitleI18n;
		this.audio = audio;	
		this.subtitles = subtitles;
		this.studio = studio;
		this.awardsAndFestivals = awardsAndFestivals;
		this.episodeNumber = episodeNumber;
		this.targetAudience = targetAudience;
		this.targetAudienceI18n = targetAudienceI18n; 
		// The parameter vodModel is the only one whose name differs from the field it sets.
		this.restrictedVODBussinessModel = vodModel;
		this.shortTitle = shortTitle;
		this.numberOfEpisodes = numberOfEpisodes;		
		
		this.seriesName = seriesName;				
	}
	
	/**
	 * Like every getter here, returns the stored reference itself. Editing the returned map
	 * changes this asset, and with it the results of equals and hashCode. An asset already used as
	 * a key in a hashed collection then sits under a stale hash.
	 */
	public HashMap getTitleI18n() {
		return titleI18n;
	}
	public String getDate() {
		return date;
	}
	public HashMap getSummaryI18n() {
		return summaryI18n;
	}
	public HashMap getLongSummaryI18n() {
		return longSummaryI18n;
	}
	public HashMap getRatingI18n(){
		return (ratingI18n);
	}
	/**
	 * Can be -1 for an asset from createEmptyNewTitleAsset, 0 for one from the no-arg constructor,
	 * or null if a caller passed null.
	 */
	public Long getRunTime(){
		return runTime;
	}
	public HashMap getGenreI18n(){
		return genreI18n;
	}
	public Collection getCollections(){
		return collections;		
	}
	public String getArtist(){
		return artist;	
	}
	public String getDirector(){
		return director;	
	}
	public HashMap getSubGenre1I18n(){
		return (subGenre1I18n);	
	}
	public HashMap getSubGenre2I18n(){
		return (subGenre2I18n);	
	}
	public String getTrailer(){
		return trailer;	
	}

	public String getAlbumTitle() {
		return albumTitle;
	}
	
	public String getReleaseDate() {
		return releaseDate;
	}
	
	/**
	 * Same value range as getRunTime: -1 from the factory, 0 from the no-arg constructor, or
	 * whatever was set.
	 */
	public Integer getSongNumber() {
		return songNumber;
	}
	
	public String getActor(){
		return actor;
	}

	public Collection getAudio() {
		return audio;
	}

	public String getAwardsAndFestivals() {
		return awardsAndFestivals;
	}
	
	public String getCountryOfOrigin() {
		return countryOfOrigin;
	}
	
	public String getEpisodeNumber() {
		return episodeNumber;
	}
	
	public String getShortTitle() {
		return (shortTitle);
	}
	
	public HashMap getShortTitleI18n() {
		return shortTitleI18n;
	}
	
	public String getStudio() {
		return studio;
	}
	
	public Collection getSubtitles() {
		return subtitles;
	}
	
	public HashMap getTargetAudienceI18n() {
		return (targetAudienceI18n);
	}

	public String getGenre() {
		return (genre);
	}

	public String getLongSummary() {
		return (longSummary);
	}

	public String getRating() {
		return (rating);
	}

	public String getSubGenre1() {
		return (subGenre1);
	}

	public String getSubGenre2() {
		return (subGenre2);
	}

	public String getSummary() {
		return (summary);
	}

	public String getTitle() {
		return (title);
	}
	
	public String getActor1() {
		return actor1;
	}
	
	public String getActor2() {
		return actor2;
	}

	public String getActor3() {
		return actor3;
	}

	public String getActor4() {
		return actor4;
	}
	
	public String getActor5() {
		return actor5;
	}
	
	public String getCountry1() {
		return country1;
	}
	
	public String getCountry2(){
		return country2;		
	}
	
	public String getCountry3() {
		return country3;
	}
	
	public String getTargetAudience() {
		return targetAudience;
	}
	
	public String getRestrictedVODBussinessModel(){
		return restrictedVODBussinessModel;
	}
	
	public String getNumberOfEpisodes(){
		return numberOfEpisodes;
	}
	
	public String getSeriesName(){
		return seriesName;
	}
	
	/**
	 * Like every setter here, stores the argument as given without copying or null checks. Setting
	 * null on a compared field makes equals throw a NullPointerException.
	 */
	public void setTitleI18n(HashMap titleI18n) {
		this.titleI18n = titleI18n;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setSummaryI18n(HashMap summaryI18n) {
		this.summaryI18n = summaryI18n;
	}
	public void setLongSummaryI18n(HashMap longSummaryI18n) {
		this.longSummaryI18n = longSummaryI18n;
	}
	public void setRatingI18n(HashMap ratingI18n){
		this.ratingI18n = ratingI18n;
	}
	public void setRunTime(Long runTime){
		this.runTime = runTime;
	}
	public void setGenreI18n(HashMap genreI18n){
		this.genreI18n = genreI18n;
	}
	public void setCollections(Collection collections){
		this.collections = collections;		
	}
	public void setArtist(String artist){
		this.artist = artist;	
	}
	public void setDirector(String director){
		this.director = director;	
	}
	public void setSubGenre1I18n(HashMap subGenre1I18n){
		this.subGenre1I18n = subGenre1I18n;	
	}
	public void setSubGenre2I18n(HashMap subGenre2I18n){
		this.subGenre2I18n = subGenre2I18n;	
	}
	public void setTrailer(String trailer){
		this.trailer = trailer;	
	}

	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}
	
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	
	public void setSongNumber(Integer songNumber) {
		this.songNumber = songNumber;
	}
	
	public void setActor(String actor){
		this.actor = actor;
	}

	public void setAudio(Collection audio) {
		this.audio = audio;
	}

	public void setAwardsAndFestivals(String awardsAndFestivals) {
		this.awardsAndFestivals = awardsAndFestivals;
	}
	
	public void setCountryOfOrigin(String countryOfOrigin) {
		this.countryOfOrigin = countryOfOrigin;
	}
	
	public void setEpisodeNumber(String episodeNumber) {
		this.episodeNumber = episodeNumber;
	}
	
	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}
	
	public void setShortTitleI18n(HashMap shortTitleI18n) {
		this.shortTitleI18n = shortTitleI18n;
	}
	
	public void setStudio(String studio) {
		this.studio = studio;
	}

	public void setSubtitles(Collection subtitles) {
		this.subtitles = subtitles;
	}
	
	/**
	 * The parameter name differs from the field: it is the map that goes into targetAudienceI18n,
	 * while setTargetAudience sets the plain string.
	 */
	public void setTargetAudienceI18n(HashMap targetAudience) {
		this.targetAudienceI18n = targetAudience;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setLongSummary(String longSummary) {
		this.longSummary = longSummary;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setSubGenre1(String subGenre1) {
		this.subGenre1 = subGenre1;
	}

	public void setSubGenre2(String subGenre2) {
		this.subGenre2 = subGenre2;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}	
	
	public void setActor1(String actor1) {
		this.actor1 = actor1;
	}

	public void setActor2(String actor2) {
		this.actor2= actor2;
	}

	public void setActor3(String actor3) {
		this.actor3 = actor3;
	}

	public void setActor4(String actor4) {
		this.actor4 = actor4;
	}

	public void setActor5(String actor5) {
		this.actor5 = actor5;
	}

	public void setCountry1(String country1){
		this.country1 = country1;				
	}
	
	public void setCountry2(String country2) {
		this.country2 = country2;
	}

	public void setCountry3(String country3) {
		this.country3 = country3;
	}	
	
	public void setTargetAudience(String targetAudience){
		this.targetAudience = targetAudience;
	}
	
	public void setRestrictedVODBussinessModel(String restrictedVODBussinessModel){
		this.restrictedVODBussinessModel = restrictedVODBussinessModel;
	}
	
	public void setNumberOfEpisodes(String numberOfEpisodes){
		this.numberOfEpisodes = numberOfEpisodes;
	}
	
	public void setSeriesName(String seriesName){
		this.seriesName = seriesName;
	}
	
	/**
	 * Turns a map into text, one "{key,value} " group per entry, each followed by a space. Both
	 * keys and values are cast to String, so any other type in the map throws ClassCastException.
	 */
	private String printI18n(HashMap i18n){
		String result = new String();
		// The key and value views of one HashMap walk the same internal table. The nth key
		// therefore lines up with the nth value as long as the map is not modified during the
		// loop.
		Iterator keySetIterator = i18n.keySet().iterator(); 
		Iterator valuesIterator = i18n.values().iterator();	
		 
		// Only the key iterator drives the loop, and each pass advances both iterators once, so
		// the two stay in step.
		while(keySetIterator.hasNext()){
		    // Worked example: a map holding "en" mapped to "Hi" gives "{en,Hi} ". A second entry
		    // appends another group after the space. A null key or value is concatenated as the
		    // text null.
		    result += "{" + (String)keySetIterator.next() +
		    		    "," + (String)valuesIterator.next() + 
		    		    "} ";
		}
		
		// An empty map skips the loop and returns an empty string.
		return result;		
	}
	
	/**
	 * A null obj gives false; any other obj must be a TitleAsset, or the cast throws. Every compared
	 * field on both sides must be non-null, since each one is dereferenced. The && chain stops at
	 * the first field that differs. HashMap fields are compared with Map.equals, which ignores key
	 * order. The actor1 to actor5 and country1 to country3 fields are not compared.
	 */
	public boolean equals(Object obj) {				
		if (obj == null) {
			return false;
		}
		// An argument of a different class fails here with ClassCastException instead of returning
		// false.
		TitleAsset ta2 = (TitleAsset) obj;
		// Integer and Long equals compare by value, so two different boxed -1 objects for
		// songNumber still match. The I18n maps count as equal when they hold the same key-value
		// pairs.
		boolean value = this.getArtist().equals(ta2.getArtist()) &&
			   this.getActor().equals(ta2.getActor()) &&
			   this.getAlbumTitle().equals(ta2.getAlbumTitle()) &&
			   this.getAwardsAndFestivals().equals(ta2.getAwardsAndFestivals()) &&
			   this.getCountryOfOrigin().equals(ta2.getCountryOfOrigin()) &&			   
			   this.getTitle().equals(ta2.getTitle()) &&
			   this.getTitleI18n().equals(ta2.getTitleI18n()) &&
			   this.getDate().equals(ta2.getDate()) &&
			   this.getReleaseDate().equals(ta2.getReleaseDate()) &&			   
			   this.getSongNumber().equals(ta2.getSongNumber()) && 
			   this.getSummary().equals(ta2.getSummary()) &&
			   this.getSummaryI18n().equals(ta2.getSummaryI18n()) && 
			   this.getLongSummary().equals(ta2.getLongSummary()) && 
			   this.getLongSummaryI18n().equals(ta2.getLongSummaryI18n()) && 
			   this.getRating().equals(ta2.getRating()) && 			   
			   this.getRatingI18n().equals(ta2.getRatingI18n()) && 
			   this.getRunTime().equals(ta2.getRunTime()) &&			   
			   this.getGenre().equals(ta2.getGenre()) &&
			   this.getGenreI18n().equals(ta2.getGenreI18n()) &&			   
			   this.getSubGenre1().equals(ta2.getSubGenre1()) && 
			   this.getSubGenre1I18n().equals(ta2.getSubGenre1I18n()) &&
			   this.getSubGenre2().equals(ta2.getSubGenre2()) && 
			   this.getSubGenre2I18n().equals(ta2.getSubGenre2I18n()) &&
			   this.getDirector().equals(ta2.getDirector()) &&
			   this.getTrailer().equals(ta2.getTrailer()) &&
			   
			   Comparison.sameElements(this.getAudio(), ta2.getAudio()) &&
			   Comparison.sameElements(this.getCollections(),ta2.getCollections()) &&
			   Comparison.sameElements(this.getSubtitles(),ta2.getSubtitles()) &&
			   
			   this.getStudio().equals(ta2.getStudio()) &&
				this.getEpisodeNumber().equals(ta2.getEpisodeNumber()) &&
				this.getNumberOfEpisodes().equals(ta2.getNumberOfEpisodes()) &&				
				this.getSeriesName().equals(ta2.getSeriesName()) &&
				this.getTargetAudience().equals(ta2.getTargetAudience()) &&
				this.getTargetAudienceI18n().equals(ta2.getTargetAudienceI18n()) &&				
				this.getRestrictedVODBussinessModel().equals(ta2.getRestrictedVODBussinessModel()) &&
				this.getShortTitle().equals(ta2.getShortTitle()) &&
				this.getShortTitleI18n().equals(ta2.getShortTitleI18n()) 
			   ;
		return value;
	}
	/**
	 * SIMPLE_STYLE prints only the values, separated by commas, without the class name or the
	 * field names given to append. A reader of this text can tell fields apart only by position,
	 * and that follows the order of these append calls, not the order of the field declarations.
	 * Inserting or moving a call shifts every later value.
	 */
	public String toString() {
		return new ToStringBuilder(this,ToStringStyle.SIMPLE_STYLE)
			.append("awardsAndFestivals",awardsAndFestivals)
			.append("subtitles",subtitles)
			.append("artist", artist)
			.append("studio", studio)
			.append("subGenre2I18n", subGenre2I18n)
			.append("subGenre1I18n", subGenre1I18n)
			.append("songNumber", songNumber)
			.append("rating", rating)
			.append("ratingI18n", ratingI18n)
			.append("seriesName", seriesName)
			.append("country2", country2)
			.append("country3", country3)
			.append("title", title)
			.append("runTime", runTime)
			.append("country1", country1)

			.append("episodeNumber", episodeNumber)
			.append("longSummary", longSummary)
			.append("director", director)
			.append("shortTitle", shortTitle)
			.append("genreI18n", genreI18n)
			.append("subGenre1", subGenre1)
			.append("subGenre2", subGenre2)
			.append("targetAudienceI18n", targetAudienceI18n)
			.append("releaseDate", releaseDate)
			.append("audio", audio)
			.append("summaryI18n", summaryI18n)
			.append("albumTitle", albumTitle)
			.append("numberOfEpisodes", numberOfEpisodes)
			.append("summary", summary)
			.append("trailer", trailer)
			.append("genre", genre)
			.append("date", date)
			.append("restrictedVODBussinessModel", restrictedVODBussinessModel)
			.append("actor2", actor2)
			.append("actor1", actor1)
			.append("actor4", actor4)
			.append("titleI18n", titleI18n)
			.append("actor3", actor3)
			.append("longSummaryI18n", longSummaryI18n)
			.append("actor", actor)
			.append("actor5", actor5)
			.append("shortTitleI18n", shortTitleI18n)
			.append("collections", collections)
			.append("countryOfOrigin", countryOfOrigin)
			.append("targetAudience", targetAudience)			
			.toString();
	}
	/**
	 * HashCodeBuilder needs an odd, non-zero seed and multiplier. -700891123 and -1093357175 are
	 * both odd. Reordering or adding append calls changes every hash value, and stored hash values
	 * become stale. Null fields are accepted here. Only the fields that equals compares are hashed,
	 * and audio, collections and subtitles are hashed as sets, as equals compares them in any order.
	 */
	public int hashCode() {
		// Each list is copied into a HashSet before hashing, so duplicates collapse. For example,
		// audio holding [a, a, b] hashes the same as [a, b], and [b, a] hashes the same as [a, b].
		// The maps contribute their own hashCode, which depends only on their entries.
		return new HashCodeBuilder(-700891123, -1093357175)
			.append(studio)
			.append(summary)	
			.append(genre)
			.append(trailer)
			.append(longSummaryI18n)
			.append(runTime)
			.append(albumTitle)
			.append(subGenre1I18n)
			.append(actor)
			.append(episodeNumber)
			.append(date)
			.append(longSummary)
			.append(numberOfEpisodes)
			.append(title)
			.append(releaseDate)
			.append(ratingI18n)
			.append(subGenre2)
			.append(subGenre1)
			.append(artist)
			.append(countryOfOrigin)
			.append(collections == null ? null : new HashSet(collections))
			.append(awardsAndFestivals)
			.append(shortTitleI18n)
			.append(subGenre2I18n)
			.append(subtitles == null ? null : new HashSet(subtitles))	
			.append(genreI18n)	
			.append(audio == null ? null : new HashSet(audio))	
			.append(titleI18n)
			.append(targetAudience)
			.append(director)
			.append(restrictedVODBussinessModel)
			.append(songNumber)
			.append(seriesName)
			.append(shortTitle)
			.append(summaryI18n)
			.append(targetAudienceI18n)
			.append(rating)						
			.toHashCode();
	}
}
