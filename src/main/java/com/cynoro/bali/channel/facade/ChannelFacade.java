/*
 * Gives callers typed access to a remote channel service over HTTP. Each method joins the
 * configured base URL with an endpoint path and query and sends it through the HTTPFacade. It then
 * either decodes the reply stream into channels, groups, schedules or programs, or compares a
 * short text reply with the fixed response words. Writes first encode a channel or schedule into a
 * POST body. getInstance builds a process-wide instance lazily and newInstance drops it, while
 * createInstance makes an independent facade for a given configuration.
 */
package com.cynoro.bali.channel.facade;

import com.cynoro.bali.asset.facade.HTTPFacade;
import com.cynoro.bali.channel.schedule.Channel;
import com.cynoro.bali.channel.schedule.ChannelSearch;
import com.cynoro.bali.channel.schedule.CurrentNextMO;
import com.cynoro.bali.channel.schedule.Schedule;
import com.cynoro.bali.channel.xml.ChannelsDecoder;
import com.cynoro.bali.channel.xml.ChannelsEncoder;
import com.cynoro.bali.channel.xml.GroupsDecoder;
import com.cynoro.bali.channel.xml.SamoaProgramsDecoder;
import com.cynoro.bali.channel.xml.ScheduleDecoder;
import com.cynoro.bali.channel.xml.ScheduleEncoder;
import com.cynoro.bali.exception.ExternalChannelException;
import com.cynoro.bali.exception.InstanceNotFoundException;
import com.cynoro.bali.exception.ServerException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.ConfigurationManager;
import com.cynoro.bali.util.tools.StringUtilities;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

public class ChannelFacade {

    /**
     * Reply words for write and control calls; any other reply from those calls is treated as an
     * error message.
     */
    final private static String OK_RESPONSE = "ok";

    final private static String NOT_FOUND_RESPONSE = "not_found";

    final private static String INVALID_TIMESTAMP = "invalid_timestamp";

    /**
     * Both are set once in the constructor. The base URL is joined directly to paths such as
     * "channel/channels.yaws", so it needs its own trailing slash.
     */
    private HTTPFacade httpFacade;
    private BaliConfiguration configuration;
    
    /**
     * Handed out by getInstance; null until first use, and null again after newInstance.
     */
    private static ChannelFacade instance;
    
    private ChannelFacade(HTTPFacade httpFacade, BaliConfiguration configuration) {
        this.httpFacade = httpFacade;
        this.configuration = configuration;
    }    

    /**
     * On the first call, builds the facade from ConfigurationManager's base URL and login
     * requestor, using HTTPFacade's shared instance. Later calls return that same object until
     * newInstance runs.
     */
    public static ChannelFacade getInstance() {
        if(instance == null) {
            BaliConfiguration configuration = new BaliConfiguration(ConfigurationManager.getInstance().getBahamasURL(), ConfigurationManager.getInstance().getLoginRequestor());
            instance = new ChannelFacade(HTTPFacade.getInstance(), configuration);
        }
        return instance;
    }

    /**
     * Also resets HTTPFacade's shared instance, so the next getInstance rebuilds both from the
     * current configuration.
     */
    public static void newInstance() {
        HTTPFacade.newInstance();
        instance = null;
    }

    /**
     * Not stored in the shared field: each call gets a new facade with its own HTTPFacade made
     * from the given configuration.
     */
    public static ChannelFacade createInstance(BaliConfiguration configuration) {
        HTTPFacade httpFacade = HTTPFacade.createInstance(configuration);
        return new ChannelFacade(httpFacade,configuration);
    }

    // FindChannels
    public Collection findChannels() throws ServerException {
        // The reply stream goes straight into ChannelsDecoder, the same decoder the other
        // channel-list methods use, so they all return the same kind of collection.
        String endpoint = configuration.getBahamasURL() + "channel/channels.yaws";
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        ChannelsDecoder channelsDecoder = new ChannelsDecoder(is);
        return channelsDecoder.getChannels();
    }

    // FindChannels
    public Collection findChannels(ChannelSearch channelSearch) throws ServerException {
        // The search's query string is appended after "?". A search with no rating gives an empty
        // string, so this requests "channel/search.yaws?" with no parameters.
        String endpoint = configuration.getBahamasURL() + "channel/search.yaws?" + channelSearch.toEncodeURL();
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        ChannelsDecoder channelsDecoder = new ChannelsDecoder(is);
        return channelsDecoder.getChannels();
    }

    // FindOnAirChannels
    public Collection findOnAirChannels() throws ServerException {
        String endpoint = configuration.getBahamasURL() + "channel/onair_channels.yaws";
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        ChannelsDecoder channelsDecoder = new ChannelsDecoder(is);
        return channelsDecoder.getChannels();
    }
    
    // FindBMXAntaresOnAirChannels
    public Collection findBMXAntaresOnAirChannels() throws ServerException {
        String endpoint = configuration.getBahamasURL() + "channel/bmx_antares_onair_channels.yaws";
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        ChannelsDecoder channelsDecoder = new ChannelsDecoder(is);
        return channelsDecoder.getChannels();
    }

    // FindBMXAntaresChannels
    public Collection findBMXAntaresChannels() throws ServerException {
        String endpoint = configuration.getBahamasURL() + "channel/bmx_antares_channels.yaws";
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        ChannelsDecoder channelsDecoder = new ChannelsDecoder(is);
        return channelsDecoder.getChannels();
    }
    
    // FindChannel
    private InputStream getChannelInputStream(String channelID) throws ServerException {
        String endpoint = configuration.getBahamasURL() +  "channel/channel.yaws?id=" + channelID;
        return this.httpFacade.doGetInputStream(endpoint);
    }

    /**
     * Succeeds only when the decoder yields exactly one channel. An empty list and a list of two
     * or more both end in InstanceNotFoundException naming the id.
     */
    public Channel findChannel(String channelID) throws ServerException, InstanceNotFoundException {
        ChannelsDecoder channelsDecoder = new ChannelsDecoder(getChannelInputStream(channelID));
        Collection channel = channelsDecoder.getChannels();

        if(channel.size() == 1) {
            return (Channel) channel.iterator().next();
        } 
        
        throw new InstanceNotFoundException(channelID, Channel.class.getName());
    }

    // FindGroups
    public Collection findGroups() throws ServerException {
        String endpoint = configuration.getBahamasURL() +  "channel/groups.yaws";
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        GroupsDecoder groupsDecoder = new GroupsDecoder(is);
        return groupsDecoder.getGroups();
    }

    // AddChannel
    public Channel addChannel(Channel channel) throws ServerException {
        // The encoder takes a collection, so the single channel is wrapped in a one-element list.
        Collection channels = new ArrayList();
        channels.add(channel);
        String postContent = new ChannelsEncoder(channels).getEncoding();
        String response = this.httpFacade.doPost(configuration.getBahamasURL() + "channel/create_channel.yaws", postContent);
        // the response must be the numeric id of the new channel
        Long.valueOf(response).longValue();
        // Long.valueOf above throws NumberFormatException for a non-numeric reply. So the id is
        // set only when the reply is a number such as "42", and the passed-in channel itself is
        // changed and returned.
        channel.setChannelID(response);
        return channel; 
    }

    // UpdateChannel
    public void updateChannel(Channel channel) throws ServerException, InstanceNotFoundException {
        Collection channels = new ArrayList();
        channels.add(channel);
        String postContent = new ChannelsEncoder(channels).getEncoding();
        String response = this.httpFacade.doPost(configuration.getBahamasURL() + "channel/update_channel.yaws", postContent);

        // "not_found" becomes InstanceNotFoundException for this channel's id, "ok" returns
        // normally, and any other reply becomes the ServerException message.
        if (response.equals(NOT_FOUND_RESPONSE)) {
            throw new InstanceNotFoundException(channel.getChannelID(), Channel.class.getName());
        } else if (!response.equals(OK_RESPONSE)) {
            throw new ServerException(response);
        }
    }

    // RemoveChannel
    public void removeChannel(String channelID) throws ServerException, InstanceNotFoundException {
        // Deletion is a GET request with the id in the query, answered with the same three-way
        // reply check as updateChannel.
        String url = configuration.getBahamasURL() + "channel/delete_channel.yaws?id=" + channelID;
        String response = this.httpFacade.doGet(url);
        if (response.equals(NOT_FOUND_RESPONSE)) {
            throw new InstanceNotFoundException(channelID, Channel.class.getName());
        } else if (!response.equals(OK_RESPONSE)) {
            throw new ServerException(response);
        }
    }

    // LoadSchedule
    public Schedule loadSchedule(String channelID) throws ServerException, InstanceNotFoundException {
        String endpoint = configuration.getBahamasURL() +  "channel/schedule.yaws?id=" + channelID;

        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        // The decoder gives null when the reply holds no schedule, which becomes
        // InstanceNotFoundException for the requested id.
        Schedule schedule = new ScheduleDecoder(is).getSchedule();
        
        if(schedule == null) {
            throw new InstanceNotFoundException(channelID, Schedule.class.getName());
        }
        return schedule;
    }

    // DeploySchedule
    public void saveSchedule(Channel channel, Schedule schedule) throws ServerException, InstanceNotFoundException {
        // Only the schedule is sent; the channel argument serves just to name the id in the
        // not-found error.
        String postContent = new ScheduleEncoder(schedule).getEncoding();
        String response = this.httpFacade.doPost(configuration.getBahamasURL() +  "channel/deploy_schedule.yaws", postContent);

        if (response.equals(NOT_FOUND_RESPONSE)) {
            throw new InstanceNotFoundException(channel.getChannelID(), Channel.class.getName());
        } else if (!response.equals(OK_RESPONSE)) {
            throw new ServerException(response);
        }
    }

    // ChannelTimeStamp
    public long channelTimeStamp(String channelID) throws ServerException, ExternalChannelException {
        String url = configuration.getBahamasURL() +  "channel/timestamp.yaws?id=" + channelID;
        String response = this.httpFacade.doGet(url);
        // "invalid_timestamp" becomes ExternalChannelException. Any other non-numeric reply makes
        // Long.valueOf throw NumberFormatException, and a number is unboxed into the returned
        // long.
        if (response.equals(INVALID_TIMESTAMP)) {
            throw new ExternalChannelException(channelID);
        }
        return Long.valueOf(response);
    }

    // StartChannel
    public void startChannel(String channelID, String host, int port) throws ServerException {
        // Host and port go out as query values, for example ip=host&port=5000. Only "ok" counts as
        // success; here "not_found" is not singled out and arrives as a ServerException message.
        String url = configuration.getBahamasURL() +  "channel/start.yaws?id=" + channelID + "&ip=" + host + "&port=" + Integer.toString(port);
        String response = this.httpFacade.doGet(url);
        if (!response.equals(OK_RESPONSE)) {
            throw new ServerException(response);
        }
    }
    // StopChannel
    public void stopChannel(String channelID) throws ServerException {
        String url = configuration.getBahamasURL() +  "channel/stop.yaws?id=" + channelID;
        String response = this.httpFacade.doGet(url);
        if (!response.equals(OK_RESPONSE)) {
            throw new ServerException(response);
        }
    }
    // RestartChannel
    public void restartChannel(String channelID, int programIndex) throws ServerException {
        // The index is zero-based here but sent one-based: programIndex 0 goes out as program=1,
        // and 4 as program=5.
        String url = configuration.getBahamasURL() +  "channel/restart.yaws?id=" + channelID + "&program=" + Integer.toString(programIndex + 1);
        String response = this.httpFacade.doGet(url);
        if (!response.equals(OK_RESPONSE)) {
            throw new ServerException(response);
        }
    }

    // GetState
    public String channelState(String channelID) throws ServerException {
        // Returns the raw reply text unchanged, with no check against the response words.
        String url = configuration.getBahamasURL() +  "channel/state.yaws?id=" + channelID;
        return this.httpFacade.doGet(url);
    }

    // GetPanel: reads the whole panel text, turning "__" into line breaks
    public String channelsPanel() throws ServerException {
        try {
            String url = configuration.getBahamasURL() +  "channel/get_panel.yaws";
            InputStream is = this.httpFacade.doGetInputStream(url);
            // get the input stream reader
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
            // the current line of the response
            String line = null;
            // the buffer to hold the string 'line'
            StringBuffer buffer = new StringBuffer();
            while((line = bufferReader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            bufferReader.close();
            // Each line read gets "\n" appended, and then every "__" also becomes "\n". So a reply
            // line "a__b" turns into "a\nb\n".
            String panel = StringUtilities.replace(buffer.toString(),"__", "\n");
            return panel;
        } catch (Exception e) {
            // Any failure is wrapped in a new ServerException, including a ServerException from
            // the request or an I/O error while reading.
            throw new ServerException(e);
        }
    }

    //GetCurrentNextMO
    public CurrentNextMO findCurrentNextMO(String channelID) throws ServerException {
        try {
            String url = configuration.getBahamasURL() +  "channel/get_current_next.yaws?id=" + channelID;
            InputStream is = this.httpFacade.doGetInputStream(url);
            // parse catches its own read and number errors and leaves the affected fields null, so
            // a partial reply still returns an object. The catch below wraps a failed request or
            // any other exception.
            CurrentNextMO currentNextMO = new CurrentNextMO();
            currentNextMO.parse(is);            
            return currentNextMO;
            
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
    
    //FindSamoaPrograms
    public Collection findSamoaPrograms() throws ServerException {
        // The address comes from the samoa.url system property, not from the configured base URL.
        String endpoint = System.getProperty("samoa.url", "http://203.0.113.25:8888/cgi-bin/erl/samoa_http/get_program_list");
        // Fetched through the same HTTPFacade as the other calls, but decoded by
        // SamoaProgramsDecoder rather than the channel decoders.
        InputStream is = this.httpFacade.doGetInputStream(endpoint);
        SamoaProgramsDecoder samoaProgramsDecoder = new SamoaProgramsDecoder(is);
        return samoaProgramsDecoder.getSamoaPrograms();
    }

    /**
     * Returns the reply itself as the frame address. Only "not_found" is treated as an error; any
     * other text is returned as is.
     */
    public String getFrameUrl(String channelID) throws ServerException, InstanceNotFoundException {
        String url = configuration.getBahamasURL() +  "channel/get_current_frame_url.yaws?id=" + channelID;
        String response = this.httpFacade.doGet(url);
        if (response.equals(NOT_FOUND_RESPONSE)) {
            throw new InstanceNotFoundException(channelID, Channel.class.getName());
        }
        return response;
    }
}
