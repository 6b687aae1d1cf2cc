/*
 * Builds four fixed movie assets and checks a search client against a running asset server, with
 * each check printing its result and returning it as a boolean. main calls setup first, which
 * stores the four fixtures through an AssetFacade, then runs every check, and calls cleanup in a
 * finally block to remove the same asset IDs. The one offline check compares the query string
 * built by Search.getUrl against a literal. The integration checks send criteria through
 * findAssets and compare result counts, order and fields with the fixtures. Their counts assume
 * the server holds these four assets and nothing else that matches.
 */
package com.cynoro.bali.util.test;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.Importer;
import com.cynoro.bali.asset.adi.Price;
import com.cynoro.bali.asset.adi.SearchCriteria;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.adi.TitleAsset;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.exception.ServerException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.DefaultLoginRequestor;
import com.cynoro.bali.util.search.Search;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewSearchTest {
    
    /**
     * Built once during class initialization, in textual order, before any method runs. setup
     * stores these objects, and the checks read their IDs and localized maps as the expected
     * values, so a fixture edited here changes both what is stored and what is expected.
     */
    public static Asset NEMO_ASSET = nemoAsset();
    public static Asset REQUIEM_ASSET = requiemAsset();
    public static Asset SWEENEY_ASSET = sweeneyAsset();
    public static Asset PULPFICTION_ASSET = pulpFictionAsset();
    
    
    /**
     * The server base URL comes from the system property bahamas.url, and the literal is used only
     * when that property is unset. The credentials are fixed, and every method that talks to the
     * server builds its own configuration from these three fields.
     */
    private static String BAHAMAS_URL = System.getProperty("bahamas.url", "http://10.45.0.6:8888/");
    private static String BAHAMAS_USER = "user";
    private static String BAHAMAS_PASS = "password";
    
    /**
     * Must run before any integration check, because those checks only read what this stores. It
     * does not clear the server first, so assets left over from an earlier run can change the
     * expected counts.
     */
    public void setup() {
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        
        // One try block covers all four adds, so an exception from one add skips the adds after
        // it. Only a stack trace is printed, and the failure shows up later as wrong result counts
        // in the checks.
        try {
            af.addAsset(NEMO_ASSET);
            af.addAsset(REQUIEM_ASSET);
            af.addAsset(SWEENEY_ASSET);
            af.addAsset(PULPFICTION_ASSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The IDs removed here are literals that match the first Asset constructor argument of each
     * fixture. Renaming a fixture ID means changing it in both places, or that asset stays on the
     * server after the run.
     */
    public void cleanup() {
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        
        // As in setup, the first removal that throws skips the remaining removals, and the
        // exception is only printed.
        try {
            af.removeAsset("nemo.mpg");
            af.removeAsset("requiem.mpg");
            af.removeAsset("sweeney.mpg");
            af.removeAsset("pulp.mpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Nemo is the only fixture with an "flv" profile among those that survive no check by actor,
     * the only one rated "All audiences", and the only one with no subtitles. Its actor and award
     * slots are empty strings, and the NOT-rating, NOT-awards and exact-title checks depend on
     * those values.
     */
    private static Asset nemoAsset() {
        Collection colls = new ArrayList();
        colls.add("movies"); colls.add("animation");
        Collection audios = new ArrayList();
        audios.add("EN"); audios.add("ES");
        Collection subs = new ArrayList();
        
        // Keys in this fixture's title map are lowercase, while the requiem, sweeney and pulp
        // fixtures use "ES"/"EN" in their title maps.
        HashMap title = new HashMap();
        title.put("es","Nemo");
        title.put("en","Nemo");
        
        HashMap genre = new HashMap();
        genre.put("es","Animacion");
        genre.put("en","Animation");
        
        HashMap subgenre1 = new HashMap();
        subgenre1.put("es","Comedia");
        subgenre1.put("en","Comedy");
        
        HashMap subgenre2 = new HashMap();
        subgenre2.put("es","Musical");
        subgenre2.put("en","Musical");        
        
        HashMap summary = new HashMap();
        summary.put("es","Resumen de Nemo");
        summary.put("en","Nemo summary");
        
        HashMap longSummary = new HashMap();
        longSummary.put("es","Resumen largo de Nemo");
        longSummary.put("en","Long Nemo summary");
        
        HashMap rating = new HashMap();
        rating.put("es","Todos los publicos");
        rating.put("en","All audiences");
        
        HashMap shortTitle = new HashMap();
        shortTitle.put("es","Nemo");
        shortTitle.put("en","Nemo");
        
        HashMap targets = new HashMap();
        targets.put("es","Todas las edades");
        targets.put("en","All Ages");
        
        // The award slot, the string after the subtitle collection, is empty here while the other
        // three fixtures fill it. That is why only Nemo is expected to survive the two NOT-awards
        // criteria and why it is absent from the OR-awards results. The actor slot after "Andrew
        // Stanton" is also empty, so neither actor check matches Nemo.
        TitleAsset ta = new TitleAsset("Nemo",title,"12/02/2004","10/01/2004","", -1,"Nemo summary",
                "Long Nemo summary",summary,longSummary,"All audiences",rating,5700000L,"Animation",genre,
                "Comedy",subgenre1,"Musical",subgenre2,"","Andrew Stanton","","US, ES",
                "nemo_trailer.mpg",colls,shortTitle,audios,subs,"","","","All Ages",targets,
                "Nemo","DTR","","");
        // The keys of this map are the profile IDs that PROFILE_ID_SEARCH matches against. The
        // "flv" key is what removes Nemo under the NOT-flv criterion in
        // findByProfileAndSubgenre1GenericTest.
        HashMap profiles = new HashMap();
        profiles.put("h264_high","nemo_h264_high.mpeg");
        profiles.put("h264_low","nemo_h264_low.mpeg");
        profiles.put("flv","nemo_flv.flv");
        profiles.put("h264_medium","nemo_h264_medium.mpeg");
        Collection prices = new ArrayList();
        // Each Price takes a name, a currency and a value, the same three parts that the
        // criteria_name, criteria_currency and criteria_value parameters carry in the expected
        // URL.
        prices.add(new Price("beame.TV","EUR",2.99f));
        Importer importer = new Importer("1057-10233-000","Diva");
        Map<String,String> properties = new HashMap<String,String>();
        // "nemo.mpg" is the asset ID that cleanup removes and that findByNotAwardsTest compares
        // through getAssetID. The long argument orders the fixtures: Nemo's value is the smallest
        // of the four.
        Asset a = new Asset("nemo.mpg","movie",null,null,1152818920671L,false,null,null,null,
                null,ta,profiles,prices,importer,properties);
        return a;
    }
    
    /**
     * Requiem has Spanish and English titles, three subtitle languages and no subgenre2.
     * findByIdLocaleOrderTest expects it to come before sweeney when results are sorted by
     * creation date.
     */
    private static Asset requiemAsset() {
        Collection colls = new ArrayList();
        colls.add("movies"); colls.add("drama");
        Collection audios = new ArrayList();
        audios.add("EN"); audios.add("ES");
        Collection subs = new ArrayList();
        subs.add("EN"); subs.add("ES"); subs.add("DE");
        
        HashMap title = new HashMap();
        title.put("ES","Requiem por un sue\u00f1o");
        title.put("EN","Requiem for a dream");
        
        HashMap genre = new HashMap();
        genre.put("es","drama");
        genre.put("en","drama");
        
        HashMap subgenre1 = new HashMap();
        subgenre1.put("es","Drogas");
        subgenre1.put("en","Drugs");
        
        // An empty map, so the subgenre2 value "criminal" cannot match this asset.
        HashMap subgenre2 = new HashMap();
        
        HashMap summary = new HashMap();
        summary.put("es","Resumen de requiem");
        summary.put("en","Requiem sumary");
        
        HashMap longSummary = new HashMap();
        longSummary.put("es","Resumen largo de requiem");
        longSummary.put("en","Long requiem sumary");
        
        HashMap rating = new HashMap();
        rating.put("es","NR18");
        rating.put("en","FSK18");
        
        HashMap shortTitle = new HashMap();
        shortTitle.put("es","Requiem (sue\u00f1o)");
        shortTitle.put("en","Requiem (dream)");
        
        HashMap targets = new HashMap();
        targets.put("es","Adultos");
        targets.put("en","Grown Ups");
        
        // The award text contains "Oscar" with a capital O. The OR-awards and NOT-awards checks
        // search with "oscar", so they expect this asset to match despite the case difference. The
        // actor string here contains no "john" and no "depp", which keeps requiem out of both
        // actor checks.
        TitleAsset ta = new TitleAsset("",title,"13/05/2010","2000","", -1,"",
                "",summary,longSummary,"",rating,5700000L,"",genre,
                "",subgenre1,"",subgenre2,"","Darren Aronofsky","Ellen Burstyn, Jared Leto, Jennifer Connelly","US",
                "requiem_trailer.mpg",colls,shortTitle,audios,subs,"","Oscar Mejor actriz de reparto 2000, Oscar. Mejor actriz 2000","","",targets,
                "","DTR","","");
        HashMap profiles = new HashMap();
        profiles.put("h264_high","requiem_h264_high.mpeg");
        profiles.put("flv","requiem_flv.flv");
        Collection prices = new ArrayList();
        prices.add(new Price("hard.TV","EUR",4.95f));
        Importer importer = new Importer("1057-10233-001","Diva");
        Map<String,String> properties = new HashMap<String,String>();
        // The long 1273659078024 is smaller than sweeney's 1273660645874, the same order
        // findByIdLocaleOrderTest expects under CREATION_DATE_SORT ascending.
        Asset a = new Asset("requiem.mpg","movie",null,null,1273659078024L,false,null,null,null,
                null,ta,profiles,prices,importer,properties);
        return a;
    }
    
    /**
     * Sweeney is the only fixture whose actor string contains "Depp". Its "Johnny" also contains
     * "john", so it appears in both actor checks. It has English audio only and prices in two
     * currencies.
     */
    private static Asset sweeneyAsset() {
        Collection colls = new ArrayList();
        colls.add("movies"); colls.add("drama");colls.add("musical");
        Collection audios = new ArrayList();
        audios.add("EN");
        Collection subs = new ArrayList();
        subs.add("EN");subs.add("ES");
        
        // The Spanish title starts with "S" and the English one with "Sweeney", so sweeney sorts
        // last ascending and first descending in either language among the three non-Nemo titles.
        HashMap title = new HashMap();
        title.put("ES","SWEENEY TODD, EL BARBERO DIABOLICO DE LA CALLE FLEET");
        title.put("EN","Sweeney Todd, the demon barber of Fleet street");
        
        HashMap genre = new HashMap();
        genre.put("es","drama");
        genre.put("en","drama");
        
        HashMap subgenre1 = new HashMap();
        subgenre1.put("es","musical");
        subgenre1.put("en","musical");
        
        HashMap subgenre2 = new HashMap();
        
        HashMap summary = new HashMap();
        summary.put("es","Resumen de sweeney");
        summary.put("en","Sweeney sumary");
        
        HashMap longSummary = new HashMap();
        longSummary.put("es","Resumen largo de sweeney");
        longSummary.put("en","Long sweeney sumary");
        
        HashMap rating = new HashMap();
        rating.put("es","NR16");
        rating.put("en","FSK18");
        
        HashMap shortTitle = new HashMap();
        shortTitle.put("es","Sweeney Todd");
        shortTitle.put("en","Sweeney Todd");
        
        HashMap targets = new HashMap();
        targets.put("es","Adultos");
        targets.put("en","Grown Ups");
        
        TitleAsset ta = new TitleAsset("",title,"13/05/2010","2008","", -1,"",
                "",summary,longSummary,"",rating,7560000L,"",genre,
                "",subgenre1,"",subgenre2,"","Tim Burton","Johnny Depp, Helena Bonham Carter, Alan Rickman","US",
                "sweeney_trailer.mpg",colls,shortTitle,audios,subs,"","2 Golden Globes (Best Actor and Best Musical Film)","","",targets,
                "","DTR","","");
        // There is no "flv" key, so the NOT-flv criterion keeps this asset. Its subgenre2 map is
        // empty, so the "criminal" criterion still drops it.
        HashMap profiles = new HashMap();
        profiles.put("h264_high","sweeney_h264_high.mpeg");
        profiles.put("h264_medium","sweeney_h264_medium.mpeg");
        Collection prices = new ArrayList();
        prices.add(new Price("musicals.TV","EUR",3.95f));
        // The currency is the text "US Dollar", not a three-letter code, unlike the "EUR" prices.
        prices.add(new Price("bloody.TV","US Dollar",3.95f));
        Importer importer = new Importer("1057-10233-002","Diva");
        Map<String,String> properties = new HashMap<String,String>();
        Asset a = new Asset("sweeney.mpg","movie",null,null,1273660645874L,false,null,null,null,
                null,ta,profiles,prices,importer,properties);
        return a;
    }
    
    /**
     * Pulp is the only fixture with a subgenre2 value ("criminal"), and its only profile is
     * "h264_medium". Those two facts make it the single expected hit of
     * findByProfileAndSubgenre1GenericTest. Its subgenre1 and rating maps are empty.
     */
    private static Asset pulpFictionAsset() {
        Collection colls = new ArrayList();
        colls.add("movies"); colls.add("drama");colls.add("criminal");
        Collection audios = new ArrayList();
        audios.add("EN"); audios.add("ES");
        Collection subs = new ArrayList();
        subs.add("EN"); subs.add("ES");
        
        HashMap title = new HashMap();
        title.put("ES","Pulp Fiction");
        title.put("EN","Pulp Fiction");
        
        HashMap genre = new HashMap();
        genre.put("es","drama");
        genre.put("en","drama");
        
        HashMap subgenre1 = new HashMap();

        HashMap subgenre2 = new HashMap();
        subgenre2.put("es","criminal");
        subgenre2.put("en","criminal");
        
        HashMap summary = new HashMap();
        summary.put("es","Resumen de pulp");
        summary.put("en","Pulp sumary");
        
        HashMap longSummary = new HashMap();
        longSummary.put("es","Resumen largo de pulp");
        longSummary.put("en","Long pulp sumary");
        
        HashMap rating = new HashMap();
        
        HashMap shortTitle = new HashMap();
        shortTitle.put("es","Pulp Fiction");
        shortTitle.put("en","Pulp Fiction");
        
        HashMap targets = new HashMap();
        targets.put("es","+16");
        targets.put("en","Teens & Tweens");
        
        // "FSK13" fills the plain rating slot while the rating map stays empty. The actor string
        // contains "John Travolta", which matches the "john" actor check. The award text contains
        // "Golden Globes", matched by "globe" in the award checks.
        TitleAsset ta = new TitleAsset("",title,"13/05/2010","1994","", -1,"",
                "",summary,longSummary,"FSK13",rating,9240000L,"",genre,
                "",subgenre1,"",subgenre2,"","Quentin Tarantino","John Travolta, Samuel L. Jackson, Tim Roth, Bruce Willis, Uma Thurman","US",
                "pulp_trailer.mpg",colls,shortTitle,audios,subs,"Miramax Films, A Band Apart, Jersey Films","2 Golden Globes (Best Actor and Best Musical Film)","","",targets,
                "","DTR","","");
        HashMap profiles = new HashMap();
        profiles.put("h264_medium","pulp_h264_medium.mpeg");
        Collection prices = new ArrayList();
        prices.add(new Price("bloody.TV","US Dollar",3.95f));
        Importer importer = new Importer("1057-10233-003","Diva");
        Map<String,String> properties = new HashMap<String,String>();
        // The long 1273661932427 is the largest of the four fixture values.
        Asset a = new Asset("pulp.mpg","movie",null,null,1273661932427L,false,null,null,null,
                null,ta,profiles,prices,importer,properties);
        return a;
    }
    
    /**
     * Exact query string that Search.getUrl is expected to build for the criteria in
     * encodingSearchUrlTest. Spaces are encoded as '+', as in "short+title" and "long+summary".
     * Parameters follow the order the criteria were added, not their numbers: studio (36) comes
     * before awardsandfestivals (25). OR appears as an "any_" prefix and NOT as a "not_" prefix,
     * and each value of a multi-valued criterion gets its own parameter. Reordering the criteria
     * list or the line breaks of this literal changes the comparison.
     */
    private String expectedUnitTestUrl() {
        // The trailing parameters come from the SearchDetails and the last two getUrl arguments.
        // sortby=title and order=ascending come from TITLE_SORT and ORDER_ASC, lang=en comes from
        // the locale, and startindex=1 and count=10 come from getUrl. Midnight UTC on 1 Feb 1996
        // is 823132800000 ms, but the literal holds 823129200000, 3600000 ms less. The same
        // one-hour gap holds for 1 Feb 2009 (1233446400000 against 1233442800000). So the literal
        // matches only when the JVM default time zone is one hour ahead of UTC in February.
        return "?&criteria_asset_id=id&criteria_title=title&criteria_summary=summary&criteria_genre=genre&criteria_rating="+
        "rating&criteria_titleshort=short+title&criteria_collection=drama&any_criteria_actor=john&any_criteria_actor=th&not"+
        "_criteria_director=Quentin&criteria_country=US&criteria_availablelanguage=ES&criteria_targetaudience=target&criter"+
        "ia_type=movie&criteria_originalplatform=diva&criteria_originalid=0xdead&criteria_longsummary=long+summary&criteria"+
        "_albumtitle=album&criteria_songno=song&criteria_subgenre1=sg1&criteria_subgenre2=sg2&criteria_artist=artist&criter"+
        "ia_run_time=126&criteria_studio=studio&criteria_awardsandfestivals=oscar&criteria_availablesubtitles=ES&criteria_n"+
        "umberofepisodes=50&criteria_episodeno=2x22&criteria_seriesname=lost&criteria_restrictedvodbusinessmodels=DTR&crite"+
        "ria_criteria_name=bloody.TV&criteria_criteria_currency=EUR&criteria_criteria_value=3.95&criteria_trailer=trailer&c"+
        "riteria_profile_profile_id=flv&criteria_profile_mo=test_flv.flv&lang=en&order=ascending&sortby=title"+
        "&datesearch=date&startdate=823129200000&enddate=1233442800000&startindex=1&count=10";
    }
    
    /**
     * Needs no server: it only builds the query string and compares it with expectedUnitTestUrl.
     * Each criterion is added to a list in a fixed order, and that order is the parameter order
     * the literal expects.
     */
    public boolean encodingSearchUrlTest() {
        Collection criterias = new ArrayList();
        Calendar startCal = Calendar.getInstance();
        // clear() zeroes every field, including hours and milliseconds, before the date is set.
        // Without it the current time of day would leak into getTime() and the startdate and
        // enddate values would differ on each run.
        startCal.clear();
        startCal.set(1996, Calendar.FEBRUARY, 1);
        Calendar endCal = Calendar.getInstance();
        endCal.clear();
        endCal.set(2009, Calendar.FEBRUARY, 1);
        // The sort, order and language chosen here become sortby=title, order=ascending and
        // lang=en at the end of the expected string.
        SearchDetails det = new SearchDetails(SearchDetails.TITLE_SORT,SearchDetails.ORDER_ASC,"en");
        det.setStartDate(startCal.getTime());det.setEndDate(endCal.getTime());
        SearchCriteria idCrit = new SearchCriteria(SearchCriteria.ID_SEARCH,"id");
        criterias.add(idCrit);
        SearchCriteria titleCrit = new SearchCriteria(SearchCriteria.TITLE_SEARCH,"title");
        criterias.add(titleCrit);
        SearchCriteria summaryCrit = new SearchCriteria(SearchCriteria.SUMMARY_SEARCH,"summary");
        criterias.add(summaryCrit);
        SearchCriteria genCrit = new SearchCriteria(SearchCriteria.GENRE_SEARCH,"genre");
        criterias.add(genCrit);
        SearchCriteria ratingCrit = new SearchCriteria(SearchCriteria.RATING_SEARCH,"rating");
        criterias.add(ratingCrit);
        // The space in this value is expected to be encoded as '+', giving
        // criteria_titleshort=short+title.
        SearchCriteria shortTitleCrit = new SearchCriteria(SearchCriteria.SHORT_TITLE_SEARCH,"short title");
        criterias.add(shortTitleCrit);
        Collection colls = new ArrayList();
        colls.add("drama");
        // A collection value with no type is expected to become a plain criteria_collection
        // parameter.
        SearchCriteria collCrit = new SearchCriteria(SearchCriteria.COLLECTION_SEARCH,colls);
        criterias.add(collCrit);
        Collection actors = new ArrayList();
        actors.add("john"); actors.add("th");
        // Expected to become one any_criteria_actor parameter per value in the collection.
        SearchCriteria actorCrit = new SearchCriteria(SearchCriteria.OR,SearchCriteria.ACTOR_SEARCH,actors);
        criterias.add(actorCrit);
        Collection dirs = new ArrayList();
        dirs.add("Quentin");
        // Expected to become not_criteria_director.
        SearchCriteria dirCrit = new SearchCriteria(SearchCriteria.NOT,SearchCriteria.DIRECTOR_SEARCH,dirs);
        criterias.add(dirCrit);
        SearchCriteria cCrit = new SearchCriteria(SearchCriteria.COUNTRY_SEARCH,"US");
        criterias.add(cCrit);
        SearchCriteria audCrit = new SearchCriteria(SearchCriteria.AUDIOLANG_SEARCH,"ES");
        criterias.add(audCrit);
        SearchCriteria ttCrit = new SearchCriteria(SearchCriteria.TARGET_AUDIENCE_SEARCH,"target");
        criterias.add(ttCrit);
        SearchCriteria typeCrit = new SearchCriteria(SearchCriteria.TYPE_SEARCH,"movie");
        criterias.add(typeCrit);
        SearchCriteria platCrit = new SearchCriteria(SearchCriteria.ORIGINAL_PLATFORM_SEARCH,"diva");
        criterias.add(platCrit);
        SearchCriteria oidCrit = new SearchCriteria(SearchCriteria.ORIGINAL_ID_SEARCH,"0xdead");
        criterias.add(oidCrit);
        SearchCriteria lsumCrit = new SearchCriteria(SearchCriteria.LONG_SUMMARY_SEARCH,"long summary");
        criterias.add(lsumCrit);
        SearchCriteria albCrit = new SearchCriteria(SearchCriteria.ALBUM_TITLE_SEARCH,"album");
        criterias.add(albCrit);
        SearchCriteria songCrit = new SearchCriteria(SearchCriteria.SONG_NO_SEARCH,"song");
        criterias.add(songCrit);
        SearchCriteria sg1Crit = new SearchCriteria(SearchCriteria.SUBGENRE1_SEARCH,"sg1");
        criterias.add(sg1Crit);
        SearchCriteria sg2Crit = new SearchCriteria(SearchCriteria.SUBGENRE2_SEARCH,"sg2");
        criterias.add(sg2Crit);
        SearchCriteria artCrit = new SearchCriteria(SearchCriteria.ARTIST_SEARCH,"artist");
        criterias.add(artCrit);
        SearchCriteria runCrit = new SearchCriteria(SearchCriteria.RUNTIME_SEARCH,"126");
        criterias.add(runCrit);
        SearchCriteria stuCrit = new SearchCriteria(SearchCriteria.STUDIO_SEARCH,"studio");
        criterias.add(stuCrit);
        SearchCriteria awardCrit = new SearchCriteria(SearchCriteria.AWARDS_SEARCH,"oscar");
        criterias.add(awardCrit);
        SearchCriteria suCrit = new SearchCriteria(SearchCriteria.SUBTITLES_SEARCH,"ES");
        criterias.add(suCrit);
        SearchCriteria nCrit = new SearchCriteria(SearchCriteria.NUMBER_OF_EPISODES_SEARCH,"50");
        criterias.add(nCrit);
        SearchCriteria neCrit = new SearchCriteria(SearchCriteria.EPISODE_SEARCH,"2x22");
        criterias.add(neCrit);
        SearchCriteria sCrit = new SearchCriteria(SearchCriteria.SERIES_SEARCH,"lost");
        criterias.add(sCrit);
        SearchCriteria vboCrit = new SearchCriteria(SearchCriteria.VOD_MODEL_SEARCH,"DTR");
        criterias.add(vboCrit);
        // These three criteria are expected as criteria_criteria_name, criteria_criteria_currency
        // and criteria_criteria_value, so the literal carries a doubled prefix for them. The price
        // is passed as the string "3.95" and appears unchanged.
        SearchCriteria cnCrit = new SearchCriteria(SearchCriteria.CRITERIA_SEARCH,"bloody.TV");
        criterias.add(cnCrit);
        SearchCriteria ccCrit = new SearchCriteria(SearchCriteria.CURRENCY_SEARCH,"EUR");
        criterias.add(ccCrit);
        SearchCriteria ppCrit = new SearchCriteria(SearchCriteria.PRICE_SEARCH,"3.95");
        criterias.add(ppCrit);
        SearchCriteria tCrit = new SearchCriteria(SearchCriteria.TRAILER_SEARCH,"trailer");
        criterias.add(tCrit);
        // The profile ID and profile file name are expected as criteria_profile_profile_id=flv and
        // criteria_profile_mo=test_flv.flv.
        SearchCriteria profIdCrit = new SearchCriteria(SearchCriteria.PROFILE_ID_SEARCH,"flv");
        criterias.add(profIdCrit);
        SearchCriteria moCrit = new SearchCriteria(SearchCriteria.PROFILE_MO_SEARCH,"test_flv.flv");
        criterias.add(moCrit);
        
        // The 1 and 10 passed here become startindex=1 and count=10 in the query string.
        String got = Search.getUrl(criterias, det, 1, 10);
        String expected = expectedUnitTestUrl();
        // equalsIgnoreCase means a change in letter case alone, for example in "0xdead" or "ES",
        // never makes this check fail.
        System.out.println("encodingSearchUrlTest(): " + expected.equalsIgnoreCase(got));
        return expected.equalsIgnoreCase(got);
    }
    
    /**
     * Needs setup to have stored the fixtures. Passes only when exactly one asset comes back and
     * its asset ID equals sweeney's "sweeney.mpg".
     */
    public boolean findByActorIntegrationTest() {
        Collection exp =  new ArrayList();
        exp.add(SWEENEY_ASSET);
        Collection criterias = new ArrayList();
        // Lowercase actor value. Exactly one stored asset, the sweeney fixture, is
        // expected to match, so the server match is assumed to ignore case and accept part of a
        // name.
        criterias.add(new SearchCriteria(SearchCriteria.ACTOR_SEARCH,"depp"));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        // Each check creates its own facade from the same three fields. The only state the checks
        // share is what setup left on the server.
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,new SearchDetails());
            boolean result = false;
            // The size is checked before next() is called, so an empty result yields false instead
            // of a NoSuchElementException.
            if (got.size()==1) {
                Iterator iter = got.iterator();
                Asset got_asset = (Asset)iter.next();
                result = got_asset.getAssetID().equals(SWEENEY_ASSET.getAssetID());
            } else {
                result = false;
            }
            System.out.println("findByActorIntegrationTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * "john" occurs in "Johnny Depp" (sweeney) and "John Travolta" (pulp), but not in requiem's
     * actor string or Nemo's empty one. Exactly two results are expected if the match ignores case
     * and accepts part of a name.
     */
    public boolean findByActorGenericIntegrationTest() {
        Collection exp =  new ArrayList();
        exp.add(SWEENEY_ASSET);exp.add(PULPFICTION_ASSET);
        Collection criterias = new ArrayList();
        criterias.add(new SearchCriteria(SearchCriteria.ACTOR_SEARCH,"john"));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            // The default SearchDetails sets no sort, so this check does not rely on any result
            // order.
            Collection got = af.findAssets(criterias,new SearchDetails());
            boolean result = false;
            if (got.size()==2) {
                Iterator iter = got.iterator();
                Asset first = (Asset)iter.next();
                Asset second = (Asset)iter.next();
                // either order of the two results is accepted
                if ((first.getAssetID().equals(SWEENEY_ASSET.getAssetID())
                        &&second.getAssetID().equals(PULPFICTION_ASSET.getAssetID()))
                        ||(first.getAssetID().equals(PULPFICTION_ASSET.getAssetID())
                        &&second.getAssetID().equals(SWEENEY_ASSET.getAssetID()))) {
                    result = true;
                }
            } else {
                result = false;
            }
            System.out.println("findByActorGenericIntegrationTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Needs all three non-Nemo fixtures on the server, returned in ascending English title order.
     */
    public boolean findByRatingLocaleOrderIntegrationTest() {
        Collection exp =  new ArrayList();
        exp.add(SWEENEY_ASSET); 
        Collection aux1 = new ArrayList();
        aux1.add("All audiences");
        Collection criterias = new ArrayList();
        // NOT (emitted as not_) on rating excludes any asset rated "All audiences".
        // Only the Nemo fixture carries that rating, so three of the four assets should remain.
        criterias.add(new SearchCriteria(SearchCriteria.NOT,SearchCriteria.RATING_SEARCH,aux1));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,
                    new SearchDetails(SearchDetails.TITLE_SORT,SearchDetails.ORDER_ASC,"en"));
            boolean result = false;
            if (got.size()==3) {
                Iterator iter = got.iterator();
                String pulpf,requiem,sweeney;
                // getShortTitle on a result is compared with the fixture's "en" short-title entry,
                // so this assumes the server returns text in the requested language.
                pulpf = ((Asset)iter.next()).getTitleAsset().getShortTitle();
                requiem = ((Asset)iter.next()).getTitleAsset().getShortTitle();
                sweeney = ((Asset)iter.next()).getTitleAsset().getShortTitle();
                // The three results must be, in order, the English short titles of the pulp,
                // requiem and sweeney fixtures, which is ascending title order.
                result = (pulpf.equals(PULPFICTION_ASSET.getTitleAsset().getShortTitleI18n().get("en")))
                &&(requiem.equals(REQUIEM_ASSET.getTitleAsset().getShortTitleI18n().get("en")))
                &&(sweeney.equals(SWEENEY_ASSET.getTitleAsset().getShortTitleI18n().get("en")));
            } else {
                result = false;
            }
            System.out.println("findByRatingLocaleOrderIntegrationTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Sorts by creation date ascending with Spanish text. Expects requiem then sweeney, and
     * compares each result's getTitle with the fixture's Spanish title.
     */
    public boolean findByIdLocaleOrderTest() {
        Collection exp =  new ArrayList();
        exp.add(REQUIEM_ASSET); exp.add(SWEENEY_ASSET);
        Collection aux1 = new ArrayList(),
        aux2 = new ArrayList();
        aux1.add("requiem.mpg");
        aux2.add("sweeney.mpg");
        Collection criterias = new ArrayList();
        // Two OR criteria on the asset ID combine as an OR, so both the requiem and
        // sweeney assets should match.
        criterias.add(new SearchCriteria(SearchCriteria.OR,SearchCriteria.ID_SEARCH,aux1));
        criterias.add(new SearchCriteria(SearchCriteria.OR,SearchCriteria.ID_SEARCH,aux2));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,
                    new SearchDetails(SearchDetails.CREATION_DATE_SORT,SearchDetails.ORDER_ASC,"es"));
            boolean result = false;
            if (got.size()==2) {
                Iterator iter = got.iterator();
                String requiem,sweeney;
                // The fixture maps are read with the uppercase key "ES" because that is how
                // requiem and sweeney store their titles. get("es") would return null and the
                // equals would be false.
                requiem = ((Asset)iter.next()).getTitleAsset().getTitle();
                sweeney = ((Asset)iter.next()).getTitleAsset().getTitle();
                result = (requiem.equals(REQUIEM_ASSET.getTitleAsset().getTitleI18n().get("ES")))
                &&(sweeney.equals(SWEENEY_ASSET.getTitleAsset().getTitleI18n().get("ES")));
            } else {
                result = false;
            }
            System.out.println("findByIdLocaleOrderTest() (fails for bahamas v11.0.1): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Uses the default SearchDetails, so no order is assumed. The single result is identified by
     * asset ID, not by any localized text.
     */
    public boolean findByNotAwardsTest() {
        Collection exp =  new ArrayList();
        exp.add(REQUIEM_ASSET); exp.add(SWEENEY_ASSET);
        Collection aux1 = new ArrayList(),
        aux2 = new ArrayList();
        aux1.add("oscar");
        aux2.add("globe");
        Collection criterias = new ArrayList();
        // Two NOT criteria on awards. Every asset whose awards text matches
        // either value is excluded. Only Nemo has an empty awards field, so only Nemo should
        // remain.
        criterias.add(new SearchCriteria(SearchCriteria.NOT,SearchCriteria.AWARDS_SEARCH,aux1));
        criterias.add(new SearchCriteria(SearchCriteria.NOT,SearchCriteria.AWARDS_SEARCH,aux2));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,new SearchDetails());
            boolean result = false;
            if (got.size()==1) {
                Iterator iter = got.iterator();
                String nemo;
                nemo = ((Asset)iter.next()).getAssetID();
                result = (nemo.equals(NEMO_ASSET.getAssetID()));
            } else {
                result = false;
            }
            System.out.println("findByNowAwardsTest() (fails for bahamas v11.0.1): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Sorts by title in descending order with Spanish text and checks each result's summary
     * against the fixture's "es" summary.
     */
    public boolean findByAwardsLocaleOrderTest() {
        Collection exp =  new ArrayList();
        exp.add(REQUIEM_ASSET); exp.add(SWEENEY_ASSET);
        Collection aux1 = new ArrayList(),
        aux2 = new ArrayList();
        aux1.add("oscar");
        aux2.add("globe");
        Collection criterias = new ArrayList();
        // OR on awards with "oscar" or "globe". The requiem, sweeney and pulp fixtures
        // all have non-empty awards text, and three results are expected.
        criterias.add(new SearchCriteria(SearchCriteria.OR,SearchCriteria.AWARDS_SEARCH,aux1));
        criterias.add(new SearchCriteria(SearchCriteria.OR,SearchCriteria.AWARDS_SEARCH,aux2));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,
                    new SearchDetails(SearchDetails.TITLE_SORT,SearchDetails.ORDER_DSC,"es"));
            boolean result = false;
            if (got.size()==3) {
                Iterator iter = got.iterator();
                String sweeney,requiem,pulpf;
                sweeney = ((Asset)iter.next()).getTitleAsset().getSummary();
                requiem = ((Asset)iter.next()).getTitleAsset().getSummary();
                pulpf = ((Asset)iter.next()).getTitleAsset().getSummary();
                // Results are sorted by title in descending order, with Spanish text requested.
                // The expected order is the sweeney, requiem and pulp summaries, matching the
                // Spanish titles starting with S, R and P.
                result = 
                (sweeney.equals(SWEENEY_ASSET.getTitleAsset().getSummaryI18n().get("es")))
                &&(requiem.equals(REQUIEM_ASSET.getTitleAsset().getSummaryI18n().get("es")))
                &&(pulpf.equals(PULPFICTION_ASSET.getTitleAsset().getSummaryI18n().get("es")));
            } else {
                result = false;
            }
            System.out.println("findByAwardsLocaleOrderTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Both criteria share one list, so a single hit is expected only if the server combines them
     * with AND. NOT-flv leaves sweeney and pulp, and "criminal" leaves only pulp.
     */
    public boolean findByProfileAndSubgenre1GenericTest() {
        Collection aux1 = new ArrayList();
        aux1.add("flv");
        Collection criterias = new ArrayList();
        // NOT on the profile ID drops every asset with an "flv" profile, which
        // removes the nemo and requiem fixtures.
        criterias.add(new SearchCriteria(SearchCriteria.NOT,SearchCriteria.PROFILE_ID_SEARCH,aux1));
        // SUBGENRE2_SEARCH is emitted as criteria_subgenre2 in the expected URL. "criminal" is only in the
        // pulp fixture's subgenre2 map, so pulp is the single expected hit, and it is checked by
        // its actor string.
        criterias.add(new SearchCriteria(SearchCriteria.SUBGENRE2_SEARCH,"criminal"));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            // No sort is requested, which is enough here because exactly one result is expected.
            Collection got = af.findAssets(criterias,new SearchDetails());
            boolean result = false;
            if (got.size()==1) {
                result = true;
                Iterator iter = got.iterator();
                String act;
                // The result's actor string is compared with pulp's full actor list, so the server
                // must return that field unchanged.
                act = ((Asset)iter.next()).getTitleAsset().getActor();
                result = act.equals(PULPFICTION_ASSET.getTitleAsset().getActor());
            } else {
                result = false;
            }
            System.out.println("findByProfileAndSubgenre1GenericTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Runs two separate searches on one facade, one with the full title and one with a prefix, and
     * checks both counts together.
     */
    public boolean findByExactTitleTest() {
        Collection aux1 = new ArrayList();
        aux1.add("Nemo");
        Collection criterias = new ArrayList();
        // Two EXACT searches on title. "Nemo" must return one asset and the prefix "Nem"
        // must return none, so this test requires a whole-value match rather than a substring
        // match.
        criterias.add(new SearchCriteria(SearchCriteria.EXACT,SearchCriteria.TITLE_SEARCH,aux1));
        Collection aux2 = new ArrayList();
        aux2.add("Nem");
        Collection criterias2 = new ArrayList();
        criterias2.add(new SearchCriteria(SearchCriteria.EXACT,SearchCriteria.TITLE_SEARCH,aux2));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,new SearchDetails());
            // Both searches run before any check, so a ServerException from either returns false.
            Collection got2 = af.findAssets(criterias2,new SearchDetails());
            boolean result = false;
            if ((got.size()==1)&&(got2.size()==0)) {
                result = true;
                Iterator iter = got.iterator();
                String t;
                t = ((Asset)iter.next()).getTitleAsset().getTitle();
                result = t.equals(NEMO_ASSET.getTitleAsset().getTitle());
            } else {
                result = false;
            }
            System.out.println("findByExactTitleTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Needs exactly three results, none of which may carry Nemo's title.
     */
    public boolean findByNotExactTitleTest() {
        Collection aux1 = new ArrayList();
        aux1.add("Nemo");
        Collection criterias = new ArrayList();
        // EXACT_NOT on title with "Nemo" should return the other three stored assets. Every result is
        // checked to carry a title different from the Nemo fixture's.
        criterias.add(new SearchCriteria(SearchCriteria.EXACT_NOT,SearchCriteria.TITLE_SEARCH,aux1));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,new SearchDetails());
            boolean result = false;
            if (got.size()==3) {
                result = true;
                Iterator iter = got.iterator();
                // The loop ANDs each comparison into result, so one result with Nemo's title makes
                // the whole check false, and later titles cannot turn it back to true.
                while (iter.hasNext()) {
                    String t = ((Asset)iter.next()).getTitleAsset().getTitle();
                    result = result && !t.equals(NEMO_ASSET.getTitleAsset().getTitle());
                }
            } else {
                result = false;
            }
            
            System.out.println("findByNotExactTitleTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Mirrors findByExactTitleTest with EXACT_OR as the mode, to check that a single-value OR of
     * exact matches behaves like EXACT.
     */
    public boolean findByExactOrTitleTest() {
        Collection aux1 = new ArrayList();
        aux1.add("Nemo");
        Collection criterias = new ArrayList();
        // Same expectations as findByExactTitleTest, but with EXACT_OR: the full title matches one
        // asset and the prefix matches none.
        criterias.add(new SearchCriteria(SearchCriteria.EXACT_OR,SearchCriteria.TITLE_SEARCH,aux1));
        Collection aux2 = new ArrayList();
        aux2.add("Nem");
        Collection criterias2 = new ArrayList();
        criterias2.add(new SearchCriteria(SearchCriteria.EXACT_OR,SearchCriteria.TITLE_SEARCH,aux2));
        String url = BAHAMAS_URL;
        String login = BAHAMAS_USER;
        String password = BAHAMAS_PASS;
        BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password));
        AssetFacade af = AssetFacade.createInstance(baliConfiguration);
        try {
            Collection got = af.findAssets(criterias,new SearchDetails());
            Collection got2 = af.findAssets(criterias2,new SearchDetails());
            boolean result = false;
            if ((got.size()==1)&&(got2.size()==0)) {
                result = true;
                Iterator iter = got.iterator();
                String t;
                t = ((Asset)iter.next()).getTitleAsset().getTitle();
                result = t.equals(NEMO_ASSET.getTitleAsset().getTitle());
            } else {
                result = false;
            }
            System.out.println("findByExactOrTitleTest(): "+result);    
            return result;
        } catch (ServerException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    
    
    /**
     * setup runs before the try so that cleanup in finally also runs when a check throws. The
     * boolean results are ignored, so outcomes appear only in the printed lines. None of the
     * checks changes server data, so their order after setup does not affect their results.
     */
    public static void main(String[] args) {
        NewSearchTest nst = new NewSearchTest();
        nst.setup();
        try {
            nst.encodingSearchUrlTest();
            nst.findByActorIntegrationTest();
            nst.findByActorGenericIntegrationTest();
            nst.findByRatingLocaleOrderIntegrationTest();
            nst.findByAwardsLocaleOrderTest();
            nst.findByProfileAndSubgenre1GenericTest();
            nst.findByIdLocaleOrderTest();
            nst.findByNotAwardsTest();
            nst.findByExactTitleTest();
            nst.findByNotExactTitleTest();
            nst.findByExactOrTitleTest();
        } finally {
            nst.cleanup();
        }
    }
}
