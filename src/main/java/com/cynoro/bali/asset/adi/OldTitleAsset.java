package com.cynoro.bali.asset.adi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * No serialVersionUID is declared, so the serial identifier is computed from the class shape.
 * Adding, removing or retyping a field makes previously serialized instances fail to deserialize.
 */
@SuppressWarnings("serial")
public class OldTitleAsset implements Serializable {

    // Standard String based properties of a TitleAsset
    private String title = new String();
    /**
     * Each I18n map holds locale keys with translated text as values. printI18n casts both keys
     * and values to String, so any other type stored here makes toString throw ClassCastException.
     */
    private HashMap titleI18n = new HashMap();
    private String date = new String();
    private String releaseDate = new String();
    private String albumTitle = new String();
    /**
     * The default is 0 here but -1 in createEmptyTitleAsset. A test for "no song number" must
     * therefore know which path built the object.
     */
    private Integer songNumber = new Integer(0);
    private String summary = new String();
    private HashMap summaryI18n = new HashMap();
    private String longSummary = new String();
    private HashMap longSummaryI18n = new HashMap();
    private String rating = new String();
    private HashMap ratingI18n = new HashMap();
    /**
     * Same as songNumber: 0 here, but -1 when built by createEmptyTitleAsset.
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
    private String actor1 = new String();
    private String actor2 = new String();
    private String actor3 = new String();
    private String actor4 = new String();
    private String actor5 = new String();
    private String country1 = new String();
    private String country2 = new String();
    private String country3 = new String();
    private String trailer = new String();

    // Collection of Groups and Subgroups a TitleAsset is assigned to
    private Collection collections = new ArrayList();

    /**
     * Leaves every field at its initializer: empty strings, empty maps, songNumber and runTime 0,
     * and an empty list.
     */
    public OldTitleAsset() {
    }

    /**
     * Creates a TitleAsset object with the following attributes.
     *
     * @param aTitle       title of the Title Asset
     * @param aDate        creation date of the Title Asset
     * @param aSummary     summary text description of the movie
     * @param aRating      rating of the Title Asset (e.g. a movie rating like R, PG)
     * @param aRuntime     run time of the Title Asset
     * @param aGenre       genre of the Title asset
     * @param aCollections collection of Collections that this movie belongs to
     */
    public OldTitleAsset(String aTitle,
                         String aDate,
                         String aSummary,
                         String aRating,
                         Long aRuntime,
                         String aGenre,
                         Collection aCollections
    ) {
        // Fields not taken here keep their initializers. For example, songNumber stays 0,
        // longSummary stays "" and every I18n map stays empty.
        title = aTitle;
        date = aDate;
        summary = aSummary;
        rating = aRating;
        runTime = aRuntime;
        genre = aGenre;
        collections = aCollections;
    }

    /**
     * Creates a TitleAsset object with the following attributes.
     *
     * @param aTitle         title of the Title Asset
     * @param aTitleI18n     Hashmap containing title and respective locale's
     * @param aDate          creation date of the Title Asset
     * @param aSummary       summary text description of the movie
     * @param aSummaryI18n   Hashmap containing summary and respective locale's
     * @param aRating        rating of the Title Asset (e.g. a movie rating like R, PG)
     * @param aRatingI18n    Hashmap containing the rating and respective locale's
     * @param aRuntime       run time of the Title Asset
     * @param aGenre         genre of the Title asset
     * @param aGenreI18n     Hashmap containing the genre id and respective locale's
     * @param aCollections   collection of Collections that this movie belongs to
     */
    public OldTitleAsset(String aTitle,
                         HashMap aTitleI18n,
                         String aDate,
                         String aSummary,
                         HashMap aSummaryI18n,
                         String aRating,
                         HashMap aRatingI18n,
                         Long aRuntime,
                         String aGenre,
                         HashMap aGenreI18n,
                         Collection aCollections
    ) {
        // This adds the title, summary, rating and genre maps to the seven-argument form. Release
        // date, album, song number, long summary, subgenres, people, countries and trailer keep
        // their initial values.
        title = aTitle;
        titleI18n = aTitleI18n;
        date = aDate;
        summary = aSummary;
        summaryI18n = aSummaryI18n;
        rating = aRating;
        ratingI18n = aRatingI18n;
        runTime = aRuntime;
        genre = aGenre;
        genreI18n = aGenreI18n;
        collections = aCollections;
    }
    /**
     * @param mTitle                title of the Title Asset
     * @param mTitleI18n            Hashmap containing title and respective locale's
     * @param mDate                 creation date of the Title Asset
     * @param mReleaseDate          release date of the title asset
     * @param mAlbumTitle           the title of the album
     * @param mSongNumber           the song number of this title within the album
     * @param mSummary              summary text description of the movie
     * @param mSummaryI18n          Hashmap containing summary and respective locale's
     * @param mRating               rating of the Title Asset (e.g. a movie rating like R, PG)
     * @param mRatingI18n           Hashmap containing the rating and respective locale's
     * @param mRuntime              run time of the Title Asset
     * @param mGenre                genre of the Title asset
     * @param mGenreI18n            Hashmap containing the genre and respective locale's
     * @param mSubGenre1            subgenre of the title
     * @param mSubGenre1I18n        Hashmap containing the subgenre and its respective locale's
     * @param mSubGenre2            a second subgenre of the title
     * @param mSubGenre2I18n        Hashmap containing the second subgenre and its respective locale's
     * @param mArtist               artist of the title
     * @param mDirector             director of the title
     * @param mActor1               first actor of the title
     * @param mActor2               second actor of the title
     * @param mActor3               third actor of the title
     * @param mActor4               fourth actor of the title
     * @param mActor5               fifth actor of the title
     * @param mCountry1             first country of origin
     * @param mCountry2             second country of origin
     * @param mCountry3             third country of origin
     * @param mTrailer              trailer of the title
     * @param mCollections          collection of Collections that this movie belongs to
     */
    public OldTitleAsset(
            String mTitle,
            HashMap mTitleI18n,
            String mDate,
            String mReleaseDate,
            String mAlbumTitle,
            Integer mSongNumber,
            String mSummary,
            HashMap mSummaryI18n,
            String mRating,
            HashMap mRatingI18n,
            Long mRuntime,
            String mGenre,
            HashMap mGenreI18n,
            String mSubGenre1,
            HashMap mSubGenre1I18n,
            String mSubGenre2,
            HashMap mSubGenre2I18n,
            String mArtist,
            String mDirector,
            String mActor1,
            String mActor2,
            String mActor3,
            String mActor4,
            String mActor5,
            String mCountry1,
            String mCountry2,
            String mCountry3,
            String mTrailer,
            Collection mCollections
    ) {
        // Sets everything except longSummary and longSummaryI18n, which stay "" and an empty map.
        title = mTitle;
        titleI18n = mTitleI18n;
        date = mDate;
        releaseDate = mReleaseDate;
        albumTitle = mAlbumTitle;
        songNumber = mSongNumber;
        summary = mSummary;
        summaryI18n = mSummaryI18n;
        rating = mRating;
        ratingI18n = mRatingI18n;
        runTime = mRuntime;
        genre = mGenre;
        genreI18n = mGenreI18n;
        subGenre1 = mSubGenre1;
        subGenre1I18n = mSubGenre1I18n;
        subGenre2 = mSubGenre2;
        subGenre2I18n = mSubGenre2I18n;

        artist = mArtist;
        director = mDirector;
        actor1 = mActor1;
        actor2 = mActor2;
        actor3 = mActor3;
        actor4 = mActor4;
        actor5 = mActor5;
        country1 = mCountry1;
        country2 = mCountry2;
        country3 = mCountry3;
        trailer = mTrailer;

        collections = mCollections;
    }

    /**
     * @param mTitle                title of the Title Asset
     * @param mTitleI18n            Hashmap containing title and respective locale's
     * @param mDate                 creation date of the Title Asset
     * @param mReleaseDate          release date of the title asset
     * @param mAlbumTitle           the title of the album
     * @param mSongNumber           the song number of this title within the album
     * @param mSummary              summary text description of the movie
     * @param mSummaryI18n          Hashmap containing summary and respective locale's
     * @param mLongSummary          long summary text description of the movie
     * @param mLongSummaryI18n      Hashmap containing long summary and respective locale's
     * @param mRating               rating of the Title Asset (e.g. a movie rating like R, PG)
     * @param mRatingI18n           Hashmap containing the rating and respective locale's
     * @param mRuntime              run time of the Title Asset
     * @param mGenre                genre of the Title asset
     * @param mGenreI18n            Hashmap containing the genre and respective locale's
     * @param mSubGenre1            subgenre of the title
     * @param mSubGenre1I18n        Hashmap containing the subgenre and its respective locale's
     * @param mSubGenre2            a second subgenre of the title
     * @param mSubGenre2I18n        Hashmap containing the second subgenre and its respective locale's
     * @param mArtist               artist of the title
     * @param mDirector             director of the title
     * @param mActor1               first actor of the title
     * @param mActor2               second actor of the title
     * @param mActor3               third actor of the title
     * @param mActor4               fourth actor of the title
     * @param mActor5               fifth actor of the title
     * @param mCountry1             first country of origin
     * @param mCountry2             second country of origin
     * @param mCountry3             third country of origin
     * @param mTrailer              trailer of the title
     * @param mCollections          collection of Collections that this movie belongs to
     */
    public OldTitleAsset(
            String mTitle,
            HashMap mTitleI18n,
            String mDate,
            String mReleaseDate,
            String mAlbumTitle,
            Integer mSongNumber,
            String mSummary,
            HashMap mSummaryI18n,
            String mLongSummary,
            HashMap mLongSummaryI18n,
            String mRating,
            HashMap mRatingI18n,
            Long mRuntime,
            String mGenre,
            HashMap mGenreI18n,
            String mSubGenre1,
            HashMap mSubGenre1I18n,
            String mSubGenre2,
            HashMap mSubGenre2I18n,
            String mArtist,
            String mDirector,
            String mActor1,
            String mActor2,
            String mActor3,
            String mActor4,
            String mActor5,
            String mCountry1,
            String mCountry2,
            String mCountry3,
            String mTrailer,
            Collection mCollections
    ) {
        // Arguments are assigned purely by position, so swapping two String parameters at a call
        // site compiles silently. Maps and the collection are kept by reference, so later changes
        // by the caller show up in this asset.
        title = mTitle;
        titleI18n = mTitleI18n;
        date = mDate;
        releaseDate = mReleaseDate;
        albumTitle = mAlbumTitle;
        songNumber = mSongNumber;
        summary = mSummary;
        summaryI18n = mSummaryI18n;
        longSummary = mLongSummary;
        longSummaryI18n = mLongSummaryI18n;
        rating = mRating;
        ratingI18n = mRatingI18n;
        runTime = mRuntime;
        genre = mGenre;
        genreI18n = mGenreI18n;
        subGenre1 = mSubGenre1;
        subGenre1I18n = mSubGenre1I18n;
        subGenre2 = mSubGenre2;
        subGenre2I18n = mSubGenre2I18n;

        artist = mArtist;
        director = mDirector;
        actor1 = mActor1;
        actor2 = mActor2;
        actor3 = mActor3;
        actor4 = mActor4;
        actor5 = mActor5;
        country1 = mCountry1;
        country2 = mCountry2;
        country3 = mCountry3;
        trailer = mTrailer;

        collections = mCollections;
    }

    /**
     * Creates an empty TitleAsset object.
     */
    public static OldTitleAsset createEmptyTitleAsset() {

        // Positional call to the 31-argument constructor. The sixth argument sets songNumber to -1
        // and the thirteenth sets runTime to -1. Every string is "" and every map or list is newly
        // created, so no field is null.
        return new OldTitleAsset(
                "",
                new HashMap(),
                "",
                "",
                "",
                new Integer(-1),
                "",
                new HashMap(),
                "",
                new HashMap(),
                "",
                new HashMap(),
                new Long(-1),
                "",
                new HashMap(),
                "",
                new HashMap(),
                "",
                new HashMap(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                new ArrayList());
    }

    /**
     * Returns the title of the Title Asset.
     *
     * @return title of the Title Asset.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are title strings
     * corresponding to the respective locale.
     *
     * @return Title as hashmap
     */
    public HashMap getTitleI18n() {
        // Returns the stored map itself, so changes made by the caller alter this asset.
        return titleI18n;
    }

    /**
     * Returns the date of the Title Asset.
     *
     * @return date of the Title Asset.
     */
    public String getDate() {
        return date;
    }

    /**
     * Returns the summary text description of the Title Asset.
     *
     * @return summary of the Title Asset.
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are summary strings
     * corresponding to the respective locale.
     *
     * @return Summary description of the title
     */
    public HashMap getSummaryI18n() {
        return summaryI18n;
    }

    /**
     * Returns the long summary text description of the Title Asset.
     *
     * @return SummaryLong of the Title Asset.
     */
    public String getLongSummary() {
        return longSummary;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are long summary strings
     * corresponding to the respective locale.
     *
     * @return Long Summary description of the title
     */
    public HashMap getLongSummaryI18n() {
        return longSummaryI18n;
    }

    /**
     * Returns the rating of the Title Asset.
     *
     * @return rating of the Title Asset.
     */
    public String getRating() {
        return rating;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are rating strings
     * corresponding to the respective locale.
     *
     * @return Rating of the title as hashmap
     */
    public HashMap getRatingI18n() {
        return ratingI18n;
    }

    /**
     * Returns the runtime of the Title Asset.
     *
     * @return runtime of the Title Asset.
     */
    public Long getRunTime() {
        return runTime;
    }

    /**
     * Returns the genre of the Title Asset.
     *
     * @return genre of the Title Asset.
     */
    public String getGenre() {
        return genre;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are genre strings
     * corresponding to the respective locale.
     *
     * @return Genre of the title as hashmap
     */
    public HashMap getGenreI18n() {
        return genreI18n;
    }

    /**
     * Returns a Collection of objects which represent the Collections of 
     * which the Title Asset is associated.
     *
     * @return Collections of the Title Asset
     */
    public Collection getCollections() {
        // Returns the stored collection itself, not a copy.
        return collections;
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
    public String getArtist() {
        return artist;
    }
    public String getCountry1() {
        return country1;
    }
    public String getCountry2() {
        return country2;
    }
    public String getCountry3() {
        return country3;
    }
    public String getDirector() {
        return director;
    }
    public String getSubGenre1() {
        return subGenre1;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are subgenre strings
     * corresponding to the respective locale.
     *
     * @return Subgenre of the title as hashmap
     */
    public HashMap getSubGenre1I18n() {
        return subGenre1I18n;
    }
    public String getSubGenre2() {
        return subGenre2;
    }

    /**
     * Returns a HashMap object who's keys are locale's and whose values are subgenre strings
     * corresponding to the respective locale.
     *
     * @return Second subgenre of the title as a hashmap
     */
    public HashMap getSubGenre2I18n() {
        return subGenre2I18n;
    }
    public String getTrailer() {
        return trailer;
    }

    /**
     * Returns the album title of the Asset
     *
     * @return album title of the Title Asset
     */
    public String getAlbumTitle() {
        return albumTitle;
    }

    /**
     * Returns the release date of the Asset
     *
     * @return release date of the Title Asset
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Returns the release song number of the Asset in the album
     *
     * @return song number of the Title Asset in the album
     */
    public Integer getSongNumber() {
        return songNumber;
    }

    public void setTitle(String aString) {
        title = aString;
    }

    /**
     * The I18n setters accept null. A null map then makes toString throw NullPointerException
     * inside printI18n.
     */
    public void setTitleI18n(HashMap aMap) {
        titleI18n = aMap;
    }

    public void setDate(String aString) {
        date = aString;
    }

    public void setSummary(String aString) {
        summary = aString;
    }

    public void setSummaryI18n(HashMap aMap) {
        summaryI18n = aMap;    
    }

    public void setLongSummary(String aString) {
        longSummary = aString;
    }

    public void setLongSummaryI18n(HashMap aMap) {
        longSummaryI18n = aMap;
    }

    public void setRating(String aString) {
        rating = aString;
    }

    public void setRatingI18n(HashMap aMap) {
        ratingI18n = aMap;
    }

    public void setRunTime(Long aLong) {
        runTime = aLong;
    }

    public void setGenre(String aString) {
        genre = aString;
    }

    public void setGenreI18n(HashMap aMap) {
        genreI18n = aMap;
    }

    public void setCollections(Collection aCollection) {
        collections = aCollection;
    }

    public void setActor1(String aString) {
        actor1 = aString;
    }

    public void setActor2(String aString) {
        actor2 = aString;
    }

    public void setActor3(String aString) {
        actor3 = aString;
    }

    public void setActor4(String aString) {
        actor4 = aString;
    }

    public void setActor5(String aString) {
        actor5 = aString;
    }

    public void setArtist(String aString) {
        artist = aString;
    }

    public void setCountry1(String aString) {
        country1 = aString;
    }

    public void setCountry2(String aString) {
        country2 = aString;
    }

    public void setCountry3(String aString) {
        country3 = aString;
    }

    public void setDirector(String aString) {
        director = aString;
    }

    public void setSubGenre1(String aString) {
        subGenre1 = aString;
    }

    public void setSubGenre1I18n(HashMap aMap) {
        subGenre1I18n = aMap;
    }

    public void setSubGenre2(String aString) {
        subGenre2 = aString;
    }

    public void setSubGenre2I18n(HashMap aMap) {
        subGenre2I18n = aMap;
    }

    public void setTrailer(String aString) {
        trailer = aString;
    }

    public void setAlbumTitle(String aString) {
        albumTitle = aString;
    }

    public void setReleaseDate(String aString) {
        releaseDate = aString;
    }


    public void setSongNumber(Integer aInt) {
        songNumber = aInt;
    }

    /**
     * The output leaves out longSummary and longSummaryI18n. The Collections line relies on the
     * collection's own toString.
     */
    public String toString() {
        return new String(
                "\nTitle: " + title +
                "\nTitleI18n: " + printI18n(titleI18n) +
                "\nDate: " + date +
                "\nReleaseDate: " + releaseDate +
                "\nSummary: " + summary +
                "\nSummaryI18n: " + printI18n(summaryI18n) +
                "\nRating: " + rating +
                "\nRatingi18n: " + printI18n(ratingI18n) +
                "\nRuntime: " + runTime +
                "\nAlbumTitle: " + albumTitle +
                "\nSongNumber: " + songNumber +
                "\nGenre: " + genre +
                "\nGenrei18n: " + printI18n(genreI18n) +
                "\nSubGenre1: " + subGenre1 +
                "\nSubGenre1i18n: " + printI18n(subGenre1I18n) +
                "\nSubGenre2: " + subGenre2 +
                "\nSubGenre2i18n: " + printI18n(subGenre2I18n) +
                "\nArtist: " + artist +
                "\nDirector: " + director +
                "\nActor1: " + actor1 +
                "\nActor2: " + actor2 +
                "\nActor3: " + actor3 +
                "\nActor4: " + actor4 +
                "\nActor5: " + actor5 +
                "\nCountry1: " + country1 +
                "\nCountry2: " + country2 +
                "\nCountry3: " + country3 +
                "\nTrailer: " + trailer +
                "\nCollections: " + collections);
    }

    /**
     * Formats a map as "{key,value} " pairs in the map's iteration order, keeping a trailing
     * space. For example, {en=Hello, fr=Bonjour} gives "{en,Hello} {fr,Bonjour} ", and an empty
     * map gives "".
     */
    private String printI18n(HashMap i18n) {
        String result = new String();
        Set keySet = i18n.keySet();
        Iterator keySetIterator = keySet.iterator();
        // The two iterators pair keys with values correctly only because a HashMap's keySet and
        // values views walk the entries in the same order while the map is unchanged.
        Iterator valuesIterator = i18n.values().iterator();

        while (keySetIterator.hasNext()) {
            // A null key or value passes the cast and is printed as "null".
            result += "{" + (String) keySetIterator.next() + "," + (String) valuesIterator.next() + "} ";
        }

        return result;
    }
}
