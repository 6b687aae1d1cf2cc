/*
 * Checks the query string Search.getUrl builds from a list of SearchCriteria, a SearchDetails and
 * the paging numbers, and checks that both classes are equal by value. Each criteria type gives
 * its own parameter prefix: AND none, OR any_, NOT not_, and the EXACT types the same after
 * exact_. Numeric field codes become field names as asserted, for example 1 gives title and 10
 * gives actor.
 */
package com.cynoro.bali.util.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Job 3: the query that Search.getUrl writes for the search endpoint. */
public class SearchTest {

    @Test
    public void everyCriteriaTypeAndFieldCriteria() {
        // The value "a b" is form-encoded as a+b, each value in a list gets its own parameter, a
        // field given by name is written under that name, and the OR criteria with an empty list
        // writes nothing.
        List<SearchCriteria> criteria = List.of(new SearchCriteria(SearchCriteria.AND, 1, List.of("a b", "c")),
                new SearchCriteria(SearchCriteria.OR, 10, List.of("x")),
                new SearchCriteria(SearchCriteria.NOT, 11, List.of("y")),
                new SearchCriteria(SearchCriteria.EXACT, 15, List.of("movie")),
                new SearchCriteria(SearchCriteria.EXACT_OR, 6, List.of("k")),
                new SearchCriteria(SearchCriteria.EXACT_NOT, 7, List.of("hd")),
                new SearchCriteria(SearchCriteria.AND, "originalid", "7"),
                new SearchCriteria(SearchCriteria.OR, 37, List.of()));
        // With an empty SearchDetails and count 0, the query ends at startindex=1 and no count
        // parameter is written.
        assertEquals("?&criteria_title=a+b&criteria_title=c&any_criteria_actor=x&not_criteria_director=y"
                + "&exact_criteria_type=movie&exact_any_criteria_collection=k&exact_not_criteria_profile_profile_id=hd"
                + "&criteria_originalid=7&startindex=1", Search.getUrl(criteria, new SearchDetails(), 1, 0));
    }

    @Test
    public void criteriaAndDetailsAreEqualByValue() {
        // Both lookups pass only when equals and hashCode compare field values, since each object
        // is built anew.
        assertTrue(new HashSet(List.of(new SearchCriteria(SearchCriteria.OR, 10, List.of("x"))))
                .contains(new SearchCriteria(SearchCriteria.OR, 10, List.of("x"))));
        assertTrue(new HashSet(List.of(new SearchDetails(SearchDetails.DATE_SORT, SearchDetails.ORDER_DSC, "es")))
                .contains(new SearchDetails(SearchDetails.DATE_SORT, SearchDetails.ORDER_DSC, "es")));
    }

    @Test
    public void detailsDateRangesAndPaging() {
        SearchDetails details = new SearchDetails(SearchDetails.DATE_SORT, SearchDetails.ORDER_DSC, "es");
        details.setStartDate(new Date(1000));
        details.setStartCreationDate(new Date(2000));
        details.setEndCreationDate(new Date(3000));
        // Each date range writes datesearch before its bounds: the plain date range has only a
        // start, the creation range both. Dates go out as epoch milliseconds, so new Date(1000)
        // gives startdate=1000, and paging 4, 2 gives startindex=4&count=2.
        assertEquals("?&lang=es&order=descending&sortby=date&datesearch=date&startdate=1000"
                + "&datesearch=creation_date&startdate=2000&enddate=3000&startindex=4&count=2",
                Search.getUrl(List.of(), details, 4, 2));
    }
}
