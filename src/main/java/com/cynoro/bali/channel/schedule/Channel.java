package com.cynoro.bali.channel.schedule;

import java.util.HashMap;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Value object for one channel as sent to and read from the channel service. Only channelID,
 * paddingAsset, logoUrl and audioLanguagePids can change after construction.
 */
public class Channel
{
    //Channel ID
    private String channelID;

    //Channel name
    private String name;

    //Channel description
    private String description;

    //Channel rating
    private String rating;

    //Channel group
    private String group;

    //Channel padding asset
    private String paddingAsset;

    //Channel IP transport
    private String ip;

    //Channel port transport
    private int port;

    //Channel protocol transport ["MPEGTS"] ["RTP"]
    private String transport;

    //Channel profile
    private String profile;

    //Channel splicing
    private Boolean splicing;

    //Channel pids
    private Boolean pids;

    //Channel video pid
    private String videoPid;

    //Channel audio pid
    private String audioPid;

    //Channel Time to live (TTL)
    private String ttl;

    //Channel logo
    private String logoBase64;
    
    //Channel logoUrl
    private String logoUrl = "";
    
    //Channel pids for audio languages
    private HashMap audioLanguagePids = new HashMap();
    
    /**
     * These are the transport identifiers. TRANSPORTS lists only MPEGTS and RTP, so FLV is not in
     * it.
     */
    final public static String MPEGTS = "mpeg-ts";
    
    final public static String RTP = "rtp"; 
   
    final public static String FLV = "flv"; 
    
    final public static String TRANSPORTS[] = {MPEGTS, RTP}; 
    
    final public static String MASTER_PROFILE = "master";

    //Constructor
    public Channel( String name, String description, String rating,
                    String group, String paddingAsset, String ip, int port,
                    String transport, String profile, Boolean splicing,
                    Boolean pids, String videoPid, String audioPid, String ttl,
                    String logoBase64, String logoUrl)
    {
        // A new channel starts with an empty id, and addChannel later sets it from the service
        // reply.
        this.channelID = new String();
        this.name = name;
        this.description = description;
        this.rating = rating;
        this.group = group;
        this.paddingAsset = paddingAsset;
        this.ip = ip;
        this.port = port;
        this.transport = transport;
        this.profile = profile;
        this.splicing = splicing;
        this.pids = pids;
        this.videoPid = videoPid;
        this.audioPid = audioPid;
        this.ttl = ttl;
        this.logoBase64 = logoBase64;
        this.logoUrl = logoUrl;
    }

    //Constructor
    public Channel( String channelID, String name, String description, String rating,
                    String group, String paddingAsset, String ip, int port,
                    String transport, String profile, Boolean splicing,
                    Boolean pids, String videoPid, String audioPid, String ttl,
                    String logoBase64, String logoUrl)
    {
        // Runs the constructor without an id, then replaces its empty id with the one given.
        this( name, description, rating, group, paddingAsset, ip, port,
                transport, profile, splicing, pids, videoPid, audioPid, ttl, logoBase64, logoUrl);
        this.channelID = channelID;
    }

    /**
    * @uml.property  name="channelID"
    */
    public String getChannelID()
    {
        return channelID;
    }

    /**
    * @uml.property  name="name"
    */
    public String getName()
    {
        return name;
    }

    /**
    * @uml.property  name="description"
    */
    public String getDescription()
    {
        return description;
    }

    /**
    * @uml.property  name="rating"
    */
    public String getRating()
    {
        return rating;
    }

    /**
    * @uml.property  name="group"
    */
    public String getGroup()
    {
        return group;
    }

    /**
    * @uml.property  name="paddingAsset"
    */
    public String getPaddingAsset()
    {
        return paddingAsset;
    }

    /**
    * @uml.property  name="IP"
    */
    public String getIp()
    {
        return ip;
    }

    /**
    * @uml.property  name="port"
    */
    public int getPort()
    {
        return port;
    }

    /**
    * @uml.property  name="transport"
    */
    public String getTransport()
    {
        return transport;
    }

    /**
    * @uml.property  name="profile"
    */
    public String getProfile()
    {
        return profile;
    }

    /**
    * @uml.property  name="splicing"
    */
    public Boolean getSplicing()
    {
        return splicing;
    }

    /**
    * @uml.property  name="pids"
    */
    public Boolean getPids()
    {
        return pids;
    }

    /**
    * @uml.property  name="videoPid"
    */
    public String getVideoPid()
    {
        return videoPid;
    }

    /**
    * @uml.property  name="audioPid"
    */
    public String getAudioPid()
    {
        return audioPid;
    }

    /**
    * @uml.property  name="TTL"
    */
    public String getTTL()
    {
        return ttl;
    }

    /**
    * @uml.property  name="logoBase64"
    */
    public String getLogoBase64()
    {
        return logoBase64;
    }

    /**
    * @uml.property  name="logoUrl"
    */
    public String getLogoUrl()
    {
        return logoUrl;
    }

    /**
    * @uml.property  name="audioLanguagePids"
    */
    public HashMap getAudioLanguagePids()
    {
        // Returns the stored map itself, so a caller's changes affect this channel and its
        // equality.
        return audioLanguagePids;
    }

      /**
    * @uml.property  name="channelID"
    */
    public void setChannelID(String channelID)
    {
        this.channelID = channelID;
    }

    /**
    * @uml.property  name="paddingAsset"
    */
    public void setPaddingAsset(String paddingAsset)
    {
        this.paddingAsset = paddingAsset;
    }

    /**
    * @uml.property  name="audioLanguagePids"
    */
    public void setAudioLanguagePids(HashMap audioLanguagePids)
    {
        this.audioLanguagePids = audioLanguagePids;
    }

    /**
    * @uml.property  name="logoUrl"
    */
    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }
    public String toString()
    {
        return this.name;
    }

    /**
     * Compares every field. A null argument gives false; a null string field on this channel throws
     * NullPointerException. Audio pids are compared through the string of their entry sets, so two
     * maps match only if they list their entries in the same order.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        try {
            Channel channel = (Channel) object;
            boolean result =      (audioPid.equals(channel.audioPid)
                        && channelID.equals(channel.channelID)
                        && description.equals(channel.description)
                        && group.equals(channel.group)
                        && ip.equals(channel.ip)
                        && logoBase64.equals(channel.logoBase64)
                        && logoUrl.equals(channel.logoUrl)
                        && name.equals(channel.name)
                        && paddingAsset.equals(channel.paddingAsset)
                        && profile.equals(channel.profile)
                        && rating.equals(channel.rating)
                        && transport.equals(channel.transport)
                        && ttl.equals(channel.ttl)
                        && videoPid.equals(channel.videoPid)
                        && pids == channel.pids
                        && port == channel.port
                        && splicing == channel.splicing)
                        && getAudioLanguagePids().entrySet().toString().equals(channel.getAudioLanguagePids().entrySet().toString());

            return result;
        } catch (ClassCastException cce) {
            return false;
        }
    }

    /**
     * Hashes the fields that equals compares, the audio pids through the same entry-set string.
     */
    public int hashCode() {
        return new HashCodeBuilder(1468541593, -1035447807)
                .append(audioPid).append(channelID).append(description).append(group).append(ip)
                .append(logoBase64).append(logoUrl).append(name).append(paddingAsset)
                .append(profile).append(rating).append(transport).append(ttl).append(videoPid)
                .append(pids).append(port).append(splicing)
                .append(getAudioLanguagePids().entrySet().toString())
                .toHashCode();
    }

}
