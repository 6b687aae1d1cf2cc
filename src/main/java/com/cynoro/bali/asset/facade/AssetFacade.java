/*
 * Gives client code one place to read and change the server's asset catalogue over HTTP. Each
 * method appends an endpoint path and query to the configured base URL and sends it through
 * HTTPFacade. Reads hand the reply stream to a matching XML decoder. Writes encode entities into a
 * request body, then map the plain-text reply to a return or an exception. getInstance builds one
 * shared instance from ConfigurationManager, while createInstance builds separate ones. Both fetch
 * the server's text encoding into Latin before any id is encoded, then run a protocol check whose
 * failure is swallowed.
 */
package com.cynoro.bali.asset.facade;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.AssetCollection;
import com.cynoro.bali.asset.adi.AssetImage;
import com.cynoro.bali.asset.adi.AssetProfiles;
import com.cynoro.bali.asset.adi.Genre;
import com.cynoro.bali.asset.adi.OldAsset;
import com.cynoro.bali.asset.adi.Profile;
import com.cynoro.bali.asset.adi.QueuesSelection;
import com.cynoro.bali.asset.adi.Rating;
import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.asset.xml.AssetImageDecoder;
import com.cynoro.bali.asset.xml.AssetImageEncoder;
import com.cynoro.bali.asset.xml.AssetProfilesDecoder;
import com.cynoro.bali.asset.xml.AssetProfilesEncoder;
import com.cynoro.bali.asset.xml.AssetsDecoder;
import com.cynoro.bali.asset.xml.AssetsEncoder;
import com.cynoro.bali.asset.xml.CollectionsDecoder;
import com.cynoro.bali.asset.xml.CollectionsEncoder;
import com.cynoro.bali.asset.xml.GenresDecoder;
import com.cynoro.bali.asset.xml.GenresEncoder;
import com.cynoro.bali.asset.xml.MOFilesDecoder;
import com.cynoro.bali.asset.xml.MOFilesEncoder;
import com.cynoro.bali.asset.xml.MetadataLanguagesDecoder;
import com.cynoro.bali.asset.xml.ProfilesDecoder;
import com.cynoro.bali.asset.xml.ProfilesEncoder;
import com.cynoro.bali.asset.xml.QueuesDecoder;
import com.cynoro.bali.asset.xml.RatingsDecoder;
import com.cynoro.bali.asset.xml.RatingsEncoder;
import com.cynoro.bali.asset.xml.TargetAudienceDecoder;
import com.cynoro.bali.asset.xml.TargetAudienceEncoder;
import com.cynoro.bali.exception.DuplicateInstanceException;
import com.cynoro.bali.exception.InstanceNotFoundException;
import com.cynoro.bali.exception.ServerException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.ConfigurationManager;
import com.cynoro.bali.util.encoding.Latin;
import com.cynoro.bali.util.search.Search;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Apart from the three construction methods, every method goes through the same two fields,
 * httpFacade and configuration. Ids are passed through encode before they go into a query, and
 * reply strings are compared whole unless a method splits them on "=".
 */
public class AssetFacade{

    /*******************************************************
     * Private structures.
     ******************************************************/

    private static final String OK_RESPONSE = "ok";

    /**
     * Reply for a missing entity. Most methods compare it to the whole reply. updateAssets
     * compares it only to the part before "=", so the server may append "=<id>" there.
     */
    private static final String NOT_FOUND_RESPONSE = "not_found";

    private static final String IMAGE_NOT_FOUND_RESPONSE = "image_not_found";

    /**
     * addAssets compares this to the part of the reply before "=" and takes the text after it as
     * the duplicate id. The single-entity add methods compare it to the whole reply.
     */
    private static final String DUPLICATE_ID_RESPONSE = "duplicate_id";

    /**
     * Transport for every request. It is either the process-wide HTTPFacade or one made for a
     * given configuration in createInstance.
     */
    private HTTPFacade httpFacade;

    /**
     * Supplies the base URL. Endpoint paths such as "adi/assets.yaws" are appended with no
     * separator, so the base URL must already end with one for the paths to form.
     */
    private BaliConfiguration configuration;

    /**
     * Shared instance created lazily by getInstance and cleared by newInstance. No other method
     * writes it.
     */
    private static AssetFacade instance;

    /*******************************************************
     * Facade Constructors.
     ******************************************************/

    private AssetFacade(HTTPFacade facade,
            BaliConfiguration baliConfiguration) {

        httpFacade     = facade;
        configuration  = baliConfiguration;
    }


    /**
     * On the first call this builds the configuration from ConfigurationManager's URL and login
     * requestor. Later calls return the same object until newInstance clears it.
     */
    public static AssetFacade getInstance(){
        if (instance == null){
            BaliConfiguration baliConfiguration =
                new BaliConfiguration(ConfigurationManager.getInstance().getBahamasURL(),ConfigurationManager.getInstance().getLoginRequestor());
            instance = new AssetFacade(HTTPFacade.getInstance(),baliConfiguration);
            // Installs the server's encoding, or Latin.DEFAULT when getEncoding's request fails.
            // This must happen before any encode call, which is why it comes directly after
            // construction.
            Latin.setEncoding(instance.getEncoding());
            // A failed or mismatched protocol check is swallowed by internalCheck, so the instance
            // is stored and returned regardless; check still prints both protocol strings.
            instance.internalCheck(baliConfiguration.getBahamasURL());
        }
        return instance;
    }


    /**
     * Resets the shared HTTPFacade as well. The next getInstance then rebuilds from the current
     * ConfigurationManager values, fetching the encoding and re-running the check.
     */
    public static void newInstance(){
        HTTPFacade.newInstance();
        instance = null;
    }

    /**
     * Builds an instance with its own HTTPFacade for the given configuration and does not store it
     * in the static field. It sets the encoding and runs the check in the same order as
     * getInstance.
     */
    public static AssetFacade createInstance(BaliConfiguration baliConfiguration){
        HTTPFacade httpFacade = HTTPFacade.createInstance(baliConfiguration);
        AssetFacade facade = new AssetFacade(httpFacade,baliConfiguration);
        Latin.setEncoding(facade.getEncoding());
        facade.internalCheck(baliConfiguration.getBahamasURL());
        return facade;
    }

    /*******************************************************
     * Facade Implementation.
     ******************************************************/

    /**
     * Finds the base assetID of this asset, from its asset id (the asset's master asset id, for a
     * child automatically generated asset).
     *
     * @param assetID
     * @return assetID   The asset's base id.
     */

    public String findBaseAssetID(String assetID) throws ServerException {
        // Asks the server to map an asset id to its base id.
        String url = configuration.getBahamasURL();

        url = url + "adi/base_asset_id.yaws";
        url = url + "?id=" + encode(assetID);

        // The reply body is returned unchanged, with no comparison against the status strings, so
        // callers receive whatever text the server sends.
        String result = httpFacade.doGet(url);

        return result;
    }

    /**
     * Retrieves all the assets of the system.
     *
     * @return Collection of type Asset
     * @throws ServerException
     *             Unknown server failure.
     */

    public Collection findAssets() throws ServerException {
        String url = configuration.getBahamasURL();

        // Without a query, the server is asked for the full asset list, and the decoder turns the
        // whole reply stream into a collection.
        url = url + "adi/assets.yaws";

        InputStream inputStream = httpFacade.doGetInputStream(url);
        AssetsDecoder assetsDecoder = new AssetsDecoder(inputStream);
        return assetsDecoder.getAssets();
    }

    public Collection findAssets(String langCode) throws ServerException {
        String url = configuration.getBahamasURL();

        // langCode is inserted into the query as given, without encode, so the caller must pass a
        // value that is already valid in a URL.
        url = url + "adi/assets.yaws?lang="+langCode;

        InputStream inputStream = httpFacade.doGetInputStream(url);
        AssetsDecoder assetsDecoder = new AssetsDecoder(inputStream);
        return assetsDecoder.getAssets();
    }

    /**
     * Decodes an asset XML stream the caller already has; no request is made.
     */
    public Collection findAssets(InputStream inputStream) {
        AssetsDecoder assetsDecoder = new AssetsDecoder(inputStream);
        return assetsDecoder.getAssets();
    }

    /**
     * Returns the undecoded reply stream; findAsset wraps it in an AssetsDecoder.
     */
    private InputStream getAssetInputStream(String assetID)
    throws ServerException{
        String url = configuration.getBahamasURL();

        url = url + "adi/asset.yaws";
        url = url + "?id=" + encode(assetID);

        return httpFacade.doGetInputStream(url);
    }

    /**
     * Same request as the single-argument overload, with a lang parameter added unencoded after
     * the encoded id.
     */
    private InputStream getAssetInputStream(String assetID, String langCode)
    throws ServerException{
        String url = configuration.getBahamasURL();

        url = url + "adi/asset.yaws";
        url = url + "?id=" + encode(assetID)+"&lang="+langCode;

        return httpFacade.doGetInputStream(url);
    }

    public Asset findAsset(String assetID)
    throws ServerException, InstanceNotFoundException{

        // The single-asset endpoint is decoded with the same list decoder used for full listings.
        AssetsDecoder assetsDecoder = new AssetsDecoder(getAssetInputStream(assetID));

        Collection      assets = assetsDecoder.getAssets();

        // Exactly one decoded asset counts as found. Zero, or more than one, falls through to
        // InstanceNotFoundException naming the requested id.
        if (assets.size() == 1)
            return (Asset) (assets.iterator().next());

        throw new InstanceNotFoundException(assetID,
                Asset.class.getName());
    }

    public Asset findAsset(String assetID, String langCode)
    throws ServerException, InstanceNotFoundException{

        AssetsDecoder assetsDecoder = new AssetsDecoder(getAssetInputStream(assetID,langCode));

        Collection      assets = assetsDecoder.getAssets();

        if (assets.size() == 1)
            return (Asset) (assets.iterator().next());

        throw new InstanceNotFoundException(assetID,
                Asset.class.getName());
    }

    /**
     * Looks up the master asset for the id given as mo, with the same one-result rule as
     * findAsset.
     */
    public Asset findMasterAsset(String mo)
    throws ServerException, InstanceNotFoundException
    {

        String url = configuration.getBahamasURL();

        url = url + "adi/master_asset.yaws";
        url = url + "?id=" + encode(mo);

        InputStream inputStream = httpFacade.doGetInputStream(url);

        AssetsDecoder assetsDecoder = new AssetsDecoder(inputStream);
        Collection      assets = assetsDecoder.getAssets();

        if (assets.size() == 1)
            return (Asset) (assets.iterator().next());

        throw new InstanceNotFoundException(mo,
                Asset.class.getName());
    }

    public Asset findMasterAsset(String mo, String langCode)
    throws ServerException, InstanceNotFoundException
    {

        String url = configuration.getBahamasURL();

        url = url + "adi/master_asset.yaws";
        // The mo id is encoded, but langCode is appended as given.
        url = url + "?id=" + encode(mo)+"&lang="+langCode;

        InputStream inputStream = httpFacade.doGetInputStream(url);

        AssetsDecoder assetsDecoder = new AssetsDecoder(inputStream);
        Collection      assets = assetsDecoder.getAssets();

        if (assets.size() == 1)
            return (Asset) (assets.iterator().next());

        throw new InstanceNotFoundException(mo,
                Asset.class.getName());
    }

    /**
     * Finds the collection of assets that matches de {@link SearchDetails} parameters.
     *
     * @throws ServerException
     *             Unknown server failure.
     */

    public Collection findAssets(Collection c,
            SearchDetails details) throws ServerException {
        // Delegates with startIndex 1 and count 0. How these two numbers shape the query is
        // decided in Search.getUrl.
        return findAssets(c, details, 1, 0);
    }

    /**
     * Finds the collection of assets that matches de {@link SearchDetails} parameters.
     *
     * @throws ServerException
     *             Unknown server failure.
     */

    public Collection findAssets(Collection c,
            SearchDetails det, int startIndex, int count)
    throws ServerException {

        String url = configuration.getBahamasURL();

        url = url + "adi/search.yaws";
        // The text from Search.getUrl is appended straight after the path with no "?" added here,
        // so it must carry its own query separator.
        url = url + Search.getUrl(c, det, startIndex, count);

        InputStream inputStream = httpFacade.doGetInputStream(url);
        AssetsDecoder assetsDecoder = new AssetsDecoder(inputStream);
        return assetsDecoder.getAssets();
    }

    /**
     * Image and cover are fetched from two separate endpoints, asset_image and cover_image, but
     * decoded the same way.
     */
    private InputStream getAssetImageInputStream(String assetID)
    throws ServerException {

        String url = configuration.getBahamasURL();

        url = url + "adi/asset_image.yaws";
        url = url + "?id=" + encode(assetID);

        return httpFacade.doGetInputStream(url);
    }

    private InputStream getAssetCoverInputStream(String assetID)
    throws ServerException {

        String url = configuration.getBahamasURL();

        url = url + "adi/cover_image.yaws";
        url = url + "?id=" + encode(assetID);

        return httpFacade.doGetInputStream(url);
    }


    /**
     * Finds the accompanying image for the specified asset.
     *
     * @param assetID The asset's id.
     * @return assetImage
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public AssetImage findAssetImage(String assetID)
    throws ServerException, InstanceNotFoundException {
        // The asset's image is requested and decoded in one step; the decoder reads the whole
        // reply stream.
        AssetImageDecoder assetImageDecoder = new AssetImageDecoder(getAssetImageInputStream(assetID));
        AssetImage assetImage = assetImageDecoder.getAssetImage();

        // A null result from the decoder becomes InstanceNotFoundException typed as AssetImage,
        // naming the requested asset id.
        if (assetImage == null) {
            throw new InstanceNotFoundException(assetID,
                    AssetImage.class.getName());
        }

        return assetImage;
    }

    public AssetImage findAssetCover(String assetID)
    throws ServerException, InstanceNotFoundException {
        // Same flow as findAssetImage, but the stream comes from the cover endpoint.
        AssetImageDecoder assetImageDecoder = new AssetImageDecoder(getAssetCoverInputStream(assetID));
        AssetImage assetImage = assetImageDecoder.getAssetImage();

        if (assetImage == null) {
            throw new InstanceNotFoundException(assetID,
                    AssetImage.class.getName());
        }

        return assetImage;
    }

    /**
     * Finds the Asset Media Profiles of this asset.
     *
     * @param assetID The asset's id.
     * @return The AssetProfiles of this asset.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     *             Asset wasn't found.
     */
    public AssetProfiles findAssetProfiles(String assetID) throws ServerException,
    InstanceNotFoundException {
        String url = configuration.getBahamasURL();

        url = url + "adi/asset_profiles.yaws";
        url = url + "?id=" + encode(assetID);

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build asset profiles out of the XML

        AssetProfilesDecoder assetProfilesDecoder = new AssetProfilesDecoder(inputStream);
        // The decoder's result is either the profiles object or null.
        AssetProfiles assetProfiles = assetProfilesDecoder.getAssetProfiles();

        // Null is reported as InstanceNotFoundException typed as AssetProfiles.
        if (assetProfiles == null) {
            throw new InstanceNotFoundException(assetID,
                    AssetProfiles.class.getName());
        }

        // Return the asset profiles

        return assetProfiles;
    }

    /**
     * Retrieves all the media profiles of the system.
     *
     * @return A collection of profiles
     * @throws ServerException
     *             Unknown server failure.
     */
    public Collection findProfiles() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/profiles.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build profiles out of the XML

        ProfilesDecoder profilesDecoder = new ProfilesDecoder(inputStream);
        return profilesDecoder.getProfiles();
    }

    /**
     * The transcoding list is parsed by the same ProfilesDecoder as findProfiles, so both
     * endpoints must reply in the same XML form.
     */
    public Collection findTranscodingProfiles() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/transcoding_profiles.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build profiles out of the XML

        ProfilesDecoder profilesDecoder = new ProfilesDecoder(inputStream);
        return profilesDecoder.getProfiles();
    }

    /**
     * Retrieves all the collections in the system.
     *
     * @return A collection of AssetCollection
     * @throws ServerException
     *             Unknown server failure.
     */
    public Collection findCollections() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/collections.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build collections out of the XML

        CollectionsDecoder collectionsDecoder = new CollectionsDecoder(inputStream);
        return collectionsDecoder.getCollections();
    }

    /**
     * Same endpoint as findCollections(), filtered by an encoded asset id, and decoded
     * identically.
     */
    public Collection findCollections(String assetID) throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/collections.yaws";
        url = url + "?id=" + encode(assetID);

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build collections out of the XML

        CollectionsDecoder collectionsDecoder = new CollectionsDecoder(inputStream);
        return collectionsDecoder.getCollections();
    }

    /**
     * Retrieves all the ratings of the system.
     *
     * @return A collection of Ratings
     * @throws ServerException
     *             Unknown server failure.
     */
    public Collection findRatings() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/ratings.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build ratings out of the XML

        RatingsDecoder ratingsDecoder = new RatingsDecoder(inputStream);
        return ratingsDecoder.getRatings();
    }

    /**
     * Reuses the list decoder on the default-rating endpoint and unwraps the single entry.
     */
    public Rating findDefaultRating() throws ServerException,InstanceNotFoundException {
        String url = configuration.getBahamasURL();
        url = url + "adi/default_rating.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build rating out of the XML

        RatingsDecoder ratingsDecoder = new RatingsDecoder(inputStream);
        Collection ratings = ratingsDecoder.getRatings();
        // Exactly one rating is accepted. Otherwise the exception is raised with a blank id,
        // because this request names none.
        if (ratings.size() == 1){
            return (Rating) ratings.iterator().next();
        }
        throw new InstanceNotFoundException(new String(),Rating.class.getName());

    }

    /**
     * Retrieves all the genres of the system.
     *
     * @return A collection of Genre
     * @throws ServerException
     *             Unknown server failure.
     */
    public Collection findGenres() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/genres.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build genres out of the XML

        GenresDecoder genresDecoder = new GenresDecoder(inputStream);
        return genresDecoder.getGenres();
    }

    public Collection findTargetAudiences() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "adi/target_audiences.yaws";

        InputStream inputStream = httpFacade.doGetInputStream(url);
        TargetAudienceDecoder decoder
        = new TargetAudienceDecoder(inputStream);
        return decoder.getTargetAudiences();
    }

    /**
     * Same pattern as findDefaultRating, applied to target audiences.
     */
    public TargetAudience findDefaultTargetAudience() throws ServerException,InstanceNotFoundException {
        String url = configuration.getBahamasURL();
        url = url + "adi/default_target_audience.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build target audience out of the XML

        TargetAudienceDecoder targetsDecoder = new TargetAudienceDecoder(inputStream);
        Collection targets = targetsDecoder.getTargetAudiences();
        // Exactly one decoded audience is accepted. Zero or several lead to
        // InstanceNotFoundException.
        if (targets.size() == 1){
            return (TargetAudience) targets.iterator().next();
        }
        throw new InstanceNotFoundException(new String(),TargetAudience.class.getName());

    }

    /**
     * Same single-result rule, applied to the default genre endpoint.
     */
    public Genre findDefaultGenre() throws ServerException,InstanceNotFoundException {
        String url = configuration.getBahamasURL();
        url = url + "adi/default_genre.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build genre out of the XML

        GenresDecoder genresDecoder = new GenresDecoder(inputStream);
        Collection genres = genresDecoder.getGenres();
        if (genres.size() == 1){
            return (Genre) genres.iterator().next();
        }
        throw new InstanceNotFoundException(new String(),Genre.class.getName());

    }

    /**
     * Adds a new Asset to the system.
     *
     * @param asset to be added
     * @throws ServerException
     *             Unknown server failure.
     * @throws DuplicateInstanceException
     */
    public void addAsset(Asset asset) throws ServerException,
    DuplicateInstanceException {
        // The single asset is wrapped in a list so that addAssets' encoding and reply handling are
        // shared.
        Collection assets = new ArrayList();
        assets.add(asset);
        addAssets(assets);
    }

    public void addAsset(OldAsset asset) throws ServerException,
    DuplicateInstanceException {
        // AssetsEncoder writes Asset items only, so the OldAsset is translated first.
        Collection assets = new ArrayList();
        assets.add(new TranslationFacade().translate(asset));
        addAssets(assets);
    }

    /**
     * Adds a number of Assets to the system at the same time.
     *
     * @param assets
     *            The assets to be added.
     * @throws ServerException
     *             Unknown server failure.
     * @throws DuplicateInstanceException
     */
    public void addAssets(Collection assets)
    throws ServerException, DuplicateInstanceException{
        // An empty Properties makes constructUrl return "", so the POST goes to the bare endpoint.
        addAssets(assets, new Properties());
    }

    public void addAssets(Collection assets, Properties properties)
    throws ServerException, DuplicateInstanceException{

        // Extra query parameters come from properties. Their keys and values are not passed
        // through encode.
        String additionalUrl = constructUrl(properties);

        // Encode all the arguments

        String assetsEncoding = new AssetsEncoder(assets).getEncoding();

        // Calls to the server

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/create_assets.yaws" + additionalUrl, assetsEncoding);

        // Splitting on "=" separates the status from an id. For example, reply "duplicate_id=A12"
        // gives results[0] "duplicate_id" and results[1] "A12", which raises
        // DuplicateInstanceException("A12"). A plain "ok" splits to the single element "ok" and
        // passes both checks.
        String results[] = result.split("=");
        if (results[0].equals(DUPLICATE_ID_RESPONSE))
            throw new DuplicateInstanceException(results[1], Asset.class.getName());
        // Any other reply, including "not_found", is raised as a ServerException holding the full
        // reply.
        if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Removes a particular asset from the system.
     * 
     * @param assetID
     *            The asset id.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public void removeAsset(String assetID) throws ServerException,
    InstanceNotFoundException {
        String url = configuration.getBahamasURL();

        url = url + "adi/delete_asset.yaws";
        // Deletes by encoded id via GET; the whole reply is compared to the status strings.
        url = url + "?id=" + encode(assetID);

        // Calls to the server

        String result = httpFacade.doGet(url);

        // Interpret return.

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetID, Asset.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }


    /**
     * Joins properties into a query string: the first pair gets "?" and later pairs get "&". Empty
     * properties give "". For {lang=en, force=1} the result is "?lang=en&force=1" or
     * "?force=1&lang=en", because Properties, being a Hashtable, fixes no enumeration order.
     * Defaults inside the Properties are included, since propertyNames lists them.
     */
    private String constructUrl(Properties properties){
        Enumeration iter = properties.propertyNames();
        String additionalUrl = "";

        boolean first = true;

        while (iter.hasMoreElements()){
            String key = (String)iter.nextElement();
            String value = properties.getProperty(key);
            if (first){
                additionalUrl = additionalUrl + "?" + key+"="+value;
                first = false;
            }else{
                additionalUrl = additionalUrl +"&"+ key+"="+value;
            }
        }
        return additionalUrl;
    }
    
		    
    /**
     * Updates an asset
     *
     * @param asset
     *            New data of the asset.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public void updateAsset(Asset asset)
    throws ServerException, InstanceNotFoundException {

        // Wraps the asset so that the batch path handles encoding and reply parsing.
        Collection assets = new ArrayList();
        assets.add(asset);
        updateAssets(assets);
    }

    public void updateAsset(OldAsset asset) throws ServerException,
    InstanceNotFoundException {
        Collection assets = new ArrayList();
        // An OldAsset is translated to Asset before encoding, as in addAsset(OldAsset).
        assets.add(new TranslationFacade().translate(asset));
        updateAssets(assets);
    }

    /**
     * Updates the data of many assets at the same time.
     *
     * @param assets
     *            New data of the assets.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public void updateAssets(Collection assets)
    throws ServerException, InstanceNotFoundException {

        // Encodes once and sends with no extra query parameters.
        String assetsEncoding = new AssetsEncoder(assets).getEncoding();
        updateAssets(assetsEncoding, new Properties());
    }

    /**
     * Takes an already encoded body so callers can send prepared XML and add query parameters
     * without re-encoding.
     */
    public void updateAssets(String assetsEncoding, Properties properties)
    throws ServerException, InstanceNotFoundException {

        String parstring = constructUrl(properties);

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/update_assets.yaws" + parstring, assetsEncoding );

        // Same split as addAssets. For example, "not_found=A12" raises
        // InstanceNotFoundException("A12"), and any non-"ok" reply is raised as a ServerException.
        String results[] = result.split("=");
        if (results[0].equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(results[1], Asset.class.getName());
        else if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }

    }

    /**
     * Adds Image to an asset.
     *
     * @param assetImage
     *            The image data.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public void addAssetImage(AssetImage assetImage) throws ServerException,
    InstanceNotFoundException {

        // The encoded image is POSTed. A not_found reply reports the image's asset id, typed as
        // Asset, since the owner is what was missing.
        String assetImageEncoding = new AssetImageEncoder(assetImage).getEncoding();

        // Calls to the server

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/create_asset_image.yaws", assetImageEncoding);
        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetImage.getAssetID(),
                    Asset.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Identical flow to addAssetImage, but posted to the cover endpoint.
     */
    public void addAssetCover(AssetImage assetCover) throws ServerException,
    InstanceNotFoundException {

        String assetCoverEncoding = new AssetImageEncoder(assetCover).getEncoding();

        // Calls to the server

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/create_cover_image.yaws", assetCoverEncoding);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetCover.getAssetID(),
                    Asset.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Updates the asset's image.
     *
     * @param assetImage
     *            The element's image.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public void updateAssetImage(AssetImage assetImage) throws ServerException,
    InstanceNotFoundException {

        // Replaces an existing image. Error mapping is the same as addAssetImage.
        String assetImageEncoding = new AssetImageEncoder(assetImage).getEncoding();

        // Calls to the server

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/update_asset_image.yaws", assetImageEncoding);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetImage.getAssetID(),
                    Asset.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Cover counterpart of updateAssetImage.
     */
    public void updateAssetCover(AssetImage assetCover) throws ServerException,
    InstanceNotFoundException {

        String assetCoverEncoding = new AssetImageEncoder(assetCover).getEncoding();

        // Calls to the server

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/update_cover_image.yaws", assetCoverEncoding);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetCover.getAssetID(),
                    Asset.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Updates an asset media profiles.
     *
     * @param assetProfiles
     *            New data of the asset media profiles.
     * @throws ServerException
     *             Unknown server failure.
     * @throws InstanceNotFoundException
     */
    public void updateAssetProfiles(AssetProfiles assetProfiles)
    throws ServerException, InstanceNotFoundException {

        // The profiles object is encoded whole. A not_found reply reports its asset id typed as
        // AssetProfiles.
        String assetProfilesEncoding = new AssetProfilesEncoder(assetProfiles)
        .getEncoding();

        // Calls to the server

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/update_asset_profiles.yaws", assetProfilesEncoding);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetProfiles.getAssetID(),
                    AssetProfiles.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * The encoder takes a collection, so the genre is wrapped. The duplicate check compares the
     * whole reply, unlike addAssets, and the exception uses the genre's own id.
     */
    public void addGenre(Genre genre) throws ServerException,
    DuplicateInstanceException {
        Collection genres = new ArrayList();
        genres.add(genre);
        String genresEncoding = new GenresEncoder(genres).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL() +
        "adi/create_genre.yaws",genresEncoding);
        if (result.equals(DUPLICATE_ID_RESPONSE)){
            throw new DuplicateInstanceException(genre.getGenreID(),
                    Genre.class.getName());
        }else if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }

    /**
     * Same single-entity create pattern as addGenre, for ratings.
     */
    public void addRating(Rating rating) throws ServerException,
    DuplicateInstanceException {
        Collection ratings = new ArrayList();
        ratings.add(rating);
        String ratingsEncoding = new RatingsEncoder(ratings).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL() +
        "adi/create_rating.yaws",ratingsEncoding);
        if (result.equals(DUPLICATE_ID_RESPONSE)){
            throw new DuplicateInstanceException(rating.getRatingID(),
                    Rating.class.getName());
        }else if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }

    /**
     * Same pattern, for target audiences. The duplicate exception names ta's id.
     */
    public void addTargetAudience(TargetAudience ta) throws ServerException,
    DuplicateInstanceException {
        Collection targets = new ArrayList();
        targets.add(ta);
        String targetsEncoding = new TargetAudienceEncoder(targets).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL() +
        "adi/create_target_audience.yaws",targetsEncoding);
        if (result.equals(DUPLICATE_ID_RESPONSE)){
            throw new DuplicateInstanceException(ta.getTargetaudienceID(),
                    TargetAudience.class.getName());
        }else if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }

    /**
     * Same delete pattern as removeAsset, applied to genres.
     */
    public void removeGenre(String genreID) throws ServerException,
    InstanceNotFoundException {

        String url = configuration.getBahamasURL();

        url = url + "adi/delete_genre.yaws";
        url = url + "?id=" + encode(genreID);

        String result = httpFacade.doGet(url);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(genreID, Genre.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Same delete pattern, for ratings.
     */
    public void removeRating(String ratingID) throws ServerException,
    InstanceNotFoundException {

        String url = configuration.getBahamasURL();

        url = url + "adi/delete_rating.yaws";
        url = url + "?id=" + encode(ratingID);

        String result = httpFacade.doGet(url);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(ratingID, Rating.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Same delete pattern, for target audiences.
     */
    public void removeTargetAudience(String targetId) throws ServerException,
    InstanceNotFoundException {

        String url = configuration.getBahamasURL();

        url = url + "adi/delete_target_audience.yaws";
        url = url + "?id=" + encode(targetId);

        String result = httpFacade.doGet(url);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(targetId,
                    TargetAudience.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Same single-entity create pattern, for media profiles.
     */
    public void addProfile(Profile profile) throws ServerException,
    DuplicateInstanceException {
        Collection profiles = new ArrayList();
        profiles.add(profile);
        String profilesEncoding = new ProfilesEncoder(profiles).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL() +
        "adi/create_profile.yaws",profilesEncoding);

        if (result.equals(DUPLICATE_ID_RESPONSE)){
            throw new DuplicateInstanceException(profile.getProfileID(),
                    Profile.class.getName());
        }else if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }

    /**
     * Same delete pattern, for profiles.
     */
    public void removeProfile(String profileID) throws ServerException,
    InstanceNotFoundException {

        String url = configuration.getBahamasURL();
        url = url + "adi/delete_profile.yaws";
        url = url + "?id=" + encode(profileID);

        String result = httpFacade.doGet(url);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(profileID,
                    Profile.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Profile update, encoded as a one-item list. not_found names the profile's id.
     */
    public void updateProfile(Profile profile)
    throws ServerException, InstanceNotFoundException {
        Collection profiles = new ArrayList();
        profiles.add(profile);

        String profilesEncoding = new ProfilesEncoder(profiles).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/update_profile.yaws", profilesEncoding);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(profile.getProfileID(),
                    Profile.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Reads queue access settings from the "queues/" path rather than "adi/", decoded into one
     * QueuesSelection.
     */
    public QueuesSelection findQueuesAccess() throws ServerException {
        String url = configuration.getBahamasURL();
        url = url + "queues/queues_access.yaws";

        // Calls to the server

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build queue accesses out of the XML

        QueuesDecoder queuesDecoder = new QueuesDecoder(inputStream);

        return queuesDecoder.getQueuesSelection();
    }

    /**
     * Same single-entity create pattern, for asset collections.
     */
    public void addCollection(AssetCollection collection)
    throws ServerException, DuplicateInstanceException {
        Collection collections = new ArrayList();
        collections.add(collection);

        String collectionsEncoding = new CollectionsEncoder(collections).getEncoding();


        String result = httpFacade.doPost(configuration.getBahamasURL() +
        "adi/create_collection.yaws",collectionsEncoding);

        if (result.equals(DUPLICATE_ID_RESPONSE)){
            throw new DuplicateInstanceException(collection.getCollectionID(),
                    AssetCollection.class.getName());
        }else if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }

    /**
     * Same delete pattern, for collections.
     */
    public void removeCollection(String collectionID) throws ServerException,
    InstanceNotFoundException {

        String url = configuration.getBahamasURL();

        url = url + "adi/delete_collection.yaws";
        url = url + "?id=" + encode(collectionID);

        String result = httpFacade.doGet(url);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(collectionID,
                    AssetCollection.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Collection update. not_found names the collection's id.
     */
    public void updateCollection(AssetCollection collection)
    throws ServerException, InstanceNotFoundException {
        Collection collections = new ArrayList();
        collections.add(collection);
        String collectionsEncoding = new CollectionsEncoder(collections).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "adi/update_collection.yaws", collectionsEncoding);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(collection.getCollectionID(),
                    AssetCollection.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Each element must be a String id. Elements are cast, encoded and added as repeated
     * "collection" parameters. For example, asset "A1" with ["c1","c2"] gives
     * "?id=A1&collection=c1&collection=c2". An empty collection sends only the id, and a
     * non-String element throws ClassCastException before any request is made.
     */
    public void bindCollections(String assetID, Collection collections)
    throws ServerException, InstanceNotFoundException {
        String query = new String();
        Iterator i = collections.iterator();

        while (i.hasNext()) {
            query = query + "&collection=" + encode((String) i.next());
        }

        String url = configuration.getBahamasURL();

        url = url + "adi/bind_collections.yaws";
        url = url + "?id=" + encode(assetID) + query;

        String result = httpFacade.doGet(url);

        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetID, Asset.class.getName());
        else if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Asks the server to create frames for the asset. timeStep is appended as a decimal int, and
     * only an exact "ok" reply avoids a ServerException.
     */
    public void doFrames(String assetID, int timeStep) throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "mo/create_frames.yaws";
        url = url + "?id=" + encode(assetID);
        url = url + "&step=" + timeStep;

        String result = httpFacade.doGet(url);

        if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Returns true only for an exact "ok" reply. Any other text, including an error message, reads
     * as false.
     */
    public boolean createdFrames(String assetID) throws ServerException
    {
        String url = configuration.getBahamasURL();
        url = url + "mo/created_frames.yaws";
        url = url + "?id=" + encode(assetID);

        String result = httpFacade.doGet(url);

        return (result.equals(OK_RESPONSE) ? true : false);
        
    }

    /**
     * Requests index creation for the asset. Any reply other than "ok" is raised as a
     * ServerException.
     */
    public void doVindex(String assetID) throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "mo/create_index.yaws";
        url = url + "?id=" + encode(assetID);

        String result = httpFacade.doGet(url);

        if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    /**
     * Same true-only-on-"ok" rule, for the indexed state.
     */
    public boolean mediaIndexed(String assetID) throws ServerException
    {
        String url = configuration.getBahamasURL();
        url = url + "mo/media_indexed.yaws";
        url = url + "?id=" + encode(assetID);
        
        String result = httpFacade.doGet(url);

        return (result.equals(OK_RESPONSE) ? true : false);

    }
    
    /**
     * The three created* checks share the created_support endpoint and differ only in the type
     * parameter: fwbw, maui or vpsf.
     */
    public boolean createdFwbw(String assetID) throws ServerException
    {
        String url = configuration.getBahamasURL();

        url = url + "mo/created_support.yaws";
        url = url + "?id=" + encode(assetID);
        url = url + "&type=fwbw";

        String result = httpFacade.doGet(url);

        return (result.equals(OK_RESPONSE) ? true : false);

    }

    public boolean createdMaui(String assetID) throws ServerException
    {
        String url = configuration.getBahamasURL();

        url = url + "mo/created_support.yaws";
        url = url + "?id=" + encode(assetID);
        url = url + "&type=maui";

        String result = httpFacade.doGet(url);

        return (result.equals(OK_RESPONSE) ? true : false);
    }

    public boolean createdVPSF(String assetID) throws ServerException
    {
        String url = configuration.getBahamasURL();

        url = url + "mo/created_support.yaws";
        url = url + "?id=" + encode(assetID);
        url = url + "&type=vpsf";

        String result = httpFacade.doGet(url);

        return (result.equals(OK_RESPONSE) ? true : false);
    }


    /**
     * Lists the media-object files from the "mo/" path, decoded by MOFilesDecoder.
     */
    public Collection findMOFiles() throws ServerException{
        String url = configuration.getBahamasURL();
        url = url+"mo/find_mofiles.yaws";

        InputStream inputStream = httpFacade.doGetInputStream(url);

        // Build MoFiles out of the XML
        MOFilesDecoder mofilesDecoder = new MOFilesDecoder(inputStream);

        return mofilesDecoder.getMOFiles();
    }

    /**
     * A bare GET with no body asks the server to run its own update pass; autoUpdater(Collection)
     * instead posts a chosen list.
     */
    public void autoUpdater() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "mo/auto_updater.yaws";

        String result = httpFacade.doGet(url);

        if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    public void autoUpdater(Collection mofiles) throws ServerException{
        // Only the given files are encoded and posted to mo/update.yaws.
        String mofilesEncoding = new MOFilesEncoder(mofiles).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "mo/update.yaws", mofilesEncoding);

        if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }
    
    /**
     * Server-side counterpart of autoUpdater() for deletion.
     */
    public void autoDelete() throws ServerException {
        String url = configuration.getBahamasURL();

        url = url + "mo/auto_delete.yaws";

        String result = httpFacade.doGet(url);

        if (!result.equals(OK_RESPONSE))
            throw new ServerException(result);
    }

    public void autoDelete(Collection mofiles) throws ServerException{
        // Posts the encoded file list to mo/delete.yaws. Any reply but "ok" raises a
        // ServerException.
        String mofilesEncoding = new MOFilesEncoder(mofiles).getEncoding();

        String result = httpFacade.doPost(configuration.getBahamasURL()
                + "mo/delete.yaws", mofilesEncoding);

        if (!result.equals(OK_RESPONSE)){
            throw new ServerException(result);
        }
    }

    /**
     * Only ServerException is caught, so a protocol mismatch never stops construction. check has
     * already printed both versions to standard output.
     */
    private void internalCheck(String url){
        try{
            check(url);
        }catch(ServerException e){
            return;
        }
    }
    /**
     * The server reply must be exactly PROTOCOL_VERSION, the protocol this client speaks. Both
     * versions are printed to standard output, and a mismatch throws with both in the message.
     */
    public void check(String urlstr) throws ServerException
    {
        // Uses the URL passed in, not the configuration. Like the configured base, it must end
        // with a separator.
        String url = urlstr + "util/ping.yaws";
        String result = httpFacade.doGet(url);
        System.out.println("Bahamas protocol='"+result+"', Bali Protocol='"+ConfigurationManager.PROTOCOL_VERSION+"'");
        // The reply must equal PROTOCOL_VERSION exactly; for example, a reply with surrounding
        // whitespace counts as a mismatch.
        if (! result.equals(ConfigurationManager.PROTOCOL_VERSION))
        {
            System.out.println("WARNING: Incompatible protocols\n");
            throw new ServerException("Bali protocol "+ConfigurationManager.PROTOCOL_VERSION+" Bahamas protocol "+result);
        }
    }
    
    /**
     * Reads the server's current time as one number.
     */
    public long getServerTime() throws ServerException
    {
        String url = configuration.getBahamasURL() + "util/get_now.yaws";
        String result = httpFacade.doGet(url);
        try{
            // The reply is parsed as a decimal long. Non-numeric text, including status strings,
            // becomes a ServerException wrapping the NumberFormatException.
            return Long.valueOf(result).longValue();
        }catch(NumberFormatException e){
            throw new ServerException(e);
        }
    }

    /**
     * Only builds a URL and sends no request; the only exception that can actually occur is
     * ServerException from encode. It targets get_asset_image, a different endpoint from the one
     * findAssetImage reads.
     */
    public String getAssetImageUrl(String assetID)
    throws ServerException, InstanceNotFoundException
    {
        String url = configuration.getBahamasURL();

        url = url + "adi/get_asset_image.yaws";
        url = url + "?id=" + encode(assetID);

        return url;

    }

    /**
     * Cover counterpart of getAssetImageUrl, likewise making no request.
     */
    public String getAssetCoverUrl(String assetID)
    throws ServerException, InstanceNotFoundException
    {
        String url = configuration.getBahamasURL();

        url = url + "adi/get_cover_image.yaws";
        url = url + "?id=" + encode(assetID);

        return url;

    }

    /**
     * Unlike the two methods above, this one asks the server for the frame URL at the given time.
     * time is appended as a decimal long.
     */
    public String getFrameUrl(String assetID,long time)
    throws ServerException, InstanceNotFoundException
    {
        String url = configuration.getBahamasURL();

        url = url + "mo/get_frame_url.yaws";
        url = url + "?id=" + encode(assetID);
        url = url + "&time=" + time;

        String result = httpFacade.doGet(url);

        // Only "not_found" is treated as an error; any other reply is returned as the URL.
        if (result.equals(NOT_FOUND_RESPONSE))
            throw new InstanceNotFoundException(assetID, Asset.class.getName());

        return result;
    }
    
    /**
     * Checks if assetId is an external asset. 
     * @param assetID
     * @return true if assed is external
     */
    public boolean isExternalAsset(String assetID)
    {
        // A local test with no request. It is true when the id is non-null and contains "mcast"
        // anywhere, for example "x-mcast-1" gives true, and null gives false.
        return ((assetID!=null) && (assetID.indexOf("mcast") != -1));
    }
    
    /**
     * Returns the reply stream undecoded and unread, so the caller reads and closes it.
     */
    public InputStream checkMediaInputStream(String assetID) throws ServerException
    {
        String url = configuration.getBahamasURL();
        url = url + "util/media_check.yaws";
        url = url + "?id=" + encode(assetID);

        return httpFacade.doGetInputStream(url);
    }
    
    public String getEncoding()
    {
        try{
            String url = configuration.getBahamasURL()+"util/encoding.yaws";
            // The reply text is taken verbatim as the encoding name.
            String enc = httpFacade.doGet(url);
            return enc;
        }catch(Exception e){
            // Any exception, runtime ones included, falls back to Latin.DEFAULT, so construction
            // proceeds when the server cannot be reached.
            return Latin.DEFAULT;
        }
    }

    /**
     * Every id placed in a query passes through here.
     */
    private String encode(String string) throws ServerException{
        String encoded = Latin.encoder(string);
        // A null result from Latin.encoder becomes a ServerException whose message is the Latin
        // class name, so callers never get a null id in a URL.
        if (encoded == null){
            throw new ServerException(Latin.class.getName());
        }
        return encoded;
    }
    
    /**
     * Retrieves the default metadata language (string) of the system.
     *
     * @return A lang string.
     * @throws ServerException
     *             Unknown server failure.
     */
    public String getDefaultLang() throws ServerException
    {
    	// Any exception, including a ServerException from doGet, is wrapped in a new
    	// ServerException. The reply text is returned unchecked.
    	try{
    	   String url = configuration.getBahamasURL();
    	   url = url + "util/default_lang.yaws";        
    	   return httpFacade.doGet(url);
    	}catch(Exception e){
    	    throw new ServerException(e);	
    	}
    }

    /**
     * Retrieves all the metadata languages (list of strings) of the system.
     *
     * @return A collection of Strings
     * @throws ServerException
     *             Unknown server failure.
     */
    public Collection findMetadataLanguages() throws ServerException
    {
        String url = configuration.getBahamasURL();

        url = url + "adi/metadata_languages.yaws";

        // Decodes the language list into a collection of strings.
        InputStream inputStream = httpFacade.doGetInputStream(url);
        MetadataLanguagesDecoder decoder = new MetadataLanguagesDecoder(inputStream);
        return decoder.getLanguages();
    }
}
