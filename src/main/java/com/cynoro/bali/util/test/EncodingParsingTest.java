/*
 * Checks the XML encoders and decoders for assets, target audiences and channels, then sends the
 * same objects through the provisioning facades to a remote server. The expected XML strings are
 * static and built when the class loads; the matching domain objects are instance fields built
 * when the test object is constructed. A conversion test either encodes a one-element list and
 * compares the whole string with the expected XML wrapped in its root element, or decodes that
 * wrapped XML and requires exactly one result equal to the example object. An integration test
 * builds a configuration, adds an object, may read it back, removes it, and turns any exception
 * into a printed stack trace and false. main runs every conversion test before any integration
 * test and ignores the returned booleans.
 */
package com.cynoro.bali.util.test;

import com.cynoro.bali.asset.adi.Asset;
import com.cynoro.bali.asset.adi.Importer;
import com.cynoro.bali.asset.adi.Price;
import com.cynoro.bali.asset.adi.TargetAudience;
import com.cynoro.bali.asset.adi.TitleAsset;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.asset.xml.AssetsDecoder;
import com.cynoro.bali.asset.xml.AssetsEncoder;
import com.cynoro.bali.asset.xml.TargetAudienceDecoder;
import com.cynoro.bali.asset.xml.TargetAudienceEncoder;
import com.cynoro.bali.channel.facade.ChannelFacade;
import com.cynoro.bali.channel.schedule.Channel;
import com.cynoro.bali.channel.xml.ChannelsDecoder;
import com.cynoro.bali.channel.xml.ChannelsEncoder;
import com.cynoro.bali.util.comparison.Comparison;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.DefaultLoginRequestor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 *	<p>
 *	<b>EncodingParsingTest</b> class is a testing class that integrates
 *	unit and integration tests for the encoding/parsing operations of the
 *	assets, target audiences and channels of bali utility.
 *	Operations and beans located in packages: 
 *	<ul> 
 * 		<li> 'com.cynoro.bali.asset.adi.*' // ADI domain model </li> </br>
 *		<li> 'com.cynoro.bali.asset.xml.*' // XML module			 </li> </br>
 *		<li> 'com.cynoro.bali.util.*'      // Utilities			 </li> </br>
 *		<li> 'com.cynoro.bali.asset.facade.AssetFacade' // Provisioning operations</li>
 *		</ul>
 *	</p>
 *	
 */
public class EncodingParsingTest {
	
	private final String BAHAMAS_HOST = System.getProperty("bahamas.host", "10.121.55.147");
	private final String BAHAMAS_PORT = System.getProperty("bahamas.port", "8888");
	/**
	 * These login values go into the DefaultLoginRequestor of every integration test, so changing
	 * them here changes all of those tests at once.
	 */
	private final String BAHAMAS_USER = "user";
	private final String BAHAMAS_PASSWORD = "password";
	
	// *****************
	// EXAMPLES OF XML 
		
	public static final String EXAMPLE_CHANNEL_XML = example_channel_xml();
	/**
	 * Static initializers run in declaration order when the class loads. Each builder returns a
	 * constant string and reads no other field, so that order does not matter here.
	 */
	public static final String EXAMPLE_ASSET_XML = example_asset_xml();
	public static final String EXAMPLE_I18N_ASSET_XML = example_i18n_asset_xml();
	/**
	 * This variant keeps a plain-text element next to a separate ...I18n element with lang
	 * children, lists es before en, writes empty elements as open and close tags, leaves out the
	 * Frames attribute, and orders the profiles differently. parse_bahamas_asset_test still
	 * expects it to decode to EXAMPLE_I18N_ASSET, so the decoder must map this layout onto the
	 * same object.
	 */
	public static final String EXAMPLE_I18N_ASSET_BAHAMAS_XML = example_i18n_asset_bahamas_xml();
	public static final String EXAMPLE_TARGET_AUDIENCE_XML = example_target_audience_xml();

	// *****************
	// EXAMPLES OF CLASES
	
	public final Asset EXAMPLE_ASSET = example_asset();
	/**
	 * These are instance fields, so every new EncodingParsingTest gets fresh objects. Changes an
	 * integration test makes to one instance do not reach another.
	 */
	public final Asset EXAMPLE_I18N_ASSET = example_i18n_asset();
	public final Channel EXAMPLE_CHANNEL = example_channel();
	public final TargetAudience EXAMPLE_TARGET_AUDIENCE = example_target_audience();
	
	
	// **************************
	// PRIVATE METHODS - GENERATE EXAMPLES OF XMLs
	
	private static String example_channel_xml(){
		// encode_channel_test compares this string character for character with the encoder
		// output, and decode_channel_test expects it to decode to EXAMPLE_CHANNEL. Element order,
		// the empty self-closed elements and the en-then-es Audio order must therefore stay in
		// step with both the encoder and example_channel.
		String bahamasExample = "<Channel><Channel_ID>26</Channel_ID><Name>Lambda Channel</Name><Description>Contents from Lambda</Description><Rating>TP</Rating><Group>lambda</Group><PaddingAsset/><IP>239.192.1.1</IP><Port>11111</Port><Transport>mpeg-ts</Transport><AudioPids><Audio Lang=\"en\" Pid=\"678\"/><Audio Lang=\"es\" Pid=\"777\"/></AudioPids><Profile>h264_medium</Profile><Splicing>false</Splicing><Mapping Audio=\"0\" State=\"false\" Video=\"0\"/><TTL>1</TTL><LogoBase64/><LogoUrl>logo_url</LogoUrl></Channel>";
		return bahamasExample;
		
	}
	
	private static String example_asset_xml(){
		// encode_asset_test compares the whole string, so attribute order, self-closed empty
		// elements and element order must match what AssetsEncoder writes. Creation_Date matches
		// the Long given to Asset in example_asset. Run_Time 1:35:00 is the 5700000 given to
		// TitleAsset read as milliseconds: 95 min × 60 × 1000 = 5,700,000. The Criteria value 2.99
		// comes from the float 2.99F.
		return "<Asset Asset_ID=\"nemo.mpg\" Creation_Date=\"1152818920671\" Frames=\"false\" Type=\"movie\">" +
				"<ImportedFrom OriginalID=\"1057-10233-000\" OriginalPlatform=\"Diva\"/>" +
					"<Title>Nemo</Title>" +
					"<TitleShort>Nemo</TitleShort>" +
					"<Date>12/02/2004</Date>" +
					"<ReleaseDate>10/01/2004</ReleaseDate>" +
					"<Summary>Nemo summary</Summary>" +
					"<LongSummary>Long Nemo summary</LongSummary>" +
					"<Genre>Animation</Genre>" +
					"<SubGenre1>Comedy</SubGenre1>" +
					"<SubGenre2>Musical</SubGenre2>" +
					"<Rating>All audiences</Rating>" +
					"<AlbumTitle/>" +
					"<SongNo/>" +
					"<Artist/>" +
					"<Director>Andrew Stanton</Director>" +
					"<Actor/>" +
					"<Country>US, ES</Country>" +
					"<Run_Time>1:35:00</Run_Time>" +
					"<Studio/>" +
					"<TargetAudience>All Ages</TargetAudience>" +
					"<AwardsAndFestivals/>" +
					"<AvailableLanguage>EN, ES</AvailableLanguage>" +
					"<AvailableSubtitles/>" +
					"<NumberOfEpisodes/>" +
					"<EpisodeNo/>" +
					"<SeriesName/>" +
					"<RestrictedVODBusinessModels>DTR</RestrictedVODBusinessModels>" +
					"<Price>" +
						"<Criteria currency=\"EUR\" name=\"beame.TV\" value=\"2.99\"/>" +
					"</Price>" +
					"<Trailer>nemo_trailer.mpg</Trailer>" +
					"<Collections>" +
						"<Collection>movies</Collection>" +
						"<Collection>animation</Collection>" +
					"</Collections>" +
				"<Profiles>" +
					"<Profile MO=\"nemo_flv.flv\" Profile_ID=\"flv\"/>" +
					"<Profile MO=\"nemo_h264_high.mpeg\" Profile_ID=\"h264_high\"/>" +
					"<Profile MO=\"nemo_h264_medium.mpeg\" Profile_ID=\"h264_medium\"/>" +
					"<Profile MO=\"nemo_h264_low.mpeg\" Profile_ID=\"h264_low\"/>" +
				"</Profiles>" +
			"</Asset>";
	}
	
	private static String example_i18n_asset_xml(){
		// This has the same structure as EXAMPLE_ASSET_XML, but each translatable field holds lang
		// children in en, es order. That is the form the encoder must write when a TitleAsset
		// translation map is not empty.
		return "<Asset Asset_ID=\"nemo.mpg\" Creation_Date=\"1152818920671\" Frames=\"false\" Type=\"movie\">" +
				"<ImportedFrom OriginalID=\"1057-10233-000\" OriginalPlatform=\"Diva\"/>" +
					"<Title>" +
						"<lang code=\"en\">Nemo</lang><lang code=\"es\">Nemo</lang>" +
					"</Title>" +
					"<TitleShort>" +
						"<lang code=\"en\">Nemo</lang><lang code=\"es\">Nemo</lang>" +
					"</TitleShort>" +
					"<Date>12/02/2004</Date>" +
					"<ReleaseDate>10/01/2004</ReleaseDate>" +
					"<Summary>" +
						"<lang code=\"en\">Nemo summary</lang>" +
						"<lang code=\"es\">Resumen de Nemo</lang>" +
					"</Summary>" +
					"<LongSummary>" +
						"<lang code=\"en\">Long Nemo summary</lang>" +
						"<lang code=\"es\">Resumen largo de Nemo</lang>" +
					"</LongSummary>" +
					"<Genre>" +
						"<lang code=\"en\">Animation</lang>" +
						"<lang code=\"es\">Animacion</lang>" +
					"</Genre>" +
					"<SubGenre1>" +
						"<lang code=\"en\">Comedy</lang>" +
						"<lang code=\"es\">Comedia</lang>" +
					"</SubGenre1>" +
					"<SubGenre2>" +
						"<lang code=\"en\">Musical</lang>" +
						"<lang code=\"es\">Musical</lang>" +
					"</SubGenre2>" +
					"<Rating>" +
						"<lang code=\"en\">All audiences</lang>" +
						"<lang code=\"es\">Todos los publicos</lang>" +
					"</Rating>" +
					"<AlbumTitle/>" +
					"<SongNo/>" +
					"<Artist/>" +
					"<Director>Andrew Stanton</Director>" +
					"<Actor/>" +
					"<Country>US, ES</Country>" +
					"<Run_Time>1:35:00</Run_Time>" +
					"<Studio/>" +
					"<TargetAudience>" +
						"<lang code=\"en\">All Ages</lang>" +
						"<lang code=\"es\">Todas las edades</lang>" +
					"</TargetAudience>" +
					"<AwardsAndFestivals/>" +
					"<AvailableLanguage>EN, ES</AvailableLanguage>" +
					"<AvailableSubtitles/>" +
					"<NumberOfEpisodes/>" +
					"<EpisodeNo/>" +
					"<SeriesName/>" +
					"<RestrictedVODBusinessModels>DTR</RestrictedVODBusinessModels>" +
					"<Price>" +
						"<Criteria currency=\"EUR\" name=\"beame.TV\" value=\"2.99\"/>" +
					"</Price>" +
					"<Trailer>nemo_trailer.mpg</Trailer>" +
					"<Collections>" +
						"<Collection>movies</Collection>" +
						"<Collection>animation</Collection>" +
					"</Collections>" +
				"<Profiles>" +
					"<Profile MO=\"nemo_flv.flv\" Profile_ID=\"flv\"/>" +
					"<Profile MO=\"nemo_h264_high.mpeg\" Profile_ID=\"h264_high\"/>" +
					"<Profile MO=\"nemo_h264_medium.mpeg\" Profile_ID=\"h264_medium\"/>" +
					"<Profile MO=\"nemo_h264_low.mpeg\" Profile_ID=\"h264_low\"/>" +
				"</Profiles>" +
			"</Asset>";
	}
	
	/**
	 * Only parse_bahamas_asset_test uses this, as decoder input. No encoder output is compared
	 * with it, so its layout only has to be something AssetsDecoder accepts.
	 */
	private static String example_i18n_asset_bahamas_xml(){
		return "<Asset Asset_ID=\"nemo.mpg\" Creation_Date=\"1152818920671\" Type=\"movie\">" +
				"<ImportedFrom OriginalID=\"1057-10233-000\" OriginalPlatform=\"Diva\"/>" +
					"<Title>Nemo</Title>" +
					"<TitleI18n>" +
						"<lang code=\"es\">Nemo</lang><lang code=\"en\">Nemo</lang>" +
					"</TitleI18n>" +
					"<TitleShort>Nemo</TitleShort>" +
					"<TitleShortI18n>" +
						"<lang code=\"es\">Nemo</lang><lang code=\"en\">Nemo</lang>" +
					"</TitleShortI18n>" +
					"<Date>12/02/2004</Date>" +
					"<ReleaseDate>10/01/2004</ReleaseDate>" +
					"<Summary>Nemo summary</Summary>" +
					"<SummaryI18n>" +
						"<lang code=\"es\">Resumen de Nemo</lang>" +
						"<lang code=\"en\">Nemo summary</lang>" +
					"</SummaryI18n>" +
					"<LongSummary>Long Nemo summary</LongSummary>" +
					"<LongSummaryI18n>" +
						"<lang code=\"es\">Resumen largo de Nemo</lang>" +
						"<lang code=\"en\">Long Nemo summary</lang>" +
					"</LongSummaryI18n>" +
					"<Genre>Animation</Genre>" +
					"<GenreI18n>" +
						"<lang code=\"es\">Animacion</lang>" +
						"<lang code=\"en\">Animation</lang>" +
					"</GenreI18n>" +
					"<SubGenre1>Comedy</SubGenre1>" +
					"<SubGenre1I18n>" +
						"<lang code=\"es\">Comedia</lang>" +
						"<lang code=\"en\">Comedy</lang>" +
					"</SubGenre1I18n>" +
					"<SubGenre2>Musical</SubGenre2>" +
					"<SubGenre2I18n>" +
						"<lang code=\"es\">Musical</lang>" +
						"<lang code=\"en\">Musical</lang>" +
					"</SubGenre2I18n>" +
					"<Rating>All audiences</Rating>" +
					"<RatingI18n>" +
						"<lang code=\"es\">Todos los publicos</lang>" +
						"<lang code=\"en\">All audiences</lang>" +
					"</RatingI18n>" +
					"<AlbumTitle></AlbumTitle>" +
					"<SongNo></SongNo>" +
					"<Artist></Artist>" +
					"<Director>Andrew Stanton</Director>" +
					"<Actor></Actor>" +
					"<Country>US, ES</Country>" +
					"<Run_Time>1:35:00</Run_Time>" +
					"<Studio></Studio>" +
					"<TargetAudience>All Ages</TargetAudience>" +
					"<TargetAudienceI18n>" +
						"<lang code=\"es\">Todas las edades</lang>" +
						"<lang code=\"en\">All Ages</lang>" +
					"</TargetAudienceI18n>" +
					"<AwardsAndFestivals></AwardsAndFestivals>" +
					"<AvailableLanguage>EN, ES</AvailableLanguage>" +
					"<AvailableSubtitles></AvailableSubtitles>" +
					"<NumberOfEpisodes></NumberOfEpisodes>" +
					"<EpisodeNo></EpisodeNo>" +
					"<SeriesName></SeriesName>" +
					"<RestrictedVODBusinessModels>DTR</RestrictedVODBusinessModels>" +
					"<Price>" +
						"<Criteria currency=\"EUR\" name=\"beame.TV\" value=\"2.99\"/>" +
					"</Price>" +
					"<Trailer>nemo_trailer.mpg</Trailer>" +
					"<Collections>" +
						"<Collection>movies</Collection>" +
						"<Collection>animation</Collection>" +
					"</Collections>" +
				"<Profiles>" +
					"<Profile MO=\"nemo_flv.flv\" Profile_ID=\"flv\"/>" +
					"<Profile MO=\"nemo_h264_medium.mpeg\" Profile_ID=\"h264_medium\"/>" +
					"<Profile MO=\"nemo_h264_low.mpeg\" Profile_ID=\"h264_low\"/>" +
					"<Profile MO=\"nemo_h264_high.mpeg\" Profile_ID=\"h264_high\"/>" +
				"</Profiles>" +
			"</Asset>";
	}
	
	private Channel example_channel(){
		// This maps a language code to a PID string, mirroring the Audio Lang and Pid attributes
		// in EXAMPLE_CHANNEL_XML. It is a raw HashMap, so its iteration order does not follow the
		// order of the puts.
		HashMap audioLanguagePids = new HashMap();
		audioLanguagePids.put("en", "678");
		audioLanguagePids.put("es", "777");
		
		// The Channel constructor takes positional arguments, so their order must follow its
		// parameter list. The values line up with EXAMPLE_CHANNEL_XML: the port is the int 11111,
		// both Boolean flags are FALSE, and empty strings stand where the XML has empty elements.
		Channel expectedChannel = new Channel(
				"26",
				"Lambda Channel",
				"Contents from Lambda",
				"TP",
				"lambda",
				"",
				"239.192.1.1",
				11111,
				"mpeg-ts",
				"h264_medium",
				Boolean.FALSE,
				Boolean.FALSE,
				"0", "0", "1", "",
				"logo_url");
		
		// The audio PIDs are set after construction because the constructor takes no map. Leaving
		// this out would make the Channel produce no Audio elements and fail both channel tests.
		expectedChannel.setAudioLanguagePids(audioLanguagePids);
				
		return expectedChannel;
	}
	
	/**
	 * A target audience is written entirely as attributes. encode_target_test and
	 * parse_target_test depend on the Target_ID and Value order shown here.
	 */
	private static String example_target_audience_xml(){
		return "<TargetAudience Target_ID=\"testId\" Value=\"testValue\"/>";
	}
	
	// **************************
	// PRIVATE METHODS - GENERATE EXAMPLES OF CLASSES
	
	private static Asset example_asset(){
		
		// An ArrayList keeps insertion order, so movies then animation gives the Collection
		// element order that the encode test checks exactly.
		Collection collections = new ArrayList();
		collections.add("movies");
		collections.add("animation");
		
		// The expected XML renders this list as "EN, ES" in AvailableLanguage, so the element
		// order here carries through to the compared string.
		Collection audioLanguages = new ArrayList();
		audioLanguages.add("EN");
		audioLanguages.add("ES");
		
		// An empty subtitle list corresponds to the empty AvailableSubtitles element.
		Collection subtitles = new ArrayList();
		
		// Every translation map is an empty HashMap here. That is what makes the expected XML
		// carry plain text in Title, Summary, Genre and the other translatable elements instead of
		// lang children.
		TitleAsset ta = new TitleAsset("Nemo", new HashMap(), "12/02/2004", "10/01/2004", 
				"", Integer.valueOf(-1), "Nemo summary", "Long Nemo summary", new HashMap(),
				new HashMap(), "All audiences", new HashMap(), Long.valueOf(5700000L), 
				"Animation", new HashMap(), "Comedy", new HashMap(), "Musical", new HashMap(), 
				"", "Andrew Stanton", 
				"" , "US, ES", "nemo_trailer.mpg", collections, new HashMap(), audioLanguages,
				subtitles, "", "", "", "All Ages", new HashMap(), "Nemo", "DTR", "", "" );
		
		// The profiles live in a HashMap, so the order of these puts does not decide the encoding
		// order. The encode tests compare whole strings, so the Profile elements in
		// EXAMPLE_ASSET_XML and EXAMPLE_I18N_ASSET_XML must follow the order the encoder emits
		// (flv, h264_high, h264_medium, h264_low), not the insertion order.
		HashMap profiles = new HashMap();		
		profiles.put("h264_high", "nemo_h264_high.mpeg");
		profiles.put("h264_low", "nemo_h264_low.mpeg");
		profiles.put("flv", "nemo_flv.flv");
		profiles.put("h264_medium", "nemo_h264_medium.mpeg");
		
		Collection prices = new ArrayList();
		// Price arguments appear in the XML as Criteria name, currency and value. The float 2.99F
		// prints as "2.99" through Float.toString, which the exact comparison depends on.
		prices.add(new Price("beame.TV", "EUR", 2.99F));
		// Importer arguments become the OriginalID and OriginalPlatform attributes of
		// ImportedFrom.
		Importer importer = new Importer("1057-10233-000", "Diva");
		Map<String, String> properties = new HashMap<>();
		// The id "nemo.mpg" is the one the integration tests pass to removeAsset and findAsset.
		// The creation date is the same number as Creation_Date in the XML. The properties map is
		// empty.
		Asset a = new Asset("nemo.mpg", "movie", null, null, Long.valueOf(1152818920671L), false, null, null, null, null, ta,
				profiles, prices, importer, properties);

		return a;		
	}
		
	/**
	 * This builds the same asset as example_asset but fills each translation map with es and en
	 * entries. The maps are HashMaps, so encoding order follows the map, not these puts. Equality
	 * with the decoded Bahamas XML compares map contents, so order does not matter there.
	 */
	private static Asset example_i18n_asset(){		

		Collection collections = new ArrayList();
		collections.add("movies");
		collections.add("animation");
		
		Collection audioLanguages = new ArrayList();
		audioLanguages.add("EN");
		audioLanguages.add("ES");		
		
		Collection subtitles = new ArrayList();
		
		HashMap title = new HashMap();
		title.put("es", "Nemo");
		title.put("en", "Nemo");
		
		HashMap genre = new HashMap();
		genre.put("es", "Animacion");
		genre.put("en", "Animation");
		
		HashMap subgenre1 = new HashMap();
		subgenre1.put("es", "Comedia");
		subgenre1.put("en", "Comedy");
		
		HashMap subgenre2 = new HashMap();
		subgenre2.put("es", "Musical");
		subgenre2.put("en", "Musical");
		
		HashMap summary = new HashMap();
		summary.put("es", "Resumen de Nemo");
		summary.put("en", "Nemo summary");
		
		HashMap longSummary = new HashMap();
		longSummary.put("es", "Resumen largo de Nemo");
		longSummary.put("en", "Long Nemo summary");
		
		HashMap rating = new HashMap();
		rating.put("es", "Todos los publicos");
		rating.put("en", "All audiences");
		
		HashMap shortTitle = new HashMap();
		shortTitle.put("es", "Nemo");
		shortTitle.put("en", "Nemo");
		
		HashMap targets = new HashMap();
		targets.put("es", "Todas las edades");
		targets.put("en", "All Ages");
		
		// The arguments are the same as in example_asset except for the maps in the translation
		// positions: title, summary, longSummary, rating, genre, subgenre1, subgenre2, shortTitle
		// and targets. The plain strings stay equal to the English values, which matches the plain
		// elements in the Bahamas XML.
		TitleAsset ta = new TitleAsset("Nemo", title, "12/02/2004", "10/01/2004", 
				"", Integer.valueOf(-1), "Nemo summary", "Long Nemo summary", summary,
				longSummary, "All audiences", rating, Long.valueOf(5700000L), 
				"Animation", genre, "Comedy", subgenre1, "Musical", subgenre2, 
				"", "Andrew Stanton", 
				"" , "US, ES", "nemo_trailer.mpg", collections, shortTitle, audioLanguages,
				subtitles, "", "", "", "All Ages", targets, "Nemo", "DTR", "", "" );
				
		// This profile map is identical to the one in example_asset, so the two example assets
		// differ only in their translation maps.
		HashMap profiles = new HashMap();		
		profiles.put("h264_high", "nemo_h264_high.mpeg");
		profiles.put("h264_low", "nemo_h264_low.mpeg");
		profiles.put("flv", "nemo_flv.flv");
		profiles.put("h264_medium", "nemo_h264_medium.mpeg");
		
		Collection prices = new ArrayList();
		prices.add(new Price("beame.TV", "EUR", 2.99F));
		Importer importer = new Importer("1057-10233-000", "Diva");
		Map<String, String> properties = new HashMap<>();
		Asset a = new Asset("nemo.mpg", "movie", null, null, Long.valueOf(1152818920671L), false, null, null, null, null, ta,
				profiles, prices, importer, properties);
		return a;		
	}	

	/**
	 * The id "testId" is the key that the target integration tests pass to removeTargetAudience.
	 */
	private TargetAudience example_target_audience(){
		return new TargetAudience("testId", "testValue");
	}
	
	// **************************
	// TEST METHODS
	
	// Asset encoding
	public boolean encode_asset_test(){
		// A one-element list is encoded, and the encoder supplies the <Assets> root that the
		// expected string adds around EXAMPLE_ASSET_XML.
		Collection assets = new ArrayList();
		assets.add(EXAMPLE_ASSET);
		String got = new AssetsEncoder(assets).getEncoding();
		String expected = "<Assets>" + EXAMPLE_ASSET_XML + "</Assets>";
		System.out.println("Encode asset test: " + expected.equals(got));
		return expected.equals(got);
	}

	public boolean encode_asset_i18n_test(){
		Collection assets = new ArrayList();
		assets.add(EXAMPLE_I18N_ASSET);
		String got = new AssetsEncoder(assets).getEncoding();
		String expected = "<Assets>" + EXAMPLE_I18N_ASSET_XML + "</Assets>";
		System.out.println("Encode asset i18n test: " + expected.equals(got));
		return expected.equals(got);
	}
		
	// Asset parsing
	public boolean parse_bahamas_asset_test(){
		// getBytes uses the platform default charset. Every character in the example XML is ASCII,
		// so the bytes are the same under any ASCII-compatible charset.
		ByteArrayInputStream bs = new ByteArrayInputStream(("<Assets>" + EXAMPLE_I18N_ASSET_BAHAMAS_XML + "</Assets>").getBytes());
		Collection got = new AssetsDecoder(bs).getAssets();

		// The test requires exactly one decoded asset. An empty result or more than one leaves
		// rightAsset false and skips the equality check.
		boolean rightSize = !got.isEmpty() && got.size() == 1; 
		
		System.out.println("Decode asset test: rightSize = " + rightSize);
		
		boolean rightAsset = false;
		if ( rightSize ) {
			// The result rests on Asset.equals between the decoded object and EXAMPLE_I18N_ASSET.
			// The cast assumes the decoder returns Asset instances.
			rightAsset = ((Asset) got.iterator().next()).equals(EXAMPLE_I18N_ASSET);
			System.out.println("Decode asset test: rightAsset = " + rightAsset);
		}
		
		return rightSize && rightAsset;
		
	}
	
	// Target audience encoding
	public boolean encode_target_test(){
		Collection targets = new ArrayList();
		targets.add(EXAMPLE_TARGET_AUDIENCE);
		// The encoder wraps the target list in <Targets>, the same root the expected string adds.
		String got = new TargetAudienceEncoder(targets).getEncoding();
		String expected = "<Targets>" + EXAMPLE_TARGET_AUDIENCE_XML + "</Targets>";
		System.out.println("Encode target audience test: " + expected.equals(got));
		return expected.equals(got);
	}
	
	// Target audience parsing
	public boolean parse_target_test(){
		// This is the same ASCII byte-stream setup as the asset parse, wrapped in the <Targets>
		// root the decoder reads.
		ByteArrayInputStream bs = new ByteArrayInputStream(("<Targets>" + EXAMPLE_TARGET_AUDIENCE_XML + "</Targets>").getBytes());
		Collection got = new TargetAudienceDecoder(bs).getTargetAudiences();

		boolean rightSize = !got.isEmpty() && got.size() == 1; 
		
		System.out.println("Decode target audience test: rightSize = " + rightSize);
		
		boolean rightTarget = false;
		if ( rightSize ) {
			// The result depends on TargetAudience.equals comparing the id and value parsed from
			// the attributes.
			rightTarget = ((TargetAudience) got.iterator().next()).equals(EXAMPLE_TARGET_AUDIENCE);
			System.out.println("Decode target audience test: rightTarget = " + rightTarget);
		}
		
		return rightSize && rightTarget;
		
	}
		

	// Integration test - Bahamas encoding asset 
	public boolean integration_encoding_asset_test(){
		try{
			// Each integration test rebuilds the URL and configuration instead of sharing them, so
			// each test can run on its own.
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			// A new facade is created per test from the configuration; no facade is shared between
			// tests.
			AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
			// If addAsset throws, removeAsset is skipped and the catch returns false. Success only
			// means no exception was thrown; the stored content is not checked.
			assetFacade.addAsset(EXAMPLE_ASSET);		
			
			// remove asset
			assetFacade.removeAsset("nemo.mpg");
			
			System.out.println("integration_encoding_asset_test: true");
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_encoding_asset_test: false");
			return false;
		}
	}
	
	// Integration test - Bahamas encoding asset (i18n)
	public boolean integration_encoding_asset_i18n_test(){
		try{
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
			assetFacade.addAsset(EXAMPLE_I18N_ASSET);		
			
			// remove asset
			assetFacade.removeAsset("nemo.mpg");
			
			System.out.println("integration_encoding_i18n_asset_test: true");
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_encoding_i18n_asset_test: false");
			return false;
		}
	}
	
	// Integrations test - Bahamas decoding asset
	public boolean integration_decoding_asset_test(){
		
		// Add, find and remove all sit in one try. Any failure prints the stack trace and returns
		// false instead of ending main.
		try{ 
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
			// The asset is added, read back by its id, and removed before the comparison, so a
			// mismatch still leaves the server without the asset.
			assetFacade.addAsset(EXAMPLE_ASSET);		
	
			// Decode asset
			Asset assetFromFacade = assetFacade.findAsset("nemo.mpg");	
			
			// remove asset
			assetFacade.removeAsset("nemo.mpg");

			// A null result from findAsset throws a NullPointerException here, which the catch
			// turns into false.
			if ( assetFromFacade.equals(EXAMPLE_ASSET) ) {
				System.out.println("integration_decoding_asset_test: true");
				return true;
			} else {
				System.out.println("integration_decoding_asset_test: false");
				return false;
			}
			
					
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_decoding_asset_test: false");
			return false;
		}			
	}
	
	// Integrations test - Bahamas decoding asset (i18n)
	public boolean integration_decoding_asset_i18n_test(){
		
		try{ 
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
			// This round trip uses the translated asset, so it checks that the server keeps the
			// lang maps that equals compares.
			assetFacade.addAsset(EXAMPLE_I18N_ASSET);		
	
			// Decode asset
			Asset assetFromFacade = assetFacade.findAsset("nemo.mpg");	
			
			// remove asset
			assetFacade.removeAsset("nemo.mpg");

			// As in the plain case, the comparison runs after removal, and a null result ends up
			// in the catch.
			if ( assetFromFacade.equals(EXAMPLE_I18N_ASSET) ) {
				System.out.println("integration_decoding_i18n_asset_test: true");
				return true;
			} else {
				System.out.println("integration_decoding_i18n_asset_test: false");
				return false;
			}
			
					
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_decoding_i18n_asset_test: false");
			return false;
		}			
	}
	
	// Integration test - Bahamas encoding target
	public boolean integration_encoding_target_test(){
		try{
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
			// Target audiences go through AssetFacade, not a separate facade. Removal is by the
			// "testId" key that example_target_audience sets.
			assetFacade.addTargetAudience(EXAMPLE_TARGET_AUDIENCE);		
			
			// remove target audience
			assetFacade.removeTargetAudience("testId");
			
			System.out.println("integration_encoding_target_test: true");
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_encoding_target_test: false");
			return false;
		}
	}
	
	// Integrations test - Bahamas decoding target
	public boolean integration_decoding_target_test(){
		
		try{ 
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
			assetFacade.addTargetAudience(EXAMPLE_TARGET_AUDIENCE);		
	
			// Decode target audiences
			Collection tas = new ArrayList();
			// The expected collection holds only the example target. Whether other targets on the
			// server affect the result depends on Comparison.sameElements.
			tas.add(EXAMPLE_TARGET_AUDIENCE);

			// The target list is read before the test target is removed, so it should contain the
			// example target.
			Collection got = assetFacade.findTargetAudiences();
			
			// remove target audience
			assetFacade.removeTargetAudience("testId");

			if ( Comparison.sameElements(tas, got) ) {
				System.out.println("integration_decoding_target_test: true");
				return true;
			} else {
				System.out.println("integration_decoding_target_test: false");
				return false;
			}
			
					
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_decoding_target_test: false");
			return false;
		}			
	}

	
	// Channel encoding
	public boolean encode_channel_test(){
		// The channel encode test uses a one-element list, and ChannelsEncoder supplies the
		// <Channels> root.
		Collection c = new ArrayList();		
		c.add(EXAMPLE_CHANNEL);
		
		ChannelsEncoder enc = new ChannelsEncoder(c);		
		String got = enc.getEncoding();
		String expected = "<Channels>" + EXAMPLE_CHANNEL_XML + "</Channels>";
		
		// The result is stored once and reused for the printout and the return value.
		boolean result = expected.equals(got);
		System.out.println("Encode_channel_test: " + result );
		return result;
	}
	
	//Channel decoding
	public boolean decode_channel_test(){
		// The wrapped channel XML is ASCII, so the default-charset bytes are the same under any
		// ASCII-compatible charset.
		ByteArrayInputStream bs = new ByteArrayInputStream(("<Channels>" + EXAMPLE_CHANNEL_XML + "</Channels>").getBytes());
		Collection got = new ChannelsDecoder(bs).getChannels();

		boolean rightSize = !got.isEmpty() && got.size() == 1;
		boolean rightChannel = false;
		
		System.out.println("Decode channel test: rightSize = " + rightSize);
		
		if ( rightSize ) {
			// This runs only when exactly one channel was decoded, so next() cannot fail on an
			// empty collection here.
			Channel channel = (Channel) got.iterator().next(); 
			// The result depends on Channel.equals, including the audio PID map set through
			// setAudioLanguagePids.
			rightChannel = channel.equals(EXAMPLE_CHANNEL);
			
			System.out.println("Decode channel test: rightChannel = " + rightChannel);			
		}
		
		return rightSize && rightChannel;
	}
	

	// Integration test - Channel encoding
	public boolean integration_encoding_channel_test(){
		try{
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			ChannelFacade channelFacade = ChannelFacade.createInstance(baliConfiguration);
			// The channel is removed by the id returned from getChannelID, "26" in the example. If
			// addChannel throws, the removal is skipped.
			channelFacade.addChannel(EXAMPLE_CHANNEL);		
			
			// remove channel
			channelFacade.removeChannel(EXAMPLE_CHANNEL.getChannelID());
			
			System.out.println("integration_encoding_channel_test: true");
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_encoding_channel_test: false");
			return false;
		}
	}
	
	// Integrations test - Channel decoding
	public boolean integration_decoding_channel_test(){
		
		try{ 
			String url = "http://" + BAHAMAS_HOST + ":" + BAHAMAS_PORT;
			String login = BAHAMAS_USER;
			String password = BAHAMAS_PASSWORD;
			
			BaliConfiguration baliConfiguration = new BaliConfiguration(url, new DefaultLoginRequestor(login, password)); 
		
			ChannelFacade channelFacade = ChannelFacade.createInstance(baliConfiguration);
			channelFacade.addChannel(EXAMPLE_CHANNEL);		
	
			// Decode channel
			Collection tas = new ArrayList();
			// The expected collection holds only the example channel, and Comparison.sameElements
			// compares it with the server's full channel list.
			tas.add(EXAMPLE_CHANNEL);

			// The channels are read before the example channel is removed, so the list should
			// still include it.
			Collection got = channelFacade.findChannels();
			
			// remove channel
			channelFacade.removeChannel(EXAMPLE_CHANNEL.getChannelID());

			if ( Comparison.sameElements(tas, got) ) {
				System.out.println("integration_decoding_channel_test: true");
				return true;
			} else {
				System.out.println("integration_decoding_channel_test: false");
				return false;
			}
			
					
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("integration_decoding_channel_test: false");
			return false;
		}			
	}
		
	// **************************
	// MAIN
			
	public static void main(String[] args) {
		
		// One instance supplies every example object to all the tests below.
		EncodingParsingTest test = new EncodingParsingTest();
		
		// conversions test
		test.encode_asset_test();
		// The conversion tests run first; they need no server and cannot change one another's
		// state.
		test.encode_asset_i18n_test();
		test.parse_bahamas_asset_test();
		test.encode_target_test();
		test.parse_target_test();
		test.encode_channel_test();
		test.decode_channel_test();
		
		// integration test
		test.integration_encoding_asset_test();		
		// Each integration test adds and then removes the same id, so running them one after
		// another relies on each removal succeeding before the next add.
		test.integration_decoding_asset_test();
		test.integration_encoding_asset_i18n_test();		
		test.integration_decoding_asset_i18n_test();
		test.integration_encoding_target_test();
		test.integration_decoding_target_test();
		test.integration_encoding_channel_test();
		test.integration_decoding_channel_test();
		
	}

}
