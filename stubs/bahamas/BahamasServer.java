/*
 * STAND-IN: this is not the Bahamas content server, which is not to be had here. It is a small
 * in-memory replacement that answers the ".yaws" endpoints the Bali facades call, on loopback
 * only, so that the library and its check programs can run. It also plays the media processors,
 * the channel streamers and the Samoa program list host. It uses the JDK alone, starts empty and
 * computes every reply from what it was sent.
 *
 * Start by hand:  java stubs/bahamas/BahamasServer.java [port] [user=..] [password=..]
 *                 [queues=q1,q2] [programs=stubs/bahamas/samoa_programs.txt]
 */
package bahamas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BahamasServer {

    private static final String ENCODING = "iso-8859-1";
    private static final String COOKIE = "BAHAMAS_SESSION";
    private static final String SAMOA_PATH = "cgi-bin/erl/samoa_http/get_program_list";
    private static final String[] TRANSLATED = {"Title", "TitleShort", "Summary", "LongSummary",
        "Genre", "SubGenre1", "SubGenre2", "Rating", "TargetAudience"};
    private static final String[] DATE_FORMATS = {"dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
        "dd/MM/yyyy", "dd-MM-yyyy", "MM/yyyy", "MM-yyyy", "yyyy"};
    /** The SearchDetails sort names that do not follow the XML names. */
    private static final Map<String, String> SORT_FIELDS = Map.of("song_number", "songno",
        "country_of_origin", "country", "episode_number", "episodeno");
    /** The id/value kinds: root element, item element, id attribute (or child), list path. */
    private static final Map<String, String[]> KINDS = Map.of(
        "genre", new String[] {"Genres", "Genre", "Genre_ID", "genres"},
        "rating", new String[] {"Ratings", "Rating", "Rating_ID", "ratings"},
        "target_audience", new String[] {"Targets", "TargetAudience", "Target_ID", "target_audiences"},
        "profile", new String[] {"Profiles", "Profile", "Profile_ID", "profiles"},
        "collection", new String[] {"Collections", "Collection", "Collection_ID", "collections"},
        "channel", new String[] {"Channels", "Channel", "Channel_ID", "channels"});

    private final HttpServer server;
    private final String user;
    private final String password;
    private final List<String> queues;
    private final Path programs;
    private final Set<String> sessions = new HashSet<>();

    private final Map<String, Element> assets = new LinkedHashMap<>();
    private final Map<String, Map<String, Element>> tables = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();
    private final Map<String, String> covers = new HashMap<>();
    private final Map<String, Long> frameSteps = new HashMap<>();
    private final Set<String> indexed = new HashSet<>();
    private final Set<String> moFiles = new TreeSet<>();
    private final Map<String, Element> schedules = new HashMap<>();
    private final Map<String, Long> scheduleStamps = new HashMap<>();
    private final Map<String, String> running = new HashMap<>();
    private int nextChannelID = 1;

    /** A reply: HTTP status, content type and body. */
    private record Reply(int status, String type, byte[] body) {
    }

    /** The decoded query (or login form) parameters, in the order they were sent. */
    private record Query(List<String[]> pairs) {
        String get(String name, String otherwise) {
            return pairs.stream().filter(p -> p[0].equals(name)).map(p -> p[1]).findFirst().orElse(otherwise);
        }

        List<String> all(String name) {
            return pairs.stream().filter(p -> p[0].equals(name)).map(p -> p[1]).toList();
        }
    }

    /**
     * Starts listening on the loopback address. Port 0 takes a free port. A null queues list gives
     * the user access to all queues.
     */
    public BahamasServer(int port, String user, String password, List<String> queues, Path programs)
            throws IOException {
        this.user = user;
        this.password = password;
        this.queues = queues;
        this.programs = programs;
        KINDS.keySet().forEach(kind -> tables.put(kind, new LinkedHashMap<>()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every session, as the real server does when a session expires. */
    public synchronized void forgetSessions() {
        sessions.clear();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] option = args[i].split("=", 2);
            options.put(option[0], option.length > 1 ? option[1] : "");
        }
        String queues = options.get("queues");
        BahamasServer server = new BahamasServer(args.length > 0 ? Integer.parseInt(args[0]) : 8118,
            options.getOrDefault("user", "user"), options.getOrDefault("password", "password"),
            queues == null ? null : Arrays.asList(queues.split(",")),
            Path.of(options.getOrDefault("programs", "stubs/bahamas/samoa_programs.txt")));
        System.out.println("Bahamas stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Reply reply;
        try {
            synchronized (this) {
                if (path.equals("login/login_post.yaws")) {
                    reply = login(exchange, query(new String(body, StandardCharsets.ISO_8859_1), ENCODING));
                } else if (!sessions.contains(session(exchange))) {
                    // An unknown session is answered with a redirect, which HTTPFacade reads as
                    // an expired session.
                    exchange.getResponseHeaders().add("Location", "/login/login_post.yaws");
                    reply = new Reply(302, "text/plain", new byte[0]);
                } else {
                    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                    // Search.getUrl writes its values in UTF-8; every other query is in ENCODING.
                    String charset = path.equals("adi/search.yaws") ? "UTF-8" : ENCODING;
                    reply = route(path, query(exchange.getRequestURI().getRawQuery(), charset), body, base);
                }
            }
        } catch (Exception e) {
            // HTTPFacade logs in again and retries on any IOException, so a failure is reported
            // as text rather than as an HTTP error.
            reply = text("error " + e);
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().add("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply login(HttpExchange exchange, Query form) {
        if (!user.equals(form.get("user", null)) || !password.equals(form.get("passwd", null))) {
            return text("not_authenticated");
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; path=/");
        return text("ok");
    }

    private static String session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : (cookies == null ? "" : cookies).split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }

    private static Query query(String raw, String charset) {
        List<String[]> pairs = new ArrayList<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                String value = parts.length > 1 ? decode(parts[1], charset) : "";
                pairs.add(new String[] {decode(parts[0], charset), value});
            }
        }
        return new Query(pairs);
    }

    private static String decode(String text, String charset) {
        return URLDecoder.decode(text, Charset.forName(charset));
    }

    private static Reply text(String text) {
        return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply xml(Document document) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        return new Reply(200, "text/xml; charset=UTF-8", out.toByteArray());
    }

    // ---------------------------------------------------------------- DOM

    private static Document newDocument(String root) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        document.appendChild(document.createElement(root));
        return document;
    }

    /** A request body: URL-encoded XML in the announced encoding. */
    private static Element parseBody(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        String xml = decode(new String(body, StandardCharsets.ISO_8859_1), ENCODING);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> children = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element child && (name == null || child.getTagName().equals(name))) {
                children.add(child);
            }
        }
        return children;
    }

    private static Element child(Element parent, String name) {
        List<Element> children = children(parent, name);
        return children.isEmpty() ? null : children.get(0);
    }

    private static String childText(Element parent, String name) {
        Element child = child(parent, name);
        return child == null ? "" : child.getTextContent();
    }

    /** Wraps copies of the elements in a new document with the given root. */
    private static Reply list(String root, Iterable<Element> elements) throws Exception {
        Document document = newDocument(root);
        for (Element element : elements) {
            document.getDocumentElement().appendChild(document.importNode(element, true));
        }
        return xml(document);
    }

    // ---------------------------------------------------------------- routing

    private Reply route(String path, Query q, byte[] body, String base) throws Exception {
        String id = q.get("id", "");
        Element asset = assets.get(id);
        switch (path) {
            case SAMOA_PATH:
                return text(Files.readString(programs));
            case "util/ping.yaws":
                return text("1.6");
            case "util/encoding.yaws":
                return text(ENCODING);
            case "util/get_now.yaws":
                return text(String.valueOf(System.currentTimeMillis()));
            case "util/default_lang.yaws":
                return text("en");
            case "util/media_check.yaws":
                return asset == null ? text("not_found") : text(mediaCheck(asset));
            case "queues/queues_access.yaws":
                return queues();
            case "adi/create_assets.yaws":
                return saveAssets(parseBody(body), true);
            case "adi/update_assets.yaws":
                return saveAssets(parseBody(body), false);
            case "adi/delete_asset.yaws":
                return deleteAsset(id);
            case "adi/asset.yaws":
                return renderAssets(asset == null ? List.of() : List.of(asset), q);
            case "adi/assets.yaws":
                return renderAssets(assets.values(), q);
            case "adi/master_asset.yaws":
                return renderAssets(assets.values().stream().filter(a -> profileMOs(a).contains(id)).toList(), q);
            case "adi/base_asset_id.yaws":
                return text(asset == null ? "not_found" : id);
            case "adi/search.yaws":
                return search(q);
            case "adi/metadata_languages.yaws":
                return languages();
            case "adi/transcoding_profiles.yaws":
                return list("Profiles", tables.get("profile").values());
            case "adi/create_asset_image.yaws":
            case "adi/update_asset_image.yaws":
                return saveImage(images, parseBody(body));
            case "adi/create_cover_image.yaws":
            case "adi/update_cover_image.yaws":
                return saveImage(covers, parseBody(body));
            case "adi/asset_image.yaws":
                return image(images, id);
            case "adi/cover_image.yaws":
                return image(covers, id);
            case "adi/get_asset_image.yaws":
                return imageBytes(images, id);
            case "adi/get_cover_image.yaws":
                return imageBytes(covers, id);
            case "adi/asset_profiles.yaws":
                return asset == null ? text("not_found") : assetProfiles(asset);
            case "adi/update_asset_profiles.yaws":
                return updateAssetProfiles(parseBody(body));
            case "adi/collections.yaws":
                return q.get("id", null) == null ? list("Collections", tables.get("collection").values())
                    : assetCollections(asset);
            case "adi/bind_collections.yaws":
                return bindCollections(asset, q.all("collection"));
            case "mo/create_frames.yaws":
                return createFrames(asset, Long.parseLong(q.get("step", "0")));
            case "mo/created_frames.yaws":
                return text(frameSteps.containsKey(id) ? "ok" : "not_found");
            case "mo/create_index.yaws":
                if (asset != null) {
                    indexed.add(id);
                }
                return text(asset == null ? "not_found" : "ok");
            case "mo/media_indexed.yaws":
                return text(indexed.contains(id) ? "ok" : "not_found");
            case "mo/created_support.yaws":
                return text(indexed.contains(id) && Set.of("fwbw", "maui", "vpsf").contains(q.get("type", ""))
                    ? "ok" : "not_found");
            case "mo/get_frame_url.yaws":
                return frameUrl(id, Long.parseLong(q.get("time", "0")), base);
            case "mo/find_mofiles.yaws":
                return moFiles();
            case "mo/update.yaws":
                children(parseBody(body), "MOFile").forEach(mo -> moFiles.add(mo.getTextContent()));
                return text("ok");
            case "mo/delete.yaws":
                children(parseBody(body), "MOFile").forEach(mo -> moFiles.remove(mo.getTextContent()));
                return text("ok");
            case "mo/auto_updater.yaws":
                assets.values().forEach(a -> moFiles.addAll(profileMOs(a)));
                return text("ok");
            case "mo/auto_delete.yaws":
                moFiles.removeIf(mo -> assets.values().stream().noneMatch(a -> profileMOs(a).contains(mo)));
                return text("ok");
            case "channel/search.yaws":
                return list("Channels", channels(c -> q.get("rating", null) == null
                    || childText(c, "Rating").equalsIgnoreCase(q.get("rating", null))));
            case "channel/channel.yaws":
                return list("Channels", channels(c -> childText(c, "Channel_ID").equals(id)));
            case "channel/onair_channels.yaws":
                return list("Channels", channels(c -> running.containsKey(childText(c, "Channel_ID"))));
            case "channel/bmx_antares_channels.yaws":
                return list("Channels", channels(BahamasServer::isExternal));
            case "channel/bmx_antares_onair_channels.yaws":
                return list("Channels", channels(c -> isExternal(c) && running.containsKey(childText(c, "Channel_ID"))));
            case "channel/groups.yaws":
                return groups();
            default:
                break;
        }
        if (path.matches("(mo|channel)/frames/.+/[0-9]+\\.jpg")) {
            String frameID = path.substring(path.indexOf("/frames/") + 8, path.lastIndexOf('/'));
            return (path.startsWith("mo/") ? frameSteps : running).containsKey(frameID) ? frame() : null;
        }
        if (path.startsWith("channel/")) {
            Reply reply = control(path.substring("channel/".length()), id, q, body, base);
            if (reply != null) {
                return reply;
            }
        }
        return table(path, q, body);
    }

    /**
     * The id/value kinds: {@code <dir>/create_<kind>.yaws}, update_, delete_, default_ and the
     * list path of each kind.
     */
    private Reply table(String path, Query q, byte[] body) throws Exception {
        for (Map.Entry<String, String[]> kind : KINDS.entrySet()) {
            String[] spec = kind.getValue();
            Map<String, Element> table = tables.get(kind.getKey());
            String directory = kind.getKey().equals("channel") ? "channel/" : "adi/";
            if (!path.startsWith(directory) || !path.endsWith(".yaws")) {
                continue;
            }
            String name = path.substring(directory.length(), path.length() - ".yaws".length());
            if (name.equals(spec[3])) {
                return list(spec[0], table.values());
            } else if (name.equals("default_" + kind.getKey())) {
                return list(spec[0], table.values().stream().limit(1).toList());
            } else if (name.equals("delete_" + kind.getKey())) {
                String id = q.get("id", "");
                if (table.remove(id) == null) {
                    return text("not_found");
                }
                if (kind.getKey().equals("channel")) {
                    schedules.remove(id);
                    scheduleStamps.remove(id);
                    running.remove(id);
                }
                return text("ok");
            } else if (name.equals("create_" + kind.getKey()) || name.equals("update_" + kind.getKey())) {
                boolean create = name.startsWith("create_");
                List<Element> items = children(parseBody(body), spec[1]);
                for (Element item : items) {
                    if (create && !kind.getKey().equals("channel") && table.containsKey(idOf(item, spec[2]))) {
                        return text("duplicate_id");
                    } else if (!create && !table.containsKey(idOf(item, spec[2]))) {
                        return text("not_found");
                    }
                }
                String reply = "ok";
                for (Element item : items) {
                    if (create && kind.getKey().equals("channel")) {
                        // A new channel takes the next numeric id, which is the reply.
                        reply = String.valueOf(nextChannelID++);
                        child(item, "Channel_ID").setTextContent(reply);
                    }
                    table.put(idOf(item, spec[2]), item);
                }
                return text(reply);
            }
        }
        return null;
    }

    private static String idOf(Element item, String idName) {
        return item.hasAttribute(idName) ? item.getAttribute(idName) : childText(item, idName);
    }

    // ---------------------------------------------------------------- assets

    private Reply saveAssets(Element posted, boolean create) {
        List<Element> items = children(posted, "Asset");
        for (Element item : items) {
            String id = item.getAttribute("Asset_ID");
            if (create && assets.containsKey(id)) {
                return text("duplicate_id=" + id);
            } else if (!create && !assets.containsKey(id)) {
                return text("not_found=" + id);
            }
        }
        for (Element item : items) {
            assets.put(item.getAttribute("Asset_ID"), item);
            moFiles.addAll(profileMOs(item));
        }
        return text("ok");
    }

    private Reply deleteAsset(String id) {
        if (assets.remove(id) == null) {
            return text("not_found");
        }
        images.remove(id);
        covers.remove(id);
        frameSteps.remove(id);
        indexed.remove(id);
        return text("ok");
    }

    private static List<String> profileMOs(Element asset) {
        List<String> mos = new ArrayList<>();
        children(child(asset, "Profiles"), "Profile").forEach(profile -> mos.add(profile.getAttribute("MO")));
        return mos;
    }

    private Reply renderAssets(Iterable<Element> selected, Query q) throws Exception {
        Document document = newDocument("Assets");
        for (Element asset : selected) {
            document.getDocumentElement().appendChild(render(document, asset, q.get("lang", "en")));
        }
        return xml(document);
    }

    /**
     * The reply layout: each translated field holds its text in the asked language and is followed
     * by a FieldI18n element with every lang child. A field sent without translations keeps its
     * text and gets an empty FieldI18n.
     */
    private static Element render(Document document, Element asset, String lang) {
        Element copy = (Element) document.importNode(asset, true);
        for (String field : TRANSLATED) {
            Element element = child(copy, field);
            if (element == null) {
                continue;
            }
            Element i18n = document.createElement(field + "I18n");
            List<Element> langs = children(element, "lang");
            if (!langs.isEmpty()) {
                String text = "";
                for (Element translation : langs) {
                    i18n.appendChild(translation);
                    if (translation.getAttribute("code").equalsIgnoreCase(lang)) {
                        text = translation.getTextContent();
                    }
                }
                element.setTextContent(text);
            }
            copy.insertBefore(i18n, element.getNextSibling());
        }
        return copy;
    }

    private Reply search(Query q) throws Exception {
        Document document = newDocument("Assets");
        List<Element> found = new ArrayList<>();
        for (Element asset : assets.values()) {
            found.add(render(document, asset, q.get("lang", "en")));
        }
        String dateSearch = "creation_date";
        Set<String> criteriaSeen = new HashSet<>();
        for (String[] pair : q.pairs()) {
            String name = pair[0];
            int criteria = name.indexOf("criteria_");
            String mode = criteria < 0 ? null : name.substring(0, criteria);
            if (mode != null && Set.of("", "any_", "not_", "exact_", "exact_any_", "exact_not_").contains(mode)) {
                if (!criteriaSeen.add(name)) {
                    continue;
                }
                String field = name.substring(criteria + "criteria_".length());
                // Values given under one parameter name are taken together: every one must match,
                // at least one (any_) or none (not_).
                List<String> wanted = q.all(name);
                found.removeIf(asset -> !matches(values(asset, field), mode, wanted));
            } else if (name.equals("datesearch")) {
                dateSearch = pair[1];
            } else if (name.equals("startdate") || name.equals("enddate")) {
                String field = dateSearch;
                long bound = Long.parseLong(pair[1]);
                boolean start = name.equals("startdate");
                found.removeIf(asset -> {
                    Long time = time(field, values(asset, field));
                    return time == null || (start ? time < bound : time > bound);
                });
            }
        }
        String sortBy = q.get("sortby", null);
        if (sortBy != null) {
            String field = SORT_FIELDS.getOrDefault(sortBy, sortBy);
            Comparator<Element> order = Comparator.comparing(asset -> sortKey(field, asset), BahamasServer::compareValues);
            found.sort(q.get("order", "ascending").equals("descending") ? order.reversed() : order);
        }
        int from = Math.max(Integer.parseInt(q.get("startindex", "1")) - 1, 0);
        int count = Integer.parseInt(q.get("count", String.valueOf(found.size())));
        found.stream().skip(from).limit(count).forEach(document.getDocumentElement()::appendChild);
        return xml(document);
    }

    private static boolean matches(List<String> values, String mode, List<String> wanted) {
        boolean exact = mode.startsWith("exact_");
        Predicate<String> hit = w -> values.stream().anyMatch(v -> exact ? v.equalsIgnoreCase(w)
            : v.toLowerCase().contains(w.toLowerCase()));
        if (mode.endsWith("any_")) {
            return wanted.stream().anyMatch(hit);
        } else if (mode.endsWith("not_")) {
            return wanted.stream().noneMatch(hit);
        }
        return wanted.stream().allMatch(hit);
    }

    /**
     * The values a search field names, by the lower-cased XML names without underscores: the
     * asset's attributes, a child's text or attributes, a grandchild's text, and a grandchild's
     * attributes as {@code <grandchild>_<attribute>}.
     */
    private static List<String> values(Element asset, String field) {
        List<String> values = new ArrayList<>();
        if (field.equals("title_or_summary")) {
            values.addAll(values(asset, "title"));
            values.addAll(values(asset, "summary"));
            return values;
        }
        String wanted = normalize(field);
        attributes(asset, "", wanted, values);
        for (Element child : children(asset, null)) {
            if (normalize(child.getTagName()).equals(wanted)) {
                values.add(child.getTextContent());
            }
            attributes(child, "", wanted, values);
            for (Element grandchild : children(child, null)) {
                if (normalize(grandchild.getTagName()).equals(wanted)) {
                    values.add(grandchild.getTextContent());
                }
                attributes(grandchild, grandchild.getTagName(), wanted, values);
            }
        }
        return values;
    }

    private static void attributes(Element element, String prefix, String wanted, List<String> values) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            if (normalize(prefix + attribute.getName()).equals(wanted)) {
                values.add(attribute.getValue());
            }
        }
    }

    private static String normalize(String name) {
        return name.replace("_", "").toLowerCase();
    }

    /** Creation dates are milliseconds; other dates are read in the forms DateUtils reads. */
    private static Long time(String field, List<String> values) {
        if (values.isEmpty()) {
            return null;
        } else if (field.equals("creation_date")) {
            return Long.valueOf(values.get(0));
        }
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format).parse(values.get(0)).getTime();
            } catch (Exception e) {
                // the next form is tried
            }
        }
        return null;
    }

    private static String sortKey(String field, Element asset) {
        List<String> values = values(asset, field);
        if (field.equals("date") || field.equals("releaseDate")) {
            Long time = time(field, values);
            return time == null ? "" : String.valueOf(time);
        }
        return values.isEmpty() ? "" : values.get(0);
    }

    /** Numbers compare as numbers, other values as text ignoring case. */
    private static int compareValues(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private Reply languages() throws Exception {
        Set<String> codes = new TreeSet<>(Set.of("en"));
        for (Element asset : assets.values()) {
            NodeList langs = asset.getElementsByTagName("lang");
            for (int i = 0; i < langs.getLength(); i++) {
                codes.add(((Element) langs.item(i)).getAttribute("code").toLowerCase());
            }
        }
        return xml(texts("Languages", "Language", codes));
    }

    private static Document texts(String root, String name, Iterable<String> texts) throws Exception {
        Document document = newDocument(root);
        for (String text : texts) {
            Element element = document.createElement(name);
            element.setTextContent(text);
            document.getDocumentElement().appendChild(element);
        }
        return document;
    }

    // ---------------------------------------------------------------- images, profiles, collections

    private Reply saveImage(Map<String, String> store, Element image) {
        String id = image.getAttribute("Asset_ID");
        if (!assets.containsKey(id)) {
            return text("not_found");
        }
        store.put(id, image.getTextContent());
        return text("ok");
    }

    private static Reply image(Map<String, String> store, String id) throws Exception {
        if (!store.containsKey(id)) {
            return text("image_not_found");
        }
        Document document = newDocument("AssetImage");
        document.getDocumentElement().setAttribute("Asset_ID", id);
        document.getDocumentElement().setTextContent(store.get(id));
        return xml(document);
    }

    private static Reply imageBytes(Map<String, String> store, String id) throws IOException {
        if (!store.containsKey(id)) {
            return text("image_not_found");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(store.get(id));
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        return new Reply(200, type == null ? "application/octet-stream" : type, bytes);
    }

    private static Reply assetProfiles(Element asset) throws Exception {
        Document document = newDocument("AssetProfiles");
        document.getDocumentElement().setAttribute("Asset_ID", asset.getAttribute("Asset_ID"));
        for (Element profile : children(child(asset, "Profiles"), "Profile")) {
            document.getDocumentElement().appendChild(document.importNode(profile, true));
        }
        return xml(document);
    }

    private Reply updateAssetProfiles(Element posted) {
        Element asset = assets.get(posted.getAttribute("Asset_ID"));
        if (asset == null) {
            return text("not_found");
        }
        Element profiles = child(asset, "Profiles");
        profiles.setTextContent("");
        for (Element profile : children(posted, "Profile")) {
            profiles.appendChild(asset.getOwnerDocument().importNode(profile, true));
        }
        moFiles.addAll(profileMOs(asset));
        return text("ok");
    }

    private Reply assetCollections(Element asset) throws Exception {
        List<String> names = new ArrayList<>();
        if (asset != null) {
            children(child(asset, "Collections"), "Collection").forEach(c -> names.add(c.getTextContent()));
        }
        return list("Collections", tables.get("collection").values().stream()
            .filter(c -> names.contains(c.getAttribute("Collection_ID"))).toList());
    }

    private Reply bindCollections(Element asset, List<String> names) {
        if (asset == null) {
            return text("not_found");
        }
        Element collections = child(asset, "Collections");
        collections.setTextContent("");
        for (String name : names) {
            Element collection = asset.getOwnerDocument().createElement("Collection");
            collection.setTextContent(name);
            collections.appendChild(collection);
        }
        return text("ok");
    }

    private Reply queues() throws Exception {
        Document document = texts("Queues", "Queue", queues == null ? List.of() : queues);
        document.getDocumentElement().setAttribute("All", String.valueOf(queues == null));
        return xml(document);
    }

    // ---------------------------------------------------------------- media processing, MO files

    private Reply createFrames(Element asset, long step) {
        if (asset == null) {
            return text("not_found");
        } else if (step <= 0) {
            return text("invalid_step");
        }
        frameSteps.put(asset.getAttribute("Asset_ID"), step);
        asset.setAttribute("Frames", "true");
        return text("ok");
    }

    /** The frame nearest to the time, on the step the frames were made with. */
    private Reply frameUrl(String id, long time, String base) {
        Long step = frameSteps.get(id);
        if (step == null) {
            return text("not_found");
        }
        return text(base + "mo/frames/" + segment(id) + "/" + Math.round((double) time / step) * step + ".jpg");
    }

    /** An id as one percent-encoded path segment of a frame URL. */
    private static String segment(String id) {
        return URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** The stand-in for a frame the media processors or streamers make: a blank JPEG. */
    private static Reply frame() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return new Reply(200, "image/jpeg", out.toByteArray());
    }

    private Reply moFiles() throws Exception {
        return xml(texts("MOFiles", "MOFile", moFiles));
    }

    private String mediaCheck(Element asset) {
        StringBuilder report = new StringBuilder("Media check of " + asset.getAttribute("Asset_ID") + "\n");
        for (Element profile : children(child(asset, "Profiles"), "Profile")) {
            String mo = profile.getAttribute("MO");
            report.append(profile.getAttribute("Profile_ID")).append(' ').append(mo)
                .append(moFiles.contains(mo) ? " present" : " missing").append('\n');
        }
        return report.toString();
    }

    // ---------------------------------------------------------------- channels

    private List<Element> channels(Predicate<Element> filter) {
        return tables.get("channel").values().stream().filter(filter).toList();
    }

    /** A channel is external when its padding asset is, as AssetFacade.isExternalAsset says. */
    private static boolean isExternal(Element channel) {
        return childText(channel, "PaddingAsset").contains("mcast");
    }

    private Reply groups() throws Exception {
        Document document = newDocument("Groups");
        Set<String> names = new LinkedHashSet<>();
        channels(c -> true).forEach(c -> names.add(childText(c, "Group")));
        for (String name : names) {
            Element group = document.createElement("Group");
            group.setAttribute("Group_ID", name);
            document.getDocumentElement().appendChild(group);
        }
        return xml(document);
    }

    /** Schedules and the control calls of the streamers; null for any other channel path. */
    private Reply control(String name, String id, Query q, byte[] body, String base) throws Exception {
        if (name.equals("deploy_schedule.yaws")) {
            Element scheduling = parseBody(body);
            String channelID = childText(child(scheduling, "Schedule"), "Channel_ID");
            if (!tables.get("channel").containsKey(channelID)) {
                return text("not_found");
            }
            schedules.put(channelID, scheduling);
            scheduleStamps.put(channelID, System.currentTimeMillis());
            return text("ok");
        } else if (name.equals("get_panel.yaws")) {
            List<String> entries = new ArrayList<>();
            for (Element channel : channels(c -> true)) {
                String channelID = childText(channel, "Channel_ID");
                entries.add(channelID + " " + childText(channel, "Name") + " "
                    + (running.containsKey(channelID) ? "running " + running.get(channelID) : "stopped"));
            }
            return text(String.join("__", entries));
        }
        Element channel = tables.get("channel").get(id);
        Element scheduling = schedules.get(id);
        long now = System.currentTimeMillis();
        switch (name) {
            case "schedule.yaws":
                return scheduling == null ? text("not_found") : list("Scheduling", children(scheduling, null));
            case "start.yaws":
                if (channel != null) {
                    running.put(id, q.get("ip", "") + ":" + q.get("port", ""));
                }
                return text(channel == null ? "not_found" : "ok");
            case "stop.yaws":
                running.remove(id);
                return text(channel == null ? "not_found" : "ok");
            case "restart.yaws":
                return restart(id, scheduling, Integer.parseInt(q.get("program", "1")), now);
            case "state.yaws":
                return text(channel == null ? "not_found" : running.containsKey(id) ? "running" : "stopped");
            case "timestamp.yaws":
                if (channel != null && isExternal(channel)) {
                    return text("invalid_timestamp");
                }
                return text(scheduling == null ? "not_found" : String.valueOf(scheduleStamps.get(id)));
            case "get_current_next.yaws":
                return scheduling == null ? text("not_found") : currentNext(scheduling, scheduleStamps.get(id), now);
            case "get_current_frame_url.yaws":
                return text(running.containsKey(id)
                    ? base + "channel/frames/" + segment(id) + "/" + now + ".jpg" : "not_found");
            default:
                return null;
        }
    }

    /** Plays the schedule again from program N (counted from 1), from now. */
    private Reply restart(String id, Element scheduling, int program, long now) {
        List<Element> programs = scheduling == null ? List.of() : children(scheduling, "Program");
        if (program < 1 || program > programs.size()) {
            return text("not_found");
        }
        long before = programs.subList(0, program - 1).stream().mapToLong(p -> playTime(p)).sum();
        scheduleStamps.put(id, now - before);
        return text("ok");
    }

    private static long playTime(Element program) {
        return Long.parseLong(childText(program, "PlayTime"));
    }

    /**
     * The programs play one after another from the schedule's stamp, each for its PlayTime, and
     * again from the first when the schedule loops. The eight lines are those CurrentNextMO reads.
     */
    private static Reply currentNext(Element scheduling, long stamp, long now) {
        List<Element> programs = children(scheduling, "Program");
        boolean loop = Boolean.parseBoolean(childText(child(scheduling, "Schedule"), "Loop"));
        long total = programs.stream().mapToLong(p -> playTime(p)).sum();
        long elapsed = now - stamp;
        if (loop && total > 0) {
            elapsed %= total;
        }
        List<String> lines = new ArrayList<>(List.of(String.valueOf(now)));
        long begin = 0;
        for (int i = 0; i < programs.size(); i++) {
            Element program = programs.get(i);
            long end = begin + playTime(program);
            if (elapsed >= begin && elapsed < end) {
                long start = now - (elapsed - begin);
                long currentEnd = start + playTime(program);
                lines.addAll(List.of(childText(program, "Asset_ID"),
                    String.valueOf(Long.parseLong(childText(program, "Offset")) + elapsed - begin),
                    String.valueOf(start), String.valueOf(currentEnd)));
                Element next = i + 1 < programs.size() ? programs.get(i + 1) : loop ? programs.get(0) : null;
                if (next != null) {
                    lines.addAll(List.of(childText(next, "Asset_ID"), String.valueOf(currentEnd),
                        String.valueOf(currentEnd + playTime(next))));
                }
                break;
            }
            begin = end;
        }
        return text(String.join("\n", lines));
    }
}
