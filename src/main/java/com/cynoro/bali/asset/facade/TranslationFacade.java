/*
 * Copies assets field by field between the Asset/TitleAsset model and the OldAsset/OldTitleAsset
 * model, and builds an AssetSearch from search criteria plus paging and date details. Each asset
 * overload creates an empty target through that class's factory, copies the top-level fields and
 * passes the title asset to the matching overload. Converting to the new model also fills a
 * combined actor field and a combined country-of-origin field from the numbered ones. Converting
 * back reads only the numbered fields. The class keeps no state between calls.
 */
package com.cynoro.bali.asset.facade;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetSearch;
import com.cynoro.bali.asset.adi.OldAsset;
import com.cynoro.bali.asset.adi.OldTitleAsset;
import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.adi.TitleAsset;

import java.util.Collection;
import java.util.Iterator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

/**
 * There are no fields, so one instance can be shared by any number of callers.
 */
public class TranslationFacade {
  
  /**
   * Both newAsset and its title asset must be non-null, since each is dereferenced here or in
   * translate(TitleAsset).
   */
  public OldAsset translate(Asset newAsset) {
    OldAsset asset = OldAsset.createEmptyAsset();
    
    asset.setAssetID(newAsset.getAssetID());
    asset.setAssetType(newAsset.getAssetType());
    asset.setCreationDate(newAsset.getCreationDate());
    asset.setProfiles(newAsset.getProfiles());
    
    asset.setTitleAsset(translate(newAsset.getTitleAsset()));
    
    return asset;
  }
  
  /**
   * The combined actor and country-of-origin values are not read here, so they are lost, and the
   * numbered fields alone carry that data.
   */
  public OldTitleAsset translate(TitleAsset newTA) {
    OldTitleAsset ta = OldTitleAsset.createEmptyTitleAsset();
    
    ta.setAlbumTitle(newTA.getAlbumTitle());
    ta.setArtist(newTA.getArtist());
    ta.setCollections(newTA.getCollections());
    ta.setDate(newTA.getDate());
    ta.setDirector(newTA.getDirector());

    ta.setGenre(newTA.getGenre());
    ta.setGenreI18n(newTA.getGenreI18n());
    ta.setLongSummary(newTA.getLongSummary());
    ta.setLongSummaryI18n(newTA.getLongSummaryI18n());
    ta.setRating(newTA.getRating());
    ta.setRatingI18n(newTA.getRatingI18n());
    ta.setReleaseDate(newTA.getReleaseDate());
    ta.setRunTime(newTA.getRunTime());
    ta.setSongNumber(newTA.getSongNumber());
    ta.setSubGenre1(newTA.getSubGenre1());
    ta.setSubGenre1I18n(newTA.getSubGenre1I18n());
    ta.setSubGenre2(newTA.getSubGenre2());
    ta.setSubGenre2I18n(newTA.getSubGenre2I18n());
    ta.setSummary(newTA.getSummary());
    ta.setSummaryI18n(newTA.getSummaryI18n());
    ta.setTitle(newTA.getTitle());
    ta.setTitleI18n(newTA.getTitleI18n());
    ta.setTrailer(newTA.getTrailer());
    
    ta.setActor1(newTA.getActor1());
    ta.setActor2(newTA.getActor2());
    ta.setActor3(newTA.getActor3());
    ta.setActor4(newTA.getActor4());
    ta.setActor5(newTA.getActor5());

    ta.setCountry1(newTA.getCountry1());
    ta.setCountry2(newTA.getCountry2());
    ta.setCountry3(newTA.getCountry3());
    
    return ta;
  }
  
  /**
   * This is the reverse of translate(Asset): asset and its title asset must be non-null, and the
   * title asset is converted by translate(OldTitleAsset).
   */
  public Asset translate(OldAsset asset) {
    Asset newAsset = Asset.createEmptyNewAsset();
    
    newAsset.setAssetID(asset.getAssetID());
    newAsset.setAssetType(asset.getAssetType());
    newAsset.setCreationDate(asset.getCreationDate());
    newAsset.setProfiles(asset.getProfiles());
    
    newAsset.setTitleAsset(translate(asset.getTitleAsset()));
    
    return newAsset;
  }
  
  public TitleAsset translate(OldTitleAsset ta) {
    TitleAsset newTA = TitleAsset.createEmptyNewTitleAsset();

    // The combined actor and country values join the parts that are set with ", ", so actors "A"
    // and "B" give "A, B"; a null or empty part is left out.
    newTA.setActor(Stream.of(ta.getActor1(), ta.getActor2(), ta.getActor3(), ta.getActor4(), ta.getActor5())
        .filter(StringUtils::isNotEmpty).collect(Collectors.joining(", ")));
    
    // The numbered fields are still copied as they are, so the combined values and the single ones
    // both exist on the result.
    newTA.setActor1(ta.getActor1());
    newTA.setActor2(ta.getActor2());
    newTA.setActor3(ta.getActor3());
    newTA.setActor4(ta.getActor4());
    newTA.setActor5(ta.getActor5());
    
    newTA.setAlbumTitle(ta.getAlbumTitle());
    newTA.setArtist(ta.getArtist());
    newTA.setCollections(ta.getCollections());
    
    newTA.setCountryOfOrigin(Stream.of(ta.getCountry1(), ta.getCountry2(), ta.getCountry3())
        .filter(StringUtils::isNotEmpty).collect(Collectors.joining(", ")));
    newTA.setCountry1(ta.getCountry1());
    newTA.setCountry2(ta.getCountry2());
    newTA.setCountry3(ta.getCountry3());
    
    newTA.setDate(ta.getDate());
    newTA.setDirector(ta.getDirector());

    newTA.setGenre(ta.getGenre());
    newTA.setGenreI18n(ta.getGenreI18n());
    newTA.setLongSummary(ta.getLongSummary());
    newTA.setLongSummaryI18n(ta.getLongSummaryI18n());
    newTA.setRating(ta.getRating());
    newTA.setRatingI18n(ta.getRatingI18n());
    newTA.setReleaseDate(ta.getReleaseDate());
    newTA.setRunTime(ta.getRunTime());
    newTA.setSongNumber(ta.getSongNumber());
    newTA.setSubGenre1(ta.getSubGenre1());
    newTA.setSubGenre1I18n(ta.getSubGenre1I18n());
    newTA.setSubGenre2(ta.getSubGenre2());
    newTA.setSubGenre2I18n(ta.getSubGenre2I18n());
    newTA.setSummary(ta.getSummary());
    newTA.setSummaryI18n(ta.getSummaryI18n());
    newTA.setTitle(ta.getTitle());
    newTA.setTitleI18n(ta.getTitleI18n());
    newTA.setTrailer(ta.getTrailer());
    
    return newTA;
  }
  
  /**
   * startIndex and count are stored without checks; det and c must be non-null, since both are
   * dereferenced.
   */
  public AssetSearch translate(Collection c, SearchDetails det, int startIndex,
      int count) {
    AssetSearch search = new AssetSearch();

    search.setStartIndex(startIndex);
    search.setCount(count);

    search.setLang(det.getLang());
    
    // Only the start date chooses the mode: with a null start date, any end date is ignored and
    // the creation-date range is used, even when both of its dates are null too.
    if (det.getStartDate() != null) {
      search.setStartDate(det.getStartDate());
      search.setEndDate(det.getEndDate());

      search.setDateSearch(AssetSearch.DATE_SEARCH);
    } else {
      search.setStartDate(det.getStartCreationDate());
      search.setEndDate(det.getEndCreationDate());

      search.setDateSearch(AssetSearch.CREATIONDATE_SEARCH);
    }
    
    search.setOrder(det.getOrder());
    search.setSorting(det.getSorting());

    // The criteria are applied last, so they can set fields that have no other source here.
    setCriterias(search, c);

    return search;
  }
  
  private void setCriterias(AssetSearch search, Collection c) {
    // The raw iterator is cast to SearchCriteria, so any other element type in c throws
    // ClassCastException.
    Iterator i = c.iterator();
    while (i.hasNext()) {
      SearchCriteria crit = (SearchCriteria) i.next();
      // Other criteria are skipped, and a repeated one calls the same setter again.
      switch (crit.getCriteria()) {
      case SearchCriteria.ID_SEARCH:
        search.setIdSearch(crit.getValueAsString());
        break;
      case SearchCriteria.TITLE_SEARCH:
        search.setTitleSearch(crit.getValueAsString());
        break;
      case SearchCriteria.SUMMARY_SEARCH:
        search.setSummarySearch(crit.getValueAsString());
        break;
      case SearchCriteria.SHORT_TITLE_SEARCH:
        // AssetSearch has no short-title search, so the value goes to the title-or-summary one.
        search.setTitleSummarySearch(crit.getValueAsString());
        break;
      case SearchCriteria.GENRE_SEARCH:
        // Genre and rating pass the raw value from getValue, while the text searches above use
        // getValueAsString.
        search.setGenres(crit.getValue());
        break;
      case SearchCriteria.RATING_SEARCH:
        search.setRatings(crit.getValue());
        break;
      case SearchCriteria.COLLECTION_SEARCH:
        // Collection criteria act only for AND and NOT, so an OR collection criterion is ignored.
        switch (crit.getType()) {
        case SearchCriteria.AND:
          search.setCollections(crit.getValue());
          break;
        case SearchCriteria.NOT:
          search.setNotCollections(crit.getValue());
          break;
        default:
          break;
        }
        break;
      case SearchCriteria.PROFILE_ID_SEARCH:
        // Profile criteria send each of AND, OR and NOT to its own setter, and any other type is
        // ignored.
        switch (crit.getType()) {
        case SearchCriteria.AND:
          search.setProfiles(crit.getValue());
          break;
        case SearchCriteria.OR:
          search.setOrProfiles(crit.getValue());
          break;
        case SearchCriteria.NOT:
          search.setNotProfiles(crit.getValue());
          break;
        default:
          break;
        }
        break;
      default:
        break;
      }
    }
  }
  
}
