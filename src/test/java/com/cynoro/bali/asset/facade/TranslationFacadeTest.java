/*
 * Checks TranslationFacade, which needs no server. It turns an OldAsset into an Asset and back,
 * and turns search criteria with SearchDetails and paging into an AssetSearch whose encoded query
 * is compared as a whole string.
 */
package com.cynoro.bali.asset.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetSearch;
import com.cynoro.bali.asset.adi.OldAsset;
import com.cynoro.bali.asset.adi.OldTitleAsset;
import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.adi.TitleAsset;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Job 17: between the old and new asset models, and from criteria to AssetSearch. */
public class TranslationFacadeTest {

    private final TranslationFacade facade = new TranslationFacade();

    @Test
    public void assetsTranslateBothWays() {
        // The old title stores actors and countries in numbered fields. Country2 is left unset on
        // purpose.
        OldTitleAsset oldTitle = OldTitleAsset.createEmptyTitleAsset();
        oldTitle.setTitle("Nemo");
        oldTitle.setTitleI18n(new HashMap(Map.of("es", "Nemo")));
        oldTitle.setActor1("Albert");
        oldTitle.setActor2("Bea");
        oldTitle.setCountry1("US");
        oldTitle.setCountry3("ES");
        HashMap profiles = new HashMap(Map.of("hd", "nemo.mpg"));
        // The OldAsset constructor takes the id, type, creation date, title and profile map.
        OldAsset old = new OldAsset("nemo", Asset.MOVIE_TYPE, Long.valueOf(5), oldTitle, profiles);

        Asset asset = facade.translate(old);
        TitleAsset title = asset.getTitleAsset();
        assertEquals("nemo movie 5", asset.getAssetID() + " " + asset.getAssetType() + " " + asset.getCreationDate());
        // The profile map and the i18n map on the next check are handed over by reference, not
        // copied.
        assertSame(profiles, asset.getProfiles());
        assertEquals("Nemo", title.getTitle());
        assertSame(oldTitle.getTitleI18n(), title.getTitleI18n());
        // Actor1 and Actor2 are joined with ", ".
        assertEquals("Albert, Bea", title.getActor());
        // Country1 and Country3 become "US, ES", so the unset Country2 leaves no empty slot.
        assertEquals("US, ES", title.getCountryOfOrigin());
        assertEquals("Bea", title.getActor2());

        // Translating back restores the numbered actors, and "ES" returns to Country3.
        OldAsset back = facade.translate(asset);
        assertEquals("nemo movie 5", back.getAssetID() + " " + back.getAssetType() + " " + back.getCreationDate());
        assertEquals("Nemo", back.getTitleAsset().getTitle());
        assertEquals("Albert Bea", back.getTitleAsset().getActor1() + " " + back.getTitleAsset().getActor2());
        assertEquals("ES", back.getTitleAsset().getCountry3());
    }

    @Test
    public void criteriaAndDetailsBecomeAnAssetSearch() {
        // The list includes every type from 0 to 7, AND, OR and NOT variants for types 6 and 7,
        // and a type 10 that has no output.
        List<SearchCriteria> criteria = List.of(new SearchCriteria(0, "id1"), new SearchCriteria(1, "t"),
                new SearchCriteria(2, "s"), new SearchCriteria(3, "ts"),
                new SearchCriteria(4, List.of("g1", "g2")), new SearchCriteria(5, "r"),
                new SearchCriteria(SearchCriteria.AND, 6, List.of("c1")),
                new SearchCriteria(SearchCriteria.NOT, 6, List.of("c2")),
                new SearchCriteria(SearchCriteria.AND, 7, List.of("p1")),
                new SearchCriteria(SearchCriteria.OR, 7, List.of("p2")),
                new SearchCriteria(SearchCriteria.NOT, 7, List.of("p3")), new SearchCriteria(10, "ignored"));
        SearchDetails details = new SearchDetails(SearchDetails.TITLE_SORT, SearchDetails.ORDER_ASC, "en");
        details.setStartCreationDate(new Date(1000));
        details.setEndCreationDate(new Date(2000));

        AssetSearch search = facade.translate(criteria, details, 2, 5);
        // The parameter order is fixed by translate and not by the input: title comes before id.
        // Type 4 repeats genre once per value. AND, OR and NOT map to collection, profile,
        // orprofile and the not-prefixed names. Only the creation-date range is set, so datesearch
        // is creation_date.
        assertEquals("title=t&id=id1&summary=s&titlesummary=ts&orprofile=p2&profile=p1&notprofile=p3"
                + "&collection=c1&notcollection=c2&genre=g1&genre=g2&rating=r&sortby=title&order=ascending"
                + "&startindex=2&count=5&startdate=1000&enddate=2000&datesearch=creation_date&lang=en",
                search.toEncodeURL());

        // Once plain dates are set as well, they win over the creation dates, giving startdate
        // 3000 and datesearch=date.
        details.setStartDate(new Date(3000));
        details.setEndDate(new Date(4000));
        // With no criteria no filters appear, and count 0 leaves out the count parameter while
        // startindex 1 stays.
        assertEquals("sortby=title&order=ascending&startindex=1&startdate=3000&enddate=4000&datesearch=date&lang=en",
                facade.translate(List.of(), details, 1, 0).toEncodeURL());
    }
}
